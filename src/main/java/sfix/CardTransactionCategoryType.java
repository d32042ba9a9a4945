/*
 * Pairs each transaction category with a display label and a "NAME:label" string; toObject finds a
 * constant by label, and toList returns every pair in declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum CardTransactionCategoryType {
	DEPOSIT, WITHDRAWAL, CASHADVANCE, CARDLOAN;
	
	@Override
	public String toString() {
		if(this.equals(DEPOSIT))
			return "입금";
		else if(this.equals(WITHDRAWAL))
			return "출금";
		else if(this.equals(CASHADVANCE))
			return "현금서비스";
		else if(this.equals(CARDLOAN))
			return "카드론";
		
		return "";
	}
	
	/**
	 * This is private, so outside code can reach these pairs only through toList.
	 */
	private String toKeyValue() {
		if(this.equals(DEPOSIT))
			return "DEPOSIT:입금";
		else if(this.equals(WITHDRAWAL))
			return "WITHDRAWAL:출금";
		else if(this.equals(CASHADVANCE))
			return "CASHADVANCE:현금서비스";
		else if(this.equals(CARDLOAN))
			return "CARDLOAN:카드론";
		
		return "";
	}
	
	/**
	 * This compares with toString, so toObject("카드론") gives CARDLOAN, while "CARDLOAN", an unknown
	 * label or null gives null.
	 */
	public static CardTransactionCategoryType toObject(String value) {
		for (CardTransactionCategoryType oneValue : values()) {
			if (oneValue.toString().equals(value)) {
				return oneValue;
			}
		}
		
		return null;
	}
	
	public static List<String> toList() {
		List<String> retList = new ArrayList<String>();
		
		for (CardTransactionCategoryType oneValue : values()) {
			retList.add(oneValue.toKeyValue());
		}
		
		return retList;
	}
}
