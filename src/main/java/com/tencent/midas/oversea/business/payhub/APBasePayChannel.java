package com.tencent.midas.oversea.business.payhub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.APPayReceipt;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.json.JSONObject;

/**
 * A pay channel, driven by the pay flow in the order init, prePay, order, pay, postPay. Results go
 * to UIHandler as message codes.
 */
public class APBasePayChannel {

    protected Context mContext;
    protected GoodsItem mGoodsItem;
    protected String mBillNo = "";
    protected String currency_amt = "";

    /** The running pay flow's handler, taken when the channel is made, so a failing init can report. */
    protected Handler UIHandler = APPayMananger.singleton().getCurHandler();

    public void init(Context context, ChannelItem channelItem, GoodsItem goodsItem, String region, String country) {
        mContext = context;
        mGoodsItem = goodsItem;
    }

    public void prePay() {
    }

    /**
     * The amount of the price found in prePay is what pay charges.
     */
    public void order(APPayInfo payInfo) {
        currency_amt = payInfo.amount;
    }

    /**
     * The order answer of the pay server carries the bill number under "billno".
     */
    public void pay(Activity act, JSONObject orderAnswer) {
        mBillNo = orderAnswer.optString("billno");
    }

    public void postPay() {
    }

    protected boolean isSDKProvide() {
        return false;
    }

    protected void onSaveReceipt(APPayReceipt apPayReceipt) {
        APLog.d("APBasePayChannel", "onSaveReceipt " + mBillNo);
    }

    /**
     * The flow hands back a paid receipt that it could not deliver.
     */
    public void onProvideFailed(APPayReceipt apPayReceipt) {
        onSaveReceipt(apPayReceipt);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
