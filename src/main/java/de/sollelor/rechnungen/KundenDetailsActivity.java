/*
 * Shows one customer's stored data in an edit form and saves changes back through
 * KundenDataSource. onCreate takes the customer number from the launching intent, loads the record
 * into the fields via KundeAuslesen and locks the number field so it is displayed but not edited.
 * KundeUpdate checks the form, writes it back under that number, marks the customer active and
 * closes the screen. KundenImport opens the contacts picker for a postal address, and
 * onActivityResult copies name and address from the picked entry into the form. The options menu
 * hides the main-menu entries and handles a quit item and a delete-all item, each confirmed by a
 * dialog; delete-all empties customers, invoices and positions and resets both number counters to
 * 1.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

//KundenDetailsActivity
//
//Zeigt die Daten eines Kunden an und ermöglicht deren Änderung

public class KundenDetailsActivity extends Activity {
	
	/**
	 * Each data source opens its own helper; they are created once in onCreate and reused by the
	 * menu and dialog handlers.
	 */
	private KundenDataSource kundendb;
	private RechnungDataSource rechnungdb;
	private PositionenDataSource positiondb;
	
	/**
	 * Country spinner position selected when a customer is inactive or when no country matches
	 * during import.
	 */
	public final int DEFAULT_DE=11;	
	
//Konstanten	
	
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	/**
	 * Upper bound of the index loop over Kunde.konvLand in onActivityResult; it must not exceed
	 * the number of countries konvLand knows.
	 */
	public final int LAENDERANZAHL = 24;
	
	
	/**
	 * Customer number passed in the intent extra "kundeauswahl"; it defaults to 1 when the extra
	 * is missing.
	 */
	int kundeauswahl; 
	
	
	private SpeicherDataSource speicherdb;	

	/**
	 * Receives STARTNR_KUNDEN when all data is deleted and is passed to the counter update in
	 * speicherdb.
	 */
	int kundeaktuell;
	/**
	 * Holds the return value of the counter updates; the second update overwrites the first.
	 */
	int geloeschteDatensaetze;
	int aktivekunden;
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	
	//Methodenaufruf ActivityRegistry zum Beenden der Gesamt-App
	
	ActivityRegistry.register( this );
	
	setContentView(R.layout.kundendaten);
	
	speicherdb = new SpeicherDataSource(this);
    
	kundendb = new KundenDataSource(this);
	rechnungdb = new RechnungDataSource(this);
	positiondb = new PositionenDataSource(this);
	
	// The form must be filled before the number field is locked below, so KundeAuslesen runs
	// first.
	kundeauswahl = this.getIntent().getIntExtra("kundeauswahl", 1);
	
	KundeAuslesen(kundeauswahl);
	
//View auf Bedienhinweis setzen
	
	final EditText kdnr = (EditText) findViewById(R.id.eTkundennr);
	final TextView hinweis = (TextView) findViewById(R.id.bedienhinweis);
	final Button aendern = (Button) findViewById(R.id.kundeupdate);
	final Button impord = (Button) findViewById(R.id.kundeloeschen);
	
	// Not focusable and not long-clickable, so the number that KundeUpdate parses cannot be typed
	// over or pasted into.
	kdnr.setFocusable(false);
	kdnr.setLongClickable(false);
	
	hinweis.setVisibility(View.INVISIBLE);
	
	aendern.setVisibility(View.VISIBLE);
	aendern.setClickable(true);
	
	impord.setVisibility(View.VISIBLE);
	impord.setClickable(true);

	   }
	
	
