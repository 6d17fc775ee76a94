/*
 * Implements a payment channel on top of the Game37SDK singleton. init checks the goods item and
 * parses role fields from the user's extras string. prePay asks the SDK for SKU details and turns
 * the matching product's price into an APPayInfo. pay starts the SDK's in-app billing flow, and
 * handleActivityResult hands activity results back to the SDK. Each outcome reaches the base class
 * as a numbered message posted to UIHandler, not as a return value. init must run first, because
 * it sets game37SDK and, when validation passes, mGoodsItem and the role fields that prePay and
 * pay read.
 */
package com.tencent.midas.oversea.business.payhub.wan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.game37.sdk.platform.Game37Callback;
import com.game37.sdk.platform.Game37SDK;
import com.tencent.midas.oversea.api.APMidasPayAPI;
import com.tencent.midas.oversea.business.payhub.APBasePayChannel;
import com.tencent.midas.oversea.comm.APCommMethod;
import com.tencent.midas.oversea.comm.APDataInterface;
import com.tencent.midas.oversea.comm.APDataReportManager;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APTools;
import com.tencent.midas.oversea.comm.APUICommonMethod;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APUjoyPay extends APBasePayChannel {

    /** 查询商品信息时上报数据所用的名称 */
    final String SDK_OVERSEA_37wan_QUERY_PRODUCTINFO = "sdk.oversea.37wan.query.productinfo";

    /**
     * Obtained in init from Game37SDK.getInstance(); prePay, pay and handleActivityResult all
     * dereference it, so each of them depends on init having run.
     */
    Game37SDK game37SDK;

    /**
     * Defaults to "1", but a successful product check in init overwrites it with the user info's
     * zoneId before role parsing; pay passes it to the billing call.
     */
    String zoneId = "1";

    /** 传给支付SDK的请求码 */
    int requestCode = 110;

    /**
     * Role fields filled from the parsed extras map in init; each becomes null when its key is
     * absent from the map, and all three are sent with the billing call.
     */
    String roleId = "";
    String roleName = "";
    String roleLevel = "";

    /**
     * 初始化
     *
     * @param context     应用的上下文
     * @param channelItem 当前的支付渠道
     * @param goodsItem   需要购买的商品
     * @param country     国家
     * @param currency    币种
     */
    @Override
    public void init(Context context, ChannelItem channelItem, GoodsItem goodsItem, String country, String currency) {
        game37SDK = Game37SDK.getInstance();

        // The product ID is checked on the goods item passed in, which is stored in the branch
        // below.
        if (TextUtils.isEmpty(goodsItem.productid)) {
            Toast.makeText(context, "商品信息不能為空", Toast.LENGTH_LONG).show();
            // This failure path posts message 4 and returns without calling super.init; the two
            // role-check failures below do the same.
            UIHandler.sendEmptyMessage(4);
        } else {
            mGoodsItem = goodsItem;
            zoneId = APDataInterface.singleton().getUserInfo().zoneId;
            String extras = APDataInterface.singleton().getUserInfo().extras;
            if (TextUtils.isEmpty(extras)) {
                // 角色相关信息不能为空
                Toast.makeText(context, "角色信息不能為空", Toast.LENGTH_LONG).show();
                UIHandler.sendEmptyMessage(4);
            } else {
                // Only checks that some '=' appears anywhere; each non-empty segment is then split
                // at its own first '=', so "RoleId=7&roleName=a=b" gives roleid=7 and
                // rolename=a=b.
                if (extras.contains("=")) {
                    // extras 形如 key1=value1&key2=value2，键统一转为小写
                    String[] extrasArray = extras.split("&");
                    HashMap<String, String> extraMap = new HashMap<>();
                    for (String extraItem : extrasArray) {
                        if (!TextUtils.isEmpty(extraItem)) {
                            // Keys are lower-cased but values are kept as given; when a key
                            // repeats, the later segment wins because put overwrites the earlier
                            // value.
                            extraMap.put(extraItem.substring(0, extraItem.indexOf("=")).toLowerCase(), extraItem.substring(extraItem.indexOf("=") + 1, extraItem.length()));
                        }
                    }

                    roleId = extraMap.get("roleid");
                    roleName = extraMap.get("rolename");
                    roleLevel = extraMap.get("rolelevel");

                    // super.init is reached only on this fully validated path, after mGoodsItem,
                    // zoneId and the role fields are set.
                    super.init(context, channelItem, goodsItem, country, currency);

                } else {
                    // 角色相关信息格式不正确
                    Toast.makeText(context, "角色信息不能為空", Toast.LENGTH_LONG).show();
                    UIHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    /** 查询商品信息 */
    @Override
    public void prePay() {
        // The SKU query takes a null first argument and answers asynchronously in the callback;
        // statusCode goes through String.valueOf before parseInt, so either a numeric or a string
        // value is accepted.
        game37SDK.sqSDKrequestGoogleSkuDetails(null, new Game37Callback<Object>() {
            @Override
            public void callback(Map<String, Object> params) {
                // Status 0 logs a failure event, 1 logs a success event, and any other value only
                // logs msg; every path that does not yield a price ends in message 56 with the
                // same error string.
                switch (Integer.parseInt(String.valueOf(params.get("statusCode")))) {
                    case 0:
                        APDataReportManager.getInstance().insertData(SDK_OVERSEA_37wan_QUERY_PRODUCTINFO, APMidasPayAPI.singleton().mBuyType, null, null, "queryproductinfo_fail");
                        Message failMessage = new Message();
                        failMessage.what = 56;
                        failMessage.obj = APCommMethod.getStringId(mContext, "unipay_jlz_query_productinfo_error");
                        UIHandler.sendMessage(failMessage);
                        break;
                    case 1:
                        APDataReportManager.getInstance().insertData(SDK_OVERSEA_37wan_QUERY_PRODUCTINFO, APMidasPayAPI.singleton().mBuyType, null, null, "queryproductinfo_success");
                        JSONArray skuDetails = (JSONArray) params.get("skuDetails");
                        JSONObject skuDetail = null;
                        // Linear search for the SKU whose productId equals the goods item's;
                        // skuDetail is reset to null after each non-match, so if the loop runs out
                        // without a break, null means no product was found.
                        for (int i = 0; i < skuDetails.length(); i++) {
                            try {
                                skuDetail = skuDetails.getJSONObject(i);
                                if (mGoodsItem.productid.equals(skuDetail.getString("productId"))) {
                                    break;
                                }

                                skuDetail = null;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (skuDetail != null) {
                            Message payInfoMessage = new Message();
                            APPayInfo payInfo = new APPayInfo();
                            try {
                                APLog.d("queryProductInfo", skuDetail.toString());
                                // The micros price goes into ext and the display price into
                                // amount, both URL-encoded with argument 1, while the currency
                                // code is stored unchanged; any missing field sends message 56
                                // instead of message 35.
                                payInfo.ext = APTools.urlEncode(skuDetail.getString("price_amount_micros"), 1);
                                payInfo.currency = skuDetail.getString("price_currency_code");
                                payInfo.amount = APTools.urlEncode(skuDetail.getString("price"), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message errorMessage = new Message();
                                errorMessage.what = 56;
                                errorMessage.obj = APCommMethod.getStringId(mContext, "unipay_jlz_query_productinfo_error");
                                UIHandler.sendMessage(errorMessage);
                                return;
                            }
                            // Message 35 carries the filled APPayInfo back to the base channel.
                            payInfoMessage.what = 35;
                            payInfoMessage.obj = payInfo;
                            UIHandler.sendMessage(payInfoMessage);
                        } else {
                            Message notFoundMessage = new Message();
                            notFoundMessage.what = 56;
                            notFoundMessage.obj = APCommMethod.getStringId(mContext, "unipay_jlz_query_productinfo_error");
                            UIHandler.sendMessage(notFoundMessage);
                        }
                        break;
                    default:
                        String msg = (String) params.get("msg");
                        APLog.d("onQueryProduct", "default=" + msg);
                        Message message = new Message();
                        message.what = 56;
                        message.obj = APCommMethod.getStringId(mContext, "unipay_jlz_query_productinfo_error");
                        UIHandler.sendMessage(message);
                        break;
                }
            }
        });
    }

    @Override
    public void pay(final Activity act, JSONObject jsonobj) {
        super.pay(act, jsonobj);

        // The wait dialog gets an empty cancel listener, so cancelling it triggers nothing here;
        // the billing callback dismisses it before sending any status message.
        APUICommonMethod.showWaitDialog(mContext,
                APCommMethod.getStringId(mContext, "unipay_waiting"),
                false, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        // mContext is cast to Activity, so this channel needs an Activity context; requestCode 110
        // is the code the SDK later receives through handleActivityResult.
        game37SDK.googlePlayInAppBilling((Activity) mContext, mGoodsItem.productid, requestCode, currency_amt, zoneId, roleName, roleId, roleLevel, mGoodsItem.num, mBillNo, "", new Game37Callback<Object>() {
            @Override
            public void callback(Map<String, Object> params) {
                int statusCode = Integer.parseInt(String.valueOf(params.get("statusCode")));
                APUICommonMethod.dismissWaitDialog();
                // Maps SDK status to base-channel messages: 1 to 55, 2 to 1, 10002 to 30, and 0 or
                // any other code to 56.
                switch (statusCode) {
                    case 0:
                        UIHandler.sendEmptyMessage(56);
                        break;
                    case 1:
                        UIHandler.sendEmptyMessage(55);
                        break;
                    case 2:
                        UIHandler.sendEmptyMessage(1);
                        break;
                    case 10002:
                        UIHandler.sendEmptyMessage(30);
                        break;
                    default:
                        UIHandler.sendEmptyMessage(56);
                        break;
                }
            }
        });
    }

    /** 支付后步骤 */
    @Override
    public void postPay() {
        super.postPay();
    }

    @Override
    public boolean handleActivityResult(int requestCode1, int resultCode, Intent data) {
        // Every activity result goes to the SDK first, whatever its request code; the base class
        // alone decides the returned value.
        game37SDK.onActivityResult(requestCode1, resultCode, data);
        return super.handleActivityResult(requestCode1, resultCode, data);
    }
}
