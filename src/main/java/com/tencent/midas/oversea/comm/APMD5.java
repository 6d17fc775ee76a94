/*
 * Hashes bytes with MD5 and returns the digest as hex text.
 */
package com.tencent.midas.oversea.comm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class APMD5 {
    /**
     * The MD5 digest as 32 lower-case hex digits.
     */
    public static String toMd5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff prints a byte of -1 as "ff" rather than a sign-extended int,
                // and %02x pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
