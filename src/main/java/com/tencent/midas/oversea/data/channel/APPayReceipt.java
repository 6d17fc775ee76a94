package com.tencent.midas.oversea.data.channel;

/**
 * A paid receipt and its signature; sku names what it was for.
 */
public class APPayReceipt {
    public String receipt;
    public String receipt_sig;
    public String sku;
}
