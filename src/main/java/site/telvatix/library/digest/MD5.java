/*
 * Hashes a string with MD5 and returns the digest as hex text.
 */
package site.telvatix.library.digest;

import site.telvatix.library.digest.base.MessageDigest;

public class MD5 extends MessageDigest {

    public static String md5Hex(String str) {
        return digestHex(str, "MD5");
    }

}
