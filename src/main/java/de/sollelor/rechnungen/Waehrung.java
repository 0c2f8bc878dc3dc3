/*
 * Maps a position number to a three-letter ISO 4217 currency code: positions 0 to 46 each give a
 * distinct code, and any other number, negatives included, falls back to EUR. getWaehrungskuerzel
 * reads no field, so the result depends only on its argument.
 */
package de.sollelor.rechnungen;

public class Waehrung {
	
		protected int waehrungsnummer;
		
		/**
		 * The number is only a position in this switch and carries no meaning of its own, so
		 * inserting or reordering cases changes which code any number chosen earlier yields. For
		 * example, 13 gives EUR, 44 gives USD and 46 gives ZAR.
		 */
		public String getWaehrungskuerzel(int itemnummer) {
			String waehrungskuerzel;
			
			switch (itemnummer) {
				
				case 0:
				waehrungskuerzel = "AUD";
				break;
				case 1:
				waehrungskuerzel = "AED";
				break;
				case 2:
				waehrungskuerzel = "BOB";
				break;
				case 3:
				waehrungskuerzel = "BRL";
				break;
				case 4:
				waehrungskuerzel = "BGN";
				break;
				case 5:
				waehrungskuerzel = "CAD";
				break;
				case 6:
				waehrungskuerzel = "CHF";
				break;
				case 7:
				waehrungskuerzel = "CLP";
				break;
				case 8:
				waehrungskuerzel = "COP";
				break;
				case 9:
				waehrungskuerzel = "CRC";
				break;
				case 10:
				waehrungskuerzel = "CZK";
				break;
				case 11:
				waehrungskuerzel = "DKK";
				break;
				case 12:
				waehrungskuerzel = "EGP";
				break;
				case 13:
				waehrungskuerzel = "EUR";
				break;
				case 14:
				waehrungskuerzel = "GBP";
				break;
				case 15:
				waehrungskuerzel = "HKD";
				break;
				case 16:
				waehrungskuerzel = "HUF";
				break;
				case 17:
				waehrungskuerzel = "INR";
				break;
				case 18:
				waehrungskuerzel = "IDR";
				break;
				case 19:
				waehrungskuerzel = "ILS";
				break;
				case 20:
				waehrungskuerzel = "JPY";
				break;
				case 21:
				waehrungskuerzel = "KRW";
				break;
				case 22:
				waehrungskuerzel = "KZT";
				break;
				case 23:
				waehrungskuerzel = "LBP";
				break;
				case 24:
				waehrungskuerzel = "MAD";
				break;
				case 25:
				waehrungskuerzel = "MYR";
				break;
				case 26:
				waehrungskuerzel = "MXN";
				break;
				case 27:
				waehrungskuerzel = "NZD";
				break;
				case 28:
				waehrungskuerzel = "NGN";
				break;
				case 29:
				waehrungskuerzel = "NOK";
				break;
				case 30:
				waehrungskuerzel = "PEN";
				break;
				case 31:
				waehrungskuerzel = "PHP";
				break;
				case 32:
				waehrungskuerzel = "PKR";
				break;
				case 33:
				waehrungskuerzel = "PLN";
				break;
				case 34:
				waehrungskuerzel = "QAR";
				break;
				case 35:
				waehrungskuerzel = "RON";
				break;
				case 36:
				waehrungskuerzel = "RUB";
				break;
				case 37:
				waehrungskuerzel = "SAR";
				break;
				case 38:
				waehrungskuerzel = "SEK";
				break;
				case 39:
				waehrungskuerzel = "SGD";
				break;
				case 40:
				waehrungskuerzel = "THB";
				break;
				case 41:
				waehrungskuerzel = "TRY";
				break;
				case 42:
				waehrungskuerzel = "TWD";
				break;
				case 43:
				waehrungskuerzel = "UAH";
				break;
				case 44:
				waehrungskuerzel = "USD";
				break;
				case 45:
				waehrungskuerzel = "VND";
				break;
				case 46:
				waehrungskuerzel = "ZAR";
				break;
				// Out-of-range numbers such as 47 or -1 return EUR, the same code as case 13, so
				// the result alone cannot tell a valid 13 from an unmatched number.
				default:
				waehrungskuerzel = "EUR";
				break;
				
			}
			
			return waehrungskuerzel;
			
		}

}