public void KundenImport(View view){
		
//Kundendaten aus Adressbuch importieren
	
    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI);
    
    // Request code 1 is the value onActivityResult checks before it reads the result.
    startActivityForResult(intent, 1);
		
	}

    public void onActivityResult (int reqCode, int resultCode, Intent data) {
    	
    	super.onActivityResult(reqCode, resultCode, data);
    	
	  	// Defaults used if the picked row gives no values; land is never changed from this value,
	  	// so the country lookup below always searches for it.
	  	String name = "";
	  	String anschrift = "";
	  	String plz = "";
	  	String stadt ="";
	  	String land = "Deutschland";
	  	
	  	EditText text = (EditText) findViewById(R.id.eTkundefirma);
	  	EditText eTkundename = (EditText) findViewById(R.id.eTkundename);
	  	EditText eTkundestrasse = (EditText) findViewById(R.id.eTkundestrasse);
	  	EditText eTkundeplz = (EditText) findViewById(R.id.eTkundeplz);
	  	EditText eTkundestadt = (EditText) findViewById(R.id.eTkundestadt);
	  	Spinner Laender = (Spinner) findViewById(R.id.sPland);
		 	  
    	// Any other request code, or a cancelled picker, ends the method without touching the
    	// form.
    	if (reqCode == 1 && resultCode == RESULT_OK) {
        
            Uri contactData = data.getData();
            Cursor d=null;
            
            try {
            
                d = getContentResolver().query(contactData, null,
                        null, null, null);
                
                // Any failure here, including an empty result, lands in the catch below and leaves
                // the fields as they are.
                d.moveToFirst();
                
				// Name comes from the alternative display name, street, postcode and city from the
				// postal data columns; the company field is not filled.
				name = d.getString(d.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
                anschrift = d.getString(d.getColumnIndex(ContactsContract.Data.DATA4));
                plz = d.getString(d.getColumnIndex(ContactsContract.Data.DATA9));
                stadt = d.getString(d.getColumnIndex(ContactsContract.Data.DATA7));
                
            	}
            
            catch (Exception e) 
            {
            	//Fehler abfangen
            	Toast.makeText(this, "Import fehlgeschlagen !", Toast.LENGTH_LONG).show();
            	// Returning here keeps the form unchanged; the finally block still closes the
            	// cursor first.
            	return;
    		}
       
            finally
            {
            	if (d != null)
            	{
		            d.close();
            	}
            }
    	}
    	else return;
    	eTkundename.setText(name);
    	eTkundestrasse.setText(anschrift);
    	eTkundeplz.setText(plz);
    	eTkundestadt.setText(stadt);
    	
    	Toast.makeText(this, "Es können nur Name und Anschrift importiert werden.\n\nBitte überprüfen Sie die Daten.", Toast.LENGTH_LONG).show();
    	
    	// Keeps the last index whose country text contains land, so with several matches the
    	// highest index wins; with none, DEFAULT_DE stays selected.
    	int l=DEFAULT_DE;
    	
  		  for(int i =0; i < LAENDERANZAHL; i++)
  			   {	
  				Kunde k = new Kunde();
  			  
  				if(k.konvLand(i).contains(land))
  					{
  					l=i;
  					}
  			   }
  			  	   
  		Laender.setSelection(l);
     	
    }
	
	/**
	 * Loads the customer by number and shows it only when the record's status is true; otherwise
	 * the fields are cleared, the number is kept and a not-active message appears.
	 */
	public void KundeAuslesen (int kdnr) {
		
		EditText eTkundennr = (EditText) findViewById(R.id.eTkundennr);
		EditText eTkundefirma = (EditText) findViewById(R.id.eTkundefirma);
		EditText eTkundename = (EditText) findViewById(R.id.eTkundename);
		EditText eTkundestrasse = (EditText) findViewById(R.id.eTkundestrasse);
		EditText eTkundeplz = (EditText) findViewById(R.id.eTkundeplz);
		EditText eTkundestadt = (EditText) findViewById(R.id.eTkundestadt);
		Spinner Laender = (Spinner) findViewById(R.id.sPland);

		Kunde kunde = new Kunde();

		try {
		// If getEntry throws, the empty Kunde created above is used for the status test that
		// follows.
		kunde = kundendb.getEntry(kdnr);
		}
		
		catch (Exception ex){
			//Fehler abfangen
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
	     }
	  
	  if (kunde.status == true) {
	  eTkundennr.setText(String.valueOf(kdnr));
	  eTkundefirma.setText(kunde.kundefirmenname);
	  eTkundename.setText(kunde.kundename);
	  eTkundestrasse.setText(kunde.kundeanschrift);
	  eTkundeplz.setText(kunde.kundeplz);
	  eTkundestadt.setText(kunde.kundestadt);
	 
	  // rekonvLand maps the stored country text back to a spinner position, the reverse of
	  // konvLand used when saving.
	  Laender.setSelection(kunde.rekonvLand(kunde.kundeland));	  
	  }
	  
	  else {
		  
		  eTkundennr.setText(String.valueOf(kdnr));
		  eTkundefirma.setText("");
		  eTkundename.setText("");
		  eTkundestrasse.setText("");
		  eTkundeplz.setText("");
		  eTkundestadt.setText("");

		  Laender.setSelection(DEFAULT_DE);
		  
		  Toast.makeText(this, "Dieser Kunde ist nicht mehr aktiv!" , Toast.LENGTH_LONG).show();
		  
		  }
	}
	
/**
 * Bound to the update button; writes the form back to the customer whose number is shown.
 */
public void KundeUpdate (View view) {
		
		EditText eTkundennr = (EditText) findViewById(R.id.eTkundennr);
		EditText eTkundefirma = (EditText) findViewById(R.id.eTkundefirma);
		EditText eTkundename = (EditText) findViewById(R.id.eTkundename);
		EditText eTkundestrasse = (EditText) findViewById(R.id.eTkundestrasse);
		EditText eTkundeplz = (EditText) findViewById(R.id.eTkundeplz);
		EditText eTkundestadt = (EditText) findViewById(R.id.eTkundestadt);
		Spinner Laender = (Spinner) findViewById(R.id.sPland);

	int k;
	
	try{
	// An empty or non-numeric number field means no customer is loaded, so nothing is saved.
	k = Integer.parseInt(eTkundennr.getText().toString());
	}
	catch (final NumberFormatException e) {
	Toast.makeText(this, "Keine Kundendaten zum Ändern ausgewählt !" , Toast.LENGTH_LONG).show();
	return;
		}
	
	  // Name, street, postcode and city are required; the company name may stay empty.
	  if (eTkundename.getText().toString().isEmpty() || 
			  eTkundestrasse.getText().toString().isEmpty() || 
			  eTkundeplz.getText().toString().isEmpty() || 
			  eTkundestadt.getText().toString().isEmpty())
			  {
			  Toast.makeText(this, "Alle Felder bis auf Firmenname müssen ausgefüllt sein !" , Toast.LENGTH_LONG).show();
			  return;
			  }
			
	  else
	  		
	  {
	  Kunde kunde = new Kunde();
	  
	  kunde.kundennummer=k;
	  kunde.kundefirmenname=eTkundefirma.getText().toString();
	  kunde.kundename=eTkundename.getText().toString();
	  kunde.kundeanschrift=eTkundestrasse.getText().toString();
	  kunde.kundeplz=eTkundeplz.getText().toString();
	  kunde.kundestadt=eTkundestadt.getText().toString();

	  int l = Laender.getSelectedItemPosition();
	  // The country is stored as the text konvLand returns for the selected spinner position, not
	  // as the position itself.
	  kunde.kundeland = kunde.konvLand(l);
	  
	  // Saving always sets the customer active, so updating an inactive customer reactivates it.
	  kunde.status = true;
	  
	  try {
		  kundendb.updateKunde(k, kunde);
			  }
			catch (Exception ex){
			//Fehler abfangen
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
				// On failure the screen stays open with the entered data so the user can retry.
				return;
			  }
	
			  Toast.makeText(this, "Datensatz wurde aktualisiert !" , Toast.LENGTH_LONG).show();
	
	// Closes the screen only after a successful update.
	finish();
	}
}	

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);

