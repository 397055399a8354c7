/*
 * Exposes the inherited md5Hex under the name md5 for signing, adding no state or logic.
 */
package com.hr.lib.utils;

import site.telvatix.library.digest.MD5;

/**
 * MD5 of text for the request signature (site.telvatix MD5 over UTF-8 bytes).
 */
public class MD5Utils extends MD5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String md5(String str) {
        return md5Hex(str);
    }
}
