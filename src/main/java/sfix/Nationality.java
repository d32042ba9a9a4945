package sfix;

import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE carries 1 and FOREIGN 2. The labels, not these codes, drive toString, toObject and
 * toList.
 */
public enum Nationality {
	NATIVE(1), FOREIGN(2);

	private int value;

	private Nationality(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (this.equals(NATIVE)) {
			return "내국인";
		} else if (this.equals(FOREIGN)) {
			return "외국인";
		} else {
			return "";
		}
	}

	private String toKeyValue() {
		if (this.equals(NATIVE)) {
			return "NATIVE:내국인";
		} else if (this.equals(FOREIGN)) {
			return "FOREIGN:외국인";
		} else {
			return "";
		}
	}

	/**
	 * True yields the constant name and false the label. For example, FOREIGN gives "FOREIGN" or
	 * "외국인".
	 */
	public static String toStringValue(Nationality value, boolean isreturn) {

		String returnString = "";
		String[] splitString = null;
		int returnNo = 0;
		if (!isreturn)
			returnNo = 1;

		returnString = value.toKeyValue();
		if (!"".equals(returnString)) {
			splitString = returnString.split(":");
		}

		return splitString[returnNo];
	}

	/**
	 * Matches on label only: "내국인" returns NATIVE and anything else, including null, returns null.
	 */
	public static Nationality toObject(String value) {
		for (Nationality oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (Nationality oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
