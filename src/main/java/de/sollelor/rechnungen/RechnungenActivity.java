package de.sollelor.rechnungen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

/**
 * Tab screen for one invoice (Kopf, Positionen, Texte). Whether it shows a new or an existing
 * invoice depends only on the "rechnungauswahl" extra compared with the stored invoice counter.
 */
public class RechnungenActivity extends TabActivity {

	// Storage Datenbank
	private SpeicherDataSource speicherdb;
	
	// Kunden Datenbank
	private KundenDataSource kundendb;
	
	// Rechnung Datenbank
	private RechnungDataSource rechnungdb;
	
	// Rechnungspositionen Datenbank
	private PositionenDataSource positiondb;
	
	// Startnummer aller Datenbanken
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	// aktuelle Rechnungsnummer
	public int rechnungaktuell;
	
	// Modusbit
	public boolean modus;
	// Modus = false -> eine Rechnung wurde neu angelegt (aktuelle Rechnung == ausgewählte Rechnung)
	// Modus = true -> eine bestehende Rechnung wurde ausgewählt
	
	// Rechnungsfristen
	public String fristen;
	
	// Rechnunganmerkungen
	public String anmerkungen;
	
	// Sonstiges
	public String sonstiges;
	
	// ausgewählter Kunde
	public int kundeauswahl;
	
	// ausgewählte Rechnung
	public int rechnungauswahl;
	
	// Mwst.
	public boolean tax;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // rechnungaktuell must be read before the mode check below, and the databases must exist
        // before that read.
        super.onCreate(savedInstanceState);
        
        // ActivityRegistry -> Start der Applikation
        ActivityRegistry.register( this );

        setContentView(R.layout.rechnung);
        
        // Initialisieren der Datenbanken (Speicher, Kunden, Rechnungen, Positionen)
        speicherdb = new SpeicherDataSource(this);
        kundendb = new KundenDataSource(this);
        rechnungdb = new RechnungDataSource(this);
        positiondb = new PositionenDataSource(this);
        
        // Intent übergeben
        Intent intent = getIntent();
        
        // aktuelle Kunden-ID (aktueller Kunde) wird empfangen
        // falls kein Kunde übergeben wurde, wird die Startnummer (STARTNR_KUNDEN) verwendet
        kundeauswahl = intent.getIntExtra("kundeauswahl", STARTNR_KUNDEN);
        
        // ausgewählte Rechnung (ausgewählte Rechnung == aktuelle Rechnung), falls keine Rechnung ausgewählt wurde
        // falls eine bestehende Rechnung ausgewählt wurde (ausgewählte Rechnung != aktuelle Rechnung)
        rechnungauswahl = intent.getIntExtra("rechnungauswahl", STARTNR_RECHNUNGEN);
        
        // Mwst.
        tax = false;
        
        try {
        	int tx = speicherdb.getTAX();
        	
        	// Only the stored value 1 turns tax on. Any other value, or any exception while
        	// reading, leaves tax false with no message.
        	if (tx == 1) {
        		tax = true;
        	}
        }
        catch(Exception e) {
        	
        }
        
        // Öffnen der Datenbank "speicher"
        // -> Erhalt der aktuellen Rechnungsnummer
        try {
        	// aktuelle Rechnungsnummer wird empfangen
        	rechnungaktuell = speicherdb.getRechnungAktuell();
        }
        catch(Exception ex) {
        	// Exception erzeugt beim Empfang der aktuellen Rechnungsnummer
        	
        	// Toast ausgeben, wenn ein Fehler aufgetreten ist
        	Toast toast_error = Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG);
        	// On a failed read the counter falls back to STARTNR_RECHNUNGEN and is written back,
        	// so later reads find a value. With no "rechnungauswahl" extra both sides are then 1
        	// and the screen opens in new-invoice mode.
        	toast_error.show();
        	
        	// die Rechnungsnummer wird mit der Startnummer (STARTNR_RECHNUNGEN) initialisiert
        	rechnungaktuell = STARTNR_RECHNUNGEN;
        	
