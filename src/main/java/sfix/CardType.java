/*
 * Pairs each card kind with a display label and a "NAME:label" string. toStringValue returns
 * either half of that pair, toObject reverses the label lookup, and toList returns all pairs in
 * declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum CardType {
	CREDIT, CHECK, DEBIT;

	@Override
	public String toString() {

		if (this.equals(CREDIT)) {
			return "신용카드";
		} else if (this.equals(CHECK)) {
			return "체크카드";
		} else if (this.equals(DEBIT)) {
			return "직불카드";
		} else {
			return "";
		}
	}

	private String toKeyValue() {

		if (this.equals(CREDIT)) {
			return "CREDIT:신용카드";
		} else if (this.equals(CHECK)) {
			return "CHECK:체크카드";
		} else if (this.equals(DEBIT)) {
			return "DEBIT:직불카드";
		} else {
			return "";
		}
	}

	/**
	 * isreturn true returns the name and false returns the label, so toStringValue(CHECK, true) is
	 * "CHECK" and toStringValue(CHECK, false) is "체크카드".
	 */
	public static String toStringValue(CardType value, boolean isreturn) {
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
	 * This matches labels only, so toObject("직불카드") gives DEBIT, and any other text, including
	 * "DEBIT", gives null.
	 */
	public static CardType toObject(String value) {
		for (CardType oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (CardType oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
