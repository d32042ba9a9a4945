/*
 * Pairs each card use channel with a display label and a "NAME:label" string. toStringValue splits
 * the pair, toObject finds a constant by label, and toList returns all pairs in declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum CardUseType {
	CDATM, FRANCHISE, INTERNET;
	
	@Override
	public String toString() {
		if(this.equals(CDATM))
			return "CD/ATM";
		else if(this.equals(FRANCHISE))
			return "가맹점";
		else if(this.equals(INTERNET))
			return "인터넷";
		
		return "";
	}

	private String toKeyValue() {
		if(this.equals(CDATM))
			return "CDATM:CD/ATM";
		else if(this.equals(FRANCHISE))
			return "FRANCHISE:가맹점";
		else if(this.equals(INTERNET))
			return "INTERNET:인터넷";
		
		return "";
	}
	
	/**
	 * Splitting on ":" yields exactly two parts because no label contains a colon. The slash in
	 * "CD/ATM" is kept, so toStringValue(CDATM, false) is "CD/ATM" and toStringValue(CDATM, true)
	 * is "CDATM".
	 */
	public static String toStringValue(CardUseType value, boolean isreturn) {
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
	 * The lookup uses labels, so toObject("CD/ATM") gives CDATM, while "CDATM" or null gives null.
	 */
	public static CardUseType toObject(String value) {
		for(CardUseType oneValue : values()) {
			if(oneValue.toString().equals(value)) {
				return oneValue;
			}
		}
		
		return null;
	}
	
	public static List<String> toList(){
		List<String> retList = new ArrayList<String>();
		
		for(CardUseType oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}
		
		return retList;
	}
	
}
