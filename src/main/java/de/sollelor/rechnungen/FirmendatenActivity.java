/*
 * Shows the company's master data in sixteen text fields, stores edits back into
 * EinstellungenDataSource, and gives the app-wide options menu for moving to the other screens.
 * onCreate builds the data sources and calls Init, which reads entries 1 to 16 into the public
 * string fields and then into the EditTexts. firmendatenSpeichern does the reverse: it copies the
 * fields out of the views and writes each one under the same key. It runs before every menu
 * choice, when the quit dialog is built, on the back key and before opening the settings screen.
 * The quit and delete-all confirmations are built in onCreateDialog, and the delete path empties
 * the customer, invoice and position tables and resets the counters in SpeicherDataSource.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

public class FirmendatenActivity extends Activity { 
   	
    /**
     * Settings store whose entries 1 to 16 hold the company fields; the other four sources are
     * used only by the menu actions and the delete dialog.
     */
    private EinstellungenDataSource datasource;
    private SpeicherDataSource speicherdb;
    private KundenDataSource kundendb;
    private RechnungDataSource rechnungdb;
    private PositionenDataSource positiondb;
   
    /**
     * Both start values are 1. STARTNR_KUNDEN is also the marker RechnungAnlegen uses for "no
     * customer yet", and the delete dialog resets both counters to these values, so changing one
     * changes all three behaviours.
     */
    public final int STARTNR_KUNDEN=1;	
	public final int STARTNR_RECHNUNGEN=1;
	
	/**
	 * Each string mirrors one settings key in declaration order, from firmaname as key 1 to
	 * firmainternet as key 16. Init and firmendatenSpeichern must use the same numbering or values
	 * land in the wrong field.
	 */
	public String firmaname="";
	public String firmainhabername="";
	public String firmapostanschrift="";
	public String firmaemail="";
	public String firmatelefon="";
	public String firmafax="";
	public String firmamobil="";
	public String firmasteuernr="";
	public String firmaustnr="";
	public String firmabankname="";
	public String firmakontoinh="";
	public String firmakontonr="";
	public String firmakontoblz="";
	public String firmakontoiban="";
	public String firmakontobic="";
	public String firmainternet="";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActivityRegistry.finishAll, called from the quit dialog, close
        // this screen too.
        ActivityRegistry.register(this);
        // The layout must be set before Init, because Init looks up the EditTexts with
        // findViewById and would get null views otherwise.
        setContentView(R.layout.firmendaten);   
        datasource = new EinstellungenDataSource(this);
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		Init();
    }
    /**
     * Reads the stored values into the fields, then copies the fields into the matching EditTexts.
     */
    public void Init()
    {
    	// Any exception is swallowed and the remaining reads are skipped. For example, if
    	// getEntry(5) throws, entries 1 to 4 are loaded, while telephone through internet keep
    	// their previous values (empty strings on first start) and still get written to the views
    	// below.
    	try
		{
     		firmaname = datasource.getEntry(1);
     		firmainhabername = datasource.getEntry(2);
     		firmapostanschrift = datasource.getEntry(3);
     		firmaemail = datasource.getEntry(4);
     		firmatelefon = datasource.getEntry(5);
     		firmafax = datasource.getEntry(6);
     		firmamobil = datasource.getEntry(7);
     		firmasteuernr = datasource.getEntry(8);
     		firmaustnr = datasource.getEntry(9);
     		firmabankname = datasource.getEntry(10);
     		firmakontoinh = datasource.getEntry(11);
     		firmakontonr = datasource.getEntry(12);
     		firmakontoblz = datasource.getEntry(13);
     		firmakontoiban = datasource.getEntry(14);
     		firmakontobic = datasource.getEntry(15);
     		firmainternet = datasource.getEntry(16);
		}	       
		catch (Exception e)
		{
		}
		
    	// The view ids pair with the fields in the same order as the keys; each id here must match
    	// the one used in firmendatenSpeichern.
    	EditText firma_name = (EditText) findViewById(R.id.eTfirma);
    	EditText firma_inhaber_name = (EditText) findViewById(R.id.eTfirmeninhaber);
    	EditText firma_postanschrift = (EditText) findViewById(R.id.eTfirmenanschrift);
    	EditText firma_email = (EditText) findViewById(R.id.eTfirmenmail);
    	EditText firma_telefon = (EditText) findViewById(R.id.eTfirmatelefon);
    	EditText firma_fax = (EditText) findViewById(R.id.eTfirmafax);
    	EditText firma_mobil = (EditText) findViewById(R.id.eTfirmamobil);
    	EditText firma_steuernr = (EditText) findViewById(R.id.eTfirmasteuernummer);
    	EditText firma_ustnr = (EditText) findViewById(R.id.eTfirmaustnr);
    	EditText firma_bankname = (EditText) findViewById(R.id.eTfirmenbank);
    	EditText firma_kontoinh = (EditText) findViewById(R.id.eTfirmenkontoinh);
    	EditText firma_kontonr = (EditText) findViewById(R.id.eTfirmenktonr);
    	EditText firma_kontoblz = (EditText) findViewById(R.id.eTfirmenktoblz);
    	EditText firma_kontoiban = (EditText) findViewById(R.id.eTfirmaiban);
    	EditText firma_kontobic = (EditText) findViewById(R.id.eTfirmabic);
    	EditText firma_internet = (EditText) findViewById(R.id.eTfirmainternet);
    	
    	firma_name.setText(firmaname);	
    	firma_inhaber_name.setText(firmainhabername);
    	firma_postanschrift.setText(firmapostanschrift);
    	firma_email.setText(firmaemail);    	
    	firma_telefon.setText(firmatelefon);
    	firma_fax.setText(firmafax);
    	firma_mobil.setText(firmamobil);
    	firma_steuernr.setText(firmasteuernr);
    	firma_ustnr.setText(firmaustnr);
    	firma_bankname.setText(firmabankname);
    	firma_kontoinh.setText(firmakontoinh);
    	firma_kontonr.setText(firmakontonr);
    	firma_kontoblz.setText(firmakontoblz);
    	firma_kontoiban.setText(firmakontoiban);
    	firma_kontobic.setText(firmakontobic);
    	firma_internet.setText(firmainternet);
    	  	
    	
    }
    
