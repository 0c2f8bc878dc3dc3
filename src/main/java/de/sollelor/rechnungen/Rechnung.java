/*
 * Holds the header data of one invoice: its number, the customer number, a status code, a
 * positionen count and free text for dates, deadlines, remarks and other notes. The fields are
 * protected, so same-package classes can reach them directly. toString gives a short multi-line
 * summary of number, customer number and date.
 */
package de.sollelor.rechnungen;

public class Rechnung {

	protected int rechnungsnummer;
	protected int kundennummer;
	
	protected int status;
	protected int positionen;
	protected String rechnungsdatum;
	protected String lieferdatum;
	protected String rechnungfristen;
	protected String rechnunganmerkung;
	protected String rechnungsonstiges;
	
	public Rechnung() 
	{
	}
	
	public void setRechnungsnummer(int rechnungsnummer)
	{
		this.rechnungsnummer = rechnungsnummer;
	}
	
	public int getRechnungsnummer()
	{
		return rechnungsnummer;
	}
	
	public void setKundennummer(int kundennummer)
	{
		this.kundennummer = kundennummer;
	}
	
	public int getKundennummer()
	{
		return kundennummer;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public int getStatus()
	{
		return status;
	}
	public void setPositionen(int positionen)
	{
		this.positionen = positionen;
	}
	
	public int getPositionen()
	{
		return positionen;
	}
	
	public void setRechdatum(String rechdatum)
	{
		this.rechnungsdatum = rechdatum;
	}
	
	public String getRechdatum()
	{
		return rechnungsdatum;
	}
	
	public void setLiefdatum(String liefdatum)
	{
		this.lieferdatum = liefdatum;
	}
	
	public String getLiefdatum()
	{
		return lieferdatum;
	}
	
	public void setFristen(String fristen)
	{
		this.rechnungfristen = fristen;
	}
	
	public String getFristen()
	{
		return rechnungfristen;
	}
	
	public void setAnmerkungen(String anmerkungen)
	{
		this.rechnunganmerkung = anmerkungen;
	}
	
	public String getAnmerkungen()
	{
		return rechnunganmerkung;
	}
	

	public void setSonstiges(String sonstiges)
	{
		this.rechnungsonstiges = sonstiges;
	}
	
	public String getSonstiges()
	{
		return rechnungsonstiges;
	}
	
	
	@Override
	public String toString() {
				
		// kundenname is set to an empty string here, so the last line of the result carries only
		// its leading space; with number 12 and customer 3 the first line reads "Rechnungsnr: 12
		// ... Kundennr: 3".
		String kundenname = "";
		 String rechnungsnr = String.valueOf (rechnungsnummer);
		 String kundennr = String.valueOf(kundennummer);
		return String.format("Rechnungsnr: %s ... Kundennr: %s\n Datum: %s\n %s", rechnungsnr,kundennr, rechnungsdatum, kundenname);
	}
	
}
