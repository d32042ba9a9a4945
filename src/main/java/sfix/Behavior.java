/*
 * Pairs each behavior constant with a display label and a "NAME:label" string; toStringValue
 * splits that pair, toObject looks a constant up by label, and toList returns every pair in
 * declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum Behavior {
	REGISTRATION, CHANGE, TERMINATION;

	@Override
	public String toString() {

		if (this.equals(REGISTRATION)) {
			return "등록";
		} else if (this.equals(CHANGE)) {
			return "수정";
		} else if (this.equals(TERMINATION)) {
			return "해지";
		} else {
			return "";
		}
	}

	String toKeyValue() {
		if (this.equals(REGISTRATION)) {
			return "REGISTRATION:등록";
		} else if (this.equals(CHANGE)) {
			return "CHANGE:수정";
		} else if (this.equals(TERMINATION)) {
			return "TERMINATION:해지";
		} else {
			return "";
		}
	}

	/**
	 * Here isreturn true picks part 0, the constant name, and false picks part 1, the label, so
	 * toStringValue(CHANGE, true) is "CHANGE" and toStringValue(CHANGE, false) is "수정".
	 */
	public static String toStringValue(Behavior value, boolean isreturn) {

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
	 * This matches against the label, not the constant name, so toObject("수정") gives CHANGE, while
	 * "CHANGE", unknown text or null gives null.
	 */
	public static Behavior toObject(String value) {

		for (Behavior oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (Behavior oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
