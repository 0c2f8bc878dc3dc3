/*
 * Shows a PDF in the inherited viewer and, when the back key is pressed, asks whether to send it
 * by email. The getter overrides give the viewer base class the drawables, layouts and view ids
 * for its page, zoom, password and page-number controls. onCreate creates the four data sources,
 * which are used only inside the "Ja" handler of the send dialog. That handler reads the settings
 * folder, the selection and the flags, builds an ACTION_SEND intent with a file URI chosen from
 * those values, starts a chooser, updates the invoice status and finishes the activity.
 */
package de.sollelor.rechnungen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

import net.sf.andpdf.pdfviewer.PdfViewerActivity;

public class PdfViewActivity extends PdfViewerActivity {

	/**
	 * Created in onCreate and read only when the user confirms the send dialog, so they are set
	 * before any click can reach them.
	 */
	private EinstellungenDataSource datasource;
	private SpeicherDataSource speicherdb;
	private RechnungDataSource rechnungdb;
	private KomplettDataSource komplettdb;
	
	/**
	 * Filled from speicherdb when the send dialog is confirmed; istze is checked before istangeb,
	 * so it wins when both are true.
	 */
	boolean istze = false, istangeb = false;
@Override
public void onCreate(Bundle savedInstanceState) {
	// Android requires window features to be requested before any content is set, so these calls
	// stay ahead of super.onCreate.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	super.onCreate(savedInstanceState);
	datasource = new EinstellungenDataSource(this);
	speicherdb = new SpeicherDataSource(this);
	rechnungdb = new RechnungDataSource(this);
	komplettdb = new KomplettDataSource(this);
}
/**
 * This and the following overrides hand resource ids to the viewer base class, which builds its
 * navigation, zoom, password and page-number controls from them.
 */
@Override
public int getPreviousPageImageResource()
{
	return R.drawable.left_arrow;
}

@Override
public int getNextPageImageResource()
{
	return R.drawable.right_arrow;
}

@Override
public int getZoomInImageResource()
{
	return R.drawable.zoom_in;
}

@Override
public int getZoomOutImageResource()
{
	return R.drawable.zoom_out;
}

@Override
public int getPdfPasswordLayoutResource()
{
	return R.layout.pdf_file_password;
}

@Override
public int getPdfPageNumberResource()
{
	return R.layout.dialog_pagenumber;
}

@Override
public int getPdfPasswordEditField()
{

	return R.id.etPassword;
}

@Override
public int getPdfPasswordOkButton()
{
	return R.id.btOK;
}

@Override
public int getPdfPasswordExitButton()
{
	return R.id.btExit;
}

@Override
public int getPdfPageNumberEditField()
{
	return R.id.pagenum_edit;
}


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key is consumed here, so the activity closes only through finish() in one of the
	// dialog buttons; cancelling the dialog leaves the viewer open.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		// Zurück-Taste: Sendefrage anzeigen
		showDialog(110);
		return true;
	}

	return super.onKeyDown(keyCode, event);
}

@Override
protected Dialog onCreateDialog(int displayid) {
	switch (displayid) {
	
	// The dialog is built and shown directly in this case instead of being returned, and the
	// method then falls through to super.onCreateDialog.
	case 110:    //für Sendefrage
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Sie können das PDF jetzt als Email verschicken.\n\nSollten Sie eine direkte Druckfunktion wünschen installieren Sie\nz.B. Google Cloud Print (bis Android 4.3) bzw. zusätzlich Cloud Print Plus App (ab Android 4.4 notwendig) aus Googles Play Store\n\nWeiter zum Senden-Dialog ?")
		        .setCancelable(true)
		        .setPositiveButton("Ja", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int id) {
		        		// Fallbacks if a read throws: folder "/sdcard", empty address and
		        		// selection 0, which takes the Umsatzliste branch. Each read has its own
		        		// try, so one failure resets only its own value.
		        		String pdfname ="/sdcard";
		        		String emailadresse = "";
		        		int rechnungauswahl=0;
						try {
							pdfname = datasource.getEntry(17);
						} catch (Exception e) {
						}
						try {
							rechnungauswahl = speicherdb.getPDFAktuell();
						} catch (Exception e) {
						}
						try {
							emailadresse = datasource.getEntry(18);
						} catch (Exception e) {
						}
						// An empty address only triggers a warning; the intent is still sent with
						// that empty recipient.
						if (emailadresse.isEmpty())
							Toast.makeText(getApplicationContext(), "Emailadresse muss noch eingegeben werden!", Toast.LENGTH_LONG).show();

						try {
						istze =	speicherdb.getZE();
						} catch (Exception e) {
						}
					
						try {
							istangeb =	speicherdb.getAngebot();
							} catch (Exception e) {
							}
		        		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		        		// Clears the chosen mail activity from this task when the task is reset,
		        		// so returning to the app does not land in the mail composer.
		        		emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		        		emailIntent.setType("application/pdf");
		        		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailadresse});
		        		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Rechnung to PDF");
		        		emailIntent.putExtra(Intent.EXTRA_TEXT,"Hallo,\nSie erhalten diese Email mit dem erstellten Dokument im Anhang!");
		        		
		        		// The attachment name is folder plus a fixed prefix, the number and the
		        		// customer name, e.g. selection 12 with istangeb true gives
		        		// "<folder>/Angebot Nr 12 - <Kunde>.pdf".
		        		if (rechnungauswahl == 0)   //für Umsatzliste
		        		{
		        			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+pdfname+"/Umsatzliste"+".pdf"));
		        		}
		        		else
		        		{
		        			
		        			if (istze)    //für Zahlungseingang 
		        			{
		        				try {
		        					// The ZE flag is cleared before attaching; if updateZE reports
		        					// 0, setZE(false) is called instead.
		        					int speichererf = speicherdb.updateZE(false);
		        					if (speichererf == 0)
		        						speicherdb.setZE(false);
		        				} catch (Exception e) {
		        				}
		        			
		        				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+pdfname+"/ZE Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf"));
		        			}
		        			else
		        			
		        				if (istangeb)
		        					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+pdfname+"/Angebot Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf"));
		        				else
		        					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+pdfname+"/Rechnung Nr "+String.valueOf(rechnungauswahl)+" - "+komplettdb.getKundenname(rechnungauswahl)+".pdf"));
		        		}
		        		// The status below is changed right after the chooser starts, without
		        		// waiting to learn whether a mail was actually sent.
		        		startActivity(Intent.createChooser(emailIntent, "Senden via ..."));
		        		
		        		if (rechnungauswahl != 0)
		        		{
		        			//Status in DB ändern
		        		int status=0;
		        		status = rechnungdb.getStatus(rechnungauswahl);
		        		// Any status other than 2 or 5 becomes 4 once the send step is reached;
		        		// the Umsatzliste case (selection 0) leaves all statuses untouched.
		        		if (status==2||status==5)             //Status 2 bzw. 5 bleibt erhalten
		        			rechnungdb.updateStatus(rechnungauswahl, status);
		        		else 
		        			rechnungdb.updateStatus(rechnungauswahl, 4);
		        		}
		        		finish();
		          
		        	}
		        })
		        .setNegativeButton("Nein", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int id) {
		        		//  Action for 'NO' Button
		        		Toast.makeText(getApplicationContext(), "Sie finden das PDF im voreingestellten Ordner bzw. auf der Startseite !", Toast.LENGTH_LONG).show();
		        		
		        		finish();
		          
		        	}
		        });
		AlertDialog dialog = builder.create();
		dialog.show();
		
		break;
	default:
		break;

	
	}
	return super.onCreateDialog(displayid);
}

}
