/*
 * Holds one customer record (number, company, contact name, street, postal code, city, country,
 * status flag) with plain accessors, plus two lookups that translate between a list position 0–23
 * and a "code - name" country label. konvLand and rekonvLand are inverses over the same 24
 * entries, so an index converted to a label and back returns the same index, and any other index
 * or label falls back to Germany at index 11. toString renders a short multi-line address block
 * from some of the fields.
 */
package de.sollelor.rechnungen;

public class Kunde
{
	protected int kundennummer;
	
	protected String kundefirmenname;

	protected String kundename;

	protected String kundeanschrift;

	protected String kundeplz;

	protected String kundestadt;

	protected String kundeland;

	/**
	 * In this class it is written only by getStatus.
	 */
	protected boolean status;
	
	/**
	 * Maps an integer code to a boolean, stores it in the status field and returns it. Only 1
	 * yields true, so 0, 2 or -1 all yield false. The local variable shadows the field, so each
	 * branch has to set the field explicitly.
	 */
	public boolean getStatus(int intstatus)
	{
		boolean status = true;
		
		if (intstatus == 1)
		{
			this.status = true;
		}
		else
		{
			this.status = false;
			status = false;
		}
		
		return status;
	}

	/**
	 * Positions outside 0–23, such as -1 or 24, get the German label, the same as position 11.
	 * Keep the case order in step with rekonvLand, or a round trip will land on the wrong country.
	 */
	public String konvLand(int itemnummer)
	{
		String land;

		switch (itemnummer)
		{
			// Afganistan
			case 0 :
				land = "AF - Afganistan";
				break;
			// Ägypten
			case 1 :
				land = "EG - Ägypten";
			break;
			// Albanien
			case 2 :
				land = "AL - Albanien";
				break;
			// Algerien
			case 3 :
				land = "DZ - Algerien";
				break;
			// Andorra
			case 4 :
				land = "AD - Andorra";
				break;
			// Angola
			case 5 :
				land = "AO - Angola";
				break;
			// Argentinien
			case 6 :
				land = "AR - Argentinien";
				break;
			// Armenien
			case 7 :
				land = "AM - Armenien";
				break;
			// Australien
			case 8 :
				land = "AU - Australien";
				break;
			// BY - Belarus (Weissrussland)
			case 9 :
				land = "BY - Belarus (Weissrussland)";
				break;
			// Belgien
			case 10 :
				land = "BE - Belgien";
				break;
			// Deutschland
			case 11 :
				land = "DE - Deutschland";
				break;
			// GB - Grossbritannien und Nordirland
			case 12 :
				land = "GB - Grossbritannien und Nordirland";
				break;
			// Italien
			case 13 :
				land = "IT - Italien";
				break;
			// Kroatien
			case 14 :
				land = "HR - Kroatien";
				break;
			// Niederlande
			case 15 :
				land = "NL - Niederlande";
				break;
			// Österreich
			case 16 :
				land = "AT - Österreich";
				break;
			// Polen
			case 17 :
				land = "PL - Polen";
				break;
			// Schweiz
			case 18 :
				land = "CH - Schweiz";
				break;
			// Singapur
			case 19 :
				land = "SG - Singapur";
				break;
			// Spanien
			case 20 :
				land = "ES - Spanien";
				break;
			// Tschechische Republik
			case 21 :
				land = "CZ - Tschechische Republik";
				break;
			// Ukraine
			case 22 :
				land = "UA - Ukraine";
				break;
			// Vereinigte Staaten von Amerika
			case 23 :
				land = "US - Vereinigte Staaten von Amerika";
				break;
			// Default Wert Deutschland, wenn keiner im Comboboxmenü gewählt wurde
			default :
				land = "DE - Deutschland";
				break;
		}

		return land;
	}
	
