/*
 * Stand-in for IGAWorks' IgawLiveOps (a live-ops service that is not rebuilt here). It keeps the
 * targeting data and the enabled flag; flush logs all targeting data; requestPopupResource answers
 * whether the service is enabled; showPopUp shows a plain Dialog for the space key and reports
 * deep-link data made from that key; destroyPopup and destroyAllPopups dismiss what it shows.
 * Logs under the tag "IgawLiveOps".
 */
package com.igaworks.liveops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IgawLiveOps {
    static final String TAG = "IgawLiveOps";

    private static final Map<String, Object> targetingData = new LinkedHashMap<String, Object>();
    private static final List<Dialog> popups = new ArrayList<Dialog>();
    private static boolean enabled = true;

    public static void initialize(Context context) {
        Log.i(TAG, "initialize " + context);
    }

    public static void resume(Context context) {
        Log.i(TAG, "resume " + context);
    }

    public static void setTargetingData(Context context, String key, String value) {
        putTargetingData(key, value);
    }

    public static void setTargetingData(Context context, String key, int value) {
        putTargetingData(key, value);
    }

    public static void setTargetingData(Context context, String key, boolean value) {
        putTargetingData(key, value);
    }

    public static void setTargetingData(Context context, String key, float value) {
        putTargetingData(key, value);
    }

    public static void setTargetingData(Context context, String key, long value) {
        putTargetingData(key, value);
    }

    private static synchronized void putTargetingData(String key, Object value) {
        Log.i(TAG, "setTargetingData " + key + "=" + value);
        targetingData.put(key, value);
    }

    public static synchronized void flush(Context context) {
        Log.i(TAG, "flush " + targetingData);
    }

    public static void enableService(Context context, boolean enable) {
        Log.i(TAG, "enableService " + enable);
        enabled = enable;
    }

    public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
        Log.i(TAG, "requestPopupResource enabled " + enabled);
        listener.onReceiveResource(enabled);
    }

    public static void showPopUp(Activity activity, String spaceKey, LiveOpsDeepLinkEventListener listener) {
        Dialog popup = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(spaceKey);
        popup.setContentView(text);
        popup.show();
        popups.add(popup);
        Log.i(TAG, "showPopUp " + spaceKey);
        try {
            listener.onReceiveDeeplinkData(new JSONObject().put("spaceKey", spaceKey).toString());
        } catch (JSONException e) {
            Log.e(TAG, "showPopUp " + e);
        }
    }

    public static void destroyPopup() {
        Log.i(TAG, "destroyPopup");
        if (!popups.isEmpty()) {
            popups.remove(popups.size() - 1).dismiss();
        }
    }

    public static void destroyAllPopups() {
        Log.i(TAG, "destroyAllPopups " + popups.size());
        for (Dialog popup : popups) {
            popup.dismiss();
        }
        popups.clear();
    }
}
