package de.sollelor.rechnungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

//KundenDataSource
//
//stellt Methoden für Lesen, Anlegen, Update und Delete zur Verfügung

public class KundenDataSource {
	
	private static final String TABLE_NAME_KUNDEN = "KUNDEN";
	
	private static final String KEY_ID1 = "_ID";
	private static final String KEY_NAME2 = "KUNDEFIRMA";
	private static final String KEY_NAME3 = "KUNDENAME";
	private static final String KEY_NAME4 = "KUNDEANSCH";
	private static final String KEY_NAME5 = "KUNDEPLZ";
	private static final String KEY_NAME6 = "KUNDESTADT";
	private static final String KEY_NAME7 = "KUNDELAND";
	private static final String KEY_NAME8 = "STATUS";
	private static final String KEY_NAME1 = "KUNDENNR";
		

	/**
	 * Order is fixed by getEntry, which reads these by index 0..6 (firm, name, street, postcode,
	 * city, country, status). The customer number is left out because the caller already has it.
	 */
	private String[] someColumns = { KEY_NAME2, KEY_NAME3, KEY_NAME4, KEY_NAME5, KEY_NAME6, KEY_NAME7, KEY_NAME8};	
	/**
	 * Order is fixed by cursorToEntry: index 0 is the customer number, 1..6 the text fields.
	 * STATUS at index 7 is selected but not read there.
	 */
	private String[] allColumns = { KEY_NAME1, KEY_NAME2, KEY_NAME3, KEY_NAME4, KEY_NAME5, KEY_NAME6, KEY_NAME7, KEY_NAME8 };		

	private MySQLiteHelper dbHKunden;
	private SQLiteDatabase kundendb;    	

	
   
	public KundenDataSource(Context context) {

    	 dbHKunden = new MySQLiteHelper(context); 
    	}
	
		
	public void setEntry(Kunde kunde) {
		
		  //Boolean Status in Integer wandeln
			
			int hilfsvariablestatus = 0;

			open();
			
			//Datensatz anlegen
			
		 	ContentValues values = new ContentValues();
		 	
		 	// Status is stored as 1 or 0 because the list and search queries filter on STATUS =
		 	// "1".
		 	if (kunde.status==true)
		 		{hilfsvariablestatus=1;}
		 	else
		 		{hilfsvariablestatus=0;}

		 
		    // The customer number is written explicitly. Lookups, updates and deletes all match on
		    // KUNDENNR, not on _ID.
		    values.put(KEY_NAME1, kunde.kundennummer);
		 	values.put(KEY_NAME2, kunde.kundefirmenname);
		 	values.put(KEY_NAME3, kunde.kundename);
		 	values.put(KEY_NAME4, kunde.kundeanschrift);
		 	values.put(KEY_NAME5, kunde.kundeplz);
		 	values.put(KEY_NAME6, kunde.kundestadt);
		 	values.put(KEY_NAME7, kunde.kundeland);
		 	values.put(KEY_NAME8, hilfsvariablestatus);

		 	// The row id returned by insert is not checked, so a failed insert goes unnoticed
		 	// here.
		 	kundendb.insert(TABLE_NAME_KUNDEN, null, values);

		 	close();
		}
	
			
	//Kunde anhand Kundennummer auslesen
	
	public Kunde getEntry(int kundennummer){
	
	//ReadableDB holen
	kundendb = dbHKunden.getReadableDatabase();

	//Passende Tabelle auswaehlen
	Kunde kunde = new Kunde(); 
   
	// Gets its own readable database and does not call open() or close().
	Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, someColumns, KEY_NAME1 + " =?", new String[]{String.valueOf(kundennummer)}, null, null, null);
		 
	if (cursor != null)
	{	
		// If no row matches, the cursor has no current row and the getString calls below throw.
		// KundeAuslesen catches that.
		cursor.moveToFirst();
	
	}
	

	kunde.kundennummer = kundennummer;
	kunde.kundefirmenname = cursor.getString(0);
	kunde.kundename = cursor.getString(1);
	kunde.kundeanschrift = cursor.getString(2);
	kunde.kundeplz = cursor.getString(3);
	kunde.kundestadt = cursor.getString(4);
	kunde.kundeland = cursor.getString(5);
    // STATUS comes back as text and is parsed to int before it is handed to Kunde, so a null
    // STATUS makes parseInt throw.
    kunde.getStatus(Integer.parseInt(cursor.getString(6)));
	cursor.close();
	
