/*
 * Hands input and flags straight to the platform's android.util.Base64 encoder and returns its
 * bytes.
 */
package site.telvatix.opsrc.android.util;

/**
 * Base64 encoder with the flags and output of android.util.Base64 (RFC 2045/3548), which does the
 * work.
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
