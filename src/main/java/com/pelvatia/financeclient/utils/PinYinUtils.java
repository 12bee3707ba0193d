package com.pelvatia.financeclient.utils;

import android.icu.text.Transliterator;

/**
 * Simplified/traditional Chinese conversion of whole texts, through the platform's ICU
 * transliterators. Characters other than Chinese pass through unchanged.
 */
public class PinYinUtils {

    public static String convertToSimplifiedChinese(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    public static String convertToTraditionalChinese(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