	return kunde;
	
}
	
	//Methode gibt alle aktiven Kunden wieder

	public List<Kunde> getAllKunden() {

		// Uses kundendb as an earlier open(), getEntry or lookup left it, because this method does
		// not obtain a database itself. Only rows with STATUS 1 are returned, ordered by name.
		List<Kunde> kundenList = new ArrayList<Kunde>();
		
		 //Cursor liefert alle aktiven Kunden
		
		
		Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, allColumns, KEY_NAME8 + " =?", new String[]{"1"}, null, null, KEY_NAME3 + " ASC");

		 // An empty result skips the loop and returns the empty list.
		 cursor.moveToFirst();
		    
		    //Pruefe, ob Tabelle leer ist
		    
		    if(cursor.getCount() != 0){
		        
		    	while (!cursor.isAfterLast() ) {
		        
		    	Kunde kunde = cursorToEntry(cursor);
		        
		        kundenList.add(kunde);
		        
		        cursor.moveToNext();
		      
		    	}
		    	
		    	//Cursor wieder schliessen und Liste zurückgeben
		   		    	
		    	cursor.close();
		    	return kundenList;	
		    	
		    }
		    cursor.close();
		    		
		    	//Liste zurückgeben, bzw. leer returnen
		    		
		    	return kundenList;		 	    
		    		    
	}
	
	
	
	public void deleteAllData(){
		
		open();
		
		//Alle Kunden werden geloescht
		
		kundendb.delete(TABLE_NAME_KUNDEN, null , null  );		

		close();
	}
	
	//Gesuchte aktive Kunden werden zurückgegeben
	
	public List<Kunde> getgesuchteKunden (String suchtext) {

		// Each search column gets the text wrapped as "%text%", so "mei" matches any value
		// containing "mei". An empty text becomes "%%" and matches every non-null value. A % or _
		// typed by the user acts as a wildcard. The country column is not searched. The
		// parentheses make STATUS = 1 apply to the whole OR group.
		List<Kunde> kundenList = new ArrayList<Kunde>();		
	
		
		//Cursor liefert alle aktiven Kunden, die den Suchtext enthalten
		
		 Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, allColumns, "(" + KEY_NAME1 + " LIKE ?" + " OR KUNDEFIRMA LIKE ? OR KUNDENAME LIKE ? OR KUNDEANSCH LIKE ?" +
		 		" OR KUNDEPLZ LIKE ? OR KUNDESTADT LIKE ?) AND STATUS =?", new String[]{"%" + suchtext + "%", "%" + suchtext + "%", "%" + suchtext + "%",
				 "%" + suchtext + "%", "%" + suchtext + "%", "%" + suchtext + "%", "1" }, null, null, KEY_NAME3 + " ASC");	
	
		 cursor.moveToFirst();
		    
		    //Pruefe, ob Tabelle leer ist
		    
		    if(cursor.getCount() != 0){
		        
		    	while (!cursor.isAfterLast() ) {
		        
		    	Kunde kunde = cursorToEntry(cursor);
		        
		        kundenList.add(kunde);
		        
		        cursor.moveToNext();
		      
		    	}
		    	
		    	//Cursor wieder schliessen und Liste zurückgeben
		   		    	
		    	cursor.close();
		    	return kundenList;	
		    	
		    }
		    cursor.close();
		    		
		    	//Liste zurückgeben, bzw. leer returnen
		    		
		    	return kundenList;	
		    	
		}
		

	
	// aktive Kundennummern mit Kundennamen zurückliefern (für Spinner)
	
	public List<String> getaktiveKundennummern() {
		
		//aktive Kundennummer plus Kundenname
		
		List<String> spinnerList = new ArrayList<String>();
		
		String kdnr;
		String name;
		
		// Entries look like "5 - Meier": customer number, " - ", then name, active customers only.
		Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, new String[] { KEY_NAME1, KEY_NAME3 }, KEY_NAME8 + " =?", new String[]{"1"}, null, null, KEY_NAME3 + " ASC");
		

	    cursor.moveToFirst();
	    
	    //Pruefe, ob Tabelle leer ist
	    
	    if(cursor.getCount() != 0){
	        
	    	while ( !cursor.isAfterLast() ) {
	        
	    	kdnr = cursor.getString(0);
	    	name = cursor.getString(1);
	    	spinnerList.add(kdnr + " - " + name);       
	    	
	        cursor.moveToNext();
	      
	    	}
	    	
	    	//Cursor wieder schliessen und Liste zurückgeben
	   		    	
	    	cursor.close();
	    	return spinnerList;	
	    	
	    }
	    cursor.close();
	    		
	    	//Liste zurückgeben, bzw. leer returnen
	    		
	    	return spinnerList;
	}
	
	
// alle vorhandenen Kunden für Kundenauswahl-Spinner
	
	public List<String> getKundennummern() {
		
		//alle Kundennummern plus Kundenname
		
		List<String> spinnerList = new ArrayList<String>();
		
		String kdnr;
		String name;

		// Unlike getaktiveKundennummern, this has no status filter, so inactive customers are
		// listed too.
		Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, new String[] { KEY_NAME1, KEY_NAME3 }, null, null , null, null, KEY_NAME3 + " ASC");
	    
		cursor.moveToFirst();
	    
	    //Pruefe, ob Tabelle leer ist
	    
	    if(cursor.getCount() != 0){
	        
	    	while ( !cursor.isAfterLast() ) {
	        
	    	kdnr = cursor.getString(0);
	    	name = cursor.getString(1);
	    	spinnerList.add(kdnr + " - " + name);       
	    	
	        cursor.moveToNext();  
	    	}
	    	
	    	//Cursor wieder schliessen und Liste zurückgeben
	   		    	
	    	cursor.close();
	    	return spinnerList;	
	    }
	    cursor.close();
	    		
	    	//Liste zurückgeben, bzw. leer returnen
	    	return spinnerList;    
	}
	

		
