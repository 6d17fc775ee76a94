/*
 * Stand-in for the TNK ad SDK's TnkSession (an ad service that is not rebuilt here): it logs the
 * start under the tag "TnkSession".
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.util.Log;

public class TnkSession {
    public static void applicationStarted(Context context) {
        Log.i("TnkSession", "applicationStarted " + context.getPackageName());
    }
}
