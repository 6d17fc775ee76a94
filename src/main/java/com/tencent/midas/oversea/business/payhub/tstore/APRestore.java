/*
 * Serves restore requests for this channel from the local unprovided-order table. init keeps the
 * context and reports 0 at once. getPurchaseList returns the stored receipts for the current user,
 * and postProvide deletes the given bill numbers and reports 0. postProvide uses the context saved
 * in init, so init must run before it.
 */
package com.tencent.midas.oversea.business.payhub.tstore;

import android.content.Context;

import com.tencent.midas.oversea.api.ICallback;
import com.tencent.midas.oversea.api.IGetPurchaseCallback;
import com.tencent.midas.oversea.api.IPostProvideCallback;
import com.tencent.midas.oversea.business.payhub.APBaseRestore;

import java.util.List;

public class APRestore extends APBaseRestore {

	Context mContext;

	@Override
	public void init(Context context, ICallback integralCallback) {
		mContext = context;
		integralCallback.callback(0);
	}

	@Override
	public void getPurchaseList(Context context, IGetPurchaseCallback purchaseCallback) {
		UnProvideOrderCenter center = new UnProvideOrderCenter(context);
		purchaseCallback.callback(center.getUnProvideOrder());
	}

	@Override
	public void postProvide(List<String> list, IPostProvideCallback postProvideCallback) {
		UnProvideOrderCenter center = new UnProvideOrderCenter(mContext);
		center.delUnProvideOrder(list);
		postProvideCallback.callback(0);
	}

}
