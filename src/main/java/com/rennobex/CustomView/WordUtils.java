package com.rennobex.CustomView;

/**
 * Text helper for names shown on the dashboards.
 */
public class WordUtils {

    /**
     * Upper-cases the first letter of every space-separated word and leaves the rest as given:
     * "john smith" gives "John Smith". Null or empty text is returned as it is.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        char[] chars = str.toCharArray();
        boolean start = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                start = true;
            } else if (start) {
                chars[i] = Character.toTitleCase(chars[i]);
                start = false;
            }
        }
        return new String(chars);
    }
}
