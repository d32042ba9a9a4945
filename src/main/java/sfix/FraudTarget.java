/*
 * Pairs each target sector with a number, a display label and a "NAME:label" string. toStringValue
 * returns either half of the pair, toObject finds a constant by label, and toList gathers all
 * pairs in declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum FraudTarget {
	/**
	 * Each constant passes a number from 1 to 6, in declaration order, to the constructor, which
	 * stores it in value.
	 */
	BANK(1), INVEST(2), INSURANCE(3), ORDINARY(4), ETC(5), RELATED_ORGANIZATION(6);

	private int value;

	private FraudTarget(int value) {
		this.value = value;
	}

	@Override
	public String toString() {

		if (this.equals(BANK)) {
			return "은행";
		} else if (this.equals(INVEST)) {
			return "금융투자";
		} else if (this.equals(INSURANCE)) {
			return "보험";
		} else if (this.equals(ORDINARY)) {
			return "중소서민";
		} else if (this.equals(ETC)) {
			return "기타";
		} else if (this.equals(RELATED_ORGANIZATION)) {
			return "유관기관";
		} else {
			return "";
		}
	}

	private String toKeyValue() {

		if (this.equals(BANK)) {
			return "BANK:은행";
		} else if (this.equals(INVEST)) {
			return "INVEST:금융투자";
		} else if (this.equals(INSURANCE)) {
			return "INSURANCE:보험";
		} else if (this.equals(ORDINARY)) {
			return "ORDINARY:중소서민";
		} else if (this.equals(ETC)) {
			return "ETC:기타";
		} else if (this.equals(RELATED_ORGANIZATION)) {
			return "RELATED_ORGANIZATION:유관기관";
		} else {
			return "";
		}
	}

	/**
	 * Names with underscores survive the split intact, so toStringValue(RELATED_ORGANIZATION,
	 * true) is "RELATED_ORGANIZATION" and toStringValue(RELATED_ORGANIZATION, false) is "유관기관".
	 */
	public static String toStringValue(FraudTarget value, boolean isreturn) {
		String returnString = "";
		String[] splitString = null;
		int returnNo = 0;

		if (!isreturn) {
			returnNo = 1;
		}

		returnString = value.toKeyValue();
		if (!"".equals(returnString)) {
			splitString = returnString.split(":");
		}

		return splitString[returnNo];
	}

	/**
	 * Only labels match here, so toObject("보험") gives INSURANCE, while "INSURANCE" or null gives
	 * null.
	 */
	public static FraudTarget toObject(String value) {
		for (FraudTarget oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}

		return null;
	}

	/**
	 * Returns six entries, beginning with "BANK:은행" and ending with "RELATED_ORGANIZATION:유관기관".
	 */
	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();

		for (FraudTarget oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}

		return retList;
	}
}
