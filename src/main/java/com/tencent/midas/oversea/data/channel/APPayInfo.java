package com.tencent.midas.oversea.data.channel;

/**
 * A product's price as a channel found it: ext the URL-encoded price in micros, the currency code
 * and the URL-encoded display amount.
 */
public class APPayInfo {
    public String ext;
    public String currency;
    public String amount;
}
