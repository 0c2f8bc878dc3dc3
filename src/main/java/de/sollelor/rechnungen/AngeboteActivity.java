/*
 * Lists all offers from komplettdb in a ListView and shows their count and price total, in the
 * currency from speicherdb, in a coloured status line. The list is reloaded on every window focus
 * change. A tap or the context menu resolves the list position to an offer number. The tap opens
 * that number in RechnungenActivity, depending on its status in rechnungdb. The context menu
 * stores the number in the field rechnungauswahl, which its item handler and the delete
 * confirmation dialog read later, so the menu must be built before either runs. The options menu
 * moves to the other screens, or opens dialogs to quit the app or to delete all customer and
 * invoice data and reset the numbering.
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

/**
 * Screen for offers that shares its option menu, dialogs and navigation helpers with the app's
 * other list screens.
 */
public class AngeboteActivity extends Activity {

	private RechnungDataSource rechnungdb;
	private PositionenDataSource positiondb;
	private KundenDataSource kundendb;
	private SpeicherDataSource speicherdb;
	private KomplettDataSource komplettdb;
	private ListView lVRechnung;
	private Button bTNrechnungsuche;
	private EditText eTrechnungsuche;
	private TextView tVstatuszeilerechn;
	
    /**
     * Currency id used when the stored currency cannot be read; Waehrung turns it into the
     * currency code shown after the sum.
     */
    public final int DEFAULT_EUR=13;
    /**
     * Start value of the customer counter; RechnungAnlegen treats a counter still at this value as
     * "no customer yet", and dialog 20 resets the counter to it.
     */
    public final int STARTNR_KUNDEN=1; 
    public final int STARTNR_RECHNUNGEN=1; 	
    int kundeauswahl;
    int waehrungId=DEFAULT_EUR;
	/**
	 * Offer number chosen through the context menu; read later by onContextItemSelected and by the
	 * OK handler of dialog 30.
	 */
	int rechnungauswahl;
	int rechnungaktuell;	
	/**
	 * Offer count from the last getAngebote run, reused in the status text after a tap.
	 */
	int anzahlrechnungen;
	String offeneposten;
	String waehrg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		setContentView(R.layout.rechnunglist);
		
		
		// Kontext des übergeordneten Screen bestimmen
		Intent übernahme = getIntent();
		// Falls back to 0 when the starting intent carries no customer selection.
		kundeauswahl = übernahme.getIntExtra("kundeauswahl", 0);
 
        speicherdb = new SpeicherDataSource(this);
        kundendb = new KundenDataSource(this);
        rechnungdb = new RechnungDataSource(this);
        positiondb = new PositionenDataSource(this);
        komplettdb = new KomplettDataSource(this);
        
        // Such-Eingabefelder zunächst ausblenden
        eTrechnungsuche = (EditText)findViewById(R.id.eTrechnungsuche);
        bTNrechnungsuche = (Button)findViewById(R.id.bTNrechnungsuche);	
        
        // Search field and button stay hidden, so this screen offers no search.
        eTrechnungsuche.setVisibility(View.GONE);
        bTNrechnungsuche.setVisibility(View.GONE);
        
        // A read failure is ignored on purpose, leaving waehrungId at DEFAULT_EUR.
        try {
        	waehrungId=speicherdb.getWaehrung();
        } catch (Exception ex) {
        	
        }
        
        Waehrung waehrung = new Waehrung();
        waehrg=waehrung.getWaehrungskuerzel(waehrungId);
        
        // On failure only a toast appears and rechnungaktuell keeps its default of 0.
        try {
        	rechnungaktuell=speicherdb.getRechnungAktuell();
        } catch (Exception ex) {
        	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }        
        
	    tVstatuszeilerechn=(TextView)findViewById(R.id.tVstatuszeilerechn);
	    tVstatuszeilerechn.setTextSize(15);
	    // ARGB colour ints: the background is 0xFFA30000 and -1 is opaque white (0xFFFFFFFF).
	    int colorbg=-6094848;
	    int colortx=-1;