        	// Datenbank "speicher" wird initalisiert
        	speicherdb.setRechnungAktuell(rechnungaktuell);
        }

        // Überprüfen, ob eine neue Rechnung angelegt wurde oder eine bestehende Rechnung ausgewählt wurde
        if (rechnungauswahl == rechnungaktuell) {
        	// eine neue Rechnung wurde angelegt (aktuelle Rechnung == ausgewählte Rechnung)
        	modus = false;
        }
        else {
        	// eine bestehende Rechnung wurde ausgewählt (aktuelle Rechnung != ausgewählte Rechnung)
        	modus = true;
        	
        	// Datensatz der ausgewählten Rechnung aus der Rechnung-Datenbank empfangen
        	Rechnung rechnung = new Rechnung();
        	
        	// If reading the record fails, rechnung stays the fresh Rechnung created above. The
        	// texts below and kundeauswahl are then taken from that empty object.
        	try {
	        	rechnung = rechnungdb.getEntry(rechnungauswahl);
        	}
        	catch(Exception ex) {
        		// Toast ausgeben, wenn ein Fehler aufgetreten ist
            	Toast toast_error = Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG);
            	toast_error.show();
        	}
        	
        	// Rechnungsfristen empfangen
        	if (rechnung.rechnungfristen == null || rechnung.rechnungfristen.isEmpty()) {
                fristen = "";
                rechnung.rechnungfristen = fristen;
            }
            else {
            	fristen = rechnung.rechnungfristen;
            }
            
            // Rechnunganmerkungen empfangen
            if (rechnung.rechnunganmerkung == null || rechnung.rechnunganmerkung.isEmpty()) {
                anmerkungen = "";
                rechnung.rechnunganmerkung = anmerkungen;
            }
            else {
            	anmerkungen = rechnung.rechnunganmerkung;
            }
            
            // Sonstiges empfangen
            if (rechnung.rechnungsonstiges == null || rechnung.rechnungsonstiges.isEmpty()) {
                sonstiges = "";
                rechnung.rechnungsonstiges = sonstiges;
            }
            else {
            	sonstiges = rechnung.rechnungsonstiges;
            }
            
            // Kundennummer empfangen
            kundeauswahl = rechnung.kundennummer;
        }
        
        // Registerkarten
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added.
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("one");
        TabHost.TabSpec spec2 = tabHost.newTabSpec("two");
        TabHost.TabSpec spec3 = tabHost.newTabSpec("three");
 
        spec1.setIndicator("Kopf");
        spec1.setContent(new Intent(this,RechnungKopfActivity.class));
        spec2.setIndicator("Positionen");
        spec2.setContent(new Intent(this,RechnungPositionenActivity.class));
        spec3.setIndicator("Texte");
        spec3.setContent(new Intent(this,RechnungTexteActivity.class));

        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        tabHost.addTab(spec3);
    
        // Tab 0 is "Kopf", the first tab added.
        tabHost.setCurrentTab(0);
    }

    // Menü anlegen
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// Menu Layout aufrufen
        getMenuInflater().inflate(R.menu.main, menu);
        
        // Menüeinträge erstellen
        MenuItem kunden = menu.findItem(R.id.kunden);
        MenuItem datensatz = menu.findItem(R.id.datensaetze);
        MenuItem kundenanlegen = menu.findItem(R.id.kundenanlegen);
        MenuItem kundenanzeigen = menu.findItem(R.id.kundenliste);
        MenuItem dsanlegen = menu.findItem(R.id.dsanlegen);
        MenuItem dsanzeigen = menu.findItem(R.id.dsliste);
        MenuItem angebote = menu.findItem(R.id.angebote);	
        MenuItem offeneposten = menu.findItem(R.id.offeneposten);
        MenuItem umsaetze = menu.findItem(R.id.umsaetze);
        MenuItem firmendaten = menu.findItem(R.id.firmendaten);
        MenuItem einstellungen = menu.findItem(R.id.einstellungen);
        MenuItem item1 = menu.findItem(R.id.item1);
        MenuItem item2 = menu.findItem(R.id.item2);
        MenuItem item3 = menu.findItem(R.id.item3);
        MenuItem item4 = menu.findItem(R.id.item4);
        
        // dsanlegen is hidden, so the dsanlegen case in onOptionsItemSelected is not reached from
        // this menu.
        item4.setVisible(false);
        
        dsanlegen.setVisible(false);
        
        return true;
    }

    // Menüauswahl
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.kundenanlegen:
            KundenAnlegen();
            return true;
        case R.id.kundenliste:
            KundenListe();
            return true;
        case R.id.dsanlegen:
            RechnungAnlegen();
            return true;
        case R.id.dsliste:
        	RechnungListeAnzeigen();
            return true;
        case R.id.angebote:
            Angebote();
            return true;
        case R.id.offeneposten:
        	OffenePosten();
            return true;
        case R.id.umsaetze:
        	UmsaetzeAnzeigen();
            return true;
        case R.id.firmendaten:
        	Firmendaten();
            return true;
        case R.id.einstellungen:
        	Einstellungen();
            return true;
        case R.id.beenden:
        	// Ids 10 and 20 must match the cases in onCreateDialog. Any other id shows no dialog.
        	showDialog(10);
        	return true;
        case R.id.deletekunden:
        	showDialog(20);
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	// Dialoghandler onCreateDialog
    // Dialog wird direkt angezeigt, zurückgegeben wird der Standardwert
    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
        case 10:
        	// Alert Dialog erstellen
        	// Abfrage vor dem Beenden der Applikation
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setMessage("Applikation wird geschlossen!");
        	builder.setCancelable(true);
        	
        	// Button OK
        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		// finishAll closes every activity registered with ActivityRegistry, not only this
        		// one.
        		public void onClick(DialogInterface dialog, int id) {
        			// Applikation beenden
        			ActivityRegistry.finishAll();
        		}
        	});
            
        	// Button Abbrechen
        	builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			// Beenden abbrechen, Toast mit Meldung ausgeben
        			Toast toast = Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG);
            		toast.show();
        		}
        	});
        	
        	// Dialog anzeigen
        	AlertDialog dialog = builder.create();
        	dialog.show();
        	
            break;
            
        case 20:
        	// Alert Dialog erstellen
        	// Abfrage vor dem Löschen aller Kunden und Rechnungen
        	AlertDialog.Builder builder_ko = new AlertDialog.Builder(this);
        	builder_ko.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
        	builder_ko.setCancelable(true);
        	
        	// Button OK
        	builder_ko.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		// The steps run in this order inside one try. If any step throws, the later steps
        		// are skipped: deletions already done stay done and the counters are not reset.
        		public void onClick(DialogInterface dialog, int id) {
        			// Öffnen der Datenbanken -> Datensätze löschen und Speicher aktualisieren
                    try {
                    	// alle Datensätze der Kunden-Datenbank löschen
                    	kundendb.deleteAllData();
                    	
                    	// alle Datensätze der Rechnungen-Datenbank löschen
                    	rechnungdb.deleteAllEntries();
                    	
                    	// alle Datensätze der Positionen-Datenbank löschen
                    	positiondb.deleteAllEntries();
                    	
                    	// aktuelle Kundennummer in der Speicher-Datenbank auf Startnummer STARTNR_KUNDEN setzen
                    	int kundeaktuell = STARTNR_KUNDEN;
                    	// Resetting both counters makes the next customer and invoice numbers
                    	// start again at the start numbers.
                    	speicherdb.updateKundeAktuell(kundeaktuell);
                    	
                    	// aktuelle Rechnungsnummer in der Speicher-Datenbank auf Startnummer STARTNR_RECHNUNGEN setzen
                    	rechnungaktuell = STARTNR_RECHNUNGEN;
                    	speicherdb.updateRechnungAktuell(rechnungaktuell);
                    	
                    	// Toast mit Meldung ausgeben
            			Toast toast_ko = Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG);
                    	toast_ko.show();
                    }
                    catch(Exception ex) {
                    	// Toast mit Fehlermeldung ausgeben
            			Toast toast_ona = Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG);
                    	toast_ona.show();
                    }
        		}
        	});
            
        	// Button Abbrechen
        	builder_ko.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			// Löschen abbrechen, Toast mit Meldung ausgeben
        			Toast toast = Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG);
            		toast.show();
        		}
        	});
        	
        	// Dialog anzeigen
        	AlertDialog dialog_ko = builder_ko.create();
        	dialog_ko.show();
        	
        	break;
        }
        
        return super.onCreateDialog(id);
    }
    
    // Touchbehandlung Hardware Keys
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes only this screen. Closing the whole application goes through dialog 10.
    	boolean result = false;
    	// Back-Button
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		result = true;
    	}
    	else {
    		result = super.onKeyDown(keyCode, event);
    	}
    	
    	return result;
	}
    
    // Activities
    public void KundenAnlegen() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, KundeAnlegenActivity.class);
        startActivity(nextScreen);
    }
    
    public void KundenListe() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, KundenListActivity.class);
        startActivity(nextScreen);
    }
    
    /**
     * The storage counters hold the next free number, so a customer counter still equal to
     * STARTNR_KUNDEN means no customer exists yet. Otherwise the last customer is the counter
     * minus one (counter 4 gives customer 3), and the new invoice gets the current invoice counter
     * (say 7). The started instance sees 7 == 7 and opens in new-invoice mode.
     */
    public void RechnungAnlegen() {
    	// Parameter übergeben und neue Rechnung anlegen
    	// aktuelle Kundennummer wird aus der Speicher-Datenbank gelesen
        int kundeaktuell;
    	
        try {
        	// aktuelle Kundennummer wird empfangen
        	kundeaktuell = speicherdb.getKundeAktuell();
        }
        catch(Exception ex) {
        	// Exception erzeugt beim Empfang der aktuellen Kundennummer
        	
        	// Kundennummer wird mit der Startnummer (STARTNR_KUNDEN) initialisiert
        	kundeaktuell = STARTNR_KUNDEN;
        	
        	// Datenbank "speicher" wird initalisiert
        	speicherdb.setKundeAktuell(kundeaktuell);
        }
        
        // The counter has not moved past its start value, so no customer has been stored yet.
        if (kundeaktuell == STARTNR_KUNDEN) {
        	// Toast ausgeben, wenn noch keine Kunden angelegt wurden
            Toast toast = Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG);
    		toast.show();
        }
        else {
        	// kundeauswahl ist automatisch der zuletzt angelegte Kunde (also aktuelle Kundennummer - 1)
        	int kundeauswahl = kundeaktuell - 1;
        	
        	// aktuelle Rechnungsnummer wird aus der Speicher-Datenbank gelesen
            int rechnungaktuell = STARTNR_RECHNUNGEN;
        	
            // A failed read keeps STARTNR_RECHNUNGEN here and, unlike onCreate, nothing is written
            // back to storage.
            try {
            	// aktuelle Rechnungsnummer wird empfangen
            	rechnungaktuell = speicherdb.getRechnungAktuell();
            }
            catch(Exception ex) {
            	// Toast ausgeben, wenn ein Fehler aufgetreten ist
            	Toast toast_error = Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG);
            	toast_error.show();
            }
            
            // rechnungauswahl ist gleich der aktuellen Rechnungsnummer
            int rechnungauswahl = rechnungaktuell;
        	
        	// neues Intent mit RechnungenActivity.class anlegen
        	Intent nextScreen = new Intent(RechnungenActivity.this, RechnungenActivity.class);
        	
        	// mittels intent die Kundenauswahl und Rechnungsnummer an die Rechnungsactivity senden
            nextScreen.putExtra("kundeauswahl", kundeauswahl);
            nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
            
            // nächsten Screen starten
            startActivity(nextScreen);
        }
    }
    
    public void RechnungListeAnzeigen() {
    	// Liste der Rechnungen anzeigen
    	
    	Intent nextScreen = new Intent(RechnungenActivity.this, RechnungenListActivity.class);
        startActivity(nextScreen);
    }
    
    public void Angebote() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, AngeboteActivity.class);
        startActivity(nextScreen);
    }
    
    public void OffenePosten() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, OffenePostenActivity.class);
        startActivity(nextScreen);
    }
    
    public void UmsaetzeAnzeigen() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, UmsatzActivity.class);
        startActivity(nextScreen);
    }
    
    public void Firmendaten() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, FirmendatenActivity.class);
        startActivity(nextScreen);
    }
    
    public void Einstellungen() {
    	Intent nextScreen = new Intent(RechnungenActivity.this, EinstellungenActivity.class);
        startActivity(nextScreen);
    }
}
