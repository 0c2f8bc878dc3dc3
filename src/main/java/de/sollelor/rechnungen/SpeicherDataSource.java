/*
 * Keeps a small set of settings as rows of the SPEICHER table, one row per numbered slot held in
 * ADRESSE, with the value in KDNUMMER. Each setting has three methods: set inserts a new row for
 * its slot, update rewrites every row whose ADRESSE matches the slot and returns how many changed,
 * and get reads KDNUMMER of the first matching row. The slots are 1 KundeAktuell, 2
 * RechnungAktuell, 3 PDFAktuell, 4 FZ, 5 BruttoNetto, 6 ZE, 7 Waehrung, 8 Angebot and 9 TAX, and
 * the boolean settings are stored as 0 or 1. Set and update open and close the writable database
 * themselves, while get only fetches a readable one and leaves it open.
 */
package de.sollelor.rechnungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SpeicherDataSource {
	
	 // Database fields
	  private SQLiteDatabase speicherdb;
	  private MySQLiteHelper dbHelper;
	  
	  private static final String TABLE_NAME_SPEICHER = "SPEICHER";
	  private static final String KEY_ID = "ID";
	  /**
	   * The slot number that selects a setting; every query and update filters on it.
	   */
	  private static final String KEY_ADRESSE = "ADRESSE";
	  /**
	   * Holds the value of every slot, not only customer numbers; getters read it as column index
	   * 1 of their two-column projection.
	   */
	  private static final String KEY_KDNUMMER = "KDNUMMER";


	/**
	 * Inserts a new slot-1 row without checking for an existing one, so calling it twice leaves
	 * two slot-1 rows, which a later update rewrites together; the row id returned by insert, -1
	 * on failure, is ignored.
	 */
	public void setKundeAktuell(int kdnummer) {
		 open();
	 
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 1);
	 values.put(KEY_KDNUMMER, kdnummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	/**
	 * A return of 0 means no slot-1 row exists and nothing was stored, so setKundeAktuell must
	 * have run once before.
	 */
	public int updateKundeAktuell(int kdnummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 1);
	 values.put(KEY_KDNUMMER, kdnummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + " = ?", new String[] { String.valueOf(1) });
	 
	 close();
	 
	 return zeilen;
		
	}
	
	/**
	 * Runs without open(); moveToFirst puts the cursor on the first slot-1 row. If the slot has no
	 * row the cursor is empty and getString throws, so the slot must have been set first. The
	 * value is read back as text and parsed, e.g. a stored 42 becomes "42" and then 42.
	 */
	public int getKundeAktuell() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(1) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
	/**
	 * Same insert pattern as setKundeAktuell, for slot 2.
	 */
	public void setRechnungAktuell(int rechnummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 2);
	 values.put(KEY_KDNUMMER, rechnummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	/**
	 * Updates slot 2 only; 0 rows means setRechnungAktuell has not run yet.
	 */
	public int updateRechnungAktuell(int rechnummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 2);
	 values.put(KEY_KDNUMMER, rechnummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + " = ?", new String[] { String.valueOf(2) });
	 
	 close();
	 
	 return zeilen;
		
	}
	
	/**
	 * Reads slot 2 like getKundeAktuell and throws the same way when the slot is empty.
	 */
	public int getRechnungAktuell() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(2) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
	/**
	 * Slot 3; the numbers of the remaining settings, 3 to 9, are not in method order, so a new
	 * setting needs a number none of them uses.
	 */
	public void setPDFAktuell(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 3);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	public int updatePDFAktuell(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 3);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + "=?", new String[] { String.valueOf(3) });
	 
	 close();
	 
	 return zeilen;
		
	}
	
	public int getPDFAktuell() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(3) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
	/**
	 * Slot 4.
	 */
	public void setFZ(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 4);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	public int updateFZ(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 4);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + "=?", new String[] { String.valueOf(4) });
	 
	 close();
	 
	 return zeilen;
		
	}
	
	public int getFZ() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(4) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
/**
 * Uses slot 9, not 5; 5 to 8 are taken by the settings below.
 */
