package com.tencent.midas.oversea.comm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class APTools {
    /**
     * "k1=v1&k2=v2" as a map. Each pair splits at its first "="; a pair without one maps to "".
     */
    public static HashMap<String, String> keyvalues2Map(String keyValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (keyValues == null) {
            return map;
        }
        for (String pair : keyValues.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * URL-encodes the text as UTF-8, times over.
     */
    public static String urlEncode(String text, int times) {
        try {
            for (int i = 0; i < times; i++) {
                text = URLEncoder.encode(text, "UTF-8");
            }
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
