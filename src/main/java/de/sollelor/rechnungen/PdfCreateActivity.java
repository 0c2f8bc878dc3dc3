/*
 * Generates an invoice, offer or cancellation PDF for one stored record and then hands the file to
 * a viewer. onCreate reads the record number from the launching intent and the currency and output
 * folder from storage, then calls pdfErstellen at once. A record whose status is 5 is written
 * directly; any other status first goes through a dialog whose button picks the document kind and
 * the status saved afterwards. write loads the full record and the company settings, lays out a
 * fixed-position A4 page with iText, and returns whether the file was saved. The header label
 * fields are shared state: the offer button and write's cancellation check overwrite them before
 * the layout reads them.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.List;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.sollelor.rechnlite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Date;

public class PdfCreateActivity extends Activity {
	
	
	/**
	 * Static fonts shared by every instance: Times for headings, address and totals, Courier for
	 * footer and table cells. Changing one changes every PDF this class produces.
	 */
	private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
			Font.BOLD);
	private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.NORMAL, BaseColor.RED);
	private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
			Font.BOLD);
	private static Font bold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.BOLD);
	private static Font normal = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.NORMAL);
	private static Font small = new Font(Font.FontFamily.COURIER, 9,
			Font.NORMAL);
	private static Font smallbold = new Font(Font.FontFamily.COURIER, 10,
			Font.BOLD);
	private static Font xsmall = new Font(Font.FontFamily.COURIER, 8,
			Font.NORMAL);
	private static Font xsmallbold = new Font(Font.FontFamily.COURIER, 8,
			Font.BOLD);
	
	
	/**
	 * Handles created in onCreate. write reads the settings through datasource and the whole
	 * record through komplettdb, while speicherdb holds app-wide values such as currency, footer
	 * and tax flags and the values updated after each PDF.
	 */
	private EinstellungenDataSource datasource;
	protected SpeicherDataSource speicherdb;
	private KundenDataSource kundendb;
	private RechnungDataSource rechnungdb;
	private PositionenDataSource positiondb;
	protected KomplettDataSource komplettdb;
	private TextView tVstatus;
	
	/**
	 * Fallback values: DEFAULT_EUR is used when no currency can be read, STARTNR_RECHNUNGEN when
	 * the intent carries no record number, and both start numbers are the counters restored after
	 * a full delete.
	 */
	public final int DEFAULT_EUR = 13;
	public final int STARTNR_KUNDEN = 1;
	public final int STARTNR_RECHNUNGEN = 1;
	
	
	/**
	 * Header texts printed by write. They start with invoice wording and are replaced before write
	 * runs by the offer button, or inside write when every position is a credit. An empty ldatum
	 * means the delivery-date line is left blank in both header columns.
	 */
	public String rechange = "RECHNUNG";
	public String nummer = "Rechnung Nr.";
	public String rdatum = "Rechnungsdatum";
	public String ldatum = "Lieferdatum";
	/**
	 * Company fields filled from settings entries 1 to 16 at the start of each write. They stay ""
	 * when that load fails on the first call, and the footer prints each empty one as a blank
	 * line.
	 */
	public String firmaname = "";
	public String firmainhabername = "";
	public String firmapostanschrift = "";
	public String firmaemail = "";
	public String firmatelefon = "";
	public String firmafax = "";
	public String firmamobil = "";
	public String firmasteuernr = "";
	public String firmaustnr = "";
	public String firmabankname = "";
	public String firmakontoinh = "";
	public String firmakontonr = "";
	public String firmakontoblz = "";
	public String firmakontoiban = "";
	public String firmakontobic = "";
	public String firmainternet = "";
	
	/**
	 * Output folder, replaced in onCreate by settings entry 17. write, the success toasts and
	 * openPdfIntent each join it with "/" and the file name, so the three strings must be built
	 * the same way.
	 */
	String path = "/sdcard";
	/**
	 * Currency id, overwritten from speicherdb in onCreate and turned into the code waehrg that
	 * the table headers show.
	 */
	int waehrungId = DEFAULT_EUR; //EUR
	String waehrg;
	/**
	 * Number of the record to print. It selects the record, forms part of the file name and is the
	 * key for every status and flag update.
	 */
	int rechnungauswahl;
	
	/**
	 * Sets up a full-screen window without a title bar, opens the data sources and starts PDF
	 * creation before the user can interact. The order matters: data sources, currency and path
	 * must all be set before pdfErstellen, which calls write.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Registration lets the exit dialog close this activity together with the others through
		// ActivityRegistry.finishAll.
		ActivityRegistry.register(this);
		setContentView(R.layout.pdfcreate);
		
		datasource = new EinstellungenDataSource(this);
		speicherdb = new SpeicherDataSource(this);
		kundendb = new KundenDataSource(this);
		rechnungdb = new RechnungDataSource(this);
		positiondb = new PositionenDataSource(this);
		komplettdb = new KomplettDataSource(this);
		
		final Intent intent = getIntent();
        // A missing extra falls back to STARTNR_RECHNUNGEN, so record 1 is printed.
        rechnungauswahl = intent.getIntExtra("rechnungauswahl", STARTNR_RECHNUNGEN);
         
		tVstatus = (TextView) findViewById(R.id.tVstatus);
		// Shows the selected record number while the PDF is being written.
		tVstatus.setText("Ausgewählte Rechnung / Angebot: " +String.valueOf(rechnungauswahl));
		 
		// A failed lookup is ignored, and waehrungId keeps DEFAULT_EUR.
		try {
			waehrungId = speicherdb.getWaehrung(); //gespeicherte Waehrung nachsehen
		}
		catch (Exception e) {
		}
         
		Waehrung waehrung = new Waehrung();
		// Turns the id into the short code that write puts into the "[in ...]" column headers.
		waehrg = waehrung.getWaehrungskuerzel(waehrungId);
         
		// A failed read shows a toast and uses "/sdcard". An entry that loads but is empty is used
		// as it stands.
		try {
			path = datasource.getEntry(17);
		}
		catch (Exception e) {
			Toast.makeText(this, "Standard-Pfad /sdcard/ wird verwendet!", Toast.LENGTH_LONG).show();
			path = "/sdcard";
		}
		
		// PDF writing runs synchronously on the UI thread inside onCreate.
		pdfErstellen();
	} //end onCreate
	
	/**
	 * Writes the PDF for rechnungauswahl; ZEPdfCreateActivity writes a payment reminder instead.
	 */
	protected void pdfErstellen() {
		// Status 5 marks a paid record, as the comment in dialog 30 also shows. Such records skip
		// the choice dialog and keep their status; only the PDF and the stored flags are
		// refreshed.
		int pdf_status = rechnungdb.getStatus(rechnungauswahl);
		if (pdf_status == 5) { //bezahlt
			// The file name joins the record number and the customer name. For example, record 7
			// for customer "Meier" gives "Rechnung Nr 7 - Meier", which write saves as
			// "/sdcard/Rechnung Nr 7 - Meier.pdf" under the default folder.
			Boolean success2 = write("Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl));
			if (success2) {
				try {
					int updaterow = 0;
					// Update first and insert only when no row changed, so the value is stored
					// whether or not a row already exists. Errors are swallowed and do not affect
					// the saved PDF.
					updaterow = speicherdb.updatePDFAktuell(rechnungauswahl);
					if (updaterow==0) {
						speicherdb.setPDFAktuell(rechnungauswahl);
					}
				}
				catch (Exception e) {
				}
				// The toast and the viewer path repeat the name passed to write. If one of the
				// three strings changes, the viewer opens a different file from the one written.
				Toast.makeText(getApplicationContext(), "PDF wurde erfolgreich erstellt!\n"+path+"/\n"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf", Toast.LENGTH_LONG).show();
				try {
					int updaterow = 0;
					// The flag of a payment reminder ends with the next PDF.
					speicherdb.updateZE(false);
					// Same update-then-insert pattern. The offer flag is cleared because the
					// record was written as an invoice.
					updaterow = speicherdb.updateAngebot(false);
					if (updaterow==0) {
						speicherdb.setAngebot(false);
					}
				}
				catch (Exception e) {
				}
				// Starting the viewer pauses this activity, and onPause then finishes it.
				openPdfIntent(path+"/"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf");
			}
			else {
				// For the failures write catches, its own specific toast has already been shown.
				Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show();
			}
		}
		else {
			// Any other status asks for the document kind in dialog 30. The status is written only
			// after the user picks a button and the file was saved.
			showDialog(30);
		}
	}
	
	
	/**
	 * Inflates the shared main menu and hides the fifteen items listed here. Items not hidden,
	 * such as exit and delete-all, stay available and are handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		MenuItem mkunden = menu.findItem(R.id.kunden);
		MenuItem mdatensaetze = menu.findItem(R.id.datensaetze);
		MenuItem mkundenanlegen = menu.findItem(R.id.kundenanlegen);
		MenuItem mkundenliste = menu.findItem(R.id.kundenliste);
		MenuItem mdsanlegen = menu.findItem(R.id.dsanlegen);
		MenuItem mdsliste = menu.findItem(R.id.dsliste);
		MenuItem mangebote = menu.findItem(R.id.angebote);
		MenuItem moffeneposten = menu.findItem(R.id.offeneposten);
		MenuItem mumsaetze = menu.findItem(R.id.umsaetze);
		MenuItem mfirmendaten = menu.findItem(R.id.firmendaten);
		MenuItem meinstellungen = menu.findItem(R.id.einstellungen);
		MenuItem mitem1 = menu.findItem(R.id.item1);
		MenuItem mitem2 = menu.findItem(R.id.item2);
		MenuItem mitem3 = menu.findItem(R.id.item3);
		MenuItem mitem4 = menu.findItem(R.id.item4);
		
		mkunden.setVisible(false);
		mdatensaetze.setVisible(false);
		mkundenanlegen.setVisible(false);
		mkundenliste.setVisible(false);
		mdsanlegen.setVisible(false);
		mdsliste.setVisible(false);
		mangebote.setVisible(false);
		moffeneposten.setVisible(false);
		mumsaetze.setVisible(false);
		mfirmendaten.setVisible(false);
		meinstellungen.setVisible(false);
		mitem1.setVisible(false);
		mitem2.setVisible(false);
		mitem3.setVisible(false);
		mitem4.setVisible(false);
		
		return true;
	}
	
	
	/**
	 * Exit opens dialog 10 and delete opens dialog 20. A handled item returns true to consume the
	 * click; any other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menü verarbeiten
		int itemID = item.getItemId(); // welcher Menüpunkt angeklickt wurde
				
			if (itemID == R.id.beenden) {
				showDialog(10);
			}
			else if (itemID == R.id.deletekunden) {
				showDialog(20);			
			}
			
			else {
				return super.onOptionsItemSelected(item);
			}
		return true;
	}
	
	
	//***** Dialogbox!***************
		@Override
		protected Dialog onCreateDialog(int id) {
			// Builds and shows the dialog for the given id itself, then returns the base class
			// result. The ids are 10 (exit), 20 (delete all customers and records) and 30 (choose
			// the document kind); any other id builds nothing here.
			AlertDialog.Builder builder;
			AlertDialog alertdialog;
			switch (id) {
			case 10:
				builder = new AlertDialog.Builder(this);
				builder.setMessage("Applikation wird geschlossen!");
				builder.setCancelable(true); // Kann Dialog abgebrochen
												// werden ?
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								// Closes every activity registered through ActivityRegistry, this
								// one included.
								ActivityRegistry.finishAll();
							}
						});
				builder.setNegativeButton("Nein, doch nicht!",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								Toast.makeText(getApplicationContext(),
										"Applikation wird fortgesetzt",
										Toast.LENGTH_LONG).show();
							}
						});
				alertdialog = builder.create();
				alertdialog.show();
				break;
			case 20:
				builder = new AlertDialog.Builder(this);
				builder.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
				builder.setCancelable(true); // Kann Dialog abgebrochen
								
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(
							DialogInterface dialog, int id) {
						// Deletes customers, records and positions in that order, then resets both
						// counters to their start numbers. If a step throws, the steps already
						// done stay done and the exception text appears as a toast.
						try {
							int updaterow = 0;
							kundendb.deleteAllData();
							rechnungdb.deleteAllEntries();
							positiondb.deleteAllEntries();
							// The counters are reset through update calls only, so no counter row
							// is created here if none exists; the returned row counts are not
							// checked.
							int kundeaktuell = STARTNR_KUNDEN;
							updaterow = speicherdb.updateKundeAktuell(kundeaktuell);
							int rechnungaktuell = STARTNR_RECHNUNGEN;
							updaterow = speicherdb.updateRechnungAktuell(rechnungaktuell);
							Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
						}
					}
				});
				builder.setNegativeButton("Abbrechen",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								Toast.makeText(getApplicationContext(),
										"Die Kunden und Rechnungen wurden nicht gelöscht!",
										Toast.LENGTH_LONG).show();
							}
						});
				alertdialog = builder.create();
				alertdialog.show();
				break;
				
			// Lets the user choose how to write a record that is not paid. Each button writes the
			// PDF and, only on success, stores the new status, clears the reminder flag and sets
			// the offer flag to match the chosen kind.
			case 30: //Angebot oder Rechnung erstellen?
				builder = new AlertDialog.Builder(this);
				builder.setTitle("PDF öffnen als ...");
				builder.setMessage("\nAngebot - Änderungen jederzeit\n\nRechnung - bei Änderungen Warnhinweis\n\nBezahlt - keine Änderungen\n\nDie Texte können ja entsprechend angepasst werden\n");
				
				builder.setCancelable(true); // Kann Dialog abgebrochen
						
				builder.setPositiveButton("Bezahlt",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								
								// Writes with whatever header labels the fields hold, which are
								// the invoice defaults unless write switches them for an
								// all-credit record.
								Boolean success3 = write("Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl));
								if (success3) {
									try {
										int updaterow = 0;
										updaterow = speicherdb.updatePDFAktuell(rechnungauswahl);
										if (updaterow==0) {
											speicherdb.setPDFAktuell(rechnungauswahl);
										}
									}
									catch (Exception e) {
									}
									Toast.makeText(getApplicationContext(), "PDF wurde erfolgreich erstellt!\n"+path+"/\n"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf", Toast.LENGTH_LONG).show();
									// Marks the record paid (status 5) only after the file exists,
									// so the next pdfErstellen call for this record skips this
									// dialog.
									int status = 5; // bezahlt	
									rechnungdb.updateStatus(rechnungauswahl,status);
									int pdf_status = rechnungdb.getStatus(rechnungauswahl);	
									try {
										int updaterow = 0;
										speicherdb.updateZE(false);
										updaterow = speicherdb.updateAngebot(false);
										if (updaterow==0) {
											speicherdb.setAngebot(false);
										}
									}
									catch (Exception e) {
									}
									openPdfIntent(path+"/"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf");
								}
								else {
									Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show();
								}
								
							}
						});
				
				// Same steps as the paid button, but it stores status 3, so the next run for this
				// record shows this dialog again.
				builder.setNeutralButton("Rechnung",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								Boolean success3 = write("Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl));
								if (success3) {
									try {
										int updaterow = 0;
										updaterow = speicherdb.updatePDFAktuell(rechnungauswahl);
										if (updaterow==0) {
											speicherdb.setPDFAktuell(rechnungauswahl);
										}
									}
									catch (Exception e) {
									}
									Toast.makeText(getApplicationContext(), "PDF wurde erfolgreich erstellt!\n"+path+"/\n"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf", Toast.LENGTH_LONG).show();
									int status = 3; // rechnung = 3	
									rechnungdb.updateStatus(rechnungauswahl,status);
									int pdf_status = rechnungdb.getStatus(rechnungauswahl);	
									try {
										int updaterow = 0;
										speicherdb.updateZE(false);
										updaterow = speicherdb.updateAngebot(false);
										if (updaterow==0) {
											speicherdb.setAngebot(false);
										}
									}
									catch (Exception e) {
									}
									openPdfIntent(path+"/"+"Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf");
								}
								else {
									Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show();
								}
								
							}
						});
				
				builder.setNegativeButton("Angebot",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								
								// The header labels must change before write, because write reads
								// them. The empty ldatum blanks the delivery-date line in both
								// header columns, and these values stay in the fields for the rest
								// of this activity.
								rechange = "ANGEBOT";
								nummer = "Angebot Nr.";
								rdatum = "Angebotsdatum";
								ldatum = "";
								// Offers use the "Angebot Nr" prefix, so they are saved beside the
								// invoice file of the same record rather than over it.
								Boolean success3 = write("Angebot Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl));
								if (success3) {
									try {
										int updaterow = 0;
										updaterow = speicherdb.updatePDFAktuell(rechnungauswahl);
										if (updaterow==0) {
											speicherdb.setPDFAktuell(rechnungauswahl);
										}
									}
									catch (Exception e) {
									}
									Toast.makeText(getApplicationContext(), "PDF wurde erfolgreich erstellt!\n"+path+"/\n"+"Angebot Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf", Toast.LENGTH_LONG).show();
									int status = 2; // angebot = 2	
									rechnungdb.updateStatus(rechnungauswahl,status);
									int pdf_status = rechnungdb.getStatus(rechnungauswahl);
									try {
										int updaterow = 0;
										speicherdb.updateZE(false);
										// Only this button sets the offer flag to true; the paid
										// and invoice buttons clear it.
										updaterow = speicherdb.updateAngebot(true);
										if (updaterow==0) {
											speicherdb.setAngebot(true);
										}
									}
									catch (Exception e) {
									}
									openPdfIntent(path+"/"+"Angebot Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf");
								}
								else {
									Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show();
								}
								
							}
						});
				
				alertdialog = builder.create();
				alertdialog.show(); // cancel on NonTouchArea !!
				// Touching outside the dialog or pressing back cancels it, and this listener then
				// finishes the activity without writing anything.
				alertdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					// Special CancelListener to cancel Activity !! 
			    	  public void onCancel(DialogInterface dialog) {
			    		  finish();
			    	  }
			    	});
				break;
			} // end switch
			return super.onCreateDialog(id);
		} // end onCreateDialog
		
		
		/**
		 * Builds path/fileName.pdf from the record rechnungauswahl and the settings. Returns false
		 * when the record cannot be read or on IOException or DocumentException; unchecked
		 * exceptions such as NumberFormatException from parsing are not caught here.
		 */
		public Boolean write(String fileName) {
			
			// Counts positions whose quantity text starts with "-". These are credits and are
			// printed in their own section after the normal positions.
			int anzahlgutschriftpositionen=0;
			boolean[] gutschrift;
			Komplettdatensatz datensatz = new Komplettdatensatz();
			
			// If loading fails, a toast is shown and no PDF is written.
			try {
				// If loading fails, the empty Komplettdatensatz is dropped and false is returned
				// before any file is created.
				datensatz = komplettdb.getDatensatz(rechnungauswahl);
			}
			catch (Exception e)	{
				Toast.makeText(this, "Irgendwas hat nicht funktioniert beim holen!", Toast.LENGTH_LONG).show();
				return false;
			}
			
			// One flag per position. positionsdaten[pos][1] is the quantity text, and only a
			// leading minus sign marks a credit, so "0" or "3" count as normal positions.
			gutschrift = new boolean[datensatz.positionen];
			for (int pos = 0; pos < datensatz.positionen; pos++) {
				String mengetxt = datensatz.positionsdaten[pos][1];
				if (mengetxt.startsWith("-")) {
					gutschrift[pos] = true;
					anzahlgutschriftpositionen++;
				}
				else {
					gutschrift[pos] = false;
				}
			}
			
			
			// When every position is a credit, the header switches to a cancellation document.
			// With zero positions both counts are 0, so the switch happens too. These assignments
			// stay in the fields for later writes in the same activity.
			if (anzahlgutschriftpositionen==datensatz.positionen) {
				rechange = "Stornorechnung";
				nummer = "Rechnung Nr.";
				rdatum = "Datum";
				ldatum = "";
			}
							
			// If one read throws, fields read before it hold new values, the rest keep their
			// earlier values, and the PDF is still written.
			try {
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
			catch (Exception e) {
				Toast.makeText(this, "Firmendaten konnten nicht geholt werden !", Toast.LENGTH_LONG).show();
			}
				
			
			try {
				
				// Example: path "/sdcard" and name "Angebot Nr 4 - Meier" give "/sdcard/Angebot Nr
				// 4 - Meier.pdf". An existing file of that name is overwritten by the
				// FileOutputStream.
				String fpath = path+"/"+fileName+".pdf";
				File file = new File(fpath); // or any other path
				
				if (!file.exists()) {
					file.createNewFile();
				}
				// A4 page with margins of 60 left, 30 right, 60 top and 150 bottom. The 150-point
				// bottom margin keeps flowing content such as the table above the footer blocks,
				// which are drawn between y 10 and 155.
				Document document = new Document(PageSize.A4, 60, 30, 60, 150);
				PdfWriter writer = PdfWriter
						.getInstance(document, new FileOutputStream(
								file.getAbsoluteFile()));
				document.open();
				addMetaData(document);

				
				// Settings entry 19 holds an image path. If it cannot be read, a toast appears and
				// the empty path makes the company name print as text instead.
				String selectedImagePath = "";
					
					try {
						selectedImagePath = datasource.getEntry(19);
					}
					catch (Exception e) {
						Toast.makeText(this, "Fehler beim Holen des Bilds!", Toast.LENGTH_LONG).show();
					}
					
				// Without an image, the company name is drawn directly at x 60, y 750 in Times
				// bold: 48 points, or 24 points when the name has 20 or more characters.
				if (selectedImagePath.isEmpty()) {
					int size = 48;
					if (firmaname.length()>=20) {
						size=24;
					}
					PdfContentByte firma = writer.getDirectContent();
					BaseFont msgfont = BaseFont.createFont("Times-Bold", "Cp1252",false);
					// saveState and restoreState wrap the text so its font and position do not
					// carry over to later drawing on the same direct content.
					firma.saveState();
					firma.beginText();
					firma.moveText(60, 750);
					firma.setFontAndSize(msgfont, size);
					firma.showText(firmaname);
					firma.endText();
					firma.restoreState();
				}
				else {
					// The image is stretched to 596 by 85 points from the left edge at y 740,
					// spanning the A4 width of about 595 points whatever its own aspect ratio.
					Image image2 = Image.getInstance(selectedImagePath);
					image2.setAbsolutePosition(0,740);
					image2.scaleAbsolute(596,85); //x,y
					document.add(image2);
				}
				
				//oberer Absender Kleintext unter logo
				Paragraph absender = new Paragraph();
				// Four blank lines push the small sender line below the logo area, because flowing
				// text starts at the top margin.
				addEmptyLine(absender, 4);
				absender.add(new Paragraph(firmainhabername+", "+firmapostanschrift,xsmall));
				document.add(absender);
				
				//Anschrift des Kunden
				Paragraph anschrift = new Paragraph();
				// The customer block follows with company, name, street, postcode and city, and
				// country, each in its own paragraph even when empty.
				addEmptyLine(anschrift, 1);
				anschrift.add(new Paragraph(datensatz.kundefirmenname,normal));
				anschrift.add(new Paragraph(datensatz.kundename,normal));
				anschrift.add(new Paragraph(datensatz.kundeanschrift,normal));
				anschrift.add(new Paragraph(datensatz.kundeplz+" "+datensatz.kundestadt,normal));
				anschrift.add(new Paragraph(datensatz.kundeland,normal));
				
				document.add(anschrift);
				
				//Rechnung oder Angebot 
				PdfContentByte rechtype = writer.getDirectContent();
				BaseFont msgfont2 = BaseFont.createFont("Times-Roman", "Cp1252",false);
				rechtype.saveState();
				rechtype.beginText();
				rechtype.moveText(400, 695);
				rechtype.setFontAndSize(msgfont2, 24);
				rechtype.showText(rechange);
				rechtype.endText();
				rechtype.restoreState();
				
				//Spalte links mit Beschriftungen
				ColumnText ct0 = new ColumnText(writer.getDirectContent());
				ct0.setSimpleColumn(400,610,500,685);
				Paragraph rechange1 = new Paragraph();
				rechange1.add(new Paragraph("Kunden Nr.",bold));
				rechange1.add(new Paragraph(nummer,bold));
				// Offers and cancellations have an empty ldatum, so a blank line takes the label's
				// place and the date label stays on the fourth line.
				if (ldatum.isEmpty()) {
					addEmptyLine(rechange1, 1);
				}
				else {
					rechange1.add(new Paragraph(ldatum,bold));
				}
				rechange1.add(new Paragraph(rdatum,bold));
				
				
				
				rechange1.setAlignment(Element.ALIGN_RIGHT);
				ct0.addElement(rechange1);
				// go() lays out the column immediately on the direct content, independent of where
				// the flowing text has reached.
				ct0.go();
				
				//Spalte rechts mit Werten
				ColumnText ct = new ColumnText(writer.getDirectContent());
				ct.setSimpleColumn(505,610,590,685); // Retangle 
				Paragraph rechange2 = new Paragraph();
				rechange2.add(new Paragraph(String.valueOf(datensatz.kundennummer),normal));
				rechange2.add(new Paragraph(String.valueOf(datensatz.rechnungsnummer),normal));
				
				// The delivery date prints only when the record has one and the label is shown.
				// Otherwise a blank line keeps the invoice date level with its label.
				if (!datensatz.lieferdatum.isEmpty() && !ldatum.isEmpty()) {
					rechange2.add(new Paragraph(datensatz.lieferdatum,normal));
				}
				else {
					addEmptyLine(rechange2, 1);
				}
				rechange2.add(new Paragraph(datensatz.rechnungsdatum,normal));
				ct.addElement(rechange2);
				ct.go();
				
				//durchsichtig
				PdfContentByte cb = writer.getDirectContent();
				
				// Draws a diagonal outline text: white fill with a light gray 2-point stroke,
				// 50-point Helvetica, centred at x 300, y 400 and rotated 55 degrees.
				BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

				cb.saveState();
				cb.beginText();
				 
				// Specify outline
				cb.setLineWidth(2f);
				cb.setColorFill(BaseColor.WHITE);
				cb.setColorStroke(BaseColor.LIGHT_GRAY);
				cb.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE);
				cb.setFontAndSize(bf, 50);
				 
				cb.showTextAligned(Element.ALIGN_CENTER, "erstellt mit der kostenfreien Testversion", 300, 400, 55);

				cb.endText();
				cb.restoreState();
				
								
				// fz defaults to 1, and a failed read keeps that value, so the footer prints
				// unless speicherdb returns another value.
				int fz = 1;
				try {
					fz = speicherdb.getFZ();
				}
				catch (Exception e) {
				}
				if (fz==1) {
					//Firmentext unterer Rand links
					ColumnText ctf1 = new ColumnText(writer.getDirectContent());
					ctf1.setSimpleColumn(65,10,320,155); // Retangle 
					Paragraph firmen1 = new Paragraph();
					firmen1.add(new Paragraph("Bankverbindung",smallbold));
					if (firmabankname.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph(firmabankname,small));
					}
					if (firmakontoinh.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph(firmakontoinh,small));
					}
					if (firmakontonr.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph("Kontonummer: "+firmakontonr,small));
					}	
					if (firmakontoblz.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph("Bankleitzahl: "+firmakontoblz,small));
					}
					// Fixed blank line separating the national account data from IBAN and BIC.
					addEmptyLine(firmen1, 1);
					if (firmakontoiban.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph("IBAN: "+firmakontoiban,small));
					}	
					if (firmakontobic.isEmpty()) {
						addEmptyLine(firmen1, 1);
					}
					else {
						firmen1.add(new Paragraph("BIC: "+firmakontobic,small));
					}
					addEmptyLine(firmen1, 1);
					ctf1.addElement(firmen1);
					ctf1.go();
					
					//Firmentext unterer Rand rechts
					ColumnText ctf2 = new ColumnText(writer.getDirectContent());
					ctf2.setSimpleColumn(340,10,560,155); // Retangle 
					Paragraph firmen2 = new Paragraph();
					firmen2.add(new Paragraph("Kontakt:",smallbold));
					if (firmatelefon.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Telefon: "+firmatelefon,small));
					}
					if (firmafax.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Telefax: "+firmafax,small));
					}
					if (firmamobil.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Mobil:   "+firmamobil,small));
					}
					if (firmaemail.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Email:   "+firmaemail,small));
					}
					if (firmainternet.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Internet: "+firmainternet,small));
					}
					// Fixed blank line separating the contact data from the two tax numbers.
					addEmptyLine(firmen2, 1);
					if (firmasteuernr.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("Steuernummer:    "+firmasteuernr,small));
					}	
					if (firmaustnr.isEmpty()) {
						addEmptyLine(firmen2, 1);
					}
					else {
						firmen2.add(new Paragraph("UST Identnummer: "+firmaustnr,small));
					}
					ctf2.addElement(firmen2);
					ctf2.go();
	
					// Draws a thin rule at y 155 from x 60 to 560, level with the bottom margin,
					// between the footer and the content.
					PdfContentByte cbu = writer.getDirectContent();
					 
					cbu.saveState();
					cbu.setLineWidth(0.05f);
					 
					cbu.moveTo(60,155);
					cbu.lineTo(560,155);
					 
					cbu.stroke();
					cbu.restoreState();
				}	
	
					
					// taxfree1 = 1 selects the four-column gross-only table. It stays 1 only when
					// the stored flag is 1 and every position has the exact rate text "0"; a
					// single rate such as "19", or even "0,0", resets it to 0 and selects the full
					// VAT table. With no positions the stored value is kept.
					int taxfree1 = 0; //1 = steuerfrei
					try {
						taxfree1 = speicherdb.getTAX();
					} catch (Exception e) {
					}
					
					if (taxfree1==1) {
						for (int pos = 0; pos < datensatz.positionen; pos++) {
							String mwstsatz = datensatz.positionsdaten[pos][3];
							if (mwstsatz.equals("0")) {
								taxfree1 = 1;
							}
							else {
								taxfree1 = 0;
								break;
							}
						}
						
					}
					
					
					// Three blank lines leave space between the customer block and the table.
					if (taxfree1==0) { //kein Kleinunternehmer
						Paragraph leerzeilen = new Paragraph();
						addEmptyLine(leerzeilen, 3);
						document.add(leerzeilen);
						
						
						// setHeaderRows(1) repeats the grey title row on every page the table runs
						// onto.
						PdfPTable table = new PdfPTable(7); // 7 columns.
						table.setWidthPercentage(100); //Width 100%
						table.setHeaderRows(1);
						
						/* 1st row of the table */
						PdfPCell c1011 = new PdfPCell(new Phrase("Beschreibung", xsmallbold));
						c1011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						c1011.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1011);
						
						PdfPCell c1012 = new PdfPCell(new Phrase("Menge", xsmallbold));
						c1012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c1012.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1012);
						

						PdfPCell c1013 = new PdfPCell(new Phrase("Einzelpreis\n(Brutto)\n[in " + waehrg + "]", xsmallbold));
						c1013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c1013.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1013);
						
					    PdfPCell c1014 = new PdfPCell(new Phrase("MwSt.\nSatz", xsmallbold));
					    c1014.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					    c1014.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1014);
					    
					    PdfPCell c1015 = new PdfPCell(new Phrase("MwSt.\nBetrag\n[in " + waehrg + "]", xsmallbold));
					    c1015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					    c1015.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1015);
					    
					    PdfPCell c1016 = new PdfPCell(new Phrase("Nettobetrag\n\n[in " + waehrg + "]", xsmallbold));
					    c1016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					    c1016.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1016);
					    
					    PdfPCell c1017 = new PdfPCell(new Phrase("Betrag\n\n[in " + waehrg + "]", xsmallbold));
					    c1017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					    c1017.setBackgroundColor(BaseColor.LIGHT_GRAY);
						table.addCell(c1017);
	
					    
					    // completeRow closes the header row after its seven cells; the body rows
					    // below must also add exactly seven cells each.
					    table.completeRow(); //end of the row
					    
						/* 2nd row, 3rd column ... and so on */
					    double zwnetto = 0, zwbrutto = 0 , zwmwstbtr = 0;		    
					    
						// The first pass prints only normal positions. Credit positions are
						// skipped here and printed after the subtotal.
						for (int pos = 0; pos < datensatz.positionen; pos++) {	
							String proz = "%";
							String beschrtxt = "";
							String mengetxt = "";
							String nep = "";
							String bep = "";
							String mstz = "";
							String posbtr = "";
							String mbtr;
							String netbtr;
							double mge = 0;
							double netto;
							double mwstbetr;
							double brutto;
							double mwstsz = 0;
							
							if (gutschrift[pos]) continue; //weiter mit nächstem
							
							// Reads columns 0 to 5 of the position: description, quantity, net
							// unit price, VAT rate, gross unit price and gross line total. Any
							// further columns are ignored.
							for (int col = 0;col<6;col++) {
								switch (col) {
								case 0:
									beschrtxt = datensatz.positionsdaten[pos][col]; //Beschreibungstext
									break;
								case 1:
									mengetxt = datensatz.positionsdaten[pos][col]; //Menge
									// Quantity text is normalised by dropping thousands dots and
									// turning the decimal comma into a point, so "1.234,5" becomes
									// "1234.5". The quantity cell shows this normalised text, and
									// text that does not parse throws NumberFormatException, which
									// write does not catch.
									mengetxt = mengetxt.replace(".", "");
									mengetxt = mengetxt.replace(",", ".");
									mge = Double.parseDouble(mengetxt);
									break;
								case 2:
									nep = datensatz.positionsdaten[pos][col]; //Netto Einzel Preis
									break;
								case 3:
									mstz = datensatz.positionsdaten[pos][col]; //Mwst Satz
									// Only the comma of the rate is replaced, so "7,5" gives 7.5.
									// The cell shows the original text with "%" appended, such as
									// "7,5%".
									mwstsz = Double.parseDouble(mstz.replace(",", "."));
									mstz = mstz.concat(proz);
									break;
								case 4:
									bep = datensatz.positionsdaten[pos][col]; //Brutto Einzel Preis
									break;
								case 5:
									posbtr = datensatz.positionsdaten[pos][col]; //Brutto Summe
									break;
								}
							}
							posbtr = posbtr.replace(".", "");
							posbtr = posbtr.replace(",", "."); //Brutto Summe		
							nep = nep.replace(".", "");
							// Net is recomputed as quantity times net unit price, while the gross
							// total is taken as stored rather than computed. Example: quantity
							// "2", unit price "10,00" and rate "19" give netto 20.0 and mwstbetr
							// 3.8, and brutto is whatever column 5 holds, such as "23,80" giving
							// 23.8.
							netto = mge * Double.parseDouble(nep.replace(",", "."));
							brutto = Double.parseDouble(posbtr);
							
							
							
							mwstbetr = (netto * mwstsz)/100.0;
							zwnetto = zwnetto + netto;
							zwbrutto = zwbrutto + brutto;
							zwmwstbtr = zwmwstbtr + mwstbetr;
							
							// The formatter uses the device's default locale with exactly two
							// decimals, so 3.8 prints as "3,80" in a German locale and "3.80" in
							// an English one.
							NumberFormat formatpreis = NumberFormat.getNumberInstance();
							formatpreis.setMinimumFractionDigits(2);
				    		formatpreis.setMaximumFractionDigits(2);
				    		
							mbtr = formatpreis.format(mwstbetr);
							netbtr = formatpreis.format(netto);						
												
							posbtr = formatpreis.format(brutto);				
							//Form einsetzen in Zelle
							
							PdfPCell c2011 = new PdfPCell(new Phrase(beschrtxt, small));
							c2011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
							c2011.setBorderWidth(0);
							table.addCell(c2011);						
							PdfPCell c2012 = new PdfPCell(new Phrase(mengetxt, small));
							c2012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2012.setBorderWidth(0);
							table.addCell(c2012);
							PdfPCell c2013 = new PdfPCell(new Phrase(bep, small));
							c2013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2013.setBorderWidth(0);
							table.addCell(c2013);
							PdfPCell c2014 = new PdfPCell(new Phrase(mstz, small));
							c2014.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2014.setBorderWidth(0);
							table.addCell(c2014);
							PdfPCell c2015 = new PdfPCell(new Phrase(mbtr, small));
							c2015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2015.setBorderWidth(0);
							table.addCell(c2015);
							PdfPCell c2016 = new PdfPCell(new Phrase(netbtr, small));
							c2016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2016.setBorderWidth(0);
							table.addCell(c2016);
							PdfPCell c2017 = new PdfPCell(new Phrase(posbtr, small));
							c2017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2017.setBorderWidth(0);
							table.addCell(c2017);
							
							table.completeRow(); //end of the row
							
							
						} //positionen
						
						NumberFormat formatpreis = NumberFormat.getNumberInstance();
						formatpreis.setMinimumFractionDigits(2);
			    		formatpreis.setMaximumFractionDigits(2);
			    		
						//Zwischensummen
						//leere Zeile mit Linie
						
						if (anzahlgutschriftpositionen!=datensatz.positionen) {
							
							// A spacer row spanning all seven columns, kept as low as its content
							// allows.
							PdfPCell cz010 = new PdfPCell(new Phrase(" ", small));
							cz010.setBorderWidth(0);
							cz010.setColspan(7);
							cz010.setCalculatedHeight(2);
							table.addCell(cz010);
							table.completeRow(); //end of the row
							
							PdfPCell cz011 = new PdfPCell(new Phrase("Zwischensummen",smallbold));
							cz011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
							cz011.setBorderWidthLeft(0);
							cz011.setBorderWidthRight(0);
							table.addCell(cz011);
							PdfPCell cz012 = new PdfPCell(new Phrase(""));
							cz012.setBorderWidthLeft(0);
							cz012.setBorderWidthRight(0);
							table.addCell(cz012);
							PdfPCell cz013 = new PdfPCell(new Phrase(""));
							cz013.setBorderWidthLeft(0);
							cz013.setBorderWidthRight(0);
							table.addCell(cz013);
							PdfPCell cz014 = new PdfPCell(new Phrase(""));
							cz014.setBorderWidthLeft(0);
							cz014.setBorderWidthRight(0);
							table.addCell(cz014);		
							PdfPCell cz015 = new PdfPCell(new Phrase(formatpreis.format(zwmwstbtr),smallbold));
							cz015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz015.setBorderWidthLeft(0);
							cz015.setBorderWidthRight(0);
							table.addCell(cz015);
							PdfPCell cz016 = new PdfPCell(new Phrase(formatpreis.format(zwnetto),smallbold));
							cz016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz016.setBorderWidthLeft(0);
							cz016.setBorderWidthRight(0);
							table.addCell(cz016);
							PdfPCell cz017 = new PdfPCell(new Phrase(formatpreis.format(zwbrutto),smallbold));
							cz017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz017.setBorderWidthLeft(0);
							cz017.setBorderWidthRight(0);
							table.addCell(cz017);
							table.completeRow(); //end of the row
						}
						
						
						// The full-width row announces the credit section when there are credits
						// and is a blank spacer otherwise.
						if (anzahlgutschriftpositionen>0) {
							
							PdfPCell cz010 = new PdfPCell(new Phrase("gutgeschrieben wird:", smallbold));
							cz010.setBorderWidth(0);
							cz010.setColspan(7);
							cz010.setCalculatedHeight(2);
							table.addCell(cz010);
							table.completeRow(); //end of the row
						}
						else {
							PdfPCell cz010 = new PdfPCell(new Phrase(" ", small));
							cz010.setBorderWidth(0);
							cz010.setColspan(7);
							cz010.setCalculatedHeight(2);
							table.addCell(cz010);
							table.completeRow(); //end of the row
						}
							
							
						
						//gutschrift berechnen
					    double zwgnetto = 0, zwgbrutto = 0 , zwgmwstbtr = 0;
					    	
					    
						// The second pass prints only credit positions, using the same column
						// reading and formatting as the first.
						for (int pos = 0; pos < datensatz.positionen; pos++) {	
							String proz = "%";
							String beschrtxt = "";
							String mengetxt = "";
							String nep = "";
							String bep = "";
							String mstz = "";
							String posbtr = "";
							String mbtr;
							String netbtr;
							double mge = 0;
							double netto;
							double mwstbetr;
							double brutto;
							double mwstsz = 0;
							
							if (!gutschrift[pos]) continue; //zeile nicht drucken
							
							for (int col = 0;col<6;col++) {
								switch (col) {
								case 0:
									beschrtxt = datensatz.positionsdaten[pos][col]; //Beschreibungstext
									break;
								case 1:
									mengetxt = datensatz.positionsdaten[pos][col]; //Menge
									mengetxt = mengetxt.replace(".", "");
									mengetxt = mengetxt.replace(",", ".");
									// Math.abs makes the quantity positive, so the net and VAT
									// cells show positive amounts, which are then subtracted into
									// the zwg subtotals.
									mge = Math.abs(Double.parseDouble(mengetxt));
									break;
								case 2:
									nep = datensatz.positionsdaten[pos][col]; //Netto Einzel Preis
									break;
								case 3:
									mstz = datensatz.positionsdaten[pos][col]; //Mwst Satz
									mwstsz = Double.parseDouble(mstz.replace(",", "."));
									mstz = mstz.concat(proz);
									break;
								case 4:
									bep = datensatz.positionsdaten[pos][col]; //Brutto Einzel Preis
									break;
								case 5:
									posbtr = datensatz.positionsdaten[pos][col]; //Brutto Summe
									break;
								}
							}
							posbtr = posbtr.replace(".", "");
							posbtr = posbtr.replace(",", "."); //Brutto Summe		
							nep = nep.replace(".", "");
							netto = mge * Double.parseDouble(nep.replace(",", ".")); //absolut
							// brutto keeps the sign of the stored text and is subtracted from
							// zwgbrutto as parsed.
							brutto = Double.parseDouble(posbtr); //bleibt wie es ist
							mwstbetr = (netto * mwstsz)/100.0;
							// Example: quantity "-2", unit price "10,00" and rate "19" give netto
							// 20.0 and mwstbetr 3.8, so zwgnetto falls by 20.0 and zwgmwstbtr by
							// 3.8.
							zwgnetto = zwgnetto - netto; // ist negativ
							zwgbrutto = zwgbrutto - brutto;
							zwgmwstbtr = zwgmwstbtr - mwstbetr;
							
							// Reapplies two decimals to the formatter created for the subtotal
							// row; its settings are already the same.
							formatpreis.setMinimumFractionDigits(2);
				    		formatpreis.setMaximumFractionDigits(2);
				    		
							mbtr = formatpreis.format(mwstbetr);
							netbtr = formatpreis.format(netto);						
												
							posbtr = formatpreis.format(brutto);				
							//Form einsetzen in Zelle
							
							PdfPCell c2011 = new PdfPCell(new Phrase(beschrtxt, small));
							c2011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
							c2011.setBorderWidth(0);
							table.addCell(c2011);						
							PdfPCell c2012 = new PdfPCell(new Phrase(mengetxt, small));
							c2012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2012.setBorderWidth(0);
							table.addCell(c2012);
							PdfPCell c2013 = new PdfPCell(new Phrase(bep, small));
							c2013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2013.setBorderWidth(0);
							table.addCell(c2013);
							PdfPCell c2014 = new PdfPCell(new Phrase(mstz, small));
							c2014.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2014.setBorderWidth(0);
							table.addCell(c2014);
							PdfPCell c2015 = new PdfPCell(new Phrase(mbtr, small));
							c2015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2015.setBorderWidth(0);
							table.addCell(c2015);
							PdfPCell c2016 = new PdfPCell(new Phrase(netbtr, small));
							c2016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2016.setBorderWidth(0);
							table.addCell(c2016);
							PdfPCell c2017 = new PdfPCell(new Phrase(posbtr, small));
							c2017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							c2017.setBorderWidth(0);
							table.addCell(c2017);
				
							table.completeRow(); //end of the row
				
						} //positionen
						
						
						// The credit subtotal row shows the zwg sums, which are negative for net
						// and VAT.
						if (anzahlgutschriftpositionen>0) {
							
							//Zwischensummen der Gutschrift
							PdfPCell cz011 = new PdfPCell(new Phrase("Zwischensummen",smallbold));
							cz011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
							cz011.setBorderWidthLeft(0);
							cz011.setBorderWidthRight(0);
							table.addCell(cz011);
							PdfPCell cz012 = new PdfPCell(new Phrase(""));
							cz012.setBorderWidthLeft(0);
							cz012.setBorderWidthRight(0);
							table.addCell(cz012);
							PdfPCell cz013 = new PdfPCell(new Phrase(""));
							cz013.setBorderWidthLeft(0);
							cz013.setBorderWidthRight(0);
							table.addCell(cz013);
							PdfPCell cz014 = new PdfPCell(new Phrase(""));
							cz014.setBorderWidthLeft(0);
							cz014.setBorderWidthRight(0);
							table.addCell(cz014);		
							PdfPCell cz015 = new PdfPCell(new Phrase(formatpreis.format(zwgmwstbtr),smallbold));
							cz015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz015.setBorderWidthLeft(0);
							cz015.setBorderWidthRight(0);
							table.addCell(cz015);
							PdfPCell cz016 = new PdfPCell(new Phrase(formatpreis.format(zwgnetto),smallbold));
							cz016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz016.setBorderWidthLeft(0);
							cz016.setBorderWidthRight(0);
							table.addCell(cz016);
							PdfPCell cz017 = new PdfPCell(new Phrase(formatpreis.format(zwgbrutto),smallbold));
							cz017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cz017.setBorderWidthLeft(0);
							cz017.setBorderWidthRight(0);
							table.addCell(cz017);
							table.completeRow(); //end of the row
						}
						
						//gesamtsumme
				
						PdfPCell cs011 = new PdfPCell(new Phrase("Gesamtsumme",bold));
						cs011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						cs011.setBorderWidth(0);
						table.addCell(cs011);
						PdfPCell cs012 = new PdfPCell(new Phrase(""));
						cs012.setBorderWidth(0);
						table.addCell(cs012);
						PdfPCell cs013 = new PdfPCell(new Phrase(""));
						cs013.setBorderWidth(0);
						table.addCell(cs013);
						PdfPCell cs014 = new PdfPCell(new Phrase(""));
						cs014.setBorderWidth(0);
						table.addCell(cs014);		
						if (anzahlgutschriftpositionen>0) {
							// Adds the positive normal sums to the negative credit sums. For
							// example, net 100.00 with a credit of 20.00 prints 80.00.
							PdfPCell cs015 = new PdfPCell(new Phrase(formatpreis.format(zwmwstbtr+zwgmwstbtr),smallbold));
							cs015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cs015.setBorderWidth(0);
							table.addCell(cs015);
							PdfPCell cs016 = new PdfPCell(new Phrase(formatpreis.format(zwnetto+zwgnetto),smallbold));
							cs016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cs016.setBorderWidth(0);
							table.addCell(cs016);
						}
						else {
							PdfPCell cs015 = new PdfPCell(new Phrase(""));
							cs015.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cs015.setBorderWidth(0);
							table.addCell(cs015);
							PdfPCell cs016 = new PdfPCell(new Phrase(""));
							cs016.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
							cs016.setBorderWidth(0);
							table.addCell(cs016);
						}
						PdfPCell cs017 = new PdfPCell(new Phrase(formatpreis.format(zwbrutto+zwgbrutto),bold));
						cs017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						cs017.setBorderWidth(0);
						table.addCell(cs017);
						table.completeRow(); //end of the row
						
						
						/* Finally we add the table to the document */
						float[] columnWidths = {40f, 10f, 15f, 10f, 15f, 15f, 15f}; //7 fields
						table.setWidths(columnWidths);
						document.add(table);
				}//kein kleinunternehmer
				else { //kleinunternehmer
					Paragraph leerzeilen = new Paragraph();
					addEmptyLine(leerzeilen, 3);
					document.add(leerzeilen);
					PdfPTable table = new PdfPTable(4); // 4 columns.
					table.setWidthPercentage(100); //Width 100%
					table.setHeaderRows(1);
					
					/* 1st row of the table */
					PdfPCell c1011 = new PdfPCell(new Phrase("Beschreibung", xsmallbold));
					c1011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
					c1011.setBackgroundColor(BaseColor.LIGHT_GRAY);
					table.addCell(c1011);
					
					PdfPCell c1012 = new PdfPCell(new Phrase("Menge", xsmallbold));
					c1012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					c1012.setBackgroundColor(BaseColor.LIGHT_GRAY);
					table.addCell(c1012);
					
					
					// The single price column here has no gross label, since no tax columns
					// follow.
					PdfPCell c1013 = new PdfPCell(new Phrase("Einzelpreis\n\n[in " + waehrg + "]", xsmallbold));
					c1013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					c1013.setBackgroundColor(BaseColor.LIGHT_GRAY);
					table.addCell(c1013);
				    
				    PdfPCell c1017 = new PdfPCell(new Phrase("Betrag\n\n[in " + waehrg + "]", xsmallbold));
				    c1017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
				    c1017.setBackgroundColor(BaseColor.LIGHT_GRAY);
					table.addCell(c1017);
					
				    
				    table.completeRow(); //end of the row
				    
					/* 2nd row, 3rd column ... and so on */
				    double zwnetto = 0, zwbrutto = 0 , zwmwstbtr = 0;		    
				    
					// Normal positions first, parsed exactly as in the VAT table; only
					// description, quantity text, gross unit price and gross total reach the
					// cells.
					for (int pos = 0; pos < datensatz.positionen; pos++) {	
						String proz = "%";
						String beschrtxt = "";
						String mengetxt = "";
						String nep = "";
						String bep = "";
						String mstz = "";
						String posbtr = "";
						String mbtr;
						String netbtr;
						double mge = 0;
						double netto;
						double mwstbetr;
						double brutto;
						double mwstsz = 0;
						
						if (gutschrift[pos]) continue; //weiter mit nächstem
						
						for (int col = 0;col<6;col++) {
							switch (col) {
							case 0:
								beschrtxt = datensatz.positionsdaten[pos][col]; //Beschreibungstext
								break;
							case 1:
								mengetxt = datensatz.positionsdaten[pos][col]; //Menge
								mengetxt = mengetxt.replace(".", "");
								mengetxt = mengetxt.replace(",", ".");
								mge = Double.parseDouble(mengetxt);
								break;
							case 2:
								nep = datensatz.positionsdaten[pos][col]; //Netto Einzel Preis
								break;
							case 3:
								mstz = datensatz.positionsdaten[pos][col]; //Mwst Satz
								mwstsz = Double.parseDouble(mstz.replace(",", "."));
								mstz = mstz.concat(proz);
								break;
							case 4:
								bep = datensatz.positionsdaten[pos][col]; //Brutto Einzel Preis
								break;
							case 5:
								posbtr = datensatz.positionsdaten[pos][col]; //Brutto Summe
								break;
							}
						}
						posbtr = posbtr.replace(".", "");
						posbtr = posbtr.replace(",", "."); //Brutto Summe		
						nep = nep.replace(".", "");
						netto = mge * Double.parseDouble(nep.replace(",", "."));
						brutto = Double.parseDouble(posbtr);
		
						mwstbetr = (netto * mwstsz)/100.0;
						zwnetto = zwnetto + netto;
						zwbrutto = zwbrutto + brutto;
						zwmwstbtr = zwmwstbtr + mwstbetr;
						
						NumberFormat formatpreis = NumberFormat.getNumberInstance();
						formatpreis.setMinimumFractionDigits(2);
			    		formatpreis.setMaximumFractionDigits(2);
			    		
						mbtr = formatpreis.format(mwstbetr);
						netbtr = formatpreis.format(netto);						
											
						posbtr = formatpreis.format(brutto);				
						//Form einsetzen in Zelle
						
						PdfPCell c2011 = new PdfPCell(new Phrase(beschrtxt, small));
						c2011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						c2011.setBorderWidth(0);
						table.addCell(c2011);						
						PdfPCell c2012 = new PdfPCell(new Phrase(mengetxt, small));
						c2012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2012.setBorderWidth(0);
						table.addCell(c2012);
						PdfPCell c2013 = new PdfPCell(new Phrase(bep, small));
						c2013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2013.setBorderWidth(0);
						table.addCell(c2013);
						PdfPCell c2017 = new PdfPCell(new Phrase(posbtr, small));
						c2017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2017.setBorderWidth(0);
						table.addCell(c2017);
						
						table.completeRow(); //end of the row
						
						
					} //positionen
					
					NumberFormat formatpreis = NumberFormat.getNumberInstance();
					formatpreis.setMinimumFractionDigits(2);
		    		formatpreis.setMaximumFractionDigits(2);
		    		
					//Zwischensummen
					//leere Zeile mit Linie
					if (anzahlgutschriftpositionen!=datensatz.positionen) {
						PdfPCell cz010 = new PdfPCell(new Phrase(" ", small));
						cz010.setBorderWidth(0);
						cz010.setColspan(4);
						cz010.setCalculatedHeight(2);
						table.addCell(cz010);
						table.completeRow(); //end of the row
						
						PdfPCell cz011 = new PdfPCell(new Phrase("Zwischensummen",smallbold));
						cz011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						cz011.setBorderWidthLeft(0);
						cz011.setBorderWidthRight(0);
						table.addCell(cz011);
						PdfPCell cz012 = new PdfPCell(new Phrase(""));
						cz012.setBorderWidthLeft(0);
						cz012.setBorderWidthRight(0);
						table.addCell(cz012);
						PdfPCell cz013 = new PdfPCell(new Phrase(""));
						cz013.setBorderWidthLeft(0);
						cz013.setBorderWidthRight(0);
						table.addCell(cz013);
						PdfPCell cz017 = new PdfPCell(new Phrase(formatpreis.format(zwbrutto),smallbold));
						cz017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						cz017.setBorderWidthLeft(0);
						cz017.setBorderWidthRight(0);
						table.addCell(cz017);
						table.completeRow(); //end of the row
					}
					
					// The full-width row spans four columns here. It heads the credit section when
					// credits exist and is a blank spacer otherwise.
					if (anzahlgutschriftpositionen>0) {
						
						PdfPCell cz010 = new PdfPCell(new Phrase("gutgeschrieben wird:", smallbold));
						cz010.setBorderWidth(0);
						cz010.setColspan(4);
						cz010.setCalculatedHeight(2);
						table.addCell(cz010);
						table.completeRow(); //end of the row
					}
					else {
						PdfPCell cz010 = new PdfPCell(new Phrase(" ", small));
						cz010.setBorderWidth(0);
						cz010.setColspan(4);
						cz010.setCalculatedHeight(2);
						table.addCell(cz010);
						table.completeRow(); //end of the row
					}
					
					
					
					
					//gutschrift berechnen
				    double zwgnetto = 0, zwgbrutto = 0 , zwgmwstbtr = 0;
				    	
				    
					// Credit positions, with the quantity made positive and the gross value
					// subtracted into zwgbrutto as parsed.
					for (int pos = 0; pos < datensatz.positionen; pos++) {	
						String proz = "%";
						String beschrtxt = "";
						String mengetxt = "";
						String nep = "";
						String bep = "";
						String mstz = "";
						String posbtr = "";
						String mbtr;
						String netbtr;
						double mge = 0;
						double netto;
						double mwstbetr;
						double brutto;
						double mwstsz = 0;
						
						if (!gutschrift[pos]) continue; //zeile nicht drucken
						
						for (int col = 0;col<6;col++) {
							switch (col) {
							case 0:
								beschrtxt = datensatz.positionsdaten[pos][col]; //Beschreibungstext
								break;
							case 1:
								mengetxt = datensatz.positionsdaten[pos][col]; //Menge
								mengetxt = mengetxt.replace(".", "");
								mengetxt = mengetxt.replace(",", ".");
								mge = Math.abs(Double.parseDouble(mengetxt));
								break;
							case 2:
								nep = datensatz.positionsdaten[pos][col]; //Netto Einzel Preis
								break;
							case 3:
								mstz = datensatz.positionsdaten[pos][col]; //Mwst Satz
								mwstsz = Double.parseDouble(mstz.replace(",", "."));
								mstz = mstz.concat(proz);
								break;
							case 4:
								bep = datensatz.positionsdaten[pos][col]; //Brutto Einzel Preis
								break;
							case 5:
								posbtr = datensatz.positionsdaten[pos][col]; //Brutto Summe
								break;
							}
						}
						posbtr = posbtr.replace(".", "");
						posbtr = posbtr.replace(",", "."); //Brutto Summe		
						nep = nep.replace(".", "");
						netto = mge * Double.parseDouble(nep.replace(",", ".")); //absolut
						brutto = Double.parseDouble(posbtr); //bleibt wie es ist
						mwstbetr = (netto * mwstsz)/100.0;
						zwgnetto = zwgnetto - netto; // ist negativ
						zwgbrutto = zwgbrutto - brutto;
						zwgmwstbtr = zwgmwstbtr - mwstbetr;
						
						formatpreis.setMinimumFractionDigits(2);
			    		formatpreis.setMaximumFractionDigits(2);
			    		
						mbtr = formatpreis.format(mwstbetr);
						netbtr = formatpreis.format(netto);						
											
						posbtr = formatpreis.format(brutto);				
						//Form einsetzen in Zelle
						
						PdfPCell c2011 = new PdfPCell(new Phrase(beschrtxt, small));
						c2011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						c2011.setBorderWidth(0);
						table.addCell(c2011);						
						PdfPCell c2012 = new PdfPCell(new Phrase(mengetxt, small));
						c2012.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2012.setBorderWidth(0);
						table.addCell(c2012);
						PdfPCell c2013 = new PdfPCell(new Phrase(bep, small));
						c2013.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2013.setBorderWidth(0);
						table.addCell(c2013);
						PdfPCell c2017 = new PdfPCell(new Phrase(posbtr, small));
						c2017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						c2017.setBorderWidth(0);
						table.addCell(c2017);
			
						table.completeRow(); //end of the row
			
					} //positionen
					
					
					// The credit subtotal shows only the gross sum of the credit section.
					if (anzahlgutschriftpositionen>0) {
					
						//Zwischensummen der Gutschrift
						PdfPCell cz011 = new PdfPCell(new Phrase("Zwischensummen",smallbold));
						cz011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
						cz011.setBorderWidthLeft(0);
						cz011.setBorderWidthRight(0);
						table.addCell(cz011);
						PdfPCell cz012 = new PdfPCell(new Phrase(""));
						cz012.setBorderWidthLeft(0);
						cz012.setBorderWidthRight(0);
						table.addCell(cz012);
						PdfPCell cz013 = new PdfPCell(new Phrase(""));
						cz013.setBorderWidthLeft(0);
						cz013.setBorderWidthRight(0);
						table.addCell(cz013);
						PdfPCell cz017 = new PdfPCell(new Phrase(formatpreis.format(zwgbrutto),smallbold));
						cz017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
						cz017.setBorderWidthLeft(0);
						cz017.setBorderWidthRight(0);
						table.addCell(cz017);
						table.completeRow(); //end of the row
					}
					
					//gesamtsumme
				    
					PdfPCell cs011 = new PdfPCell(new Phrase("Gesamtsumme",bold));
					cs011.setHorizontalAlignment(Element.ALIGN_LEFT); //left allingment
					cs011.setBorderWidth(0);
					table.addCell(cs011);
					PdfPCell cs012 = new PdfPCell(new Phrase(""));
					cs012.setBorderWidth(0);
					table.addCell(cs012);
					PdfPCell cs013 = new PdfPCell(new Phrase(""));
					cs013.setBorderWidth(0);
					table.addCell(cs013);
					// The grand total is the normal gross subtotal plus the credit gross subtotal.
					PdfPCell cs017 = new PdfPCell(new Phrase(formatpreis.format(zwbrutto+zwgbrutto),bold));
					cs017.setHorizontalAlignment(Element.ALIGN_RIGHT); //right allingment
					cs017.setBorderWidth(0);
					table.addCell(cs017);
					table.completeRow(); //end of the row
					
					
					/* Finally we add the table to the document */
					float[] columnWidths = {50f, 10f, 20f, 20f}; //4 fields
					table.setWidths(columnWidths);
					document.add(table);
					
				}


				//fristen, anmerkungen, sonstiges
				if (datensatz.rechnungfristen != null && !datensatz.rechnungfristen.isEmpty()) {
					Paragraph fristen = new Paragraph();
					addEmptyLine(fristen, 1);
					fristen.add(new Paragraph(datensatz.rechnungfristen,normal));
					document.add(fristen);
				}
				
				if (datensatz.rechnunganmerkung != null && !datensatz.rechnunganmerkung.isEmpty()) {
					Paragraph anmerkung = new Paragraph();
					addEmptyLine(anmerkung, 1);
					anmerkung.add(new Paragraph(datensatz.rechnunganmerkung,normal));
					document.add(anmerkung);
				}
				
				if (datensatz.rechnungsonstiges != null && !datensatz.rechnungsonstiges.isEmpty()) {
					Paragraph sonstiges = new Paragraph();
					addEmptyLine(sonstiges, 1);
					sonstiges.add(new Paragraph(datensatz.rechnungsonstiges,normal));
					document.add(sonstiges);				
				}
				
				
				// Closing the document finishes the PDF in the file; only after that does the
				// method reach its return true.
				document.close();
				writer.close();
				
			} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "IOException ! Fehler beim speichern des PDF Files !", Toast.LENGTH_LONG).show();
					return false;
			} catch (DocumentException e) {
				e.printStackTrace();
				Toast.makeText(this, "DocumentException Fehler beim Erstellen des Dokuments !", Toast.LENGTH_LONG).show();
				return false;
			} // end catches
			return true;
		} // end write
		
		
	/**
	 * Starts PdfViewActivity with the full file path under the extra key
	 * "net.sf.andpdf.extra.PDFFILENAME". If starting fails, the exception is printed and otherwise
	 * ignored.
	 */
	protected void openPdfIntent(String pdfPath) {
		try {
			Intent intent = new Intent(this, PdfViewActivity.class);
			intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", pdfPath);
			startActivity(intent);
			
		}
		catch (Exception e)	{
			e.printStackTrace();
		}
	}
	
		
		/**
		 * Ends the activity whenever it loses the foreground, including when openPdfIntent starts
		 * the viewer. Returning from the viewer therefore does not show this screen or rerun
		 * onCreate for this instance.
		 */
		@Override
		public void onPause() { // If user switch to another app
		super.onPause();
		finish();
		} // end onPause()
		
		// überschreibe onKeyDown für den Zurück-Button
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and reports the key as handled; other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		finish();
		return true;
		}
		return super.onKeyDown(keyCode, event);
		}

		
		/**
		 * Sets the PDF title and subject metadata. The title reads "Rechnung" for offers and
		 * cancellations too.
		 */
		private static void addMetaData(Document document) {
		    document.addTitle("Rechnung");
		    document.addSubject("Erstellt mit Rechnung-APP");
		  }

		  /**
		   * Builds a title page from fixed sample text, the system user name and the current date,
		   * with blank-line spacing from addEmptyLine, then starts a new page.
		   */
		  private static void addTitlePage(Document document) throws DocumentException {
		    Paragraph preface = new Paragraph();
		    // We add one empty line
		    addEmptyLine(preface, 1);
		    // Lets write a big header
		    preface.add(new Paragraph("Title of the document", catFont));

		    addEmptyLine(preface, 1);
		    // Will create: Report generated by: _name, _date
		    preface.add(new Paragraph("Report generated by: " + System.getProperty("user.name") + ", " + new Date(), normal));

		    addEmptyLine(preface, 3);
		    preface.add(new Paragraph("This document describes something which is very important ", normal));

		    addEmptyLine(preface, 8);

		    preface.add(new Paragraph(
		    		"This document is a preliminary version and not subject to your license agreement or any other agreement with vogella.com ;-).",
		        redFont));

		    document.add(preface);
		    // Start a new page
		    document.newPage();
		  }

		  /**
		   * Builds two chapters of fixed sample content, both numbered 1, with sections, a list
		   * from createList, five blank lines and a table from createTable.
		   */
		  private static void addContent(Document document) throws DocumentException {
		    Anchor anchor = new Anchor("First Chapter", catFont);
		    anchor.setName("First Chapter");

		    // Second parameter is the number of the chapter
		    Chapter catPart = new Chapter(new Paragraph(anchor), 1);

		    Paragraph subPara = new Paragraph("Subcategory 1", subFont);
		    Section subCatPart = catPart.addSection(subPara);
		    subCatPart.add(new Paragraph("Hello"));

		    subPara = new Paragraph("Subcategory 2", subFont);
		    subCatPart = catPart.addSection(subPara);
		    subCatPart.add(new Paragraph("Paragraph 1"));
		    subCatPart.add(new Paragraph("Paragraph 2"));
		    subCatPart.add(new Paragraph("Paragraph 3"));

		    // add a list
		    createList(subCatPart);
		    Paragraph paragraph = new Paragraph();
		    addEmptyLine(paragraph, 5);
		    subCatPart.add(paragraph);

		    // add a table
		    createTable(subCatPart);

		    // now add all this to the document
		    document.add(catPart);

		    // Next section
		    anchor = new Anchor("Second Chapter", catFont);
		    anchor.setName("Second Chapter");

		    // Second parameter is the number of the chapter
		    catPart = new Chapter(new Paragraph(anchor), 1);

		    subPara = new Paragraph("Subcategory", subFont);
		    subCatPart = catPart.addSection(subPara);
		    subCatPart.add(new Paragraph("This is a very important message"));

		    // now add all this to the document
		    document.add(catPart);

		  }

		  /**
		   * Builds a three-column table with one centred header row that repeats across pages,
		   * followed by two rows of fixed text.
		   */
		  private static void createTable(Section subCatPart)
		      throws BadElementException {
		    PdfPTable table = new PdfPTable(3);

		    PdfPCell c1 = new PdfPCell(new Phrase("Table Header 1"));
		    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    table.addCell(c1);

		    c1 = new PdfPCell(new Phrase("Table Header 2"));
		    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    table.addCell(c1);

		    c1 = new PdfPCell(new Phrase("Table Header 3"));
		    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		    table.addCell(c1);

		    table.setHeaderRows(1);

		    table.addCell("1.0");
		    table.addCell("1.1");
		    table.addCell("1.2");
		    table.addCell("2.1");
		    table.addCell("2.2");
		    table.addCell("2.3");

		    subCatPart.add(table);

		  }

		  /**
		   * Adds a numbered, non-lettered list of three fixed items with a 10-point symbol indent.
		   */
		  private static void createList(Section subCatPart) {
		    List list = new List(true, false, 10);
		    list.add(new ListItem("First point"));
		    list.add(new ListItem("Second point"));
		    list.add(new ListItem("Third point"));
		    subCatPart.add(list);
		  }

		  /**
		   * Appends the given number of paragraphs holding one space, which iText lays out as
		   * blank lines; zero or a negative count adds nothing. write uses it to hold lines in
		   * fixed positions within the header and footer columns.
		   */
		  private static void addEmptyLine(Paragraph paragraph, int number) {
		    for (int i = 0; i < number; i++) {
		      paragraph.add(new Paragraph(" "));
		    }
		  }


}
