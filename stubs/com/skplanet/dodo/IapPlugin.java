/*
 * Stand-in for the T store billing SDK's IapPlugin (a billing service that is not rebuilt here).
 * A payment is unpaid by default: only a test's own call to approveNextPayment (or
 * cancelNextPayment, for a user who cancels) decides how the next one ends. Empty params send no
 * request and give no Bundle. Logs under the tag "IapPlugin".
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IapPlugin {
    static final String TAG = "IapPlugin";

    private static String nextCode = null;
    private static int requests = 0;

    private final String mode;

    public interface RequestCallback {
        void onResponse(IapResponse response);

        void onError(String reqId, String errorCode, String errorMessage);
    }

    private IapPlugin(String mode) {
        this.mode = mode;
    }

    public static IapPlugin getPlugin(Context context, String mode) {
        Log.i(TAG, "getPlugin " + mode);
        return new IapPlugin(mode);
    }

    public static synchronized void approveNextPayment() {
        nextCode = "0000";
    }

    public static synchronized void cancelNextPayment() {
        nextCode = "9100";
    }

    public Bundle sendPaymentRequest(String params, RequestCallback callback) {
        Log.i(TAG, "sendPaymentRequest " + mode + " " + params);
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String code;
        String reqId;
        synchronized (IapPlugin.class) {
            code = nextCode;
            nextCode = null;
            reqId = "REQ" + (++requests);
        }
        JSONObject result = new JSONObject();
        try {
            if ("0000".equals(code)) {
                String txid = "TX" + reqId;
                result.put("code", code).put("message", "purchase completed").put("txid", txid)
                        .put("receipt", Base64.encodeToString((txid + "&" + params).getBytes(), Base64.NO_WRAP));
            } else if ("9100".equals(code)) {
                result.put("code", code).put("message", "purchase canceled by the user");
            } else {
                result.put("code", "9001").put("message", "payment not completed");
            }
            callback.onResponse(new IapResponse(new JSONObject().put("result", result).toString()));
        } catch (JSONException e) {
            callback.onError(reqId, "9999", e.toString());
        }
        Bundle request = new Bundle();
        request.putString("req.id", reqId);
        return request;
    }

    public void exit() {
        Log.i(TAG, "exit");
    }
}
