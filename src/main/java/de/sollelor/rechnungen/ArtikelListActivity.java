/*
 * Lists article positions from the positions store so the user can add one to an invoice. At first
 * the list holds all stored article names. When the search field fires an editor action, the list
 * is replaced by one filtered by the entered text, which is kept in suchtext for the later click.
 * Tapping a row re-runs the same query and takes the entry at the tapped index. That entry gets
 * the invoice number from the intent, quantity "1" and a total equal to its gross unit price. It
 * is then stored as a new position, the invoice's position count is raised, and the activity
 * finishes. The menu hides 15 entries; exit and delete-all open confirmation dialogs.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Zeigt eine Liste bereits verwendeter Artikel an, die über ein Suchfeld gefiltert werden kann.
 * 
 * Durch Anklicken wird der Artikel als Position der ausgewählten Rechnung gespeichert und die Activity beendet.
 *
 */
public class ArtikelListActivity extends Activity {
	
	/**
	 * Written back as the current customer number after all customers and invoices are deleted.
	 */
	public final int STARTNR_KUNDEN = 1;
	/**
	 * Default invoice number when the intent has no "rechnungauswahl" extra, and the value the
	 * current invoice counter is reset to after delete-all.
	 */
	public final int STARTNR_RECHNUNGEN = 1;
	
	/**
	 * All four sources are created in onCreate with this activity as context, so they are usable
	 * once onCreate has run.
	 */
	private RechnungDataSource rechnungdb;
	private KundenDataSource kundendb;
	private SpeicherDataSource speicherdb;
	private PositionenDataSource positiondb;
	
	private ListView lVArtikelbez;
	private EditText eTartikelsuche; 
	private TextView tVstatuszeilerechn;
	
	/**
	 * Invoice that every picked article is attached to; set once in onCreate and not changed
	 * afterwards.
	 */
	int rechnungauswahl;
		
	/**
	 * Null until the first editor action on the search field; both the filtered list and its click
	 * handler query with this value.
	 */
	String suchtext;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, otherwise it throws, so the
		// title removal must stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Registration lets ActivityRegistry.finishAll in the exit dialog close this activity
		// together with the others.
		ActivityRegistry.register(this);
		
		setContentView(R.layout.artikelauswahl);
		
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		
		
		Intent intent = getIntent();
		// Example: started without the extra, rechnungauswahl becomes 1.
		rechnungauswahl = intent.getIntExtra("rechnungauswahl", STARTNR_RECHNUNGEN);
		
						
		tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
		tVstatuszeilerechn.setTextSize(20);
		tVstatuszeilerechn.setBackgroundColor(0xffa30000);
		tVstatuszeilerechn.setTextColor(0xffffffff);
		
		tVstatuszeilerechn.setText("Auswahl bereits verwendeter Artikel");
		
		// Fills the list before the search field is wired, so the first screen shows every stored
		// article.
		getArtikelListe();
		
