/*
 * Base64-encodes bytes by delegation, returning either the raw encoded bytes or a UTF-8 string of
 * them.
 */
package site.telvatix.library.encode;

import java.io.UnsupportedEncodingException;

public class Base64 {

    // flags 2: encode without line wrapping
    public static byte[] encode(byte[] data) {
        return site.telvatix.opsrc.android.util.Base64.encode(data, 2);
    }

    public static String encodeToString(byte[] data) {
        String result = null;
        try {
            byte[] bytes = encode(data);
            // Base64 output is ASCII, so reading it as UTF-8 gives the same characters.
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

}
