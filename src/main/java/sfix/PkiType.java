/*
 * Maps each of four certificate-use categories to a Korean display label, which toString returns
 * and toObject matches against. toList pairs each constant name with its label as "NAME:label"
 * strings, in declaration order.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum PkiType {

    BANKINSURANCEINDIVIDUAL // 은행/보험용 개인
    ,STOCKINDIVIDUAL // 증권용 개인
    ,ELECTRONICINDIVIDUAL // 전자거래범용 개인
    ,ELECTRONICCORPORATE; // 전자거래범용 법인

    @Override
    public String toString() {
        
        if (equals(BANKINSURANCEINDIVIDUAL))
            return "은행/보험용 개인";
        else if (equals(STOCKINDIVIDUAL))
            return "증권용 개인";
        else if (equals(ELECTRONICINDIVIDUAL))
            return "전자거래범용 개인";
        else if (equals(ELECTRONICCORPORATE))
            return "전자거래범용 법인";
        
        return "";
    }
    
    /**
     * Private; only toList calls it, to build the "NAME:label" entries.
     */
    private String toKeyValue() {

        if (equals(BANKINSURANCEINDIVIDUAL))
            return "BANKINSURANCEINDIVIDUAL:은행/보험용 개인";
        else if (equals(STOCKINDIVIDUAL))
            return "STOCKINDIVIDUAL:증권용 개인";
        else if (equals(ELECTRONICINDIVIDUAL))
            return "ELECTRONICINDIVIDUAL:전자거래범용 개인";
        else if (equals(ELECTRONICCORPORATE))
            return "ELECTRONICCORPORATE:전자거래범용 법인";
        
        return "";
    }
    
    // String to Object
    public static PkiType toObject(String value) {

        // Lookup is by display label, not constant name: toObject("증권용 개인") gives STOCKINDIVIDUAL,
        // while toObject("STOCKINDIVIDUAL") or null gives null.
        for (PkiType oneValue : PkiType.values()) {
            if (oneValue.toString().equals(value)) {
                return oneValue;
            }
        }
        return null;
    }

    // Return List
    public static List<String> toList() {

        List<String> retList = new ArrayList<String>();

        for (PkiType oneValue : PkiType.values()) {
            retList.add(oneValue.toKeyValue());
        }
        return retList;
    }

}
