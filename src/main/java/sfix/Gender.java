/*
 * Pairs each gender constant with a number, a display label and a "NAME:label" string.
 * toStringValue returns either half of the pair, toObject finds a constant by label, and toList
 * returns both pairs.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum Gender {
	/**
	 * The constructor stores the numbers given here in value: MAN has 1 and WOMAN has 2.
	 */
	MAN(1), WOMAN(2);

	private int value;

	private Gender(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (this.equals(MAN)) {
			return "남자";
		} else if (this.equals(WOMAN)) {
			return "여자";
		} else {
			return "";
		}
	}

	private String toKeyValue() {
		if (this.equals(MAN)) {
			return "MAN:남자";
		} else if (this.equals(WOMAN)) {
			return "WOMAN:여자";
		} else {
			return "";
		}
	}

	/**
	 * isreturn true gives the name and false gives the label, so toStringValue(WOMAN, true) is
	 * "WOMAN" and toStringValue(WOMAN, false) is "여자".
	 */
	public static String toStringValue(Gender value, boolean isreturn) {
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
	 * This matches labels, so toObject("남자") gives MAN, while "MAN" gives null.
	 */
	public static Gender toObject(String value) {
		for (Gender oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (Gender oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
