package de.sollelor.rechnungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the RECHNUNGEN table through MySQLiteHelper. Every public method gets its own
 * database handle, and the writing methods close the helper when they finish.
 */
public class RechnungDataSource {
	private static final String KEY_ID2 = "_ID";
	private static final String TABLE_NAME_RECHNUNGEN = "RECHNUNGEN";
	private static final String KEY_NAME11 = "RECHNUNGNR";
	private static final String KEY_NAME12 = "KUNDENNR";
	private static final String KEY_NAME13 = "RECHDATUM";
	private static final String KEY_NAME14 = "LIEFERDATUM";
	private static final String KEY_NAME15 = "FRISTEN";
	private static final String KEY_NAME16 = "ANMERKUNGEN";
	private static final String KEY_NAME17 = "SONSTIGES";
	private static final String KEY_NAME18 = "STATUS";
	private static final String KEY_NAME19 = "POSITIONEN";

	private SQLiteDatabase rechnungdb;
	private MySQLiteHelper dbHRechnungen;

	//someColumns = alle Spaltennamen ohne Rechnungsnummer (beim Lesen steht daher Kundennummer in Spalte 0)
	private String[] someColumns = {KEY_NAME12, KEY_NAME13, KEY_NAME14, KEY_NAME15, KEY_NAME16, 
			KEY_NAME17, KEY_NAME18, KEY_NAME19};

	//allColums = Liste aller Spaltennamen (ohne ID)
	private String[] allColumns = {KEY_NAME11, KEY_NAME12, KEY_NAME13, KEY_NAME14, KEY_NAME15, KEY_NAME16, 
			KEY_NAME17, KEY_NAME18, KEY_NAME19};


	//Konstruktor
	public RechnungDataSource(Context context) {

		// Only the helper is created here. The database is opened on first use.
		this.dbHRechnungen = new MySQLiteHelper(context);
	}

	/* setEntry = Rechnung m:
	 * Damit ein Rechnung-Objekt auf die
	 * Datenbank-Tabelle übertragen wird, wird dieses an die Methode setEntry übergeben.*/
	public void setEntry(Rechnung m) {

		//Datenbank zum Schreiben öffnen
		rechnungdb = dbHRechnungen.getWritableDatabase();

		//Container für den Datensatz
		ContentValues cValues = new ContentValues();
		/*die put(“Spaltenname”,Inhalt)-Methode wird dazu verwendet, 
		um Spalte-Inhalt Paare für die Datenbank Operation zu übergeben.*/
		//Objekt-Eigenschaft : put("Spaltenname", m.Eigenschaft)
		cValues.put(KEY_NAME11, m.rechnungsnummer);
		cValues.put(KEY_NAME12, m.kundennummer);
		cValues.put(KEY_NAME13, m.rechnungsdatum);
		cValues.put(KEY_NAME14, m.lieferdatum);
		cValues.put(KEY_NAME15, m.rechnungfristen);
		cValues.put(KEY_NAME16, m.rechnunganmerkung);
		cValues.put(KEY_NAME17, m.rechnungsonstiges);
		cValues.put(KEY_NAME18, m.status);
		cValues.put(KEY_NAME19, m.positionen);
		/* insert(TABLE_NAME, nullColumnHack, values);
		 TABLE_NAME = Tabellenname*/
		rechnungdb.insert(TABLE_NAME_RECHNUNGEN, null, cValues);

		//Verbindung zur Datenbank Tabelle wird geschlossen
		close();
	}

