/*
 * Reads the offer fields from the answer JSON that APBaseHttpAns keeps. Each getter uses
 * optString, so a missing key gives an empty string instead of an exception, and before any answer
 * arrives the JSON is empty.
 */
package com.tencent.midas.oversea.network.modle;

import com.tencent.midas.oversea.network.http.APBaseHttpAns;
import com.tencent.midas.oversea.network.http.IAPHttpAnsObserver;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer's info from the pay server's "info" CGI.
 */
public class APOverSeaInfoAns extends APBaseHttpAns {

    public APOverSeaInfoAns(IAPHttpAnsObserver observer) {
        this("info", observer);
    }

    /**
     * Lets subclasses such as the comm_info call reuse these readers under another request key.
     */
    protected APOverSeaInfoAns(String httpReqKey, IAPHttpAnsObserver observer) {
        super(httpReqKey, observer);
    }

    public String getOfferName() {
        return answer.optString("offer_name");
    }

    public String getRate() {
        return answer.optString("rate");
    }

    public String getUnit() {
        return answer.optString("unit");
    }

    public String getCount() {
        return answer.optString("count");
    }

    public String getCountryCode() {
        return answer.optString("country_code");
    }

    /**
     * The pay channels that sell the offer's goods.
     */
    public List<String> getChannelGoods() {
        List<String> channels = new ArrayList<String>();
        JSONArray array = answer.optJSONArray("channels");
        // A missing "channels" array gives an empty list. Each element is read as text, so a
        // number 3 becomes "3".
        for (int i = 0; array != null && i < array.length(); i++) {
            channels.add(array.optString(i));
        }
        return channels;
    }
}
