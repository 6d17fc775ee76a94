/*
 * Runs one chain of pay-server calls. sendWithKey first sends a "getkey" call that carries the
 * same params and whose observer is an AnsFinishForwarder wrapping the real call. Each send starts
 * a new thread that runs execute. Once stopped is set, further sends are blocked and running
 * threads stay silent. current tracks the last call sent, and stop reports it to this request's
 * observer.
 */
package com.tencent.midas.oversea.network.http;

import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APTools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends calls to the pay server (APAppDataInterface's server address, then "/" and the request
 * key) as form posts on a thread of their own, and reads JSON answers. An answer goes to its call's
 * observer; a network failure and a stop go to this request's observer.
 */
public class APHttpRequest {

    private final IAPHttpAnsObserver observer;
    /**
     * Set on one thread and read by the worker threads, so it must be volatile for them to see it.
     */
    private volatile boolean stopped;
    private volatile APBaseHttpAns current;

    public APHttpRequest(IAPHttpAnsObserver observer) {
        this.observer = observer;
    }

    /**
     * Gets a key first; the call goes out with it (see APBaseHttpAns.forwardFinish).
     */
    public void sendWithKey(APBaseHttpAns ans) {
        // Must be set before the getkey call goes out, because forwardFinish sends ans through it.
        ans.request = this;
        APBaseHttpAns keyAns = new APBaseHttpAns("getkey", new AnsFinishForwarder(ans, true));
        // Copies the params as they stand now. Params put on ans later do not reach the getkey
        // call.
        keyAns.params.putAll(ans.params);
        send(keyAns);
    }

    public void send(final APBaseHttpAns ans) {
        // After stop, a send is dropped without a callback, so a key that arrives late never
        // starts the real call.
        if (stopped) {
            return;
        }
        current = ans;
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(ans);
            }
        }, "APHttpRequest " + ans.httpReqKey).start();
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            // May report the getkey call if that was the last one sent. The guard makes a second
            // stop do nothing.
            observer.onStop(current);
        }
    }

    private void execute(APBaseHttpAns ans) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : ans.params.entrySet()) {
                // Null values are skipped, so a missing openid leaves the field out instead of
                // failing in the encoder.
                if (param.getValue() != null) {
                    // The first pair gets no leading "&". For example, openid "a b" and offer_id
                    // "1" give "openid=a+b&offer_id=1".
                    form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                            .append(APTools.urlEncode(param.getValue(), 1));
                }
            }
            URL url = new URL(APAppDataInterface.singleton().getServerUrl() + "/" + ans.httpReqKey);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A body that is not JSON throws here and takes the same failure path as a network
            // error.
            ans.onAnswer(new JSONObject(body.toString("UTF-8")));
        } catch (Exception e) {
            APLog.i("APHttpRequest", ans.httpReqKey + " failed: " + e);
            ans.onNetworkError(e);
            // After stop, a failure or an answer is still stored on ans but is not reported.
            if (!stopped) {
                observer.onError(ans);
            }
            return;
        }
        if (!stopped) {
            // The answer goes to the call's own observer, not to this request's. For getkey, that
            // is the forwarder.
            ans.observer.onFinish(ans);
        }
    }
}
