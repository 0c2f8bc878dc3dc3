/*
 * Reads invoices together with their customer and position data from three SQLite tables and
 * builds Komplettdatensatz objects from them. Each public read gets readable handles from three
 * MySQLiteHelper instances and queries the RECHNUNGEN table. It then looks up the matching KUNDEN
 * row by customer number and, where needed, the POSITIONEN rows by invoice number. The list
 * queries all pass their rows through cursorToEntryRechDaten, which also totals the position
 * prices into a formatted string.
 */
package de.sollelor.rechnungen;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class KomplettDataSource {	
	/**
	 * Every method that uses one of these handles first assigns it from the matching helper, so no
	 * method relies on a value left by an earlier call.
	 */
	private SQLiteDatabase kundendb;
	private SQLiteDatabase rechnungdb;
	private SQLiteDatabase positiondb;
		
	private static final String TABLE_NAME_KUNDEN = "KUNDEN";
	private static final String TABLE_NAME_RECHNUNGEN = "RECHNUNGEN";
	private static final String TABLE_NAME_POSITIONEN = "POSITIONEN";
	/**
	 * Positions are read in ascending _ID order through KEY_ID3.
	 */
	private final static String KEY_ID1 = "_ID";
	private final static String KEY_ID2 = "_ID";
	private final static String KEY_ID3 = "_ID";	
	
	private final static String KEY_NAME1 = "KUNDENNR";
	private final static String KEY_NAME2 = "KUNDEFIRMA";
	private final static String KEY_NAME3 = "KUNDENAME";
	private final static String KEY_NAME4 = "KUNDEANSCH";
	private final static String KEY_NAME5 = "KUNDEPLZ";
	private final static String KEY_NAME6 = "KUNDESTADT";
	private final static String KEY_NAME7 = "KUNDELAND";
	private final static String KEY_NAME8 = "STATUS";		
	/**
	 * KEY_NAME11 and KEY_NAME12 key the invoice table. KEY_NAME20, spelled RECHNUNGSNR, is the
	 * invoice-number column of the positions table, so position lookups use it rather than
	 * KEY_NAME11.
	 */
	private final static String KEY_NAME11 = "RECHNUNGNR";
	private final static String KEY_NAME12 = "KUNDENNR";
	private final static String KEY_NAME13 = "RECHDATUM";
	private final static String KEY_NAME14 = "LIEFERDATUM";
	private final static String KEY_NAME15 = "FRISTEN";
	private final static String KEY_NAME16 = "ANMERKUNGEN";
	private final static String KEY_NAME17 = "SONSTIGES";
	private final static String KEY_NAME18 = "STATUS";
	private final static String KEY_NAME19 = "POSITIONEN";
	private final static String KEY_NAME20 = "RECHNUNGSNR";
	private final static String KEY_NAME21 = "BESCHREIBUNG";
	private final static String KEY_NAME22 = "MENGE";
	private final static String KEY_NAME23 = "NETTOEINZELPREIS";
	private final static String KEY_NAME24 = "UMSATZSTEUERSATZ";
	private final static String KEY_NAME25 = "BRUTTOEINZELPREIS";
	private final static String KEY_NAME26 = "POSITIONSGESAMTPREIS";
	
	private MySQLiteHelper dbHKunden;
	private MySQLiteHelper dbHRechnungen;
	private MySQLiteHelper dbHPositionen;	
	
	/**
	 * The order of each column array fixes the cursor indexes the readers use. In KundColumns
	 * index 0 is the company name, in RechColumns index 0 is the customer number and index 6 the
	 * position count, and in AllRechColumns index 0 is the invoice number and index 7 the status.
	 */
	private String KundColumns[] = {KEY_NAME2, KEY_NAME3, KEY_NAME4, KEY_NAME5, KEY_NAME6, KEY_NAME7};
	private String RechColumns[] = {KEY_NAME12, KEY_NAME13, KEY_NAME14, KEY_NAME15, KEY_NAME16, KEY_NAME17, KEY_NAME19};
	private String AllRechColumns[] = {KEY_NAME11, KEY_NAME12, KEY_NAME13, KEY_NAME14, KEY_NAME15, KEY_NAME16, KEY_NAME17, KEY_NAME18, KEY_NAME19};
	/**
	 * PosColumns order becomes the six columns of positionsdaten: description, quantity, net unit
	 * price, VAT rate, gross unit price and position total.
	 */
	private String PosColumns[] = {KEY_NAME21, KEY_NAME22, KEY_NAME23, KEY_NAME24, KEY_NAME25, KEY_NAME26};
	
	public KomplettDataSource(Context context) {				
		// Three helpers are built from the same context, and each supplies the handle for one
		// table's queries.
		dbHKunden = new MySQLiteHelper(context);
		dbHRechnungen = new MySQLiteHelper(context);
		dbHPositionen = new MySQLiteHelper(context);			
	}
	
	//Kundenname anhand der Rechnungsnummer lesen
	public String getKundenname(int rechnungsnummer) {
		// Fills a full Komplettdatensatz from the invoice and customer rows but returns only the
		// customer name. It expects an invoice with this number and a customer row for its
		// customer number, because the first cursor row is read directly after moveToFirst.
		String kundenname;
		Komplettdatensatz datensatz = new Komplettdatensatz();		
		kundendb = dbHKunden.getReadableDatabase();
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		datensatz.rechnungsnummer = rechnungsnummer;
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, RechColumns, KEY_NAME11 + "=?", new String[] {String.valueOf(rechnungsnummer)}, null, null, null);
		
		if (cursorrech != null) {
			cursorrech.moveToFirst();
			}
		
		// KUNDENNR and POSITIONEN are read as text and parsed, so both must hold integer strings.
		datensatz.kundennummer = Integer.parseInt(cursorrech.getString(0));
		datensatz.rechnungsdatum = cursorrech.getString(1);
		datensatz.lieferdatum = cursorrech.getString(2);
		datensatz.rechnungfristen = cursorrech.getString(3);
		datensatz.rechnunganmerkung = cursorrech.getString(4);
		datensatz.rechnungsonstiges = cursorrech.getString(5);
		datensatz.positionen = Integer.parseInt(cursorrech.getString(6));
		cursorrech.close();
		
		// The second query links the invoice to its customer through KUNDENNR.
		Cursor cursorkund = kundendb.query(TABLE_NAME_KUNDEN, KundColumns, KEY_NAME1 + "=?", new String[] {String.valueOf(datensatz.kundennummer)}, null, null, null);
		
		if (cursorkund != null) {
			cursorkund.moveToFirst();
		}
		
		datensatz.kundefirmenname = cursorkund.getString(0);
		datensatz.kundename = cursorkund.getString(1);
		datensatz.kundeanschrift = cursorkund.getString(2);
		datensatz.kundeplz = cursorkund.getString(3);
		datensatz.kundestadt = cursorkund.getString(4);
		datensatz.kundeland = cursorkund.getString(5);
		cursorkund.close();
		
		kundenname = datensatz.kundename;
		return kundenname;	
	}
	
	//Kompletten Datensatz anhand der Rechnungsnummer auslesen
	public Komplettdatensatz getDatensatz (int rechnungsnummer) {
		// Builds one complete record: the invoice header from RECHNUNGEN, the address from KUNDEN,
		// then the position table. The invoice and its customer must exist, as in getKundenname.
		Komplettdatensatz datensatz = new Komplettdatensatz();	
				
		kundendb = dbHKunden.getReadableDatabase();
		rechnungdb = dbHRechnungen.getReadableDatabase();
		positiondb = dbHPositionen.getReadableDatabase();
		
		datensatz.rechnungsnummer = rechnungsnummer;
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, RechColumns, KEY_NAME11 + "=?", new String[] {String.valueOf(rechnungsnummer)}, null, null, null);
		
		if (cursorrech != null) {
			cursorrech.moveToFirst();
			}
		
		datensatz.kundennummer = Integer.parseInt(cursorrech.getString(0));
		datensatz.rechnungsdatum = cursorrech.getString(1);
		datensatz.lieferdatum = cursorrech.getString(2);
		datensatz.rechnungfristen = cursorrech.getString(3);
		datensatz.rechnunganmerkung = cursorrech.getString(4);
		datensatz.rechnungsonstiges = cursorrech.getString(5);
		datensatz.positionen = Integer.parseInt(cursorrech.getString(6));
		cursorrech.close();
		
		Cursor cursorkund = kundendb.query(TABLE_NAME_KUNDEN, KundColumns, KEY_NAME1 + "=?", new String[] {String.valueOf(datensatz.kundennummer)}, null, null, null);
		
		if (cursorkund != null) {
			cursorkund.moveToFirst();
		}
		
		datensatz.kundefirmenname = cursorkund.getString(0);
		datensatz.kundename = cursorkund.getString(1);
		datensatz.kundeanschrift = cursorkund.getString(2);
		datensatz.kundeplz = cursorkund.getString(3);
		datensatz.kundestadt = cursorkund.getString(4);
		datensatz.kundeland = cursorkund.getString(5);
		cursorkund.close();
		
		// The array height comes from the stored position count, not from the number of position
		// rows found; each row holds the six PosColumns values as strings.
		datensatz.positionsdaten = new String[datensatz.positionen][6];
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, PosColumns, KEY_NAME20 + "=?", new String[] {String.valueOf(rechnungsnummer)}, null, null, KEY_ID3 + " ASC");
	    // With no position rows the record is returned with the array allocated and every cell
	    // still null.
	    if (cursor.getCount() == 0) {
	    	cursor.close();
	    	return datensatz;	    	
	    }
		if (cursor != null) {
			cursor.moveToFirst();}
		// Rows are copied in _ID order; for example, a stored count of 3 reads the first three
		// matching rows into positionsdaten[0] to positionsdaten[2].
		for (int zeile = 0; zeile < datensatz.positionen; zeile++) {						
			datensatz.positionsdaten[zeile][0] = cursor.getString(0);
			datensatz.positionsdaten[zeile][1] = cursor.getString(1);
			datensatz.positionsdaten[zeile][2] = cursor.getString(2);
			datensatz.positionsdaten[zeile][3] = cursor.getString(3);
			datensatz.positionsdaten[zeile][4] = cursor.getString(4);
			datensatz.positionsdaten[zeile][5] = cursor.getString(5);
			cursor.moveToNext();
		}	
		cursor.close();	
		return datensatz;
	}
	
	//Alle Datensätze auslesen
	public List<Komplettdatensatz> getAlleDatensaetze() {
		// Lists every invoice ordered by invoice number. Each row is expanded by
		// cursorToEntryRechDaten, which runs one customer query and one position query per
		// invoice.
		List<Komplettdatensatz> datenListe = new ArrayList<>();		
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, null, null, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();
		
		// An empty table yields an empty list rather than null.
		if (cursorrech.getCount() == 0) {
	    	cursorrech.close();
	    	return datenListe;	    	
	    }
		
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		
		cursorrech.close();
		return datenListe;		
	}
	
	//Alle bezahlten Rechnungen lesen
	public List<Komplettdatensatz> getAlleBezahltenDatensaetze() {
		List<Komplettdatensatz> datenListe = new ArrayList<>();		
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		// Status 5 is the value toString labels "Bezahlt", so this lists paid invoices.
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, 
				KEY_NAME18 + " =?", new String[] {String.valueOf("5")}, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();
		
		if (cursorrech.getCount() == 0) {
	    	cursorrech.close();
	    	return datenListe;	    	
	    }
		
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		
		cursorrech.close();
		return datenListe;		
	}
	
	//Alle offenen Rechnungen lesen
	public List<Komplettdatensatz> getAlleOffenenDatensaetze() {
		List<Komplettdatensatz> datenListe = new ArrayList<>();		
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		// Status values 3 and 4 count as open; they are labelled "Rechnung erstellt" and "Gedruckt
		// bzw. Verschickt" in toString, and BETWEEN includes both ends.
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, KEY_NAME18 + " BETWEEN ? AND ?",
				new String[] {String.valueOf("3"), String.valueOf("4")}, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();
		
		if (cursorrech.getCount() == 0) {
	    	cursorrech.close();
	    	return datenListe;	    	
	    }
		
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		
		cursorrech.close();
		return datenListe;		
	}
	
	//Alle Angebote lesen
	public List<Komplettdatensatz> getAlleAngebotsDatensaetze() {
		List<Komplettdatensatz> datenListe = new ArrayList<>();		
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		// Status 2 is the offer state, labelled "Angebot erstellt".
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, 
				KEY_NAME18 + " =?", new String[] {String.valueOf("2")}, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();
		
		if (cursorrech.getCount() == 0) {
	    	cursorrech.close();
	    	return datenListe;	    	
	    }
		
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		
		cursorrech.close();
		return datenListe;		
	}
		
	//Alle Datensätze eines Kunden lesen
	public List<Komplettdatensatz> getDatensaetzeFrom (int kundennummer) {
		// Filters invoices by customer number; a customer without invoices gives an empty list.
		List<Komplettdatensatz> datenListe = new ArrayList<>();		
		rechnungdb = dbHRechnungen.getReadableDatabase();
		
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, 
				KEY_NAME12 + " =?", new String[] {String.valueOf(kundennummer)}, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();
		
		if (cursorrech.getCount() == 0) {
	    	cursorrech.close();
	    	return datenListe;	    	
	    }
		
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		
		cursorrech.close();
		return datenListe;		
	}
	
	//Daten mit Suchanfrage lesen
	public List<Komplettdatensatz> getgesuchteDaten(String suchtext){
		// Combines two searches into one list. First come all invoices of each customer whose
		// fields match the text, grouped by customer and then ordered by invoice number. Then come
		// invoices whose number, invoice date or delivery date contain the text, ordered by
		// invoice date.
		List<Komplettdatensatz> datenListe = new ArrayList<>();
		List<Kunde> kundenList = new ArrayList<>();
		kundendb = dbHKunden.getReadableDatabase();
		rechnungdb = dbHRechnungen.getReadableDatabase();
		positiondb = dbHPositionen.getReadableDatabase();
		
		// kundensuche returns Kunde objects that carry only the customer number, which is all the
		// loop below needs.
		kundenList = kundensuche(suchtext);
		
		//Kundendaten-Datensätze auslesen
		int anzahl = kundenList.size();
		if (anzahl != 0 ){
		for (int k = 0; k < anzahl; k++){
		Kunde kunde = new Kunde();
		kunde = kundenList.get(k);
		
		Cursor cursorrech = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, 
				KEY_NAME12 + " =?", new String[] {String.valueOf(kunde.getKundennummer())}, null, null, KEY_NAME11 + " ASC");
		cursorrech.moveToFirst();		
		
		// The cursor is closed after each customer whether or not rows were found.
		if (cursorrech.getCount() > 0){
		while (!cursorrech.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursorrech);
			datenListe.add(datensatz);
			cursorrech.moveToNext();
		}
		}				
		cursorrech.close();
		}
		}
		
		//Rechnungsdaten Datensätze auslesen
		Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, AllRechColumns, KEY_NAME11 + " LIKE ? OR " + KEY_NAME13 + " LIKE ? OR " + KEY_NAME14 + " LIKE ?", 
				new String[] {"%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%"}, null, null, KEY_NAME13 + " ASC");
		cursor.moveToFirst();
		
		// When this second query finds nothing, the customer matches already gathered are still
		// returned.
		if (cursor.getCount() == 0) {
	    	cursor.close();
	    	return datenListe;	    	
	    }
		
		while (!cursor.isAfterLast()){
			Komplettdatensatz datensatz = cursorToEntryRechDaten(cursor);
			datenListe.add(datensatz);
			cursor.moveToNext();
		}
		
		cursor.close();
		return datenListe;		
	}
	
	//Kundennummern mit Suchanfrage lesen
	public List<Kunde> kundensuche(String suchtext){
		// Searches every customer column except STATUS with the same %text% pattern joined by OR,
		// and returns one Kunde per match, ordered by customer number.
		List<Kunde> kundenList = new ArrayList<>();
		kundendb = dbHKunden.getReadableDatabase();
		
		Cursor cursorkund = kundendb.query(TABLE_NAME_KUNDEN, new String[] {KEY_NAME1}, KEY_NAME1 + " LIKE ? OR " + KEY_NAME2 + " LIKE ? OR " + KEY_NAME3 + " LIKE ? OR " + KEY_NAME4 + " LIKE ? OR "
				+ KEY_NAME5 + " LIKE ? OR " + KEY_NAME6 + " LIKE ? OR " + KEY_NAME7 + " LIKE ?", 
				new String[] {"%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%", "%"+suchtext+"%"}, null, null, KEY_NAME1 + " ASC");
		cursorkund.moveToFirst();
		
		if (cursorkund.getCount() == 0) {
	    	cursorkund.close();
	    	return kundenList;	    	
	    }
		
		while (!cursorkund.isAfterLast()){
			Kunde kunde = new Kunde();
			// Only the customer number is filled in, and the other Kunde fields keep their
			// defaults.
			kunde.setKundennummer(Integer.parseInt(cursorkund.getString(0)));
			kundenList.add(kunde);
			cursorkund.moveToNext();
		}
		
		cursorkund.close();
		return kundenList;
	}
	
	//Datenbank öffnen
	public void open() throws SQLException
	{
		// Opens writable handles on all three helpers, while the read methods fetch their own
		// readable handles.
		kundendb = dbHKunden.getWritableDatabase();
		rechnungdb = dbHRechnungen.getWritableDatabase();
		positiondb = dbHPositionen.getWritableDatabase();
	}
	
	//Datenbank schließen
	public void close()
	{
		// Closes through the helpers, which also closes the database objects held in the fields
		// until a method fetches new ones.
		dbHKunden.close();
		dbHRechnungen.close();
		dbHPositionen.close();
	}
	
	//Komplettdatensatz anlegen
	private Komplettdatensatz cursorToEntryRechDaten(Cursor cursor)
	{    
        // Maps one AllRechColumns row into a record, then adds the customer address and a computed
        // invoice total. The caller's cursor must be positioned on a row selected with
        // AllRechColumns, since values are read by index 0 to 8.
        Komplettdatensatz datensatz = new Komplettdatensatz();
        datensatz.setRechnungsnummer(Integer.parseInt(cursor.getString(0)));
        datensatz.setKundennummer(Integer.parseInt(cursor.getString(1)));
        datensatz.setRechdatum(cursor.getString(2));
        datensatz.setLiefdatum(cursor.getString(3));
        datensatz.setFristen(cursor.getString(4));
        datensatz.setAnmerkungen(cursor.getString(5));
        datensatz.setSonstiges(cursor.getString(6));
        datensatz.setStatus(Integer.parseInt(cursor.getString(7)));
        datensatz.setPositionen(Integer.parseInt(cursor.getString(8)));
        
        kundendb = dbHKunden.getReadableDatabase();	
        // The customer row must exist for this customer number, because its fields are read
        // straight after moveToFirst.
        Cursor cursorkund = kundendb.query(TABLE_NAME_KUNDEN, KundColumns, KEY_NAME1 + "=?", new String[] {String.valueOf(datensatz.kundennummer)}, null, null, null);
		if (cursorkund != null) {
			cursorkund.moveToFirst();
		}        
        datensatz.setFirmenname(cursorkund.getString(0));
        datensatz.setName(cursorkund.getString(1));
        datensatz.setAnschrift(cursorkund.getString(2));
        datensatz.setPLZ(cursorkund.getString(3));
        datensatz.setStadt(cursorkund.getString(4));
        datensatz.setLand(cursorkund.getString(5));
        cursorkund.close();
        
        String preistext = "0";
        String mengentext = "0";
        NumberFormat formatpreis;
        double gesamtpreis = 0;
        
        positiondb = dbHPositionen.getReadableDatabase();
        // Only the position total and the quantity are needed for the sum.
        Cursor cursorpos = positiondb.query(TABLE_NAME_POSITIONEN, new String[] {KEY_NAME26, KEY_NAME22}, KEY_NAME20 + "=?", new String[] {String.valueOf(datensatz.rechnungsnummer)}, null, null, KEY_ID3 + " ASC");
        if (cursorpos != null) {
        	cursorpos.moveToFirst();
        }
        
        // With no positions the total is the literal "0,00", which bypasses the formatter.
        if (cursorpos.getCount() == 0) {
        	datensatz.setGesamtpreis("0,00");
        	cursorpos.close();
        }
        else {       
        while (!cursorpos.isAfterLast()){
        	preistext = cursorpos.getString(0);
        	// Totals are stored in German notation; removing thousands dots and turning the
        	// decimal comma into a dot makes them parseable, so "1.234,50" becomes "1234.50".
        	preistext = preistext.replace(".", "");
        	preistext = preistext.replace(",", ".");
        	mengentext = cursorpos.getString(1);
			// The sign comes from the quantity text, not the price. A position with total "10,00"
			// and quantity "-1" subtracts 10.00, so together with "1.234,50" the sum is 1224.50.
			if (mengentext.startsWith("-")){
				gesamtpreis = gesamtpreis - Double.parseDouble(preistext);
			}
			else {
				gesamtpreis = gesamtpreis + Double.parseDouble(preistext);
			}
			cursorpos.moveToNext();
		}
		cursorpos.close();
		// The format follows the device's default locale and always shows two decimals, so 1224.5
		// becomes "1.224,50" under a German locale.
		formatpreis = NumberFormat.getNumberInstance();
        formatpreis.setMinimumFractionDigits(2);
        formatpreis.setMaximumFractionDigits(2);
        datensatz.setGesamtpreis(formatpreis.format(gesamtpreis));
        }        
        return datensatz;		
	}	
}
