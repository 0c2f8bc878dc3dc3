/*
 * Robolectric tests of the invoice, offer and open-item list screens, run on customers, invoices
 * and positions written through the AppTest helpers before each screen starts. Each test starts a
 * list, acts on rows by tap or context menu, and checks the Intent the screen starts, its
 * "rechnungauswahl" extra, or the stored invoice and position data afterwards. The offer list is
 * expected to count only the row with status 2, and the open-item list only the rows with status 3
 * and 4.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import de.sollelor.rechnlite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListenTest extends AppTest {

	/**
	 * Takes the next Intent the screen started, checks that it targets the expected Activity class
	 * and returns it for checks on its extras; when nothing was started the Intent is null and the
	 * test fails at getComponent.
	 */
	static Intent gestartet(Activity screen, Class<?> erwartet) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(erwartet.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void invoiceListSearchHitIsTheInvoiceThatOpens() {
		kunde(1, "Meier", "Bremen");
		kunde(2, "Schulz", "Berlin");
		// Invoices 1 and 3 belong to customer 2 (Schulz) and invoice 2 to customer 1 (Meier), so
		// the search below must leave exactly invoice 2.
		rechnung(1, 2, "01.02.2026", 1);
		rechnung(2, 1, "02.02.2026", 1);
		rechnung(3, 2, "03.02.2026", 1);
		RechnungenListActivity liste = start(RechnungenListActivity.class);
		ListView rechnungsListe = (ListView) liste.findViewById(R.id.lVRechnung);
		assertEquals("Anzahl Rechnungen: 3", text(liste, R.id.tVstatuszeilerechn));

		tippe(liste, R.id.eTrechnungsuche, "Meier");
		// The search handler is called directly with a null View, which it must accept.
		liste.RechnungSuche(null);
		assertEquals(1, rechnungsListe.getCount());

		// Row 0 of the filtered list is invoice 2, while row 0 of the full list would be invoice
		// 1; expecting 2 here shows that taps and the context menu both read the filtered rows.
		shadowOf(rechnungsListe).performItemClick(0);
		assertEquals(2, gestartet(liste, RechnungenActivity.class).getIntExtra("rechnungauswahl", 0));
		kontext(liste, rechnungsListe, 0, R.id.pdf);
		assertEquals(2, gestartet(liste, PdfCreateActivity.class).getIntExtra("rechnungauswahl", 0));
	}

	@Test
	public void customersInvoicesPaidStatusResetNewAndDeleteWithPositions() {
		kunde(1, "Meier", "Bremen");
		kunde(2, "Schulz", "Berlin");
		rechnung(1, 1, "01.02.2026", 5);
		rechnung(2, 1, "02.02.2026", 3);
		position(2, "Beratung", "2", "100,00", "119,00", "238,00");
		rechnung(3, 2, "03.02.2026", 1);
		speicher.setRechnungAktuell(4);
		// The "kundeauswahl" extra limits the list to customer 1, so invoice 3 of customer 2 is
		// left out and two rows remain.
		Intent meier = new Intent(RuntimeEnvironment.getApplication(), RechnungenListActivity.class).putExtra("kundeauswahl", 1);
		RechnungenListActivity liste = start(RechnungenListActivity.class, meier);
		ListView rechnungsListe = (ListView) liste.findViewById(R.id.lVRechnung);
		assertEquals(2, rechnungsListe.getCount());

		// a paid invoice opens as PDF, not for editing
		shadowOf(rechnungsListe).performItemClick(0);
		assertEquals(1, gestartet(liste, PdfCreateActivity.class).getIntExtra("rechnungauswahl", 0));

		// Row 0 is invoice 1, stored with status 5; confirming the status entry sets it back to 1.
		kontext(liste, rechnungsListe, 0, R.id.status);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rechnungen.getStatus(1));

		// Row 1 is invoice 2; confirming the delete must also remove its one position.
		kontext(liste, rechnungsListe, 1, R.id.delete);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertFalse(rechnungen.RechnungsnummerVorhanden(2));
		assertEquals(0, positionen.getRechpositionen(2).size());

		// The context entry "neu" opens the invoice number held by the counter, set to 4 above.
		kontext(liste, rechnungsListe, 0, R.id.neu);
		assertEquals(4, gestartet(liste, RechnungenActivity.class).getIntExtra("rechnungauswahl", 0));
		// saving invoice 4 moves the counter on; the next "neu" must not open 4 again
		speicher.updateRechnungAktuell(5);
		kontext(liste, rechnungsListe, 0, R.id.neu);
		assertEquals(5, gestartet(liste, RechnungenActivity.class).getIntExtra("rechnungauswahl", 0));
	}

	@Test
	public void offersShowCountAndSumAndOpenPrintOrDelete() {
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "01.02.2026", 2);
		position(1, "Beratung", "2", "100,00", "119,00", "238,00");
		position(1, "Material", "10", "1.000,00", "1.190,00", "11.900,00");
		rechnung(2, 1, "02.02.2026", 3);
		AngeboteActivity angebote = start(AngeboteActivity.class);
		ListView liste = (ListView) angebote.findViewById(R.id.lVRechnung);

		// Only invoice 1 is counted; its two positions give 238,00 + 11.900,00 = 12.138,00.
		assertEquals("Anzahl Angebote: 1\n\nSumme Angebote: 12.138,00[EUR]", text(angebote, R.id.tVstatuszeilerechn));
		shadowOf(liste).performItemClick(0);
		assertEquals(1, gestartet(angebote, RechnungenActivity.class).getIntExtra("rechnungauswahl", 0));
		kontext(angebote, liste, 0, R.id.pdf);
		assertEquals(1, gestartet(angebote, PdfCreateActivity.class).getIntExtra("rechnungauswahl", 0));
		kontext(angebote, liste, 0, R.id.delete);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertFalse(rechnungen.RechnungsnummerVorhanden(1));
		assertEquals(0, positionen.getRechpositionen(1).size());
	}

	@Test
	public void openItemsShowCountAndSumAndAreMarkedPaid() {
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "01.02.2026", 3);
		position(1, "Beratung", "2", "100,00", "119,00", "238,00");
		rechnung(2, 1, "02.02.2026", 4);
		position(2, "Material", "1", "100,00", "119,00", "119,00");
		position(2, "Gutschrift", "-1", "50,00", "59,50", "59,50");
		rechnung(3, 1, "03.02.2026", 5);
		OffenePostenActivity offen = start(OffenePostenActivity.class);
		ListView liste = (ListView) offen.findViewById(R.id.lVRechnung);

		// Invoices 1 and 2 are counted: 238,00 plus, for invoice 2, 119,00 less the credit of
		// 59,50 (quantity -1), so 238,00 + 59,50 = 297,50; invoice 3 with status 5 is left out.
		assertEquals("Anzahl offene Rechnungen: 2\n\nSumme offener Posten: 297,50[EUR]", text(offen, R.id.tVstatuszeilerechn));
		shadowOf(liste).performItemClick(1);
		assertEquals(2, gestartet(offen, RechnungenActivity.class).getIntExtra("rechnungauswahl", 0));

		// The status entry on row 1 sets invoice 2 to 5 with no dialog, as no answer is given
		// before the check.
		kontext(offen, liste, 1, R.id.status);
		assertEquals(5, rechnungen.getStatus(2));
		kontext(offen, liste, 0, R.id.pdf);
		assertEquals(1, gestartet(offen, PdfCreateActivity.class).getIntExtra("rechnungauswahl", 0));
		kontext(offen, liste, 0, R.id.delete);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertFalse(rechnungen.RechnungsnummerVorhanden(1));
	}
}
