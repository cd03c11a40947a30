/*
 * Encodes bytes as Base64 text through android.util.Base64 with DEFAULT flags.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.util.Base64;

public class Base64Coder {

    /**
     * Base64编码，每76个字符换行
     */
    public static String encodeLines(byte[] in) {
        return Base64.encodeToString(in, Base64.DEFAULT);
    }
}
