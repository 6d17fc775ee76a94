/*
 * Stand-in for the 37wan SDK's Game37SDK (a billing service that is not rebuilt here). Sku details
 * come from a catalogue that setSkuDetails, a setup call, fills: with an empty catalogue the query
 * fails (statusCode 0). A payment is unpaid by default (statusCode 0): only a test's own call to
 * approveNextPayment makes the next one go through (statusCode 1). Logs under the tag "Game37SDK".
 */
package com.game37.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game37SDK {
    static final String TAG = "Game37SDK";

    private static final Game37SDK instance = new Game37SDK();

    private JSONArray catalogue = new JSONArray();
    private boolean payNext;

    public static Game37SDK getInstance() {
        return instance;
    }

    /**
     * Setup: the catalogue becomes these sku details (productId, price, price_amount_micros,
     * price_currency_code each).
     */
    public static synchronized void setSkuDetails(JSONArray skuDetails) {
        instance.catalogue = skuDetails;
    }

    public static synchronized void approveNextPayment() {
        instance.payNext = true;
    }

    /** productIds null asks for the whole catalogue. */
    public void sqSDKrequestGoogleSkuDetails(List<String> productIds, Game37Callback<Object> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        synchronized (Game37SDK.class) {
            Log.i(TAG, "sqSDKrequestGoogleSkuDetails " + productIds);
            if (catalogue.length() == 0) {
                params.put("statusCode", 0);
                params.put("msg", "sku details unavailable");
            } else {
                JSONArray details = new JSONArray();
                for (int i = 0; i < catalogue.length(); i++) {
                    JSONObject sku = catalogue.optJSONObject(i);
                    if (productIds == null || productIds.contains(sku.optString("productId"))) {
                        details.put(sku);
                    }
                }
                params.put("statusCode", 1);
                params.put("skuDetails", details);
            }
        }
        callback.callback(params);
    }

    public void googlePlayInAppBilling(Activity activity, String productId, int requestCode, String amount, String zoneId,
            String roleName, String roleId, String roleLevel, int num, String billNo, String ext,
            Game37Callback<Object> callback) {
        boolean paid;
        synchronized (Game37SDK.class) {
            paid = payNext;
            payNext = false;
        }
        Log.i(TAG, "googlePlayInAppBilling " + productId + " x" + num + " " + amount + " bill " + billNo + " zone " + zoneId
                + " role " + roleId + "/" + roleName + "/" + roleLevel + (paid ? " paid" : " unpaid"));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("statusCode", paid ? 1 : 0);
        params.put("msg", paid ? "purchase completed" : "payment not completed");
        callback.callback(params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
