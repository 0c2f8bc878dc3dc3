/*
 * Robolectric tests of the start screen MainActivity, which lists the PDF files in the folder
 * ordner and lets a row be opened, mailed or deleted, and of its menu entries. startMitPdfs writes
 * two empty PDF files and a text file before the screen starts, so each test sees the same two
 * rows. Further checks cover the database upgrade and the exit entry that closes every open
 * screen.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.sollelor.rechnlite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StartScreenTest extends AppTest {

	/**
	 * The text file lets the list show that only PDF files appear.
	 */
	MainActivity startMitPdfs() throws Exception {
		new File(ordner, "Rechnung Nr 2 - Meier.pdf").createNewFile();
		new File(ordner, "Angebot Nr 1 - Meier.pdf").createNewFile();
		new File(ordner, "notizen.txt").createNewFile();
		return start(MainActivity.class);
	}

	@Test
	public void startScreenListsThePdfsSortedWithVersionAndCounters() throws Exception {
		MainActivity main = startMitPdfs();

		ListView liste = (ListView) main.findViewById(R.id.listView1);
		assertEquals(2, liste.getAdapter().getCount());
		// Rows are sorted by name, so "Angebot" comes before "Rechnung" whatever the creation
		// order.
		assertEquals("Angebot Nr 1 - Meier.pdf", liste.getAdapter().getItem(0));
		assertEquals("Rechnung Nr 2 - Meier.pdf", liste.getAdapter().getItem(1));
		assertEquals("Rechnung Nr 2 - Meier.pdf", ((TextView) liste.getChildAt(1).findViewById(R.id.listname)).getText().toString());
		assertEquals(R.drawable.pdfsymbol, shadowOf(((ImageView) liste.getChildAt(0).findViewById(R.id.listicon)).getDrawable()).getCreatedFromResId());
		assertEquals("Version 1.0", ((Button) main.findViewById(R.id.textView1)).getText().toString());
		assertEquals("PDF Dateien", main.getActionBar().getTitle());
		// On a fresh start both counters read 1.
		assertEquals(1, speicher.getKundeAktuell());
		assertEquals(1, speicher.getRechnungAktuell());
	}

	@Test
	public void aDatabaseUpgradeCreatesEmptyTablesAnew() {
		kunde(1, "Meier", "Bremen");
		MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// An upgrade from version 1 to 2 drops the stored customer; the settings table must still
		// work afterwards.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

		assertFalse(kunden.KundennummerVorhanden(1));
		einstellungen.setEntry(17, ordner.getAbsolutePath());
		assertEquals(ordner.getAbsolutePath(), einstellungen.getEntry(17));
	}

	@Test
	public void tappingARowOpensThatPdf() throws Exception {
		MainActivity main = startMitPdfs();

		// Row 1 is the invoice PDF; the tap starts a chooser wrapping an ACTION_VIEW Intent for
		// its file URI.
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(1);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent ansicht = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, ansicht.getAction());
		assertEquals(Uri.parse("file://" + ordner + "/Rechnung Nr 2 - Meier.pdf"), ansicht.getData());
	}

	@Test
	public void sendingARowAttachesItForTheStoredRecipient() throws Exception {
		MainActivity main = startMitPdfs();
		ListView liste = (ListView) main.findViewById(R.id.listView1);

		kontext(main, liste, 0, R.id.pdf);
		// With no recipient address stored the screen shows a toast.
		assertEquals("Emailadresse muss noch eingegeben werden!", ShadowToast.getTextOfLatestToast());
		// Takes whatever was started, so the next read sees only the Intent of the second attempt.
		shadowOf(main).getNextStartedActivity();

		// Entry 18 holds the address the mail goes to.
		einstellungen.setEntry(18, "buero@example.org");
		kontext(main, liste, 0, R.id.pdf);
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("buero@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(Uri.parse("file://" + ordner + "/Angebot Nr 1 - Meier.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deletingARowRemovesTheFileOnly() throws Exception {
		MainActivity main = startMitPdfs();
		// An invoice 2 record is stored so the test can show that deleting its PDF keeps it.
		rechnung(2, 1, "01.02.2026", 3);

		kontext(main, (ListView) main.findViewById(R.id.listView1), 1, R.id.delete);

		assertFalse(new File(ordner, "Rechnung Nr 2 - Meier.pdf").exists());
		assertTrue(new File(ordner, "Angebot Nr 1 - Meier.pdf").exists());
		assertTrue(rechnungen.RechnungsnummerVorhanden(2));
		assertEquals("PDF wurde gelöscht! Der Datensatz bleibt erhalten!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpOpensTheShippedHelpPage() throws Exception {
		MainActivity main = startMitPdfs();

		shadowOf(main).clickMenuItem(R.id.help);
		// Help asks first; only the positive answer opens the page.
		antwort(AlertDialog.BUTTON_POSITIVE);

		Intent hilfe = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), hilfe.getComponent().getClassName());
		WebViewActivity seite = start(WebViewActivity.class, hilfe);
		// The WebView is the only child of the content frame; its last URL must be the shipped
		// asset page.
		WebView webView = (WebView) ((ViewGroup) seite.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/hilfe.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void exitFinishesEveryScreenAndBackOnTheStartScreenToo() throws Exception {
		MainActivity main = startMitPdfs();
		KundenListActivity liste = start(KundenListActivity.class);

		// Choosing exit on the customer list and confirming finishes that list and the start
		// screen below it.
		shadowOf(liste).clickMenuItem(R.id.beenden);
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertTrue(main.isFinishing());
		assertTrue(liste.isFinishing());

		MainActivity zweiter = start(MainActivity.class);
		KundeAnlegenActivity anlegen = start(KundeAnlegenActivity.class);
		// Back on a second start screen also finishes the customer form started after it.
		zweiter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(anlegen.isFinishing());
	}
}
