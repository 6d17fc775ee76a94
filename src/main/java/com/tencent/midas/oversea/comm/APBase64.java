package com.tencent.midas.oversea.comm;

import android.util.Base64;

public class APBase64 {
    /**
     * Standard Base64 on one line.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
