/*
 * Shows the open invoices in a list with a status line giving their count and summed amount, and
 * routes taps, context-menu choices and options-menu choices to other screens, status updates or
 * deletions. onCreate opens the data sources, reads the currency and invoice counter, styles the
 * status line and calls getOffenePosten, which also runs on every window focus change to refresh
 * the list. Tapping or long-pressing a row reloads the open invoices and picks the row by its
 * position, and the invoice status is checked before the invoice is opened. The long-press menu
 * stores the chosen invoice number in rechnungauswahl, which the menu handler and the delete
 * confirmation read later. Confirmation dialogs for exit, delete-all and single delete are built
 * and shown in onCreateDialog.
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
import android.view.MenuInflater;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class OffenePostenActivity extends Activity {
	
	private ListView lVRechnung;
	
	/**
	 * Data sources are created once in onCreate and shared by every handler and dialog below.
	 */
	private KundenDataSource kundendb;
	private RechnungDataSource rechnungdb;
	private KomplettDataSource komplettdb;
	private SpeicherDataSource speicherdb;
	private PositionenDataSource positiondb;
	
	private EditText eTrechnungsuche;
	private Button bTNrechnungsuche;
	private TextView tVstatuszeilerechn;
	
	/**
	 * Fallback currency id: waehrungId starts with it and keeps it when the stored currency cannot
	 * be read in onCreate.
	 */
	public final int DEFAULT_EUR = 13;
	/**
	 * Reset values for the stored customer and invoice counters; dialog 20 writes them back after
	 * deleting everything, and RechnungAnlegen treats a customer counter still equal to
	 * STARTNR_KUNDEN as no customer created yet.
	 */
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	int kundeauswahl;
	/**
	 * Invoice number picked through the context menu; only onCreateContextMenu sets it, and
	 * onContextItemSelected and the delete dialog read it, so the menu must have been built before
	 * either acts.
	 */
	int rechnungauswahl;
	int rechnungaktuell;
	
	int waehrungId = DEFAULT_EUR;
	String waehrg;
	
	/**
	 * Set on each getOffenePosten run and reused by the tap handler for its status line text.
	 */
	int anzahlrechnungen;
	String offeneposten;

	
	@Override
    public void onCreate(Bundle savedInstanceState){  
        super.onCreate(savedInstanceState);
        // Registers this instance with ActivityRegistry, whose finishAll is what the exit dialog
        // calls.
        ActivityRegistry.register(this);
                
        setContentView(R.layout.rechnunglist);
        
        Intent intent = getIntent();
	    // Falls back to 0 when the extra is absent.
	    kundeauswahl = intent.getIntExtra("kundeauswahl", 0);
        
        speicherdb = new SpeicherDataSource(this);      
        kundendb = new KundenDataSource(this); 
        rechnungdb = new RechnungDataSource(this); 
        positiondb = new PositionenDataSource(this);
        komplettdb = new KomplettDataSource(this);
        
        eTrechnungsuche = (EditText)findViewById(R.id.eTrechnungsuche);      
        bTNrechnungsuche = (Button)findViewById(R.id.bTNrechnungsuche);
		// The search field and button of the shared layout are hidden, so this screen offers no
		// search.
		eTrechnungsuche.setVisibility(View.GONE);
		bTNrechnungsuche.setVisibility(View.GONE);
		
		// Waehrung laden
		try {
			// Any failure is swallowed and waehrungId keeps DEFAULT_EUR, so a currency symbol is
			// still resolved below.
			waehrungId = speicherdb.getWaehrung();       
		} catch (Exception ex) {
	    }
		
		Waehrung waehrung = new Waehrung();
		waehrg = waehrung.getWaehrungskuerzel(waehrungId);
		
		 
		// rechnugnsnummerid bzw. recnungsnummer vom aktuellen eintrag laden
        try {
        	// On failure the exception text is shown and rechnungaktuell keeps its default of 0.
        	rechnungaktuell = speicherdb.getRechnungAktuell();
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		
		// Statuszeile
		tVstatuszeilerechn = (TextView)findViewById(R.id.tVstatuszeilerechn);
		// Status line styling: 15sp white text on an opaque dark red background, given as ARGB
		// values.
		tVstatuszeilerechn.setTextSize(15f);
		int colorbg = 0xffa30000;
		int colortx = 0xFFFFFFFF;
		tVstatuszeilerechn.setBackgroundColor(colorbg);
		tVstatuszeilerechn.setTextColor(colortx);

		// Alle offenen Posten laden
		getOffenePosten();
        
	}
	
	
	/**
	 * Loads the open invoices, shows them in lVRechnung, counts and sums them into the status
	 * line, and re-registers the context menu and tap listener on the list; runs from onCreate and
	 * on each window focus change.
	 */
	public void getOffenePosten () {
		
		// Alle offenen Rechnungen aus der sqlitedatenbank laden
		List<Komplettdatensatz> RechnungenList = new ArrayList<Komplettdatensatz>();
		RechnungenList.clear();
		// If loading throws, the empty list stays in place, so the count is 0 and the total is
		// zero.
		try {
			RechnungenList = komplettdb.getAlleOffenenDatensaetze();
		} catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		
		// Anzahl der Rechnungen für Statuszeile ermitteln
		anzahlrechnungen = RechnungenList.size();
				
		// Liste mit allen vorhanden bzw. geladenen Rechnungen an ArrayAdapter uebergeben
		ArrayAdapter <Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz> (this, android.R.layout.simple_list_item_1, RechnungenList);

		// ListView zeigt die Listenelemente des ArrayAdapters an
		lVRechnung = (ListView)findViewById(R.id.lVRechnung);
		// A new adapter replaces the previous one on every call, so the list shows the database
		// state at the time of the call.
		lVRechnung.setAdapter(adapter);
		
		// Offene Posten berechnen
		double summeop = 0;
		Komplettdatensatz ds;
		for (int position=0; position<adapter.getCount(); position++) {
			ds = new Komplettdatensatz();
			ds = adapter.getItem(position);
			// gesamtpreis is parsed as German-style text: dots used as thousands separators are
			// dropped and the comma becomes the decimal point, e.g. "1.234,50" becomes "1234.50"
			// and adds 1234.5; text that is still not numeric after that makes parseDouble throw,
			// and this loop does not catch it.
			summeop = summeop + Double.parseDouble(ds.gesamtpreis.replace(".", "").replace(",", "."));
		}
		// Uses the default locale with exactly two decimals, e.g. 1234.5 becomes 1,234.50 in an
		// English locale; the status line then appends the currency symbol in brackets.
		NumberFormat formatpreis = NumberFormat.getNumberInstance();
		formatpreis.setMinimumFractionDigits(2);
		formatpreis.setMaximumFractionDigits(2);
		this.offeneposten = formatpreis.format(summeop);
		tVstatuszeilerechn.setText("Anzahl offene Rechnungen: " + String.valueOf(anzahlrechnungen) + "\n\nSumme offener Posten: " + offeneposten + "[" + waehrg + "]");
		
		// Auklappliste mit Optionen registrieren
		registerForContextMenu(lVRechnung);

		// Listener aktivieren
		lVRechnung.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// Finds the tapped invoice by reloading the open invoices and indexing that fresh list
			// with the tapped position, which relies on the query returning the same rows in the
			// same order as when the list was filled.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
				
				// Statuszeile
				tVstatuszeilerechn = (TextView)findViewById(R.id.tVstatuszeilerechn);

				// Offene Rechnungen nochmal laden
				List<Komplettdatensatz> rechnList = new ArrayList<Komplettdatensatz>();
				try {
					rechnList = komplettdb.getAlleOffenenDatensaetze();
				} catch (Exception ex) {
					Toast.makeText(OffenePostenActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
				}
				
				// Adapter bei vorhandenen Rechnungen der Liste übergeben
				ArrayAdapter <Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz> (OffenePostenActivity.this, android.R.layout.simple_list_item_1, rechnList);
				
				// Audgewählte rechnungsnummer vom aktuellen Eintrag laden
				Komplettdatensatz rechnung = new Komplettdatensatz();
				rechnung = adapter.getItem(position);
				// Declared locally, so the rechnungauswahl field used by the context menu is left
				// unchanged.
				int rechnungauswahl = rechnung.rechnungsnummer;
				
				// Status der Rechnung prüfen
				int status = rechnungdb.getStatus(rechnungauswahl);
				// Statuses 3 and 4 only warn and continue; status 5, the value the mark-as-paid
				// menu option writes, stops here without opening the invoice; any other status
				// opens it without a message.
				switch (status) {
				case 3:
					Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben.", Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(getApplicationContext(), "Solange die Rechnung als Bezahlt markiert ist sind keine Änderungen mehr möglich !", Toast.LENGTH_LONG).show();
					
					// Methode beenden ohne weitere Ausfuehrung
					return;
				default:
					break;
				}
				
				// Statuszeile aktualisieren
				tVstatuszeilerechn.setText("Anzahl Rechnungen: " + String.valueOf(anzahlrechnungen) + "     Auswahl: " + String.valueOf(rechnungauswahl));
				
				// RechnungenActivity mit ausgewaehlter ID aufrufen
			    Intent intent = new Intent(getApplicationContext(), RechnungenActivity.class);
			    intent.putExtra("rechnungauswahl", rechnungauswahl);
			    startActivity(intent);
				
			}
		});

	}
	
	
	//------------------------------------------------------------------------------------------------
	// Menuepunkte werden bei Aktivierung der ausgewaehlten Rechnung angezeigt
	//------------------------------------------------------------------------------------------------
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Builds the per-invoice menu from rechnungsoptionen and records the long-pressed invoice
		// in rechnungauswahl, resolving the row as the tap handler does: reload the open invoices,
		// then index them by the menu's adapter position.
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rechnungsoptionen, menu);

		this.tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);

		// Offene Rechnungen nochmal laden
		List<Komplettdatensatz> rechnList = new ArrayList<Komplettdatensatz>();
		try {
			rechnList = komplettdb.getAlleOffenenDatensaetze();
		} 
		catch (Exception ex) {
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

		// Adapter bei vorhandenen Rechnungen der Liste übergeben
		ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this, android.R.layout.simple_list_item_1, rechnList);

		// Audgewählte rechnungsnummer vom aktuellen Eintrag laden
		AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The cast holds because the context menu is registered only for the ListView, whose menus
		// carry AdapterContextMenuInfo.
		int wahl = auswahl.position;
		Komplettdatensatz rechnung = new Komplettdatensatz();
		rechnung = adapter.getItem(wahl);
		this.rechnungauswahl = rechnung.rechnungsnummer;
		tVstatuszeilerechn.setText("Auswahl: " + String.valueOf(rechnungauswahl));

		// MenueItems erzeugen
		MenuItem neu = menu.findItem(R.id.neu);
		MenuItem status = menu.findItem(R.id.status);
		MenuItem bearb = menu.findItem(R.id.edit);
		menu.findItem(R.id.pdf);
		menu.findItem(R.id.delete);
		menu.findItem(R.id.cancel);
		
		// Adapts the general invoice menu to this screen: editing is hidden, the status item
		// becomes mark-as-paid and the new item opens a payment reminder.
		bearb.setVisible(false);
		status.setTitle("Als Bezahlt markieren");
		neu.setTitle("Zahlungserinnerung öffnen");
			
	}

	
	// Ausgewaehlte Option des Kontextmenues ausfuehren
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Each case acts on the invoice stored in rechnungauswahl and returns the superclass
		// result.
		switch (item.getItemId()) {
		
		case R.id.neu:
			
			// Zahlungserinnerung erzeugen
			Intent zepdfScreen = new Intent(this, ZEPdfCreateActivity.class);
			// The reminder screen gets the invoice number under the same extra key the invoice
			// screens use.
			zepdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
			startActivity(zepdfScreen);
			
			return super.onContextItemSelected(item);
			
		case R.id.status:
			
			// RechnungsStatus aendern
			int status = 5;
			// Writes status 5 and reads it back; the success message appears only if the stored
			// status is then 5, and nothing is shown otherwise.
			rechnungdb.updateStatus(rechnungauswahl, status);
			
			// Pruefen ob Update des Status erfolgreich war und ggf. rueckmeldung geben
			if (rechnungdb.getStatus(rechnungauswahl) == 5) {
				Toast.makeText(getApplicationContext(), "Rechnung Nr. " + String.valueOf(rechnungauswahl) + " wurde als Bezahlt markiert!", Toast.LENGTH_LONG).show();
			}

			return super.onContextItemSelected(item);

		case R.id.edit:

			// Status der Rechnung prüfen
			int pruefen = rechnungdb.getStatus(rechnungauswahl);
			// Same status rules as the tap handler: 3 and 4 warn and go on, 5 returns without
			// opening the invoice.
			switch (pruefen) {
			case 3:
				Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben.", Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(getApplicationContext(), "Solange die Rechnung als Bezahlt markiert ist sind keine Änderungen mehr möglich!", Toast.LENGTH_LONG).show();
				
				// Methode beenden ohne weitere Ausfuehrung
				return super.onContextItemSelected(item);
			default:
				break;
			}
	
			// RechnungenActivity mit ausgewaehlter ID aufrufen
            Intent intent = new Intent(getApplicationContext(), RechnungenActivity.class);
		    intent.putExtra("rechnungauswahl", rechnungauswahl);
		    startActivity(intent);
			
			return super.onContextItemSelected(item);
			
		case R.id.pdf:
			
		    // Zum PdfScreen wechseln
            Intent pdfScreen = new Intent(this, PdfCreateActivity.class);
            pdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
            startActivity(pdfScreen);
			
			return super.onContextItemSelected(item);
			
		case R.id.delete:
			
			// Rechnung löschen
			showDialog(30);

			return super.onContextItemSelected(item);
		case R.id.cancel:

			return super.onContextItemSelected(item);
		default:

			return super.onContextItemSelected(item);
		}

	}

	
	//------------------------------------------------------------------------------------------------
	// Menueeintraege in der ActionBar vordefinieren
	//------------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; the lookups whose results are discarded change nothing,
        // and only item4 and the open-items entry are hidden, the latter because OffenePosten
        // would start this same screen.
        getMenuInflater().inflate(R.menu.main, menu);
        
        // MenueItems erzeugen
        menu.findItem(R.id.kunden);
        menu.findItem(R.id.datensaetze);
    
        menu.findItem(R.id.kundenanlegen);
        menu.findItem(R.id.kundenliste);
        menu.findItem(R.id.dsanlegen);
        menu.findItem(R.id.dsliste);
     
        menu.findItem(R.id.angebote);
        MenuItem offene = menu.findItem(R.id.offeneposten);
        menu.findItem(R.id.umsaetze);
        menu.findItem(R.id.firmendaten);
        menu.findItem(R.id.einstellungen);
        
        menu.findItem(R.id.item1);
        menu.findItem(R.id.item2);
        menu.findItem(R.id.item3);
        MenuItem item4 = menu.findItem(R.id.item4);
        
        item4.setVisible(false);
        
        offene.setVisible(false);
 
        return true;
    }
    
    
    // Event Handling der Optionenbuttons
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Ids are compared in an if-else chain; every matched id returns true and anything else
		// goes to the superclass.
		int itemId = item.getItemId();
		
		if (itemId == R.id.kundenanlegen) {
			KundenAnlegen();
		}
		else if (itemId == R.id.kundenliste) {
			KundenListe();
		} 
		else if (itemId == R.id.dsanlegen) {
			RechnungAnlegen();
		} 
		else if (itemId == R.id.dsliste) {
			RechnungListeAnzeigen();
		} 
		else if (itemId == R.id.angebote) {
			Angebote();
		} 
		else if (itemId == R.id.offeneposten) {
			OffenePosten();
		} 
		else if (itemId == R.id.umsaetze) {
			UmsaetzeAnzeigen();			
		} 
		else if (itemId == R.id.firmendaten) {
			Firmendaten();			
		} 
		else if (itemId == R.id.einstellungen) {
			Einstellungen();			
		} 
		else if (itemId == R.id.beenden) {
			// Ids 10 and 20 open the exit and delete-all confirmations built in onCreateDialog.
			showDialog(10);			
		} 
		
		else if (itemId == R.id.deletekunden) {
			showDialog(20);
		} 

		else {
            return super.onOptionsItemSelected(item);
        }
        return true;
	}
	
	// Erzeugen aller moeglichen Dialoge
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Each known id builds its AlertDialog and shows it right away, then falls through to the
		// superclass return value; unknown ids only get that return value.
		switch (id) {
        case 10:
         
            AlertDialog.Builder builder10 = new AlertDialog.Builder(this);
            builder10.setMessage("Applikation wird geschlossen!");
            builder10.setCancelable(true);
            builder10.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	// Hands closing over to ActivityRegistry.finishAll; this activity
                    	// registered itself there in onCreate.
                    	ActivityRegistry.finishAll();
                    }
                });
            builder10.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
                    }
                });
             
            AlertDialog alertproduct10 = builder10.create();
            alertproduct10.show();
            break;
            
        case 20:
            
            AlertDialog.Builder builder20 = new AlertDialog.Builder(this);
            builder20.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
            builder20.setCancelable(true);
            builder20.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {                    	
                     	// Deletes customers, invoices and positions in that order, then resets
                     	// both stored counters; the first exception stops the remaining steps and
                     	// shows its text, so the counters are reset only after all three deletes
                     	// succeed.
                     	try {
                     		kundendb.deleteAllData();
                     		rechnungdb.deleteAllEntries();
                     		positiondb.deleteAllEntries();
                     		int kundeaktuell = STARTNR_KUNDEN;
            				speicherdb.updateKundeAktuell(kundeaktuell);
            				// Assigns the field as well, so rechnungaktuell matches the stored
            				// counter afterwards.
            				rechnungaktuell = STARTNR_RECHNUNGEN;
                     		speicherdb.updateRechnungAktuell(rechnungaktuell);
                     		Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
                    	} catch (Exception ex) {
                    		Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    	}
                    }
                });
            builder20.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
                    }
                });
             
            AlertDialog alertproduct20 = builder20.create();
            alertproduct20.show();
            break;
            
        case 30:
            
            AlertDialog.Builder builder30 = new AlertDialog.Builder(this);
            builder30.setMessage("Soll die Rechnung wirklich gelöscht werden?");
            builder30.setCancelable(true);
            builder30.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {                    	
                    	// Reads rechnungauswahl when OK is pressed, which is the invoice from the
                    	// most recent context menu.
                    	RechnungLoeschen(rechnungauswahl);
                    }
                });
            builder30.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	Toast.makeText(getApplicationContext(), "Rechnung wird nicht gelöscht !", Toast.LENGTH_LONG).show();
                    }
                });
             
            AlertDialog alertproduct30 = builder30.create();
            alertproduct30.show();
            break;
           
            default:
            break;
        }
        
		return super.onCreateDialog(id);
	}
     
     
    /**
     * Deletes the invoice row, then its positions, and reports the count that deleteEntriesFrom
     * returns; if deleting the invoice throws, the positions are not touched and the exception
     * text is shown.
     */
    public void RechnungLoeschen(int rechnungsnummer) {
		
		try {
    		rechnungdb.deleteEntry(rechnungsnummer);
    		int p = positiondb.deleteEntriesFrom(rechnungsnummer);
    		Toast.makeText(this, "Ausgewählte Rechnung mit " + String.valueOf(p) + " Positionen wurde gelöscht!", Toast.LENGTH_LONG).show();	
    	} catch (Exception ex) {
    		Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
    	}
    
    }

    
    //------------------------------------------------------------------------------------------------
    // ListView wird bei Fokuswechsel neu erzeugt
    //------------------------------------------------------------------------------------------------
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       
    	// Runs on both gaining and losing focus, since hasFocus is not checked, and passes true to
    	// the superclass either way; each run reloads the list and totals, so they are current
    	// after returning from another screen.
    	super.onWindowFocusChanged(true);

    	// Rechnungsliste aktualisieren
     	getOffenePosten();
        
    }
    
    
    //------------------------------------------------------------------------------------------------
    // Zurueck-Taste beendet die Activity
    //------------------------------------------------------------------------------------------------    
    @Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
	    // Back finishes this activity and reports the key as handled; every other key goes to the
	    // superclass.
	    boolean handled = false;
	    switch (keycode) {
	           case KeyEvent.KEYCODE_BACK:	          
	        	   finish();
	               handled = true;
	               break;
	           default:
	               handled = super.onKeyDown(keycode, event);
	               break;
	    }		
		return handled;
    }
    
	
    /**
     * These navigation helpers, except RechnungAnlegen, start the named screen without extras.
     */
    public void KundenAnlegen () {
    	startActivity(new Intent(this, KundeAnlegenActivity.class));
    }
    
    public void KundenListe () {
    	startActivity(new Intent(this, KundenListActivity.class));
    }
    
    public void RechnungAnlegen () {
    	
    	// kundenaktuell vom aktuellen Eintrag laden
		int kundeaktuell;
		// If the counter cannot be read, STARTNR_KUNDEN is stored and used, which leads to the
		// no-customer message below.
		try {
			kundeaktuell = speicherdb.getKundeAktuell();
		} catch (Exception ex) {
			kundeaktuell = STARTNR_KUNDEN;
			speicherdb.setKundeAktuell(kundeaktuell);
		}
	    		
    	if (kundeaktuell == STARTNR_KUNDEN) {	
			Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
    	}
		else {
			// Passes the number one below the stored counter, e.g. a stored 4 gives customer 3.
			int kundeauswahl = kundeaktuell - 1;
		
			// aktuelle rechnungsnummer auslesen
			int rechnungaktuell = STARTNR_RECHNUNGEN;
		    try {
		    	// Falls back to STARTNR_RECHNUNGEN when reading fails; this local shadows the
		    	// field, which stays unchanged, and the invoice screen receives the counter value
		    	// as its invoice number.
		    	rechnungaktuell = speicherdb.getRechnungAktuell();
			} catch (Exception ex) {
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
		    int rechnungauswahl = rechnungaktuell;
			
		    Intent nextScreen = new Intent(this, RechnungenActivity.class);
		    nextScreen.putExtra("kundeauswahl", kundeauswahl);
		    nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
		    startActivity(nextScreen);
		}
    }
    
    public void RechnungListeAnzeigen () {
    	startActivity(new Intent(this, RechnungenListActivity.class));
    }
    
    public void Angebote () {
    	startActivity(new Intent(this, AngeboteActivity.class));
    }
    
    /**
     * Starts a new instance of this same screen; the menu entry that calls it is hidden in
     * onCreateOptionsMenu.
     */
    public void OffenePosten () {
    	startActivity(new Intent(this, OffenePostenActivity.class));
    }
    
    public void UmsaetzeAnzeigen () {
    	startActivity(new Intent(this, UmsatzActivity.class));
    }
    
    public void Firmendaten () {
    	startActivity(new Intent(this, FirmendatenActivity.class));
    }
    
    public void Einstellungen () {
    	startActivity(new Intent(this, EinstellungenActivity.class));
    }
	
	
}