	/* getEntry = Rechnung:
	 * Es wird ein Rechnung-Objekt via der Methode getEntry erstlet,
	 * erfahrene Rechnungsnummer-entspricht ein Datensatz -> Daten werden ins Rechnung-Objekt geschriben*/
	public Rechnung getEntry(int rechnungsnummer) {

		//create Rechnungen, rechnung
		rechnungdb = dbHRechnungen.getReadableDatabase();
		Rechnung rechnung = new Rechnung();
		//Cursor-für Record Abfrage, query = ("TABLE_NAME", someColumns (= daten der spalten ohne die rechnungsnummer),selection = where bedingen, ? - platzhalter)
		Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, someColumns, KEY_NAME11 + "=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, null);    

		// If no row has this number, moveToFirst fails and the reads below throw, so callers
		// should check RechnungsnummerVorhanden first. If several rows match, the first row
		// returned is used, in no set order.
		if (cursor !=null) {
			//cursor auf erste zeile platzieren, standard von android
			cursor.moveToFirst();
		}

		//rechnung ist Objekt welches rueck gegeben wird, wird mit werten vom cursor belegt
		/*Spalten Inhalte werden mit getString(i) gelesen, das erste i = 0.
		Wenn ein int-Feld belegt werden soll, 
		so muss der String aus getString in int konvertiert werden.*/
		//Objekt-Eigenschaft : rechnung.Eigenschaft = cursor.getString(Spalte(int))
		//Achtung: someColumns = um 1 Spalte verschoben gegenüber allColumns, da ohne Rechnungnr
		rechnung.rechnungsnummer = rechnungsnummer;
		// Column 0 is KUNDENNR because someColumns leaves out RECHNUNGNR, so STATUS is index 6 and
		// POSITIONEN index 7 here, one lower than in cursorToEntry. Changing someColumns shifts
		// every index below.
		rechnung.kundennummer = Integer.parseInt(cursor.getString(0));
		rechnung.rechnungsdatum = cursor.getString(1);
		rechnung.lieferdatum = cursor.getString(2);
		rechnung.rechnungfristen = cursor.getString(3);
		rechnung.rechnunganmerkung = cursor.getString(4);
		rechnung.rechnungsonstiges = cursor.getString(5);
		rechnung.status = Integer.parseInt(cursor.getString(6));
		rechnung.positionen = Integer.parseInt(cursor.getString(7));
		cursor.close();

		return rechnung;
	}
	//RechnungsnummerVorhanden true, wenn vorhanden; false, wenn nicht vorhande
	public boolean RechnungsnummerVorhanden (int rechnungsnummer){
		rechnungdb = dbHRechnungen.getReadableDatabase();
		Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, someColumns, KEY_NAME11 + "=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, null);    
		// Any number of matches, including duplicates, counts as present.
		if (cursor.getCount() == 0){
			cursor.close();
			return false;
		}else{
			cursor.close();
			return true;
		}
	}