/**
 * True when at least one row has this number, whether active or not.
 */
public boolean KundennummerVorhanden(int kdnr){
		
		//ReadableDB holen
		kundendb = dbHKunden.getReadableDatabase();

		//Passende Tabelle auswaehlen
	   
		Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, new String[] { KEY_NAME3	}, KEY_NAME1 + " =?", new String[]{String.valueOf(kdnr)}, null, null, null);
				 
		//gibt true zurück, wenn Kundennummer und somit Datensatz vorhanden ist
		
		if ( cursor.getCount() == 0 ) {		
				cursor.close();
				return false;	
		}
		
		else
		{	
			cursor.close();
			return true;
		}
		
		

	}

		public String getKundenname(int kdnr){
	
		//ReadableDB holen
		kundendb = dbHKunden.getReadableDatabase();

		//Passende Tabelle auswaehlen
	   
		Cursor cursor = kundendb.query(TABLE_NAME_KUNDEN, new String[] { KEY_NAME3	}, KEY_NAME1 + " =?", new String[]{String.valueOf(kdnr)}, null, null, null);
				 
		if (cursor != null) {cursor.moveToFirst();}

		// With no matching row this throws instead of returning null or an empty string.
		String kundename = cursor.getString(0);
		cursor.close();
		
		return kundename;
		
		}
	
	//Datensatz nach Kundennummer vollständig loeschen
	
	public void deleteKunde(int kundennummer){
		
		open();
		
		//Datensatz wird geloescht
	
		kundendb.delete(TABLE_NAME_KUNDEN, KEY_NAME1 + " =?", new String[]{String.valueOf(kundennummer)});
	
		// The row is removed outright. setKundeInaktiv is the variant that keeps it.
		close();
		
				
	}
	
	//Kundendatensatz nicht loeschen, sondern nur auf inaktiv schalten

	public void setKundeInaktiv(int kundennummer) {
		

		open();
		
		//Kundendaten werden upgedatet
		
		ContentValues values = new ContentValues();
		
		// The row stays in the table and keeps its number. It drops out of the active lists and
		// the search, but getKundennummern still lists it.
		values.put(KEY_NAME8, 0);
		
		 kundendb.update(TABLE_NAME_KUNDEN, values, KEY_NAME1 + " =?", new String[]{String.valueOf(kundennummer)});
		
		
		close();		
	}
	
	
public void updateKunde(int kundennummer, Kunde kunde) {
		
		  //Boolean Status in Integer wandeln
			
			
			int hilfsvariablestatus = 0;
			
			open();
			
			//Datensatz aktualisieren
			
		 	ContentValues values = new ContentValues();
		 	
		 	if (kunde.status==true)
		 		{hilfsvariablestatus=1;}
		 	else
		 		{hilfsvariablestatus=0;}
		 	
		 	values.put(KEY_NAME2, kunde.kundefirmenname);
		 	values.put(KEY_NAME3, kunde.kundename);
		 	values.put(KEY_NAME4, kunde.kundeanschrift);
		 	values.put(KEY_NAME5, kunde.kundeplz);
		 	values.put(KEY_NAME6, kunde.kundestadt);
		 	values.put(KEY_NAME7, kunde.kundeland);
		 	values.put(KEY_NAME8, hilfsvariablestatus);

		 	// The row is found by the kundennummer argument. kunde.kundennummer is ignored, and
		 	// the number column itself is never changed.
		 	kundendb.update(TABLE_NAME_KUNDEN, values, KEY_NAME1 + " =?", new String[]{String.valueOf(kundennummer)});
		    
		 	close();
		}
	
	

	
	//öffnet die DB wieder
	
	public void open() throws SQLException {
    	    
    	kundendb = dbHKunden.getWritableDatabase(); 
    }
	    

	//schliesst die DB   
	public void close() {
		   
		// Closes the helper's open database. kundendb keeps the reference.
		dbHKunden.close();
    }
	
	/**
	 * Expects the column order of allColumns, and the customer number must be numeric text.
	 */
	private Kunde cursorToEntry(Cursor cursor) {				
			
	    Kunde kunde = new Kunde (); 
	    
	    kunde.setKundennummer(Integer.parseInt(cursor.getString(0)));
		kunde.setFirmenname(cursor.getString(1));
		kunde.setName(cursor.getString(2));
		kunde.setAnschrift(cursor.getString(3));
		kunde.setPLZ(cursor.getString(4));
		kunde.setStadt(cursor.getString(5));
		kunde.setLand(cursor.getString(6));
		
	 return kunde;
	}
	
	
}
