/*
 * Robolectric tests of the invoice editing screen and its tabs: the header tab that takes invoice
 * numbers and dates, the positions tab that prices and sums lines, the article picker and the text
 * tab. Most tests first call kundeMitZaehler and then open a tab of RechnungenActivity for
 * customer 1 and an invoice number. Prices are typed with a dot as decimal point and come back
 * stored with a comma. Checks read back the stored Rechnung and Position rows and the invoice
 * counter in speicher.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import de.sollelor.rechnlite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RechnungTest extends AppTest {

	/** The header tab of a new invoice for customer 1, with the counter at its stored value. */
	RechnungKopfActivity neuerKopf() {
		// The counter is read on each call, so once a number is taken the next header opens on the
		// new counter value.
		return tab(rechnungsScreen(1, speicher.getRechnungAktuell()), "one", RechnungKopfActivity.class);
	}

	/**
	 * Every header test starts from this state: invoice counter 1 and no stored invoice.
	 */
	void kundeMitZaehler() {
		kunde(1, "Meier", "Bremen");
		speicher.setKundeAktuell(2);
		speicher.setRechnungAktuell(1);
	}

	@Test
	public void creatingAnInvoiceHeaderThenTheNumberOpensThePdfScreen() {
		kundeMitZaehler();
		RechnungKopfActivity kopf = neuerKopf();

		kopf.findViewById(R.id.eTrechnungsdatum).performClick();
		DatePickerDialog datum = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 1 is February and the field must show
		// 03.02.2026.
		datum.updateDate(2026, 1, 3);
		datum.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Running the pending main-looper tasks lets the picked date reach the field before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("03.02.2026", text(kopf, R.id.eTrechnungsdatum));

		// The context entry "rechneu" stores invoice 1 under the counter value with the picked
		// date and status 1, then moves the counter to 2.
		kontext(kopf, kopf.findViewById(R.id.eTRechnungsnr), R.id.rechneu);

		Rechnung rechnung = rechnungen.getEntry(1);
		assertEquals(1, rechnung.kundennummer);
		assertEquals("03.02.2026", rechnung.rechnungsdatum);
		assertEquals(1, rechnung.status);
		assertEquals(2, speicher.getRechnungAktuell());

		// Once the number is stored, tapping the number field opens the PDF screen for that
		// invoice.
		kopf.findViewById(R.id.eTRechnungsnr).performClick();
		Intent pdf = shadowOf(kopf).getNextStartedActivity();
		assertEquals(PdfCreateActivity.class.getName(), pdf.getComponent().getClassName());
		assertEquals(1, pdf.getIntExtra("rechnungauswahl", 0));
	}

	@Test
	public void invoiceNumberRules() {
		kundeMitZaehler();

		// typed above the counter (1): stored, the counter moves past it
		RechnungKopfActivity kopf = neuerKopf();
		tippe(kopf, R.id.eTRechnungsnr, "5");
		kontext(kopf, kopf.findViewById(R.id.eTRechnungsnr), R.id.neurechnr);
		assertTrue(rechnungen.RechnungsnummerVorhanden(5));
		// 5 lies above the counter value 1, so the counter becomes 5 + 1 = 6.
		assertEquals(6, speicher.getRechnungAktuell());

		// a gap below the counter: stored, the counter stays
		kopf = neuerKopf();
		tippe(kopf, R.id.eTRechnungsnr, "3");
		kontext(kopf, kopf.findViewById(R.id.eTRechnungsnr), R.id.neurechnr);
		assertTrue(rechnungen.RechnungsnummerVorhanden(3));
		// 3 lies below 6, so the counter keeps its value.
		assertEquals(6, speicher.getRechnungAktuell());

		// a taken number is refused
		kopf = neuerKopf();
		tippe(kopf, R.id.eTRechnungsnr, "3");
		kontext(kopf, kopf.findViewById(R.id.eTRechnungsnr), R.id.neurechnr);
		assertEquals("Diese Rechnungsnummer kann nicht mehr vergeben werden !", ShadowToast.getTextOfLatestToast());

		// not a number
		kopf = neuerKopf();
		tippe(kopf, R.id.eTRechnungsnr, "x");
		kontext(kopf, kopf.findViewById(R.id.eTRechnungsnr), R.id.neurechnr);
		assertEquals("Falsche Eingabe bei Rechnungsnummer !", ShadowToast.getTextOfLatestToast());
		// Only numbers 5 and 3 were stored; the refused entry and the invalid one add nothing.
		assertEquals(2, rechnungen.getAllEntries().size());
	}

	/** The positions tab of the existing invoice 1 (counter 2). */
	RechnungPositionenActivity positionenTab() {
		// Invoice 1 is stored and the counter moved to 2, so the tab opens on an existing invoice
		// and positions can be added.
		kundeMitZaehler();
		rechnung(1, 1, "03.02.2026", 1);
		speicher.updateRechnungAktuell(2);
		return tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class);
	}

	/**
	 * Fills text, quantity and price and presses the add button; in edit mode that button reads
	 * "Ändern" and updates the row instead.
	 */
	void hinzu(RechnungPositionenActivity tab, String text, String menge, String preis) {
		tippe(tab, R.id.eTArtikeltext, text);
		tippe(tab, R.id.eTMenge, menge);
		tippe(tab, R.id.eTPreis, preis);
		tab.findViewById(R.id.btposhinzu).performClick();
	}

	@Test
	public void positionsAreComputedNetGrossAndCreditAndSummed() {
		RechnungPositionenActivity tab = positionenTab();
		// The tax field starts at 19, the rate used for every price below.
		assertEquals("19", text(tab, R.id.eTSteuer));

		hinzu(tab, "Beratung", "2", "100");
		// After the gross button the price counts as gross: 119 / 1,19 = 100,00 net and 1.5 × 119
		// = 178,50.
		tab.findViewById(R.id.rBbrutto).performClick();
		hinzu(tab, "Material", "1.5", "119");
		// The credit button stores quantity -1, and 59.5 is 50,00 net at 19 %; the sum is 238,00 +
		// 178,50 - 59,50 = 357,00.
		tab.findViewById(R.id.rBgutschrift).performClick();
		hinzu(tab, "Rabatt", "1", "59.5");

		List<Position> liste = positionen.getRechpositionen(1);
		assertEquals("100,00", liste.get(0).nettoeinzelpreis);
		assertEquals("119,00", liste.get(0).bruttoeinzelpreis);
		assertEquals("238,00", liste.get(0).gesamtpreis);
		assertEquals("1,5", liste.get(1).menge);
		assertEquals("100,00", liste.get(1).nettoeinzelpreis);
		assertEquals("178,50", liste.get(1).gesamtpreis);
		assertEquals("-1", liste.get(2).menge);
		assertEquals("50,00", liste.get(2).nettoeinzelpreis);
		// The invoice's positionen field follows the number of stored positions.
		assertEquals(3, rechnungen.getEntry(1).positionen);
		assertEquals("357,00 [EUR]", text(tab, R.id.tVSummen));
		assertEquals(3, ((ListView) tab.findViewById(R.id.lVpositionen)).getCount());
	}

	@Test
	public void positionsCanBeEditedAndDeleted() {
		RechnungPositionenActivity tab = positionenTab();
		hinzu(tab, "Beratung", "2", "100");
		hinzu(tab, "Material", "1", "10");
		ListView liste = (ListView) tab.findViewById(R.id.lVpositionen);

		// Editing loads the row into the fields, with the net price written with a dot, and
		// relabels the button.
		kontext(tab, liste, 0, R.id.positionbearbeiten);
		assertEquals("Beratung", text(tab, R.id.eTArtikeltext));
		assertEquals("100.00", text(tab, R.id.eTPreis));
		assertEquals("Ändern", text(tab, R.id.btposhinzu));
		// Only the quantity changes: 3 × 119,00 = 357,00, and the row is updated in place, so
		// there are still two positions.
		tippe(tab, R.id.eTMenge, "3");
		tab.findViewById(R.id.btposhinzu).performClick();
		assertEquals("357,00", positionen.getRechpositionen(1).get(0).gesamtpreis);
		assertEquals(2, positionen.getRechpositionen(1).size());

		// Deleting row 1 (1 × 11,90) leaves the sum at 357,00 and the position count at 1.
		kontext(tab, liste, 1, R.id.positionloeschen);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, positionen.getRechpositionen(1).size());
		assertEquals(1, rechnungen.getEntry(1).positionen);
		assertEquals("357,00 [EUR]", text(tab, R.id.tVSummen));
	}

	@Test
	public void positionInputIsChecked() {
		kundeMitZaehler();
		// Counter 1 with no invoice 1 stored yet, so adding a position is refused.
		RechnungPositionenActivity neu = tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class);
		hinzu(neu, "Beratung", "1", "10");
		assertEquals("Erst muss eine Rechnungsnummer angelegt sein !", ShadowToast.getTextOfLatestToast());

		rechnung(1, 1, "03.02.2026", 1);
		speicher.updateRechnungAktuell(2);
		RechnungPositionenActivity tab = tab(rechnungsScreen(1, 1), "two", RechnungPositionenActivity.class);
		hinzu(tab, "", "1", "10");
		assertEquals("Alle Felder müssen ausgefüllt sein !", ShadowToast.getTextOfLatestToast());
		// A rate that is not a number is refused; none of the three attempts stores a position.
		tippe(tab, R.id.eTSteuer, "neunzehn");
		hinzu(tab, "Beratung", "1", "10");
		assertEquals("Falsche Eingabe beim Umsatzsteuersatz !", ShadowToast.getTextOfLatestToast());
		assertEquals(0, positionen.getRechpositionen(1).size());
	}

	@Test
	public void anArticleFromEarlierPositionsIsAddedWithQuantityOne() {
		RechnungPositionenActivity tab = positionenTab();
		hinzu(tab, "Schraube", "10", "1");
		hinzu(tab, "Dübel", "5", "2");
		rechnung(2, 1, "04.02.2026", 1);

		// A long click on the article text field starts the article picker for the current invoice
		// 1.
		tab.findViewById(R.id.eTArtikeltext).performLongClick();
		Intent artikel = shadowOf(tab).getNextStartedActivity();
		assertEquals(1, artikel.getIntExtra("rechnungauswahl", 0));

		// The picker is started by hand for invoice 2, so its pick must land on that invoice and
		// not on the one the articles came from.
		Intent fuerZwei = new Intent(RuntimeEnvironment.getApplication(), ArtikelListActivity.class).putExtra("rechnungauswahl", 2);
		ArtikelListActivity auswahl = start(ArtikelListActivity.class, fuerZwei);
		// Searching "Schr" leaves only the article taken from invoice 1's positions.
		tippe(auswahl, R.id.eTartikelsuche, "Schr");
		((TextView) auswahl.findViewById(R.id.eTartikelsuche)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		ListView liste = (ListView) auswahl.findViewById(R.id.lVArtikel);
		assertEquals(1, liste.getCount());
		// Picking adds the article with quantity 1 at its gross unit price, 1,00 × 1,19 = 1,19,
		// raises the count to 1 and closes the picker.
		shadowOf(liste).performItemClick(0);

		Position neu = positionen.getRechpositionen(2).get(0);
		assertEquals("Schraube", neu.beschreibungstext);
		assertEquals("1", neu.menge);
		assertEquals("1,19", neu.gesamtpreis);
		assertEquals(1, rechnungen.getEntry(2).positionen);
		assertTrue(auswahl.isFinishing());
	}

	@Test
	public void invoiceTextsAreStoredWithTheInvoice() {
		kundeMitZaehler();
		rechnung(1, 1, "03.02.2026", 1);
		speicher.updateRechnungAktuell(2);
		RechnungenActivity rechnung = rechnungsScreen(1, 1);
		org.robolectric.android.controller.ActivityController<RechnungTexteActivity> texte =
				Robolectric.buildActivity(RechnungTexteActivity.class, new Intent());
		// The invoice screen is set as the tab's parent before setup, so the tab works on invoice
		// 1 as it would inside the tab host.
		shadowOf(texte.get()).setParent(rechnung);
		RechnungTexteActivity tab = texte.setup().get();

		assertTrue(((CheckBox) tab.findViewById(R.id.cBfristen)).isChecked());
		tippe(tab, R.id.eTfristen, "Zahlbar in 14 Tagen.");
		((CheckBox) tab.findViewById(R.id.cBanmerkungen)).setChecked(true);
		tippe(tab, R.id.eTanmerkungen, "Danke!");
		// Pausing the tab stores both texts; the field left alone stays an empty string.
		texte.pause();

		assertEquals("Zahlbar in 14 Tagen.", rechnungen.getEntry(1).rechnungfristen);
		assertEquals("Danke!", rechnungen.getEntry(1).rechnunganmerkung);
		assertEquals("", rechnungen.getEntry(1).rechnungsonstiges);
	}

	@Test
	public void aPositionDeletedWhileBeingEditedEndsTheEdit() {
		RechnungPositionenActivity tab = positionenTab();
		hinzu(tab, "Beratung", "2", "100");
		ListView liste = (ListView) tab.findViewById(R.id.lVpositionen);
		kontext(tab, liste, 0, R.id.positionbearbeiten);
		// Deleting the row being edited must end edit mode, so the next add creates a new position
		// rather than updating the deleted one.
		kontext(tab, liste, 0, R.id.positionloeschen);
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Hinzufügen", text(tab, R.id.btposhinzu));
		hinzu(tab, "Kranmiete", "1", "100");
		assertEquals("Kranmiete", positionen.getRechpositionen(1).get(0).beschreibungstext);
		assertEquals(1, rechnungen.getEntry(1).positionen);
	}
}
