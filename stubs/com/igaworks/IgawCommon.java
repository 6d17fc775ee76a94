/*
 * Stand-in for IGAWorks' IgawCommon (an ad and analytics SDK that is not rebuilt here): it logs what
 * it receives under the tag "IgawCommon" and keeps the client reward listener for the Adpopcorn
 * stand-in.
 */
package com.igaworks;

import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.IgawRewardItemEventListener;

public class IgawCommon {
    static final String TAG = "IgawCommon";

    /** Read by IgawAdpopcornExtension and its reward items. */
    public static IgawRewardItemEventListener clientRewardEventListener;

    public static void setClientRewardEventListener(IgawRewardItemEventListener listener) {
        Log.i(TAG, "setClientRewardEventListener " + listener);
        clientRewardEventListener = listener;
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static void setAge(int age) {
        Log.i(TAG, "setAge " + age);
    }

    public static void setGender(int gender) {
        Log.i(TAG, "setGender " + gender);
    }

    public static void startApplication(Context context) {
        Log.i(TAG, "startApplication " + context);
    }

    public static void startSession(Context context) {
        Log.i(TAG, "startSession " + context);
    }

    public static void endSession() {
        Log.i(TAG, "endSession");
    }
}
