/*
 * Turns the pay hub's HTTP answer callbacks into messages on the pay manager's current handler. On
 * result code 0 it first copies the offer details and supported channel goods from the answer into
 * the shared hub object, then sends message 8, so whatever handles message 8 can read a filled
 * hub. Errors and unknown codes send message 9 with the answer's result text, and a stop sends
 * message 10.
 */
package com.tencent.midas.oversea.business.payhub;

import android.os.Message;

import com.tencent.midas.oversea.TestConfig;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.network.http.APBaseHttpAns;
import com.tencent.midas.oversea.network.http.IAPHttpAnsObserver;
import com.tencent.midas.oversea.network.modle.APOverSeaCommAns;
import com.tencent.midas.oversea.network.modle.APOverSeaInfoAns;

class PayHubHttpObserver implements IAPHttpAnsObserver {

	/**
	 * The hub that result code 0 writes into; the same object is shared with the rest of the pay
	 * hub.
	 */
	final APPayHub hub;

	PayHubHttpObserver(APPayHub hub) {
		this.hub = hub;
	}

	@Override
	public void onError(APBaseHttpAns ans) {
		// Builds the same failure message as the default branch of onFinish: the result text goes
		// in obj, arg1 is -1 and what is 9.
		Message message = APPayMananger.singleton().getCurHandler().obtainMessage();
		message.obj = ans.getResultMessage();
		message.arg1 = -1;
		message.what = 9;
		APPayMananger.singleton().getCurHandler().sendMessage(message);
	}

	@Override
	public void onFinish(APBaseHttpAns ans) {
		Message message;
		int retCode = ans.getResultCode();

		// A nonzero TestConfig.retCodeInfo replaces the server's code, so setting it to 1018 sends
		// every answer down the 1018 branch; zero keeps the real code.
		if (TestConfig.retCodeInfo != 0) {
			retCode = TestConfig.retCodeInfo;
			APLog.i("APHttpHandle", "TestConfig");
		}

		switch (retCode) {
		// Code 1018 sends empty message 1, with no payload.
		case 1018:
			APPayMananger.singleton().getCurHandler().sendEmptyMessage(1);
			break;
		case 1094:
		case 1099:
			// 只有getkey 才处理登陆timeout
			if (ans.getHttpReqKey().equals("getkey")) {
				APPayMananger.singleton().getCurHandler().sendEmptyMessage(2);
			}
			break;
		case 0:
			// isNewCGI picks the concrete answer class for the cast, so it must match the answer
			// type the request actually produced. Both branches copy the same six values.
			if (APAppDataInterface.singleton().isNewCGI()) {
				APOverSeaCommAns infoAns = (APOverSeaCommAns) ans;
				hub.offer_name = infoAns.getOfferName();
				hub.rate = infoAns.getRate();
				hub.unit = infoAns.getUnit();
				hub.count = infoAns.getCount();
				hub.countryCode = infoAns.getCountryCode();
				hub.setSupportChannel(infoAns.getChannelGoods());
			} else {
				APOverSeaInfoAns infoAns = (APOverSeaInfoAns) ans;
				hub.offer_name = infoAns.getOfferName();
				hub.rate = infoAns.getRate();
				hub.unit = infoAns.getUnit();
				hub.count = infoAns.getCount();
				hub.countryCode = infoAns.getCountryCode();
				hub.setSupportChannel(infoAns.getChannelGoods());
			}
			// Sent only after every hub field is set, so a receiver never sees a half-filled hub.
			APPayMananger.singleton().getCurHandler().sendEmptyMessage(8);
			break;

		// Every code not listed above is treated as a failure.
		default:
			message = APPayMananger.singleton().getCurHandler().obtainMessage();
			message.obj = ans.getResultMessage();
			message.arg1 = -1;
			message.what = 9;
			APPayMananger.singleton().getCurHandler().sendMessage(message);
			break;
		}
	}

	@Override
	public void onStop(APBaseHttpAns ans) {
		// A stopped request sends empty message 10.
		APPayMananger.singleton().getCurHandler().sendEmptyMessage(10);
	}
}
