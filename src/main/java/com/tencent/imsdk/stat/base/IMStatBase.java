/*
 * Abstract contract of a stat plug-in. It covers event and purchase reports, begin/end tracking of
 * pages and events, speed tests, crash and exception reporting, and two identifier getters.
 */
package com.tencent.imsdk.stat.base;

import android.content.Context;

import com.tencent.imsdk.stat.api.IMStatPlatInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What every stat plug-in implements; the loader creates the plug-in and calls init first.
 */
public abstract class IMStatBase {
    /**
     * impl names, for each report kind, the channels that should receive it; it may return null
     * for kinds that have none, as the example's configuration does.
     */
    public abstract void init(Context context, IMStatPlatInterface impl);

    public abstract void reportEvent(String eventName, boolean instant);

    public abstract void reportEvent(String eventName, boolean instant, String body);

    public abstract void reportEvent(String eventName, HashMap<String, String> params, boolean instant);

    /**
     * The price arrives as text, such as "1.99".
     */
    public abstract void reportPurchase(String productName, String currencyCode, String productPrice, boolean instant);

    public abstract void trackPageBegin(String pageName);

    public abstract void trackPageEnd(String pageName);

    public abstract void trackEventBegin(String eventName, String event);

    public abstract void trackEventEnd(String eventName, String event);

    /**
     * speedTest comes in two forms: URLs each mapped to an Integer, or a plain list of URLs.
     */
    public abstract void speedTest(HashMap<String, Integer> urlList);

    public abstract void speedTest(ArrayList<String> urlList);

    public abstract void reportCrash(boolean printCrash);

    public abstract void reportAutoExceptionReport(boolean isAutoReport);

    public abstract void reportException(Throwable throwable);

    public abstract String getStatMID();

    public abstract String getStatIMEI();
}
