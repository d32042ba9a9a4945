/*
 * Enumerates four account transaction kinds, each with an integer code and a Korean display label
 * from toString; toObject maps a label back to its constant and toList lists name:label pairs.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

/**   
* AccountTransactionType
* 계좌 거래유형 Enumeration 
*/
public enum AccountTransactionType {
	DEPOSIT(1),
	WITHDRAWAL(2),
	TRANSFER(3),
	LOAN(4)
	;

	@SuppressWarnings("unused")
	private int value;

	private AccountTransactionType(int value) {
		this.value = value;
	}

	/**
	 * 열거자에 해당하는 표시 문자열을 반환한다.
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		// Each constant has its own branch, so the final empty-string return is reached by none of
		// the four.
		if( this.equals(DEPOSIT)){
			return "입금";
		}else if(this.equals(WITHDRAWAL)){
			return "출금";
		}else if(this.equals(TRANSFER)){
			return "이체";
		}else if(this.equals(LOAN)){
			return "대출";
		}
		return "";
	}
	
	 private String toKeyValue(){
		if( this.equals(DEPOSIT)){
			return "DEPOSIT:입금";
		}else if(this.equals(WITHDRAWAL)){
			return "WITHDRAWAL:출금";
		}else if(this.equals(TRANSFER)){
			return "TRANSFER:이체";
		}else if(this.equals(LOAN)){
			return "LOAN:대출";
		}
		return ":";
	}
	 
		/** 
		 * 문자열을 해당 열거자로 반환하기
		 * @param value
		 * @return
		 */
		public static AccountTransactionType toObject(String value){
			// Matches on the display label, not the constant name, so toObject("LOAN") returns
			// null, and a null or unknown argument also yields null.
			AccountTransactionType[] values = AccountTransactionType.values();
			for(AccountTransactionType oneValue : values){
				if(oneValue.toString().equals(value)){
					return oneValue;
				}
			}
			return null;
		}
	
	public static List<String> toList(){
		List<String> retList = new ArrayList<String>();
		AccountTransactionType[] values = AccountTransactionType.values();
		for(AccountTransactionType oneValue : values){
			// Entries follow declaration order, so the first one is DEPOSIT followed by a colon
			// and its label.
			retList.add(oneValue.toKeyValue());
		}
		return retList;
	}
}
