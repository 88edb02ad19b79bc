/*
 * Encodes a string's UTF-8 bytes as one standard Base64 line with Android's encoder.
 */
package net.teltavo.common.util.encryption;

import java.nio.charset.Charset;

public class Base64 {

    /**
     * 标准 Base64（UTF-8 字节，不换行）。
     */
    public static String encode(String str) {
        return android.util.Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")),
                android.util.Base64.NO_WRAP);
    }
}
