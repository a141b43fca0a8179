/*
 * Derives a 128-bit AES key from the first 16 of the 32 SHA-256 bytes of the class's constant,
 * then encrypts the given key with ECB and PKCS5 padding. An 8-byte key comes out as one 16-byte
 * block.
 */
package net.garrobex.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a session key for the server with the protocol's shared key (AES).
 */
public class KeyEncryptor {
    private static final String SHARED = "garrobex-session-key";

    public static byte[] encrypt(byte[] key) throws Exception {
        byte[] shared = MessageDigest.getInstance("SHA-256").digest(SHARED.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(shared, 0, 16, "AES"));
        return cipher.doFinal(key);
    }
}