//Benötigte MenueItems auslesen
    
    final MenuItem kunden = menu.findItem(R.id.kunden);
    final MenuItem ds = menu.findItem(R.id.datensaetze);
    final MenuItem kundeneu = menu.findItem(R.id.kundenanlegen);
    final MenuItem kundenlist = menu.findItem(R.id.kundenliste);
    final MenuItem dsneu = menu.findItem(R.id.dsanlegen);
    final MenuItem dslist = menu.findItem(R.id.dsliste);
    final MenuItem angeb = menu.findItem(R.id.angebote);
    final MenuItem offp = menu.findItem(R.id.offeneposten);
    final MenuItem umsaetze = menu.findItem(R.id.umsaetze);
    final MenuItem firma = menu.findItem(R.id.firmendaten);
    final MenuItem einst = menu.findItem(R.id.einstellungen);
    final MenuItem it1 = menu.findItem(R.id.item1);
    final MenuItem it2 = menu.findItem(R.id.item2);
    final MenuItem it3 = menu.findItem(R.id.item3);
    final MenuItem it4 = menu.findItem(R.id.item4);   
 
    //Hauptmenue ausblenden
    
    kunden.setVisible(false);
    // Every listed item is hidden; items of R.menu.main not listed here stay visible, among them
    // those handled in onOptionsItemSelected.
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
    
    
    return true;
}


