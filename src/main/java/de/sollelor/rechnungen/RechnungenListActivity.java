/*
 * Lists invoices from komplettdb, either all of them or only those of the customer passed as the
 * intent extra "kundeauswahl", and a search field can narrow the rows. A tap or a long-press on a
 * row takes the invoice number from the shown row and, depending on its stored status, opens the
 * editor or the PDF screen, or leads to the numbered dialogs that reset a status or delete the
 * invoice. The field rechnungauswahl is shared by the context menu and those dialogs, so a
 * long-press must set it before dialogs 30 and 40 act on it. The numbering counters live in
 * speicherdb and are set back to 1 by the full wipe in dialog 20. The options menu starts the
 * app's other screens.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.util.ArrayList;
import java.util.List;

public class RechnungenListActivity extends Activity {
	
	/**
	 * Start value for both stored counters; RechnungAnlegen reads a customer counter equal to this
	 * as "no customer created yet", and dialog 20 writes both values back after a wipe.
	 */
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	/**
	 * Created in onCreate: komplettdb supplies the list rows, rechnungdb statuses and invoice
	 * deletes, positiondb the invoice lines, and speicherdb the numbering counters.
	 */
	private KundenDataSource kundendb;
	private SpeicherDataSource speicherdb;
	private RechnungDataSource rechnungdb;
	private KomplettDataSource komplettdb;
	private PositionenDataSource positiondb;
	
	private TextView tVstatuszeilerechn;
	private EditText eTrechnungsuche;
	
	private ListView lVRechnung;	
	private Button bTNrechnungsuche;
	
	/**
	 * Customer filter taken from the starting intent; 0, also the default when the extra is
	 * missing, lists all invoices.
	 */
	int kundeauswahl;
	/**
	 * Invoice number set by the last long-press and read later by the context actions and by the
	 * button handlers of dialogs 30 and 40.
	 */
	int rechnungauswahl;
	/**
	 * Row count of the last loaded list, put back into the status line when the context menu is
	 * closed or cancelled.
	 */
	int anzahlrechnungen;
	/**
	 * Next invoice number read from speicherdb; the "neu" context action hands it to the editor.
	 */
	int rechnungaktuell;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		setContentView(R.layout.rechnunglist);
			
		Intent intent = getIntent();
		kundeauswahl = intent.getIntExtra("kundeauswahl", 0);
		
		// The data sources must exist before getListe below reads from komplettdb.
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		komplettdb = new KomplettDataSource(this);
		
		try {
			// If reading fails here and again in "neu", the value stays 0 and "neu" passes 0 on.
			rechnungaktuell = speicherdb.getRechnungAktuell();
		}
		catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		
		// The status line normally shows the row count; while a context menu is open it shows the
		// picked invoice number instead.
		tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
		tVstatuszeilerechn.setTextSize(15f);
		int colorbg =  0xFFA30000;	
		int colortx = 0xFFFFFFFF;
		tVstatuszeilerechn.setBackgroundColor(colorbg);
		tVstatuszeilerechn.setTextColor(colortx);
				
		getListe();
	}
		
		/**
		 * Picks the query by the customer filter, shows the row count and binds the rows to the
		 * list view through a new adapter, then sets the tap listener and the context menu. If the
		 * query throws, a toast shows the error and the empty list stays, so the view shows no
		 * rows and "Anzahl Rechnungen: 0". It runs from onCreate, on each window focus change and
		 * for an empty search.
		 */
		public void getListe() {
			List<Komplettdatensatz> RechnungenList = new ArrayList<Komplettdatensatz>();
			RechnungenList.clear();
			
			if(kundeauswahl == 0) { // alle Rechnungen
				try {
					RechnungenList = komplettdb.getAlleDatensaetze();  
				}
				catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
			} else {
				// zeigt nur die Rechnungen des jeweilgen Kunden
				try {
					RechnungenList = komplettdb.getDatensaetzeFrom(kundeauswahl);
				} 
				catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
			}
			// Example: filter 7 with three stored invoices for that customer gives
			// anzahlrechnungen 3.
			anzahlrechnungen = RechnungenList.size();
			
			tVstatuszeilerechn.setText("Anzahl Rechnungen: " + String.valueOf(anzahlrechnungen));
			
			// simple_list_item_1 shows each Komplettdatensatz through its toString.
			ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this,
					android.R.layout.simple_list_item_1, RechnungenList);
			lVRechnung= (ListView) findViewById(R.id.lVRechnung);
			lVRechnung.setAdapter(adapter);
			// Registering the list makes a long-press on a row call onCreateContextMenu.
			registerForContextMenu(lVRechnung);
				
			lVRechnung.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?>parent, View view, int position,
						long id) {

					tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
					Komplettdatensatz rechnung = new Komplettdatensatz();
					// The invoice is taken from the row on screen, which may be a search hit.
					// This local rechnungauswahl shadows the field, so a tap leaves the field
					// unchanged.
					rechnung = (Komplettdatensatz) parent.getItemAtPosition(position);
					
					int rechnungauswahl = rechnung.rechnungsnummer;
					
					// zum Check des Status der Rechnung
					switch (rechnungdb.getStatus(rechnungauswahl)) {
					case 3:
						Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie "
								+ "Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vornehmen." , Toast.LENGTH_LONG).show();
						break;
					case 4:
						Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der"
								+ " Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
						break;
					// 5 = bezahlt
					case 5:
						// Offene pdf-Erstellung der ausgewählten Rechnung
						Intent pdfScreen = new Intent(RechnungenListActivity.this, PdfCreateActivity.class);
						pdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
						startActivity(pdfScreen);
						
						return;
					default:
						break;
					}
					// The editor gets the tapped number as the extra "rechnungauswahl".
					Intent intent = new Intent(getApplicationContext(), RechnungenActivity.class);
					intent.putExtra("rechnungauswahl", rechnungauswahl);
					startActivity(intent);
				}
			});
		}
			
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			// Builds the invoice options for the long-pressed row, stores its number in the field
			// and shows it in the status line.
			super.onCreateContextMenu(menu, v, menuInfo);
		
			getMenuInflater().inflate(R.menu.rechnungsoptionen, menu);
			
			tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
			
			// The position is resolved against the rows on screen, which may be search hits. The
			// field set here is the number that the context actions and dialogs 30 and 40 act on.
			AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;
			
			int wahl = auswahl.position;
			
			// Example: a long-press on the third row gives position 2, and that row's
			// rechnungsnummer becomes the selection.
			rechnungauswahl = ((Komplettdatensatz) lVRechnung.getItemAtPosition(wahl)).rechnungsnummer;
			
			tVstatuszeilerechn.setText("Auswahl Rechnung: " + String.valueOf(rechnungauswahl));
			
			MenuItem status = menu.findItem(R.id.status);
			MenuItem bearb = menu.findItem(R.id.edit);
			
			// zum Check des Status der Rechnung
			if(rechnungdb.getStatus(rechnungauswahl) == 5) {
				// Status ändern soll aktiv und edit soll inaktiv sein bei "Bezahlt"
				status.setVisible(true);
				bearb.setVisible(false);
			} else {
				// Status ändern soll nicht aktiv (inaktiv) und edit soll aktiv sein
				status.setVisible(false);
				bearb.setVisible(true);
			}
		}
		
		@Override
		public boolean onContextItemSelected(MenuItem item) {
		
			// Every branch ends by returning the superclass's result; ids not matched here drop to
			// the end, which resets the status line.
			switch (item.getItemId()) {
			
			case R.id.neu:
				Intent intent = new Intent(getApplicationContext(), RechnungenActivity.class);
				// Read again here, as an invoice saved since onCreate has moved the counter on. If
				// the read fails, the number from onCreate or the delete-all dialog is used.
				try {
					rechnungaktuell = speicherdb.getRechnungAktuell();
				}
				catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
				intent.putExtra("rechnungauswahl", rechnungaktuell);
				startActivity(intent);
				return super.onContextItemSelected(item);
			
			case R.id.edit:
				// For status 5 the editor is not opened and only a toast is shown; statuses 3 and
				// 4 warn and then open it.
				switch (rechnungdb.getStatus(rechnungauswahl)) {
				case 3:
					Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie "
							+ "Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben." , Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der"
							+ " Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
					break;
				// 5 = bezahlt, keine Änderungen mehr möglich
				case 5:
					Toast.makeText(getApplicationContext(), "Solange die Rechnung als Bezahlt markiert"
							+ " ist sind keine Änderungen mehr möglich!" , Toast.LENGTH_LONG).show();					
					return super.onContextItemSelected(item);
				default:
					break;
				}
				Intent i = new Intent(getApplicationContext(), RechnungenActivity.class);
				i.putExtra("rechnungauswahl", rechnungauswahl);
				startActivity(i);
				return super.onContextItemSelected(item);
				
			case R.id.status:
				// Dialog 40 asks whether the paid invoice rechnungauswahl goes back to status 1.
				showDialog(40);
				return super.onContextItemSelected(item);
				
			case R.id.pdf:
				// Offene pdf-Erstellung der ausgewählten Rechnung
				Intent pdfScreen = new Intent(this, PdfCreateActivity.class);
				pdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
				startActivity(pdfScreen);
				return super.onContextItemSelected(item);
				
			case R.id.delete:
				// Dialog 30 asks for confirmation; the delete itself runs in RechnungLoeschen.
				showDialog(30);
				return super.onContextItemSelected(item);

			case R.id.cancel:
				tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
				tVstatuszeilerechn.setText("Anzahl Rechnungen: " + String.valueOf(anzahlrechnungen));
				return super.onContextItemSelected(item);
			}
			// Reached only for item ids not in the switch; restores the count just as cancel does.
			tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
			tVstatuszeilerechn.setText("Anzahl Rechnungen: " + String.valueOf(anzahlrechnungen));
			return super.onContextItemSelected(item);
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			
			// für Ansicht
			MenuItem kunden = menu.findItem(R.id.kunden);
			MenuItem datensaetze = menu.findItem(R.id.datensaetze);
			MenuItem kundenanlegen = menu.findItem(R.id.kundenanlegen);
			MenuItem kundenliste = menu.findItem(R.id.kundenliste);
			MenuItem dsanlegen = menu.findItem(R.id.dsanlegen);
			MenuItem dslist = menu.findItem(R.id.dsliste);
			MenuItem angebote = menu.findItem(R.id.angebote);
			MenuItem offeneposten = menu.findItem(R.id.offeneposten);
			MenuItem umsaetze = menu.findItem(R.id.umsaetze);
			MenuItem firmendaten = menu.findItem(R.id.firmendaten);
			MenuItem einstellungen = menu.findItem(R.id.einstellungen);
			MenuItem item = menu.findItem(R.id.item1);
			MenuItem item1 = menu.findItem(R.id.item2);
			MenuItem item2 = menu.findItem(R.id.item3);
			MenuItem itemRL = menu.findItem(R.id.item4); 
			
			itemRL.setVisible(false);
			dslist.setVisible(false);
			
			return true;

		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			// Handled ids return true; beenden and deletekunden open dialogs 10 and 20 instead of
			// acting at once.
			int id = item.getItemId();

			if (id == R.id.kundenanlegen) {
				KundenAnlegen();
				}
			else if (id == R.id.kundenliste) {
				KundenListe();
				}
			else if (id == R.id.dsanlegen) {
				RechnungAnlegen();
				}
			else if (id == R.id.dsliste) {
				RechnungListeAnzeigen();
				}
			else if (id == R.id.angebote) {
				Angebote();
				}
			else if (id == R.id.offeneposten) {
				OffenePosten();
				}
			else if (id == R.id.umsaetze) {
				UmsaetzeAnzeigen();
				}
			else if (id == R.id.firmendaten) {
				Firmendaten();
				}
			else if (id == R.id.einstellungen) {
				Einstellungen();
				}
			else if (id == R.id.beenden) {
				showDialog(10);
				}
			else if (id == R.id.deletekunden) {
				showDialog(20);
				}
			else {
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		
		@Override
		protected Dialog onCreateDialog(int id) {
			
			// Builds and shows the dialog for the id, then returns the superclass's result: 10
			// calls ActivityRegistry.finishAll on OK, 20 wipes all customers and invoices, 30
			// deletes the selected invoice and 40 reopens a paid one. Button handlers read
			// rechnungauswahl at click time.
			switch (id) {
			
			case 10:
				AlertDialog.Builder beenden = new AlertDialog.Builder(this);
				 
				beenden.setMessage("Applikation wird geschlossen!");
				beenden.setCancelable(true);
			 
				beenden.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						ActivityRegistry.finishAll();
					}
				});
			 
				beenden.setNegativeButton("Nein, doch nicht!",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
					}
				});
				AlertDialog alert = beenden.create();
				alert.show();
				break;
				
			case 20:
				AlertDialog.Builder delete = new AlertDialog.Builder(this);			 
				delete.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
				delete.setCancelable(true);				 
				delete.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						// Customers, invoices and positions are deleted in that order; if one step
						// throws, the later steps and the counter resets are skipped and the toast
						// shows the exception.
						try {
							// löscht alle Daten der Kunden-Datenbank
							kundendb.deleteAllData();
							// entfernt alle Einträge aus der Datenbank
							rechnungdb.deleteAllEntries();
							positiondb.deleteAllEntries();
							
							// Both counters go back to their start numbers so numbering restarts
							// after the wipe. The field rechnungaktuell is set as well, for the
							// "neu" context action if its own read fails.
							int kundeaktuell = STARTNR_KUNDEN;
							speicherdb.updateKundeAktuell(kundeaktuell);
							rechnungaktuell = STARTNR_RECHNUNGEN;
							speicherdb.updateRechnungAktuell(rechnungaktuell);
							
							Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
							
						}
						
						catch (Exception ex) {
							Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
						}
					}
				});			 
				delete.setNegativeButton("Abbrechen",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
					}
				});
				AlertDialog alert2 = delete.create();
				alert2.show();
				break;
				
			case 30:
				AlertDialog.Builder del = new AlertDialog.Builder(this);
				
				del.setMessage("Soll die Rechnung (Angebot) wirklich gelöscht werden?");
				del.setCancelable(true);
			
				del.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Deletes the number set by the last long-press, read when OK is tapped.
						RechnungLoeschen(rechnungauswahl);
					}
				});
			 
				del.setNegativeButton("Nein, doch nicht!",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(getApplicationContext(), "Rechnung wird nicht gelöscht !", Toast.LENGTH_LONG).show();
					}
				});
				AlertDialog alert3 = del.create();
				alert3.show();
				break;
				
			case 40:
				AlertDialog.Builder dia = new AlertDialog.Builder(this);
				
				dia.setTitle("STATUS - Änderung");
				
				// The number in the message is taken when the dialog is built.
				dia.setMessage("Die Rechnung Nr. " + rechnungauswahl + " ist als Bezahlt markiert.\n"
						+ "\nWenn Sie weitere Änderungen daran vornehmen wollen, muss der Status geändert werden.\n"
						+ "\nSoll die Rechnung wieder zu Bearbeiten sein?");
				dia.setCancelable(true);
			
				dia.setPositiveButton("Ja",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Status = 1 = bearbeiten -> neue ändern möglich
						int status = 1;
						// The status is read back after the update; the success toast appears only
						// if it now reads 1, otherwise nothing is shown.
						rechnungdb.updateStatus(rechnungauswahl, status);
						if(rechnungdb.getStatus(rechnungauswahl) == 1) {
							Toast.makeText(getApplicationContext(), "Der Status der Rechnung ist"
								+ " wieder Bearbeiten !\nSomit wieder Änderungen möglich !", Toast.LENGTH_LONG).show();
						}
					}
				});
			 
				dia.setNegativeButton("Nein",
						new DialogInterface.OnClickListener() {
			 
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(getApplicationContext(), "Rechnung-Status bleibt Bazahlt !\nSomit weiter"
								+ " keine Änderungen möglich !", Toast.LENGTH_LONG).show();
					}
				});
				AlertDialog alert4 = dia.create();
				alert4.show();
				break;				
			}
			
			return super.onCreateDialog(id);
					
		}
		
		public void RechnungLoeschen(int rechnungsnummer) {
			// Deletes the invoice row first, then its positions, and reports the count from
			// deleteEntriesFrom, e.g. four lines give "mit 4 Positionen". If deleteEntry throws,
			// the positions are left and only the error toast shows. The list is not reloaded
			// here; the next getListe call shows the change.
			try {
				rechnungdb.deleteEntry(rechnungsnummer);
				// entfernt alle Einträge mit der Rechnungsnummer
				int positionCount = positiondb.deleteEntriesFrom(rechnungsnummer);
				Toast.makeText(this, "Ausgewählte Rechnung (Angebot) mit " + String.valueOf(positionCount) + " Positionen wurde gelöscht!", Toast.LENGTH_LONG).show();
			}
			
			catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
		}
		
		// für Suchfeld
		public void RechnungSuche(View view) {
			
			// Non-empty text is sent to getgesuchteDaten without kundeauswahl, and the hits are
			// shown the way getListe shows its rows.
			eTrechnungsuche = (EditText) findViewById(R.id.eTrechnungsuche);
			
			String suchtext = eTrechnungsuche.getText().toString();
			// wenn keine Suchtext-Eingabe --> komplette Liste anzeigen lassen
			if(suchtext.isEmpty()) {
				getListe();
			} else {		
				List<Komplettdatensatz> RechnungenList = new ArrayList<Komplettdatensatz>();
				RechnungenList.clear();
			
				// fragt alle gesuchten Daten ab der komplett Liste ab
				try {
					RechnungenList = komplettdb.getgesuchteDaten(suchtext);
				}
				catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
				// A failed query leaves the empty list, so the count shows 0.
				anzahlrechnungen = RechnungenList.size();
				tVstatuszeilerechn.setText("Anzahl Rechnungen: " + String.valueOf(anzahlrechnungen));
				ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this,
						android.R.layout.simple_list_item_1, RechnungenList);
				// The tap listener set by getListe stays on this view, so tapping a hit still
				// opens it.
				lVRechnung= (ListView) findViewById(R.id.lVRechnung);
				lVRechnung.setAdapter(adapter);
				registerForContextMenu(lVRechnung);
			}
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			// Each focus change reloads through getListe, so changes made on other screens appear
			// after returning here.
			super.onWindowFocusChanged(true);
			getListe();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back closes only this activity and consumes the key.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
		      finish();
		      return true;
		  }
		  return super.onKeyDown(keyCode, event);
		}
			
		public void KundenAnlegen() {
			// Like the other navigation methods here, except RechnungAnlegen, this starts one
			// screen with no extras.
			Intent nextScreen = new Intent(this, KundeAnlegenActivity.class);
			startActivity(nextScreen);
		}
		
		public void KundenListe() {
			Intent nextScreen = new Intent(this, KundenListActivity.class);
			startActivity(nextScreen);		
		}
		
		public void RechnungAnlegen() {	
			// The customer counter holds the next number to assign, so the newest customer is the
			// counter minus 1: a counter of 5 preselects customer 4. A counter of 1 means none
			// exists yet. If the read throws, 1 is written back and kept, which leads to the
			// toast.
			int kundeaktuell = STARTNR_KUNDEN;
			// Holt aus der Speicher-Datenbank die aktuelle Kundennummer
			// und übergibt diese an die nächste Activity
			
			try {
				kundeaktuell = speicherdb.getKundeAktuell();
			}
			catch (Exception ex) {
				speicherdb.setKundeAktuell(kundeaktuell);
			}
			if (kundeaktuell == STARTNR_KUNDEN) {
				Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
			}
			else {
				int kundeauswahl = kundeaktuell-1;
				// If reading the invoice counter fails, 1 is passed on as the new invoice number.
				int rechnungaktuell = STARTNR_RECHNUNGEN;
				try {
					rechnungaktuell = speicherdb.getRechnungAktuell();
				}
				catch (Exception ex) {
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
				
				int rechnungauswahl = rechnungaktuell;
				Intent nextScreen = new Intent(this, RechnungenActivity.class);
				nextScreen.putExtra("kundeauswahl", kundeauswahl);			
				nextScreen.putExtra("rechnungauswahl", rechnungauswahl);			
				startActivity(nextScreen);		
			}						
		}
		
		public void RechnungListeAnzeigen() {
			// The new instance gets no "kundeauswahl" extra, so it lists all invoices.
			Intent nextScreen = new Intent(this, RechnungenListActivity.class);
			startActivity(nextScreen);
		}
			
		public void Angebote() {
			Intent nextScreen = new Intent(this, AngeboteActivity.class);
			startActivity(nextScreen);
		}
			
		public void OffenePosten() {
			Intent nextScreen = new Intent(this, OffenePostenActivity.class);
			startActivity(nextScreen);
		}
		
		public void UmsaetzeAnzeigen() {
			Intent nextScreen = new Intent(this, UmsatzActivity.class);
			startActivity(nextScreen);
		}
		
		public void Firmendaten() {
			Intent nextScreen = new Intent(this, FirmendatenActivity.class);
			startActivity(nextScreen);		
		}
		
		public void Einstellungen() {
			Intent nextScreen = new Intent(this, EinstellungenActivity.class);
			startActivity(nextScreen);		
		}
		
	}