public void setTAX(int nummer) {
		
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 9);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	public int updateTAX(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 9);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + "=?", new String[] { String.valueOf(9) });
	 
	 close();
	 
	 return zeilen;
		
	}
	
	public int getTAX() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(9) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
	
	
	/**
	 * Maps true to 1 and false to 0 before inserting into slot 5, e.g. setBruttoNetto(true) stores
	 * 1.
	 */
	public void setBruttoNetto(boolean brutto) {
		int nummer = 0;
		if (brutto) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 5);
		values.put(KEY_KDNUMMER, nummer);

		speicherdb.insert(TABLE_NAME_SPEICHER, null, values);

		close();

	}
	
	/**
	 * Same 0/1 mapping as setBruttoNetto, so a getter sees identical values whichever method wrote
	 * them.
	 */
	public int updateBruttoNetto(boolean brutto) {
		int nummer = 0;
		if (brutto) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 5);
		values.put(KEY_KDNUMMER, nummer);

		int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values,
				KEY_ADRESSE + "=?", new String[] { String.valueOf(5) });

		close();

		return zeilen;

	}
	
	/**
	 * Returns true only when the stored number is exactly 1; any other value, such as 2, reads as
	 * false. Like the int getters, it throws when slot 5 has no row.
	 */
	public boolean getBruttoNetto() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(5) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		 
		boolean brutto = false;
		
		if (Integer.parseInt(cursor.getString(1)) == 1) {
			
			brutto = true;
			
		}
		cursor.close();
		
		return brutto;
		 
	}

	/**
	 * Slot 6, stored as 0 or 1 like setBruttoNetto.
	 */
	public void setZE(boolean istze) {
		int nummer = 0;
		if (istze) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 6);
		values.put(KEY_KDNUMMER, nummer);

		speicherdb.insert(TABLE_NAME_SPEICHER, null, values);

		close();

	}
	
	public int updateZE(boolean istze) {
		int nummer = 0;
		if (istze) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 6);
		values.put(KEY_KDNUMMER, nummer);

		int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values,
				KEY_ADRESSE + "=?", new String[] { String.valueOf(6) });

		close();

		return zeilen;

	}
	
	/**
	 * Slot 6; true only for a stored 1.
	 */
	public boolean getZE() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(6) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		 
		boolean istze = false;
		
		if (Integer.parseInt(cursor.getString(1)) == 1) {
			
			istze = true;
			
		}
		cursor.close();
		
		return istze;
		 
	}
	
	/**
	 * Slot 8, stored as 0 or 1; slot 7 belongs to the Waehrung methods.
	 */
	public void setAngebot(boolean istangeb) {
		int nummer = 0;
		if (istangeb) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 8);
		values.put(KEY_KDNUMMER, nummer);

		speicherdb.insert(TABLE_NAME_SPEICHER, null, values);

		close();

	}
	
	public int updateAngebot(boolean istangeb) {
		int nummer = 0;
		if (istangeb) {
			nummer = 1;
		}
		
		open();

		ContentValues values = new ContentValues();
		values.put(KEY_ADRESSE, 8);
		values.put(KEY_KDNUMMER, nummer);

		int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values,
				KEY_ADRESSE + "=?", new String[] { String.valueOf(8) });

		close();

		return zeilen;

	}
	
	/**
	 * Slot 8; true only for a stored 1.
	 */
	public boolean getAngebot() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(8) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		 
		boolean istangeb = false;
		
		if (Integer.parseInt(cursor.getString(1)) == 1) {
			
			istangeb = true;
			
		}
		cursor.close();
		
		return istangeb;
		 
	}
	
/**
 * Reads slot 7 as a plain int, with the same empty-slot exception as the other getters.
 */
public int getWaehrung() {
		speicherdb = dbHelper.getReadableDatabase();
		
		Cursor cursor = speicherdb.query(TABLE_NAME_SPEICHER, new String[] { KEY_ADRESSE, KEY_KDNUMMER }, KEY_ADRESSE + "=?", new String[] { String.valueOf(7) }, null, null, null, null);
		
		if (cursor != null)
				cursor.moveToFirst();
		  
		int inhalt = Integer.parseInt(cursor.getString(1));
		cursor.close();
		return inhalt;
		 
	}
	
	public void setWaehrung(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 7);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 
	 speicherdb.insert(TABLE_NAME_SPEICHER, null, values);
	 
	 close();
		
	}
	
	public int updateWaehrung(int nummer) {
		open();
		
	 ContentValues values = new ContentValues();
	 values.put(KEY_ADRESSE, 7);
	 values.put(KEY_KDNUMMER, nummer);
	 
	 int zeilen = speicherdb.update(TABLE_NAME_SPEICHER, values, KEY_ADRESSE + "=?", new String[] { String.valueOf(7) });
	 
	 close();
	 
	 return zeilen;
		
	}

	
	/**
	 * Only creates the helper; no database handle exists until open() or a get method runs.
	 */
	public SpeicherDataSource(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }

	  /**
	   * Called by every set and update before writing, and fetches the writable database from the
	   * helper into speicherdb.
	   */
	  public void open() throws SQLException {
	    speicherdb = dbHelper.getWritableDatabase();
	  }

	  /**
	   * Closes through the helper rather than speicherdb, so the next use must fetch a handle
	   * again through open() or a get method.
	   */
	  public void close() {
	    dbHelper.close();
	  }

}
