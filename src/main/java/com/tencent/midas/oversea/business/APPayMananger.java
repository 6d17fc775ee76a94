package com.tencent.midas.oversea.business;

import android.os.Handler;

import com.tencent.midas.oversea.api.APMidasBaseRequest;

/**
 * The pay flow under way: its request and the handler that hears the channels' and the pay hub's
 * messages. The flow sets both before it creates a channel or a hub.
 */
public class APPayMananger {
    private static final APPayMananger instance = new APPayMananger();

    private Handler curHandler;
    private APMidasBaseRequest curBaseRequest;

    public static APPayMananger singleton() {
        return instance;
    }

    public Handler getCurHandler() {
        return curHandler;
    }

    public void setCurHandler(Handler handler) {
        curHandler = handler;
    }

    public APMidasBaseRequest getCurBaseRequest() {
        return curBaseRequest;
    }

    public void setCurBaseRequest(APMidasBaseRequest request) {
        curBaseRequest = request;
    }
}
