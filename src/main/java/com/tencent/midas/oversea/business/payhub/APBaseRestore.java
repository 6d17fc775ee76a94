/*
 * The abstract steps of a channel's restore. init comes first, then getPurchaseList finds the
 * purchases still owed, and postProvide marks the given bills as provided.
 */
package com.tencent.midas.oversea.business.payhub;

import android.content.Context;

import com.tencent.midas.oversea.api.ICallback;
import com.tencent.midas.oversea.api.IGetPurchaseCallback;
import com.tencent.midas.oversea.api.IPostProvideCallback;

import java.util.List;

/**
 * A channel's restore of purchases that were paid but not provided.
 */
public abstract class APBaseRestore {
    public abstract void init(Context context, ICallback integralCallback);

    /**
     * The receipts come back through purchaseCallback, not as a return value.
     */
    public abstract void getPurchaseList(Context context, IGetPurchaseCallback purchaseCallback);

    /**
     * list holds bill numbers; the example passes bill-2.
     */
    public abstract void postProvide(List<String> list, IPostProvideCallback postProvideCallback);
}
