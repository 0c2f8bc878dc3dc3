/*
 * Reads and writes invoice lines in the SQLite table POSITIONEN through MySQLiteHelper. Write and
 * delete methods call open() for a writable database and close() afterwards. Read methods fetch a
 * readable database into the same positiondb field on each call. The summing methods turn stored
 * amount text into doubles by removing dots and then turning the comma into a decimal point, and
 * add the values over all rows of one invoice number.
 */
package de.sollelor.rechnungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PositionenDataSource
{

	/**
	 * Shared by every method and replaced on each open() or read call, so it refers to the
	 * database from the most recent call.
	 */
	private SQLiteDatabase positiondb;
	private MySQLiteHelper dbHPositionen;
	private static final String TABLE_NAME_POSITIONEN = "POSITIONEN";

	private static final String KEY_ID3 = "_ID";
	private static final String KEY_NAME20 = "RECHNUNGSNR";
	private static final String KEY_NAME21 = "BESCHREIBUNG";
	private static final String KEY_NAME22 = "MENGE";
	private static final String KEY_NAME23 = "NETTOEINZELPREIS";
	private static final String KEY_NAME24 = "UMSATZSTEUERSATZ";
	private static final String KEY_NAME25 = "BRUTTOEINZELPREIS";
	private static final String KEY_NAME26 = "POSITIONSGESAMTPREIS";
	
	/**
	 * Leaves out _ID and RECHNUNGSNR, so with this projection the line total is at cursor index 5,
	 * not 7.
	 */
	private String[] someColumns = {KEY_NAME21,KEY_NAME22, KEY_NAME23, KEY_NAME24, KEY_NAME25, KEY_NAME26};
	/**
	 * The order here fixes the indices 0 to 7 used by getEntry, getFirstEntryNumber and
	 * cursorToEntry.
	 */
	private String[] allColumns = {KEY_ID3, KEY_NAME20,KEY_NAME21,KEY_NAME22,KEY_NAME23, KEY_NAME24, KEY_NAME25, KEY_NAME26};

	public PositionenDataSource(Context context)
	{
		dbHPositionen = new MySQLiteHelper(context);
	}

	/**
	 * positionsnummer is not written, so the row id is not taken from the object.
	 */
	public void setEntry(Position position)
	{
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME20, position.rechnungsnummer);
		values.put(KEY_NAME21, position.beschreibungstext);
		values.put(KEY_NAME22, position.menge);
		values.put(KEY_NAME23, position.nettoeinzelpreis);
		values.put(KEY_NAME24, position.umsatzsteuersatz);
		values.put(KEY_NAME25, position.bruttoeinzelpreis);
		values.put(KEY_NAME26, position.gesamtpreis);
		positiondb.insert(TABLE_NAME_POSITIONEN, null, values);
		close();
	}
	
	public void updateEntry(int position, Position newEntry)
	{
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME20, newEntry.rechnungsnummer);
		values.put(KEY_NAME21, newEntry.beschreibungstext);
		values.put(KEY_NAME22, newEntry.menge);
		values.put(KEY_NAME23, newEntry.nettoeinzelpreis);
		values.put(KEY_NAME24, newEntry.umsatzsteuersatz);
		values.put(KEY_NAME25, newEntry.bruttoeinzelpreis);
		values.put(KEY_NAME26, newEntry.gesamtpreis);
		// Matches the row by _ID and overwrites every column, including the invoice number the
		// line belongs to.
		positiondb.update(TABLE_NAME_POSITIONEN, values, KEY_ID3+" =?", new String[]{String.valueOf(position)});
		close();
	}
	
	public Position getEntry(int position)
	{
		positiondb = dbHPositionen.getReadableDatabase();
		Position returnEntry = new Position();
		// The id must exist: with no matching row, reading from the empty cursor throws.
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, allColumns, KEY_ID3 + " =?", new String[]{String.valueOf(position)}, null, null, null);
		
		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		returnEntry.positionsnummer = Integer.parseInt(cursor.getString(0));
		returnEntry.rechnungsnummer = Integer.parseInt(cursor.getString(1));
		returnEntry.beschreibungstext = cursor.getString(2);
		returnEntry.menge = cursor.getString(3);
		returnEntry.nettoeinzelpreis = cursor.getString(4);
		returnEntry.umsatzsteuersatz = cursor.getString(5);
		returnEntry.bruttoeinzelpreis = cursor.getString(6);
		returnEntry.gesamtpreis = cursor.getString(7);
		cursor.close();
		return returnEntry;
	}
	
	public int getFirstEntryNumber(int rechnungsnummer)
	{
		positiondb = dbHPositionen.getReadableDatabase();
		Position returnEntry = new Position();
		
		// Ordering by _ID ascending with limit "1" returns the row with the lowest id for this
		// invoice; the invoice must have at least one line.
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, allColumns, KEY_NAME20+"=?", new String[]{String.valueOf(rechnungsnummer)}, null, null, KEY_ID3+" ASC", "1");
		
		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		
		
		returnEntry.positionsnummer = Integer.parseInt(cursor.getString(0));
		returnEntry.rechnungsnummer = Integer.parseInt(cursor.getString(1));
		returnEntry.beschreibungstext = cursor.getString(2);
		returnEntry.menge = cursor.getString(3);
		returnEntry.nettoeinzelpreis = cursor.getString(4);
		returnEntry.umsatzsteuersatz = cursor.getString(5);
		returnEntry.bruttoeinzelpreis = cursor.getString(6);
		returnEntry.gesamtpreis = cursor.getString(7);
		cursor.close();
		return returnEntry.positionsnummer;
	}
	/**
	 * Thousands dots are removed before the comma becomes the decimal point. E.g. "1.234,50" →
	 * 1234.5.
	 */
	public double getPosGesamtpreis(int position)
	{
		positiondb = dbHPositionen.getReadableDatabase();
		Position returnEntry = new Position();
		// Only the description and amount columns are fetched, hence the indices 0 to 5 below.
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, someColumns, KEY_ID3 + " =?", new String[]{String.valueOf(position)}, null, null, null);
		
		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		returnEntry.beschreibungstext = cursor.getString(0);
		returnEntry.menge = cursor.getString(1);
		returnEntry.nettoeinzelpreis = cursor.getString(2);
		returnEntry.umsatzsteuersatz = cursor.getString(3);
		returnEntry.bruttoeinzelpreis = cursor.getString(4);
		returnEntry.gesamtpreis = cursor.getString(5);
		cursor.close();
		String preistext= returnEntry.gesamtpreis.replace(".", "").replace(",", ".");
		double preis = Double.parseDouble(preistext);
		
		return preis;
	}