	//List aller Datensätze aller Rechnungen
	public List<Rechnung> getAllEntries() {
		rechnungdb = dbHRechnungen.getReadableDatabase();
		List<Rechnung> rechnungenList = new ArrayList<Rechnung>();
		//Cursor history: asc ist defoult, kann aber so als Beispiel genannt werden
		Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, allColumns, null, null, null, null, KEY_NAME11 + " " + "ASC");
		cursor.moveToFirst();
		if (cursor.getCount() != 0) {
			while (!cursor.isAfterLast()) {
				Rechnung Rechnung = cursorToEntry(cursor);
				rechnungenList.add(Rechnung);
				cursor.moveToNext();
			}
			// close the cursor
			cursor.close();
			return rechnungenList;
		}
		cursor.close();
		return rechnungenList;
	}
	//Liste aller Rechnungen von einem bestimmten Kunden getEntriesFrom(kundennummer) |Platzhalter auflösen
	
		public List<Rechnung> getEntriesFrom(int kundennummer) {
			rechnungdb = dbHRechnungen.getReadableDatabase();
			List<Rechnung> rechnungenList = new ArrayList<Rechnung>();
			//Cursor mit ? als Platzhalter       //Spalte   //bedingung     //String array mit werten für Platzhalter, hier nur 1
			Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, allColumns, KEY_NAME12 + " =?", new String[] {String.valueOf(kundennummer)}, null, null, KEY_NAME11 + " " + "ASC");
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				while (!cursor.isAfterLast()) {
					Rechnung Rechnung = cursorToEntry(cursor);
					rechnungenList.add(Rechnung);
					cursor.moveToNext();
				}
				// close the cursor
				cursor.close();
				return rechnungenList;
			}
			cursor.close();

			return rechnungenList;
		}

		//Liste von Rechnungen, mit darin vorkommendem Suchbegriff
		//Nach suchtext in allen Spalten ausser Status und Positionen
		public List<Rechnung> getgesuchteRechnungen(String suchtext) {
			rechnungdb = dbHRechnungen.getReadableDatabase();
			List<Rechnung> rechnungenList = new ArrayList<Rechnung>();
			//Cursor mit ? als Platzhalter       //Spalte   //bedingung     //String array mit werten für Platzhalter, hier 7
			Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN, allColumns, KEY_NAME11 + " LIKE ?" + " OR " + KEY_NAME12 + " LIKE ?" +
					" OR " + KEY_NAME13 + " LIKE ?" + " OR " + KEY_NAME14 + " LIKE ?" + " OR " + KEY_NAME15 + " LIKE ?" + " OR " + KEY_NAME16 + " LIKE ?" + 
					" OR " + KEY_NAME17 + " LIKE ?", new String[] {"%" + suchtext + "%", "%" + suchtext + "%", "%" + suchtext + "%", 
					"%" + suchtext + "%", "%" + suchtext + "%", "%" + suchtext + "%", "%" + suchtext + "%"}, null, null, KEY_NAME13 + " " + "ASC");
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				while (!cursor.isAfterLast()) {
					Rechnung Rechnung = cursorToEntry(cursor);
					rechnungenList.add(Rechnung);
					cursor.moveToNext();
				}
				// close the cursor
				cursor.close();
				return rechnungenList;
			}
			cursor.close();

			return rechnungenList;
		}
	//Rechnungsdatensatz anhand der Rechnungsnummer löschen
	public void deleteEntry(int rechnungsnummer) {

		open();
		rechnungdb.delete(TABLE_NAME_RECHNUNGEN, KEY_NAME11 + " =?", new String[]{ String.valueOf(rechnungsnummer)});
		close();

	}
	//Alle Rechnungen raus
	public void deleteAllEntries(){
		open();
		// A null where clause removes every row of the table.
		rechnungdb.delete(TABLE_NAME_RECHNUNGEN, null, null);
		close();
	}
	
	//geaenderte Daten eines Eintrags auf DB uebertragen
		public void updateEntry(int rechnungsnummer, Rechnung rechnung) {
			open();
			ContentValues cValues = new ContentValues();
			cValues.put(KEY_NAME12, rechnung.kundennummer);
			cValues.put(KEY_NAME13, rechnung.rechnungsdatum);
			cValues.put(KEY_NAME14, rechnung.lieferdatum);
			cValues.put(KEY_NAME15, rechnung.rechnungfristen);
			cValues.put(KEY_NAME16, rechnung.rechnunganmerkung);
			cValues.put(KEY_NAME17, rechnung.rechnungsonstiges);
			cValues.put(KEY_NAME18, rechnung.status);
			cValues.put(KEY_NAME19, rechnung.positionen);
			// RECHNUNGNR is not among the values, so the invoice number itself never changes. An
			// unknown number updates no row and raises no error.
			rechnungdb.update(TABLE_NAME_RECHNUNGEN, cValues, KEY_NAME11 + " =?", new String[]{ String.valueOf(rechnungsnummer)});
			close();
	}
		//Methode zum Ändern nur des Status
		public void updateStatus(int rechnungsnummer, int status) {
			
				open();
				ContentValues cValues = new ContentValues();
				cValues.put(KEY_NAME18, status);
				rechnungdb.update(TABLE_NAME_RECHNUNGEN, cValues, KEY_NAME11 + " =?", new String[]{ String.valueOf(rechnungsnummer)});
				close();
		}
	
	//GetStaus:
		public int getStatus(int rechnungsnummer) {
			rechnungdb = dbHRechnungen.getReadableDatabase();
			Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN,new String[] {KEY_NAME18}, KEY_NAME11 + "=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, null);    
			//cursor auf erste Zeile platzieren, ist standard
			if (cursor !=null) {
				cursor.moveToFirst();
			}
	
			// This has the same precondition as getEntry: the number must exist and STATUS must
			// hold an integer string, or this throws.
			int status = Integer.parseInt(cursor.getString(0));
			cursor.close();
			return status;
		}
		
		//Positionen (+1):
				public void increasePositions(int rechnungsnummer) {
					//Lesen der aktuellen Positionsanzahl:
					rechnungdb = dbHRechnungen.getReadableDatabase();
					Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN,new String[] {KEY_NAME19}, KEY_NAME11 + "=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, null);    
					//cursor auf erste Zeile platzieren, ist standard
					if (cursor !=null) {
						cursor.moveToFirst();
					}
					//hier positionsanzahl + 1
					int positionsanzahl = Integer.parseInt(cursor.getString(0));
					cursor.close();
					// The read and the write are two separate statements with no transaction, so
					// two calls for the same invoice at once can both read the same count.
					positionsanzahl = positionsanzahl + 1;
				//und schreiben der neuen positionsanzazhl:
					open();
					ContentValues cValues = new ContentValues();
					cValues.put(KEY_NAME19, positionsanzahl);
					rechnungdb.update(TABLE_NAME_RECHNUNGEN, cValues, KEY_NAME11 + " =?", new String[]{ String.valueOf(rechnungsnummer)});
					close();
			}
		
		//Positionen (-1):
				public void decreasePositions(int rechnungsnummer) {
					//Lesen der aktuellen Positionsanzahl:
					rechnungdb = dbHRechnungen.getReadableDatabase();
					Cursor cursor = rechnungdb.query(TABLE_NAME_RECHNUNGEN,new String[] {KEY_NAME19}, KEY_NAME11 + "=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, null);    
					//cursor auf erste Zeile platzieren, ist standard
					if (cursor !=null) {
						cursor.moveToFirst();
					}
					//hier positionsanzahl - 1
					int positionsanzahl = Integer.parseInt(cursor.getString(0));
					cursor.close();
					// There is no lower bound, so a count of 0 becomes -1.
					positionsanzahl = positionsanzahl - 1;
				//und schreiben der neuen positionsanzazhl:
					open();
					ContentValues cValues = new ContentValues();
					cValues.put(KEY_NAME19, positionsanzahl);
					rechnungdb.update(TABLE_NAME_RECHNUNGEN, cValues, KEY_NAME11 + " =?", new String[]{ String.valueOf(rechnungsnummer)});
					close();
			}
		//öffnet Schnittstelle der Datenbank in schreibende Form
		public void open() throws SQLException {
			// Replaces rechnungdb with a writable handle. The increase and decrease methods call
			// this after their read so that the update runs on a writable database.
			this.rechnungdb = dbHRechnungen.getWritableDatabase();
		}
		//schließt schnittstelle der Datenbank
		public void close() {
			// Closing the helper closes the shared database handle. Each method fetches a new
			// handle with getReadableDatabase or getWritableDatabase, so none may keep using
			// rechnungdb after close().
			dbHRechnungen.close();
		}
		//erzeugt Rechnung Objekt aus DB-Record
		private Rechnung cursorToEntry(Cursor cursor) {
			Rechnung Rechnung = new Rechnung();

		//Objekt-Eigenschaft : rechnung.setEigenschaft(cursor.getString(Spalte(int)))
			Rechnung.setRechnungsnummer(Integer.parseInt(cursor.getString(0)));
			Rechnung.setKundennummer(Integer.parseInt(cursor.getString(1)));
			Rechnung.setRechdatum(cursor.getString(2));
			Rechnung.setLiefdatum(cursor.getString(3));
			Rechnung.setFristen(cursor.getString(4));
			Rechnung.setAnmerkungen(cursor.getString(5));
			Rechnung.setSonstiges(cursor.getString(6));
			Rechnung.setStatus(Integer.parseInt(cursor.getString(7)));
			Rechnung.setPositionen(Integer.parseInt(cursor.getString(8)));

			return Rechnung;
		}	
}