/**
 * Copies all sixteen EditTexts into the fields, then persists each field under its key. It is
 * called from several exit paths, so it must stay cheap and must not depend on any order of calls.
 */
public void firmendatenSpeichern()
{
	 EditText firma_name = (EditText) findViewById(R.id.eTfirma);
     EditText firma_inhaber_name = (EditText) findViewById(R.id.eTfirmeninhaber);
     EditText firma_postanschrift = (EditText) findViewById(R.id.eTfirmenanschrift);
     EditText firma_email = (EditText) findViewById(R.id.eTfirmenmail);
     EditText firma_telefon = (EditText) findViewById(R.id.eTfirmatelefon);
     EditText firma_fax = (EditText) findViewById(R.id.eTfirmafax);
     EditText firma_mobil = (EditText) findViewById(R.id.eTfirmamobil);
     EditText firma_steuernr = (EditText) findViewById(R.id.eTfirmasteuernummer);
     EditText firma_ustnr = (EditText) findViewById(R.id.eTfirmaustnr);
     EditText firma_bankname = (EditText) findViewById(R.id.eTfirmenbank);
     EditText firma_kontoinh = (EditText) findViewById(R.id.eTfirmenkontoinh);
     EditText firma_kontonr = (EditText) findViewById(R.id.eTfirmenktonr);
     EditText firma_kontoblz = (EditText) findViewById(R.id.eTfirmenktoblz);
     EditText firma_kontoiban = (EditText) findViewById(R.id.eTfirmaiban);
     EditText firma_kontobic = (EditText) findViewById(R.id.eTfirmabic); 
     EditText firma_internet = (EditText) findViewById(R.id.eTfirmainternet); 
     
     // The fields are overwritten from the views first, so they hold the on-screen text even if
     // the database writes below fail.
     firmaname = firma_name.getText().toString();
     firmainhabername = firma_inhaber_name.getText().toString();
     firmapostanschrift = firma_postanschrift.getText().toString();
     firmaemail = firma_email.getText().toString();
     firmatelefon = firma_telefon.getText().toString();
     firmafax = firma_fax.getText().toString();
     firmamobil = firma_mobil.getText().toString();
     firmasteuernr = firma_steuernr.getText().toString();
     firmaustnr = firma_ustnr.getText().toString();
     firmabankname = firma_bankname.getText().toString();
     firmakontoinh = firma_kontoinh.getText().toString();
     firmakontonr = firma_kontonr.getText().toString();
     firmakontoblz = firma_kontoblz.getText().toString();
     firmakontoiban = firma_kontoiban.getText().toString();
     firmakontobic = firma_kontobic.getText().toString(); 
     firmainternet = firma_internet.getText().toString();
     
     try
 	{
      		boolean sucess;
      		// Each key is written with updateEntry first. When that returns false, setEntry is
      		// called with the same key and value, so a key is stored either way.
      		sucess = datasource.updateEntry(1,firmaname);
           	
      		if (sucess == false)
      				datasource.setEntry(1, firmaname);
			if(datasource.updateEntry(2,firmainhabername)==false)
				datasource.setEntry(2, firmainhabername);
			if(datasource.updateEntry(3,firmapostanschrift)==false)
				datasource.setEntry(3, firmapostanschrift);
			if(datasource.updateEntry(4,firmaemail)==false)
				datasource.setEntry(4, firmaemail);
			if(datasource.updateEntry(5,firmatelefon)==false)
				datasource.setEntry(5, firmatelefon);
			if(datasource.updateEntry(6,firmafax)==false)
				datasource.setEntry(6, firmafax);
			if(datasource.updateEntry(7,firmamobil)==false)
				datasource.setEntry(7, firmamobil);
			if(datasource.updateEntry(8,firmasteuernr)==false)
				datasource.setEntry(8, firmasteuernr);
			if(datasource.updateEntry(9,firmaustnr)==false)
				datasource.setEntry(9, firmaustnr);
			if(datasource.updateEntry(10,firmabankname)==false)
				datasource.setEntry(10, firmabankname);
			if(datasource.updateEntry(11,firmakontoinh)==false)
				datasource.setEntry(11, firmakontoinh);
			if(datasource.updateEntry(12,firmakontonr)==false)
				datasource.setEntry(12, firmakontonr);
			if(datasource.updateEntry(13,firmakontoblz)==false)
				datasource.setEntry(13, firmakontoblz);
			if(datasource.updateEntry(14,firmakontoiban)==false)
				datasource.setEntry(14, firmakontoiban);
			if(datasource.updateEntry(15,firmakontobic)==false)
				datasource.setEntry(15, firmakontobic);
			if(datasource.updateEntry(16,firmainternet)==false)
				datasource.setEntry(16, firmainternet);	
      			 		
      	    
 	}	       
 	catch (Exception ex)
 	{
 		// An exception stops the remaining keys. Keys written before it keep their new values, so
 		// the store can hold a mix of new and old entries; the user only sees the exception text.
 		Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();	
 	}
     
}  //Speichern ENDE




