/*
 * Shows the invoicing app's customer list and routes the user from it to other screens. Customers
 * come from KundenDataSource, which is opened and closed around each query, and are shown through
 * an ArrayAdapter of Kunde objects. The list is rebuilt in onCreate, in onResume, after a search
 * and after a deletion. A tap opens the customer's details. A long press first stores the customer
 * number in kundeauswahl, and the context menu actions and the single-delete dialog then read it,
 * so the menu must open before those handlers run. Exiting and deleting go through confirmation
 * dialogs built by numeric id in onCreateDialog, and the options menu starts the app's other
 * screens.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.util.ArrayList;
import java.util.List;

public class KundenListActivity extends Activity {
	/**
	 * Starting value of the customer counter kept in SpeicherDataSource. The delete-all dialog
	 * writes it back, and RechnungAnlegen treats a stored counter equal to it as "no customer
	 * created yet".
	 */
	public final int STARTNR_KUNDEN=1;
	/**
	 * Starting value of the invoice counter. The delete-all dialog writes it back, and
	 * RechnungAnlegen sends it when the stored value cannot be read.
	 */
	public final int STARTNR_RECHNUNGEN=1;
	/**
	 * aktivekunden is the size of the last full customer load, shown again when a context menu
	 * item is not recognised. kundeauswahl is the customer number last tapped or long-pressed.
	 * rechnungauswahl keeps the last invoice number read from storage, so a failed read leaves the
	 * earlier value (0 at first) in place. geloeschteDatensaetze receives the return value of each
	 * counter update.
	 */
	int aktivekunden,geloeschteDatensaetze, kundeauswahl,rechnungauswahl;
	/**
	 * Set to true once a search has filtered the list, and back to false in onResume, where the
	 * full list is reloaded.
	 */
	boolean suche=false;
	private KundenDataSource kundendb;
	private PositionenDataSource positiondb;
	private SpeicherDataSource speicherdb;
	private RechnungDataSource rechnungdb;
	/**
	 * Counter values written to SpeicherDataSource when all data is deleted; both are set from the
	 * STARTNR constants.
	 */
	int kundeaktuell,rechnungaktuell;
	/**
	 * Registers with ActivityRegistry, so the exit dialog's finishAll can reach this activity.
	 * Creates one instance of each data source for the activity's lifetime, then loads all
	 * customers and wires the tap handler.
	 */
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
        setContentView(R.layout.kundenliste);
  		this.speicherdb = new SpeicherDataSource(this);
  		this.kundendb = new KundenDataSource(this);
  		this.rechnungdb = new RechnungDataSource(this);
  		this.positiondb = new PositionenDataSource(this);
        
		
		TextView statuszeile = (TextView) findViewById(R.id.kundenstatuszeile);
		List<Kunde> KundenList = new ArrayList<Kunde>();
		KundenList.clear();
   		
		// The data source stays open only for the query. If open or the query throws, the error
		// text is toasted, close is skipped and the list stays empty, so the status line reads
		// "Anzahl Kunden: 0".
		try{
			kundendb.open();
			KundenList= kundendb.getAllKunden();
			kundendb.close();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
		
		aktivekunden=KundenList.size();
		statuszeile.setText("Anzahl Kunden: "+String.valueOf(aktivekunden));
		// Use the Kunde ArrayAdapter to show the elements in a ListView
		ArrayAdapter<Kunde> adapterKunden = new ArrayAdapter<Kunde>(this,android.R.layout.simple_list_item_1,KundenList);

		// Assign adapter to ListView
		ListView lKunden = (ListView) findViewById(R.id.listViewKunden);
		lKunden.setAdapter(adapterKunden);
		// Registration makes a long press call onCreateContextMenu with an AdapterContextMenuInfo,
		// which that method casts and depends on.
		registerForContextMenu(lKunden);
		
		lKunden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// Aktion bei Klick auf einen Eintrag aus ListView
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				
				// Ausgewählten Kunden aus dem Adapter holen
				@SuppressWarnings("unused")
				Kunde kunde=new Kunde();
				// The adapter holds Kunde objects, so the item at the tapped position casts
				// directly. Its kundennummer is kept in the field kundeauswahl and is also sent
				// with the intent.
				kunde=(Kunde) arg0.getItemAtPosition(arg2);
				TextView view = (TextView )findViewById(R.id.kundenstatuszeile);
				kundeauswahl=kunde.kundennummer;
				// ***
				// Hier wird Programm zum Bearbeiten des Kunden gestartet!
				// ***
				   Intent nextScreen = new Intent(getApplicationContext(), KundenDetailsActivity.class);
				   nextScreen.putExtra("kundeauswahl", kundeauswahl);
			       //Starten der neuen Activity
			       startActivity(nextScreen);
			}});
		
	}		 
	/**
	 * Android calls onResume after onCreate on first start and again on each return from another
	 * screen. The list and count are therefore reloaded here every time, so they reflect customers
	 * added, edited or deactivated elsewhere. A search filter is dropped in the process, because
	 * the full list replaces the filtered one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		suche=false;	
		TextView statuszeile = (TextView) findViewById(R.id.kundenstatuszeile);
		List<Kunde> KundenList = new ArrayList<Kunde>();
		KundenList.clear();
   		
		try{
			kundendb.open();
			KundenList= kundendb.getAllKunden();
			kundendb.close();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
		
		aktivekunden=KundenList.size();
		statuszeile.setText("Anzahl Kunden: "+String.valueOf(aktivekunden));
		// Use the Kunde ArrayAdapter to show the elements in a ListView
		ArrayAdapter<Kunde> adapterKunden = new ArrayAdapter<Kunde>(this,android.R.layout.simple_list_item_1,KundenList);

		// Assign adapter to ListView
		ListView lKunden = (ListView) findViewById(R.id.listViewKunden);
		lKunden.setAdapter(adapterKunden);
		registerForContextMenu(lKunden);
		
		lKunden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// Aktion bei Klick auf einen Eintrag aus ListView
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				
				// Ausgewählten Kunden aus dem Adapter holen
				@SuppressWarnings("unused")
				Kunde kunde=new Kunde();
				kunde=(Kunde) arg0.getItemAtPosition(arg2);
				TextView view = (TextView )findViewById(R.id.kundenstatuszeile);
				kundeauswahl=kunde.kundennummer;
				// ***
				// Hier wird Programm zum Bearbeiten des Kunden gestartet!
				// ***
				   Intent nextScreen = new Intent(getApplicationContext(), KundenDetailsActivity.class);
				   nextScreen.putExtra("kundeauswahl", kundeauswahl);
			       //Starten der neuen Activity
			       startActivity(nextScreen);
			}});
	
	}
	  /**
	   * Filters the list by the search field's text through getgesuchteKunden; the View parameter
	   * gives it the signature a layout onClick attribute needs. Only the adapter is replaced, so
	   * the status line keeps the full count, while the click listener and the context menu
	   * registration stay on the same ListView. An empty field is passed on as an empty string.
	   */
	  public void KundenSuche(View view)
	    {
		  EditText eTkundensuche= (EditText) findViewById(R.id.eTkundesuche);
		  List<Kunde> KundenList = new ArrayList<Kunde>();
		  KundenList.clear();
		  try{
			kundendb.open();
			KundenList= kundendb.getgesuchteKunden(eTkundensuche.getText().toString());
			kundendb.close();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
		ArrayAdapter<Kunde> adapterKunden = new ArrayAdapter<Kunde>(this,android.R.layout.simple_list_item_1,KundenList);
		// Assign adapter to ListView
		ListView lKunden = (ListView) findViewById(R.id.listViewKunden);
		lKunden.setAdapter(adapterKunden);	
		suche=true;
	 }
	
	// Context Menu, welches durch Long-Press auf einen Listeneintrag
	// aufgerufen wird.
	  @Override
	    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
	    	// The customer is picked when the menu opens, not when an item is chosen. Its number
	    	// goes into kundeauswahl and into the status line, and every action in
	    	// onContextItemSelected and dialog 30 then works on that number. Example:
	    	// long-pressing the third row reads position 2 and takes that row's kundennummer.
	    	super.onCreateContextMenu(menu, v, menuInfo);
	    	// Context Menu laden
		  	getMenuInflater().inflate(R.menu.kundenoptionen, menu);
	    	// Auswahl des Eintrags aus Adapter definieren
	    	AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    	// Eintrag aus Liste holen
	    	int wahl = auswahl.position;
	    	// Kunde-Objekt anlegen, um auf Eintrag von Liste zu verweisen
	        @SuppressWarnings("unused")
			Kunde kunde=new Kunde();
	        // Auswahl in Kunde-Objekt auslesen
	        kunde = (Kunde) ((ListView) v).getItemAtPosition(wahl);
	        TextView statuszeile = (TextView) findViewById(R.id.kundenstatuszeile);
	        kundeauswahl=kunde.kundennummer;
	        statuszeile.setText("Auswahl - Kundennummer: "+String.valueOf(kundeauswahl));
	    }
	    
	    
	  /**
	   * Marks customer kdnr inactive instead of removing its row, then rebuilds the screen from a
	   * fresh load of all customers. The OK button of dialog 30 calls it with kundeauswahl. If
	   * setKundeInaktiv throws, the error is toasted and the method returns before the screen is
	   * touched.
	   */
	  public void KundeLoeschen(int kdnr)
	    {
		  // Der Kunde wird nicht entfernt, sondern in der Kundendatenbank
		  // inaktiv gesetzt.
		  try{
				kundendb.setKundeInaktiv(kdnr);
				Toast.makeText(this, "Der Kunde wurde gelöscht !", Toast.LENGTH_LONG).show();
			}catch(Exception ex){
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				return;
			}
			
			// Re-inflating the layout replaces every view. The status line and list are therefore
			// looked up again, and the new ListView gets the old click listener and is registered
			// for the context menu once more.
			AdapterView.OnItemClickListener klick = ((ListView) findViewById(R.id.listViewKunden)).getOnItemClickListener();
			this.setContentView(R.layout.kundenliste);
			
			List<Kunde> KundenList = new ArrayList<Kunde>();
			KundenList.clear();
			try{
				kundendb.open();
				KundenList= kundendb.getAllKunden();
				kundendb.close();
			}catch(Exception ex){
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				
			}
			aktivekunden=KundenList.size();
			TextView statuszeile = (TextView) findViewById(R.id.kundenstatuszeile);
			statuszeile.setText("Anzahl Kunden: "+String.valueOf(aktivekunden));
			
			// Use the ArrayAdapter to show the elements in a ListView
			ArrayAdapter<Kunde> adapterKunden = new ArrayAdapter<Kunde>(this,android.R.layout.simple_list_item_1,KundenList);

	    	// Assign adapter to ListView
			ListView lKunden = (ListView) findViewById(R.id.listViewKunden);
			lKunden.setAdapter(adapterKunden);
			lKunden.setOnItemClickListener(klick);
			registerForContextMenu(lKunden);
	    }
	    
	    /**
	     * Every branch uses the customer number that onCreateContextMenu stored, and returns the
	     * superclass result after starting its screen or dialog.
	     */
	    @Override
	    public boolean onContextItemSelected(MenuItem item) {
		// MenuItem wird nach getItemID identifiziert und das 
		//entsprechende action wird ausgeführt.
	    	switch (item.getItemId()) {
			// The current invoice number comes from SpeicherDataSource and is sent together with
			// the customer number to RechnungenActivity. The screen starts even if that read
			// failed, using whatever rechnungauswahl held before.
			case R.id.recherstellen:
				try{
					rechnungauswahl=speicherdb.getRechnungAktuell();
				}catch(Exception ex){
					
					Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				}
				
				   Intent nextScreen = new Intent(this, RechnungenActivity.class);
			       nextScreen.putExtra("kundeauswahl", kundeauswahl);
			       nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
			       //Starten der neuen Activity
			       startActivity(nextScreen);
			        
				// ***
				// Hier wird Programm zum Anlegen einer Rechnung aktiviert
				// ***
			        return super.onContextItemSelected(item);
			// Opens the invoice list for the selected customer only, unlike the options-menu
			// entry, which sends no customer.
			case R.id.rechanzeigen:
				   Intent nextScreen2 = new Intent(this, RechnungenListActivity.class);
				   nextScreen2.putExtra("kundeauswahl", kundeauswahl);
		           startActivity(nextScreen2);
			        return super.onContextItemSelected(item);
			// Only asks for confirmation here. The OK button of dialog 30 then calls KundeLoeschen
			// with the value kundeauswahl holds at that moment.
			case R.id.kundeloeschen:
				showDialog(30);
			        return super.onContextItemSelected(item);
			case R.id.kundebearbeiten:
				   Intent kundenScreen = new Intent(this, KundenDetailsActivity.class);
					   kundenScreen.putExtra("kundeauswahl", kundeauswahl);
			       //Starten der neuen Activity
			           startActivity(kundenScreen);
				// ***
				// Hier wird Programm zum Bearbeiten des Kunden gestartet!
				// ***
			        return super.onContextItemSelected(item);
			// Any other item puts the customer count back in place of the "Auswahl - Kundennummer"
			// text set when the menu opened.
			default:
				TextView statuszeile = (TextView) findViewById(R.id.kundenstatuszeile);
				statuszeile.setText("Anzahl Kunden: "+String.valueOf(aktivekunden));
		   	    return super.onContextItemSelected(item);
			}
		}

    /**
     * Builds and shows one of three dialogs by id: 10 to exit the app, 20 to delete all data, 30
     * to deactivate the selected customer. Each dialog is shown from inside this method, which
     * then returns the superclass result for the id. Dismissing with back does nothing, because
     * setCancelable(true) has no cancel listener.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
      switch (id) {
      case 10:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Applikation wird geschlossen!");
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
        	    ActivityRegistry.finishAll();
              }
            });
        builder.setNegativeButton("Nein, doch nicht!",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
          		Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
              }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
        break;
      case 20:
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
            builder2.setCancelable(true);
            builder2.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    	
                    	// Deletes customers, invoices and positions in that order, then sets both
                    	// stored counters back to 1 so numbering restarts. If any step throws, the
                    	// later steps are skipped and only the error is toasted, while data
                    	// already deleted stays deleted.
                    	try{
                    		kundendb.deleteAllData();
                    		rechnungdb.deleteAllEntries();
                    		positiondb.deleteAllEntries();
                    		kundeaktuell=STARTNR_KUNDEN;
                           	geloeschteDatensaetze=speicherdb.updateKundeAktuell(kundeaktuell);
                           	rechnungaktuell=STARTNR_RECHNUNGEN;
                           	geloeschteDatensaetze=speicherdb.updateRechnungAktuell(rechnungaktuell);
                    		Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
                    		// Clears the list in place with a new empty adapter rather than
                    		// querying again, which matches the emptied tables.
                    		aktivekunden=0;
                    		((TextView) findViewById(R.id.kundenstatuszeile)).setText("Anzahl Kunden: 0");
                    		((ListView) findViewById(R.id.listViewKunden)).setAdapter(new ArrayAdapter<Kunde>(KundenListActivity.this,android.R.layout.simple_list_item_1,new ArrayList<Kunde>()));
                    	}catch(Exception ex){
                    		Toast.makeText(getApplicationContext(), ex.toString(),   Toast.LENGTH_LONG).show();
                    	}

                  }
                });
            builder2.setNegativeButton("Abbrechen",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
              		Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
                  }
                });
            AlertDialog dialog2 = builder2.create();
            dialog2.show(); 
            break;
        case 30:
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
            builder3.setMessage("Soll Kunde wirklich gelöscht werden?");
            builder3.setCancelable(true);
            builder3.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    // Reads kundeauswahl at click time, so it deletes the customer whose context
                    // menu led to this dialog.
                    KundeLoeschen(kundeauswahl);
                  }
                });
            builder3.setNegativeButton("Nein, doch nicht!",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
              		Toast.makeText(getApplicationContext(), "Kunde wird nicht gelöscht !", Toast.LENGTH_LONG).show();
                  }
                });
            AlertDialog dialog3 = builder3.create();
            dialog3.show();
            break;
      }
      return super.onCreateDialog(id);
    }
	    
	/**
	 * Inflates the app-wide main menu. Returning true lets it be shown.
	 */
	@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it is present.
	      getMenuInflater().inflate(R.menu.main, menu);
	      MenuItem submenu_kunden;
	      submenu_kunden=menu.findItem(R.id.kunden);
		  MenuItem submenu_ds;
		  submenu_ds=menu.findItem(R.id.datensaetze);
		  MenuItem kundenneu;
		  kundenneu=menu.findItem(R.id.kundenanlegen);
		  MenuItem kundenlist;
		  kundenlist=menu.findItem(R.id.kundenliste);
		  MenuItem dsneu;
		  dsneu=menu.findItem(R.id.dsanlegen);
		  MenuItem dslist;
		  dslist=menu.findItem(R.id.dsliste);
		  MenuItem angebot;
		  angebot=menu.findItem(R.id.angebote);
		  MenuItem offen;
		  offen=menu.findItem(R.id.offeneposten);
		  MenuItem umsatz;
		  umsatz=menu.findItem(R.id.umsaetze);
		  MenuItem firma;
		  firma=menu.findItem(R.id.firmendaten);
		  MenuItem einstellen;
		  einstellen=menu.findItem(R.id.einstellungen);
		  menu.findItem(R.id.item1);
		  menu.findItem(R.id.item2);
		  menu.findItem(R.id.item3);
		  menu.findItem(R.id.item4);
		  // Die Kundenliste wird hier bereits angezeigt
		  kundenlist.setVisible(false);
		  return true;
	    }
	    /**
	     * Maps each main menu item to a helper that starts its screen, or to the exit (10) and
	     * delete-all (20) dialogs. Handled ids return true, and any other id goes to the
	     * superclass.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	      // Handle action bar item clicks here.
	      int id = item.getItemId();
	      if (id == R.id.kundenanlegen) {
	          this.KundenAnlegen();
	      } else if (id == R.id.kundenliste) {
	          this.KundenListe();
	      } else if (id == R.id.dsanlegen) {
	          this.RechnungAnlegen();
	      } else if (id == R.id.dsliste) {
	          this.RechnungListeAnzeigen();
	      } else if (id == R.id.angebote) {
	          this.Angebote();
	      } else if (id == R.id.offeneposten) {
	          this.OffenePosten();
	      } else if (id == R.id.umsaetze) {
	          this.UmsaetzeAnzeigen();
	      } else if (id == R.id.firmendaten) {
	          this.Firmendaten();
	      } else if (id == R.id.einstellungen) {
	          this.Einstellungen();
	      } else if (id == R.id.beenden) {
	    	  	showDialog(10);
	      } else if (id == R.id.deletekunden) {
		        showDialog(20);
	      }  else {
	          return super.onOptionsItemSelected(item);
	      }
	      
	        return true;
	    }
	/**
	 * Back finishes only this activity and consumes the key, so the superclass's back handling
	 * never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
		  this.finish();
		  return true;
	  }
	    return super.onKeyDown(keyCode, event);
	}
	    
	    public void KundenAnlegen()
	    {
    	   Intent nextScreen = new Intent(this, KundeAnlegenActivity.class);
	       //Starten der neuen Activity
	       startActivity(nextScreen);
	    }

	    /**
	     * Starts a new instance of this activity on top of the current one; its menu entry is
	     * hidden on this screen.
	     */
	    public void KundenListe()
	    {
    	   Intent nextScreen = new Intent(this, KundenListActivity.class);
	       //Starten der neuen Activity
	       startActivity(nextScreen);
	    }

	
	    /**
	     * Starts a new invoice for the most recently created customer. The stored customer counter
	     * is treated as the next number to assign, so the newest customer is one below it: a
	     * counter of 5 gives customer 4. A counter still at STARTNR_KUNDEN means no customer
	     * exists, and only a message appears. If the read throws, the counter is first initialised
	     * to STARTNR_KUNDEN, so the same message follows.
	     */
	    public void RechnungAnlegen()
	    {
	    	int kundeaktuell;
	 		try{
	   			kundeaktuell=speicherdb.getKundeAktuell();
	   		}catch(Exception ex){
	   			kundeaktuell=STARTNR_KUNDEN;
	   			speicherdb.setKundeAktuell(kundeaktuell);
	   		}

	   		if (kundeaktuell==STARTNR_KUNDEN){
	    		Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
	    	}else{
			       // These locals shadow the fields of the same name, which this method leaves
			       // unchanged.
			       int kundeauswahl=kundeaktuell-1;
			       int rechnungaktuell=STARTNR_RECHNUNGEN;

			       try{
				   			// If the invoice counter cannot be read, the error is toasted and
				   			// STARTNR_RECHNUNGEN is sent instead.
				   			rechnungaktuell=speicherdb.getRechnungAktuell();
				   		}catch(Exception ex){
				   			
				   			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				   		}
				   
			       int rechnungauswahl=rechnungaktuell;
				   Intent nextScreen = new Intent(this, RechnungenActivity.class);
			       nextScreen.putExtra("kundeauswahl", kundeauswahl);
			       nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
			       //Starten der neuen Activity
			       startActivity(nextScreen);
			       }
	    }
	    
	    /**
	     * Opens the invoice list without a customer extra, unlike the context menu's rechanzeigen
	     * action, which passes kundeauswahl.
	     */
	    public void RechnungListeAnzeigen(){
			   Intent nextScreen2 = new Intent(this, RechnungenListActivity.class);
	           startActivity(nextScreen2);

	    }
	    
	    /**
	     * This method and the helpers below each start their screen with no extras, so the target
	     * screens get no customer or invoice selection from here.
	     */
	    public void Angebote(){
			   Intent nextScreen3 = new Intent(this, AngeboteActivity.class);
	           startActivity(nextScreen3);

	    }
	    
	    public void OffenePosten(){
			   Intent nextScreen4 = new Intent(this, OffenePostenActivity.class);
	           startActivity(nextScreen4);

	    }
	    
	    public void UmsaetzeAnzeigen(){
			   Intent nextScreen5 = new Intent(this, UmsatzActivity.class);
	           startActivity(nextScreen5);

	    }
	    
	    public void Firmendaten(){
			   Intent nextScreen6 = new Intent(this, FirmendatenActivity.class);
	           startActivity(nextScreen6);

	    }
	    
	    public void Einstellungen(){
			   Intent nextScreen7 = new Intent(this, EinstellungenActivity.class);
	           startActivity(nextScreen7);

	    }
}
