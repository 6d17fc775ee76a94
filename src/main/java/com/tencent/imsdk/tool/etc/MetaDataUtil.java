package com.tencent.imsdk.tool.etc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from its manifest.
 */
public class MetaDataUtil {
    /**
     * The value under name as a string, or null when the application has no such meta-data.
     */
    public static String readMetaDataFromApplication(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            IMLogger.e("readMetaDataFromApplication " + e.getMessage());
            return null;
        }
    }
}