	public int rekonvLand(String land)
	{
		// Starting at Germany means an unmatched label maps to 11, for example "FR - Frankreich"
		// or a known label with different spacing. Each match is exact and case-sensitive, and a
		// null argument throws NullPointerException at the first equals call.
		int itemnummer = 11;
		
		// Afganistan
		if (land.equals("AF - Afganistan")) itemnummer = 0;
		// Ägypten
		if (land.equals("EG - Ägypten")) itemnummer = 1;
		// Albanien
		if (land.equals("AL - Albanien")) itemnummer = 2;
		// Algerien
		if (land.equals("DZ - Algerien")) itemnummer = 3;
		// Andorra
		if (land.equals("AD - Andorra")) itemnummer = 4;
		// Angola
		if (land.equals("AO - Angola")) itemnummer = 5;
		// Argentinien
		if (land.equals("AR - Argentinien")) itemnummer = 6;
		// Armenien
		if (land.equals("AM - Armenien")) itemnummer = 7;
		// Australien
		if (land.equals("AU - Australien")) itemnummer = 8;
		// BY - Belarus (Weissrussland)
		if (land.equals("BY - Belarus (Weissrussland)")) itemnummer = 9;
		// Belgien
		if (land.equals("BE - Belgien")) itemnummer = 10;
		// Deutschland
		if (land.equals("DE - Deutschland")) itemnummer = 11;
		// GB - Grossbritannien und Nordirland
		if (land.equals("GB - Grossbritannien und Nordirland")) itemnummer = 12;
		// Italien
		if (land.equals("IT - Italien")) itemnummer = 13;
		// Kroatien
		if (land.equals("HR - Kroatien")) itemnummer = 14;
		// Niederlande
		if (land.equals("NL - Niederlande")) itemnummer = 15;
		// Österreich
		if (land.equals("AT - Österreich")) itemnummer = 16;
		// Polen
		if (land.equals("PL - Polen")) itemnummer = 17;
		// Schweiz
		if (land.equals("CH - Schweiz")) itemnummer = 18;
		// Singapur
		if (land.equals("SG - Singapur")) itemnummer = 19;
		// Spanien
		if (land.equals("ES - Spanien")) itemnummer = 20;
		// Tschechische Republik
		if (land.equals("CZ - Tschechische Republik")) itemnummer = 21;
		// Ukraine
		if (land.equals("UA - Ukraine")) itemnummer = 22;
		// Vereinigte Staaten von Amerika
		if (land.equals("US - Vereinigte Staaten von Amerika")) itemnummer = 23;
		
		// Every check runs even after a match. Because the labels are distinct, at most one of
		// them changes the starting value.
		return itemnummer;
	}

	/**
	 * These setters store the value as given, with no range, null or format checks.
	 */
	public void setKundennummer(int id)
	{
		kundennummer = id;
	}
	
	public int getKundennummer()
	{
		return kundennummer;
	}
	
	public void setFirmenname(String name)
	{
		kundefirmenname = name;
	}

	public String getFirmenname()
	{
		return kundefirmenname;
	}

	public void setName(String name)
	{
		kundename = name;
	}

	public String getName()
	{
		return kundename;
	}

	public void setAnschrift(String name)
	{
		kundeanschrift = name;
	}

	public String getAnschrift()
	{
		return kundeanschrift;
	}

	public void setPLZ(String name)
	{
		kundeplz = name;
	}

	public String getPLZ()
	{
		return kundeplz;
	}

	public void setStadt(String name)
	{
		kundestadt = name;
	}

	public String getStadt()
	{
		return kundestadt;
	}

	public void setLand(String name)
	{
		kundeland = name;
	}

	public String getLand()
	{
		return kundeland;
	}
	
	  /**
	   * Builds the name, then an indented "Kundennummer: n" line, the street line, and "PLZ city".
	   * For example, name "Meier", number 7, "Hauptstr. 1", "10115" and "Berlin" give "Meier\n
	   * Kundennummer: 7\n  Hauptstr. 1\n  10115 Berlin". Company name, country and status are left
	   * out, and null fields print as "null".
	   */
	  public String toString()
	  {
		return  String.format("%s\n  %s: %d\n  %s\n  %s %s",
				                
                              this.kundename, 
                              "Kundennummer",
                              this.kundennummer,
                              this.kundeanschrift, 
                              this.kundeplz, 
                              this.kundestadt                              
                              );
	  }
}
