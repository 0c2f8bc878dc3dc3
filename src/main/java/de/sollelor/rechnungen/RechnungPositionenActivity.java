/*
 * Lets the user add, edit and delete the line items of the invoice selected in the parent
 * RechnungenActivity. It reads that parent's rechnungauswahl, modus and tax fields and sets modus
 * itself. onCreate binds the views, loads the tax rate, the gross/net preference, the currency and
 * the current invoice counter, then shows the sum and the list; onResume clears the inputs and
 * refreshes both again. PosHinzuf turns the four input fields into a Position and inserts it, or
 * updates the row whose number is in wahl when the context menu's edit item has set posbearbeiten.
 * The context menu stores the pressed row's position number in wahl, and both editing and the
 * delete dialog use it.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RechnungPositionenActivity extends Activity {
	// Layout
	private Button btposhinzu;
	private EditText eTArtikeltext;
	private EditText eTMenge;
	private EditText eTSteuer;
	private EditText eTPreis;
	private RadioButton bruttobtn;
	private RadioButton nettobtn;
	private RadioButton gutschbtn;
	private ListView lPositionen;
	private TextView tVSummen;

	// Datenbanken
	private EinstellungenDataSource datasource;
	private PositionenDataSource positiondb;
	private KundenDataSource kundendb;
	private SpeicherDataSource speicherdb;
	private RechnungDataSource rechnungdb;

	// Konstanten
	public final int DEFAULT_EUR = 13;
	/**
	 * Counter value written back when the current invoice number cannot be read.
	 */
	public final int STARTNR_RECHNUNGEN = 1;

	/**
	 * Invoice counter from SpeicherDataSource; onCreate compares it with the parent's selection to
	 * decide modus.
	 */
	int rechnungaktuell;
	/**
	 * Position number of the list row last long-pressed, set in onCreateContextMenu and used by
	 * the edit and delete actions.
	 */
	int wahl;
	/**
	 * Currency abbreviation appended to the sum in SummePositionen.
	 */
	String waehrg;
	int waehrungId = DEFAULT_EUR;
	/**
	 * True means the price field holds a gross price and the net price is derived from it; the
	 * radio buttons and the stored preference set it.
	 */
	boolean brutto = false;
	/**
	 * While true, PosHinzuf updates position wahl instead of inserting a new one; saving or
	 * deleting resets it.
	 */
	boolean posbearbeiten = false;
	/**
	 * Credit toggle: PosHinzuf prefixes the stored quantity with a minus, and fillETs sets it
	 * again when it loads a negative quantity.
	 */
	boolean gutsch = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechnungpositionen);

		findViewsById();
		// Initialisieren
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		datasource = new EinstellungenDataSource(this);
		kundendb = new KundenDataSource(this);
		speicherdb = new SpeicherDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		try {
			// If reading fails, the empty catch keeps DEFAULT_EUR.
			waehrungId = speicherdb.getWaehrung();
		} catch (Exception e) {
		}
		Waehrung waehrung = new Waehrung();
		waehrg = waehrung.getWaehrungskuerzel(waehrungId);

		// Steuer
		String steuersatz = "19";
		try {
			// Stays at "19" if the read throws; an empty stored value also falls back to 19 below.
			steuersatz = datasource.getEntry(20);
		} catch (Exception e) {
		}

		if (steuersatz.isEmpty()) {
			eTSteuer.setText("19");
		} else {
			Double stsatz = Double.parseDouble(steuersatz);
			NumberFormat formatsteuer = NumberFormat.getNumberInstance();
			formatsteuer.setMaximumFractionDigits(2);
			// Comma becomes a dot so the field holds text that Double.parseDouble in PosHinzuf
			// accepts, e.g. a formatted "7,5" becomes "7.5".
			eTSteuer.setText(formatsteuer.format(stsatz).replace(',', '.'));

		}

		// Bruttopreis ja/nein
		try {
			brutto = speicherdb.getBruttoNetto();
		} catch (Exception e) {
		}

		if (brutto) {
			bruttobtn.setChecked(true);
			nettobtn.setChecked(false);
		} else {
			bruttobtn.setChecked(false);
			nettobtn.setChecked(true);
		}

		// Steuerfelder sperren, wenn tax gesetzt ist
		if (rechnungen.tax) {
			bruttobtn.setEnabled(false);
			nettobtn.setEnabled(false);
			eTSteuer.setEnabled(false);
		}

		// an welcher Stelle bin ich?
		try {
			rechnungaktuell = speicherdb.getRechnungAktuell();
		} catch (Exception ex) {
			Toast toast = Toast.makeText(this, ex.toString(),
					Toast.LENGTH_LONG);
			toast.show();
			// On a read failure the counter is reset to the start number and stored, so later
			// reads find a value.
			rechnungaktuell = STARTNR_RECHNUNGEN;
			speicherdb.setRechnungAktuell(rechnungaktuell);
		}

		// wenn die Rechnungsnummer nicht aktuell ist
		if (rechnungen.rechnungauswahl == rechnungaktuell) {
			rechnungen.modus = false;
		} else {
			rechnungen.modus = true;
			eTArtikeltext.setHint("Lang Drücken für Artikelauswahl");
		}

		// Anzeigen der Positionen
		SummePositionen();
		lVPositionenAnzeigen();

		// LongClickListener
		eTArtikeltext.setOnLongClickListener(new View.OnLongClickListener() {

			RechnungenActivity rechnungen = (RechnungenActivity) getParent();

			@Override
			public boolean onLongClick(View arg0) {
				if (rechnungen.modus == true && posbearbeiten == false) {
					// Opens the article list only when positions may be added and no edit is in
					// progress; returning false leaves the long press unconsumed.
					Intent artikelScreen = new Intent(getApplicationContext(),
							ArtikelListActivity.class);
					artikelScreen.putExtra("rechnungauswahl",
							rechnungen.rechnungauswahl);
					startActivity(artikelScreen);
				}
				return false;
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example after the article list, so the fields
		// are cleared and the sum and list are rebuilt.
		delETs();
		SummePositionen();
		lVPositionenAnzeigen();

	}

	/**
	 * Click handler for the add/change button. It checks for empty fields first and then for
	 * modus. It parses quantity, tax and price and stops with a toast on the first bad value. Then
	 * it derives the net and gross unit prices, stores the position and resets the form.
	 */
	public void PosHinzuf(View view) {
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		// die den EditTexts werden gesetzt
		findViewsById();

		// Leere Felder sind nicht erlaubt !
		if ((eTArtikeltext.getText().toString().isEmpty())
				|| (eTMenge.getText().toString().isEmpty())
				|| (eTSteuer.getText().toString().isEmpty())
				|| (eTPreis.getText().toString().isEmpty())) {
			Toast.makeText(this, "Alle Felder müssen ausgefüllt sein !",
					Toast.LENGTH_LONG).show();

		} else if (rechnungen.modus == false) {
			Toast.makeText(this, "Erst muss eine Rechnungsnummer angelegt sein !",
					Toast.LENGTH_LONG).show();
		} else {// alles ok, also jetzt mit dem "eigentlichen" Programm
			// beginnen...
			// Hilfsvariablen für die Konversion
			double menge;
			double ustsatz;
			double preiseingabe;
			double bruttopreis;
			double nettopreis;
			double positionpreis;

			// Objekt instanziieren
			Position position = new Position();

			// Rechnungsnummer
			position.rechnungsnummer = rechnungen.rechnungauswahl;

			// Beschreibung
			position.beschreibungstext = eTArtikeltext.getText().toString();

			
			// Menge, String bleibt das Ergebnis
			try {
				menge = Double.parseDouble(eTMenge.getText().toString());
				NumberFormat formatmenge = NumberFormat.getNumberInstance();
				formatmenge.setMaximumFractionDigits(2);
				// The quantity is stored as locale-formatted text with at most two decimals; the
				// double menge is kept for the total below.
				position.menge = formatmenge.format(menge);
			} catch (Exception e) {
				Toast.makeText(this, "Falsche Eingabe bei der Menge !",
						Toast.LENGTH_LONG).show();
				return;
			}
			//Wenn als Gutschrift markiert ist, wird Menge negativ
			if (gutsch) {
				position.menge = "-" + position.menge;
			}

			// Umsatzsteuer
			try {

				ustsatz = Double.parseDouble(eTSteuer.getText().toString());
				NumberFormat formatsteuer = NumberFormat.getNumberInstance();
				formatsteuer.setMaximumFractionDigits(2);
				position.umsatzsteuersatz = formatsteuer.format(ustsatz);

			} catch (Exception e) {
				Toast.makeText(this, "Falsche Eingabe beim Umsatzsteuersatz !",
						Toast.LENGTH_LONG).show();
				return;
			}
			// EINZELPREISE
			// Preiseingabe korrekt?
			try {
				preiseingabe = Double.parseDouble(eTPreis.getText().toString());

			} catch (Exception e) {
				Toast.makeText(this, "Falsche Eingabe beim Preis !", Toast.LENGTH_LONG).show();
				return;
			}

			// Brutto oder netto, das ist hier die Frage!
			if (brutto == true) {
				bruttopreis = preiseingabe;
				// Gross input: at 19 %, 119 gives 119 / 1.19 = 100 net.
				nettopreis = bruttopreis / (1 + (ustsatz / 100));
			} else {
				nettopreis = preiseingabe;
				// Net input: at 19 %, 100 gives 100 + 19 = 119 gross.
				bruttopreis = preiseingabe + (preiseingabe * ustsatz / 100);
			}

			// Einzelpreise formatieren
			NumberFormat formatpreis = NumberFormat.getNumberInstance();
			formatpreis.setMinimumFractionDigits(2);
			formatpreis.setMaximumFractionDigits(2);
			position.bruttoeinzelpreis = formatpreis.format(bruttopreis);
			position.nettoeinzelpreis = formatpreis.format(nettopreis);

			// Positionspreis formatieren, das ergibt der Bruttopreis * Menge
			positionpreis = bruttopreis * menge;
			position.gesamtpreis = formatpreis.format(positionpreis);

			// Speichern
			if (posbearbeiten) {
				try {
					// Updates the row wahl picked through the context menu; the invoice's position
					// count is unchanged.
					positiondb.updateEntry(wahl, position);
					Toast.makeText(this, "Position geändert !",
							Toast.LENGTH_LONG).show();
					posbearbeiten = false;
				} catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG)
							.show();
				}

			} else {
				try {
					positiondb.setEntry(position);
					// Only a new position raises the invoice's position count; the delete dialog
					// lowers it again.
					rechnungdb.increasePositions(rechnungen.rechnungauswahl);
					Toast.makeText(this, "Position gespeichert !",
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG)
							.show();
				}
			}
			// Felder leeren
			delETs();
			// Aktuelle Summe holen
			SummePositionen();
			// ListView zeigen
			lVPositionenAnzeigen();

			// Button auf sein ursprüngliches Aussehen stellen
			btposhinzu.setText("Hinzufügen");
			// Gutschrift deaktivieren
			gutschbtn.setChecked(false);
			// The credit flag applies to one position only, so it is cleared after each save.
			gutsch = false;
		}
	}

	/**
	 * Radio button handlers keep the two buttons exclusive and set brutto for the next PosHinzuf.
	 */
	public void NettoAusw(View view) {
		bruttobtn.setChecked(false);
		nettobtn.setChecked(true);
		brutto = false;
	}

	public void BruttoAusw(View view) {
		bruttobtn.setChecked(true);
		nettobtn.setChecked(false);
		brutto = true;
	}

	/**
	 * Toggles the credit flag on each click, since a single radio button cannot be unchecked by
	 * tapping it.
	 */
	public void GutschriftAusw(View view) {
		if (gutsch == false) {
			gutschbtn.setChecked(true);
			gutsch = true;
		} else {
			gutschbtn.setChecked(false);
			gutsch = false;
		}
	}

	private void findViewsById() {
		// EditText
		btposhinzu = (Button) findViewById(R.id.btposhinzu);
		eTArtikeltext = (EditText) findViewById(R.id.eTArtikeltext);
		eTMenge = (EditText) findViewById(R.id.eTMenge);
		eTSteuer = (EditText) findViewById(R.id.eTSteuer);
		eTPreis = (EditText) findViewById(R.id.eTPreis);
		bruttobtn = (RadioButton) findViewById(R.id.rBbrutto);
		nettobtn = (RadioButton) findViewById(R.id.rBnetto);
		gutschbtn = (RadioButton) findViewById(R.id.rBgutschrift);

		// ListView
		lPositionen = (ListView) findViewById(R.id.lVpositionen);

		// TextViews
		tVSummen = (TextView) findViewById(R.id.tVSummen);
	}

	/**
	 * Clears text, quantity and price but keeps the tax rate, which usually stays the same between
	 * positions.
	 */
	public void delETs() {
		eTArtikeltext.setText("");
		eTMenge.setText("");
		eTPreis.setText("");
	}

	/**
	 * Loads a stored position into the inputs for editing and switches the button caption to
	 * "Ändern". Stored numbers are locale-formatted text, so the dots used as grouping are dropped
	 * and the comma becomes a dot, e.g. "1.234,50" becomes "1234.50", which PosHinzuf can parse
	 * again.
	 */
	public void fillETs(String Artikeltext, String Menge, String UST,
			String Nettoeinzelpreis, String Bruttoeinzelpreis) {

		// Gutschriftpositionen erkennen, sie enthalten nun einmal ein "-"
		// Symbol, das nun aber stören würde
		if (Menge.startsWith("-")) {
			// The minus is removed here and restored through gutsch on save, so the quantity field
			// holds an unsigned number.
			gutsch = true;
			gutschbtn.setChecked(true);
			Menge = Menge.substring(1);
		}

		// Schauen wir nach einem Komma, es sollte nicht da sein
		try {
			Menge = Menge.replace(".", "");
			Menge = Menge.replace(",", ".");
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

		// Schauen wir nach einem Komma, es sollte nicht da sein
		try {
			UST = UST.replace(".", "");
			UST = UST.replace(",", ".");
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

		eTArtikeltext.setText(Artikeltext);
		eTMenge.setText(Menge);
		eTSteuer.setText(UST);
		btposhinzu.setText("Ändern");

		// Brutto oder netto, das ist hier die Frage!
		try {
			// Which unit price goes into the field follows the stored preference, not the radio
			// button state at the time.
			brutto = speicherdb.getBruttoNetto();
		} catch (Exception e) {
		}

		if (brutto) {

			bruttobtn.setChecked(true);
			nettobtn.setChecked(false);

			// Komma finden:
			try {
				Bruttoeinzelpreis = Bruttoeinzelpreis.replace(".", "");
				Bruttoeinzelpreis = Bruttoeinzelpreis.replace(",", ".");
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}

			eTPreis.setText(Bruttoeinzelpreis);
		} else {

			bruttobtn.setChecked(false);
			nettobtn.setChecked(true);
			
			// Komma finden:
			try {
				Nettoeinzelpreis = Nettoeinzelpreis.replace(".", "");
				Nettoeinzelpreis = Nettoeinzelpreis.replace(",", ".");
				
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
			
			eTPreis.setText(Nettoeinzelpreis);
		}

	}

	/**
	 * Rebuilds the list adapter from the database for the selected invoice; if the query fails the
	 * toast shows and the list is empty.
	 */
	public void lVPositionenAnzeigen() {
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		List<Position> PosList = new ArrayList<Position>();
		PosList.clear();
		try {
			PosList = positiondb.getRechpositionen(rechnungen.rechnungauswahl);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

		ArrayAdapter<Position> adapterPositionen = new ArrayAdapter<Position>(
				this, android.R.layout.simple_list_item_1, PosList);
		lPositionen.setAdapter(adapterPositionen);
		registerForContextMenu(lPositionen);

	}

	/**
	 * Reloads the positions in the same order as the displayed list so that the pressed row index
	 * maps to the same Position, then keeps its positionsnummer in wahl.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.positionoptionen, menu);
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		List<Position> PosList = new ArrayList<Position>();
		try {
			PosList = positiondb.getRechpositionen(rechnungen.rechnungauswahl);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

		ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(this, android.R.layout.simple_list_item_1, PosList);

		AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int positionauswahl = auswahl.position;

		Position position = new Position();
		position = adapter.getItem(positionauswahl);
		wahl = position.positionsnummer;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.positioncancel:
			Toast.makeText(this, "keine Position gelöscht !", Toast.LENGTH_LONG).show();
			return true;

		case R.id.positionbearbeiten:
			// The form is filled with the stored position; the next PosHinzuf call overwrites it
			// instead of adding a new one.
			posbearbeiten = true;// solange diese wahl aktiv ist, wird anstatt eines Hinzufügens ein Ändern ausgeführt
			Position position = new Position();
			try {
				position = positiondb.getEntry(wahl);
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
			Toast.makeText(this, "Position geholt !", Toast.LENGTH_LONG).show();
			fillETs(position.beschreibungstext, position.menge,
					position.umsatzsteuersatz, position.nettoeinzelpreis, position.bruttoeinzelpreis);
			return true;

		case R.id.positionloeschen:
			// Dialog id 40 is the confirmation built in onCreateDialog.
			showDialog(40);
			return true;

		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Reads the invoice total from the database, formats it with exactly two decimals and shows it
	 * with the currency abbreviation.
	 */
	public void SummePositionen() {
		double gesamtsumme = 0;
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		// Gesamtpreis holen
		try {
			gesamtsumme = positiondb.getGesamtpreis(rechnungen.rechnungauswahl);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		// formatieren
		NumberFormat formatpreis = NumberFormat.getNumberInstance();
		formatpreis.setMinimumFractionDigits(2);
		formatpreis.setMaximumFractionDigits(2);
		String ausgabe = formatpreis.format(gesamtsumme);
		tVSummen.setText(ausgabe + " [" + waehrg + "]");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;

		switch (id) {
		case (40): {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Position wirklich löschen!");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					RechnungenActivity rechnungen = (RechnungenActivity) getParent();
					// Deletes position wahl, lowers the invoice's position count, then clears any
					// edit state so the button adds again.
					positiondb.deleteEntry(wahl);
					rechnungdb.decreasePositions(rechnungen.rechnungauswahl);
					delETs();
					SummePositionen();
					lVPositionenAnzeigen();
					posbearbeiten = false;
					btposhinzu.setText("Hinzufügen");
				}
			});
			builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Toast.makeText(getApplicationContext(), "Position wird nicht gelöscht!", Toast.LENGTH_LONG).show();
				}
			});
			dialog = builder.create();
			dialog.show();
		}
		}
		return super.onCreateDialog(id);
	}

}
