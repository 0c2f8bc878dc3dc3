package de.sollelor.rechnungen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Start screen: lists the PDFs in the configured folder, opens the other screens, and starts the
 * customer and invoice counters on first use.
 */
public class MainActivity extends Activity {
	
	public MainActivity() {
		super();
	}

	/* Object variables */

	private KundenDataSource kundendb;
	private SpeicherDataSource speicherdb;
	private RechnungDataSource rechnungdb;
	private PositionenDataSource positiondb;
	private EinstellungenDataSource datasource;
	Context context;

	/*
	 * abgespeicherte Kundennummer (wenn es die n‰chste sein soll, ist Wert
	 * gleich)
	 */
	int kundeaktuell;
	/*
	 * Kundennummer des gerade ausgewählten Kunden für Rechnung anlegen
	 * (Bereichsüberschreitung →+1)
	 */
	int kundeauswahl;
	/*
	 * abgespeicherte Rechnungsnummer (wenn es die n‰chste sein soll, ist Wert
	 * gleich)
	 */
	int rechnungaktuell;
	/*
	 * Rechnungsnummer der gerade gelöschten Rechnung (hier nicht benötigt,
	 * deklariert für DB-Zugriff)
	 */
	int rechnungauswahl;
	/*
	 * hilfsvariable, die die Anzahl der gelöschten Datensätze enthält (hier
	 * nicht benötigt, deklariert für DB-Zugriff)
	 */
	int geloeschteDatensaetze;

	/* Statische Variablen Kunden */
	public final int DEFAULT_DE = 11;
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	public final int LAENDERANZAHL = 24;

	public static int pdfsymbol = R.drawable.pdfsymbol;
	
	private File dir;				
    String path;
    
    Button info;
    String versionName = "unbekannt";
    String infoText = "Version ";

	boolean mainisopen = true;
	

	
	/*
     * Hauptmethode Start, zum Erstellen der Activity. 
     * Es wird immer zuerst diese Methode ausgeführt!
     */
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityRegistry, whose finishAll() the exit dialog and the back key
        // call.
        ActivityRegistry.register(this);
        // setContentView already fires onContentChanged here, before the data sources below exist.
        // FileList then throws on the null datasource, is caught, and lists /sdcard.
        setContentView(R.layout.main);
        getActionBar().setTitle("PDF Dateien");
        context=this;
        
        // Initialisieren der Datenbankverbindungen
  
		datasource = new EinstellungenDataSource(this);
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
            
        
        info = (Button) findViewById(R.id.textView1);
        // If the lookup throws, versionName stays "unbekannt" and only a toast appears.
        try{
        versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }catch (Exception ex){
        	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        
        VersionAusgeben();

        Init();
        FileList();
        // FileList runs before this, so on a first start it lists /sdcard. The newly stored folder
        // is shown from the next FileList call in onResume or onWindowFocusChanged.
        PfadHolen();
    } 
    
    /**
     * Settings key 17 holds the PDF folder. Only an exception from the read creates and stores the
     * folder; a value that is returned, even an empty one, is left alone.
     */
    public void PfadHolen(){
    	try {
			datasource.getEntry(17);
		} catch (Exception e) {
			DirectoryAnlegen();
		}
    }   
    
    /**
     * The result of mkdirs is ignored, so the path is stored even if the folder could not be
     * created.
     */
    public void DirectoryAnlegen(){  
        //Ordner wird neu erstellt
    	String path = "/sdcard"+"/RechnungtoPDF-Files";
    	File neueDirectory = new File("/sdcard"+"/RechnungtoPDF-Files/"); 
    	neueDirectory.mkdirs();
    	
    	// Datenbank wird mit festgelegtem Ordner gefüllt
    	try {
			// Tries the update first. setEntry is reached only when updateEntry returns false.
			boolean sucess = datasource.updateEntry(17, path); //Pfad wird abgespeichert
			if(!sucess){
				datasource.setEntry(17, path);
			}
			Toast.makeText(this, "Ihre PDFs werden unter:\n"+path+"\nabgelegt!", Toast.LENGTH_LONG).show();
			
		} catch (Exception ex) {					
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			
		}
    }      
       
