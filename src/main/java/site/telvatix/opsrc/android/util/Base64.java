package site.telvatix.opsrc.android.util;

/**
 * Base64 encoder with the flags and output of android.util.Base64 (RFC 2045/3548), usable off the
 * Android runtime as well.
 */
public class Base64 {

    /** Padded, wrapped at 76 characters with "\n", ending with a newline. */
    public static final int DEFAULT = 0;
    /** Leaves out the trailing '=' padding. */
    public static final int NO_PADDING = 1;
    /** Leaves out all line terminators: one unbroken line. */
    public static final int NO_WRAP = 2;
    /** Ends lines with "\r\n" instead of "\n" (ignored with NO_WRAP). */
    public static final int CRLF = 4;
    /** Uses '-' and '_' in place of '+' and '/'. */
    public static final int URL_SAFE = 8;

    private static final char[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final char[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    /** Characters per line before a line break is written. */
    private static final int LINE_LENGTH = 76;

    private Base64() {
    }

    public static byte[] encode(byte[] input, int flags) {
        char[] alphabet = (flags & URL_SAFE) != 0 ? ENCODE_WEBSAFE : ENCODE;
        boolean padding = (flags & NO_PADDING) == 0;
        boolean wrap = (flags & NO_WRAP) == 0;
        String lineEnd = (flags & CRLF) != 0 ? "\r\n" : "\n";

        StringBuilder out = new StringBuilder(input.length * 4 / 3 + 4);
        int lineChars = 0;
        for (int i = 0; i < input.length; i += 3) {
            int remaining = Math.min(3, input.length - i);
            int chunk = (input[i] & 0xff) << 16;
            if (remaining > 1) chunk |= (input[i + 1] & 0xff) << 8;
            if (remaining > 2) chunk |= input[i + 2] & 0xff;

            out.append(alphabet[(chunk >> 18) & 0x3f]);
            out.append(alphabet[(chunk >> 12) & 0x3f]);
            if (remaining > 1) {
                out.append(alphabet[(chunk >> 6) & 0x3f]);
            } else if (padding) {
                out.append('=');
            }
            if (remaining > 2) {
                out.append(alphabet[chunk & 0x3f]);
            } else if (padding) {
                out.append('=');
            }
            lineChars += 4;
            if (wrap && lineChars >= LINE_LENGTH && i + 3 < input.length) {
                out.append(lineEnd);
                lineChars = 0;
            }
        }
        if (wrap && out.length() > 0) {
            out.append(lineEnd);
        }
        char[] chars = out.toString().toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }
}
