/*
 * Stand-in for the Appang ad SDK's NASRun (an ad service that is not rebuilt here): it logs the key
 * it is run with under the tag "NASRun".
 */
package com.nextapps.nasrun;

import android.content.Context;
import android.util.Log;

public class NASRun {
    public static void run(Context context, String adKey) {
        Log.i("NASRun", "run " + adKey);
    }
}
