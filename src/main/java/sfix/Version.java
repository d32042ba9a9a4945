/*
 * Names the single format version, shown as "1.0". toObject("1.0") returns SFIX_VER_1_0, and any
 * other text returns null, the constant name included. toList gives the one pair
 * "SFIX_VER_1_0:1.0".
 */
package sfix;

import java.util.ArrayList;
import java.util.List;

public enum Version {

    SFIX_VER_1_0;

    @Override
    public String toString() {

        if (equals(SFIX_VER_1_0))
            return "1.0";

        return "";
    }

    private String toKeyValue() {

        if (equals(SFIX_VER_1_0))
            return "SFIX_VER_1_0:1.0";

        return "";
    }

    // String to Object
    public static Version toObject(String value) {

        for (Version oneValue : Version.values()) {
            if (oneValue.toString().equals(value)) {
                return oneValue;
            }
        }
        return null;
    }

    // Return List
    public static List<String> toList() {

        List<String> retList = new ArrayList<String>();

        for (Version oneValue : Version.values()) {
            retList.add(oneValue.toKeyValue());
        }
        return retList;
    }

}