/**
 * Inflates the shared main menu and hides the entries that make no sense on this screen.
 */
@Override

    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);    
        
       // Of these lookups only the last two change anything. The intermediate results are
       // overwritten without being used.
       MenuItem item = menu.findItem(R.id.kunden);
       item = menu.findItem(R.id.datensaetze);
       item = menu.findItem(R.id.kundenanlegen);
       item = menu.findItem(R.id.kundenliste);
       item = menu.findItem(R.id.dsanlegen);
       item = menu.findItem(R.id.dsliste);
       item = menu.findItem(R.id.angebote);
       item = menu.findItem(R.id.offeneposten);
       item = menu.findItem(R.id.umsaetze);
       item = menu.findItem(R.id.einstellungen);
       item = menu.findItem(R.id.item1);
       item = menu.findItem(R.id.item2);
       item = menu.findItem(R.id.item3);
       item = menu.findItem(R.id.item4);
       item.setVisible(false);
       // Hides the entry that would open this same screen again.
       item = menu.findItem(R.id.firmendaten);
       item.setVisible(false);
       
      
        
        return true;
    	
    }

	
	/**
	 * Routes each menu id to a navigation helper or a numbered dialog; ids not listed here go to
	 * the default Activity handling.
	 */
	@Override 

    public boolean onOptionsItemSelected(MenuItem item) { 
    	
    	// The current field contents are saved before any menu choice leaves or closes the screen.
    	firmendatenSpeichern();
        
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
                // Dialog 10 is the quit confirmation. Building it saves the fields a second time,
                // after the save at the top of this method.
                showDialog(10);          
                return true;
            case R.id.deletekunden:
                // Dialog 20 asks before every customer and invoice is deleted.
                showDialog(20);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	/**
	 * Builds and shows the confirmation dialogs for ids 10 and 20 directly with show(), instead of
	 * handing them back for the framework to show.
	 */
	@Override

    protected Dialog onCreateDialog(int id) {

       Dialog dialog;

       AlertDialog.Builder builder = new AlertDialog.Builder(this);

       switch(id) {
       // Saving happens while the dialog is built, so the data is stored even if the user then
       // picks "Nein, doch nicht!".
       case 10:
          // Here's the dialog to ask if we should quit
          firmendatenSpeichern();
          builder.setMessage("Applikation wird geschlossen!");
          builder.setCancelable(true);
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

             @Override

             public void onClick(DialogInterface dialog, int which) {
            	// Closes every activity that registered itself, ending the app.
            	ActivityRegistry.finishAll();
             }

          });
          builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {

             @Override

             public void onClick(DialogInterface dialog, int which) {
            	// Declining only shows a notice; the dialog closes and nothing else changes.
            	String s2 = "Applikation wird fortgesetzt";
             	Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
             }

          });
          dialog = builder.create();
          dialog.show();

          break;

       case 20:
          builder.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
          builder.setCancelable(true);
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

             @Override

             public void onClick(DialogInterface dialog, int which) {
            	// The steps run in sequence, and an exception stops the rest. For example, if
            	// positiondb fails, customers and invoices are already gone, but the counters keep
            	// their old values.
            	try {
            		// As on the other screens: empty the three tables, then reset both counters.
            		kundendb.deleteAllData();
            		rechnungdb.deleteAllEntries();
            		positiondb.deleteAllEntries();
            		// With the customer counter back at STARTNR_KUNDEN, RechnungAnlegen treats the
            		// app as having no customers.
            		speicherdb.updateKundeAktuell(STARTNR_KUNDEN);
            		speicherdb.updateRechnungAktuell(STARTNR_RECHNUNGEN);
            		Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
            	}
            	catch (Exception ex) {
            		Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            	}
             }

          });
          builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {

             @Override

             public void onClick(DialogInterface dialog, int which) {
             	Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
             }

          });
          dialog = builder.create();
          dialog.show();

          break;

       default:
          dialog = null;

          break;

       }

       // The result is whatever the Activity base class returns for this id, not the dialog built
       // above.
       return super.onCreateDialog(id);

    }

	
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back saves, then finishes this screen. Returning true consumes the key, so the default
	    // back handling does not also run.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	firmendatenSpeichern();
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
  /**
   * These helpers each start one target screen from the application context, without extras.
   */
  public void KundenAnlegen()
  {
		Intent nextScreen = new Intent(getApplicationContext(), KundeAnlegenActivity.class);
   	    startActivity(nextScreen);
  }
  public void KundenListe()
  {
	  Intent nextScreen = new Intent(getApplicationContext(), KundenListActivity.class);
   	    startActivity(nextScreen);
  }
   /**
    * Starts the invoice editor for the most recently created customer. The editor gets the
    * customer's index and the current invoice counter as extras.
    */
   public void RechnungAnlegen()
  {
	 int kundeauswahl;
	 int rechnungauswahl;
	 
	 try
     {
		// If reading the counter throws, it is set to STARTNR_KUNDEN and stored, which then takes
		// the "no customer" branch below.
		kundeauswahl=speicherdb.getKundeAktuell();
		
     }
     catch(Exception e)
     {
     	kundeauswahl=STARTNR_KUNDEN;
     	speicherdb.setKundeAktuell(kundeauswahl);
     }
	 
	 
    // A counter equal to STARTNR_KUNDEN means no customer has been created yet. Otherwise the
    // counter points one past the last customer: a stored value of 4 passes kundeauswahl 3.
    if (kundeauswahl== STARTNR_KUNDEN) 
    {
    	String s2 = "Es wurde noch kein Kunde angelegt!";
    	Toast.makeText(this, s2, Toast.LENGTH_LONG).show();
    }
    else
    {	    
		// bei 1 fängt es nämlich schon richtig an
		kundeauswahl=kundeauswahl-1;
				
		// Falls back to STARTNR_RECHNUNGEN when the read throws. The error is shown, and the
		// editor still opens with invoice number 1.
		rechnungauswahl=STARTNR_RECHNUNGEN;
		try
		{
			rechnungauswahl=speicherdb.getRechnungAktuell();
		}
		catch (Exception ex)
		{
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		
		Intent nextScreen = new Intent(getApplicationContext(), RechnungenActivity.class);
		// The extra keys "kundeauswahl" and "rechnungauswahl" are the names RechnungenActivity
		// reads them under.
		nextScreen.putExtra("kundeauswahl", kundeauswahl);
		nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
		startActivity(nextScreen);
    }
  }
   public void RechnungListeAnzeigen()
   {
	   Intent nextScreen = new Intent(getApplicationContext(), RechnungenListActivity.class);
	   startActivity(nextScreen);
   }
   public void Angebote()
   {
	   Intent nextScreen = new Intent(getApplicationContext(), AngeboteActivity.class);
	   startActivity(nextScreen);
   }
   public void OffenePosten()
   {
	   Intent nextScreen = new Intent(getApplicationContext(), OffenePostenActivity.class);
	   startActivity(nextScreen);
   }
   public void UmsaetzeAnzeigen()
   {
	   Intent nextScreen = new Intent(getApplicationContext(), UmsatzActivity.class);
	   startActivity(nextScreen);
   }
   
   /**
    * Opens a new instance of this same screen; onCreateOptionsMenu hides the menu entry that leads
    * here.
    */
   public void Firmendaten()
   {
	   Intent nextScreen = new Intent(getApplicationContext(), FirmendatenActivity.class);
	   startActivity(nextScreen);
   }
   public void Einstellungen()
   {
	   // Saves again before leaving, although onOptionsItemSelected has already saved; the second
	   // write stores the same values.
	   firmendatenSpeichern();
	   Intent nextScreen = new Intent(getApplicationContext(), EinstellungenActivity.class);
	   startActivity(nextScreen);
   }
   
}
