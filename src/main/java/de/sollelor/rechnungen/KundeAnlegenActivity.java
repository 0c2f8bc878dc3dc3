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
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

/**
 * This is the screen for entering a customer. Numbers are chosen through the context menu on the
 * customer number field, and addresses can be taken from the contacts.
 */
public class KundeAnlegenActivity extends Activity {
	private SpeicherDataSource speicherdb;
	private KundenDataSource kundendb;
	private RechnungDataSource rechnungdb;
	private PositionenDataSource positiondb;
	//alle unsere Konstanten
	public final int DEFAULT_DE= 11;	//Listenindex für das Standardland
	public final int STARTNR_KUNDEN= 1;	//Startnummer für die Kunden
	public final int STARTNR_RECHNUNGEN= 1;		//Startnummer für die Rechnungen
	/**
	 * This must match the number of entries konvLand and the spinner handle, because the country
	 * search loops over exactly this many indices.
	 */
	public final int LAENDERANZAHL= 24;	//hier muss je nach KundenListe die Laenderanzahl eingetragen werden
	/**
	 * kundeaktuell holds the next customer number to hand out, not the last one used.
	 */
	int aktivekunden,kundeaktuell,rechnungaktuell,kundeauswahl,rechnungauswahl;
	int geloeschteDatensaetze;		//Rueckgabewert der letzten Aktualisierung in speicherdb
	/**
	 * This is true only while a number below the counter is being stored.
	 */
	boolean zwischeneintrag= false;	//indiziert ein Zwischeneintrag
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Registering lets ActivityRegistry.finishAll close this screen too when the user quits.
	ActivityRegistry.register(this);
	setContentView(R.layout.kundendaten);
	//speicherdb anlegen
	speicherdb=new SpeicherDataSource(this);
	//kundendb anlegen
	kundendb= new KundenDataSource(this);
	//rechnungdb anlegen
	rechnungdb= new RechnungDataSource(this);
	//positionsdb anlegen
	positiondb= new PositionenDataSource(this);
	//wird immer gebraucht
	Init();
	//Spinner der Laender
	Spinner Laender=(Spinner)findViewById(R.id.sPland);
	//default Deutschland
	EditText eTkundennr=(EditText)findViewById(R.id.eTkundennr);
	Laender.setSelection(DEFAULT_DE);
	//Contextmenu registrieren
	registerForContextMenu(eTkundennr);

	
}
	//Methode zum Initialisieren
	public void Init()
	{			
		//kundennummer initialisieren und abfragen
		try{
			// If the stored counter cannot be read, the start value is used and written back. This
			// also happens on first use.
			kundeaktuell=speicherdb.getKundeAktuell();
			}
		catch(Exception ex)
		{
			//Fehler und initialisieren
			kundeaktuell= STARTNR_KUNDEN;
			speicherdb.setKundeAktuell(kundeaktuell);
		}
		//rechnungnummer initialiseren und abfragen
		try
		{
			// Same fallback as for the customer counter, using the invoice start value.
			rechnungaktuell=speicherdb.getRechnungAktuell();
		}
		catch(Exception ex)
		{
			//Fehler und initialisiere
			rechnungaktuell= STARTNR_RECHNUNGEN;
			speicherdb.setRechnungAktuell(rechnungaktuell);
		}
		

	}
	//Methode, welche neu anlegt
	public void neuAnlageKunde()
	{
		int l;
		String leer="";
		//EditText Felder erstellen
		EditText eTkundennr=(EditText) findViewById(R.id.eTkundennr);
		EditText eTkundefirma=(EditText) findViewById(R.id.eTkundefirma);
		EditText eTkundename=(EditText) findViewById(R.id.eTkundename);
		EditText eTkundestrasse=(EditText) findViewById(R.id.eTkundestrasse);
		EditText eTkundeplz=(EditText) findViewById(R.id.eTkundeplz);
		EditText eTkundestadt=(EditText) findViewById(R.id.eTkundestadt);
		//spinner erstellen fuer Laender
		Spinner Laender=(Spinner)findViewById(R.id.sPland);
		//wird benoetigt fuer die Uebergabe in die Datenbank
		Kunde kundeneu= new Kunde();
		//uebergabe an das Objekt kunde alle Informationen
		kundeneu.kundennummer= Integer.parseInt(eTkundennr.getText().toString());
		kundeneu.kundefirmenname= eTkundefirma.getText().toString();
		kundeneu.kundename= eTkundename.getText().toString();
		kundeneu.kundeanschrift= eTkundestrasse.getText().toString();
		kundeneu.kundeplz= eTkundeplz.getText().toString();
		kundeneu.kundestadt= eTkundestadt.getText().toString();
		// The country is stored as the text konvLand returns for the spinner position, not as the
		// index.
		l=Laender.getSelectedItemPosition();
		kundeneu.kundeland=kundeneu.konvLand(l);
		kundeneu.status=true;	//Status des Kunden
		//Tabelleneintrag in der Kundendatenbank
		geloeschteDatensaetze=0;
		try{
			kundendb.setEntry(kundeneu);
			//kundenrechnungsnummer inkrementieren
			if(zwischeneintrag==false)kundeaktuell++;
			// The success toast below depends on this update returning exactly 1.
			geloeschteDatensaetze=speicherdb.updateKundeAktuell(kundeaktuell);;
		}
		catch(Exception ex)
		{
			//hier kann eine Toast-Ausgabe wenn noetig erfolgen !
		}
		//Toast erfolgreich
		if(geloeschteDatensaetze==1){
			Toast.makeText(this,"Neuer Datensatz wurde angelegt !", Toast.LENGTH_LONG).show();
			eTkundennr.setText(leer);
		}
		else{
			Toast.makeText(this,"kein neuer Datensatz angelegt", Toast.LENGTH_LONG).show();
			eTkundennr.setText(leer);
		}
		
	}
	//KundenImport Methode
	public void KundenImport(View v)
	{
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI);
		
		// The request code 1 must match the check in onActivityResult, or the result is ignored.
		startActivityForResult(intent,1);
	}
	public void onActivityResult(int reqCode,int resultCode,Intent data)
	{
		super.onActivityResult(reqCode,resultCode,data);
		int i,l=DEFAULT_DE;
		String name="",anschrift="",plz="",stadt="",land="Deutschland";
		EditText tf = (EditText)findViewById(R.id.eTkundefirma);
		EditText tf1 = (EditText)findViewById(R.id.eTkundename);
		EditText tf2 = (EditText)findViewById(R.id.eTkundestrasse);
		EditText tf3    = (EditText)findViewById(R.id.eTkundeplz);
		EditText tf4    = (EditText)findViewById(R.id.eTkundestadt);
		Spinner tf5 = (Spinner)findViewById(R.id.sPland);
		
		if(reqCode==1){
		     if(resultCode == RESULT_OK){
	            Uri contactData = data.getData();
	            Cursor d = null;
	            try
	            {
	            	d = getContentResolver().query(contactData, null, null, null, null);
		            // An empty result or a missing column makes the reads throw. The catch then
		            // shows the failure toast and leaves the fields as they are.
		            d.moveToFirst();
		            // This reads the display name in its alternative order, taken from the postal
		            // address row.
		            name = d.getString(d.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
		            anschrift = d.getString(d.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
		            plz = d.getString(d.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
		            stadt = d.getString(d.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
	            }
	            catch(Exception ex)
	            {
	            	Toast.makeText(this,"Import fehlgeschlagen !", Toast.LENGTH_LONG).show();
	            	return;
	            }
	            finally
	            {
	            	// The cursor is closed whether the reads succeeded or threw.
	            	if(d!=null)d.close();
	            }
		     }
		     else return;
		}
		
		// The company field is never touched.
		tf1.setText(name);
		tf2.setText(anschrift);
		tf3.setText(plz);
		tf4.setText(stadt);
		//Toast anzeigen
		Toast.makeText(this,"Es können nur Name und Anschrift importiert werden.\n\nBitte überprüfen Sie die Daten.", Toast.LENGTH_LONG).show();
		//ermittle den Index des Landes im Spinner Laender
		for(i=0;i<LAENDERANZAHL;i++)
		{
			Kunde k= new Kunde();
			// land is always the same text here. If several entries contain it, the last matching
			// index wins. Without a match, the spinner stays on DEFAULT_DE.
			if(k.konvLand(i).contains(land)) 
			{	
				l=i;
			}
		}
		//uebertrage das Land in den Spinner
		tf5.setSelection(l);
		
		
	}
	
	//onCreateContextMenu um das contextmenu zu erstellen
	@Override
	public void onCreateContextMenu(ContextMenu Kontextmenu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		//dieser Codeteil wird nur aufgerufen wenn man auf das Eingabefeld fuer die Kundennummer einen Context-Click ausfuehrt
		//Menueint aufblasen
		EditText eTkundennr=(EditText)findViewById(R.id.eTkundennr);
		MenuInflater inf= getMenuInflater();
		//Context-Menue anlegen, XML in Java und Kontextmenue kommt in der optionsmenu.xml
		inf.inflate(R.menu.optionsmenu,Kontextmenu);
		//ansteuern je nach Eingabebedingung
		if(eTkundennr.getText().toString().isEmpty() ){
			//bei neukunde extra kundennummer recherchieren
			eTkundennr.setText(String.valueOf(kundeaktuell));
			//entferne die Eintraege eines zu vergebenden Kunden
			Kontextmenu.removeItem(R.id.neunummer);
			}
		else{
			Kontextmenu.removeItem(R.id.neukunde);
		}
	}
	//onContextItemSelected Methode um die Eintraege des Context-Menu´s abarbeiten zu können
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		boolean back=true;
		int kundennr=0;
		//Kundeneditfelder erzeugen,um die Daten abfragen zu können
		String leer="";
		EditText eTkundennr=(EditText)findViewById(R.id.eTkundennr);
		EditText eTkundefirma=(EditText)findViewById(R.id.eTkundefirma);
		EditText eTkundename=(EditText)findViewById(R.id.eTkundename);
		EditText eTkundestrasse=(EditText)findViewById(R.id.eTkundestrasse);
		EditText eTkundeplz=(EditText)findViewById(R.id.eTkundeplz);
		EditText eTkundestadt=(EditText)findViewById(R.id.eTkundestadt);
		Spinner s1=(Spinner)findViewById(R.id.sPland);
	//statt Button Context 
	switch(item.getItemId())
	{
	case R.id.neukunde:
		//default Fall um neu anzulegen
		eTkundennr.setText(String.valueOf(kundeaktuell));
		//mindestanspruch an Felder
		if(!eTkundename.getText().toString().isEmpty() && !eTkundestrasse.getText().toString().isEmpty() && !eTkundeplz.getText().toString().isEmpty() && !eTkundestadt.getText().toString().isEmpty() ){
			
				// Normal allocation: the stored number is the current counter, which is then
				// raised by one.
				zwischeneintrag=false;
				neuAnlageKunde();
		}
		else{
			Toast.makeText(this,"Alle Felder bis auf Firmenname müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
			eTkundennr.setText(leer);
		}
		back= true;
		break;
	case R.id.neunummer:
		//eingegebene Kundennummer einlesen, bei ungueltiger Eingabe abbrechen
		try{
			kundennr=Integer.parseInt(eTkundennr.getText().toString());
		}
		catch(Exception ex)
		{
			Toast.makeText(this,"Falsche Eingabe bei Kundennummer !",Toast.LENGTH_LONG).show();
			eTkundennr.setText("");
			// An unreadable number leaves the switch without storing anything. The method still
			// returns true.
			break;
		}
		//kleinere Nummer als die aktuelle: Zwischeneintrag
		if(kundennr<kundeaktuell){
			if(!eTkundename.getText().toString().isEmpty() && !eTkundestrasse.getText().toString().isEmpty() && !eTkundeplz.getText().toString().isEmpty() && !eTkundestadt.getText().toString().isEmpty() ){
				//hier überprüft man erst ob sich nicht diese Kundennummer schon existiert
				boolean check=false;
				try{
					check=kundendb.KundennummerVorhanden(kundennr);
				}
				catch(Exception ex)
				{
					Toast.makeText(this,String.valueOf(ex),Toast.LENGTH_LONG).show();
				}
				if(check==true)
				{
					Toast.makeText(this,"Diese Kundennummer kann nicht mehr vergeben werden !", Toast.LENGTH_LONG).show();
					eTkundennr.setText("");
					break;
				}
				else
				{
					// Setting this to true keeps neuAnlageKunde from raising the counter past a
					// number that was taken out of order.
					zwischeneintrag=true;
					neuAnlageKunde();
				}
			}
			else{
				Toast.makeText(this,"Alle Felder bis auf Firmenname müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
				eTkundennr.setText(leer);
			}
		}
		else
		{
			if(!eTkundename.getText().toString().isEmpty() && !eTkundestrasse.getText().toString().isEmpty() && !eTkundeplz.getText().toString().isEmpty() && !eTkundestadt.getText().toString().isEmpty() ){
				//groessere Nummer wird zur neuen aktuellen Kundennummer
				zwischeneintrag=false;
				// A number at or above the counter becomes the new counter, and neuAnlageKunde
				// then adds one. Example: with counter 5 and input 9, customer 9 is stored and the
				// counter becomes 10. Numbers 5 to 8 then remain only as intermediate entries.
				kundeaktuell=kundennr;
				neuAnlageKunde();
			}
			else{
				Toast.makeText(this,"Alle Felder bis auf Firmenname müssen ausgefüllt sein !", Toast.LENGTH_LONG).show();
				eTkundennr.setText(leer);
			}
		}
		back= true;
		break;
	case R.id.cancelneukunde:
		Toast.makeText(this,"kein neuer Datensatz angelegt", Toast.LENGTH_LONG).show();
		eTkundennr.setText(leer);
		back=true;
		break;
	default:
		back= super.onContextItemSelected(item);
	}
	return back;
	}
	
	
	//hier werden wir die Menue´s realisieren
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			//Items suchen
			MenuItem kunde= menu.findItem(R.id.kunden);
			MenuItem ds= menu.findItem(R.id.datensaetze);
			MenuItem kundeneu= menu.findItem(R.id.kundenanlegen);
			MenuItem kundeli= menu.findItem(R.id.kundenliste);
			MenuItem dseu= menu.findItem(R.id.dsanlegen);
			MenuItem dsli= menu.findItem(R.id.dsliste);
			MenuItem ange= menu.findItem(R.id.angebote);
			MenuItem offep= menu.findItem(R.id.offeneposten);
			MenuItem umsa= menu.findItem(R.id.umsaetze);
			MenuItem fird= menu.findItem(R.id.firmendaten);
			MenuItem einst= menu.findItem(R.id.einstellungen);
			MenuItem buntest1=menu.findItem(R.id.item1);
			MenuItem buntest2=menu.findItem(R.id.item2);
			MenuItem buntest3=menu.findItem(R.id.item3);
			MenuItem buntest4=menu.findItem(R.id.item4);	
			//submenuìtems ausblenden
			buntest4.setVisible(false);
			// The menu entry that would open this same screen again is hidden here.
			kundeneu.setVisible(false);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean back;
			// Handle item selection
				int id = item.getItemId();
				if (id == R.id.kundenanlegen) {
					KundenAnlegen();
					back=true;
				}
				else if(id== R.id.kundenliste){
					KundenListe();
					back=true;
				}
				else if(id== R.id.dsanlegen){
					RechnungAnlegen();
					back=true;
				}
				else if(id== R.id.dsliste){
					RechnungListeAnzeigen();
					back=true;
				}
				else if(id== R.id.angebote){
					Angebote();
					back=true;
				}
				else if(id== R.id.offeneposten){
					OffenePosten();
					back=true;
				}
				else if(id== R.id.umsaetze){
					UmsaetzeAnzeigen();
					back=true;
				}
				else if(id== R.id.firmendaten){
					Firmendaten();
					back=true;
				}
				else if(id== R.id.einstellungen){
					Einstellungen();
					back=true;
				}
				else if(id== R.id.beenden){
					// The ids 10 and 20 must match the cases in onCreateDialog.
					showDialog(10); //zentrale EntscheidungsMask 10: beenden	
					back=true;
				}
				else if(id== R.id.deletekunden){
					showDialog(20); //zentrale EntscheidungsMask 20: loeschen	
					back=true;
				}
				else{
				back=super.onOptionsItemSelected(item);	
				}
			return back;
		}
		// Entscheidungs Mask
		@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case 10:
				//Dialog,um den Anwender zu befragen und eine Entscheidung zu treffen
				AlertDialog.Builder Build1=new AlertDialog.Builder(this);
				//Meldungstext
				Build1.setMessage("Applikation wird geschlossen!");
				//Dialog verlassen
				Build1.setCancelable(true);
				//OK Button
				Build1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							//Beenden
							ActivityRegistry.finishAll();
							
						}
					});
				//Button abbrechen um Dailog wieder zum Haupmenue zu führen
				Build1.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
						
					}
				});
				AlertDialog Info1=Build1.create();
				Info1.show();
				break;
				case 20:
					//Dialog,um den Anwender zu befragen und eine Entscheidung zu treffen
					AlertDialog.Builder Build2= new AlertDialog.Builder(this);
					Build2.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
					Build2.setCancelable(true);
					Build2.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Datensätze löschen
								try
								{
									//deleteAllData löscht alle Kundendatensaetze
									kundendb.deleteAllData();
									//deleteAllEntries loescht alle Rechnungs- und Positionsdatensaetze
									rechnungdb.deleteAllEntries();
									positiondb.deleteAllEntries();
									// After everything is deleted, both counters go back to their
									// start values. RechnungAnlegen then reports again that no
									// customer exists.
									kundeaktuell= STARTNR_KUNDEN;
									geloeschteDatensaetze=speicherdb.updateKundeAktuell(kundeaktuell);
									int rechnungaktuell= STARTNR_RECHNUNGEN;
									geloeschteDatensaetze=speicherdb.updateRechnungAktuell(rechnungaktuell);
									Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
								}
								catch(Exception ex)
								{
									//Datenbankverbindung schaltet Anwender hierher
									Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
								}
							}
						});
					Build2.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
							}
						});
					AlertDialog Info2= Build2.create();
					Info2.show();
				break;
				case 30:
					//Dialog,um den Anwender zu befragen und eine Entscheidung zu treffen
					AlertDialog.Builder Build3= new AlertDialog.Builder(this);
					Build3.setMessage("Nach dem Anlegen dieser Nummer kann keine kleinere Kundennummer mehr angelegt werden.\nSind Sie sicher ?");
					Build3.setCancelable(true);
					Build3.setPositiveButton("Nummer\nübernehmen",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// eingegebene Kundennummer uebernehmen
								neuAnlageKunde();
							}
						});
					Build3.setNeutralButton("Nächste\nlogische Nummer", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Es wird die nächste freie Nummer vergeben
							try
							{
								//aktuelle Kundennummer durch initialisieren
								kundeaktuell=speicherdb.getKundeAktuell();
							}
							catch(Exception ex)
							{
								//Datenbankverbindung schaltet Anwender hierher
								Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
							}
							neuAnlageKunde();
							Toast.makeText(getApplicationContext(), "Es wurde die nächste logische Kundennummer angelegt !", Toast.LENGTH_LONG).show();
						}
					});
					Build3.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Absicht abzubrechen
								EditText eTkundennr=(EditText)findViewById(R.id.eTkundennr);
								eTkundennr.setText("");
								try
								{
									//aktuelle Kundennummer durch initialisieren
									kundeaktuell=speicherdb.getKundeAktuell();
								}
								catch(Exception ex)
								{
									//Datenbankverbindung schaltet Anwender hierher
									Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
								}
								Toast.makeText(getApplicationContext(), "Die Kundennummer wurde nicht angelegt !", Toast.LENGTH_LONG).show();
							}
						});
					AlertDialog Info3= Build3.create();
					Info3.show();
				break;
			default: break;
			}
			return super.onCreateDialog(id);
		}
		// onKeyDown Methode zum Abfangen der Zurücktaste, so das eine Mask zurueck erscheint
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Abfangen der Backtaste
			boolean back;
			if(keyCode==KeyEvent.KEYCODE_BACK){
				// Back closes only this screen. The other screens opened through ActivityRegistry
				// stay open.
				finish();
				back=true;
			}
			else{
				//behalte die Standardeigenschaft bei !
				back=super.onKeyDown(keyCode, event);
			}
			return back;
		}
		
		//	Intents für die Hautmenueeintraege	
		
		
		public void KundenAnlegen()
		{
			
			startActivity(new Intent(this,KundeAnlegenActivity.class));
		}	
		public void KundenListe()
		{
			startActivity(new Intent(this,KundenListActivity.class));
		}
		public void RechnungAnlegen()
		{
			int kundeaktuell;
			try{
				kundeaktuell=speicherdb.getKundeAktuell();
			}
			catch(Exception ex)
			{
				//Fehler und initialisieren
				kundeaktuell= STARTNR_KUNDEN;
				speicherdb.setKundeAktuell(kundeaktuell);
			}
			//abfrage ob überhaupt mind ein Kunde eingetragen worden ist 
			if(kundeaktuell==STARTNR_KUNDEN)
			{
				Toast.makeText(this,"Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG).show();
			}
			else
			{
				//der zuletzt angelegte Kunde: die Kundennummern beginnen bei 1, die Auswahl ist eins kleiner
				int kundeauswahl=kundeaktuell-1;
				int rechnungaktuell=STARTNR_RECHNUNGEN;
				try{
					rechnungaktuell=speicherdb.getRechnungAktuell();
				}
				catch(Exception ex)
				{
					// If reading fails, the invoice number falls back to STARTNR_RECHNUNGEN after
					// the toast.
					Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
				}
				// This passes the current invoice counter on unchanged.
				int rechnungauswahl=rechnungaktuell;
				Intent RnNeunext= new Intent(this,RechnungenActivity.class);
				RnNeunext.putExtra("kundeauswahl", kundeauswahl);
				RnNeunext.putExtra("rechnungauswahl", rechnungauswahl);
				startActivity(RnNeunext);
			}
		}	
		public void RechnungListeAnzeigen()
		{
			startActivity(new Intent(this,RechnungenListActivity.class));
		}
		public void Angebote()
		{
			startActivity(new Intent(this,AngeboteActivity.class));
		}
		public void OffenePosten()
		{
			startActivity(new Intent(this,OffenePostenActivity.class));
		}
		public void UmsaetzeAnzeigen()
		{
			startActivity(new Intent(this,UmsatzActivity.class));
		}
		public void Firmendaten()
		{
			startActivity(new Intent(this,FirmendatenActivity.class));
		}
		public void Einstellungen()
		{
			startActivity(new Intent(this,EinstellungenActivity.class));
		}

}
