/*
 * Robolectric tests of the sales screen UmsatzActivity, which lists paid invoices and lets rows be
 * marked by date range, number range or tapping, then hands the marked ones to ULPdfCreateActivity
 * for printing. The @Before method stores three invoices with status 5 and one with status 3; only
 * the three are listed, in the order 1, 2, 3, with sums 119,00, 238,00 and 357,00.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;

import de.sollelor.rechnlite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class UmsatzTest extends AppTest {

	UmsatzActivity umsatz;
	ListView liste;

	@Before
	public void dreiBezahlteRechnungen() {
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "10.01.2026", 5);
		position(1, "Beratung", "1", "100,00", "119,00", "119,00");
		rechnung(2, 1, "15.02.2026", 5);
		position(2, "Beratung", "2", "100,00", "119,00", "238,00");
		rechnung(3, 1, "20.03.2026", 5);
		position(3, "Beratung", "3", "100,00", "119,00", "357,00");
		rechnung(4, 1, "16.02.2026", 3);
		umsatz = start(UmsatzActivity.class);
		liste = (ListView) umsatz.findViewById(R.id.lVRechnung);
	}

	/**
	 * Sets the date in the latest picker, checks the title that prompts for it, confirms and runs
	 * the looper so the answer is handled.
	 */
	void datum(String titel, int jahr, int monat, int tag) {
		MyDatePickerDialog dialog = (MyDatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(jahr, monat, tag);
		assertEquals(titel, shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean[] markiert() {
		// Row marks, index 0 being invoice 1.
		return new boolean[] { liste.isItemChecked(0), liste.isItemChecked(1), liste.isItemChecked(2) };
	}

	@Test
	public void markingByAReversedDateRangeThenPrintingTheSalesList() throws Exception {
		assertEquals(3, liste.getCount());

		kontext(umsatz, liste, 0, R.id.neu);
		// Month 2 counts from 0, so the start is 20.03.2026, which the second picker's title
		// repeats.
		datum("VON ?", 2026, 2, 20);
		// The end 01.02.2026 lies before the start; the range is swapped and marks invoices 2 and
		// 3: 238,00 + 357,00 = 595,00.
		datum("VON 20.03.2026 BIS ?", 2026, 1, 1);

		assertArrayEquals(new boolean[] { false, true, true }, markiert());
		umsatz.onWindowFocusChanged(true);
		assertTrue(text(umsatz, R.id.tVstatuszeilerechn).contains("Anzahl markierte Rechnungen: 2"));
		assertTrue(text(umsatz, R.id.tVstatuszeilerechn).contains("Summe markierte Rechnungen: 595,00[EUR]"));

		// The delete entry starts the print screen with the numbers of the marked invoices.
		kontext(umsatz, liste, 0, R.id.delete);
		Intent drucken = shadowOf(umsatz).getNextStartedActivity();
		assertArrayEquals(new int[] { 2, 3 }, drucken.getIntArrayExtra("rechnungsnummern"));

		ULPdfCreateActivity pdf = start(ULPdfCreateActivity.class, drucken);
		String text = PdfTest.pdfText(new File(ordner, "Umsatzliste.pdf"));
		// The period runs from the first to the last marked invoice date, not the picked dates,
		// and invoice 1's 119,00 is absent.
		assertTrue(text.contains("Umsatzliste vom 15.02.2026 bis 20.03.2026"));
		assertTrue(text.contains("595,00"));
		assertFalse(text.contains("119,00"));
		assertEquals(0, speicher.getPDFAktuell());
		// The finished list is handed on by its full path.
		assertEquals(ordner + "/Umsatzliste.pdf", shadowOf(pdf).getNextStartedActivity().getStringExtra("net.sf.andpdf.extra.PDFFILENAME"));
	}

	@Test
	public void markingByAReversedNumberRange() {
		kontext(umsatz, liste, 0, R.id.status);
		((NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setValue(2);
		antwort(AlertDialog.BUTTON_POSITIVE);
		((NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setValue(1);
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertArrayEquals(new boolean[] { false, true, true }, markiert());
		kontext(umsatz, liste, 0, R.id.delete);
		assertArrayEquals(new int[] { 2, 3 }, shadowOf(umsatz).getNextStartedActivity().getIntArrayExtra("rechnungsnummern"));
	}

	@Test
	public void rowsTappedAfterAContextMenuStayMarkedWhenFocusChanges() {
		// The cancel entry marks nothing; a row tapped afterwards must keep its mark across focus
		// changes.
		kontext(umsatz, liste, 0, R.id.cancel);
		umsatz.onWindowFocusChanged(true);
		shadowOf(liste).performItemClick(1);
		umsatz.onWindowFocusChanged(false);

		assertArrayEquals(new boolean[] { false, true, false }, markiert());
		// Only invoice 2 is marked, so the sum is 238,00.
		assertTrue(text(umsatz, R.id.tVstatuszeilerechn).contains("Summe markierte Rechnungen: 238,00[EUR]"));
	}

	@Test
	public void deletingAllDataEmptiesTheSalesList() {
		// Confirming this entry clears all data; after focus returns the list is empty and both
		// figures are zero.
		shadowOf(umsatz).clickMenuItem(R.id.deletekunden);
		antwort(AlertDialog.BUTTON_POSITIVE);
		umsatz.onWindowFocusChanged(true);

		assertEquals(0, liste.getCount());
		assertTrue(text(umsatz, R.id.tVstatuszeilerechn).contains("Anzahl bezahlte Rechnungen: 0"));
		assertTrue(text(umsatz, R.id.tVstatuszeilerechn).contains("Umsatzsumme: 0,00[EUR]"));
	}
}
