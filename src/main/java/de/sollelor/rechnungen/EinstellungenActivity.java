package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.io.File;

/**
 * Screen for the settings: entries 17 (PDF folder), 18 (e-mail recipient), 19 (logo path, empty
 * prints the company name) and 20 (default VAT rate), and the slots 4 (footer), 5 (gross prices),
 * 7 (currency) and 9 (small business without VAT).
 */
public class EinstellungenActivity extends Activity {

	private EinstellungenDataSource datasource;
	private SpeicherDataSource speicherdb;

	public final int DEFAULT_EUR = 13;
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	/**
	 * Number of codes Waehrung knows, positions 0 to 46.
	 */
	public final int WAEHRUNGSANZAHL = 47;

	/**
	 * Values shown when nothing is stored yet: footer on, net prices, EUR, VAT rate 19.
	 */
	public String pfad = "";
	public String emailadresse = "";
	public String logopfad = "";
	public String steuersatz = "19";
	int fz = 1;
	boolean brutto = false;
	int waehrungId = DEFAULT_EUR;
	int tax = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		setContentView(R.layout.einstellungen);
		datasource = new EinstellungenDataSource(this);
		speicherdb = new SpeicherDataSource(this);
		Init();
	}

	/**
	 * Loads the stored values into the fields. A value that has no row yet keeps its default.
	 */
	public void Init() {
		try {
			pfad = datasource.getEntry(17);
			emailadresse = datasource.getEntry(18);
			logopfad = datasource.getEntry(19);
			steuersatz = datasource.getEntry(20);
		} catch (Exception e) {
		}
		try {
			fz = speicherdb.getFZ();
		} catch (Exception e) {
		}
		try {
			brutto = speicherdb.getBruttoNetto();
		} catch (Exception e) {
		}
		try {
			waehrungId = speicherdb.getWaehrung();
		} catch (Exception e) {
		}
		try {
			tax = speicherdb.getTAX();
		} catch (Exception e) {
		}

		// The spinner position is the currency number stored in slot 7.
		Waehrung waehrung = new Waehrung();
		String[] kuerzel = new String[WAEHRUNGSANZAHL];
		for (int i = 0; i < WAEHRUNGSANZAHL; i++) {
			kuerzel[i] = waehrung.getWaehrungskuerzel(i);
		}
		Spinner sPwaehrung = (Spinner) findViewById(R.id.sPwaehrung);
		sPwaehrung.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, kuerzel));
		sPwaehrung.setSelection(waehrungId);

		((EditText) findViewById(R.id.eTpfad)).setText(pfad);
		((EditText) findViewById(R.id.eTemail)).setText(emailadresse);
		((EditText) findViewById(R.id.eTlogo)).setText(logopfad);
		((EditText) findViewById(R.id.eTsteuersatz)).setText(steuersatz);
		((CheckBox) findViewById(R.id.cBfusszeile)).setChecked(fz == 1);
		((CheckBox) findViewById(R.id.cBbrutto)).setChecked(brutto);
		((CheckBox) findViewById(R.id.cBkleinunternehmer)).setChecked(tax == 1);
	}

	/**
	 * Writes all values with the update-then-insert pattern of the data sources. A small business
	 * prints no VAT, so its rate is stored as "0". The PDF folder is created when it is saved.
	 */
	public void einstellungenSpeichern() {
		pfad = ((EditText) findViewById(R.id.eTpfad)).getText().toString();
		emailadresse = ((EditText) findViewById(R.id.eTemail)).getText().toString();
		logopfad = ((EditText) findViewById(R.id.eTlogo)).getText().toString();
		steuersatz = ((EditText) findViewById(R.id.eTsteuersatz)).getText().toString();
		fz = ((CheckBox) findViewById(R.id.cBfusszeile)).isChecked() ? 1 : 0;
		brutto = ((CheckBox) findViewById(R.id.cBbrutto)).isChecked();
		waehrungId = ((Spinner) findViewById(R.id.sPwaehrung)).getSelectedItemPosition();
		tax = ((CheckBox) findViewById(R.id.cBkleinunternehmer)).isChecked() ? 1 : 0;
		if (tax == 1) {
			steuersatz = "0";
		}

		new File(pfad).mkdirs();

		try {
			if (datasource.updateEntry(17, pfad) == false)
				datasource.setEntry(17, pfad);
			if (datasource.updateEntry(18, emailadresse) == false)
				datasource.setEntry(18, emailadresse);
			if (datasource.updateEntry(19, logopfad) == false)
				datasource.setEntry(19, logopfad);
			if (datasource.updateEntry(20, steuersatz) == false)
				datasource.setEntry(20, steuersatz);
			if (speicherdb.updateFZ(fz) == 0)
				speicherdb.setFZ(fz);
			if (speicherdb.updateBruttoNetto(brutto) == 0)
				speicherdb.setBruttoNetto(brutto);
			if (speicherdb.updateWaehrung(waehrungId) == 0)
				speicherdb.setWaehrung(waehrungId);
			if (speicherdb.updateTAX(tax) == 0)
				speicherdb.setTAX(tax);
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// This screen is open already, and deleting all data is left to the other screens.
		menu.findItem(R.id.item4).setVisible(false);
		menu.findItem(R.id.einstellungen).setVisible(false);
		menu.findItem(R.id.deletekunden).setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// As on the company data screen, the current values are saved when an item is chosen.
		einstellungenSpeichern();
		switch (item.getItemId()) {
			case R.id.kundenanlegen:
				startActivity(new Intent(this, KundeAnlegenActivity.class));
				return true;
			case R.id.kundenliste:
				startActivity(new Intent(this, KundenListActivity.class));
				return true;
			case R.id.dsanlegen:
				RechnungAnlegen();
				return true;
			case R.id.dsliste:
				startActivity(new Intent(this, RechnungenListActivity.class));
				return true;
			case R.id.angebote:
				startActivity(new Intent(this, AngeboteActivity.class));
				return true;
			case R.id.offeneposten:
				startActivity(new Intent(this, OffenePostenActivity.class));
				return true;
			case R.id.umsaetze:
				startActivity(new Intent(this, UmsatzActivity.class));
				return true;
			case R.id.firmendaten:
				startActivity(new Intent(this, FirmendatenActivity.class));
				return true;
			case R.id.beenden:
				showDialog(10);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 10) {
			einstellungenSpeichern();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Applikation wird geschlossen!");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ActivityRegistry.finishAll();
				}
			});
			builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
				}
			});
			builder.create().show();
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves and then closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			einstellungenSpeichern();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the invoice screen for the newest customer, as on the company data screen.
	 */
	public void RechnungAnlegen() {
		int kundeauswahl;
		int rechnungauswahl = STARTNR_RECHNUNGEN;
		try {
			kundeauswahl = speicherdb.getKundeAktuell();
		} catch (Exception e) {
			kundeauswahl = STARTNR_KUNDEN;
			speicherdb.setKundeAktuell(kundeauswahl);
		}
		if (kundeauswahl == STARTNR_KUNDEN) {
			Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			rechnungauswahl = speicherdb.getRechnungAktuell();
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		Intent nextScreen = new Intent(this, RechnungenActivity.class);
		nextScreen.putExtra("kundeauswahl", kundeauswahl - 1);
		nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
		startActivity(nextScreen);
	}
}
