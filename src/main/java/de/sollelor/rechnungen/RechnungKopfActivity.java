/*
 * Edits the header of one invoice inside a parent RechnungenActivity, whose fields modus,
 * rechnungauswahl, rechnungaktuell, kundeauswahl, fristen, anmerkungen, sonstiges and tax serve as
 * state shared with the other screens. When modus is false the screen prepares a new invoice: it
 * lists active customers, puts today's date in both date fields, and offers a context menu on the
 * number field whose items lead to rechAnlegen. When modus is true it loads the selected invoice,
 * saves header changes through RechAktualisieren on resume and pause, and a tap on the number runs
 * RechAbschliessen, which saves and opens PdfCreateActivity. Customer spinner entries are strings
 * whose text before the first "-" is the customer number.
 */
package de.sollelor.rechnungen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class RechnungKopfActivity extends Activity implements OnClickListener{
	
	/**
	 * Number field: typed into for a new invoice, then made a tap target that finishes the invoice
	 * once one exists.
	 */
	private EditText eTRechnungsnr;
    /**
     * Customer spinner, filled with active customers when creating and with all customers when
     * editing; its selected position is mapped back to a number by re-reading the matching list.
     */
    private Spinner sPkundennr;
    private EditText eTrechnungsdatum, eTlieferdatum;
    private Spinner sPrechnungstatus; 
    private TextView tVhinweisrk;
    
    private KundenDataSource kundendb;
    private RechnungDataSource rechnungdb;
    private SpeicherDataSource speicherdb;
    
    /**
     * Set to "dd.MM.yyyy" in both onCreate branches before setDateTimeField runs, because the
     * picker callbacks format through it.
     */
    private SimpleDateFormat dateFormatter;

    private DatePickerDialog RechDatumEingabeDialog, LiefDatumEingabeDialog;
 
    
    public final int STARTNR_RECHNUNGEN = 1;
	/**
	 * Holds the return of speicherdb.updateRechnungAktuell; rechAnlegen treats only the value 1 as
	 * a successful creation.
	 */
	int geloeschteDatensaetze;
	
	/**
	 * True when a number below the running counter is being filled in, which tells rechAnlegen not
	 * to advance the counter.
	 */
	boolean zwischeneintrag=false;
	
    
    /**
     * Branches on the parent's modus: false prepares a new invoice, true loads the invoice chosen
     * in rechnungauswahl and locks the number and date fields against typing.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechnungkopf);
        
        findViewsById();
        
        // The parent holds all state shared between this tab and the other invoice screens, so it
        // is read again in nearly every method rather than cached.
        RechnungenActivity rechnungen = (RechnungenActivity) getParent();
       
         // DB Zugriff vorbereiten
 		kundendb = new KundenDataSource(this);
 		speicherdb = new SpeicherDataSource(this);
 		rechnungdb = new RechnungDataSource(this);
 		
		if(rechnungen.modus==false)	{
			// Kundenliste ausgeben
			int item = fillSpinnerAktiveKunden(rechnungen.kundeauswahl);  // Position der letzten Auswahl
			// fillSpinnerAktiveKunden returns 0 when the remembered customer is not in the list,
			// so the first customer is preselected then.
			sPkundennr.setSelection(item);
			
			// Datum
    		Calendar newDate = Calendar.getInstance();
            newDate.get(Calendar.DAY_OF_MONTH);
            newDate.get(Calendar.MONTH);
            newDate.get(Calendar.YEAR);
            dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

            // Both dates start as today, for example 05.03.2024 for 5 March 2024, since the
            // calendar is never changed after getInstance.
            eTrechnungsdatum.setText(dateFormatter.format(newDate.getTime()));
            eTlieferdatum.setText(dateFormatter.format(newDate.getTime()));
                   
            // Datumsfelder nicht veränderbar machen
            eTrechnungsdatum.setFocusable(false);
            eTlieferdatum.setFocusable(false);
            
            //Datumswahl anwählbar machen
    		setDateTimeField();
		}
		else {    
			// Werte zur Bearbeitung holen
	    	rechnungen.modus=true;
		    // Kundenliste ausgeben
			int item = fillSpinnerAlleKunden(rechnungen.kundeauswahl);
			// Daten der Rechnung holen
		    getRechnung(item);
		  
		    // Textfelder nicht mehr bearbeitbar machen
            eTRechnungsnr.setFocusable(false);
            eTrechnungsdatum.setFocusable(false);
            eTlieferdatum.setFocusable(false);
        }
    }
    
    // ***************************************************** Datensatz holen *********************************************
    public void getRechnung(int item)   {
	   // Reads the invoice numbered rechnungauswahl and copies its number, dates and status into
	   // the fields, then stores its customer number in the parent.
	   RechnungenActivity rechnungen = (RechnungenActivity) getParent();
    	
	   Rechnung rechnung = new Rechnung();
        
	    // If getEntry throws, the empty Rechnung created above is used, so the fields show its
	    // default values.
	    try {
	    	//DetailsRechnung aus vorheriger Anzeige holen
	    	rechnung = rechnungdb.getEntry(rechnungen.rechnungauswahl);
		    }
		    catch (Exception ex) {
		    }

		    // Werte in Variablen und Felder schreiben
		    eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungauswahl));
		    // Rechnungsnummer ist Link auf die Rechnung !
		    eTRechnungsnr.setLongClickable(false);
		    // In edit mode the number is no longer typed; a tap routes through onClick to
		    // RechAbschliessen.
		    eTRechnungsnr.setClickable(true);
		    eTRechnungsnr.setOnClickListener(this);
		    tVhinweisrk.setText("Überprüfen Sie ihre Eingaben. Mit einem Klick auf die Rechnungsnummer kann die Rechnung als PDF angeschaut werden.");
		    // Kundennummer merken
		    rechnungen.kundeauswahl=rechnung.kundennummer;
		    sPkundennr.setSelection(item);

		    // Datum
		    eTrechnungsdatum.setText(rechnung.rechnungsdatum);
	    	eTlieferdatum.setText(rechnung.lieferdatum);

            // Must be set before setDateTimeField, because the picker callbacks format the chosen
            // date with it.
            dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            
            //Datumswahl zuweisen
    		setDateTimeField();
             
            // Rechnungstatus
            sPrechnungstatus.setSelection(rechnung.status); 
        
    }
 

	@Override
    public void onResume() {
        super.onResume();
        
        // Runs after onCreate and again each time the tab returns to the front, so it decides
        // between new-invoice and edit behaviour every time.
        RechnungenActivity rechnungen = (RechnungenActivity) getParent();
        
        // Anlegen oder schon vorhandene Rechnung bearbeiten ?
        if(rechnungen.modus==false) {
        	// In create mode the number field is not a tap target; the registered context menu
        	// opens on long press and offers the creation choices.
        	eTRechnungsnr.setClickable(false);
        	// Kontextmenü zum Anlegen registrieren
            registerForContextMenu(eTRechnungsnr);
        }
        else {
        	eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungauswahl));
        	// Rechnungsnummer ist Link auf die Rechnung !
    	    eTRechnungsnr.setLongClickable(false);
    	    eTRechnungsnr.setClickable(true);
    	    eTRechnungsnr.setOnClickListener(this);
			tVhinweisrk.setText("Überprüfen Sie ihre Eingaben. Mit einem Klick auf die Rechnungsnummer kann die Rechnung abgeschlossen werden.");
			// Standard-Aktualisieren-Methode
        	RechAktualisieren();
        }
  	}

    
    
    //********************************************************** Standard-Aktualisieren-Methode *******************************

     public void onPause() {
    	 super.onPause();
    	        	 
         RechnungenActivity rechnungen = (RechnungenActivity) getParent();
     
         
         // Only an existing invoice is saved when leaving; in create mode nothing is written until
         // a context menu item creates the record.
         if(rechnungen.modus)   {
           RechAktualisieren();
         }
     }
 
    /**
     * Writes the header fields back to the stored invoice: works out the selected customer number,
     * fills default texts when the stored ones are null, keeps the stored status and position
     * count, and refreshes the status spinner from the database.
     */
    public void RechAktualisieren() {
    	
    	RechnungenActivity rechnungen = (RechnungenActivity) getParent();
  	  	
    	//Kundenschluessel neu ermitteln
    	List<String> SpinnerList = new ArrayList<String>();
    	SpinnerList.clear();
    	
    	//Schluesselliste fuellen 
    	try {
    	kundendb.open();
    	SpinnerList = kundendb.getKundennummern();
    	kundendb.close();
    	}
    	catch (Exception ex) {
    	}
	  
	    // The full list is loaded first only to compare its size with the spinner's item count.
	    ArrayAdapter<String> adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
	 
	   // Schlüssel ermitteln
	  	 if(sPkundennr.getCount()<adapterKunden.getCount()) {
	     		  	try {
				        kundendb.open();
				        SpinnerList = kundendb.getaktiveKundennummern();
				        kundendb.close();
				  	}
				 	 catch (Exception ex) {
				  	}
	     		  	adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
	  	 }
	  	 
	  	int ip = sPkundennr.getSelectedItemPosition();
	  	String t =  adapterKunden.getItem(ip);
	  	// Takes the text before the first "-" as the customer number, for example "12 - Name"
	  	// gives "12"; every entry must contain "-", otherwise substring throws.
	  	String k = t.substring(0, t.indexOf("-")).trim();
	  	// Schluessel merken als Kundenauswahl in den vorherigen Zustand bringen
	  	try {rechnungen.kundeauswahl = Integer.parseInt(k); } catch(Exception ex) {}   // Nummer merken
    	 
    	// Bei leerem Rechnungsdatum nicht speichern
    	if(eTrechnungsdatum.getText().toString().isEmpty()) {
    		Toast.makeText(this,"Alle Pflichtfelder müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
    	}
    	else {
    	    Rechnung rechnungholen = new Rechnung();    // Neue Instanz von Rechnung holen fuer die Positionen
    	    // The stored record supplies the status and position count, which this screen does not
    	    // edit, and shows whether the text fields were ever set.
    	    rechnungholen = rechnungdb.getEntry(rechnungen.rechnungauswahl);
    	    int anzahlpos = rechnungholen.positionen;
    	    // Fehlverhalten abfangen, wenn noch keine Konstanten belegt
    	    if(rechnungholen.rechnungfristen==null) rechnungen.fristen

				= "Zahlbar ohne jeden Abzug nach Erhalt der Rechnung.";
    	    
    	    if(rechnungholen.rechnunganmerkung==null) rechnungen.anmerkungen

				= "Vielen Dank für Ihren Auftrag.";
    	    
    	    if(rechnungholen.rechnungsonstiges==null) {
    	    	// With the parent's tax flag set, the small-business tax notice and a payment
    	    	// reference hint become the default extra text; otherwise it stays empty.
    	    	if(rechnungen.tax == true) rechnungen.sonstiges = "Hinweis auf Steuerbefreiung gem. § 19 UStG: Es erfolgt kein Ausweis der Umsatzsteuer aufgrund der Anwendung der Kleinunternehmerregelung gem. § 19 UStG.\n\nBei Überweisung bitte Rechnungsnummer als Verwendungszweck angeben.";
    	    	else rechnungen.sonstiges="";
    	    }
        	

    		// Belegung der Datensatzfelder
        	// Kundendaten
        	Rechnung rechnung = new Rechnung();
        	rechnung.rechnungsnummer = rechnungen.rechnungauswahl;
    		rechnung.kundennummer = rechnungen.kundeauswahl;
    		// Rechnungsdaten
    		rechnung.rechnungsdatum = eTrechnungsdatum.getText().toString();
    		rechnung.lieferdatum = eTlieferdatum.getText().toString();
    		rechnung.rechnungfristen = rechnungen.fristen;
    		rechnung.rechnunganmerkung = rechnungen.anmerkungen;
    		rechnung.rechnungsonstiges = rechnungen.sonstiges;
    		// Status
    		rechnung.status = rechnungholen.status;
    		rechnung.positionen = anzahlpos;
    		
    		try{
    			rechnungdb.updateEntry(rechnungen.rechnungauswahl,rechnung);
    			// Rechnungstatus aus der Datenbank anzeigen
     			sPrechnungstatus.setSelection(rechnungdb.getStatus(rechnungen.rechnungauswahl));
    		}
    		catch (Exception ex) {
        	}
      	}     
       } 
    
    
    //********************************************************** Rechnung abschliessen *****************************************   
    public void RechAbschliessen() {
    	 
    	 // Saves the header and hands the invoice to the PDF screen, unless the stored status
    	 // rules that out.
    	 RechnungenActivity rechnungen = (RechnungenActivity) getParent();
    	 int rechstatus = rechnungdb.getStatus(rechnungen.rechnungauswahl);
    	 // Statuses 3 and 4 only show a warning and go on; status 5 shows a message and returns
    	 // before saving; any other status goes on without a message.
    	 switch (rechstatus)    {
    	 	case 3: Toast.makeText(this,"Überprüfen Sie ggf. welches PDF sie Ihrem Kunden zukommen lassen, falls Sie noch Änderungen vorgenommen haben.", Toast.LENGTH_LONG).show();
    				break;
    	 	case 4: Toast.makeText(this,"Es wurde evtl. schon ein PDF der Rechnung als Email verschickt.\n Überprüfen Sie ggf. daß Ihr Kunde die richtige Rechnung erhält.", Toast.LENGTH_LONG).show();
    				break;  	 	
    	 	case 5: Toast.makeText(this,"Solange die Rechnung als Bezahlt markiert ist sind keine Änderungen mehr möglich !", Toast.LENGTH_LONG).show();
    				return;
    	 }
    	 // Saving first makes the PDF screen read the current header values.
    	 RechAktualisieren();
    	 Intent pdfScreen = new Intent(this,PdfCreateActivity.class);
    	 pdfScreen.putExtra("rechnungauswahl", rechnungen.rechnungauswahl); 
    	 startActivity(pdfScreen);
    	 // Closing this screen after starting the PDF screen means returning from it does not land
    	 // on the old header.
    	 this.finish();   
     }
    
    
   
    //************************************ Eingabefelder verbinden, füllen und ein ContextMenu öffnen
    
	private void findViewsById() {
		
	 	eTRechnungsnr = (EditText) findViewById(R.id.eTRechnungsnr);
	      
	  	// Kunden, Spinnerauswahl
	  	sPkundennr = (Spinner) findViewById(R.id.sPkunden); 
	   
	  	// Rechnungdaten
	  	eTrechnungsdatum = (EditText) findViewById(R.id.eTrechnungsdatum); // Rechnungsdatum
	  	// TYPE_NULL keeps the soft keyboard from opening, so both dates are entered only through
	  	// the date pickers.
	  	eTrechnungsdatum.setInputType(InputType.TYPE_NULL);
	  	eTrechnungsdatum.requestFocus();
	  	
	  	eTlieferdatum = (EditText) findViewById(R.id.eTlieferdatum); 	// Lieferdatum
        eTlieferdatum.setInputType(InputType.TYPE_NULL);
	
	    // RechnungstatusSpinner
		sPrechnungstatus =  (Spinner) findViewById(R.id.sPrechnungstatus);
		sPrechnungstatus.setSelection(0);
		
		tVhinweisrk = (TextView) findViewById(R.id.tVhinweisrk);  //Hinweis
	}
	
	
    // ********************************** Spinner für aktive Kunden füllen (nicht gelöscht) 
    private int fillSpinnerAktiveKunden(int kundennummer) {
    	
       int itemposition = 0;
       List<String> SpinnerList = new ArrayList<String>();
       SpinnerList.clear();
       
       //Schluesselliste fuellen 
       try {
    	   kundendb.open();
    	   SpinnerList = kundendb.getaktiveKundennummern();
    	   kundendb.close();
    	 }
    	 catch (Exception ex) {
    		 // A failed load is shown as a message and leaves the list empty, so the spinner has
    		 // no entries and position 0 is returned.
    		 Toast.makeText(this,ex.toString(), Toast.LENGTH_LONG).show();
    	 }
       ArrayAdapter<String> adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
      
       // Schlüssel wieder ermitteln
       Spinner kundenSpinner = (Spinner) findViewById(R.id.sPkunden); 
	   kundenSpinner.setAdapter(adapterKunden);
	   String n = "";
	      
	      int ap = adapterKunden.getCount();
	      // Every entry is checked, so with duplicate numbers the last match wins; with no match
	      // the position stays 0.
	      for(int p=0;p<ap;p++) {
	    	 n =  adapterKunden.getItem(p);
	 	     String k = String.valueOf(kundennummer);
	 		 String sub = n.substring(0, n.indexOf("-")).trim();
    	     if(sub.equals(k)) {
    		   itemposition = p;
    	    }
	      }  // Schlüssel
       
      return itemposition;
	}	
 
     /**
      * Same as fillSpinnerAktiveKunden but lists all customers, and a failed load is ignored
      * without a message.
      */
     public int fillSpinnerAlleKunden(int kundennummer) {
    	 
       int itemposition = 0;
       List<String> SpinnerList = new ArrayList<String>();
       SpinnerList.clear();
       
       //Schluesselliste fuellen 
       try {
    	   kundendb.open();
    	   SpinnerList = kundendb.getKundennummern();
    	   kundendb.close();
    	 }
    	 catch (Exception ex) {
    	 }
       ArrayAdapter<String> adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
      
       // Schlüssel wieder ermitteln
       Spinner kundenSpinner = (Spinner) findViewById(R.id.sPkunden); 
	   kundenSpinner.setAdapter(adapterKunden);
	   String n = "";    
      	 
	      int ap = adapterKunden.getCount();
	      for(int p=0;p<ap;p++) {
	    	 n =  adapterKunden.getItem(p);
	 	     String k = String.valueOf(kundennummer);
	 		 String sub = n.substring(0, n.indexOf("-")).trim();
	     	 if(sub.equals(k)) {
	    	 itemposition = p;
	       }
	      } // Schlüssel
      return itemposition;
	}	
     
    //*************************** Datumsauswahl erzeugen und beim Anklicken anzeigen
    
 	private void setDateTimeField() {
        eTrechnungsdatum.setOnClickListener(this);
        eTlieferdatum.setOnClickListener(this);
        
        // Both pickers open on today's date, not on the date already in the field.
        Calendar newCalendar = Calendar.getInstance();
        RechDatumEingabeDialog = new DatePickerDialog(this, new OnDateSetListener() {
 
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months run from 0, as the picker delivers them, so monthOfYear 2 with
                // day 5 in 2024 formats as 05.03.2024.
                newDate.set(year, monthOfYear, dayOfMonth);
                eTrechnungsdatum.setText(dateFormatter.format(newDate.getTime()));
            }
 
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)); 
 
        LiefDatumEingabeDialog = new DatePickerDialog(this, new OnDateSetListener() {
 
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                eTlieferdatum.setText(dateFormatter.format(newDate.getTime()));
            }
 
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
         
 
    }
 
    @Override
    public void onClick(View v) {
         
        // The number field gets this listener only in edit mode or after rechAnlegen succeeds; the
        // date fields get it in setDateTimeField.
        switch (v.getId()) {
        	// PDF erzeugen
	        case R.id.eTRechnungsnr:		
	        	RechAbschliessen();					
	        	break;
            case R.id.eTrechnungsdatum:
                RechDatumEingabeDialog.show();
                break;
            case R.id.eTlieferdatum:
            	LiefDatumEingabeDialog.show();
                break;
        }
    }
    
    //***************************************************** Neue Rechnung anlegen ********************************************************
    
    @Override 
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
    	
    	// ***** Ein ContextMenu über der Rechnungsnummer aktivieren ************************************************
    	
        getMenuInflater().inflate(R.menu.rechoptionsmenu, menu);
      
        // ***** Menüeinträge je nach Bedarf ausblenden
        RechnungenActivity rechnungen = (RechnungenActivity) getParent();
       
        // Rechnungsnummer noch leer
        if(eTRechnungsnr.getText().toString().isEmpty()) {
        	// An empty field is prefilled with the running counter, and the free-entry item is
        	// removed so only the item that uses this counter remains.
        	eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungaktuell));
        	// Punkt "neurechnr" ausblenden
        	menu.removeItem(R.id.neurechnr);
        }
        else {
        	// Punkt "rechneu" ausblenden
        	menu.removeItem(R.id.rechneu);
        }
    }
    
    /**
     * Works out the selected customer number the same way as RechAktualisieren, then creates a
     * record with the counter number, with a freely entered number, or cancels.
     */
    public boolean onContextItemSelected(MenuItem item) {
    	
        boolean handled = true;
    	String leer="";
    	
    	 RechnungenActivity rechnungen = (RechnungenActivity) getParent();
    	 
    	// Kundenschluessel ermitteln
     	List<String> SpinnerList = new ArrayList<String>();
     	SpinnerList.clear();
     	
     	//Schluesselliste fuellen 
     	try {
     	kundendb.open();
     	SpinnerList = kundendb.getKundennummern();
     	kundendb.close();
     	}
     	catch (Exception ex) {
     	}
    	  
 	    ArrayAdapter<String> adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
 	 
 	    // Schlüssel ermitteln
 	  	 if(sPkundennr.getCount()<adapterKunden.getCount()) {
 	     		  	try {
 				        kundendb.open();
 				        SpinnerList = kundendb.getaktiveKundennummern();
 				        kundendb.close();
 				  	}
 				 	 catch (Exception ex) {
 				  	}
 	     		  	adapterKunden = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerList);
 	  	 }
 	  	 
 	  	int ip = sPkundennr.getSelectedItemPosition();
 	  	String t =  adapterKunden.getItem(ip);
 	  	String k = t.substring(0, t.indexOf("-")).trim();
 	  	try {rechnungen.kundeauswahl = Integer.parseInt(k); } catch(Exception ex) {}    // Nummer merken   	
    	
    	switch (item.getItemId())	{ 
		    case R.id.rechneu:	
		    	    	    	
        			// The field is overwritten with the running counter, so any typed number is
        			// ignored for this item.
        			eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungaktuell));
        			if(eTRechnungsnr.getText().toString().isEmpty() |  eTrechnungsdatum.getText().toString().isEmpty()) {
        				Toast.makeText(this,"Alle Pflichtfelder müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
        				eTRechnungsnr.setText(leer);
        			}
        				
        			else {	
        				//als neue Rechnung speichern
        				rechAnlegen();
        			}
		    	break;

			case R.id.neurechnr:	
					
    				// freie Eingabe der Nummer
    				int r=0;
    				// A non-numeric entry clears the field and leaves the switch without creating
    				// anything.
    				try {r = Integer.parseInt(eTRechnungsnr.getText().toString());}
    				catch(Exception ex) {
    					Toast.makeText(this,"Falsche Eingabe bei Rechnungsnummer !", Toast.LENGTH_LONG).show();
    					eTRechnungsnr.setText("");
    					break;
    				}
    				 // liegt aktuelle Nummer darunter = vorherige Nummer nacharbeiten
        			if(r<rechnungen.rechnungaktuell) { 
        				
        				if(eTRechnungsnr.getText().toString().isEmpty() | eTrechnungsdatum.getText().toString().isEmpty() ) {
        					Toast.makeText(this,"Alle Pflichtfelder müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
        					eTRechnungsnr.setText(leer);
        				}
        				else {
        					boolean check=false;
        					try {
        						check = rechnungdb.RechnungsnummerVorhanden(r);
        					}
        					catch(Exception ex) {
        						Toast.makeText(this, String.valueOf(ex), Toast.LENGTH_LONG).show();
        					}
        					if(check) {
        						Toast.makeText(this,"Diese Rechnungsnummer kann nicht mehr vergeben werden !", Toast.LENGTH_LONG).show();
        						eTRechnungsnr.setText("");
        						break;
        					}
        					else {
        						// Set before rechAnlegen so the counter is not advanced and the
        						// entered number becomes the selected invoice.
        						zwischeneintrag = true;
        					    // als neuen Datensatz speichern
        						rechAnlegen();
        					}
        				}
        			}
    					
                  	else { 
        			    if(eTRechnungsnr.getText().toString().isEmpty() |  eTrechnungsdatum.getText().toString().isEmpty()) {
        				  Toast.makeText(this,"Alle Pflichtfelder müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
        				  eTRechnungsnr.setText(leer);
        			
        			    } 
        			    else {
        				  zwischeneintrag=false;
        				  // A number at or above the counter becomes the new counter, and
        				  // rechAnlegen then raises it by one. Example: counter 7, entry 10,
        				  // record 10 is created and the counter becomes 11.
        				  rechnungen.rechnungaktuell = r; 
        				  // als neuen Datensatz speichern
        				  rechAnlegen();
        			    }	
        			}
        			break;
        			
          	case R.id.cancelrechn:
    				Toast.makeText(this,"kein neuer Datensatz angelegt", Toast.LENGTH_LONG).show();
    				eTRechnungsnr.setText(leer);
    							
		    	break;
		    	
	    	default:
			    	// Items not handled here go to the framework's default handling, and its
			    	// result is returned.
			    	handled = super.onContextItemSelected(item);
		    	break;
		    	}
	        
	        return handled;
	    }
    
    	//Alert-Dialog "Rechnung anlegen" mit Buttons für alle Möglichkeiten zur Rechnungsnummer
        protected Dialog onCreateDialog(int id) {
        	RechnungenActivity parent = (RechnungenActivity) getParent();
    		switch (id){
     	   		case 30:	//Anlegedialog
     	   			AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Nach dem Anlegen dieser Nummer kann keine kleinere Rechnungsnummer mehr angelegt werden.\nSind Sie sicher ?");  
                    builder.setCancelable(true);
                    
                    //Button "Übernehmen-Nummer gerade gezeugt
                    builder.setPositiveButton("Nummer\nübernehmen", new DialogInterface.OnClickListener() {
                    	public void onClick(final DialogInterface dialog, final int id) {
                    		// Neue Rechnung anlegen
                    		rechAnlegen();
                        }
                    });
                    
                    //Button "NächsteNr-Generierte Nummer"
                    builder.setNeutralButton("Nächste\nlogische Nummer", new DialogInterface.OnClickListener() {
                    	public void onClick(final DialogInterface dialog, final int id) {
                    		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
                    		// logische Nummer in Datenbank
               			 	try { rechnungen.rechnungaktuell = speicherdb.getRechnungAktuell(); }
        				 	catch (Exception ex) {Toast.makeText(RechnungKopfActivity.this, ex.toString(), Toast.LENGTH_LONG).show();}
        				 	eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungaktuell));
        				 	
        				 	// lege Rechnung an
        	        		rechAnlegen();
        	        		Toast.makeText(getApplicationContext(),"Es wurde die nächste logische Rechnungsnummer angelegt !",Toast.LENGTH_LONG).show();
    					}
    				});
                    
                    //Button "Nicht übernehmen-Nummer vergessen
                    builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                    	public void onClick(final DialogInterface dialog, final int id) {
                    		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
    						// Cancelling clears the field and restores the counter from storage,
    						// undoing any value the entry had changed in the parent.
    						eTRechnungsnr.setText("");
    						// logische Nummer in Datenbank
    						try { rechnungen.rechnungaktuell = speicherdb.getRechnungAktuell(); }
    		        		catch (Exception ex) {Toast.makeText(RechnungKopfActivity.this, ex.toString(), Toast.LENGTH_LONG).show();}
    		        		Toast.makeText(getApplicationContext(),"Die Rechnungsnummer wurde nicht angelegt !",Toast.LENGTH_LONG).show();
    	    			}
                    });
                    
                    //Dialog erzeugen und anzeigen
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
    			  
     		}
    		return super.onCreateDialog(id);
    	}
        
	    	
	    	//********************************************************** DB-Eintrag *******************************
	     public void rechAnlegen() {
	    		String leer="";
	
	    		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
	    	    	
	    		// DB Zeiger vorbereiten
	    		Rechnung rechnung = new Rechnung();
	    		    		
	    		// The field must hold a number here; non-numeric text throws before anything is
	    		// stored.
	    		rechnung.rechnungsnummer =  Integer.parseInt(eTRechnungsnr.getText().toString());
	    		rechnung.kundennummer = rechnungen.kundeauswahl;
	    		
	    		rechnung.rechnungsdatum = eTrechnungsdatum.getText().toString();
		    	rechnung.lieferdatum = eTlieferdatum.getText().toString();
		    	
		    	rechnung.rechnungfristen = rechnungen.fristen;
		    	rechnung.rechnunganmerkung = rechnungen.anmerkungen;
		    	rechnung.rechnungsonstiges = rechnungen.sonstiges;
		    	
		    	rechnung.status = 1;     	
		    	rechnung.positionen = 0;
		    	
		    	//Eintrag in die Rechnungen-Tabelle
		    	try{
		    		rechnungdb.setEntry(rechnung);
		    		
		    		// Nummer kann vergeben werden, Aktualisieren
		    		rechnungen.rechnungauswahl = rechnungen.rechnungaktuell;
		    		
		    		if(!zwischeneintrag) rechnungen.rechnungaktuell++;
		    		else rechnungen.rechnungauswahl = Integer.parseInt(eTRechnungsnr.getText().toString());
		    		
		    		// Nummer in der Speicher-Datenbank aktualisieren
		    		geloeschteDatensaetze = speicherdb.updateRechnungAktuell(rechnungen.rechnungaktuell);
		    	}
		    	catch (Exception ex) {
		    		Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		    	}
		          	
		    	// A result of 1 from updateRechnungAktuell counts as success; any other value
		    	// clears the number field and reports that no record was created.
		    	if(geloeschteDatensaetze==1) {
		    		// Rechnungsstatus auf "erstellt" und Dateneingabe ändern
		    		sPrechnungstatus.setSelection(1);
		    		// From here onResume, onPause and onClick treat the screen as editing an
		    		// existing invoice.
		    		rechnungen.modus = true;    //Bearbeitungsmodus schalten
		    		// Rechnungsnummer ist Link auf die Rechnung !
		    		eTRechnungsnr.setText(String.valueOf(rechnungen.rechnungauswahl));
		    		eTRechnungsnr.setLongClickable(false);
		    		eTRechnungsnr.setFocusable(false);
		    		eTRechnungsnr.setClickable(true);
		    		eTRechnungsnr.setOnClickListener(this);
		    		tVhinweisrk.setText("Sie können ihre Eingaben überprüfen. Mit einem Klick auf die Rechnungsnummer werden Änderungen gespeichert.");
		    		Toast.makeText(this,"Neuer Datensatz wurde angelegt !", Toast.LENGTH_LONG).show();
		        	// Saves once more so the defaults and customer choice worked out in
		        	// RechAktualisieren reach the new record.
		        	RechAktualisieren();
		    	}
		    	else {
		    	   Toast.makeText(this,"kein neuer Datensatz angelegt", Toast.LENGTH_LONG).show();
		    	   eTRechnungsnr.setText(leer);
		    	}
		    	
			}
	    
}
