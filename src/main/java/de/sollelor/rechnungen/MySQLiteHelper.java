/*
 * Sets up the SQLite schema for a single database file holding five tables: settings entries
 * (INHALT), stored counters (SPEICHER), customers, invoices and invoice positions.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the stored
 * version is lower than DATABASE_VERSION. onUpgrade drops all five tables and rebuilds them
 * through onCreate, so any version change wipes every stored row.
 */
package de.sollelor.rechnungen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

		/* Standard Deklarationen */
	private static final String DATABASE_NAME = "Einstellungen.db";
	/**
	 * Raising this number makes the helper run onUpgrade on existing installs, which deletes all
	 * customers, invoices and settings.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String KEY_ID = "_ID";
	/**
	 * DATEN is created as TEXT in INHALT. ADRESSE is an INTEGER column in both INHALT and
	 * SPEICHER.
	 */
	private static final String KEY_NAME = "DATEN";
	private static final String KEY_NAME0 = "ADRESSE";

	/* Deklarationen für die Einstellungen Tabelle (INHALT) */
	private static final String TABLE_NAME = "INHALT";

	/* Deklarationen für die Kunden Tabelle */

	private static final String KEY_ID1 = "_ID";
	/**
	 * In KUNDEN, KUNDENNR and STATUS are INTEGER columns; every other customer field is TEXT.
	 */
	private static final String KEY_NAME1 = "KUNDENNR";
	private static final String KEY_NAME2 = "KUNDEFIRMA";
	private static final String KEY_NAME3 = "KUNDENAME";
	private static final String KEY_NAME4 = "KUNDEANSCH";
	private static final String KEY_NAME5 = "KUNDEPLZ";
	private static final String KEY_NAME6 = "KUNDESTADT";
	private static final String KEY_NAME7 = "KUNDELAND";
	private static final String KEY_NAME8 = "STATUS";

	private static final String TABLE_NAME_KUNDEN = "KUNDEN";

	/* Deklarationen für die Rechnungen Tabelle */

	private static final String KEY_ID3 = "_ID";
	/**
	 * RECHNUNGEN reuses the column name KUNDENNR from KUNDEN. STATUS and POSITIONEN are INTEGER;
	 * the dates, deadlines and notes are TEXT.
	 */
	private static final String KEY_NAME11 = "RECHNUNGNR";
	private static final String KEY_NAME12 = "KUNDENNR";
	private static final String KEY_NAME13 = "RECHDATUM";
	private static final String KEY_NAME14 = "LIEFERDATUM";
	private static final String KEY_NAME15 = "FRISTEN";
	private static final String KEY_NAME16 = "ANMERKUNGEN";
	private static final String KEY_NAME17 = "SONSTIGES";
	private static final String KEY_NAME18 = "STATUS";
	private static final String KEY_NAME19 = "POSITIONEN";

	private static final String TABLE_NAME_RECHNUNGEN = "RECHNUNGEN";

	/* Deklarationen für die Positionen Tabelle */

	private static final String KEY_ID2 = "_ID";
	/**
	 * The invoice number column here is spelled RECHNUNGSNR, unlike RECHNUNGNR in RECHNUNGEN, so
	 * queries that combine both tables must use each name as written.
	 */
	private static final String KEY_NAME20 = "RECHNUNGSNR";
	private static final String KEY_NAME21 = "BESCHREIBUNG";
	private static final String KEY_NAME22 = "MENGE";
	/**
	 * Quantity, prices and tax rate are all stored as TEXT, so any arithmetic needs parsing after
	 * reading.
	 */
	private static final String KEY_NAME23 = "NETTOEINZELPREIS";
	private static final String KEY_NAME24 = "UMSATZSTEUERSATZ";
	private static final String KEY_NAME25 = "BRUTTOEINZELPREIS";
	private static final String KEY_NAME26 = "POSITIONSGESAMTPREIS";

	private static final String TABLE_NAME_POSITIONEN = "POSITIONEN";

	/* Deklarationen für die Speicher Tabelle */

	private static final String KEY_NR1 = "KDNUMMER";

	/**
	 * SPEICHER holds INTEGER columns ADRESSE and KDNUMMER next to its own _ID.
	 */
	private static final String TABLE_NAME_SPEICHER = "SPEICHER";

	/**
	 * Passes a null cursor factory, so queries return the default cursor type.
	 */
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		/* Einstellungen Tabelle wird erstellt, wenn DB noch nicht vorhanden */
		String CREATE_DATA_TABLE = "CREATE TABLE " + TABLE_NAME + "("
				+ "  _ID INTEGER PRIMARY KEY AUTOINCREMENT," + " "
				+ KEY_NAME0 + " INTEGER," + " " + KEY_NAME + " TEXT)";

		/* Speicher Tabelle wird erstellt, wenn DB noch nicht vorhanden */
		String CREATE_SPEICHER_TABLE = "CREATE TABLE " + TABLE_NAME_SPEICHER
				+ "(" + "  _ID INTEGER PRIMARY KEY AUTOINCREMENT," + " "
				+ KEY_NAME0 + " INTEGER," + " " + KEY_NR1 + " INTEGER)";

		/* Kundentabelle wird erstellt, wenn DB noch nicht vorhanden */

		String CREATE_KUNDEN_TABLE = "CREATE TABLE " + TABLE_NAME_KUNDEN + "("
				+ " _ID INTEGER PRIMARY KEY AUTOINCREMENT," + " " + KEY_NAME1
				+ " INTEGER," + " " + KEY_NAME2 + " TEXT, " + KEY_NAME3
				+ " TEXT, " + KEY_NAME4 + " TEXT, " + KEY_NAME5 + " TEXT, "
				+ KEY_NAME6 + " TEXT, " + KEY_NAME7 + " TEXT, " + KEY_NAME8
				+ " INTEGER)";

		/* Rechnungstabelle wird erstellt, wenn DB noch nicht vorhanden */

		String CREATE_RECHNUNGEN_TABLE = "CREATE TABLE "
				+ TABLE_NAME_RECHNUNGEN + "(" + " _ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " " + KEY_NAME11 + " INTEGER," + " " + KEY_NAME12 + " INTEGER, "
				+ KEY_NAME13 + " TEXT, " + KEY_NAME14 + " TEXT, " + KEY_NAME15 + " TEXT, "
				+ KEY_NAME16 + " TEXT, " + KEY_NAME17 + " TEXT, " + KEY_NAME18 + " INTEGER, "
				+ KEY_NAME19 + " INTEGER)";

		/* Positionstabelle wird erstellt, wenn DB noch nicht vorhanden */

		String CREATE_POSITIONEN_TABLE = "CREATE TABLE "
				+ TABLE_NAME_POSITIONEN + "(" + " _ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " " + KEY_NAME20 + " INTEGER," + " " + KEY_NAME21 + " TEXT, " + KEY_NAME22
				+ " TEXT, " + KEY_NAME23 + " TEXT, " + KEY_NAME24 + " TEXT, " + KEY_NAME25
				+ " TEXT, " + KEY_NAME26 + " TEXT)";

		// SQLiteOpenHelper runs onCreate inside a transaction, so if one CREATE fails, none of the
		// five tables remain.
		database.execSQL(CREATE_DATA_TABLE);
		database.execSQL(CREATE_SPEICHER_TABLE);
		database.execSQL(CREATE_KUNDEN_TABLE);
		database.execSQL(CREATE_RECHNUNGEN_TABLE);
		database.execSQL(CREATE_POSITIONEN_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// IF EXISTS keeps the upgrade from failing when a table is already missing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SPEICHER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_KUNDEN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_RECHNUNGEN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_POSITIONEN);
		// Rebuilds the same five empty tables, leaving the schema as a fresh install would have
		// it.
		onCreate(db);

	}

}