//get all Rechposition of Rechnungsnummer
	public List<Position> getRechpositionen(int rechnr)
	{		
		positiondb = dbHPositionen.getReadableDatabase();
		String rechnungsnr = String.valueOf(rechnr);
		List<Position> rechposList = new ArrayList<Position>();
		// Rows come back sorted by _ID; an invoice without lines yields an empty list, not null.
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, allColumns, KEY_NAME20+"=?", new String[]{rechnungsnr}, null, null, KEY_ID3+" ASC");
		cursor.moveToFirst(); 
		
		if(cursor.getCount() != 0)
	      {
	         while (! cursor.isAfterLast())
	         {
	            Position position_ = cursorToEntry(cursor);
	            rechposList.add(position_);
	            cursor.moveToNext();
	         }
	         cursor.close();
	         
	         return rechposList;
	      } 
	      else
	      {     
	  cursor.close();
	  return rechposList;
	}

	}
	
	public List<Position> getAlleArtikelbezeichnungen()
	{		
		positiondb = dbHPositionen.getReadableDatabase();
		List<Position> artikelList = new ArrayList<Position>();
		// Grouping by BESCHREIBUNG gives one row per distinct description, sorted by it; the other
		// columns come from one row of each group as SQLite picks it.
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, allColumns, null, null, KEY_NAME21, null, KEY_NAME21+" ASC");
		cursor.moveToFirst(); 
		
		if(cursor.getCount() != 0)
	      {
	         while (! cursor.isAfterLast())
	         {
	            Position position = cursorToEntry(cursor);
	            artikelList.add(position);
	            cursor.moveToNext();
	         }
	         cursor.close();
	         return artikelList;
	      }
		cursor.close();
			return artikelList;
	}
	
	public List<Position> getGesuchteArtikelbezeichnungen(String suchtext)
	{
		positiondb = dbHPositionen.getReadableDatabase();
		List<Position> artikelList = new ArrayList<Position>();
		// select * from POSITIONEN where BESCHREIBUNG like '%suchtext%' group by BESCHREIBUNG order by BESCHREIBUNG ASC
		Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, allColumns, KEY_NAME21+" LIKE ?", new String[]{'%'+suchtext+'%'}, KEY_NAME21, null, KEY_NAME21+" ASC");
		cursor.moveToFirst(); 
		
		if(cursor.getCount() != 0)
	      {
	         while (! cursor.isAfterLast())
	         {
	            Position position = cursorToEntry(cursor);
	            artikelList.add(position);
	            cursor.moveToNext();
	         }
	         cursor.close();
	         return artikelList;
	      }
		cursor.close();
			return artikelList;
	}
