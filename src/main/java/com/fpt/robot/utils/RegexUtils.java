/*
 * Checks that a string is non-empty and made only of ASCII letters and digits.
 */
package com.fpt.robot.utils;

import android.text.TextUtils;

public class RegexUtils {
    public static boolean onlyLettersandNumbers(String value) {
        if(value == null || TextUtils.isEmpty(value)) {
            return  false;
        }

        // The * would accept empty text, but the guard above has already rejected it.
        return value.matches("^[a-zA-Z0-9]*$");
    }

    public static void main(String[] args) {
        System.out.println("test " + onlyLettersandNumbers("123avx") + " " + onlyLettersandNumbers("123avx:?>") + " " + onlyLettersandNumbers("abc123avx"));
    }
}
