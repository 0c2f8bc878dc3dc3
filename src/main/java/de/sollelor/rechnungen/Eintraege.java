/*
 * Holds the company's master data: fifteen texts for name, owner, address, contact numbers, tax
 * numbers and bank details, plus an int id. The getters and setters store and return values
 * unchanged, with no checks, so any field may be null. toString joins the fifteen texts in a fixed
 * order for display and leaves out the id.
 */
package de.sollelor.rechnungen;

public class Eintraege {
	
	/**
	 * Not part of toString.
	 */
	private int id;
	
	/**
	 * Company and owner identity; the first two lines of toString.
	 */
	private String firmaname;
	private String firmainhabername;
	private String firmapostanschrift;
	/**
	 * Contact fields, printed in the order email, phone, fax, mobile.
	 */
	private String firmaemail;
	private String firmatelefon;
	private String firmafax;
	private String firmamobil;
	/**
	 * Tax number and VAT number, printed after the contact fields.
	 */
	private String firmasteuernr;	
	private String firmaustnr;
	/**
	 * Bank data in toString order: bank name, account holder, account number, bank code, IBAN,
	 * BIC; these are the last six lines.
	 */
	private String firmabankname;
	private String firmakontoinh;
	private String firmakontonr;
	private String firmakontoblz;	
	private String firmakontoiban;	
	private String firmakontobic;
	
	/**
	 * Plain accessors with no conversion or validation; a setter given null stores null.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFirmaname() {
		return firmaname;
	}
	public void setFirmaname(String firmaname) {
		this.firmaname = firmaname;
	}
	public String getFirmainhabername() {
		return firmainhabername;
	}
	public void setFirmainhabername(String firmainhabername) {
		this.firmainhabername = firmainhabername;
	}
	public String getFirmapostanschrift() {
		return firmapostanschrift;
	}
	public void setFirmapostanschrift(String firmapostanschrift) {
		this.firmapostanschrift = firmapostanschrift;
	}
	public String getFirmaemail() {
		return firmaemail;
	}
	public void setFirmaemail(String firmaemail) {
		this.firmaemail = firmaemail;
	}
	public String getFirmatelefon() {
		return firmatelefon;
	}
	public void setFirmatelefon(String firmatelefon) {
		this.firmatelefon = firmatelefon;
	}
	public String getFirmafax() {
		return firmafax;
	}
	public void setFirmafax(String firmafax) {
		this.firmafax = firmafax;
	}
	public String getFirmamobil() {
		return firmamobil;
	}
	public void setFirmamobil(String firmamobil) {
		this.firmamobil = firmamobil;
	}
	public String getFirmasteuernr() {
		return firmasteuernr;
	}
	public void setFirmasteuernr(String firmasteuernr) {
		this.firmasteuernr = firmasteuernr;
	}
	public String getFirmaustnr() {
		return firmaustnr;
	}
	public void setFirmaustnr(String firmaustnr) {
		this.firmaustnr = firmaustnr;
	}
	public String getFirmabankname() {
		return firmabankname;
	}
	public void setFirmabankname(String firmabankname) {
		this.firmabankname = firmabankname;
	}
	public String getFirmakontoinh() {
		return firmakontoinh;
	}
	public void setFirmakontoinh(String firmakontoinh) {
		this.firmakontoinh = firmakontoinh;
	}
	public String getFirmakontonr() {
		return firmakontonr;
	}
	public void setFirmakontonr(String firmakontonr) {
		this.firmakontonr = firmakontonr;
	}
	public String getFirmakontoblz() {
		return firmakontoblz;
	}
	public void setFirmakontoblz(String firmakontoblz) {
		this.firmakontoblz = firmakontoblz;
	}
	public String getFirmakontoiban() {
		return firmakontoiban;
	}
	public void setFirmakontoiban(String firmakontoiban) {
		this.firmakontoiban = firmakontoiban;
	}
	public String getFirmakontobic() {
		return firmakontobic;
	}
	public void setFirmakontobic(String firmakontobic) {
		this.firmakontobic = firmakontobic;
	}

	/**
	 * A null field prints as the text "null", and an empty one leaves its line blank. Example:
	 * only firmaname set to "X" gives "X" followed by fourteen lines reading null. There are 15
	 * lines unless a field itself contains line breaks.
	 */
	@Override
	public String toString() {
		// One field per line, starting with the name. The entered texts are arguments, never the
		// pattern, so a '%' in them is printed as it is.
		return String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s", firmaname, firmainhabername, firmapostanschrift, firmaemail, firmatelefon, firmafax, firmamobil, 
				firmasteuernr, firmaustnr, firmabankname, firmakontoinh, firmakontonr, firmakontoblz, 
				firmakontoiban, firmakontobic);
	}
		
}
