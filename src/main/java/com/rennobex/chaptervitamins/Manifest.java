/*
 * Holds the app's custom permission names as string constants for code that needs them by value.
 */
package com.rennobex.chaptervitamins;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.rennobex.chaptervitamins.permission.C2D_MESSAGE";
        public static final String chaptervitamins = "com.rennobex.chaptervitamins";
    }
}
