/*
 * One static call forwards the bytes to the library encoder; it keeps no state and takes no
 * options.
 */
package com.hr.lib.utils;

/**
 * Base64 text of bytes for the request signature (site.telvatix Base64, one line, padded).
 */
public class Base64 {

    public static String encode(byte[] data) {
        return site.telvatix.library.encode.Base64.encodeToString(data);
    }
}
