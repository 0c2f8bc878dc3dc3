/*
 * Builds a revenue-list PDF for the invoice numbers passed in the Intent, then opens it in
 * PdfViewActivity. onCreate reads the invoice count, the number array, the currency and the output
 * folder, then calls write and, on success, marks the PDF as current before starting the viewer.
 * write finds the earliest and latest invoice date for the title and loads the sender data from
 * the settings source. It then draws a logo or the company name, a diagonal watermark and an
 * optional bank/contact footer, and fills a five-column table of net, tax and gross amounts ending
 * in a totals row. The activity finishes itself on pause or Back; its menu handles exit and a
 * delete-all action through confirmation dialogs.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ULPdfCreateActivity extends Activity
{
	
    /**
     * Must stay declared before waehrungId, whose initializer reads it.
     */
    public final int DEFAULT_EUR = 13;
    /**
     * Value that the delete-all dialog writes back as the current customer counter.
     */
    public final int STARTNR_KUNDEN = 1;
    /**
     * Value that the delete-all dialog writes back as the current invoice counter.
     */
    public final int STARTNR_RECHNUNGEN = 1;
    private EinstellungenDataSource datasource;
    private SpeicherDataSource speicherdb;
    private KundenDataSource kundendb;
    private RechnungDataSource rechnungdb;
    private PositionenDataSource positiondb;
    private KomplettDataSource komplettdb;    	
    /**
     * Number of entries in rechnungen that write processes; write indexes rechnungen[0..anzahl-1],
     * so the array must hold at least this many numbers.
     */
    int anzahlmarkierterechnungen;
    /**
     * Currency abbreviation for waehrungId, set in onCreate and printed in the three amount column
     * headers.
     */
    String waehrg;
    int rechnungen[];
    /**
     * Sender data filled by write from settings entries 1 to 16; the "" defaults remain when a
     * lookup throws.
     */
    public String 	firmaname 	= "", firmainhabername	= "", firmapostanschrift	= "", firmaemail	= "";
    public String 	firmatelefon	= "", firmafax 		= "", firmamobil  		= "";
    public String 	firmasteuernr	= "", firmaustnr 	= "";
    public String 	firmabankname	= "", firmakontoinh	= "", firmakontonr	= "";
    public String 	firmakontoblz = "", firmakontoiban = "", firmakontobic	= "";
    public String	firmainternet = "";
    int waehrungId=DEFAULT_EUR;
    private SimpleDateFormat dateFormatter;
    /**
     * Output folder; onCreate replaces it with settings entry 17 and falls back to this value only
     * when that lookup throws.
     */
    String path = "/sdcard";
    private TextView tVstatus;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     ActivityRegistry.register(this);
	     setContentView(R.layout.pdfcreate);
	     datasource = new EinstellungenDataSource(this);
	     speicherdb = new SpeicherDataSource(this);
	     kundendb = new KundenDataSource(this);
	     rechnungdb = new RechnungDataSource(this);
	     positiondb = new PositionenDataSource(this);
	     komplettdb = new KomplettDataSource(this);
	        
	     Intent intent = getIntent();
		 // A missing extra yields 0, so write then adds no invoice rows.
		 anzahlmarkierterechnungen = intent.getIntExtra("anzahlrechnungen", 0);
		 // May be null when the extra is missing; with a count of 0 it is never indexed.
		 rechnungen = intent.getIntArrayExtra("rechnungsnummern");
	     
			
		 tVstatus = (TextView)findViewById(R.id.tVstatus);
		 tVstatus.setText("Umsatzliste wird erstellt");
		 
		 // Any failure leaves waehrungId at DEFAULT_EUR.
		 try{waehrungId = speicherdb.getWaehrung();}catch(Exception e){}
			
		 Waehrung waehrung = new Waehrung(); 
		 // Must run after the currency lookup, because the abbreviation is fixed here and reused
		 // in the table headers.
		 waehrg = waehrung.getWaehrungskuerzel(waehrungId);			 

		 // Ist ein Pfad vorhanden? Sonst /sdcard verwenden
	     try
	     {
	    	 path = datasource.getEntry(17);
	     }
	     catch (Exception e)
	     {
	    	 Toast.makeText(this, "Standard-Pfad /sdcard/ wird verwendet!", Toast.LENGTH_LONG).show();
	    	 path = "/sdcard";
	     }
	     
		 // Dateinamen definieren
		 String fname = "Umsatzliste";
		 // Erzeuge das PDF
		 boolean success = write(fname);
		 if (success) // PDF wurde erfolgreich generiert (write() hat true zurückgegeben)
		 { 
			 // Neues PDF soll als aktuell markiert werden
	         try
	         {
	        	 // A result of 0 from the update leads to setPDFAktuell being called instead.
	        	 // Exceptions are swallowed, so the success toast still appears.
	        	 int r = speicherdb.updatePDFAktuell(0);
	        	 if (r==0) speicherdb.setPDFAktuell(0);
	         }
	         catch (Exception e)
	         {
	         }
	         
	         Toast.makeText(getApplicationContext(), "PDF Umsatzliste wurde erfolgreich erstellt!\n" + path + "/\n"+ fname + ".pdf", Toast.LENGTH_LONG).show();
	         // Starting the viewer pauses this activity, and onPause then finishes it.
	         openPdfIntent(path+"/"+fname+".pdf");
		 }
	     else Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show(); 

	} // end onCreate()
	
