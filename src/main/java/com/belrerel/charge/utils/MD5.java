/*
 * Computes the MD5 digest of a string and writes it out as hex text.
 */
package com.belrerel.charge.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            // A null text throws before any hashing, since getBytes is called on it.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte as unsigned, so a negative byte such as -1
                // prints as "ff" and never as a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped in an unchecked exception so that callers need no catch of their own.
            throw new IllegalStateException(e);
        }
    }
}
