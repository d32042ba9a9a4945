/*
 * Enumerates five urgency levels from URGENCY down to NONE, each with a Korean label. toString
 * gives the label, toObject maps a label back, toList gives "NAME:label" pairs in declaration
 * order, and toStringValue returns one side of a pair.
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum UrgencyLevel {

    //  urgencyLevel    String      위협수준 ( "긴급", "높음", "보통", "낮음", "사용안함")

    URGENCY, HIGH, MIDDLE, LOW, NONE;

    @Override
    public String toString() {

        if (equals(URGENCY))
            return "긴급";
        else if (equals(HIGH))
            return "높음";
        else if (equals(MIDDLE))
            return "보통";
        else if (equals(LOW))
            return "낮음";
        else if (equals(NONE))
            return "사용안함";
        else
            return "";
    }

    private String toKeyValue() {

        if (equals(URGENCY))
            return "URGENCY:긴급";
        else if (equals(HIGH))
            return "HIGH:높음";
        else if (equals(MIDDLE))
            return "MIDDLE:보통";
        else if (equals(LOW))
            return "LOW:낮음";
        else if (equals(NONE))
            return "NONE:사용안함";
        else
            return "";
    }

    // isreturn true: key, false: value
    public static String toStringValue(UrgencyLevel value, boolean isreturn) {

        String returnString = "";
        String[] splitString = null;
        int returnNo = 0;

        // Index 0 is the constant name and 1 the label: toStringValue(HIGH, true) splits "HIGH:높음"
        // into {"HIGH", "높음"} and returns "HIGH", while false returns "높음".
        if (!isreturn) {
            returnNo = 1;
        }

        returnString = value.toKeyValue();
        if (!"".equals(returnString)) {
            splitString = returnString.split(":");
        }

        return splitString[returnNo];
    }

    // String to Object
    public static UrgencyLevel toObject(String value) {

        // Compares against labels only, so toObject("보통") is MIDDLE and toObject("MIDDLE") is
        // null.
        for (UrgencyLevel oneValue : UrgencyLevel.values()) {
            if (oneValue.toString().equals(value)) {
                return oneValue;
            }
        }
        return null;
    }

    // ret List
    public static List<String> toList() {

        List<String> retList = new ArrayList<String>();

        for (UrgencyLevel oneValue : UrgencyLevel.values()) {
            retList.add(oneValue.toKeyValue());
        }
        return retList;
    }

}
