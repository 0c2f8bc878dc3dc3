/*
 * Holds one invoice with its customer address, an optional position table and a formatted total,
 * filled through its setters and fields. Values stay strings except the customer number, invoice
 * number, status and position count, which are ints. toString renders a multi-line summary with
 * the status translated into a label.
 */
package de.sollelor.rechnungen;

public class Komplettdatensatz {
//Protected Variablen der Klasse Komplettdatensatz
	protected boolean kundenstatus;
	protected int kundennummer;
	protected String kundefirmenname;
	protected String kundename;
	protected String kundeanschrift;
	protected String kundeplz;
	protected String kundestadt;
	protected String kundeland;
	
	protected int rechnungsnummer;
	/**
	 * Invoice workflow state: 1 Bearbeiten, 2 offer, 3 invoice created, 4 printed or sent and 5
	 * paid; any other value shows as "Anlegen".
	 */
	protected int rechnungstatus;
	/**
	 * The stored number of positions, which sets the row count of positionsdaten when the full
	 * record is loaded.
	 */
	protected int positionen;
	protected String rechnungsdatum;
	protected String lieferdatum;
	protected String rechnungfristen;
	protected String rechnunganmerkung;
	protected String rechnungsonstiges;
	protected int positionsnummer;
	protected String beschreibungstext;
	protected String menge;
	protected String nettoeinzelpreis;
	protected String umsatzsteuersatz;
	protected String bruttoeinzelpreis;
	/**
	 * A display string already formatted with two decimals, such as "1.224,50", not a number.
	 */
	protected String gesamtpreis;
	protected String positionspreis;
	/**
	 * One row per position with six strings in PosColumns order: description, quantity, net unit
	 * price, VAT rate, gross unit price and position total.
	 */
	protected String[][] positionsdaten;

//Methode zum Auswerten des Kundenstatus (Aktiv)
	public boolean getStatus(int sqlitedbfeld){
		// Interprets a raw customer status field, where only 1 means active; the result is both
		// returned and kept in kundenstatus. This overload is separate from the no-argument
		// getStatus, which returns the invoice status.
		if (sqlitedbfeld == 1){
			kundenstatus = true;
			return true;
		}
		else {
			kundenstatus = false;
			return false;
		}
	}

// Kundendaten-SET-Methoden	
	public void setKundennummer(int id){
		kundennummer = id;
	}

	public void setFirmenname(String name){
		kundefirmenname = name;
	}
	
	public void setName(String name){
		kundename = name;
	}
		
	public void setAnschrift(String name){
		kundeanschrift = name;
	}
	
	public void setPLZ(String name){
		kundeplz = name;
	}
	
	public void setStadt(String name){
		kundestadt = name;
	}
	
	public void setLand(String name){
		kundeland = name;
	}

// Rechnungsdaten-SET-Methoden		
	public void setRechnungsnummer(int id){
		rechnungsnummer = id;
	}
	
	public void setStatus(int id){
		// Stores the invoice status, not the customer flag handled by getStatus(int).
		rechnungstatus = id;
	}
	
	public void setPositionen(int id){
		positionen = id;
	}
	
	public void setRechdatum(String datum){
		rechnungsdatum = datum;
	}
	
	public void setLiefdatum(String datum){
		lieferdatum = datum;
	}
	
	public void setFristen(String name){
		rechnungfristen = name;
	}
	
	public void setAnmerkungen(String name){
		rechnunganmerkung = name;
	}
	
	public void setSonstiges(String name){
		rechnungsonstiges = name;
	}

// Positionsdaten-SET-Methoden		
	public void setPositionsnummer(int id){
		positionsnummer = id;
	}
	
	public void setBeschreibung(String beschreibung){
		beschreibungstext = beschreibung;
	}
	
	public void setMenge(String zahl){
		menge = zahl;
	}

	public void setNettoEP(String preis){
		nettoeinzelpreis = preis;
	}
	
	public void setUST(String faktor){
		umsatzsteuersatz = faktor;
	}

	public void setBruttoEP(String preis){
		bruttoeinzelpreis = preis;
	}

	public void setGesamtPP(String preis){
		positionspreis = preis;
	}

	public void setGesamtpreis(String preis){
		gesamtpreis = preis;
	}

// Kundendaten-GET-Methoden		
	public int getKundennummer(){
		return kundennummer;
	}
	
	public String getFirmenname(){
		return kundefirmenname;
	}

	public String getName(){
		return kundename;
	}

	public String getAnschrift(){
		return kundeanschrift;
	}

	public String getPLZ(){
		return kundeplz;
	}

	public String getStadt(){
		return kundestadt;
	}

	public String getLand(){
		return kundeland;
	}

// Rechnungsdaten-GET-Methoden	
	public int getRechnungsnummer(){
		return rechnungsnummer;
	}
	
	public int getStatus(){
		return rechnungstatus;
	}
	
	public int getPositionen(){
		return positionen;
	}
	
	public String getRechdatum(){
		return rechnungsdatum;
	}
	
	public String getLiefdatum(){
		return lieferdatum;
	}

	public String getFristen(){
		return rechnungfristen;
	}

	public String getAnmerkungen(){
		return rechnunganmerkung;
	}

	public String getSonstiges(){
		return rechnungsonstiges;
	}

//Positionsdaten-GET-Methoden	
	
	public int getPositionsnummer(){
		return positionsnummer;
	}
	
	public String getBeschreibung(){
		return beschreibungstext;
	}
	
	public String getMenge(){
		return menge;
	}
	
	public String getNettoEP(){
		return nettoeinzelpreis;
	}
	
	public String getUST(){
		return umsatzsteuersatz;
	}
	
	public String getBruttoEP(){
		return bruttoeinzelpreis;
	}
	
	public String getGesamtPP(){
		return positionspreis;
	}
	
	public String getGesamtpreis(){
		return gesamtpreis;
	}

	
//Textausgabe des Datensatzes
	@Override
	public String toString() {
		String rechnr = String.valueOf(rechnungsnummer);
		String kundnr = String.valueOf(kundennummer);
		String status;

//Rechnungsstatus (Buchhaltung)
		switch (rechnungstatus){
		// Maps the stored invoice status to its German label; 0, the int default for a record
		// never given a status, falls through to "Anlegen".
		case 1:
			status = "Bearbeiten";
			break;
		case 2:
			status = "Angebot erstellt";
			break;
		case 3:
			status = "Rechnung erstellt";
			break;
		case 4:
			status = "Gedruckt bzw. Verschickt";
			break;
		case 5:
			status = "Bezahlt";
			break;
		default:
			status = "Anlegen";			
		}
		
		// Each field after the first starts on a new line indented by one space.
		return String.format("Rechnungsnr: %s\n Rechnungsdatum: %s\n Kundennr: %s\n %s\n Gesamtsumme: %s\n STATUS: %s", rechnr, rechnungsdatum, kundnr, kundename, gesamtpreis, status);
	}
}
