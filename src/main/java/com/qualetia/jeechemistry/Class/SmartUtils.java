/*
 * Gives the same fixed password on every call, so both PDFs must share it.
 */
package com.qualetia.jeechemistry.Class;

/**
 * Holds the password that both asset PDFs, the book and its solutions, are encrypted with.
 */
public class SmartUtils {

    public static String getKey() {
        return "jeeChem2026";
    }
}
