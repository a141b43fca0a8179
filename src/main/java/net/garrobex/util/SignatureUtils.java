/*
 * Formats each digest byte with %02x, which prints negative bytes as their unsigned value, so the
 * result is always 40 characters.
 */
package net.garrobex.util;

import java.security.MessageDigest;

/**
 * Signs login text: the lower-case hex SHA-1 of its UTF-8 bytes.
 */
public class SignatureUtils {

    public static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
