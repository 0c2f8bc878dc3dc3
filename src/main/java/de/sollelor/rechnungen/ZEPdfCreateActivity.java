package de.sollelor.rechnungen;

import android.widget.Toast;

/**
 * Payment reminder for an open invoice: writes "ZE Rechnung Nr N - name.pdf" with
 * PdfCreateActivity's page, titled as a reminder, and leaves the invoice's status alone. Slot 3
 * and the ZE flag tell PdfViewActivity which file to send.
 */
public class ZEPdfCreateActivity extends PdfCreateActivity {

	@Override
	protected void pdfErstellen() {
		// The title stands at x 400 in 24 pt, so the short form keeps it on the page.
		rechange = "Erinnerung";
		String name = "ZE Rechnung Nr " + String.valueOf(rechnungauswahl) + " - " + komplettdb.getKundenname(rechnungauswahl);
		if (write(name)) {
			try {
				if (speicherdb.updatePDFAktuell(rechnungauswahl) == 0) {
					speicherdb.setPDFAktuell(rechnungauswahl);
				}
				if (speicherdb.updateZE(true) == 0) {
					speicherdb.setZE(true);
				}
			}
			catch (Exception e) {
			}
			Toast.makeText(getApplicationContext(), "PDF wurde erfolgreich erstellt!\n" + path + "/\n" + name + ".pdf", Toast.LENGTH_LONG).show();
			openPdfIntent(path + "/" + name + ".pdf");
		}
		else {
			Toast.makeText(getApplicationContext(), "PDF wurde nicht erstellt!", Toast.LENGTH_LONG).show();
		}
	}
}