    /**
     * Rebuilds the list from the folder in key 17. If the read throws, the path stays "/sdcard".
     * If the path is not an existing directory, the external storage root is used.
     */
    public void FileList(){
    	
    	String pfad = "/sdcard";
    	try{
    		pfad = datasource.getEntry(17);
    	}catch (Exception e){
    	}
    		
    		
    	dir = Environment.getExternalStorageDirectory();
		File startDir = new File(pfad);
		if (startDir.isDirectory()) {
			dir = startDir;
		}

		final ArrayList<File> files;
		ListView lvmain = (ListView) this.findViewById(R.id.listView1);
		lvmain.setTextFilterEnabled(true);
		
		// On an unreadable folder only a toast appears, and the ListView keeps its earlier adapter
		// and click listener.
		if (!dir.canRead()) {

			Context context = getApplicationContext();
			CharSequence text = "Kann das Verzeichnis nicht lesen !";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		} else {
			files = filter(dir.listFiles(), false, false);
			String[] names = names(files);

			
			
			CustomListViewAdapter fileListAdapter = 
					new CustomListViewAdapter(this, R.layout.list_item, names);

			lvmain.setAdapter(fileListAdapter);
			
			
			registerForContextMenu(lvmain);
			
			// Listener wird initialisiert
				lvmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// files and names come from the same sorted list, so a row position is
						// also the index into files.
						String path = files.get(position).getAbsolutePath();
						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
						pdfIntent.setDataAndType(Uri.parse("file://" + path), "application/pdf");

						startActivity(Intent.createChooser(pdfIntent, "Datei \u00f6ffnen mit..."));
						
					}
				});
		}

    }
    
    /*
     * Diese Methode filtert nur PDF Dateien aus der Suche.
     */

    public ArrayList<File> filter(File[] file_list, boolean onlyDirs,
                boolean showHidden) {
        ArrayList<File> files = new ArrayList<File>();		
        for (File file : file_list) {
                if (onlyDirs && !file.isDirectory())
                        continue;
                if (!showHidden && file.isHidden())
                        continue;
                else if(file.getPath().endsWith(".pdf")){					
                		files.add(file);
                }
        }
       Collections.sort(files);
        return files;
    }

    /**
     * Keeps the order of files, so names[i] is the display name of files.get(i).
     */
    public String[] names(ArrayList<File> files) {
        String[] names = new String[files.size()];
        int i = 0;
        for (File file : files) {
                names[i] = file.getName();
                i++;
        }
        return names;
    }

    
    /*
     * ==>> FileList() wird jedesmal neu durchlaufen, wenn die Activity wieder
     * in den Vordergrund rückt; das ist sinnvoll, wenn eine PDF gelöscht wird
     * und die Listview wieder neu geladen werden soll
     */

    @Override
    
    public void onResume() { // Activity wird ausgeführt nach onCreate()
            // Re-reads the counters and the folder each time the screen returns, so a PDF deleted
            // elsewhere disappears. Both steps are skipped while mainisopen is false.
            super.onResume();
            if(mainisopen){
            Init();
            FileList();
            }
    }

    /**
     * Runs after every setContentView, including the one in onCreate and the one after the back
     * key.
     */
    @Override
    public void onContentChanged() {
            super.onContentChanged();
            if(mainisopen){
            VersionAusgeben();
            FileList();
            }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(true);
            if(mainisopen){
            FileList();
            }
    }

            
    public void VersionAusgeben(){   
    	info = (Button) findViewById(R.id.textView1);
        info.setText(infoText+versionName);
    }

    	
    /**
     * Each counter is read separately. Only a counter whose read throws is stored as 1, so one
     * existing counter is never reset by the other.
     */
    public void Init(){
		// Hier erfolgt nur eine Initialisierung der SPEICHER-Tabelle beim
		// erstmaligen DB-Zugriff
		// -> Erstellt ein einziges Einträgen, nur die Kundennummer (
		// 'MAXKUNDENNUMMER')		

		//SPEICHERTABELLE
		try {
                kundeaktuell = speicherdb.getKundeAktuell();
        } 
		catch (Exception ex) {
                // Setzt den Wert für 'MAXKUNDENNUMMER' auf 1
				
                kundeaktuell = STARTNR_KUNDEN;
                speicherdb.setKundeAktuell(kundeaktuell);
        }

		// Hier erfolgt nur eine Initialisierung der SPEICHER-Tabelle beim
		// erstmaligen DB-Zugriff
		// -> Erstellt ein einziges Einträgen, nur die Rechnungsnummer (
		// 'MAXRECHNUNGNUMMER')		    		

		try {
                rechnungaktuell = speicherdb.getRechnungAktuell();
        } catch (Exception e) {
                // Setzt den Wert für 'MAXRECHNUNGNUMMER' auf 1
                rechnungaktuell = STARTNR_RECHNUNGEN;
                speicherdb.setRechnungAktuell(rechnungaktuell);
        }
    
    }


   
    // Hier erfolgt die Entscheidung, welche Inhalte im Optionsmenu gezeigt
    // werden sollen
 	
 	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
 	    // Inflate the menu; this adds items to the action bar if it is present.
 	    getMenuInflater().inflate(R.menu.main, menu);
 	    
 	    // Alle Punkte holen

 	    MenuItem item0 = menu.findItem(R.id.kunden);
 	    MenuItem item1 = menu.findItem(R.id.datensaetze);
 	    MenuItem item3 = menu.findItem(R.id.kundenanlegen);
 	    MenuItem item5 = menu.findItem(R.id.kundenliste);
 	    MenuItem item6 = menu.findItem(R.id.dsanlegen);
 	    MenuItem item7 = menu.findItem(R.id.dsliste);
 	    MenuItem item8 = menu.findItem(R.id.angebote);
 	    MenuItem item9 = menu.findItem(R.id.offeneposten);
 	    MenuItem item10 = menu.findItem(R.id.umsaetze);
 	    MenuItem item12 = menu.findItem(R.id.firmendaten);
 	    MenuItem item13 = menu.findItem(R.id.einstellungen);
 	    MenuItem item14 = menu.findItem(R.id.item1);
 	    MenuItem item15 = menu.findItem(R.id.item2);
 	    MenuItem item16 = menu.findItem(R.id.item3);
 	    MenuItem item17 = menu.findItem(R.id.item4);
 	    MenuItem item18 = menu.findItem(R.id.help);
 	   
 	    // Shows the same text as the info button, e.g. "Version " plus versionName.
 	    item17.setTitle(infoText+versionName);

 	    // Hilfe-Eintrag anzeigen
 	   item18.setVisible(true);

 	    
 	    return true;
 	}
      
 	// Hier werden Taps auf die einzelnen Menueintrage abgefangen und die
	// jeweilige Funktion wird ausgeführt
	// -> Sinnvollerweise direkt Methoden aufrufen
   
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
           // Handle item selection
           boolean output = false;
           // Returns true for every handled id. All other ids go to the superclass.
           int id = item.getItemId();
           if (id == R.id.kundenanlegen) { //Kunden anlegen
                   KundenAnlegen();
                   output = true;
           } else if (id == R.id.kundenliste) {
                   KundenListe();
                   output = true;
           } else if (id == R.id.dsanlegen) {
                   RechnungAnlegen();
                   output = true;
           } else if (id == R.id.dsliste) {
                   RechnungListeAnzeigen();
                   output = true;
           } else if (id == R.id.angebote) {
                   Angebote();
                   output = true;
           } else if (id == R.id.offeneposten) {
                   OffenePosten();
                   output = true;
           } else if (id == R.id.umsaetze) {
                   UmsaetzeAnzeigen();
                   output = true;
           } else if (id == R.id.firmendaten) {
                   Firmendaten();
                   output = true;
           } else if (id == R.id.einstellungen) {
                   Einstellungen();
                   output = true;
           } else if (id == R.id.beenden) {
        	   // Dialog ids: 10 exit, 20 delete everything, 200 help.
        	   showDialog(10);
               output = true;
           } 
           else if (id == R.id.deletekunden) {
        	   showDialog(20);
               output = true;
           } 
           else if (id == R.id.help) {
        	   showDialog(200);
               output = true;
           } 
           else{
        	   output= super.onOptionsItemSelected(item);
           }

           return output;
    	}
   
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Each case builds and shows its own AlertDialog and then returns the superclass result.
		// showDialog therefore gets nothing to keep, and this method runs again on every
		// showDialog call.
		switch (id) {
		case 10:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Applikation wird geschlossen!");
			builder2.setCancelable(true);
			builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
                    ActivityRegistry.finishAll();
					
				}
			});
			builder2.setNegativeButton("Nein, doch nicht!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Context context = getApplicationContext();
					CharSequence text = "Applikation wird fortgesetzt";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			
		});
			AlertDialog alert = builder2.create();
			alert.show();
			break;
		case 20:
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gel\u00f6scht!" +
					"\nSind Sie sicher?");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try{
						
						//Datensätze bei den KUNDEN, RECHNUNGEN und POSITIONEN löschen
						kundendb.deleteAllData();
						rechnungdb.deleteAllEntries();
				        positiondb.deleteAllEntries();

						//Zähler in der SPEICHER-Tabelle zurücksetzen
						kundeaktuell=STARTNR_KUNDEN;
						geloeschteDatensaetze=speicherdb.updateKundeAktuell(kundeaktuell);	
						rechnungaktuell=STARTNR_RECHNUNGEN;
						geloeschteDatensaetze=speicherdb.updateRechnungAktuell(rechnungaktuell);

										
						Context context = getApplicationContext();
						CharSequence text = "Die Kunden und Rechnungen wurden gel\u00f6scht!";
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();						
						}
					catch (Exception ex) {						
						Context context = getApplicationContext();
						CharSequence text = ex.toString();
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
					}
				}
			});
			builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
							
					Context context = getApplicationContext();
					CharSequence text = "Die Kunden und Rechnungen wurden nicht gel\u00f6scht!";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			
		});
			AlertDialog alert1 = builder.create();
			alert1.show();
		
		break;
		case 200:
		    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setMessage("Bitte stellen Sie sicher, da\u00df Ihr Ger\u00e4t mit dem Internet verbunden ist.");
			builder3.setCancelable(true);
			builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Hilfe();
				}
			});
			builder3.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
							
					Context context = getApplicationContext();
					CharSequence text = "Applikation wird fortgesetzt";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			
		});
			AlertDialog alert3 = builder3.create();
			alert3.show();
		
		}
		return super.onCreateDialog(id);
	}
   
   
   // Methode aufrufen für eine neue Activity zur Verwaltung der Kunden
   
   public void KundenAnlegen() {
           // Öffnet eine neue Ansicht zum Anlegen eines neuen Kundens
           Intent nextScreen = new Intent(this, KundeAnlegenActivity.class);
           startActivity(nextScreen);
   }

   /**
    * Click target for the large button in the layout. It does the same as the menu entry.
    */
   public void KundenAnlegen(View view)
   {	//Button im Zentrum gedrückt
		KundenAnlegen();
   }
   
   // Context Menue für Long-Press auf einen Eintrag
   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
   	
	    // Inflate the menu; this adds items to the action bar if it is present.
   	getMenuInflater().inflate(R.menu.rechnungsoptionen, menu);

   	//**** Alle Menus holen und nach Wahl auch auf Enabled setzen
   	MenuItem item0 = menu.findItem(R.id.neu);
   	MenuItem item1 = menu.findItem(R.id.status);
   	MenuItem item2 = menu.findItem(R.id.edit);
   	MenuItem item3 = menu.findItem(R.id.pdf);
   	MenuItem item4 = menu.findItem(R.id.delete);
   	MenuItem item5 = menu.findItem(R.id.cancel);	    
    

   	// Only "Versenden" (the pdf item), delete and cancel remain visible for PDF rows.
   	item0.setVisible(false);
   	item1.setVisible(false);
   	item2.setVisible(false);
    item3.setTitle("Versenden");
   	     
		
		// Auf welchen Eintrag wurde gelongpresst?
		AdapterView.AdapterContextMenuInfo auswahl = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int wahl = auswahl.position;

		final ArrayList<File> files;
		 // Lists and sorts the folder the same way FileList does, so the long-pressed position
		 // maps to the same file as long as the folder has not changed since the list was built.
		 files = filter(dir.listFiles(), false, false);
		 // Stored in the field because onContextItemSelected acts on this path.
		 path = files.get(wahl).getAbsolutePath();
   }
 
   