//Gesamtpreis aller Rechpositionen von Rechnungsnummer
public double getGesamtpreis(int rechnr)
{		
	double gesamtpreis =0;
	positiondb = dbHPositionen.getReadableDatabase();
	String rechnungsnr = String.valueOf(rechnr);
	// Sums POSITIONSGESAMTPREIS per row and subtracts it when the MENGE text starts with "-", e.g.
	// "1.000,00" with quantity "2" and "50,00" with quantity "-1" give 1000 − 50 = 950.
	Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, new String[]{KEY_NAME26,KEY_NAME22}, KEY_NAME20+"=?", new String[]{rechnungsnr}, null, null, KEY_ID3+" ASC");
	cursor.moveToFirst(); 
	
	if(cursor.getCount() != 0)
      {
         while (! cursor.isAfterLast())
         {
        	 String pospreistext = cursor.getString(0);
        	 // Dots must be removed before the comma is replaced; in the other order "12,50" would
        	 // become "12.50" and then "1250".
        	 pospreistext=pospreistext.replace(".","");
        	 pospreistext=pospreistext.replace(",",".");  //Dezimalpunkt
        	 if (cursor.getString(1).startsWith("-"))
        	 {
        		 gesamtpreis -= Double.parseDouble(pospreistext);
        	 }
        	 else
        		 gesamtpreis = gesamtpreis + Double.parseDouble(pospreistext);
           
            cursor.moveToNext();
         }
         cursor.close();
         return gesamtpreis;
      } 
      cursor.close();
      return gesamtpreis;
	}

public double getNettogesamtpreis(int rechnr)
{		
	double gesamtpreis =0;
	positiondb = dbHPositionen.getReadableDatabase();
	String rechnungsnr = String.valueOf(rechnr);
	
	Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, new String[]{KEY_NAME22,KEY_NAME23}, KEY_NAME20+"=?", new String[]{rechnungsnr}, null, null, KEY_ID3+" ASC");
	cursor.moveToFirst(); 
	
	if(cursor.getCount() != 0)
      {
         while (! cursor.isAfterLast())
         {
        	 String mengentext = cursor.getString(0);
        	 mengentext = mengentext.replace(".", "");
        	 mengentext = mengentext.replace(",", ".");
        	 String pospreistext = cursor.getString(1);
        	 pospreistext=pospreistext.replace(".","");
        	 pospreistext=pospreistext.replace(",",".");  //Dezimalpunkt
        	 
        	
        		// Net total is price times quantity per row, e.g. quantity "2,5" and price
        		// "1.200,00" give 2.5 × 1200 = 3000; the stored line total is not used here.
        		gesamtpreis += Double.parseDouble(pospreistext)*Double.parseDouble(mengentext);
             
         	
            cursor.moveToNext();
         }
         cursor.close();
         return gesamtpreis;
      } 
      cursor.close();
      return gesamtpreis;
	}

