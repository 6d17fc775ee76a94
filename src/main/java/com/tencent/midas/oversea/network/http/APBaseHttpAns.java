package com.tencent.midas.oversea.network.http;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the pay server: its CGI name (the request key), its parameters and, once answered,
 * the answer's JSON with its "ret" code and "msg".
 */
public class APBaseHttpAns {

    final String httpReqKey;
    final IAPHttpAnsObserver observer;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    protected JSONObject answer = new JSONObject();
    private int resultCode = -1;
    private String resultMessage = "";
    APHttpRequest request;

    public APBaseHttpAns(String httpReqKey, IAPHttpAnsObserver observer) {
        this.httpReqKey = httpReqKey;
        this.observer = observer;
    }

    public void putParam(String name, String value) {
        params.put(name, value);
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getHttpReqKey() {
        return httpReqKey;
    }

    void onAnswer(JSONObject json) {
        answer = json;
        resultCode = json.optInt("ret", -1);
        resultMessage = json.optString("msg");
    }

    void onNetworkError(Exception e) {
        resultMessage = e.toString();
    }

    /**
     * A finished getkey call for this one. With the key, this call goes out when sendNow is set;
     * without it, this call's observer hears the getkey answer.
     */
    public void forwardFinish(APBaseHttpAns keyAns, boolean sendNow) {
        if (keyAns.getResultCode() == 0) {
            putParam("key", keyAns.answer.optString("key"));
            if (sendNow) {
                request.send(this);
            }
        } else {
            observer.onFinish(keyAns);
        }
    }
}
