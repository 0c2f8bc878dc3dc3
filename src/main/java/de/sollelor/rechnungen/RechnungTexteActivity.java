/*
 * Edits three optional text blocks of the selected invoice (deadlines, remarks, other), each
 * enabled by its checkbox. When the parent's modus is set, onCreate loads the stored invoice and
 * checks a box only for non-empty text; otherwise the boxes start checked, the third only when tax
 * is set. onPause copies each checked text, or an empty string, into the parent
 * RechnungenActivity. In modus it also writes the texts back to the stored invoice.
 */
package de.sollelor.rechnungen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import de.sollelor.rechnlite.R;

public class RechnungTexteActivity extends Activity{
	// Layout
	private EditText eTfristen;
	private EditText eTanmerkungen;
	private EditText eTsonstiges;
	private CheckBox cBfristen;
	private CheckBox cBanmerkungen;
	private CheckBox cBsonstiges;
	// Datenbanken
	private RechnungDataSource rechnungdb;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();
		setContentView(R.layout.rechnungtexte);
		findViewById();
		rechnungdb = new RechnungDataSource(this);
		
		if(rechnungen.modus){
			Rechnung rechnung = new Rechnung();
			try{
				rechnung = rechnungdb.getEntry(rechnungen.rechnungauswahl);	
			}catch(Exception ex){
				Toast toast = Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG);	
				toast.show();
			}// END TRY

			// A missing field is filled with the layout's current text, so a null from the
			// database shows as the layout default.
			if(rechnung.rechnungfristen==null){
				rechnung.rechnungfristen = eTfristen.getText().toString();
			}// END IF
			if(rechnung.rechnunganmerkung==null){
				rechnung.rechnunganmerkung = eTanmerkungen.getText().toString();
			}// END IF
			if(rechnung.rechnungsonstiges==null){
				// Without tax a missing third text becomes empty, and its checkbox stays unchecked
				// below.
				if(rechnungen.tax){
					rechnung.rechnungsonstiges = eTsonstiges.getText().toString();
				}else{
					rechnung.rechnungsonstiges = "";
				}// END IF
			}// END IF

			if(rechnung.rechnungfristen.isEmpty()){
				cBfristen.setChecked(false);
				rechnungen.fristen = "";
			}else{
				cBfristen.setChecked(true);
				rechnungen.fristen = rechnung.rechnungfristen;
				eTfristen.setText(rechnungen.fristen);
			}// END IF

			if(rechnung.rechnunganmerkung.isEmpty()){
				cBanmerkungen.setChecked(false);
				rechnungen.anmerkungen = "";
			}else{
				cBanmerkungen.setChecked(true);
				rechnungen.anmerkungen = rechnung.rechnunganmerkung;
				eTanmerkungen.setText(rechnungen.anmerkungen);
			}// END IF

			if(rechnung.rechnungsonstiges.isEmpty()){
				cBsonstiges.setChecked(false);
				rechnungen.sonstiges = "";
			}else{
				cBsonstiges.setChecked(true);
				rechnungen.sonstiges = rechnung.rechnungsonstiges;
				eTsonstiges.setText(rechnungen.sonstiges);
			}// END IF
		}else{
			cBfristen.setChecked(true);
			cBanmerkungen.setChecked(true);
			
			if(rechnungen.tax){
				cBsonstiges.setChecked(true);
			}// END IF
		}// END IF
	}// END onCre

	@Override
	public void onPause(){
		super.onPause();
		findViewById();
		RechnungenActivity rechnungen = (RechnungenActivity) getParent();

		if(cBfristen.isChecked()){
			rechnungen.fristen = eTfristen.getText().toString();
		}else{
			rechnungen.fristen = "";
		}// END IF

		if(cBanmerkungen.isChecked()){
			rechnungen.anmerkungen = eTanmerkungen.getText().toString();
		}else{
			rechnungen.anmerkungen = "";
		}// END IF

		if(cBsonstiges.isChecked()){
			rechnungen.sonstiges = eTsonstiges.getText().toString();
		}else{
			rechnungen.sonstiges = "";
		}// END IF

		// The invoice is rewritten with the three new texts; number, customer, dates, status and
		// position count are copied from the stored record.
		if(rechnungen.modus){
			Rechnung rechnung = new Rechnung();
			Rechnung rechnungholen = new Rechnung();
			rechnungholen = rechnungdb.getEntry(rechnungen.rechnungauswahl);
			rechnung.rechnungsnummer = rechnungen.rechnungauswahl;
			rechnung.kundennummer = rechnungholen.kundennummer;
			rechnung.rechnungsdatum = rechnungholen.rechnungsdatum;
			rechnung.lieferdatum = rechnungholen.lieferdatum;
			rechnung.rechnungfristen = rechnungen.fristen;
			rechnung.rechnunganmerkung = rechnungen.anmerkungen;
			rechnung.rechnungsonstiges = rechnungen.sonstiges;
			rechnung.status = rechnungholen.status;
			rechnung.positionen = rechnungholen.positionen ;

			try{
				rechnungdb.updateEntry(rechnungen.rechnungauswahl, rechnung);
			}catch(Exception ex){
				Toast toast = Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG);	
				toast.show();
			}// END TRY
		}// END IF
	}// END PAUSE

	/**
	 * Overload without parameters; the calls inside resolve to Activity's findViewById(int).
	 */
	public void findViewById() {
		// EditText
		eTfristen = (EditText) findViewById(R.id.eTfristen);
		eTanmerkungen = (EditText) findViewById(R.id.eTanmerkungen);
		eTsonstiges = (EditText) findViewById(R.id.eTsonstiges);
		// CheckBox
		cBfristen = (CheckBox) findViewById(R.id.cBfristen);
		cBanmerkungen = (CheckBox) findViewById(R.id.cBanmerkungen);
		cBsonstiges = (CheckBox) findViewById(R.id.cBsonstiges);
	}// END VIEWBYID

}// END ACTIVITY