//**************************************
	private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
	/**
	 * Static fonts shared by every instance; the Courier sizes 8 to 10 are used in the table and
	 * footer, and the Times fonts in the headings and sums.
	 */
	private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.RED);
	private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
	private static Font bold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
	private static Font normal = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
	private static Font small = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
	private static Font smallbold = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);
	private static Font xsmall = new Font(Font.FontFamily.COURIER, 8, Font.NORMAL);
	private static Font xsmallbold = new Font(Font.FontFamily.COURIER, 8, Font.BOLD);
//**************************************
	   public Boolean write(String fname)
	   {
		    // PDF mit den gefundenen Daten generieren
	        dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

	        //start date
	        Date datum=null;
	        // calfirst starts at the current time and callast at 01.01.1900, so the loop can only
	        // move them outward. For dates 03.02.2020 and 15.06.2021 the title reads "vom
	        // 03.02.2020 bis 15.06.2021". With no invoices it reads today's date "bis 01.01.1900".
	        // An invoice dated after today never lowers calfirst.
	        Calendar calfirst = Calendar.getInstance();
	        Calendar callast = Calendar.getInstance();
	        
	        try {
	            datum = dateFormatter.parse("01.01.1900");
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        callast.setTime(datum);
	        
	        
	        // Each invoice is loaded once here for its date; the amounts are loaded again in the
	        // table loop below.
	        for (int i=0; i<anzahlmarkierterechnungen; i++)
	        {
				Rechnung rechnung = new Rechnung();
				rechnung = rechnungdb.getEntry(rechnungen[i]);
		        try {
		            // On a parse failure datum keeps the previous invoice's date (or 01.01.1900),
		            // and that value is compared instead.
		            datum = dateFormatter.parse(rechnung.rechnungsdatum);
		        } catch (ParseException e) {
		            e.printStackTrace();
		        }
		        
		        Calendar cal = Calendar.getInstance();
		        cal.setTime(datum);
		        	
		        //check whether current date less than start date
		        if(cal.before(calfirst)){
		        			calfirst.setTime(datum);
		        }	
		        
		        //compare with end date
		        if(cal.after(callast)){
		        	callast.setTime(datum);
		        }
	        }
	    	 // Both dates use the dd.MM.yyyy format in the heading.
	    	 Date vondatum = calfirst.getTime();
	    	 Date bisdatum = callast.getTime();
	    	 
		 	 // A single throwing lookup skips all the later assignments, and those fields keep
		 	 // their previous values.
		 	 try
			 {
			 	  // Aktuelle Daten für Absender holen!
				 	firmaname = datasource.getEntry(1);
				 	firmainhabername	= datasource.getEntry(2);
				 	firmapostanschrift	= datasource.getEntry(3);
				 	firmaemail			= datasource.getEntry(4);
					firmatelefon	= datasource.getEntry(5);
					firmafax 		= datasource.getEntry(6);
					firmamobil  	= datasource.getEntry(7);
					firmasteuernr	= datasource.getEntry(8);				
					firmaustnr 		= datasource.getEntry(9);
					firmabankname	= datasource.getEntry(10); 
					firmakontoinh	= datasource.getEntry(11);
					firmakontonr	= datasource.getEntry(12);
					firmakontoblz 	= datasource.getEntry(13);
					firmakontoiban 	= datasource.getEntry(14);
					firmakontobic	= datasource.getEntry(15);
					firmainternet 	= datasource.getEntry(16);
			 } catch (Exception e) {}
			 
	    	    try {
	    	        // The file is created if absent; if it exists, the FileOutputStream below
	    	        // overwrites it.
	    	        String fpath = path+"/"+fname+".pdf";
	    	        File file = new File(fpath);
	    	        // If file does not exists, then create it
	    	        if (!file.exists()) {
	    	            file.createNewFile();
	    	        }
		    	    // The 150-point bottom margin keeps the table flowing above the footer, which
		    	    // is drawn between y 10 and 155 and ruled at y 155.
		    	    Document document = new Document(PageSize.A4, 60, 30, 60, 150); // float marginLeft, float marginRight, float marginTop, float marginBottom
			        // The writer must be obtained before document.open so that every later add
			        // goes into this file.
			        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file.getAbsoluteFile()));
			      
			        document.open();
			        addMetaData(document);
			       	        
				     // Logo holen!!
				     String selectedImagePath = "";
				     try
				     {			    	 
				    	 // Settings entry 19 holds the logo image path; any exception leaves the
				    	 // path empty and selects the text header.
				    	 selectedImagePath = datasource.getEntry(19);  // Hole den Pfad zum Logo als String
				     }
				     catch (Exception e) {}
				     
				     if (selectedImagePath.isEmpty()) // kein Logo hinterlegt wurden -> Daten holen. Firmenname großer Text in passender Schriftgröße.
				     {
				     	// The company name is drawn at 48 pt, or at 24 pt when it has 20 or more
				     	// characters, starting at x 60, y 750.
				     	int size = 48; // Schriftgröße
				     	if (firmaname.length()>=20) size = 24;     	
						PdfContentByte ca = writer.getDirectContent();
					    BaseFont bf = BaseFont.createFont(BaseFont.TIMES_BOLD, BaseFont.CP1252, false);
					    ca.saveState();
					    ca.beginText();
					   	ca.moveText(60, 750);
						ca.setFontAndSize(bf, size);
						ca.showText(firmaname);
						ca.endText();
						ca.restoreState();
				    }
				     else // Logo verwenden
				     {
				    	 // The image is placed absolutely at y 740 and stretched to 596 x 85
				    	 // points, roughly the full width of an A4 page (595 points), regardless
				    	 // of its aspect ratio.
				    	 Image image = Image.getInstance(selectedImagePath);   
					     image.setAbsolutePosition(0f, 740f);
					     image.scaleAbsolute(596, 85);
					     document.add(image);
				     }
				    
				     Paragraph ueberschrift = new Paragraph();

				     // The three blank lines push the heading below the logo or name area, which
				     // was drawn outside the normal text flow.
				     addEmptyLine(ueberschrift, 3);
				     ueberschrift.add(new Paragraph("Umsatzliste vom " + dateFormatter.format(vondatum)+" bis "+dateFormatter.format(bisdatum) , catFont ));
				     addEmptyLine(ueberschrift, 1);
			         document.add(ueberschrift);
			         
			         
			  	       // The watermark is written on the direct content of the current page, so it
			  	       // appears only on the first page.
			  	       PdfContentByte wz = writer.getDirectContent();
			           BaseFont outlf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
			           wz.saveState();
			           wz.beginText();
			           wz.setLineWidth(2f);
			           wz.setColorFill(BaseColor.WHITE);
			           wz.setColorStroke(BaseColor.LIGHT_GRAY);
			           // White fill with a light-gray 2-point stroke yields outlined lettering.
			           wz.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE);
			           wz.setFontAndSize(outlf, 50);
			           // Centred at (300, 400) and rotated 55 degrees across the page.
			           wz.showTextAligned(PdfContentByte.ALIGN_CENTER, "erstellt mit der kostenfreien Testversion", 300, 400, 55);
			           wz.endText();
			           wz.restoreState();
			  
			           
			           // The footer is drawn when getFZ returns 1 or when the lookup fails,
			           // because status starts at 1.
			           int status = 1;
		               try
		               {
		                  status = speicherdb.getFZ();
		               } catch (Exception e) {}
		               if (status==1) 
		               {
					           ColumnText ct3 = new ColumnText(writer.getDirectContent());
					           // Left footer column: x 65 to 320, y 10 to 155, inside the bottom
					           // margin reserved by the Document.
					           ct3.setSimpleColumn(65,10,320,155);
					           
					           // Each empty bank field is replaced by a blank line, so the block
					           // always has the same number of lines whichever fields are filled.
					           Paragraph b1 = new Paragraph();
					       	   b1.add (new Paragraph( "Bankverbindung" , smallbold));
					       	   if (!firmabankname.isEmpty())
					       		    b1.add (new Paragraph( firmabankname, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					             if (!firmakontoinh.isEmpty())
					       		  b1.add (new Paragraph( firmakontoinh, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					             if (!firmakontonr.isEmpty())
					       		  b1.add (new Paragraph( "Kontonummer: "+firmakontonr, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					             if (!firmakontoblz.isEmpty())
					       		  b1.add (new Paragraph( "Bankleitzahl: "+firmakontoblz, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					             addEmptyLine(b1, 1);
					             if (!firmakontoiban.isEmpty())
					       		  b1.add (new Paragraph( "IBAN: "+firmakontoiban, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					             if (!firmakontobic.isEmpty())
					       		  b1.add (new Paragraph( "BIC: "+firmakontobic, small));
					       	   else
					       		    addEmptyLine(b1, 1);
					     	   addEmptyLine(b1, 1);
					     	    	 
					     	   ct3.addElement(b1);
					           // go lays out the column immediately on the current page, the first
					           // one.
					           ct3.go();

					           ColumnText ct4 = new ColumnText(writer.getDirectContent());
					           // Right footer column, x 340 to 560, at the same height as the bank
					           // column.
					           ct4.setSimpleColumn(340,10,560,155);
					      	   Paragraph k = new Paragraph();
					      	   k.add (new Paragraph( "Kontakt:" , smallbold)); 
					      	   // Empty contact fields become blank lines, like the bank column, so
					      	   // later rows stay in fixed positions.
					      	   if (!firmatelefon.isEmpty()) k.add (new Paragraph( "Telefon: "+firmatelefon, small)); else addEmptyLine(k, 1);
					      	   if (!firmafax.isEmpty()) k.add (new Paragraph( "Telefax: "+firmafax, small)); 	else addEmptyLine(k, 1);
					      	   if (!firmamobil.isEmpty()) k.add (new Paragraph( "Mobil:   "+firmamobil, small)); else addEmptyLine(k, 1);
					      	   if (!firmaemail.isEmpty()) k.add (new Paragraph( "Email:   "+firmaemail, small)); else addEmptyLine(k, 1);
					      	   if (!firmainternet.isEmpty()) k.add (new Paragraph( "Internet: "+firmainternet, small)); else addEmptyLine(k, 1);
				      		   addEmptyLine(k, 1);
					      	   if (!firmasteuernr.isEmpty()) k.add (new Paragraph( "Steuernummer:    "+firmasteuernr, small)); else addEmptyLine(k, 1);
					      	   if (!firmaustnr.isEmpty()) k.add (new Paragraph( "UST Identnummer: "+firmaustnr, small)); else addEmptyLine(k, 1);
					         
					      	   ct4.addElement(k);
					           ct4.go();
			    
					           PdfContentByte canvas = writer.getDirectContent();
					    	   canvas.saveState();
					    	   canvas.setLineWidth(0.05f);
					    	   // Thin rule across the top of the footer at y 155, the bottom
					    	   // margin line.
					    	   canvas.moveTo(60, 155);
					    	   canvas.lineTo(560, 155);
					    	   canvas.stroke();
					    	   canvas.restoreState();	
		               }
				           
				           // Columns are: invoice number, date, net, tax and gross.
				           // setHeaderRows(1) repeats the gray header row on every page the table
				           // spans.
				           PdfPTable table = new PdfPTable(5); // 5 Spalten
				           table.setWidthPercentage(100f);	// table width by percentage	           
				           table.setHeaderRows(1); 		// Table Header als Wiederholung anlegen!
				           // Definiere spalte 1 mit Kopfzeile
				           PdfPCell rechnr =new PdfPCell(new Phrase("Rechnungs-\nnummer", xsmallbold));
				           rechnr.setHorizontalAlignment(Element.ALIGN_LEFT);
				           rechnr.setBackgroundColor(BaseColor.LIGHT_GRAY);
				           table.addCell(rechnr);
				           // Definiere spalte 2 mit Kopfzeile
				           PdfPCell rechdatum = new PdfPCell(new Phrase("Datum", xsmallbold));
				           rechdatum.setHorizontalAlignment(Element.ALIGN_RIGHT);
				           rechdatum.setBackgroundColor(BaseColor.LIGHT_GRAY);
				           table.addCell(rechdatum);
				           // Definiere spalte 3 mit Kopfzeile
				           PdfPCell nettobtrg = new PdfPCell(new Phrase("Beträge\n(Netto)\n[in "+waehrg+"]", xsmallbold));
				           nettobtrg.setHorizontalAlignment(Element.ALIGN_RIGHT);
				           nettobtrg.setBackgroundColor(BaseColor.LIGHT_GRAY);
				           table.addCell(nettobtrg);
				           // Definiere spalte 4 mit Kopfzeile
				           PdfPCell mwstbtrg = new PdfPCell(new Phrase("ausgewiesene MwSt.\n\n[in "+waehrg+"]", xsmallbold));
				           mwstbtrg.setHorizontalAlignment(Element.ALIGN_RIGHT);
				           mwstbtrg.setBackgroundColor(BaseColor.LIGHT_GRAY);                           
				           table.addCell(mwstbtrg);
				           // Definiere spalte 5 mit Kopfzeile
				           PdfPCell bruttobtrg = new PdfPCell(new Phrase("Beträge\n(Brutto)\n[in "+waehrg+"]", xsmallbold));
				           bruttobtrg.setHorizontalAlignment(Element.ALIGN_RIGHT);
				           bruttobtrg.setBackgroundColor(BaseColor.LIGHT_GRAY);
				           table.addCell(bruttobtrg);
				           // Closes the header row so the single header row counted by
				           // setHeaderRows is complete.
				           table.completeRow();      
    		       		   PdfPCell cell;
			               // Per-invoice amounts and running totals; the totals only include
			               // invoices whose lookups succeeded.
			               double bruttorechbetrag = 0, nettorechbetrag = 0, steuerrechbetrag = 0; 
			               double nettosumme = 0, steuersumme = 0, umsatzsumme = 0; 
			               
				           for(int i=0; i<anzahlmarkierterechnungen; i++)
					       {
							   	Komplettdatensatz datensatz = new Komplettdatensatz();
							   	try
							   	{
							   		// Record and amounts come from two sources. If any call
							   		// throws, the invoice gets a toast and is skipped, so neither
							   		// its row nor its totals appear.
							   		datensatz = komplettdb.getDatensatz(rechnungen[i]);
							   		bruttorechbetrag = positiondb.getGesamtpreis(rechnungen[i]);
					   				nettorechbetrag = positiondb.getNettogesamtpreis(rechnungen[i]);
					   				steuerrechbetrag = positiondb.getGesamtsteuerbetrag(rechnungen[i]);
							   	}
							   	catch(Exception e)
							   	{
							   		Toast.makeText(this, "Irgendwas hat nicht funktioniert beim holen!", Toast.LENGTH_LONG).show();
							   		continue;
							    }

			    		       	// Uses the device's default locale with exactly two decimals; for
			    		       	// example, 1234.5 becomes "1.234,50" under German and "1,234.50"
			    		       	// under US settings.
			    		       	NumberFormat formatpreis = NumberFormat.getNumberInstance();
				         	    formatpreis.setMinimumFractionDigits(2);
				         	    formatpreis.setMaximumFractionDigits(2);
					               
					   		    // The first column shows the invoice number from the Intent array,
					   		    // not a value from the loaded record.
					   		    cell = new PdfPCell(new Phrase(String.valueOf(rechnungen[i]), small));
					   		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBorderWidth(0);
				 		        table.addCell(cell);
				 		        // The date string is printed exactly as stored, without
				 		        // reformatting.
				 		        cell = new PdfPCell(new Phrase(datensatz.rechnungsdatum, small));
				   		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBorderWidth(0);
				 		        table.addCell(cell);
				 		        cell = new PdfPCell(new Phrase(formatpreis.format(nettorechbetrag), small));
				   		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBorderWidth(0);
				 		        table.addCell(cell);
				 		        cell = new PdfPCell(new Phrase(formatpreis.format(steuerrechbetrag), small));
				   		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBorderWidth(0);
				 		        table.addCell(cell);
				 		        cell = new PdfPCell(new Phrase(formatpreis.format(bruttorechbetrag), small));
				   		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						        cell.setBorderWidth(0);
				 		        table.addCell(cell);
				 		        table.completeRow();
				        
				 		        // The sums add the unrounded doubles, so a total may differ by a
				 		        // cent from the sum of the rounded cells shown.
				 		        nettosumme = nettosumme + nettorechbetrag;
				 		        steuersumme = steuersumme + steuerrechbetrag;
				 		        umsatzsumme = umsatzsumme + bruttorechbetrag;
					       }
	         			 

	         			   // Blank spacer row between the invoice rows and the totals; completeRow
	         			   // fills any cells still missing from that row.
	         			   PdfPCell cellzr2 = new PdfPCell(new Phrase(" ", small));
	         			   cellzr2.setBorderWidth(0);
	         			   cellzr2.setColspan(7);
			 		       cellzr2.setCalculatedHeight(2);
				 		   table.addCell(cellzr2);
				 		   table.completeRow();
			           			         			  
		         	       // Same two-decimal, default-locale format as the rows, recreated here
		         	       // because the loop's formatter is out of scope.
		         	       NumberFormat formatpreis = NumberFormat.getNumberInstance();
		         	       formatpreis.setMinimumFractionDigits(2);
		         	       formatpreis.setMaximumFractionDigits(2);
	         			   // The totals row uses the larger subFont and a 1-point top border to
	         			   // separate it from the invoice rows.
	         			   cell = new PdfPCell(new Phrase("Summen", subFont));
	         			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				 		   cell.setBorderWidth(0);
				 		   cell.setBorderWidthTop(1);
					 	   table.addCell(cell);
				 		   cell = new PdfPCell(new Phrase(" "));
				 		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 	   cell.setBorderWidth(0);
					 	   cell.setBorderWidthTop(1);
					 	   table.addCell(cell);
				 		   cell = new PdfPCell(new Phrase(formatpreis.format(nettosumme), subFont));
				 		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 	   cell.setBorderWidth(0);
					 	   cell.setBorderWidthTop(1);
					 	   table.addCell(cell);
					 	   cell = new PdfPCell(new Phrase(formatpreis.format(steuersumme), subFont));
			         	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 	   cell.setBorderWidth(0);
					 	   cell.setBorderWidthTop(1);
					 	   table.addCell(cell);
					 	   cell = new PdfPCell(new Phrase(formatpreis.format(umsatzsumme), subFont));
					 	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 	   cell.setBorderWidth(0);
					 	   cell.setBorderWidthTop(1);
					 	   table.addCell(cell);
				 		   table.completeRow();   
				 		   // Equal relative widths, so each column gets one fifth of the
				 		   // full-width table.
				 		   float[] columnwidths = new float[] {15, 15, 15, 15, 15};
				 		   table.setWidths(columnwidths);
					 	   document.add(table);

			        // Closing the document flushes the last page to the file.
			        document.close();
			        writer.close();    // Close and Save PDF to memory card
	        
	    	 }
	         catch (IOException e) {
	             // Only IO and document exceptions return false; runtime exceptions, for example
	             // from a null invoice array, propagate to onCreate.
	             e.printStackTrace();return false;
	         } catch (DocumentException e) {
	             e.printStackTrace();
	             return false;
	         }  

	    	 // Reached after the document has been closed.
	    	 return true;

	   }
	   
	   private void openPdfIntent(String path)
	   {
		    try
		    {  
		    	Intent intent = new Intent(this, PdfViewActivity.class);
			   	// The viewer reads the file path from this extra key.
			   	intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", path);
			   	startActivity(intent);
	        }
	        catch (Exception e)
		    {
	            e.printStackTrace();
	        }
	    	
	   }
	   
	   
	@Override
	public void onPause()
	{
		super.onPause();
		// Any pause closes the activity, including starting the PDF viewer, so a new list needs a
		// new launch.
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity directly instead of using the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;    // Don't process the event after this key press, because finish() does this for us.
		}
		else return super.onKeyDown(keyCode, event);
	} // end onKeyDown()

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	  // Inflate the menu; this adds items to the action bar if it is present.
    	MenuInflater inflater = getMenuInflater();
        // The shared main menu is inflated, then the fifteen items below are hidden; items not
        // listed here, such as the two handled in onOptionsItemSelected, are left unchanged.
        inflater.inflate(R.menu.main, menu);
         
    	  // Hole Menüeinträge
	  	  MenuItem kunden = menu.findItem(R.id.kunden);
	  	  MenuItem ds = menu.findItem(R.id.datensaetze);
	  	  MenuItem kundeneu = menu.findItem(R.id.kundenanlegen);
	  	  MenuItem kundenlist = menu.findItem(R.id.kundenliste);
	  	  MenuItem dsneu = menu.findItem(R.id.dsanlegen);
	  	  MenuItem dslist = menu.findItem(R.id.dsliste);
	  	  MenuItem angeb = menu.findItem(R.id.angebote);
	  	  MenuItem offp = menu.findItem(R.id.offeneposten);
	  	  MenuItem umsaetze = menu.findItem(R.id.umsaetze);
	  	  MenuItem firma = menu.findItem(R.id.firmendaten);
	  	  MenuItem einst = menu.findItem(R.id.einstellungen);
	  	  MenuItem it1 = menu.findItem(R.id.item1);
	  	  MenuItem it2 = menu.findItem(R.id.item2);
	  	  MenuItem it3 = menu.findItem(R.id.item3);
	  	  MenuItem it4 = menu.findItem(R.id.item4);

	  	  // ... und mache sie unsichtbar!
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
	  	  
	  	  
	      return true;
    }
  
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean erg = true;
    	
    	// Ids 10 and 20 map to the cases in onCreateDialog; other items go to the superclass.
    	int id = item.getItemId();
	    if (id == R.id.beenden)
	    {
	    	// Exit confirmation.
	    	showDialog(10); // Beenden
	    }	    
	    else if (id == R.id.deletekunden)
	    {
	    	// Confirmation for deleting all customers and invoices.
	    	showDialog(20); // Alle Kunden und Rechnungen löschen
	    }
    	else 
            erg = super.onOptionsItemSelected(item);

        return erg;
    } // end onOptionsItemSelected()

    
    
// Erstellt die obigen Dialoge und realisiert alle Funktionen ...    
    @Override
    protected Dialog onCreateDialog(int id)
    {
     
        // Each case builds and shows its dialog here and then breaks, so the method returns the
        // superclass result rather than the dialog.
        switch (id)
        {
        // Programm beenden: alle offenen Activities schließen
        case 10:
        {
           	AlertDialog.Builder builder = new AlertDialog.Builder(this);
           	builder.setMessage("Applikation wird geschlossen!");
        	builder.setCancelable(true);
        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        	{
        	public void onClick(DialogInterface dialog, int id)
        	{
        		// Finishes every activity registered with ActivityRegistry, including this one,
        		// which registered in onCreate.
        		ActivityRegistry.finishAll();
        	}
        	});
        	builder.setNegativeButton("Nein, doch nicht!",new DialogInterface.OnClickListener()
        	{
        	public void onClick(DialogInterface dialog, int id)
        	{
        		Toast.makeText(getApplicationContext(), "Applikation wird fortgesetzt", Toast.LENGTH_LONG).show();
        	}
        	});
        	// Shown immediately rather than handed back to the framework.
        	AlertDialog dialog = builder.create();
        	dialog.show();
            break;
        }            
        case 20:
        {
           	// Delete-all confirmation; the actual deletion runs only when OK is pressed.
           	AlertDialog.Builder builder = new AlertDialog.Builder(this);
           	builder.setMessage("Alle Kunden und Rechnungen werden unwiederruflich gelöscht!\nSind Sie sicher?");
        	builder.setCancelable(true);
        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        	{
        	public void onClick(DialogInterface dialog, int id)
        	{
			   // Customers, invoices and positions are deleted in that order. If a step throws,
			   // the earlier deletions stay done and the counters are not reset.
			   try
			   {
				    // Kundendaten löschen
				    kundendb.deleteAllData();
				    // Rechnungs- und Positionsdaten löschen
				    rechnungdb.deleteAllEntries();
				    positiondb.deleteAllEntries();
				    
				    // Aktuelle Einträge setzen
				    int kundeaktuell = STARTNR_KUNDEN;
				    // Resets the current customer and invoice counters to the start numbers 1.
				    speicherdb.updateKundeAktuell(kundeaktuell);
				    int rechnungaktuell = STARTNR_RECHNUNGEN;
				    speicherdb.updateRechnungAktuell(rechnungaktuell);
				    
				    Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden gelöscht!", Toast.LENGTH_LONG).show();
			   }
			   catch (Exception ex)
			   {
				   // Shows the exception text to the user.
				   Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
		       }
        	}
        	});
        	builder.setNegativeButton("Abbrechen",new DialogInterface.OnClickListener()
        	{
        	public void onClick(DialogInterface dialog, int id)
        	{
        		Toast.makeText(getApplicationContext(), "Die Kunden und Rechnungen wurden nicht gelöscht!", Toast.LENGTH_LONG).show();
        	}
        	});
        	AlertDialog dialog = builder.create();
        	dialog.show();
            break;
        }
            } // end switch
       
      
      // Activity's default implementation returns null for these ids.
      return super.onCreateDialog(id);
    } // end onCreateDialog()

//***************************	    
    
	private static void addMetaData(Document document) {
		// Sets only the title and subject in the PDF metadata.
		document.addTitle("Rechnung");
		document.addSubject("Erstellt mit Rechnung-APP");
	}

	/**
	 * Builds a sample title page with blank lines, a heading, the user.name system property with
	 * the current date, and a red notice, then starts a new page.
	 */
	private static void addTitlePage(Document document)
			throws DocumentException {
		Paragraph preface = new Paragraph();
		// We add one empty line
		addEmptyLine(preface, 1);
		// Lets write a big header
		preface.add(new Paragraph("Title of the document", catFont));

		addEmptyLine(preface, 1);
		// Will create: Report generated by: _name, _date
		preface.add(new Paragraph("Report generated by: "
				+ System.getProperty("user.name") + ", " + new Date(),
				normal));
		addEmptyLine(preface, 3);
		preface.add(new Paragraph(
				"This document describes something which is very important ",
				normal));

		addEmptyLine(preface, 8);

		preface.add(new Paragraph(
				"This document is a preliminary version and not subject to your license agreement or "
						+ "any other agreement with sample-docs.example ;-).",
				redFont));

		document.add(preface);
		// Start a new page
		document.newPage();
	}

	/**
	 * Adds two sample chapters with anchors as headings; the first holds two sections with
	 * paragraphs, a numbered list, five blank lines and a three-column table.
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
	 * Three-column table with one repeated header row and six body cells, which fill exactly two
	 * rows.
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

		// Body cells fill left to right, three per row.
		table.addCell("1.0");
		table.addCell("1.1");
		table.addCell("1.2");
		table.addCell("2.1");
		table.addCell("2.2");
		table.addCell("2.3");

		subCatPart.add(table);

	}

	/**
	 * Numbered, unlettered list with a 10-point symbol indent and three items.
	 */
	private static void createList(Section subCatPart) {
		List list = new List(true, false, 10);
		list.add(new ListItem("First point"));
		list.add(new ListItem("Second point"));
		list.add(new ListItem("Third point"));
		subCatPart.add(list);
	}

	/**
	 * Adds the given number of single-space paragraphs as vertical spacing; a count of 0 or less
	 * adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}	
	   
}
