/*
 * Hashes bytes or UTF-8 strings with a digest algorithm chosen by name; digestHex encodes the
 * string, calls digest, and hex-encodes the raw hash.
 */
package site.telvatix.library.digest.base;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import site.telvatix.library.encode.Hex;

public class MessageDigest {

    /**
     * An unknown algorithm name becomes an unchecked RuntimeException that keeps only the original
     * message.
     */
    protected static byte[] digest(byte[] data, String algorithm) {
        byte[] result;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
            result = digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
        return result;
    }

    protected static String digestHex(String source, String algorithm)  {
        String result = null;
        try {
            // Every Java platform must support UTF-8, so the catch below should not run in
            // practice.
            byte[] bytes = source.getBytes("UTF-8");
            result = Hex.encodeHexString(digest(bytes, algorithm));
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

}
