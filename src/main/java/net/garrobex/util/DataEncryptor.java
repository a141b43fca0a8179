/*
 * Applies DES in ECB mode with PKCS5 padding, so the output is the input rounded up to the next
 * multiple of 8 bytes; 8 input bytes give 16.
 */
package net.garrobex.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts login data with the session's 8-byte key (DES).
 */
public class DataEncryptor {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        return cipher.doFinal(data);
    }
}
