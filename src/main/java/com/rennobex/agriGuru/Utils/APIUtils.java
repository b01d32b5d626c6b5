package com.rennobex.agriGuru.Utils;

/**
 * API helper of the agri screens. They only create one into a field and use none of it, so it has
 * no members; the agri URLs are built from APIUtility.BASE_URL in the screens.
 */
public class APIUtils {
}
