/*
 * Base class for the Robolectric screen tests, shared by the test classes that extend it. Before
 * each test it sets the German locale, creates a temporary PDF folder and stores its path as
 * settings entry 17. It also opens the five data sources on the test application, so tests can
 * seed customers, invoices and positions directly and read back what the screens stored. The
 * static helpers drive screens the way a user would: start an activity through its lifecycle,
 * long-press for a context menu, start a tab child under the invoice screen, type text and press a
 * dialog button.
 */
package de.sollelor.rechnungen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Locale;

/**
 * Shared host for the screen tests: a German device, the PDF folder (entry 17) in a temporary
 * folder, and the few steps a user takes (start a screen, long-press a row, answer a dialog).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, so PDFs written by one
	 * test never show up in another.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	File ordner;
	EinstellungenDataSource einstellungen;
	SpeicherDataSource speicher;
	KundenDataSource kunden;
	RechnungDataSource rechnungen;
	PositionenDataSource positionen;

	@Before
	public void geraet() throws Exception {
		// The assertions compare German texts and comma decimals such as "238,00", so the locale
		// is fixed before any screen is started.
		Locale.setDefault(Locale.GERMANY);
		ordner = temp.newFolder("pdf");
		einstellungen = new EinstellungenDataSource(RuntimeEnvironment.getApplication());
		speicher = new SpeicherDataSource(RuntimeEnvironment.getApplication());
		kunden = new KundenDataSource(RuntimeEnvironment.getApplication());
		rechnungen = new RechnungDataSource(RuntimeEnvironment.getApplication());
		positionen = new PositionenDataSource(RuntimeEnvironment.getApplication());
		// Entry 17 is the PDF folder that the settings screen shows. Pointing it at the temporary
		// folder keeps every generated PDF inside it.
		einstellungen.setEntry(17, ordner.getAbsolutePath());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views and lists exist before the test reads them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Long-presses row position of list and chooses item in the context menu that opens. */
	static boolean kontext(Activity screen, AdapterView<?> list, int position, int item) {
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		// The row is taken from the list's children, so the position must be a row that is
		// currently laid out on screen.
		View row = list.getChildAt(position);
		// The position is passed both as position and as id, so a screen reading either one gets
		// the same number.
		screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(row, position, position));
		return screen.onContextItemSelected(menu.findItem(item));
	}

	/** Long-presses a field that opens a context menu and chooses item. */
	static boolean kontext(Activity screen, View feld, int item) {
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		// No menu info is passed, because a plain field has no row. The screen's handler must cope
		// with null here.
		screen.onCreateContextMenu(menu, feld, null);
		return screen.onContextItemSelected(menu.findItem(item));
	}

	/** Starts the tab child of the invoice screen as the tab host does, with the screen as parent. */
	static <T extends Activity> T tab(RechnungenActivity rechnung, String tag, Class<T> screen) {
		TabHost host = (TabHost) rechnung.findViewById(android.R.id.tabhost);
		// Takes the intent that the tab host registered for the tag, so the child gets the same
		// extras as when the host starts it.
		Intent intent = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		// The parent is set before setup, so the child already finds the invoice screen as its
		// parent while onCreate runs.
		shadowOf(controller.get()).setParent(rechnung);
		return controller.setup().get();
	}

	static RechnungenActivity rechnungsScreen(int kundeauswahl, int rechnungauswahl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechnungenActivity.class);
		intent.putExtra("kundeauswahl", kundeauswahl);
		intent.putExtra("rechnungauswahl", rechnungauswahl);
		return start(RechnungenActivity.class, intent);
	}

	static void tippe(Activity screen, int feld, String text) {
		((EditText) screen.findViewById(feld)).setText(text);
	}

	static String text(Activity screen, int feld) {
		return ((TextView) screen.findViewById(feld)).getText().toString();
	}

	/** Presses the button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog shown last. */
	static void antwort(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Running the main looper lets the work posted by the click finish before the test asserts
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void kunde(int nr, String name, String stadt) {
		Kunde kunde = new Kunde();
		kunde.kundennummer = nr;
		kunde.kundefirmenname = "";
		kunde.kundename = name;
		kunde.kundeanschrift = "Hauptstr. " + nr;
		// The postal code is derived from the number, so customer 3 gets "10003".
		kunde.kundeplz = "1000" + nr;
		kunde.kundestadt = stadt;
		kunde.kundeland = "DE - Deutschland";
		kunde.status = true;
		kunden.setEntry(kunde);
	}

	void rechnung(int nr, int kunde, String datum, int status) {
		Rechnung rechnung = new Rechnung();
		rechnung.rechnungsnummer = nr;
		rechnung.kundennummer = kunde;
		rechnung.rechnungsdatum = datum;
		rechnung.lieferdatum = datum;
		rechnung.rechnungfristen = "Zahlbar sofort.";
		rechnung.rechnunganmerkung = "";
		rechnung.rechnungsonstiges = "";
		rechnung.status = status;
		rechnungen.setEntry(rechnung);
	}

	/** A position as the positions tab stores it: German number text, total = gross x quantity. */
	void position(int rechnung, String text, String menge, String netto, String brutto, String gesamt) {
		// Uses the default VAT rate "19".
		position(rechnung, text, menge, netto, "19", brutto, gesamt);
	}

	void position(int rechnung, String text, String menge, String netto, String steuer, String brutto, String gesamt) {
		Position position = new Position();
		position.rechnungsnummer = rechnung;
		position.beschreibungstext = text;
		position.menge = menge;
		position.nettoeinzelpreis = netto;
		position.umsatzsteuersatz = steuer;
		position.bruttoeinzelpreis = brutto;
		position.gesamtpreis = gesamt;
		positionen.setEntry(position);
		// Each stored position also raises the invoice's position counter, as the positions tab
		// does when it adds a row.
		rechnungen.increasePositions(rechnung);
	}
}
