/*
 * Stand-in for IGAWorks' IgawAdbrix (an analytics SDK that is not rebuilt here): it logs each event
 * it receives under the tag "IgawAdbrix".
 */
package com.igaworks.adbrix;

import android.util.Log;

import com.igaworks.adbrix.interfaces.ADBrixInterface;

public class IgawAdbrix {
    static final String TAG = "IgawAdbrix";

    public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String filterName) {
        Log.i(TAG, "setCustomCohort " + cohort + " " + filterName);
    }

    public static void firstTimeExperience(String name) {
        Log.i(TAG, "firstTimeExperience " + name);
    }

    public static void firstTimeExperience(String name, String param) {
        Log.i(TAG, "firstTimeExperience " + name + " " + param);
    }

    public static void buy(String name) {
        Log.i(TAG, "buy " + name);
    }

    public static void buy(String name, String param) {
        Log.i(TAG, "buy " + name + " " + param);
    }

    public static void retention(String name) {
        Log.i(TAG, "retention " + name);
    }

    public static void retention(String name, String param) {
        Log.i(TAG, "retention " + name + " " + param);
    }
}
