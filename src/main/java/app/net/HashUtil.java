/*
 * Computes the MD5 digest of a string's default-charset bytes as 32 uppercase hex characters.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String md5Hex(String plain) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(plain.getBytes());
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking after the shift discards sign extension. For example, byte 0xA7 gives high
            // nibble 0xA as 'A' and low nibble 7 as '7'.
            hex.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            hex.append(HEX_DIGITS[b & 0x0f]);
        }
        return hex.toString();
    }

}
