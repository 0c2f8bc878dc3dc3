/*
 * Tests for the customer screens. They cover the create screen with its numbering rules and
 * contact import, editing on the details screen, and the list screen with its count line, search,
 * deactivation, context actions and delete-all. Customers are seeded with the kunde helper.
 * Results are read back through the data sources, the intents the screens start and the last toast
 * shown. A small content provider, registered under the contacts authority, answers the import's
 * query.
 */
package de.sollelor.rechnungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.Spinner;

import de.sollelor.rechnlite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class KundenTest extends AppTest {

	/**
	 * Fills every required field. The number and the name are given by the caller, and the country
	 * spinner keeps its default.
	 */
	KundeAnlegenActivity anlegenMit(String nummer, String name) {
		KundeAnlegenActivity anlegen = start(KundeAnlegenActivity.class);
		tippe(anlegen, R.id.eTkundennr, nummer);
		tippe(anlegen, R.id.eTkundename, name);
		tippe(anlegen, R.id.eTkundestrasse, "Hauptstr. 1");
		tippe(anlegen, R.id.eTkundeplz, "10115");
		tippe(anlegen, R.id.eTkundestadt, "Berlin");
		return anlegen;
	}

	@Test
	public void creatingACustomerStoresItWithTheNextNumberAndCountry() {
		KundeAnlegenActivity anlegen = anlegenMit("", "Meier");
		((Spinner) anlegen.findViewById(R.id.sPland)).setSelection(16);

		// Selects spinner position 16, which is expected to store "AT - Österreich". neukunde is
		// used with an empty number field and takes the counter's number, 1, then raises the
		// counter to 2.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neukunde);

		Kunde kunde = kunden.getEntry(1);
		assertEquals("Meier", kunde.getName());
		assertEquals("AT - Österreich", kunde.getLand());
		assertTrue(kunde.status);
		assertEquals(2, speicher.getKundeAktuell());
		assertEquals("Neuer Datensatz wurde angelegt !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerNumberRules() {
		// typed above the counter (1): stored, the counter moves past it
		KundeAnlegenActivity anlegen = anlegenMit("5", "Fünf");
		// neunummer stores the typed number. Here 5 is at or above the counter, so the counter
		// moves to 5 + 1 = 6.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neunummer);
		assertEquals("Fünf", kunden.getEntry(5).getName());
		assertEquals(6, speicher.getKundeAktuell());

		// a gap below the counter: stored, the counter stays
		anlegen = anlegenMit("3", "Drei");
		// Number 3 lies below the counter 6 and is free, so it is stored and the counter stays at
		// 6.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neunummer);
		assertEquals("Drei", kunden.getEntry(3).getName());
		assertEquals(6, speicher.getKundeAktuell());

		// a taken number is refused
		anlegen = anlegenMit("3", "Noch einer");
		// Number 3 is now taken, so the save is refused and the stored row keeps its name.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neunummer);
		assertEquals("Diese Kundennummer kann nicht mehr vergeben werden !", ShadowToast.getTextOfLatestToast());
		assertEquals("Drei", kunden.getEntry(3).getName());

		// not a number
		anlegen = anlegenMit("x1", "Falsch");
		// "x1" cannot be read as a number, so the save is refused with an input error.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neunummer);
		assertEquals("Falsche Eingabe bei Kundennummer !", ShadowToast.getTextOfLatestToast());

		// a missing field
		anlegen = anlegenMit("", "");
		// With an empty name the save is refused. The counter stays at 6 and no customer 6 is
		// created.
		kontext(anlegen, anlegen.findViewById(R.id.eTkundennr), R.id.neukunde);
		assertEquals("Alle Felder bis auf Firmenname müssen ausgefüllt sein !", ShadowToast.getTextOfLatestToast());
		assertEquals(6, speicher.getKundeAktuell());
		assertFalse(kunden.KundennummerVorhanden(6));
	}

	/** The contacts app's side of the import: one postal address row. */
	public static class Kontakte extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row for any query, with just the four columns the import reads:
			// alternative display name, street, postcode and city.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
					ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
					ContactsContract.CommonDataKinds.StructuredPostal.CITY });
			cursor.addRow(new Object[] { "Schulz, Anna", "Ringweg 7", "80331", "München" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The import only queries, so the other operations return null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void importFillsNameAndAddressFromThePickedContact() {
		// Registering under ContactsContract.AUTHORITY routes the screen's contacts queries to
		// Kontakte.
		Robolectric.setupContentProvider(Kontakte.class, ContactsContract.AUTHORITY);
		KundeAnlegenActivity anlegen = start(KundeAnlegenActivity.class);

		// On the create screen, the view with id kundeloeschen starts the contact picker, checked
		// below as an ACTION_PICK intent.
		anlegen.findViewById(R.id.kundeloeschen).performClick();
		Intent auswahl = shadowOf(anlegen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, auswahl.getAction());
		// Any data URI works here, because Kontakte ignores the URI and always answers the same
		// row.
		Uri kontakt = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1");
		// Delivers the picked contact to the screen's onActivityResult, as the picker would.
		shadowOf(anlegen).receiveResult(auswahl, Activity.RESULT_OK, new Intent().setData(kontakt));

		assertEquals("Schulz, Anna", text(anlegen, R.id.eTkundename));
		assertEquals("Ringweg 7", text(anlegen, R.id.eTkundestrasse));
		assertEquals("80331", text(anlegen, R.id.eTkundeplz));
		assertEquals("München", text(anlegen, R.id.eTkundestadt));
	}

	@Test
	public void cancellingTheContactPickerKeepsTheFields() {
		KundeAnlegenActivity anlegen = anlegenMit("5", "Adler");
		anlegen.findViewById(R.id.kundeloeschen).performClick();
		// A cancelled pick comes back with null data and must leave the typed fields as they were.
		shadowOf(anlegen).receiveResult(shadowOf(anlegen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("Adler", text(anlegen, R.id.eTkundename));
		assertEquals("Berlin", text(anlegen, R.id.eTkundestadt));

		kunde(4, "Meier", "Bremen");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KundenDetailsActivity.class).putExtra("kundeauswahl", 4);
		KundenDetailsActivity details = start(KundenDetailsActivity.class, intent);
		details.findViewById(R.id.kundeloeschen).performClick();
		// The details screen handles a cancelled pick the same way.
		shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("Meier", text(details, R.id.eTkundename));
		assertEquals("Bremen", text(details, R.id.eTkundestadt));
	}

	@Test
	public void listShowsActiveCustomersAndTheSearchHitsOpenTheTappedOne() {
		kunde(1, "Schulz", "Berlin");
		kunde(2, "Meier", "Bremen");
		kunde(3, "Adler", "Köln");
		kunden.setKundeInaktiv(3);
		KundenListActivity liste = start(KundenListActivity.class);
		ListView kundenListe = (ListView) liste.findViewById(R.id.listViewKunden);

		// Customer 3 is inactive, so the count line shows 2. The list is ordered by name, so the
		// second seeded customer comes first.
		assertEquals("Anzahl Kunden: 2", text(liste, R.id.kundenstatuszeile));
		assertEquals("Meier", ((Kunde) kundenListe.getItemAtPosition(0)).getName());

		tippe(liste, R.id.eTkundesuche, "Berl");
		// Runs the search directly. The text matches a city, so one row remains.
		liste.KundenSuche(null);
		assertEquals(1, kundenListe.getCount());
		shadowOf(kundenListe).performItemClick(0);
		// The tap opens the details with the customer number as kundeauswahl, not the row
		// position.
		assertEquals(1, shadowOf(liste).getNextStartedActivity().getIntExtra("kundeauswahl", 0));
	}

	@Test
	public void editingACustomerUpdatesTheRowAndCloses() {
		kunde(4, "Meier", "Bremen");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KundenDetailsActivity.class).putExtra("kundeauswahl", 4);
		KundenDetailsActivity details = start(KundenDetailsActivity.class, intent);
		assertEquals("Meier", text(details, R.id.eTkundename));

		tippe(details, R.id.eTkundestrasse, "Neuer Weg 2");
		// Saving writes the changed row and closes the screen.
		details.findViewById(R.id.kundeupdate).performClick();

		assertEquals("Neuer Weg 2", kunden.getEntry(4).getAnschrift());
		assertTrue(details.isFinishing());
	}

	@Test
	public void deactivatingACustomerKeepsTheRowAndTapsStillOpenCustomers() {
		kunde(1, "Adler", "Köln");
		kunde(2, "Meier", "Bremen");
		KundenListActivity liste = start(KundenListActivity.class);
		ListView kundenListe = (ListView) liste.findViewById(R.id.listViewKunden);

		// Deactivates the customer in row 0, which is customer 1 in name order. The row stays
		// stored with status false.
		kontext(liste, kundenListe, 0, R.id.kundeloeschen);
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertFalse(kunden.getEntry(1).status);
		assertEquals("Anzahl Kunden: 1", text(liste, R.id.kundenstatuszeile));
		// The list is looked up again, in case the screen rebuilt it. Its row 0 is now the
		// remaining customer 2.
		ListView neueListe = (ListView) liste.findViewById(R.id.listViewKunden);
		shadowOf(neueListe).performItemClick(0);
		assertEquals(2, shadowOf(liste).getNextStartedActivity().getIntExtra("kundeauswahl", 0));
	}

	@Test
	public void invoiceForACustomerAndTheCustomersInvoices() {
		kunde(2, "Meier", "Bremen");
		speicher.setRechnungAktuell(7);
		KundenListActivity liste = start(KundenListActivity.class);
		ListView kundenListe = (ListView) liste.findViewById(R.id.listViewKunden);

		// Starts the invoice screen with the customer number 2 and the current invoice counter 7.
		kontext(liste, kundenListe, 0, R.id.recherstellen);
		Intent neu = shadowOf(liste).getNextStartedActivity();
		assertEquals(RechnungenActivity.class.getName(), neu.getComponent().getClassName());
		assertEquals(2, neu.getIntExtra("kundeauswahl", 0));
		assertEquals(7, neu.getIntExtra("rechnungauswahl", 0));

		// Opens the invoice list for the same customer, again passing customer number 2.
		kontext(liste, kundenListe, 0, R.id.rechanzeigen);
		Intent anzeigen = shadowOf(liste).getNextStartedActivity();
		assertEquals(RechnungenListActivity.class.getName(), anzeigen.getComponent().getClassName());
		assertEquals(2, anzeigen.getIntExtra("kundeauswahl", 0));
	}

	@Test
	public void tapAndLongPressActOnTheRowOnScreenWhileTheSearchTextChanges() {
		kunde(1, "Schulz", "Hamburg");
		kunde(2, "Meier", "Hamburg");
		kunde(3, "Adler", "Köln");
		KundenListActivity liste = start(KundenListActivity.class);
		ListView kundenListe = (ListView) liste.findViewById(R.id.listViewKunden);
		tippe(liste, R.id.eTkundesuche, "Hamburg");
		liste.KundenSuche(null);
		// The search text is changed but not searched again, so the list still shows the two rows
		// for the first city, in name order.
		tippe(liste, R.id.eTkundesuche, "Köln");

		shadowOf(kundenListe).performItemClick(1);
		// Tap and long-press act on the row on screen: row 1 is customer 1 and row 0 is customer
		// 2, while customer 3 from the typed city is left alone.
		assertEquals(1, shadowOf(liste).getNextStartedActivity().getIntExtra("kundeauswahl", 0));
		kontext(liste, kundenListe, 0, R.id.kundeloeschen);
		antwort(AlertDialog.BUTTON_POSITIVE);
		assertFalse(kunden.getEntry(2).status);
		assertTrue(kunden.getEntry(3).status);
	}

	@Test
	public void deletingAllDataEmptiesTheCustomerList() {
		kunde(1, "Meier", "Bremen");
		KundenListActivity liste = start(KundenListActivity.class);

		shadowOf(liste).clickMenuItem(R.id.deletekunden);
		// After confirming delete-all, the count line and the list must both be empty.
		antwort(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Anzahl Kunden: 0", text(liste, R.id.kundenstatuszeile));
		assertEquals(0, ((ListView) liste.findViewById(R.id.listViewKunden)).getCount());
	}
}
