/*
 * Holds one invoice line: its row id, the invoice number it belongs to, a description, and
 * quantity, net price, tax rate, gross price and line total. The amounts are kept as formatted
 * text, not numbers. The fields are protected, so PositionenDataSource in the same package reads
 * and writes them directly as well as through the setters.
 */
package de.sollelor.rechnungen;

public class Position {
	protected int positionsnummer;
	protected int rechnungsnummer;
	protected String beschreibungstext;
	/**
	 * Stored as text in the format PositionenDataSource parses, with dots as thousands separators
	 * and a comma as the decimal mark.
	 */
	protected String menge;
	protected String nettoeinzelpreis;
	protected String umsatzsteuersatz;
	protected String bruttoeinzelpreis;
	protected String gesamtpreis;
	
	
	


	public Position() 
	{
		
	}
	
	public void setPositionsnummer(int Positionsnummer)
	{
		this.positionsnummer = Positionsnummer;
	}
	
	public int getPositionsnummer()
	{
		return positionsnummer;
	}

	public void setRechnungsnummer(int rechnungsnummer)
	{
		this.rechnungsnummer = rechnungsnummer;
	}
	
	public int getRechnungsnummer()
	{
		return rechnungsnummer;
	}
	
	public void setBeschreibung(String beschreibung)
	{
		this.beschreibungstext = beschreibung;
	}
	
	public String getBeschreibung()
	{
		return beschreibungstext;
	}
	
	public void setMenge(String menge)
	{
		this.menge = menge;
	}
	
	public String getMenge()
	{
		return menge;
	}
	public void setNettoEP(String nettoeinzelpreis)
	{
		this.nettoeinzelpreis = nettoeinzelpreis;
	}
	
	public String getNettoEP()
	{
		return nettoeinzelpreis;
	}
	public void setUST(String umsatzsteuersatz)
	{
		this.umsatzsteuersatz = umsatzsteuersatz;
	}
	
	public String getUST()
	{
		return umsatzsteuersatz;
	}
	
	public void setBruttoEP(String bruttoeinzelpreis)
	{
		this.bruttoeinzelpreis = bruttoeinzelpreis;
	}
	
	public String getBruttoEP()
	{
		return bruttoeinzelpreis;
	}
	
	public void setGesamtPP(String gesamtpreis)
	{
		this.gesamtpreis = gesamtpreis;
	}
	
	public String getGesamtPP()
	{
		return gesamtpreis;
	}

	@Override
	public String toString() {
				
		// The percent sign is passed as an argument because a bare % in the format string would be
		// read as a format specifier, so the output reads e.g. "+19 % Steuer".
		String prozentText = "%";
		
		return String.format("%s\n Menge: %s x %s (netto)\n +%s %s Steuer ... %s (brutto)\n Positionssumme: %s (brutto)", beschreibungstext, menge, nettoeinzelpreis, umsatzsteuersatz, prozentText, bruttoeinzelpreis, gesamtpreis);
	}
	
}
