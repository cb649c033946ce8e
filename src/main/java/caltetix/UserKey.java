package caltetix;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is used to validate and generate the user key.
 */
public class UserKey {

	/** The key value. */
	private String iValue = null;
	
	public static final String SUCCESSMSG = "Registration successful";
	
	private static final String KEYTEMPLATE = "???-???-???-???-???-???";
	/** Number of digits in a key. */
	private static final int NUMKEYDIGITS = 18;
	/** Number of digits taken from the square root, '.' being skipped. */
	private static final int NUMSQRTDIGITS = 9;
	/** Number of digits in the key number. */
	private static final int NUMKEYNUMDIGITS = 9;
	/** Minimum key value, the smallest nine digit number. */
	private static final long MINKEY = 100 * 1000 * 1000;  
	/** Maximum key value, the largest nine digit number. */
	private static final long MAXKEY = (1000 * 1000 * 1000) - 1;  
	private static final int MAXSAMEDIGITS = 2;  
	
	public static void main(String[] args) {
		int numKeys = Integer.parseInt(args[0]);
		
		// Specific digit position allocations.
		int[] numPos = new int[UserKey.NUMKEYNUMDIGITS];
		
		numPos[0] = 0;
		numPos[1] = 4;
		numPos[2] = 5;
		numPos[3] = 8;
		numPos[4] = 10;
		numPos[5] = 12;
		numPos[6] = 13;
		numPos[7] = 17;
		numPos[8] = 20;
		
		int[] sqrtPos = new int[UserKey.NUMSQRTDIGITS];
		
		sqrtPos[0] = 1;
		sqrtPos[1] = 2;
		sqrtPos[2] = 6;
		sqrtPos[3] = 9;
		sqrtPos[4] = 14;
		sqrtPos[5] = 16;
		sqrtPos[6] = 18;
		sqrtPos[7] = 21;
		sqrtPos[8] = 22;
		
		try {
			PrintWriter out = new PrintWriter(new FileWriter(args[1]));
			printKeyPos(out, numPos, sqrtPos);
			LinkedList keys = generateKeys(numKeys, numPos, sqrtPos);
			Iterator iter = keys.iterator();
			while (iter.hasNext()) {
				UserKey key = (UserKey)iter.next();
				out.println(key.getValue());
				if (!isKey(key.getValue(), numPos, sqrtPos)) {
					System.out.println(new StringBuffer("Error: : ").append(key.getValue()).toString());
				}
			}
			out.close();
		}
		catch (IOException xcp) {
			System.out.println(xcp);
		}
	}
	