public double getGesamtsteuerbetrag(int rechnr)
{		
	double gesamtpreis =0;
	positiondb = dbHPositionen.getReadableDatabase();
	String rechnungsnr = String.valueOf(rechnr);
	
	Cursor cursor = positiondb.query(TABLE_NAME_POSITIONEN, new String[]{KEY_NAME22,KEY_NAME23, KEY_NAME24}, KEY_NAME20+"=?", new String[]{rechnungsnr}, null, null, KEY_ID3+" ASC");
	cursor.moveToFirst(); 

	if(cursor.getCount() != 0)
      {
         while (! cursor.isAfterLast())
         {
        	 String mengentext = cursor.getString(0);
        	 mengentext = mengentext.replace(".", "");
        	 mengentext = mengentext.replace(",", ".");
        	 String pospreistext = cursor.getString(1);
        	 pospreistext=pospreistext.replace(".","");
        	 pospreistext=pospreistext.replace(",",".");  //Dezimalpunkt
        	 String steuersatztext = cursor.getString(2);
        	 steuersatztext=steuersatztext.replace(".","");
        	 steuersatztext=steuersatztext.replace(",",".");  //Dezimalpunkt
        	    		 
        		// Tax per row is quantity × net price × rate / 100, e.g. 2 × 100 × 19 / 100 = 38;
        		// a rate of "7,5" parses as 7.5.
        		gesamtpreis += Double.parseDouble(mengentext)*Double.parseDouble(pospreistext)*Double.parseDouble(steuersatztext)/100;
         
            cursor.moveToNext();
         }
         cursor.close();
         return gesamtpreis;
      } 
      cursor.close();
    	  
      return gesamtpreis;
	}

	public void deleteEntry(int entry)
	{
		open();
		positiondb.delete(TABLE_NAME_POSITIONEN, KEY_ID3+" =?", new String[]{String.valueOf(entry)});
		close();
	}
	//alle Positionen zu einer Rechnungsnummer löschen
	public int deleteEntriesFrom(int rechnungsnummer)
	{
		int entry;
		open();
		// Returns how many rows were deleted, 0 when the invoice had no lines.
		entry= positiondb.delete(TABLE_NAME_POSITIONEN, KEY_NAME20+" =?", new String[]{String.valueOf(rechnungsnummer)});
		close();
		return entry;
	}
	
	public void deleteAllEntries()
	{
		open();
		// A null where clause deletes every row of the table.
		positiondb.delete(TABLE_NAME_POSITIONEN, null, null);
		close();
	}


	
	public void open() throws SQLException
	{
		// Also assigns positiondb, which the write methods then use between open() and close().
		positiondb = dbHPositionen.getWritableDatabase();
	}

	public void close()
	{
		// Closes the helper, which closes the database it has open; the next call reopens it
		// through the helper.
		dbHPositionen.close();
	}

	
	//convert dbinfo into Position object
	private Position cursorToEntry(Cursor cursor)	
	{
		// Expects a cursor on a row read with allColumns, since the indices follow that order.
		Position position = new Position();            
		position.setPositionsnummer(Integer.parseInt(cursor.getString(0)));
		position.setRechnungsnummer(Integer.parseInt(cursor.getString(1)));
		position.setBeschreibung(cursor.getString(2));
		position.setMenge(cursor.getString(3));
		position.setNettoEP(cursor.getString(4));
		position.setUST(cursor.getString(5));
		position.setBruttoEP(cursor.getString(6));
		position.setGesamtPP(cursor.getString(7));
		return position; // returning Entry
	}
	
	
}
