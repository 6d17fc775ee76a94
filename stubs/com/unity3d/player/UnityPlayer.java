/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): the game sets
 * currentActivity, and each message sent to the game is logged under the tag "Unity" as
 * "<object> <method> <message>".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + " " + methodName + " " + message);
    }
}