		eTartikelsuche = (EditText) findViewById(R.id.eTartikelsuche);
		// Each editor action, such as the enter key, reads the current text and reloads the list.
		// Returning false leaves the event to the default handling.
		eTartikelsuche.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				suchtext = eTartikelsuche.getEditableText().toString();
				tVstatuszeilerechn.setText("Suche nach "+suchtext);
				getGesuchteArtikel();
				return false;
			}
		});
		
	}
	
	/**
	 * Loads the articles matching suchtext into the ListView and installs a click listener that
	 * replaces the one set by getArtikelListe or an earlier search.
	 */
	public void getGesuchteArtikel() {
		List<Position> ArtikelList = new ArrayList<Position>();
		ArtikelList.clear(); 
		
		try {
			// If the query throws, a toast shows the exception and the adapter gets the empty
			// list, so the view shows no rows.
			ArtikelList = positiondb.getGesuchteArtikelbezeichnungen(suchtext);
		}
		catch (Exception ex) { Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show(); }
		
		ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(this, android.R.layout.simple_list_item_1, ArtikelList);
		lVArtikelbez = (ListView) findViewById(R.id.lVArtikel);
		lVArtikelbez.setAdapter(adapter);
		lVArtikelbez.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The click handler does not reuse the displayed adapter; it queries again with
				// the current suchtext and indexes that fresh list with arg2, the tapped row's
				// position.
				List<Position> ArtikelList = new ArrayList<Position>();
				ArtikelList.clear(); 
				
				try {
				ArtikelList = positiondb.getGesuchteArtikelbezeichnungen(suchtext);}
				
				catch (Exception ex) { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show(); }
				
				ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(ArtikelListActivity.this, android.R.layout.simple_list_item_1, ArtikelList);
				
				Position artikel = new Position();				
				// The object from the line above is replaced by the list entry, and that entry
				// itself is modified and stored.
				artikel = adapter.getItem(arg2);
				
				artikel.rechnungsnummer = rechnungauswahl;
				// Quantity is the text "1", so the total is simply the gross unit price; the toast
				// asks the user to adjust the quantity later.
				artikel.menge = "1";
				artikel.gesamtpreis = artikel.bruttoeinzelpreis;
				
				try {
					// The position is stored first and the invoice's position counter raised
					// second. If setEntry throws, the counter is not raised and the exception text
					// is shown.
					positiondb.setEntry(artikel);
					rechnungdb.increasePositions(rechnungauswahl);
					Toast.makeText(getApplicationContext(), "Position gespeichert !\nMengenangabe muss evtl. angepasst werden.", Toast.LENGTH_LONG).show();
				}
				catch(Exception ex) { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show(); } 
				
				// Runs after success and after failure alike, returning to the calling screen
				// either way.
				finish();	
			}
		});
	}	
	
	/**
	 * Same steps as getGesuchteArtikel, but the list and its click handler both use the unfiltered
	 * query, so suchtext plays no part here.
	 */
	public void getArtikelListe() {
		List<Position> ArtikelList = new ArrayList<Position>();	 
		ArtikelList.clear(); 
		 
		try {
			ArtikelList = positiondb.getAlleArtikelbezeichnungen();
		}
		catch (Exception ex) { Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show(); }

		ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(this, android.R.layout.simple_list_item_1, ArtikelList);
		lVArtikelbez = (ListView) findViewById(R.id.lVArtikel);
		lVArtikelbez.setAdapter(adapter);
		lVArtikelbez.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				List<Position> ArtikelList = new ArrayList<Position>();				
				ArtikelList.clear(); 
				 
				try {
				ArtikelList = positiondb.getAlleArtikelbezeichnungen();}
				
				catch (Exception ex) { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show(); }
				
				ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(ArtikelListActivity.this, android.R.layout.simple_list_item_1, ArtikelList);
				
				Position artikel = new Position();
				
				artikel = adapter.getItem(arg2);
				
				artikel.rechnungsnummer = rechnungauswahl;
				artikel.menge = "1";
				artikel.gesamtpreis = artikel.bruttoeinzelpreis;
				
				try {
					positiondb.setEntry(artikel);
					rechnungdb.increasePositions(rechnungauswahl);
					Toast.makeText(getApplicationContext(), "Position gespeichert !\nMengenangabe muss evtl. angepasst werden.", Toast.LENGTH_LONG).show();
				}
				catch(Exception ex) { Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show(); } 
				
				finish();	
			}
		});
	}	

	/**
	 * Die meisten Menüeinträge werden ausgeblendet
	 * 
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The shared main menu is inflated in full and then trimmed.
		getMenuInflater().inflate(R.menu.main, menu);
		
		MenuItem kunden =  menu.findItem(R.id.kunden);		
		MenuItem ds =  menu.findItem(R.id.datensaetze);		
		MenuItem kundeneu =  menu.findItem(R.id.kundenanlegen);		
		MenuItem kundenlist =  menu.findItem(R.id.kundenliste);
		MenuItem dsneu =  menu.findItem(R.id.dsanlegen);	
		MenuItem dslist =  menu.findItem(R.id.dsliste);
		MenuItem angeb =  menu.findItem(R.id.angebote);
		MenuItem offp =  menu.findItem(R.id.offeneposten);
		MenuItem umsaetze =  menu.findItem(R.id.umsaetze);
		MenuItem firma =  menu.findItem(R.id.firmendaten);
		MenuItem einst =  menu.findItem(R.id.einstellungen);
		MenuItem it1 =  menu.findItem(R.id.item1);
		MenuItem it2 =  menu.findItem(R.id.item2);
		MenuItem it3 =  menu.findItem(R.id.item3);
		MenuItem it4 =  menu.findItem(R.id.item4);

		// Each of the 15 items found above is hidden in this activity.
		kunden.setVisible(false);
		ds.setVisible(false);
		kundeneu.setVisible(false);
		kundenlist.setVisible(false);
		dsneu.setVisible(false);
		dslist.setVisible(false);
		angeb.setVisible(false);
		offp.setVisible(false);
		umsaetze.setVisible(false);
		firma.setVisible(false);
		einst.setVisible(false);
		it1.setVisible(false);
		it2.setVisible(false);
		it3.setVisible(false);
		it4.setVisible(false);
		
		// Returning true makes the trimmed menu appear.
		return true;
	}

	

	/**
	 * Menüauswahl in dieser Activity: Beenden und Löschen aller Kunden und Rechnungen
	 * 
	 */
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays true for the two handled ids; every other item is passed to the superclass, whose
		// answer is returned.
		boolean result = true;

		int id = item.getItemId();
		if (id == R.id.beenden) {
			// The numbers 10 and 20 select the matching cases in onCreateDialog.
			showDialog(10);}		
		else if (id == R.id.deletekunden) {
			showDialog(20);
		}
		else {
			result = super.onOptionsItemSelected(item); }
		return result;}

	/**
	 * Sicherheitsabfragen für Beenden (10) und Löschen aller Daten (20)
	 * 
	 */
	
	protected Dialog onCreateDialog(int id)
	{
	 // Each case builds and shows its dialog directly; afterwards the method returns whatever the
	 // Activity default yields for that id.
	 switch(id)
	 {
	    case (10) :    
	        AlertDialog.Builder builder=new AlertDialog.Builder(this);
	        builder.setMessage("Applikation wird geschlossen!");
	        builder.setCancelable(true);
	        builder.setPositiveButton("OK" , new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {	        	
		        	// Closes every activity registered through ActivityRegistry.register, not just
		        	// this one.
		        	ActivityRegistry.finishAll();
		        }
	        });
	        builder.setNegativeButton("Nein, doch nicht!" , new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt" , Toast.LENGTH_LONG).show();
		        }        	
	        });
	        AlertDialog dialog=builder.create();
	        dialog.show();
	        break;
	        
	    case 20 : 
	    	AlertDialog.Builder builder2 = new AlertDialog.Builder (this);
	    	builder2.setMessage ("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
	    	builder2.setCancelable (true);
	    	builder2.setPositiveButton("OK" , new DialogInterface.OnClickListener() {
	    		public void onClick (DialogInterface dialog , int which) {
	    			try {															           
				        // Deletes customers, then invoices, then positions, then resets both
				        // counters. An exception at any step skips the later steps, and deletions
				        // already done remain.
				        kundendb.deleteAllData();
				        rechnungdb.deleteAllEntries();
				        positiondb.deleteAllEntries();				        
				        // Both counters restart at 1, e.g. the next customer and the next invoice
				        // are numbered from 1 again.
				        int kundeaktuell = STARTNR_KUNDEN;
				        speicherdb.updateKundeAktuell(kundeaktuell);
				        int rechnungaktuell = STARTNR_RECHNUNGEN;
				        speicherdb.updateRechnungAktuell(rechnungaktuell);
				        Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();			            
	    			}
			        catch (Exception ex) {
			        	Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
			        }
		        }
	        });
	    	builder2.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
	    		public void onClick (DialogInterface dialog , int which){
	    			Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
	    		}
	    	});
	    	AlertDialog dialog2 = builder2.create();
	    	dialog2.show();
	    	break;
	 } 
	 return super.onCreateDialog(id);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		
		// The back key just finishes this activity and reports the key as handled; other keys get
		// the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		else result = super.onKeyDown(keyCode, event);
		return result;								
	}
}