	/**
	 * Print a string representation of the key positions.
	 * @param out  Output stream at which to write.
	 * @param numPos  The key number digit positions.
	 * @param sqrtPos  The square root digit positions.
	 */
	private static void printKeyPos(PrintWriter out, int[] numPos, int[] sqrtPos) {
		String pos = "";
		for (int i = 0; i < numPos.length; i++) {
			pos = new StringBuffer(pos).append(Integer.toString(numPos[i])).append("-").toString();
		}
		pos = pos.substring(0, pos.length() - 1);  // Remove last '-'
		out.println(new StringBuffer("Number positions: ").append(pos).toString());
		
		pos = "";
		for (int i = 0; i < sqrtPos.length; i++) {
			pos = new StringBuffer(pos).append(Integer.toString(sqrtPos[i])).append("-").toString();
		}
		pos = pos.substring(0, pos.length() - 1);  // Remove last '-'
		out.println(new StringBuffer("Sqrt positions: ").append(pos).toString());
	}
	
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return iValue;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		iValue = value;
	}
	
	/**
	 * Obtain the first NUMKEYNUMDIGITS digits of the specified number, skipping
	 * any periods.
	 * @param keyNum  The key number.
	 * @return  The non-period digits.
	 */
	private static char[] obtainKeyDigits(long keyNum) {
		String numStr = Long.toString(keyNum);
		char[] digits = new char[NUMKEYNUMDIGITS];
		for (int i = 0, j = 0; i < digits.length; j++) {
			if (numStr.charAt(j) != '.') {
				digits[i] = numStr.charAt(j);
				i++;
			}
		}
		return digits;
	}

	/**
	 * Obtain the first NUMSQRTDIGITS digits of the square root of the specified
	 * number, skipping the period.
	 * @param keyNum  The key number.
	 * @return  The square root non-period digits.
	 */
	private static char[] obtainSqrtDigits(long keyNum) {
		double sqrt = Math.sqrt(keyNum);
		String sqrtStr = Double.toString(sqrt);
		char[] digits = new char[NUMSQRTDIGITS];
		for (int i = 0, j = 0; i < digits.length; j++) {
			if (sqrtStr.charAt(j) != '.') {
				digits[i] = sqrtStr.charAt(j);
				i++;
			}
		}
		return digits;
	}

	/**
	 * Fill up the number digits in the key template.
	 * @param key  Key character template to fill.
	 * @param digits  The number digits.
	 * @param numPos  The key number digit positions.
	 */
	private static void fillKeyNumDigits(char[] key, char[] digits, int[] numPos) {
		for (int i = 0; i < numPos.length; i++) {
			key[numPos[i]] = digits[i];
		}
	}
	
	/**
	 * Fill up the square root digits in the key template.
	 * @param key  Key character template to fill.
	 * @param digits  The square root digits.
	 * @param sqrtPos  The square root digit positions.
	 */
	private static void fillSqrtDigits(char[] key, char[] digits, int[] sqrtPos) {
		for (int i = 0; i < sqrtPos.length; i++) {
			key[sqrtPos[i]] = digits[i];
		}
	}
	
	public static LinkedList generateKeys(int numKeys, int[] numPos, int[] sqrtPos) {
		LinkedList keys = new LinkedList();
		int numGen = 0;
		while (numGen < numKeys) {
			long keyNum = (long)(Math.random() * (double)(MAXKEY - MINKEY) + MINKEY); 
			char[] numDigits = obtainKeyDigits(keyNum);
			if (isValidNum(numDigits)) {
				char[] keyChars = KEYTEMPLATE.toCharArray();
				fillKeyNumDigits(keyChars, numDigits, numPos);
				char[] sqrtDigits = obtainSqrtDigits(keyNum);
				fillSqrtDigits(keyChars, sqrtDigits, sqrtPos);
				UserKey key = new UserKey();
				key.setValue(new String(keyChars));
				keys.add(key);
				numGen++;
			}
		}
		return keys;
	}
	
	public static boolean isKey(String value, int[] numPos, int[] sqrtPos) {
		boolean result = value.length() == KEYTEMPLATE.length();
		if (result) {
			char[] chars = value.toCharArray();
			long num = obtainKeyNum(chars, numPos);
			result = num > 0;
			if (result) {
				char[] valueSqrtDigits = retrieveSqrtDigits(chars, sqrtPos);
				char[] sqrtDigits = obtainSqrtDigits(num);
				for (int i = 0; i < sqrtDigits.length; i++) {
					if (sqrtDigits[i] != valueSqrtDigits[i]) {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
		
	/**
	 * Validate a numeric digit array.  This simply ensures no digit occurs more
	 * than MAXSAMEDIGITS times.
	 * @param digits  The digits to check.
	 * @return  true if valid, false if not.
	 */
	private static boolean isValidNum(char[] digits) {
		int[] charCounts = new int[10];
		for (int i = 0; i < digits.length; i++) {
			int index = (int)(digits[i] - '0');
			charCounts[index]++;
		}
		boolean valid = true;
		for (int i = 0; i < charCounts.length; i++) {
			if (charCounts[i] > MAXSAMEDIGITS) {
				valid = false;  // Too many digits hit
				break;
			}
		}
		return valid;
	}
		
	/**
	 * This will retrieve the numerical digits from a given character arrayed key
	 * @param value  The key value to retrieve.
	 * @param numPos  The key number digit positions.
	 * @return  The numerical value of the digits, -1 if invalid.
	 */
	private static long obtainKeyNum(char[] value, int[] numPos) {
		long result = -1;
		char[] keyNum = new char[NUMKEYNUMDIGITS];
		for (int i = 0; i < numPos.length; i++) {
			keyNum[i] = value[numPos[i]];
		}
		String num = new String(keyNum);
		try {
			result = Long.parseLong(num);
		}
		catch (NumberFormatException xcp) {  // Not a number, marked invalid
			result = -1;
		}
		return result;
	}

	/**
	 * Obtain the square root digits from the key.
	 * @param value  Key to obtain the square root digits from.
	 * @param sqrtPos  The square root digit positions.
	 * @return  The square root digits.
	 */
	private static char[] retrieveSqrtDigits(char[] value, int[] sqrtPos) {
		char[] sqrtDigits = new char[NUMSQRTDIGITS];
		for (int i = 0; i < sqrtPos.length; i++) {
			sqrtDigits[i] = value[sqrtPos[i]];
		}
		return sqrtDigits;
	}
	
}
