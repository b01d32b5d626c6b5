package com.rennobex.utility;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encoding of the app's protocol (every form value sent and most values read) and of the
 * stored credentials: AES with a fixed app key, Base64 text. The same plain text always gives the
 * same cipher text, so a stored value can be compared with a freshly encrypted one.
 */
public class Constant {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("rennobexChapVit1".getBytes(StandardCharsets.UTF_8), "AES");

    /** An empty value stays empty, so that the callers' empty-field checks still see it. */
    public static String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Values that are not cipher text (empty, absent or sent in plain) come back as they are. */
    public static String decrypt(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return encoded;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return encoded;
        }
    }

    /** A wire date ("yyyy-MM-dd HH:mm:ss"); null when it is not one. */
    public static Date getDateFromFormat(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date as shown to the user, e.g. "05 Mar, 2024". */
    public String changeDateFormat(Date date) {
        return new SimpleDateFormat("dd MMM, yyyy").format(date);
    }

    /** True when the second wire date is later than the first (an item newer than the last seen). */
    public static boolean getGraterDateStatus(String lastDate, String date) {
        Date last = getDateFromFormat(lastDate);
        Date other = getDateFromFormat(date);
        return last != null && other != null && other.after(last);
    }
}
