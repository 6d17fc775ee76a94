/*
 * Abstract callback type for the IGAW extension. A subclass must implement all six methods, which
 * cover popup display, popup resource loading, reward info, reward delivery and coupon results.
 */
package com.tencent.imsdk.extend.igaw.api;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;

import java.util.List;

public abstract class IMSDKExtendIGAWListener {

    public abstract void onShowPopUp(String strPopUpId);

    public abstract void onRequestPopResource(IMResult result);

    public abstract void onGetRewardInfo(IMResult imResult, List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> customRewardItems);

    public abstract void onDidGiveRewardItemResult(IMResult imResult, String rewardKey);

   public abstract  void onCheckCoupon(IMSDKIGAWInfo.IMSDKIGAWCouponResult checkCoupon);

   public abstract  void onShowCouponDialog(IMSDKIGAWInfo.IMSDKIGAWCouponResult couponResult);
}
