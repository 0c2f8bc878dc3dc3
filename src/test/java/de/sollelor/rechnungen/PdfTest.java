/*
 * Robolectric tests of the PDF screens: they start PdfCreateActivity or ZEPdfCreateActivity for an
 * invoice, answer the type dialog, read the written file back with iText, and check its text, the
 * stored status and the mail Intent produced after the viewer closes. The @Before method stores a
 * sender name, a recipient address, customer 1 and invoice 1 with status 1 and two positions
 * totalling 238,00 + 11,90 = 249,90. In these tests the neutral answer writes an invoice (status
 * 3, or 4 once sent), the negative one an offer (status 2, unchanged when sent) and the positive
 * one a paid invoice (status 5).
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import de.sollelor.rechnlite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class PdfTest extends AppTest {

	@Before
	public void rechnungMitPositionen() {
		einstellungen.setEntry(1, "Muster GmbH");
		einstellungen.setEntry(18, "buero@example.org");
		einstellungen.setEntry(19, "");
		kunde(1, "Meier", "Bremen");
		rechnung(1, 1, "03.02.2026", 1);
		position(1, "Beratung", "2", "100,00", "119,00", "238,00");
		position(1, "Material", "1", "10,00", "11,90", "11,90");
	}

	/**
	 * Joins the extracted text of every page, numbered from 1 as PdfReader counts them, so a
	 * search does not depend on which page holds a word.
	 */
	static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int seite = 1; seite <= reader.getNumberOfPages(); seite++) {
			text.append(PdfTextExtractor.getTextFromPage(reader, seite)).append('\n');
		}
		reader.close();
		return text.toString();
	}

	/**
	 * Starts the given screen with the invoice number in the "rechnungauswahl" extra, the key the
	 * screens read their invoice from.
	 */
	static <T extends Activity> T fuer(Class<T> screen, int rechnung) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("rechnungauswahl", rechnung));
	}

	/** Opens the viewer that the PDF screen started, presses Back and answers the send question. */
	static Intent senden(Activity pdfScreen, int antwort) {
		Intent viewer = shadowOf(pdfScreen).getNextStartedActivity();
		PdfViewActivity ansicht = start(PdfViewActivity.class, viewer);
		// Back on the viewer raises the send question that antwort answers next.
		ansicht.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		antwort(antwort);
		assertTrue(ansicht.isFinishing());
		Intent chooser = shadowOf(ansicht).getNextStartedActivity();
		// The chooser wraps the mail Intent in EXTRA_INTENT; null means no chooser was started, as
		// when the send question is declined.
		return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Builds a file URI in the same form as the attachment URIs in the mail Intents, so the two
	 * compare equal.
	 */
	Uri datei(String name) {
		return Uri.parse("file://" + ordner + "/" + name);
	}

	@Test
	public void invoicePdfIsWrittenAndSentAsSent() throws Exception {
		PdfCreateActivity pdf = fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEUTRAL);

		File datei = new File(ordner, "Rechnung Nr 1 - Meier.pdf");
		String text = pdfText(datei);
		assertTrue(text.contains("RECHNUNG"));
		assertTrue(text.contains("Muster GmbH"));
		assertTrue(text.contains("Meier"));
		assertTrue(text.contains("249,90"));
		assertTrue(text.contains("erstellt mit der kostenfreien Testversion"));
		assertEquals(3, rechnungen.getStatus(1));

		Intent mail = senden(pdf, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("buero@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(datei("Rechnung Nr 1 - Meier.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(4, rechnungen.getStatus(1));
	}

	@Test
	public void offerPdfKeepsItsStatusWhenSent() throws Exception {
		PdfCreateActivity pdf = fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEGATIVE);

		assertTrue(pdfText(new File(ordner, "Angebot Nr 1 - Meier.pdf")).contains("ANGEBOT"));
		assertEquals(2, rechnungen.getStatus(1));
		Intent mail = senden(pdf, AlertDialog.BUTTON_POSITIVE);
		assertEquals(datei("Angebot Nr 1 - Meier.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(2, rechnungen.getStatus(1));
	}

	@Test
	public void paidPdfThenAPaidInvoiceIsWrittenWithoutAsking() throws Exception {
		PdfCreateActivity pdf = fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertEquals(5, rechnungen.getStatus(1));
		// Declining to send starts no chooser, and the paid status 5 stays.
		assertEquals(null, senden(pdf, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(5, rechnungen.getStatus(1));

		File datei = new File(ordner, "Rechnung Nr 1 - Meier.pdf");
		assertTrue(datei.delete());
		// Clearing the recorded dialogs lets the null check below show that a paid invoice is
		// written again without the type question.
		ShadowDialog.reset();
		fuer(PdfCreateActivity.class, 1);
		assertTrue(datei.exists());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void creditPositionsArePrintedApartAndAllCreditsMakeACancellation() throws Exception {
		// A third position with quantity -1 is a credit: the printed sum falls to 249,90 - 11,90 =
		// 238,00, and credit lines get their own heading.
		position(1, "Rückgabe", "-1", "10,00", "11,90", "11,90");
		fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEUTRAL);
		String text = pdfText(new File(ordner, "Rechnung Nr 1 - Meier.pdf"));
		assertTrue(text.contains("gutgeschrieben wird:"));
		assertTrue(text.contains("238,00"));

		// Invoice 2 holds only a credit position, so its PDF is titled as a cancellation.
		rechnung(2, 1, "04.02.2026", 1);
		position(2, "Rückgabe", "-2", "10,00", "11,90", "23,80");
		fuer(PdfCreateActivity.class, 2);
		antwort(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(pdfText(new File(ordner, "Rechnung Nr 2 - Meier.pdf")).contains("Stornorechnung"));
	}

	@Test
	public void paymentReminderIsWrittenAndSentThenTheNextInvoiceIsSentUnderItsOwnName() throws Exception {
		rechnungen.updateStatus(1, 3);
		OffenePostenActivity offen = start(OffenePostenActivity.class);
		// On the open-item list the context entry "neu" starts the payment reminder screen for row
		// 0, invoice 1.
		kontext(offen, (ListView) offen.findViewById(R.id.lVRechnung), 0, R.id.neu);
		Intent erinnerung = shadowOf(offen).getNextStartedActivity();
		assertEquals(ZEPdfCreateActivity.class.getName(), erinnerung.getComponent().getClassName());

		// Starting the reminder screen writes its file at once, with no type dialog to answer, and
		// status 3 stays until it is sent.
		ZEPdfCreateActivity ze = start(ZEPdfCreateActivity.class, erinnerung);
		String text = pdfText(new File(ordner, "ZE Rechnung Nr 1 - Meier.pdf"));
		assertTrue(text.contains("Erinnerung"));
		assertTrue(text.contains("Meier"));
		assertTrue(text.contains("249,90"));
		assertEquals(3, rechnungen.getStatus(1));
		Intent mail = senden(ze, AlertDialog.BUTTON_POSITIVE);
		assertEquals(datei("ZE Rechnung Nr 1 - Meier.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(4, rechnungen.getStatus(1));

		// a reminder that is not sent must not rename the next invoice's attachment
		assertEquals(null, senden(fuer(ZEPdfCreateActivity.class, 1), AlertDialog.BUTTON_NEGATIVE));
		PdfCreateActivity pdf = fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEUTRAL);
		mail = senden(pdf, AlertDialog.BUTTON_POSITIVE);
		assertEquals(datei("Rechnung Nr 1 - Meier.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void missingPdfFolderLeavesTheStatusAlone() {
		// Entry 17 is pointed at a folder that does not exist; the screen must neither create it
		// nor write a PDF, so the status stays 1 and no viewer starts.
		einstellungen.updateEntry(17, new File(ordner, "fehlt").getPath());
		PdfCreateActivity pdf = fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, rechnungen.getStatus(1));
		assertEquals(null, shadowOf(pdf).getNextStartedActivity());
		assertFalse(new File(ordner, "fehlt").exists());
	}

	@Test
	public void aVatRateWithDecimalsIsPrinted() throws Exception {
		// This call has one more argument, the rate "7,5", which must be printed as "7,5%"; the
		// sum becomes 249,90 + 107,50 = 357,40.
		position(1, "Buch", "1", "100,00", "7,5", "107,50", "107,50");

		fuer(PdfCreateActivity.class, 1);
		antwort(AlertDialog.BUTTON_NEUTRAL);
		String text = pdfText(new File(ordner, "Rechnung Nr 1 - Meier.pdf"));
		assertTrue(text.contains("7,5%"));
		assertTrue(text.contains("357,40"));
	}
}
