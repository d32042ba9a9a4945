package sfix;

import java.util.ArrayList;
import java.util.List;

/**
 * Organization codes as written in reports. A constant's name is "A" followed by its code, so
 * valueOf("A" + code) finds it; toString gives the code itself.
 */
public enum OrganizationCodeType {
	A4640, A1001, AG999;

	@Override
	public String toString() {
		if (this.equals(A4640)) {
			return "4640";
		} else if (this.equals(A1001)) {
			return "1001";
		} else if (this.equals(AG999)) {
			return "G999";
		} else {
			return "";
		}
	}

	private String toKeyValue() {
		if (this.equals(A4640)) {
			return "A4640:4640";
		} else if (this.equals(A1001)) {
			return "A1001:1001";
		} else if (this.equals(AG999)) {
			return "AG999:G999";
		} else {
			return "";
		}
	}

	/**
	 * True returns the constant name and false the code. For example, A4640 gives "A4640" or
	 * "4640".
	 */
	public static String toStringValue(OrganizationCodeType value, boolean isreturn) {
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
	 * Matches the code, so "4640" returns A4640 while "A4640" or null returns null.
	 */
	public static OrganizationCodeType toObject(String value) {
		for (OrganizationCodeType oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (OrganizationCodeType oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
