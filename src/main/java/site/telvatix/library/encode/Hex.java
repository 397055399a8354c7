/*
 * Converts byte arrays to lower-case hexadecimal text.
 */
package site.telvatix.library.encode;

/**
 * Hexadecimal text of binary data.
 */
public class Hex {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Two lower-case hex digits per byte, high nibble first: {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops sign extension: (byte) 0xa0 shifted right by 4 is -6, and -6 & 0x0f
            // is 10, which selects 'a'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
