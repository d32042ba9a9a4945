/*
 * Enumerates thirteen action kinds, each with a Korean display label. toString gives the label,
 * and toKeyValue joins the constant name and the label with a colon. The public helpers build on
 * these two: toStringValue splits that pair to return either half, toObject finds the constant
 * whose label matches, and toList collects every pair in declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

/**   
* Action
* 행위유형 Enumeration 
*/
public enum Action {
	PERSONAL_INFORMATION_EXTRUSION,
	CARD_INFORMATION_EXTRUSION,
	ILLEGAL_TRANSFER_OF_FUNDS,
	INTERNET_PHISHING,
	VOICE_PHISING,
	ILLEGAL_LOANS,
	FAKE_BANK_ACCOUNT,
	CARD_WITHDRAWALS,
	BANK_ACCOUNT_WITHDRAWALS,
	CERTIFICATES_ISSUED_NEGATIVE,
	ACCESS_ACCIDENT_TERMINAL,
	CARD_LOST,
	EXPLOITED_TERMINAL
	;

	/**
	 * 열거자에 해당하는 표시 문자열을 반환한다.
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		// Each of the thirteen constants has a branch, so the empty-string fallback is not
		// reached.
		if( this.equals(PERSONAL_INFORMATION_EXTRUSION)){
			return "개인정보유출";
		}else if(this.equals(CARD_INFORMATION_EXTRUSION)){
			return "카드정보유출";
		}else if(this.equals(ILLEGAL_TRANSFER_OF_FUNDS)){
			return "불법자금이체";
		}else if(this.equals(INTERNET_PHISHING)){
			return "인터넷피싱";
		}else if(this.equals(VOICE_PHISING)){
			return "보이스피싱";
		}else if(this.equals(ILLEGAL_LOANS)){
			return "불법대출";
		}else if(this.equals(FAKE_BANK_ACCOUNT)){
			return "대포통장";
		}else if(this.equals(CARD_WITHDRAWALS)){
			return "카드예금인출";
		}else if(this.equals(BANK_ACCOUNT_WITHDRAWALS)){
			return "통장예금인출";
		}else if(this.equals(CERTIFICATES_ISSUED_NEGATIVE)){
			return "인증서부정발급";
		}else if(this.equals(ACCESS_ACCIDENT_TERMINAL)){
			return "단말기접근";
		}else if(this.equals(CARD_LOST)){
			return "카드분실";
		}else if(this.equals(EXPLOITED_TERMINAL)){
			return "악용된단말기";
		}
		return "";
	}
	
	 /**
	  * The text after the colon in each pair equals toString for the same constant, which keeps
	  * toStringValue(x, false) equal to x.toString().
	  */
	 private String toKeyValue(){
		 if( this.equals(PERSONAL_INFORMATION_EXTRUSION)){
				return "PERSONAL_INFORMATION_EXTRUSION:개인정보유출";
			}else if(this.equals(CARD_INFORMATION_EXTRUSION)){
				return "CARD_INFORMATION_EXTRUSION:카드정보유출";
			}else if(this.equals(ILLEGAL_TRANSFER_OF_FUNDS)){
				return "ILLEGAL_TRANSFER_OF_FUNDS:불법자금이체";
			}else if(this.equals(INTERNET_PHISHING)){
				return "INTERNET_PHISHING:인터넷피싱";
			}else if(this.equals(VOICE_PHISING)){
				return "VOICE_PHISING:보이스피싱";
			}else if(this.equals(ILLEGAL_LOANS)){
				return "ILLEGAL_LOANS:불법대출";
			}else if(this.equals(FAKE_BANK_ACCOUNT)){
				return "FAKE_BANK_ACCOUNT:대포통장";
			}else if(this.equals(CARD_WITHDRAWALS)){
				return "CARD_WITHDRAWALS:카드예금인출";
			}else if(this.equals(BANK_ACCOUNT_WITHDRAWALS)){
				return "BANK_ACCOUNT_WITHDRAWALS:통장예금인출";
			}else if(this.equals(CERTIFICATES_ISSUED_NEGATIVE)){
				return "CERTIFICATES_ISSUED_NEGATIVE:인증서부정발급";
			}else if(this.equals(ACCESS_ACCIDENT_TERMINAL)){
				return "ACCESS_ACCIDENT_TERMINAL:단말기접근";
			}else if(this.equals(CARD_LOST)){
				return "CARD_LOST:카드분실";
			}else if(this.equals(EXPLOITED_TERMINAL)){
				return "EXPLOITED_TERMINAL:악용된단말기";
			}
			return "";
	}
	 
		/** 
		 * 열거자의 key값 또는 표시 문자열을 반환하기
		 * @param value
		 * @param isreturn
		 * 			true면 key값, false면 표시 문자열
		 * @return
		 */
		public static String toStringValue(Action value, boolean isreturn){
			String returnString = "";
			String[] splitString = null;
			int returnNo = 0; // isreturn true면 key값을 return한다.  key값과 value값은 ':'가 구분자
			if(isreturn == false){
				returnNo = 1;
			}
			
			returnString = value.toKeyValue();
			
			if(!"".equals(returnString)){
				splitString = returnString.split(":");
			}
			
			// For CARD_LOST with isreturn true, the split yields the name and the label, and index
			// 0 returns "CARD_LOST"; with false, index 1 returns the label. No name or label
			// contains a colon, so each split has exactly two parts.
			return splitString[returnNo];
		}
		
		/** 
		 * 문자열을 해당 열거자로 반환하기
		 * @param value
		 * @return
		 */
		public static Action toObject(String value){
			// A lookup by label, so VOICE_PHISING is found by its display label and not by its
			// name; unmatched or null input returns null.
			Action[] values = Action.values();
			for(Action oneValue : values){
				if(oneValue.toString().equals(value)){
					return oneValue;
				}
			}
			return null;
		}
	
	public static List<String> toList(){
		List<String> retList = new ArrayList<String>();
		Action[] values = Action.values();
		// The list holds one entry per constant, thirteen in all.
		for(Action oneValue : values){
			retList.add(oneValue.toKeyValue());
		}
		return retList;
	}
}
