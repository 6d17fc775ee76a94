/*
 * Stand-in for IGAWorks' CouponCallbackListener: the dialog is null when no dialog was shown.
 */
package com.igaworks.coupon.interfaces;

import android.app.Dialog;

import com.igaworks.coupon.model.ValidationResultModel;

public interface CouponCallbackListener {
    void run(Dialog dialog, ValidationResultModel validationResultModel);
}
