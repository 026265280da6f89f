/*
 * Decodes with java.util.Base64.
 */
package com.huawei.hms.support.log.common;

/** Stand-in for the outside SDK's Base64, not the real one: standard Base64 decoding. */
public class Base64 {
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
