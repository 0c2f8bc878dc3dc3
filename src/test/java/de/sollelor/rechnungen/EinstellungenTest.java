/*
 * Tests for the company data and settings screens. Values typed in and left with the back key or a
 * menu item must be stored, shown again when the screen reopens, and picked up by the positions
 * tab and the invoice PDF. The delete-all menu item must remove customers, invoices and positions
 * and set both counters back to 1.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import de.sollelor.rechnlite.R;

import org.junit.Test;

import java.io.File;

public class EinstellungenTest extends AppTest {

	/**
	 * The sixteen company fields. Each gets "Feld n", where n is its place in this array, and the
	 * test expects the first and the last to come back as entries 1 and 16.
	 */
	static final int[] FIRMENFELDER = { R.id.eTfirma, R.id.eTfirmeninhaber, R.id.eTfirmenanschrift, R.id.eTfirmenmail,
			R.id.eTfirmatelefon, R.id.eTfirmafax, R.id.eTfirmamobil, R.id.eTfirmasteuernummer, R.id.eTfirmaustnr,
			R.id.eTfirmenbank, R.id.eTfirmenkontoinh, R.id.eTfirmenktonr, R.id.eTfirmenktoblz, R.id.eTfirmaiban,
			R.id.eTfirmabic, R.id.eTfirmainternet };

	static void zurueck(Activity screen) {
		// Sends the back key straight to onKeyDown, where the screens save. The assertion then
		// checks that the screen also closes.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	void rechnungMitPosition() {
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "03.02.2026", 1);
		position(1, "Beratung", "2", "100,00", "119,00", "238,00");
		// Moves the invoice counter past invoice 1, as if the screens had created it.
		speicher.setRechnungAktuell(2);
	}

	String rechnungsPdf() throws Exception {
		PdfTest.fuer(PdfCreateActivity.class, 1);
		// The PDF is read only after the dialog shown last has been answered with its neutral
		// button.
		antwort(AlertDialog.BUTTON_NEUTRAL);
		return PdfTest.pdfText(new File(ordner, "Rechnung Nr 1 - Meier.pdf"));
	}

	@Test
	public void companyDataIsSavedOnBackAndPrinted() throws Exception {
		FirmendatenActivity firma = start(FirmendatenActivity.class);
		for (int i = 0; i < FIRMENFELDER.length; i++) {
			tippe(firma, FIRMENFELDER[i], "Feld " + (i + 1));
		}
		// Replaces one field's generic text with a full value, so the test can check the exact
		// IBAN line in the PDF.
		tippe(firma, R.id.eTfirmaiban, "DE02120300000000202051");
		zurueck(firma);

		assertEquals("Feld 1", einstellungen.getEntry(1));
		assertEquals("Feld 16", einstellungen.getEntry(16));
		// A fresh screen has to show the stored value, not just keep the typed one.
		assertEquals("Feld 16", text(start(FirmendatenActivity.class), R.id.eTfirmainternet));
		rechnungMitPosition();
		String pdf = rechnungsPdf();
		assertTrue(pdf.contains("Feld 1"));
		assertTrue(pdf.contains("IBAN: DE02120300000000202051"));
	}

	@Test
	public void deletingAllCustomersAndInvoicesResetsTheCounters() {
		rechnungMitPosition();
		speicher.setKundeAktuell(2);
		FirmendatenActivity firma = start(FirmendatenActivity.class);

		shadowOf(firma).clickMenuItem(R.id.deletekunden);
		// Confirms the delete-all dialog. The asserts below expect every table to be empty and
		// both counters to be back at 1.
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertFalse(kunden.KundennummerVorhanden(1));
		assertEquals(0, rechnungen.getAllEntries().size());
		assertEquals(0, positionen.getRechpositionen(1).size());
		assertEquals(1, speicher.getKundeAktuell());
		assertEquals(1, speicher.getRechnungAktuell());
	}

	@Test
	public void settingsAreSavedOnBackAndTakenUpByPositionsAndPdfs() throws Exception {
		rechnungMitPosition();
		EinstellungenActivity einstellungsScreen = start(EinstellungenActivity.class);
		// The folder stored in setup is shown in the field.
		assertEquals(ordner.getPath(), text(einstellungsScreen, R.id.eTpfad));
		assertTrue(((CheckBox) einstellungsScreen.findViewById(R.id.cBfusszeile)).isChecked());
		File neu = new File(ordner, "neu");
		tippe(einstellungsScreen, R.id.eTpfad, neu.getPath());
		tippe(einstellungsScreen, R.id.eTemail, "buero@example.org");
		tippe(einstellungsScreen, R.id.eTsteuersatz, "7");
		((CheckBox) einstellungsScreen.findViewById(R.id.cBfusszeile)).setChecked(false);
		((CheckBox) einstellungsScreen.findViewById(R.id.cBbrutto)).setChecked(true);
		((Spinner) einstellungsScreen.findViewById(R.id.sPwaehrung)).setSelection(44);
		// Position 44 of the currency spinner is expected to show as USD in the totals and in the
		// PDF.
		zurueck(einstellungsScreen);

		assertTrue(neu.isDirectory());
		assertEquals(neu.getPath(), einstellungen.getEntry(17));
		assertEquals("buero@example.org", einstellungen.getEntry(18));
		// No row existed for entry 18, so Init's first try block stopped there and the logo field
		// kept its empty default. Saving then inserted it as "".
		assertEquals("", einstellungen.getEntry(19));
		assertEquals("7", einstellungen.getEntry(20));
		assertEquals(0, speicher.getFZ());
		assertTrue(speicher.getBruttoNetto());
		assertEquals(44, speicher.getWaehrung());
		// The small-business box stayed clear, so slot 9 stores 0.
		assertEquals(0, speicher.getTAX());

		RechnungPositionenActivity tab = tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class);
		assertEquals("7", text(tab, R.id.eTSteuer));
		assertTrue(((RadioButton) tab.findViewById(R.id.rBbrutto)).isChecked());
		// The tab uses the gross prices, so the total is 2 × "119,00" = "238,00", followed by the
		// chosen currency.
		assertEquals("238,00 [USD]", text(tab, R.id.tVSummen));

		// The PDF is now written to the new folder, so rechnungsPdf must read it from there.
		ordner = neu;
		String pdf = rechnungsPdf();
		assertTrue(pdf.contains("[in USD]"));
		// With the footer box cleared, the PDF is expected to leave out the bank details.
		assertFalse(pdf.contains("Bankverbindung"));
	}

	@Test
	public void emptyVatRateFallsBackTo19AndASmallBusinessPrintsNoVat() throws Exception {
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "03.02.2026", 1);
		speicher.setRechnungAktuell(2);
		EinstellungenActivity einstellungsScreen = start(EinstellungenActivity.class);
		// An empty rate is saved as it is. The positions tab is expected to fall back to 19.
		tippe(einstellungsScreen, R.id.eTsteuersatz, "");
		zurueck(einstellungsScreen);
		assertEquals("19", text(tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class), R.id.eTSteuer));

		einstellungsScreen = start(EinstellungenActivity.class);
		((CheckBox) einstellungsScreen.findViewById(R.id.cBkleinunternehmer)).setChecked(true);
		zurueck(einstellungsScreen);
		// Checking the small-business box makes einstellungenSpeichern store the rate as "0",
		// whatever the field held.
		assertEquals("0", einstellungen.getEntry(20));
		assertEquals(1, speicher.getTAX());
		RechnungPositionenActivity tab = tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class);
		assertEquals("0", text(tab, R.id.eTSteuer));
		// The rate field is disabled for a small business, so no other rate can be typed in.
		assertFalse(tab.findViewById(R.id.eTSteuer).isEnabled());

		tippe(tab, R.id.eTArtikeltext, "Beratung");
		tippe(tab, R.id.eTMenge, "1");
		tippe(tab, R.id.eTPreis, "100");
		// Adds a position through the tab itself, so the PDF shows a price of "100,00" with no VAT
		// line.
		tab.findViewById(R.id.btposhinzu).performClick();
		String pdf = rechnungsPdf();
		assertFalse(pdf.contains("MwSt."));
		assertTrue(pdf.contains("100,00"));
	}

	@Test
	public void companyDataAndSettingsAreSavedWhenTheMenuLeavesTheScreen() {
		FirmendatenActivity firma = start(FirmendatenActivity.class);
		tippe(firma, R.id.eTfirmamobil, "0170 1234567");
		// Choosing a menu item saves first, so entry 7 is stored without pressing back.
		shadowOf(firma).clickMenuItem(R.id.kundenliste);
		assertEquals("0170 1234567", einstellungen.getEntry(7));

		EinstellungenActivity einstellungsScreen = start(EinstellungenActivity.class);
		tippe(einstellungsScreen, R.id.eTsteuersatz, "16");
		shadowOf(einstellungsScreen).clickMenuItem(R.id.dsliste);
		// The settings screen also saves before the menu starts the invoice list.
		assertEquals("16", einstellungen.getEntry(20));
	}
}
