/*
 * Runs a payment through the store's IapPlugin and reports the outcome to UIHandler. init must run
 * first, because it creates the plugin in release or development mode depending on the
 * environment. pay builds a key-value request string from the order's sdkret data and the goods
 * item, then maps the plugin's JSON reply to messages: 55 with a receipt on code "0000", 30 on
 * "9100", and 56 otherwise. The txid from a successful reply is kept in a field, so that
 * onSaveReceipt can store the receipt in the local unprovided-order table for a later restore.
 */
package com.tencent.midas.oversea.business.payhub.tstore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.business.payhub.APBasePayChannel;
import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.comm.APBase64;
import com.tencent.midas.oversea.comm.APCommMethod;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APMD5;
import com.tencent.midas.oversea.comm.APTools;
import com.tencent.midas.oversea.comm.APUICommonMethod;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.APPayReceipt;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class APPay extends APBasePayChannel {

	/**
	 * Null until init runs.
	 */
	IapPlugin iapPlugin;

	/**
	 * Key used to look up the app id in the map parsed from sdkret.
	 */
	String APPID = "appid";
	/**
	 * Set only by a successful reply and empty until then; addUnProvideOrder stores nothing while
	 * it is empty.
	 */
	String txid = "";
	/**
	 * Stays "release" unless the environment is "dev" or "test".
	 */
	String MODE = "release";

	@Override
	public void init(Context context, ChannelItem channelItem, GoodsItem goodsItem, String cur_region, String cur_country) {
		super.init(context, channelItem, goodsItem, cur_region, cur_country);
		if (APAppDataInterface.singleton().getEnv().equals("dev") || APAppDataInterface.singleton().getEnv().equals("test")) {
			MODE = "development";
		}
		iapPlugin = IapPlugin.getPlugin(mContext, MODE);
	}

	@Override
	public void prePay() {
		super.prePay();
	}

	@Override
	public void order(APPayInfo payInfo) {
		super.order(payInfo);
	}

	@Override
	public void pay(Activity act, JSONObject payinfo) {
		super.pay(act, payinfo);

		// The reply arrives later through the callback; the returned Bundle is only checked for
		// null.
		Bundle request = iapPlugin.sendPaymentRequest(getPayParams(payinfo), new IapPlugin.RequestCallback() {

			@Override
			public void onResponse(IapResponse iapResponse) {
				try {
					// The reply must contain a "result" object with "message" and "code"; a
					// missing key throws and leads to an empty message 56.
					JSONObject obj = new JSONObject(iapResponse.getContentToString());

					JSONObject resultJson = obj.getJSONObject("result");
					String msg = resultJson.getString("message");
					String resultCode = resultJson.getString("code");

					if ("0000".equals(resultCode)) {

						// Stored before anything else, so a later onSaveReceipt can file the
						// receipt under this txid.
						txid = resultJson.getString("txid");
						APLog.d("resultJson", resultJson.toString());
						APUICommonMethod.showWaitDialog(mContext, APCommMethod.getStringId(mContext, "unipay_waiting"), false, null);

						// The receipt is the Base64 form of a JSON object with openid, offerid,
						// tid (the bill number), txid and the store receipt. receipt_sig is the
						// MD5 of that Base64 text's bytes, not of the raw JSON.
						APPayReceipt payReceipt = new APPayReceipt();
						JSONObject payReceiptJson = new JSONObject();
						payReceiptJson.put("openid", APPayMananger.singleton().getCurBaseRequest().openId);
						payReceiptJson.put("offerid", APPayMananger.singleton().getCurBaseRequest().offerId);
						payReceiptJson.put("tid", mBillNo);
						payReceiptJson.put("txid", resultJson.getString("txid"));
						payReceiptJson.put("receipt", resultJson.getString("receipt"));
						payReceipt.receipt = APBase64.encode(payReceiptJson.toString().getBytes());
						payReceipt.receipt_sig = APMD5.toMd5(payReceipt.receipt.getBytes());

						Message message = UIHandler.obtainMessage();
						message.obj = payReceipt;
						message.what = 55;
						UIHandler.sendMessage(message);
					} else if ("9100".equals(resultCode)) {
						UIHandler.sendEmptyMessage(30);
					} else {
						// Any other code sends 56, carrying the store's message text in obj.
						Message message = new Message();
						message.what = 56;
						message.obj = msg;
						UIHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UIHandler.sendEmptyMessage(56);
				} finally {
					// Runs on every response path, including parse failure, so the plugin is
					// always exited after a reply.
					iapPlugin.exit();
				}
			}

			@Override
			public void onError(String reqId, String errorCode, String errorMessage) {
				// Plugin errors also map to 56 with the error text, followed by an exit.
				Message message = new Message();
				message.what = 56;
				message.obj = errorMessage;
				UIHandler.sendMessage(message);
				iapPlugin.exit();
			}

		});
		
		// A null Bundle is reported at once as failure 56.
		if(request==null){
			UIHandler.sendEmptyMessage(56);
		}
	}

	/**
	 * Returns "" when sdkret is missing or its appid or the goods productid is empty; otherwise,
	 * for example, appid A1, product P, name N and bill B give
	 * "appid=A1&product_id=P&product_name=N&tid=B".
	 */
	private String getPayParams(JSONObject payParams) {
		String tstoreParams = "";
		try {
			HashMap<String, String> ret = APTools.keyvalues2Map(payParams.getString("sdkret"));
			String appId = ret.get(APPID);

			if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mGoodsItem.productid)) {
				return tstoreParams;
			}

			tstoreParams = "appid=" + appId + "&product_id=" + mGoodsItem.productid + "&product_name=" + mGoodsItem.producename + "&tid="
					+ mBillNo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tstoreParams;
	}

	@Override
	protected boolean isSDKProvide() {
		return true;
	}

	@Override
	protected void onSaveReceipt(APPayReceipt apPayReceipt) {
		APLog.d("onSaveReceipt", "provide error");
		// A null receipt stores nothing, but super is still called.
		if (apPayReceipt != null) {
			UnProvideOrderCenter center = new UnProvideOrderCenter(mContext);
			center.addUnProvideOrder(apPayReceipt, mBillNo, txid);
		}
		super.onSaveReceipt(apPayReceipt);
	}

	@Override
	public void postPay() {
		super.postPay();
	}

}
