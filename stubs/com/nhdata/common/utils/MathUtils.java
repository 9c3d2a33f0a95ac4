// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.utils;

public class MathUtils {

    /** A mainland mobile number: 11 digits starting with 1 and then 3-9. */
    public static boolean isPhoneNum(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
