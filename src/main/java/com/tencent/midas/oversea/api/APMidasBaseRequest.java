package com.tencent.midas.oversea.api;

/**
 * The pay request under way: whose it is and for which offer.
 */
public class APMidasBaseRequest {
    public String openId;
    public String offerId;
}
