package com.tencent.midas.oversea.api;

/**
 * The pay API's state that the channels read: mBuyType is the kind of purchase under way, as the
 * data reports give it.
 */
public class APMidasPayAPI {
    private static final APMidasPayAPI instance = new APMidasPayAPI();

    public int mBuyType;

    public static APMidasPayAPI singleton() {
        return instance;
    }
}
