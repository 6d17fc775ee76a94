package com.tencent.midas.oversea.data.channel;

/**
 * The product to buy: its id, its name and how many.
 */
public class GoodsItem {
    public String productid;
    public String producename;
    public int num;
}