	    tVstatuszeilerechn.setBackgroundColor(colorbg);
	    tVstatuszeilerechn.setTextColor(colortx);		
        
        // First fill of the list and status line; later refreshes come from onWindowFocusChanged.
        getAngebote();
	}
	
	/**
	 * Queries all offers again, binds them to the ListView, sums their prices for the status line
	 * and (re)attaches the context menu and click listener, so each call replaces the previous
	 * adapter and listener.
	 */
	public void getAngebote() {
        List <Komplettdatensatz> RechnungenList = new ArrayList<Komplettdatensatz>();
        RechnungenList.clear();
        
        Komplettdatensatz ds;
        try {
        	// If the query throws, the list stays empty and the status line shows 0 offers and a
        	// sum of 0,00.
        	RechnungenList = komplettdb.getAlleAngebotsDatensaetze();
        } catch (Exception ex) {
        	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        
        anzahlrechnungen=RechnungenList.size();
        // use the ArrayAdapter to show the
        // elements in a ListView
        ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this,
        android.R.layout.simple_list_item_1,RechnungenList);

        // assign the list adapter
        lVRechnung = (ListView)findViewById(R.id.lVRechnung);
        lVRechnung.setAdapter(adapter);
        double summeop=0;
        
        int anzahloffenerechnungen = adapter.getCount();
        for (int a=0;a<anzahloffenerechnungen;a++) {
        	ds = new Komplettdatensatz();
        	ds=adapter.getItem(a);
        	// Prices are stored as German formatted text: "1.234,56" loses the thousands dot to
        	// give "1234,56", then the comma becomes a point to give "1234.56". A value in any
        	// other form makes parseDouble throw, and nothing here catches it.
        	summeop= summeop+Double.parseDouble(ds.gesamtpreis.replace(".", "").replace(",", "."));
        }
        
        // Formats with the device locale and exactly two decimals, e.g. 1234.5 becomes "1.234,50"
        // on a German device.
        NumberFormat formatpreis = NumberFormat.getNumberInstance();
        formatpreis.setMinimumFractionDigits(2);
		formatpreis.setMaximumFractionDigits(2);		
		offeneposten=formatpreis.format(summeop);
        // Anzahl Angebote und Summe in Statuszeile darstellen
        tVstatuszeilerechn.setText("Anzahl Angebote: "+String.valueOf(anzahlrechnungen)+"\n\nSumme Angebote: "+offeneposten+"["+waehrg+"]");
        // add the context menu to the ListView
        registerForContextMenu(lVRechnung);     
        
        lVRechnung.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          
           @Override
			public void onItemClick (AdapterView<?> arg0,View arg1,int arg2,long arg3) {
        	   
        	   tVstatuszeilerechn = (TextView)findViewById(R.id.tVstatuszeilerechn);

        	   // Angebotsdatensatz bei Auswahl
        	   List <Komplettdatensatz> rechnList = new ArrayList<Komplettdatensatz>();
               try {
            	   // The list is queried again instead of reading the shown adapter, so arg2 picks
            	   // the right offer only while the query returns the same order as the displayed
            	   // list.
            	   rechnList = komplettdb.getAlleAngebotsDatensaetze();
               } catch (Exception ex) {
            	   Toast.makeText(AngeboteActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
               }
        	   ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(AngeboteActivity.this,
        			   android.R.layout.simple_list_item_1,rechnList);
               
        	   Komplettdatensatz rechnung = new Komplettdatensatz();
        	   rechnung=adapter.getItem(arg2);

        	   int rechnungauswahl = rechnung.rechnungsnummer;
        	   
        	   // in Abhängigkeit vom Status der Rechnung unterscheidliche Meldung bei Auswahl
                 switch (rechnungdb.getStatus(rechnungauswahl)) {
                 case 3:
                	 Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben.", Toast.LENGTH_LONG).show();
                	 break;
                 case 4:
                	 Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
                	 break;
                 case 5:
                	 Toast.makeText(getApplicationContext(), "Solange die Rechnung als Bezahlt markiert ist sind keine Änderungen mehr möglich !", Toast.LENGTH_LONG).show();
                	 return;
                 }        	   
        	   
        	   // The local rechnungauswahl here shadows the field, so a tap does not change what
        	   // the context menu handlers use.
        	   tVstatuszeilerechn.setText("Anzahl Angebote: "+String.valueOf(anzahlrechnungen)+"     Auswahl: "+String.valueOf(rechnungauswahl));
        	   
        	   // The editor gets only the offer number and loads the record itself.
        	   Intent nextScreen = new Intent(getApplicationContext(),RechnungenActivity.class);
        	   nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
        	   startActivity(nextScreen); 
           } 
        });      
	}
	
	/**
	 * Inflates the invoice options menu, converts the long-pressed position into an offer number
	 * through a fresh query, and stores it in the field rechnungauswahl for onContextItemSelected
	 * and dialog 30. It hides the new, status and edit entries.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
		        ContextMenu.ContextMenuInfo menuInfo) 
		    {
		        super.onCreateContextMenu(menu, v, menuInfo);
		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.rechnungsoptionen, menu);
		        tVstatuszeilerechn = (TextView)findViewById(R.id.tVstatuszeilerechn);
		        
		        Komplettdatensatz rechnung;
		        int wahl;
		        List <Komplettdatensatz> rechnList = new ArrayList<Komplettdatensatz>();
		        try {
		        	rechnList = komplettdb.getAlleAngebotsDatensaetze();
		        } catch (Exception ex) {
		        	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		        }
		        ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this,
		        android.R.layout.simple_list_item_1,rechnList);


		        AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;		        
		        // The position of the long-pressed row in the adapter; it matches the fresh list
		        // only while the query order is unchanged.
		        wahl = auswahl.position;
		        rechnung = new Komplettdatensatz();
		        rechnung=adapter.getItem(wahl);
		        rechnungauswahl = rechnung.rechnungsnummer; 
		        
		        tVstatuszeilerechn.setText("Auswahl: "+String.valueOf(rechnungauswahl));
		        
				MenuItem neu = menu.findItem(R.id.neu);
				MenuItem status = menu.findItem(R.id.status);
				MenuItem bearb = menu.findItem(R.id.edit);
				MenuItem pdf = menu.findItem(R.id.pdf);
				MenuItem delete = menu.findItem(R.id.delete);
				MenuItem cancel = menu.findItem(R.id.cancel);
				neu.setVisible(false);
				status.setVisible(false);
				bearb.setVisible(false);
		        
		        
		        
		    }   
    
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each branch returns the superclass result after acting, so the return value does not
		// tell whether this method handled the item.
		switch (item.getItemId()) {
	    case R.id.neu:
	        return super.onContextItemSelected(item);
	    case R.id.status:
	        return super.onContextItemSelected(item);
	    // Applies the same status rules as a tap: status 5 returns before the editor starts, while
	    // 3 and 4 only warn.
	    case R.id.edit:
	    	
        	// in Abhängigkeit vom Status der Rechnung unterscheidliche Meldung bei LongClick
            switch (rechnungdb.getStatus(rechnungauswahl)) {
            case 3:
           	 	Toast.makeText(getApplicationContext(), "Überprüfen Sie ggf. welches PDF sie Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben.", Toast.LENGTH_LONG).show();
           	 	break;
            case 4:
           	 	Toast.makeText(getApplicationContext(), "Es wurde evtl. schon ein PDF der Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
           	 	break;
            case 5:
           	 	Toast.makeText(getApplicationContext(), "Solange die Rechnung als Bezahlt markiert ist sind keine Änderungen mehr möglich!", Toast.LENGTH_LONG).show();
           	 	return super.onContextItemSelected(item);
            }        	   
	    	
	    	  Intent nextScreen = new Intent(getApplicationContext(),RechnungenActivity.class);
       	   nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
       	   startActivity(nextScreen);
	        return super.onContextItemSelected(item);
	    case R.id.pdf:
	    	// Opens the PDF screen for the offer chosen in the context menu.
	    	Intent pdfScreen = new Intent(this, PdfCreateActivity.class);
	    	pdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
	    	startActivity(pdfScreen);
	        return super.onContextItemSelected(item);
	    case R.id.delete:
	    	// Shows the confirmation dialog built in onCreateDialog case 30; the actual delete
	    	// happens only on OK.
	    	showDialog(30);
	        return super.onContextItemSelected(item);
	    case R.id.cancel:
	        return super.onContextItemSelected(item);
	    default:
	        return super.onContextItemSelected(item);
	}
}	
	
	/**
	 * Uses the shared main menu but hides item4 and the offers entry, since this screen already
	 * shows the offers.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		MenuItem kunden = menu.findItem(R.id.kunden);
		MenuItem datensaetze = menu.findItem(R.id.datensaetze);
		MenuItem kundenanlegen = menu.findItem(R.id.kundenanlegen);
		MenuItem kundenliste = menu.findItem(R.id.kundenliste);
		
		MenuItem dsanlegen = menu.findItem(R.id.dsanlegen);
		MenuItem dsliste = menu.findItem(R.id.dsliste);
		MenuItem angeb = menu.findItem(R.id.angebote);
		MenuItem offen = menu.findItem(R.id.offeneposten);
		MenuItem umsaetze = menu.findItem(R.id.umsaetze);
		MenuItem firma = menu.findItem(R.id.firmendaten);
		MenuItem einstellungen = menu.findItem(R.id.einstellungen);	

		MenuItem item1 = menu.findItem(R.id.item1);
	    MenuItem item2 = menu.findItem(R.id.item2);
	    MenuItem item3 = menu.findItem(R.id.item3);
	    MenuItem item4 = menu.findItem(R.id.item4);
	    
	    item4.setVisible(false);
	    
	    angeb.setVisible(false);
		
		return true;
		
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Navigation items start other screens; exit and delete-all go through confirmation
		// dialogs 10 and 20; unknown ids go to the superclass, while handled ones return true.
		int id = item.getItemId();
		if (id == R.id.kundenanlegen) {
			KundenAnlegen();
		} else if (id == R.id.kundenliste) {
			KundenListe();
		} else if (id == R.id.dsanlegen) {
			RechnungAnlegen();
		} else if (id == R.id.dsliste) {
			RechnungListeAnzeigen();
		} else if (id == R.id.angebote) {
			Angebote();
		} else if (id == R.id.offeneposten) {
			OffenePosten();
		} else if (id == R.id.umsaetze) {
			UmsaetzeAnzeigen();
		} else if (id == R.id.firmendaten) {
			Firmendaten();
		} else if (id == R.id.einstellungen) {
			Einstellungen();
		} else if (id == R.id.beenden) {
			showDialog(10);
		} else if (id == R.id.deletekunden) {
			showDialog(20);
		} else {
			return super.onOptionsItemSelected(item);
		}
	
		return true;
	}	
	
	/**
	 * Each case builds its dialog and shows it directly with show(); the superclass result is
	 * returned afterwards, not the built dialog.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        switch(id){ 
        case 10: 
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Applikation wird geschlossen!");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Closes every activity registered with ActivityRegistry, this one included
                    // because onCreate registers it.
                    ActivityRegistry.finishAll();
                }
            });
            builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show(); 
                }
            }); 
            alertDialog = builder.create();
            alertDialog.show();
            break; 
        case 20: 
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	try {
	                	// Deletes customers, invoices and positions, then resets both counters to
	                	// their start numbers. An exception stops the remaining steps, so earlier
	                	// deletions stay while later ones and the counter resets do not happen.
	                	kundendb.deleteAllData();
	                	rechnungdb.deleteAllEntries();
	                	positiondb.deleteAllEntries();
	                	int kundeaktuell=STARTNR_KUNDEN;
	                	speicherdb.updateKundeAktuell(kundeaktuell);
	                	rechnungaktuell=STARTNR_RECHNUNGEN;
	                	speicherdb.updateRechnungAktuell(rechnungaktuell);
	                	Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show(); 
                	} catch (Exception ex) {
                		Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                	}
                }
            });
            builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show(); 
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
            break;
        case 30: 
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Soll das Angebot wirklich gelöscht werden?");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	// Löschroutine für angebotsauswahl ausführen
                	AngebotLoeschen(rechnungauswahl);
                }
            });
            builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Toast.makeText(getApplicationContext(), "Angebot wird nicht gelöscht !", Toast.LENGTH_LONG).show(); 
                }
            }); 
            alertDialog = builder.create();
            alertDialog.show();
            break;            
        default: 
            break;
        } 
        return super.onCreateDialog(id); 
    }

	/* Löschroutine für ein Angebot inkl. alle zugehörigen Positionen
	 * Aufruf aus einem Dialog heraus, um Angebot und Positionen gemeinsam zu löschen
	 */
    public void AngebotLoeschen(int rechnungsnummer) {
    	// Deletes the offer record first and then its positions; p is the count returned by
    	// deleteEntriesFrom, reported in the toast. If the first delete throws, the positions are
    	// left in place.
    	int p;
    	try {	      
	    	rechnungdb.deleteEntry(rechnungsnummer);                	                	
	      	p=positiondb.deleteEntriesFrom(rechnungsnummer);
	      	
	      	Toast.makeText(this, "Ausgewähltes Angebot mit "+String.valueOf(p)+" Positionen wurde gelöscht!", Toast.LENGTH_LONG).show();
	      	
	    } catch (Exception ex) {
	    	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
	    }            	
    }	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        // Passes true whatever the real focus state is and reloads the list on both focus gain and
        // focus loss, which keeps it current after returning from other screens or dialogs.
        super.onWindowFocusChanged(true);
        this.getAngebote();
    }	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes this screen and consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {     
        	finish();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }		
    
    public void KundenAnlegen() {
    	startActivity(new Intent(this, KundeAnlegenActivity.class));
    }
    
    public void KundenListe() {
    	startActivity(new Intent(this, KundenListActivity.class));
    }
    
    /**
     * Reads the customer counter. If that fails, it writes STARTNR_KUNDEN back, which also blocks
     * creation. A counter still at the start value means no customer exists.
     */
    public void RechnungAnlegen() {
    	int kundeaktuell;
    	try {
    		kundeaktuell=speicherdb.getKundeAktuell();
    	} catch (Exception ex) {
    		kundeaktuell=STARTNR_KUNDEN;
    		speicherdb.setKundeAktuell(kundeaktuell);
    	}
    	if (kundeaktuell == STARTNR_KUNDEN) {
    		// Abbruch bei Kundenanzahl = 0
    		Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
    	} else {
		    // Passes the customer just below the counter, e.g. counter 4 gives kundeauswahl 3,
		    // plus the stored current invoice number as the new record's number.
		    int kundeauswahl=kundeaktuell-1;
		    int rechnungaktuell=STARTNR_RECHNUNGEN;
		
		    try {
		    	rechnungaktuell=speicherdb.getRechnungAktuell();
		    } catch (Exception ex) {
		    	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		    }        
		    
		    int rechnungauswahl=rechnungaktuell;
		    
		    Intent nextScreen = new Intent(this, RechnungenActivity.class);
		    nextScreen.putExtra("kundeauswahl", kundeauswahl);
		    nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
	    
	    	startActivity(nextScreen);	    	
    	}
    }       
    
    public void RechnungListeAnzeigen() {
    	startActivity(new Intent(this, RechnungenListActivity.class));
    }     
    
    /**
     * Starts a new instance of this same activity on top; its menu entry is hidden here, so this
     * runs only if called directly.
     */
    public void Angebote() {
    	startActivity(new Intent(this, AngeboteActivity.class));
    }     
    
    public void OffenePosten() {
    	startActivity(new Intent(this, OffenePostenActivity.class));
    }      
    
    public void UmsaetzeAnzeigen() {
    	startActivity(new Intent(this, UmsatzActivity.class));
    }     
    
    /**
     * The remaining helpers each start one screen without extras.
     */
    public void Firmendaten() {
    	startActivity(new Intent(this, FirmendatenActivity.class));
    }  
    
    public void Einstellungen() {
    	startActivity(new Intent(this, EinstellungenActivity.class));
    }       
	
}