@Override
public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.pdf:    	
        		////////////////////////////////
        	    // Hier wird die Mail abgeschickt
				Intent emailIntent;

				emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				emailIntent.setType("application/pdf");

				/* Alle Parameter zuweisen: */
				
				String email = "";
				try {
					// Key 17 is the PDF folder and key 18 is the recipient address. If the read
					// throws, email stays empty.
					email = datasource.getEntry(18);	//Emailadresse aus den Einstellungen laden
				}
				catch (Exception ex) {	
				}
				// An empty address only shows a hint. The chooser still opens with an empty
				// recipient.
				if(email.isEmpty()){
					Toast.makeText(getApplicationContext(), "Emailadresse muss" +
							" noch eingegeben werden!",Toast.LENGTH_LONG).show();
				}

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] {email}); // Empfaenger

				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, // Betreffzeile
						"Rechnung to PDF");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, // Mailtext
						"Hallo,\n"
								+ "Sie erhalten diese Email mit dem ausgew\u00e4hlten Dokument im Anhang!");

				// PDF Datei wird angehaengt
				Uri uri = Uri.parse("file://" + path);
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

				// Tu(E) die Email ab!
				startActivity(Intent.createChooser(emailIntent, "Senden via ..."));

            	break;

        case R.id.delete:
        		// Datei wird hier gelöscht
        		File file = new File(path);
        		// Removes only the PDF file; the invoice record stays. Only success shows a toast.
        		// The list reloads on the next focus change or resume.
        		boolean deleted = file.delete();
        		if(deleted){
        			Context context = getApplicationContext();
					CharSequence text = "PDF wurde gel\u00f6scht!" +
							" Der Datensatz bleibt erhalten!";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
        		}
        		
            break;

        case R.id.cancel:

                break;
                
        default:
                return super.onContextItemSelected(item);
        }

        return true;

}
   
   
   
   

 
   // Methode aufrufen für eine neue Activity zur Anzeige
	// der Kundenliste
   
   public void KundenListe() {
           // Öffnet die Kundenliste
           Intent nextScreen = new Intent(this, KundenListActivity.class);
           startActivity(nextScreen);
   }
   
   public void KundenListe(View view)
   {	//Button im Zentrum gedrückt
		KundenListe();
   }

