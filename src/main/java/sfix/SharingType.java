/*
 * Enumerates two sharing categories and their TEST_ counterparts, each tied to a Korean label.
 * toString yields the label and toObject turns a label back into a constant. toList yields
 * "NAME:label" pairs, and toStringValue splits one such pair to give either side.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum SharingType {

    ACCIDENT, SUSPICION, TEST_ACCIDENT, TEST_SUSPICION;

    @Override
    public String toString() {
        if (equals(ACCIDENT))
            return "사고정보";
        else if (equals(SUSPICION))
            return "의심정보";
        else if (equals(TEST_ACCIDENT))
            return "테스트 사고정보";
        else if (equals(TEST_SUSPICION))
            return "테스트 의심정보";
        else
            return "";
    }

    private String toKeyValue() {

        if (equals(ACCIDENT))
            return "ACCIDENT:사고정보";
        else if (equals(SUSPICION))
            return "SUSPICION:의심정보";
        else if (equals(TEST_ACCIDENT))
            return "TEST_ACCIDENT:테스트 사고정보";
        else if (equals(TEST_SUSPICION))
            return "TEST_SUSPICION:테스트 의심정보";
        else
            return "";
    }

    // isreturn true: key, false: value
    public static String toStringValue(SharingType value, boolean isreturn) {
        
        String returnString      = "";
        String[] splitString    = null;
        int returnNo      = 0;
        
        // returnNo picks the split index, 0 for the constant name and 1 for the label:
        // toStringValue(SUSPICION, true) splits "SUSPICION:의심정보" on ":" and returns "SUSPICION",
        // while false returns "의심정보".
        if (!isreturn) {
            returnNo = 1;
        }
        
        returnString = value.toKeyValue();
        if (!"".equals(returnString) ) {
            splitString = returnString.split(":");
        }
        
       return splitString[returnNo];
    }

    // String to Object
    public static SharingType toObject(String value) {
        
        // Matches the label, not the constant name, so toObject("ACCIDENT") returns null while
        // toObject("사고정보") returns ACCIDENT.
        for (SharingType oneValue : SharingType.values()) {
            
            if (oneValue.toString().equals(value)) {
                return oneValue;
            }
        }
        return null;
    }
    
    public static List<String> toList() {
        
        List<String> retList = new ArrayList<String>();
        
        // Entries follow declaration order, ACCIDENT first and TEST_SUSPICION last.
        for (SharingType oneValue : SharingType.values()) {
            retList.add(oneValue.toKeyValue());
        }
        
        return retList;
    }
    
}
