/*
 * Lists the paid invoices in a multi-select list and shows a status line with the count and
 * revenue of all paid invoices and of the marked ones. The user can mark invoices by a date range
 * or an invoice-number range and send the marked invoice numbers to a PDF revenue-list screen.
 * Marks live in markierterechnungen, indexed by list position and sized by initArray from the same
 * paid-invoice query that AdapterHolen hands to the list. Opening the context menu snapshots the
 * marks into zwischenspeichernmr and resets them, while menu actions, dialog cancel buttons and
 * onWindowFocusChanged copy the snapshot back. The range dialogs run in chains (100 then 101, 110
 * then 111) that store their bounds in fields before nachDatumMarkieren or nachNrMarkieren marks
 * rows and refreshes the snapshot. The options menu opens the app's other screens, and two
 * confirmation dialogs either end all activities or delete all customers and invoices.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UmsatzActivity extends Activity {
	
	/** Datenbankobjekte **/
	private KundenDataSource kundendb;
	private PositionenDataSource positiondb;
	private RechnungDataSource rechnungdb;
	private SpeicherDataSource speicherdb;
	/**
	 * Source of every paid-invoice row: initArray, AdapterHolen and through it all sums, pickers
	 * and markings query it anew on each call instead of keeping a list.
	 */
	private KomplettDataSource komplettdb;
	
	/** Views **/
	private TextView tVstatuszeilerechn;
	private ListView lVRechnung;
	
	/** Objekte **/
	private EditText eTrechnungsuche;
	private Button bTNrechnungsuche;
	
	/** Variablen **/
	String VonDatum;
	String BisDatum;
	String umsatzsumme;
	String summemarkrechn;
	String waehrg;
	int anzahlrechnungen;
	int waehrungId = 13;
	int sYear, sMonth, sDay;
	int cDay, cMonth, cYear;
	int kundeauswahl;
	int rechnungauswahl;
	/**
	 * Read from storage in onCreate and set back to STARTNR_RECHNUNGEN when all data is deleted in
	 * dialog 20.
	 */
	int rechnungaktuell;
	/**
	 * rechnrvon and rechnrbis hold the invoice numbers chosen in dialogs 110 and 111 for the title
	 * and toast, while itemvon and itembis hold the matching list positions that nachNrMarkieren
	 * marks.
	 */
	int rechnrbis, rechnrvon;
	int itemvon, itembis;
	/**
	 * One flag per list position, its length fixed by the last initArray call, so every loop over
	 * it is bounded by anzahlrechnungen.
	 */
	boolean[] markierterechnungen;
	/**
	 * Copy of the marks taken when the context menu opens and after each range marking; it stays
	 * null until one of those happens.
	 */
	boolean[] zwischenspeichernmr;
	/**
	 * Set by the date picker listeners; after onbisDateSet has run, vonDate is never after
	 * bisDate.
	 */
	Date vonDate, bisDate, rechDate;
	/**
	 * cDay, cMonth and cYear give the start date of the date pickers: today when marking by date
	 * begins, then the VON date for the BIS picker.
	 */
	Calendar cDate;
	private SimpleDateFormat dateFormatter;
	
	/** Standardvariablen **/
	public final int DEFAULT_EUR = 13;
	/**
	 * Written back to the stored customer and invoice counters when dialog 20 deletes all data.
	 */
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		
		setContentView(R.layout.rechnunglist);
		kundeauswahl = this.getIntent().getIntExtra("kundeauswahl", 0);
		
		// Greift auf die DS-Klassen zu
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		komplettdb = new KomplettDataSource(this);
		
		//Datumsformat
	    dateFormatter = new SimpleDateFormat(
	            "dd.MM.yyyy", Locale.US);
	    
	    //Objekte deklarieren
	    eTrechnungsuche = (EditText)findViewById(R.id.eTrechnungsuche);
	    bTNrechnungsuche = (Button)findViewById(R.id.bTNrechnungsuche);
		//Suchfeld wird in der Umsatzansicht nicht gebraucht
	    eTrechnungsuche.setVisibility(View.GONE);
		bTNrechnungsuche.setVisibility(View.GONE);
		// Währung auslesen
		try{
			// If the stored currency cannot be read, waehrungId keeps its initial 13, the same value as
			// DEFAULT_EUR.
			waehrungId = speicherdb.getWaehrung();
		}catch(Exception e){
		}
		// The currency abbreviation is shown in brackets after both sums in the status line.
		Waehrung waehrung = new Waehrung();
		waehrg = waehrung.getWaehrungskuerzel(waehrungId);
		
		// Datenbanktabelle auslesen
		try{
			// If this read fails, a toast shows the exception text and rechnungaktuell keeps its
			// default of 0.
			rechnungaktuell = speicherdb.getRechnungAktuell();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		// The status TextView has to be found before getBezahlteRechnungen runs below, because
		// that method ends in AusgabeStatuszeile, which writes into it.
		tVstatuszeilerechn = (TextView) findViewById(R.id.tVstatuszeilerechn);
		tVstatuszeilerechn.setTextSize(15);
		// ARGB colour values with full alpha for the status line background and text.
		int colorbg = 0xFFA30000;
		int colortx = 0xFFFFFFFF;
		tVstatuszeilerechn.setBackgroundColor(colorbg);
		tVstatuszeilerechn.setTextColor(colortx);
		
		//Markierungen initialisieren
		initArray();
		
		// Daten in ListView schreiben
		getBezahlteRechnungen();
	}
	
	//initialisiert die Liste der Marker auf false
	public void initArray() {
		// If the query fails, a toast shows the exception and the empty list stays, so the count
		// becomes 0 and the mark array is empty.
		List<Komplettdatensatz> List1 = new ArrayList<Komplettdatensatz>();
		List1.clear();
		try{
			List1 = komplettdb.getAlleBezahltenDatensaetze();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		// This count is the bound for every loop over the marks, the sums and the pickers, so it
		// must match the number of rows AdapterHolen returns.
		anzahlrechnungen = List1.size();
		markierterechnungen = new boolean[anzahlrechnungen];
		for (int i = 0; i < anzahlrechnungen; i++) {
			markierterechnungen[i] = false;
		}
	}
	
	
	//Liest bezahlte Rechnungen aus
	public void getBezahlteRechnungen(){
		// Builds a fresh adapter from the database, binds it and writes each mark into the list's
		// checked state, so the rows always show the array as it is.
		ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
		//ListView wird verknüpft
		lVRechnung = (ListView)findViewById(R.id.lVRechnung);
		lVRechnung.setAdapter(adapter);
		// Multiple choice mode lets several rows show as checked at once, and the loop below sets
		// every position explicitly from the marks.
		lVRechnung.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		for(int i = 0; i < anzahlrechnungen; i++){
			if(markierterechnungen[i] == true){
				lVRechnung.setItemChecked(i, true);
			}else{
				lVRechnung.setItemChecked(i, false);
			}
		}
		
		AusgabeStatuszeile();
        // Load contextmenu
		registerForContextMenu(lVRechnung);
		
		// Clicklistener setzen
        lVRechnung.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//Wenn schon markiert dann wieder demarkieren
				if(markierterechnungen[arg2] == true){
					markierterechnungen[arg2] = false;
					lVRechnung.setItemChecked(arg2, false);
				}else{
					markierterechnungen[arg2] = true;
					lVRechnung.setItemChecked(arg2, true);
				}
				// The snapshot that onWindowFocusChanged restores keeps the tap as well.
				if(zwischenspeichernmr != null) zwischenspeichernmr[arg2] = markierterechnungen[arg2];
				
				AusgabeStatuszeile();
			}
			
		});
	}
		
	
	//Statuszeile wird ausgegeben "Anzahl", "Umsatzsumme"
	public void AusgabeStatuszeile(){
		// Uses the device's default locale with exactly two decimals, so a sum of 1234.5 appears
		// as "1.234,50" in a German locale.
		NumberFormat formatpreis = NumberFormat.getNumberInstance();
		formatpreis.setMinimumFractionDigits(2);
		formatpreis.setMaximumFractionDigits(2);
		// Each sum call loads a new adapter, so the status line reflects the database at the
		// moment it is written.
		umsatzsumme = formatpreis.format(getUmsatzsummeallerbezahlterRechnungen());
		summemarkrechn = formatpreis.format(getUmsatzallermarkiertenRechnungen());
		tVstatuszeilerechn.setText(
				"Anzahl bezahlte Rechnungen: " + String.valueOf(anzahlrechnungen) +
				"\nAnzahl markierte Rechnungen: " + String.valueOf(getAnzahlmarkierterRechnungen()) +
				"\nUmsatzsumme: " + umsatzsumme + "[" + waehrg + "]" + 
				"\nSumme markierte Rechnungen: " + summemarkrechn + "[" + waehrg + "]");
	}
	
	/**
	 * Returns a new adapter over the paid records each time. If the query fails, a toast shows the
	 * exception and the adapter wraps an empty list. The activated row layout highlights checked
	 * rows, and ArrayAdapter shows each record's toString as the row text.
	 */
	public ArrayAdapter<Komplettdatensatz> AdapterHolen(){
		//ArrayList alleRechnungen wird deklariert
		List<Komplettdatensatz> RechnungenList = new ArrayList<Komplettdatensatz>();
		RechnungenList.clear();
		try{
			RechnungenList = komplettdb.getAlleBezahltenDatensaetze();
		}catch(Exception ex){
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
		//Adapter wird erstellt
		ArrayAdapter<Komplettdatensatz> adapter = new ArrayAdapter<Komplettdatensatz>(this, android.R.layout.simple_list_item_activated_1, RechnungenList);
		return adapter;
	}
	
	//Alle bezahlten Rechnungen auslesen
	public double getUmsatzsummeallerbezahlterRechnungen(){
		ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
		double summerech = 0;
		// Reads anzahlrechnungen rows from an adapter loaded separately from initArray, so both
		// queries must return the same number of records.
		for(int position = 0; position < anzahlrechnungen; position++){
			Komplettdatensatz ds = new Komplettdatensatz();
			ds = adapter.getItem(position);
			// Converts a German-formatted amount to a double: "1.234,56" loses its thousands dot
			// to "1234,56", then the comma becomes a point, giving 1234.56.
			summerech = summerech + Double.parseDouble(ds.gesamtpreis.replace(".", "").replace(",", "."));
		}
		return summerech;
	}
	
	//Alle markierten Rechnungen anzeigen
	public double getUmsatzallermarkiertenRechnungen(){
		ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
		double summerech = 0;
		for(int position = 0; position < anzahlrechnungen; position++){
			// Same parsing as the total above, but only rows whose mark is set are added.
			if(markierterechnungen[position] == true){
				Komplettdatensatz ds = new Komplettdatensatz();
				ds = adapter.getItem(position);
				summerech = summerech + Double.parseDouble(ds.gesamtpreis.replace(".", "").replace(",", "."));
			}
		}	
		return summerech;
	}
	
	//markiete Rechnungen anzahl ausgeben
	public int getAnzahlmarkierterRechnungen(){
		// Counts the set flags; with no paid invoices the loop does not run and the result is 0.
		int anzmarkrechn = 0;
		for(int i = 0; i < anzahlrechnungen; i++){
			if(markierterechnungen[i] == true){
				anzmarkrechn = anzmarkrechn + 1;
			}
		}
		return anzmarkrechn;
	}
	
	// Contextmenu wird erzeugt
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rechnungsoptionen, menu);
        
        // The marks are copied before initArray clears them all to false. The cancel, print and
        // default cases, the dialog cancel buttons and onWindowFocusChanged restore them from this
        // copy.
        zwischenspeichernmr = new boolean[anzahlrechnungen];
        for(int i = 0; i < anzahlrechnungen; i++){
        	if(markierterechnungen[i] == true){
        		zwischenspeichernmr[i] = true;
        	}else{
        		zwischenspeichernmr[i] = false;
        	}
        }
        initArray();
        
        MenuItem neu = menu.findItem(R.id.neu);
        MenuItem status = menu.findItem(R.id.status);
        MenuItem bearb = menu.findItem(R.id.edit);
        MenuItem pdf = menu.findItem(R.id.pdf);
        MenuItem del = menu.findItem(R.id.delete);
        MenuItem cancel = menu.findItem(R.id.cancel);
        
        // The shared invoice menu is reused here: "neu" starts marking by date, "status" marking
        // by number, and "delete" prints the revenue list, while edit and pdf are hidden.
        neu.setTitle("Nach Datum markieren");
        status.setTitle("Nach Rechnungsnr markieren");
        bearb.setVisible(false);
        pdf.setVisible(false);
        del.setTitle("Umsatzliste drucken (markierte Rechnungen)");
    }
	
	// Contextmenu Aktion
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.neu:
		    	// Today's date becomes the start date of the VON picker created for dialog 100.
		    	cDate = Calendar.getInstance();
				cDay=cDate.get(Calendar.DAY_OF_MONTH);
				cMonth=cDate.get(Calendar.MONTH);
				cYear=cDate.get(Calendar.YEAR);
				// Starts the date chain: the VON picker's listener opens dialog 101, whose
				// listener calls nachDatumMarkieren.
				showDialog(100);
	            return super.onContextItemSelected(item);
	        case R.id.status:
	        	// Starts the number chain: the VON button of dialog 110 opens dialog 111, whose
	        	// BIS button calls nachNrMarkieren.
	        	showDialog(110);
	            return super.onContextItemSelected(item);
	        case R.id.edit:
	            
	            return super.onContextItemSelected(item);
	            
	        case R.id.pdf:
	        	Intent pdfScreen = new Intent(this, PdfCreateActivity.class);
				pdfScreen.putExtra("rechnungauswahl", rechnungauswahl);
				startActivity(pdfScreen);
	            return super.onContextItemSelected(item);
	        
	        case R.id.cancel:
	        	// Brings back the marks that opening the menu cleared.
	        	for(int i = 0; i < anzahlrechnungen; i++){
	        		if(zwischenspeichernmr[i] == true){
	        			markierterechnungen[i] = true;
	        		}else{
	        			markierterechnungen[i] = false;
	        		}
	        	}
	        	return super.onContextItemSelected(item);
	        	
	        case R.id.delete:
	        	// The marks are first restored from the snapshot, because opening the menu reset
	        	// them, and counted in the same pass.
	        	int anzahlmarkierterechn = 0;
	        	for(int i = 0; i < anzahlrechnungen; i++){
	        		if(zwischenspeichernmr[i] == true){
	        			markierterechnungen[i] = true;
	        			anzahlmarkierterechn = anzahlmarkierterechn + 1;
	        		}else{
	        			markierterechnungen[i] = false;
	        		}
	        	}
	        	if(anzahlmarkierterechn == 0){
	        		//Meldung anzeigen
	        		Toast.makeText(this, "Keine Rechnungen für Umsatzliste ausgewählt!", Toast.LENGTH_LONG).show();
	        	}else{
	        		//array für Rechnungsnummern wird initialisiert
	        		int[] rechnungen = new int[anzahlmarkierterechn];
	        		//Hilfsint für das füllen des Arrays mit den markierten Rechnungsnummern
	        		int r = 0;
	        		
	        		// Fills the array in list order. If positions 0 and 3 are marked, the array
	        		// gets those two rows' invoice numbers and has length 2, matching the count
	        		// passed along.
	        		ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
	        		
	        		for(int position = 0; position < anzahlrechnungen; position++){
	    				if(markierterechnungen[position] == true){
	    					Komplettdatensatz ds = new Komplettdatensatz();
	    					ds = adapter.getItem(position);
	    					rechnungen[r] = ds.rechnungsnummer;
	    					r = r + 1;
	    				}
	    			}	
	        		
	        		// The PDF screen receives both the number of invoices and the array of their
	        		// invoice numbers.
	        		Intent ulpdfrechn = new Intent(this, ULPdfCreateActivity.class);
	    			ulpdfrechn.putExtra("anzahlrechnungen", anzahlmarkierterechn);
	    			ulpdfrechn.putExtra("rechnungsnummern", rechnungen);
	    			startActivity(ulpdfrechn);
	        	}
	        	return super.onContextItemSelected(item);
	        	
	        default:
	        	// Any other item also brings back the marks cleared when the menu opened.
	        	for(int i = 0; i < anzahlrechnungen; i++){
	        		if(zwischenspeichernmr[i] == true){
	        			markierterechnungen[i] = true;
	        		}else{
	        			markierterechnungen[i] = false;
	        		}
	        	}
	            return super.onContextItemSelected(item);
	    }
	}

	/**
	 * OPTION MENU
	 * 
	 */
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Deklariert das Optionsmenu
		getMenuInflater().inflate(R.menu.main, menu);
		// Uses the app-wide main menu.
		MenuItem kunden = menu.findItem(R.id.kunden);
        MenuItem datensaetze = menu.findItem(R.id.datensaetze);
        MenuItem kundenanlegen = menu.findItem(R.id.kundenanlegen);
        MenuItem kundenliste = menu.findItem(R.id.kundenliste);
        MenuItem dsanlegen = menu.findItem(R.id.dsanlegen);
        MenuItem dsliste = menu.findItem(R.id.dsliste);
        MenuItem angebote = menu.findItem(R.id.angebote);
        MenuItem offeneposten = menu.findItem(R.id.offeneposten);
        MenuItem umsaetze = menu.findItem(R.id.umsaetze);
        MenuItem firmendaten = menu.findItem(R.id.firmendaten);
        MenuItem einstellungen = menu.findItem(R.id.einstellungen);
        MenuItem it1 = menu.findItem(R.id.item1);
        MenuItem it2 = menu.findItem(R.id.item2);
        MenuItem it3 = menu.findItem(R.id.item3);
        MenuItem it4 = menu.findItem(R.id.item4);
        
        // Item4 and the link to this revenue screen are hidden.
        it4.setVisible(false);
        umsaetze.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    int id = item.getItemId();
	    if (id == R.id.kundenanlegen) {
	        KundenAnlegen();
	        return true;
	    }else if (id == R.id.kundenliste) {
	        KundenListe();
	        return true;
	    }else if (id == R.id.dsanlegen) {
	        RechnungAnlegen();
	        return true;
	    }else if (id == R.id.dsliste) {
	        RechnungListeAnzeigen();
	        return true;
	    }else if (id == R.id.angebote) {
	        Angebote();
	        return true;
	    }else if (id == R.id.offeneposten) {
	        OffenePosten();
	        return true;
		
		}else if (id == R.id.umsaetze) {
	        UmsaetzeAnzeigen();
	        return true;
	    }else if (id == R.id.firmendaten) {
	        Firmendaten();
	        return true;
	    }else if (id == R.id.einstellungen) {
	        Einstellungen();
	        return true;
	    }else if (id == R.id.beenden) {
	        showDialog(10);
	    	return true;
	    }else if (id == R.id.deletekunden) {
	        showDialog(20);
	    	return true;
	    }else{
	        return super.onOptionsItemSelected(item);
	    }
	}
	/**
	 * Optionsmenu Methoden
	 */
	public void KundenAnlegen(){
		Intent newkundScreen = new Intent(this, KundeAnlegenActivity.class);
		startActivity(newkundScreen);
	}
	
	public void KundenListe(){
		Intent listkunScreen = new Intent(this, KundenListActivity.class);
		startActivity(listkunScreen);
	}
	
	public void RechnungAnlegen(){
		int i;
		try{
			// If reading the current customer counter fails, it is set to 1 and stored, which
			// leads to the no-customer toast below.
			i = speicherdb.getKundeAktuell();
		}catch(Exception e){
			i = 1;
			speicherdb.setKundeAktuell(i);
		}
		// A counter of 1 is the value STARTNR_KUNDEN restores after deletion, so it is treated as
		// no customer created yet.
		if(i == 1){
			Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
		}else{
			// The screen receives one less than the counter, so a counter of 5 selects customer 4,
			// along with the current invoice counter.
			int kundeauswahl = i - 1;
			
			try{
				// If this read fails, a toast shows the exception and invoice counter 1 is passed
				// on.
				i = speicherdb.getRechnungAktuell();
			}catch(Exception ex){
				i = 1;
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
			int rechnungauswahl = i;
			
			Intent nextScreen = new Intent(this, RechnungenActivity.class);
			nextScreen.putExtra("kundeauswahl", kundeauswahl);
			nextScreen.putExtra("rechnungauswahl", rechnungauswahl);
			startActivity(nextScreen);
		}
	}
	
	public void RechnungListeAnzeigen(){
		Intent listrechnScreen = new Intent(this, RechnungenListActivity.class);
		startActivity(listrechnScreen);
	}
	public void Angebote(){
		Intent angScreen = new Intent(this, AngeboteActivity.class);
		startActivity(angScreen);
	}
	
	public void OffenePosten(){
		Intent opScreen = new Intent(this, OffenePostenActivity.class);
		startActivity(opScreen);
	}
	
	public void UmsaetzeAnzeigen(){
		Intent umsatScreen = new Intent(this, UmsatzActivity.class);
		startActivity(umsatScreen);
	}
	
	public void Firmendaten(){
		Intent firmScreen = new Intent(this, FirmendatenActivity.class);
		startActivity(firmScreen);
	}
	
	public void Einstellungen(){
		Intent einScreen = new Intent(this, EinstellungenActivity.class);
		startActivity(einScreen);
	}
	/**
	 * Popup Dialog
	 * **/
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 10 and 20 are the confirmation dialogs from the options menu, 100 and 101 the VON
		// and BIS date pickers, and 110 and 111 the VON and BIS number pickers.
		switch (id) {
        //RückfrageDialog mit DialogJa und DialogNein
        case 10:
        	
        	// Exit confirmation: OK ends every registered activity, and the negative button only
        	// shows a toast.
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Applikation wird geschlossen!");
            builder.setCancelable(true);
                           
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //JA-Button wurde gedrückt: alle Activities beenden
                        	ActivityRegistry.finishAll();
                        }
                    });
            builder.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //NEIN-Button wurde gedrückt
                        	Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt",
                        		    Toast.LENGTH_LONG).show();
                        }
                    });
            AlertDialog dialog3 = builder.create();
            dialog3.show();
                           
           
        break;
        case 20:
        	
        	// Delete confirmation: OK removes all customers, invoices and positions and resets
        	// both counters to their start values.
        	AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
            builder2.setCancelable(true);
                           
            builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //JA-Button wurde gedrückt: alle Daten löschen und Zähler zurücksetzen
                        	try {
                        		// The steps run in order inside one try, so if a step throws, the
                        		// later steps are skipped and the exception text is shown in a
                        		// toast.
                        		kundendb.deleteAllData();
                        		rechnungdb.deleteAllEntries();
                        		positiondb.deleteAllEntries();
                        		//Aktuelle Kunden Id
								int kundeaktuell = STARTNR_KUNDEN;
								speicherdb.updateKundeAktuell(kundeaktuell);
								//Aktuelle Rechnungs Id
								
								rechnungaktuell = STARTNR_RECHNUNGEN;
								speicherdb.updateRechnungAktuell(rechnungaktuell);
								// Recounts the paid records after the deletion; the list is
								// rebuilt when the window regains focus after the dialog closes.
								initArray();
								Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
							}
                        }
                    });
            builder2.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //NEIN-Button wurde gedrückt
                        	Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!",
                        		    Toast.LENGTH_LONG).show();
                        }
                    });
            AlertDialog dialog2 = builder2.create();
            dialog2.show();
        break;
        
        case 100:
        	MyDatePickerDialog dialog;
			// Opens on the date held in cYear, cMonth and cDay, which the "neu" menu case sets to
			// today.
			dialog = new MyDatePickerDialog(this, onvonDateSet, cYear, cMonth, cDay);
			dialog.setPermanentTitle("VON ?");
		    return dialog;
        
        case 101:
			MyDatePickerDialog dpdbis;
			// Opens on the VON date, because onvonDateSet copied it into cYear, cMonth and cDay,
			// and its title shows the formatted VON date.
			dpdbis = new MyDatePickerDialog(this, onbisDateSet, cYear, cMonth, cDay);
			dpdbis.setPermanentTitle("VON " + VonDatum + " BIS ?");
		    return dpdbis;
        
        case 110:
        	AlertDialog.Builder builder99 = new AlertDialog.Builder(this);
        	builder99.setTitle("VON");
            builder99.setMessage("Rechnungen markieren nach Nr.\nWählen Sie den Beginn und das Ende des Bereichs der markiert werden soll aus !");
            builder99.setCancelable(true);
            
            // The picker's values are list positions 0 to anzahlrechnungen minus 1, but it
            // displays each row's invoice number, so the value read back is an index into the
            // list.
            final NumberPicker np = new NumberPicker(this);
            
            String[] rechnums = new String[anzahlrechnungen];
    		
    		ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
    		
    		for(int i = 0; i < anzahlrechnungen; i++){
				Komplettdatensatz ds = new Komplettdatensatz();
				ds = adapter.getItem(i);
				rechnums[i] = Integer.toString(ds.rechnungsnummer);
			}
    		
    		np.setMinValue(0);
            np.setMaxValue(anzahlrechnungen - 1);
            np.setWrapSelectorWheel(false);
            np.setDisplayedValues(rechnums);
            np.setValue(0);
            
            builder99.setView(np);
                           
            builder99.setPositiveButton("VON", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog99, int id) {
                        	ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
                        	// The chosen position is kept in itemvon and its invoice number in
                        	// rechnrvon before the BIS dialog opens.
                        	itemvon = np.getValue();
                        	Komplettdatensatz ds = new Komplettdatensatz();
        					ds = adapter.getItem(itemvon);
        					rechnrvon = ds.rechnungsnummer;
        					showDialog(111);
        				}
                    });
            builder99.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog99, int id) {
                            // Cancelling brings back the marks cleared when the context menu
                            // opened.
                            for(int i = 0; i < anzahlrechnungen; i++){
                        		if(zwischenspeichernmr[i] == true){
                        			markierterechnungen[i] = true;
                        		}else{
                        			markierterechnungen[i] = false;
                        		}
                        	}
                        }
                    });
            AlertDialog dialog99 = builder99.create();
            dialog99.show();
        break;
        
        case 111:
        	AlertDialog.Builder builder991 = new AlertDialog.Builder(this);
    		
        	builder991.setTitle("VON " + String.valueOf(rechnrvon) + " BIS");
            builder991.setMessage("Rechnungen markieren nach Nr.\nWählen Sie den Beginn und das Ende des Bereichs der markiert werden soll aus !");
            builder991.setCancelable(true);
            
            final NumberPicker np1 = new NumberPicker(this);

            String[] rechnums1 = new String[anzahlrechnungen];
    		
    		ArrayAdapter<Komplettdatensatz> adapter1 = AdapterHolen();
    		
    		for(int i = 0; i < anzahlrechnungen; i++){
				Komplettdatensatz ds = new Komplettdatensatz();
				ds = adapter1.getItem(i);
				rechnums1[i] = Integer.toString(ds.rechnungsnummer);
			}
    		
    		np1.setMinValue(0);
            np1.setMaxValue(anzahlrechnungen - 1);
            np1.setWrapSelectorWheel(false);
            np1.setDisplayedValues(rechnums1);
            // The BIS picker starts on the last row.
            np1.setValue(anzahlrechnungen - 1);
            
            builder991.setView(np1);
                           
            builder991.setPositiveButton("BIS", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog991, int id) {
                        	ArrayAdapter<Komplettdatensatz> adapter1 = AdapterHolen();
                        	itembis = np1.getValue();
                        	Komplettdatensatz ds = new Komplettdatensatz();
        					ds = adapter1.getItem(itembis);
        					rechnrbis = ds.rechnungsnummer;
        					
        					// Orders the range by invoice number and swaps the positions with it.
        					// Picking VON at position 4 showing 17 and BIS at position 1 showing
        					// 12 gives numbers 12 to 17 and positions 1 to 4.
        					if(rechnrvon > rechnrbis){
        						int hilfsnr = rechnrvon;
        						rechnrvon = rechnrbis;
        						rechnrbis = hilfsnr;
        						hilfsnr = itemvon;
        						itemvon = itembis;
        						itembis = hilfsnr;
        					}
        					
        					Toast.makeText(getApplicationContext(), "Rechnungen Nr. " + String.valueOf(rechnrvon) + " bis " + String.valueOf(rechnrbis) + " ausgewählt",
                         		    Toast.LENGTH_LONG).show();
        					// Marks the inclusive range of list positions chosen above.
        					nachNrMarkieren(itemvon, itembis);
                        }
                    });
            builder991.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog991, int id) {
                            // Cancelling brings back the marks cleared when the context menu
                            // opened.
                            for(int i = 0; i < anzahlrechnungen; i++){
                        		if(zwischenspeichernmr[i] == true){
                        			markierterechnungen[i] = true;
                        		}else{
                        			markierterechnungen[i] = false;
                        		}
                        	}
                        }
                    });
            AlertDialog dialog991 = builder991.create();
            dialog991.show();
        	
        	
        break;
		}
		return super.onCreateDialog(id);
	}
	
	/**
	 * Datepicker
	 */
	
	 private DatePickerDialog.OnDateSetListener onvonDateSet = new DatePickerDialog.OnDateSetListener() {

	        // The Date constructor takes years since 1900 and a zero-based month, which matches
	        // what DatePicker delivers, and yields local midnight.
	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            sYear = year;
	            sMonth = monthOfYear;
	            sDay = dayOfMonth;
	            vonDate = new Date(sYear - 1900, sMonth, sDay);
	            VonDatum = dateFormatter.format(vonDate);
	        	// Copying the VON date into the c fields makes the BIS picker open on that date.
	        	cDay = sDay;
	        	cMonth = sMonth;
	        	cYear = sYear;
	            showDialog(101);
	        }
	         
	    };
	    
	    private DatePickerDialog.OnDateSetListener onbisDateSet = new DatePickerDialog.OnDateSetListener() {

	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            sYear = year;
	            sMonth = monthOfYear;
	            sDay = dayOfMonth;
	            bisDate = new Date(sYear - 1900, sMonth, sDay);
	            
	            // Swaps the dates if BIS was picked earlier than VON, so the range check below
	            // always gets von not after bis.
	            if(vonDate.after(bisDate)){
	        		Date hilfsdate = vonDate;
	        		vonDate = bisDate;
	        		bisDate = hilfsdate;
	        	}
	            //Ausgabetexte nach einem eventuellen Tausch von VON und BIS setzen
	            VonDatum = dateFormatter.format(vonDate);
	            BisDatum = dateFormatter.format(bisDate);
	            
	            Toast.makeText(getApplicationContext(), "Es wurden die Rechnungen ausgewählt \nvon " + VonDatum + " bis " + BisDatum,
	         		    Toast.LENGTH_LONG).show();
	            nachDatumMarkieren(vonDate, bisDate);
	        }
	         
	    };
	    
	    /**
	     * Reloads the count and list, clears every mark through initArray and then checks only the
	     * rows whose invoice date lies in the range.
	     */
	    public void nachDatumMarkieren(Date von, Date bis){
	    	initArray();
			ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
			 //ListView wird verknüpft
			lVRechnung = (ListView)findViewById(R.id.lVRechnung);
			lVRechnung.setAdapter(adapter);
			lVRechnung.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lVRechnung.setItemsCanFocus(false);
			for(int i = 0; i < anzahlrechnungen; i++){
				Komplettdatensatz ds = new Komplettdatensatz();
				ds = adapter.getItem(i);
				
				try {
				    // Uses the same pattern as dateFormatter, so an invoice date parses to local
				    // midnight and compares equal to a picker date of the same day.
				    SimpleDateFormat stringToDate = new SimpleDateFormat("dd.MM.yyyy");
				    rechDate = stringToDate.parse(ds.rechnungsdatum);
				}
				catch (ParseException ex2) {
				    ex2.printStackTrace();
				}

				// Date.compareTo returns only -1, 0 or 1, so the condition means von <= invoice
				// date <= bis, with both ends included.
				int comparevon = rechDate.compareTo(vonDate);
				int comparebis = rechDate.compareTo(bisDate);
				if((comparevon == 0 || comparevon == 1) && (comparebis == 0 || comparebis == -1)){
					markierterechnungen[i] = true;
					lVRechnung.setItemChecked(i, true);
				}else{
					markierterechnungen[i] = false;
				}
			}
			// The new marks are copied into the snapshot, so the restore in onWindowFocusChanged
			// keeps them instead of the older marks.
			zwischenspeichernmr = new boolean[anzahlrechnungen];
	        for(int i = 0; i < anzahlrechnungen; i++){
	        	if(markierterechnungen[i] == true){
	        		zwischenspeichernmr[i] = true;
	        	}else{
	        		zwischenspeichernmr[i] = false;
	        	}
	        }
	    }
	    
	    /**
	     * initArray clears all marks, then positions itemvon through itembis, both included, are
	     * marked and checked; the BIS listener passes the same two fields as arguments.
	     */
	    public void nachNrMarkieren(int von, int bis){
	    	initArray();
			ArrayAdapter<Komplettdatensatz> adapter = AdapterHolen();
			 //ListView wird verknüpft
			lVRechnung = (ListView)findViewById(R.id.lVRechnung);
			lVRechnung.setAdapter(adapter);
			lVRechnung.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lVRechnung.setItemsCanFocus(false);
			for(int i = itemvon; i <= itembis; i++){
				markierterechnungen[i] = true;
				lVRechnung.setItemChecked(i, true);
			}
			// The snapshot takes the new marks so the focus-change restore does not undo them.
			zwischenspeichernmr = new boolean[anzahlrechnungen];
	        for(int i = 0; i < anzahlrechnungen; i++){
	        	if(markierterechnungen[i] == true){
	        		zwischenspeichernmr[i] = true;
	        	}else{
	        		zwischenspeichernmr[i] = false;
	        	}
	        }
	    }
	    
		//Markierungen wiederherstellen und Liste neu aufbauen
	    @Override
		public void onWindowFocusChanged(boolean hasFocus)
		{
			// Runs whenever the window gains or loses focus, including when a dialog or the
			// context menu closes.
			super.onWindowFocusChanged(true);
			
			// Before the context menu has first opened, the snapshot is null and the exception is
			// caught, leaving the marks as they are.
			try{
				for(int i = 0; i < anzahlrechnungen; i++){
            		if(zwischenspeichernmr[i] == true){
            			markierterechnungen[i] = true;
            		}else{
            			markierterechnungen[i] = false;
            		}
            	}
			}catch(Exception e){}					
			
			// Rebuilds the list, checked rows and status line from the database and the restored
			// marks.
			getBezahlteRechnungen();
		}
	  
	
	// Processing on back key is pressed
		@Override
		public boolean onKeyDown(int keycode, KeyEvent e){
			//Beim drücken auf den Back-Button...
			if(keycode == KeyEvent.KEYCODE_BACK){
				// wird die Activity beendet
				finish();
		        // The back key only finishes this activity and reports the key as handled.
		        return true;
		    }
		    return super.onKeyDown(keycode, e);
		}
}