//Methoden für weitere MenüButtons

@Override
public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
int id = item.getItemId();

if (id == R.id.beenden) {
	// Dialog ids 10 and 20 select the matching case in onCreateDialog.
	showDialog(10);
	
	return true;
	}

else if (id == R.id.deletekunden){
	        //Alle Datensätze nach Rückfrage löschen 

	 		showDialog(20);
	 		
	        return true;
	    }
 else {
    return super.onOptionsItemSelected(item);
 }
}

//AlertDialoge "Beenden" und "Alle Daten löschen"

@Override
protected Dialog onCreateDialog(int id) {

	AlertDialog dialog = null;
	
	// Each case builds its dialog and shows it directly.
	switch (id) {

		case 10:
			
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setMessage("Applikation wird geschlossen!");
			    builder.setCancelable(true);
			    
			    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        
			    public void onClick(DialogInterface dialog, int id) {
			
			        // Finishes every activity registered with ActivityRegistry, which onCreate
			        // does for this one.
			        ActivityRegistry.finishAll();
			                    }
			                });

			    builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
			        
			    public void onClick(DialogInterface dialog, int id) {  
			
			        Toast.makeText(getApplicationContext(),"Applikation wird fortgesetzt",
			                Toast.LENGTH_LONG).show(); 
			                
			                                }
			                            });
			    
			    dialog = builder.create();
			
			    dialog.show();
			    break;
			    
			    
 case 20:
			
			 AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			    builder2.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
			    builder2.setCancelable(true);
			    
			    builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        
			    public void onClick(DialogInterface dialog, int id) {	
				    
			    	try {
			    	
			    		// Steps run in order inside one try: if a deletion throws, the later
			    		// deletions and the counter resets are skipped and the message shows the
			    		// exception.
			    		kundendb.deleteAllData();
					    rechnungdb.deleteAllEntries();
					    positiondb.deleteAllEntries();
					    
					    //updatet die letzte aktuelle Kundennummer auf '1'
					    
					    kundeaktuell = STARTNR_KUNDEN;					    
					    // Resets the stored last customer number to STARTNR_KUNDEN so numbering
					    // starts at 1 again.
					    geloeschteDatensaetze = speicherdb.updateKundeAktuell(kundeaktuell);
					    
					    //updatet die letzte aktuelle Rechnungsnummer auf '1'
					   
					    int rechnungaktuell = STARTNR_RECHNUNGEN;
					    // Same reset for the invoice number counter, using STARTNR_RECHNUNGEN.
					    geloeschteDatensaetze = speicherdb.updateRechnungAktuell(rechnungaktuell);
					    
				        Toast.makeText(getApplicationContext(),"Die Kunden und Rechnungen wurden gelöscht!",
				                Toast.LENGTH_LONG).show();	    
				        
			        }
			    	
			    	catch (Exception ex){
						//Fehler abfangen
				    	Toast.makeText(getApplicationContext(),ex.toString(),
				                Toast.LENGTH_LONG).show();
						}   	
				    	                   
			    
			                                 }
			                        });

			    builder2.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			        
			    public void onClick(DialogInterface dialog, int id) {  
			
			        Toast.makeText(getApplicationContext(),"Die Kunden und Rechnungen wurden nicht gelöscht!",
			                Toast.LENGTH_LONG).show(); 
			                
			                                }
			                            });
			    
			    dialog = builder2.create();
			
			    dialog.show();
			    break;
			    			    
			    
		}
		    
    return super.onCreateDialog(id);
}

//Beenden mit Zurück-Button

public boolean onKeyDown(int keyCode, KeyEvent event) {
	
    // Back closes only this screen and does not save; other keys keep their default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	
    	//Activity wird beendet
       this.finish();        
        return true;
    }
    else return super.onKeyDown(keyCode, event);
}
}
