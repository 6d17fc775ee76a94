/*
 * Fetches the offer's info for the current pay request. getInfo picks the answer type that the app
 * settings' CGI choice calls for, fills it with the current request's openid and offer_id, and
 * sends it through APHttpRequest after a getkey call. stop cancels that request.
 */
package com.tencent.midas.oversea.business.payhub;

import com.tencent.midas.oversea.api.APMidasBaseRequest;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.network.http.APBaseHttpAns;
import com.tencent.midas.oversea.network.http.APHttpRequest;
import com.tencent.midas.oversea.network.modle.APOverSeaCommAns;
import com.tencent.midas.oversea.network.modle.APOverSeaInfoAns;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer's info from the pay server, for the current pay request. The flow's handler hears 8
 * once the fields are filled, else 1, 2, 9 or, after stop, 10 (see PayHubHttpObserver).
 */
public class APPayHub {

    public String offer_name;
    public String rate;
    public String unit;
    public String count;
    public String countryCode;
    /**
     * Starts empty, so it is never null before a channel list is set.
     */
    public List<String> supportChannels = new ArrayList<String>();

    private APHttpRequest request;

    public void setSupportChannel(List<String> channels) {
        supportChannels = channels;
    }

    public void getInfo() {
        PayHubHttpObserver observer = new PayHubHttpObserver(this);
        // Both answer types read the same fields; the new CGI's type changes only the request key,
        // to "comm_info".
        APBaseHttpAns infoAns = APAppDataInterface.singleton().isNewCGI() ? new APOverSeaCommAns(observer)
                : new APOverSeaInfoAns(observer);
        APMidasBaseRequest cur = APPayMananger.singleton().getCurBaseRequest();
        infoAns.putParam("openid", cur.openId);
        infoAns.putParam("offer_id", cur.offerId);
        // Kept so stop can reach it. A second getInfo replaces it, so stop then reaches only the
        // newer request.
        request = new APHttpRequest(observer);
        request.sendWithKey(infoAns);
    }

    public void stop() {
        if (request != null) {
            request.stop();
        }
    }
}