/*
	 * Öffnet die Activity zum Anlegen einer neuen Rechnung für den zuletzt
	 * angelegten Kunden.
	 */

	public void RechnungAnlegen() {
		// Öffnet eine neue Ansicht zum Anlegen einer neuen Rechnung
		if(kundeaktuell==STARTNR_KUNDEN){
			Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG)
					.show();}
		else{
			kundeauswahl = kundeaktuell-1;
		
			try { // Aktuelle Rechnungsnummer wird aus der DB geholt
			    // If this read throws, rechnungaktuell keeps the value from Init and that value is
			    // sent on.
			    rechnungaktuell = speicherdb.getRechnungAktuell();
			}
			catch (Exception ex) {	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
		
			rechnungauswahl = rechnungaktuell;
		
			Intent nextScreen = new Intent(this, RechnungenActivity.class); //Höchste Kundennr. übermitteln
			nextScreen.putExtra("kundeauswahl",kundeauswahl);
			nextScreen.putExtra("rechnungauswahl",rechnungauswahl);
			startActivity(nextScreen);}
		
	}

	// Methode für die große Schaltflaeche

	public void RechnungAnlegen(View view) {
		// Button im Zentrum gedrückt
		
		if(kundeaktuell==STARTNR_KUNDEN){
			Toast.makeText(this, "Es wurde noch kein Kunde angelegt!", Toast.LENGTH_LONG)
					.show();}
		else{
			kundeauswahl = kundeaktuell-1;
		
			try { // Aktuelle Rechnungsnummer wird aus der DB geholt
			    rechnungaktuell = speicherdb.getRechnungAktuell();
			}
			catch (Exception ex) {	Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}
		
			rechnungauswahl = rechnungaktuell;
		
			Intent nextScreen = new Intent(this, RechnungenActivity.class); //Höchste Kundennr. übermitteln
			nextScreen.putExtra("kundeauswahl",kundeauswahl);
			nextScreen.putExtra("rechnungauswahl",rechnungauswahl);
			startActivity(nextScreen);}
	}
	
	// Methode aufrufen für eine neue Activity zur Anzeige
	// der Rechnungsliste

	public void RechnungListeAnzeigen() {

		Intent nextScreen = new Intent(this, RechnungenListActivity.class);
		startActivity(nextScreen);
	}

	public void RechnungListeAnzeigen(View view) { //Button ruft direkt auf
		// Button im Zentrum gedrückt
		
		Intent nextScreen = new Intent(this, RechnungenListActivity.class);
		startActivity(nextScreen);
	}

	public void Angebote() {
		Intent nextScreen = new Intent(this, AngeboteActivity.class);
		startActivity(nextScreen);
	}	


	public void Angebote(View view){ //Button ruft direkt auf
		// Button im Zentrum gedrückt
		
		Intent nextScreen = new Intent(this, AngeboteActivity.class);
		startActivity(nextScreen);
	}
	
	public void OffenePosten() {
		Intent nextScreen = new Intent(this, OffenePostenActivity.class);
		startActivity(nextScreen);
	}	


	public void OffenePosten(View view){ //Button ruft direkt auf
		// Button im Zentrum gedrückt
		
		Intent nextScreen = new Intent(this, OffenePostenActivity.class);
		startActivity(nextScreen);
	}
	
	public void UmsaetzeAnzeigen() {
		Intent nextScreen = new Intent(this, UmsatzActivity.class);
		startActivity(nextScreen);
	}	


	public void UmsaetzeAnzeigen(View view){ //Button ruft direkt auf
		// Button im Zentrum gedrückt
		
		Intent nextScreen = new Intent(this, UmsatzActivity.class);
		startActivity(nextScreen);
	}
	
	public void Firmendaten() {
		Intent nextScreen = new Intent(this, FirmendatenActivity.class);
		startActivity(nextScreen);
	}	


	public void Firmendaten(View view){ //Button ruft direkt auf
		// Button im Zentrum gedrückt
		
		Intent nextScreen = new Intent(this, FirmendatenActivity.class);
		startActivity(nextScreen);
	}

	public void Einstellungen() {
		// Öffnet die Einstellungen
		//Dient die Klasse EinstellungenActivity.java der Ansicht der Einstellungen
		Intent prefScreen = new Intent(this, EinstellungenActivity.class);
		startActivity(prefScreen);
	}

	public void Einstellungen(View view){
		//Call with Button
		Intent prefScreen = new Intent(this, EinstellungenActivity.class);
		startActivity(prefScreen);
	}
	
	public void Hilfe(){
		Intent intent = new Intent(this, WebViewActivity.class);
		startActivity(intent);
	}

	
	private void openPdfIntent(String path){

        try{
                Intent intent = new Intent(this, PdfViewActivity.class);
                intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", path );
                startActivity(intent);
        }catch( Exception e ) {
                e.printStackTrace();
        }
}

	


	/**
	 * Back while mainisopen is false restores the main layout and consumes the key. Back while it
	 * is true closes all registered activities and then falls through to default handling.
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
	   boolean output = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK&& !mainisopen) {
	           
			// Set before setContentView so that the onContentChanged it fires refreshes the
			// version and the list.
			mainisopen = true;
			setContentView(R.layout.main);			
	        } 
		
		else
	    {
			if (keyCode == KeyEvent.KEYCODE_BACK&& mainisopen) {
				ActivityRegistry.finishAll();
			}
	         output = super.onKeyDown(keyCode, event);
	    }

	    return output;
	}
}
