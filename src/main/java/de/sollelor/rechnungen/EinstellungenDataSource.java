/*
 * Stores text values in table INHALT of the MySQLiteHelper database, one row per int address in
 * ADRESSE with the text in DATEN. Each method opens the database, does a single insert, update,
 * query or delete, and closes the helper again. Callers therefore need no open or close around
 * these calls.
 */
package de.sollelor.rechnungen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class EinstellungenDataSource {
	
	private MySQLiteHelper dbHelper;
	
	private SQLiteDatabase database;
	
	private static final String TABLE_NAME = "INHALT";
	private static final String KEY_ID = "_ID";
	
	private static final String KEY_NAME0 = "ADRESSE";
	private static final String KEY_NAME = "DATEN";
		
	/**
	 * Always inserts a new row; an existing row with the same address is not replaced.
	 */
	public void setEntry (int adresse, String inhalt) {
		open();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME0,adresse);
		values.put(KEY_NAME, inhalt);
		database.insert(TABLE_NAME, null, values);
		close();
	}
	
	public boolean updateEntry (int adresse, String inhalt) {
		open();		
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, inhalt);
		// update returns the number of changed rows, so false means no row had this address.
		int resultat = database.update(TABLE_NAME, values, KEY_NAME0 + "=?", new String[] { String.valueOf(adresse) });
		close();
		return resultat != 0;		
	}

	public String getEntry (int adresse) {
		String inhalt;
		
		// Opened readable here instead of via open().
		database = dbHelper.getReadableDatabase();
		
		Cursor cursor = database.query(TABLE_NAME,
				new String[] { KEY_NAME0 , KEY_NAME }, KEY_NAME0 + "=?",
				new String[] { String.valueOf(adresse) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		
		// Index 1 is DATEN, per the projection order. The address must have a row. The cursor and
		// the database are closed whether the read succeeds or throws.
		try {
			inhalt = cursor.getString(1);
		}
		finally {
			cursor.close();
			close();
		}
			
		return inhalt;
	}
		
	/**
	 * No where clause, so every row is removed.
	 */
	public void deleteData () {
		open();
		database.delete(TABLE_NAME, null, null);
		close();		
	}
	
	public EinstellungenDataSource (Context context) {
		dbHelper = new MySQLiteHelper(context);
	}
	
	public void open() throws SQLException {
		// Replaces the shared database field that the other methods then use.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
}
