/*
 * Wraps the IGAW analytics, live-ops, coupon and reward library calls behind one process-wide
 * manager. Callers set user attributes, targeting data and lifecycle events, and request popups,
 * coupons and rewards. Library callbacks are turned into IMResult or IMSDKIGAWInfo objects and
 * forwarded to the single IMSDKExtendIGAWListener. init must run first to store the context and
 * register the reward callback. setListener should be called before any request whose callback
 * reports back. The popup and coupon paths cast the stored context to Activity. Reward items
 * delivered by the library are cached so giveRewardItem can later match them by RTID.
 */
package com.tencent.imsdk.extend.igaw.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;
import com.igaworks.coupon.model.ValidationResultModel;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAWListener;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton; all state lives in the one instance returned by getInstance.
 */
public class IMSDKExtendIGAWManager {
    
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile IMSDKExtendIGAWManager instance;
    /**
     * Set only by init and null until then; some methods check it for null, others pass it
     * straight to the library.
     */
    public Context mContext;
    
    /**
     * The one receiver of every forwarded callback; setListener replaces it.
     */
    private IMSDKExtendIGAWListener igawListener;
    /**
     * Array from the most recent onGetRewardInfo callback; stays null until that first callback
     * arrives.
     */
    private IgawRewardItem[] rewardItems;
    
    /**
     * The reward listener field is initialised when the object is constructed, so it already
     * exists when it is registered here.
     */
    public void init(Context context) {
        IMLogger.d("IMSDKExtendIGAWManager init begin");
        mContext = context;
        IgawCommon.setClientRewardEventListener(igawRewardItemEventListener);
        IMLogger.d("IMSDKExtendIGAWManager init end");
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static IMSDKExtendIGAWManager getInstance() {
        if (instance == null) {
            synchronized (IMSDKExtendIGAWManager.class) {
                if (instance == null) {
                    instance = new IMSDKExtendIGAWManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty ids are only logged and never reach the library.
     */
    public void setUserId(String userId) {
        IMLogger.d("IMSDKExtendIGAWManager setUserId begin");
        if (userId != null && userId.length() > 0) {
            IMLogger.d("IMSDKExtendIGAWManager setUserId with userId : " + userId);
            IgawCommon.setUserId(userId);
        } else {
            IMLogger.d("IMSDKExtendIGAWManager setUserId begin with userId null or empty");
        }
        IMLogger.d("IMSDKExtendIGAWManager setUserId end");
    }

    public void setAge(int age) {
        IMLogger.d("IMSDKExtendIGAWManager setAge begin with age : " + age);
        IgawCommon.setAge(age);
        IMLogger.d("IMSDKExtendIGAWManager setAge end");
    }

    /**
     * Maps the IMSDK gender constants to the library's codes: female (1) sends 1 and male (2)
     * sends 2. Any other value, for example 3, is only logged.
     */
    public void setGender(int gender) {
        IMLogger.d("IMSDKExtendIGAWManager setGender begin");
        if(gender == IMSDKIGAWInfo.IMSDK_Gender_Female)
        {
            IgawCommon.setGender(1);
            IMLogger.d("IMSDKExtendIGAWManager setGender with gender female");
        }
        else if(gender == IMSDKIGAWInfo.IMSDK_Gender_Male)
        {
            IgawCommon.setGender(2);
            IMLogger.d("IMSDKExtendIGAWManager setGender with gender male");
        }
        else
        {
            IMLogger.d("IMSDKExtendIGAWManager setGender not support this gender with genderId : " + gender);
        }
        IMLogger.d("IMSDKExtendIGAWManager setGender end");
    }

    /**
     * The filter name is checked before the type, so an empty name is dropped whatever the type.
     * Types 1, 2 and 3 map to COHORT_1, COHORT_2 and COHORT_3; any other type is only logged.
     */
    public void setCustomCohort(int type, String filtername)
    {
        IMLogger.d("IMSDKExtendIGAWManager setCustomCohort begin");
        if(filtername != null && filtername.length() > 0)
        {
            IMLogger.d("IMSDKExtendIGAWManager setCustomCohort with filtername : " + filtername);
            if(type == IMSDKIGAWInfo.IMSDK_CustomCohort_CustomCohort1)
            {
                IMLogger.d("IMSDKExtendIGAWManager setCustomCohort with type COHORT_1");
                IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_1,filtername);
            }
            else if(type == IMSDKIGAWInfo.IMSDK_CustomCohort_CustomCohort2)
            {
                IMLogger.d("IMSDKExtendIGAWManager setCustomCohort with type COHORT_2");
                IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_2,filtername);
            }
            else if(type == IMSDKIGAWInfo.IMSDK_CustomCohort_CustomCohort3)
            {
                IMLogger.d("IMSDKExtendIGAWManager setCustomCohort wity type COHORT_3");
                IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_3,filtername);
            }
            else
            {
                IMLogger.d("IMSDKExtendIGAWManager setCustomCohort not support with this type : " + type);
            }
        }
        else
        {
            IMLogger.d("IMSDKExtendIGAWManager setCustomCohort with filtername null or empty");
        }
        IMLogger.d("IMSDKExtendIGAWManager setCustomCohort end");
    }

    public void setListener(IMSDKExtendIGAWListener listener)
    {
        IMLogger.d("IMSDKExtendIGAWManager setListener begin");
        this.igawListener = listener;    
        IMLogger.d("IMSDKExtendIGAWManager setListener end");
    }

    /**
     * Each overload takes the value first and the key second, and passes them to IgawLiveOps in
     * the order key, value.
     */
    public void setTargetingData(boolean value, String key)
    {
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData begin");
        IgawLiveOps.setTargetingData(this.mContext, key, value);
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData end");
    }

    public void setTargetingData(int value, String key)
    {
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData begin");
        IgawLiveOps.setTargetingData(this.mContext, key, value);
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData end");
    }

    public void setTargetingData(long value, String key)
    {
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData begin");
        IgawLiveOps.setTargetingData(this.mContext, key, value);
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData end");
    }

    public void setTargetingData(float value, String key)
    {
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData begin");
        IgawLiveOps.setTargetingData(this.mContext, key, value);
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData end");
    }

    public void setTargetingData(String value, String key)
    {
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData begin");
        IgawLiveOps.setTargetingData(this.mContext, key, value);
        IMLogger.d("IMSDKExtendIGAWManager setTargetingData end");
    }

    public void flush()
    {
        IMLogger.d("IMSDKExtendIGAWManager flush begin");
        IgawLiveOps.flush(this.mContext);
        IMLogger.d("IMSDKExtendIGAWManager flush end");
    }

    /**
     * The library replies asynchronously with a boolean: true becomes an IMResult with SUCCESS and
     * false an IMResult with SYSTEM, and either is sent to onRequestPopResource.
     */
    public void requestPopResource()
    {
        IMLogger.d("IMSDKExtendIGAWManager requestPopResource begin");
        if(this.mContext != null)
        {
            IgawLiveOps.requestPopupResource(this.mContext, new LiveOpsPopupResourceEventListener() {
                @Override
                public void onReceiveResource(boolean isReceive) {
                    IMLogger.d("IMSDKExtendIGAWManager requestPopResource isReceive : " + isReceive);
                    if(isReceive)
                    {
                        IMResult result = new IMResult(IMErrorDef.SUCCESS,"onReceiveResource true");
                        igawListener.onRequestPopResource(result);
                        IMLogger.d("IMSDKExtendIGAWManager onRequestPopResource");
                    }
                    else
                    {
                        IMResult result = new IMResult(IMErrorDef.SYSTEM,"onReceiveResource false");
                        igawListener.onRequestPopResource(result);
                        IMLogger.d("IMSDKExtendIGAWManager onRequestPopResource");
                    }
                }
            });
        }
        else
        {
            IMLogger.e("Context is null, please check init first");
        }
        IMLogger.d("IMSDKExtendIGAWManager requestPopResource end");
    }

    /**
     * Needs a non-null context and spaceKey. The popup is shown on the Activity's UI thread, and
     * any deep-link string it reports goes to onShowPopUp.
     */
    public void showPopUp(final String spaceKey)
    {
        IMLogger.d("IMSDKExtendIGAWManager showPopUp begin");
        if(mContext != null)
        {
            if(spaceKey != null)
            {
                IMLogger.d("IMSDKExtendIGAWManager showPopUp spaceKey is : " + spaceKey);
                if(mContext != null)
                {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // Runs inside the posted Runnable, so mContext is read at run time
                            // rather than when showPopUp was called.
                            IgawLiveOps.showPopUp((Activity) mContext, spaceKey, new LiveOpsDeepLinkEventListener() {
                                @Override
                                public void onReceiveDeeplinkData(String deepLinkDataString) {
                                    igawListener.onShowPopUp(deepLinkDataString);
                                    IMLogger.d("IMSDKExtendIGAWManager onShowPopUp");
                                }
                            });
                        }
                    });
                }
            }
            else
            {
                IMLogger.d("IMSDKExtendIGAWManager showPopUp spaceKey is null");
            }
        }
        else
        {
            IMLogger.e("Context is null, please check init first");
        }
        IMLogger.d("IMSDKExtendIGAWManager showPopUp end");
    }

    public void enableService(boolean enable)
    {
        IMLogger.d("IMSDKExtendIGAWManager enableService begin");
        IgawLiveOps.enableService(mContext, enable);
        IMLogger.d("IMSDKExtendIGAWManager enableService end");
    }

    public void destroyPopup()
    {
        IMLogger.d("IMSDKExtendIGAWManager destroyPopup begin");
        IgawLiveOps.destroyPopup();
        IMLogger.d("IMSDKExtendIGAWManager destroyPopup end");
    }

    public void destroyAllPops()
    {
        IMLogger.d("IMSDKExtendIGAWManager destroyAllPops begin");
        IgawLiveOps.destroyAllPopups();
        IMLogger.d("IMSDKExtendIGAWManager destroyAllPops end");
    }

    /**
     * Shown on the UI thread. Each validation result is wrapped in IMSDKIGAWCouponResult and sent
     * to onShowCouponDialog; nothing happens when the context is null.
     */
    public void showCouponDialog()
    {
        IMLogger.d("IMSDKExtendIGAWManager showCouponDialog begin");
        if(mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    IgawCoupon.showCouponDialog((Activity)mContext, true, new CouponCallbackListener() {
                        @Override
                        public void run(Dialog dialog, ValidationResultModel validationResultModel) {
                            IMSDKIGAWInfo.IMSDKIGAWCouponResult result = new IMSDKIGAWInfo.IMSDKIGAWCouponResult(validationResultModel);
                            igawListener.onShowCouponDialog(result);
                        }
                    });
                }
            });
        }
        IMLogger.d("IMSDKExtendIGAWManager showCouponDialog end");
    }

    /**
     * Unlike showCouponDialog, there is no null check or UI-thread posting here. The context is
     * cast to Activity and passed directly, and the result goes to onCheckCoupon.
     */
    public void checkCoupon(String code)
    {
        IMLogger.d("IMSDKExtendIGAWManager checkCoupon begin");
            IgawCoupon.checkCoupon((Activity) mContext, code, new CouponCallbackListener() {
                @Override
                public void run(Dialog dialog, ValidationResultModel validationResultModel) {
                    IMSDKIGAWInfo.IMSDKIGAWCouponResult result = new IMSDKIGAWInfo.IMSDKIGAWCouponResult(validationResultModel);
                    igawListener.onCheckCoupon(result);
                    IMLogger.d("IMSDKExtendIGAWManager onCheckCoupon");
                }
            });
        IMLogger.d("IMSDKExtendIGAWManager checkCoupon end");
    }

    /**
     * Checks every cached item and marks each one whose RTID equals rewardKey as given. A log line
     * is written for each item that does not match. With cached items A and B and key "B", A is
     * logged and B is given.
     */
    public void giveRewardItem(String rewardKey)
    {
        IMLogger.d("IMSDKExtendIGAWManager giveRewardItem begin");
        if (rewardItems != null) {
            for (IgawRewardItem rewardItem : rewardItems) {
                if (rewardItem.getRTID().equals(rewardKey)) {
                    rewardItem.didGiveRewardItem();
                } else {
                    IMLogger.d("IMSDKExtendIGAWManager giveRewardItem rewardKey is incorrect");
                }
            }
        }
        else
        {
            IMLogger.d("IMSDKExtendIGAWManager giveRewardItem rewardItems is null");
        }
        IMLogger.d("IMSDKExtendIGAWManager giveRewardItem end");
    }

    /**
     * Returns nothing itself; the library call only gets the context, and a null context is logged
     * instead.
     */
    public void getClientPendingRewardItems()
    {
        IMLogger.d("IMSDKExtendIGAWManager getClientPendingRewardItems begin");
        if (mContext != null) {
            IgawAdpopcornExtension.getClientPendingRewardItems(mContext);
        } else {
            IMLogger.e("Context is null, please check init first");
        }
        IMLogger.d("IMSDKExtendIGAWManager getClientPendingRewardItems end");
    }

    public void onCreate()
    {
        IMLogger.d("IMSDKExtendIGAWManager onCreate begin");
        IgawCommon.startApplication(this.mContext);
        IMLogger.d("IMSDKExtendIGAWManager onCreate end");
    }

    /**
     * Starts the analytics session before resuming live-ops for the same context.
     */
    public void onResume()
    {
        IMLogger.d("IMSDKExtendIGAWManager onResume begin");
        IgawCommon.startSession(mContext);
        IgawLiveOps.resume(mContext);
        IMLogger.d("IMSDKExtendIGAWManager onResume end");
    }

    /**
     * Ends the session that onResume started.
     */
    public void onPause()
    {
        IMLogger.d("IMSDKExtendIGAWManager onPause begin");
        IgawCommon.endSession();
        IMLogger.d("IMSDKExtendIGAWManager onPause end");
    }

    /**
     * Only logs; no library teardown happens here.
     */
    public void onDestroy()
    {
        IMLogger.d("IMSDKExtendIGAWManager onDestroy begin");
        IMLogger.d("IMSDKExtendIGAWManager onDestroy end");
    }
    

    /**
     * Registered with IgawCommon in init. It converts the library's reward callbacks into IMResult
     * values for igawListener.
     */
    private IgawRewardItemEventListener igawRewardItemEventListener = new IgawRewardItemEventListener()
    {
        @Override
        public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] igawRewardItems) {
            IMResult imResult= new IMResult();
            if(isSuccess)
            {
                imResult.retCode = IMErrorDef.SUCCESS;
                imResult.retMsg = message;
            }
            else
            {
                imResult.retCode = IMErrorDef.SYSTEM;
                imResult.retMsg = message;
            }
            List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> rewardInfoList = new ArrayList<IMSDKIGAWInfo.IMSDKIGAWRewardInfo>();
            for (IgawRewardItem rewardItem : igawRewardItems) {
                rewardInfoList.add(convertIgawRewardItemToIMSDKIGAWRewardInfo(rewardItem));
            }

            igawListener.onGetRewardInfo(imResult,rewardInfoList);
            rewardItems = igawRewardItems;
        }

        @Override
        public void onDidGiveRewardItemResult(boolean isSuccess, String message, int code, String key) {
            IMResult imResult= new IMResult();
            if(isSuccess)
            {
                IMLogger.d("IMSDKExtendIGAWManager onDidGiveRewardItemResult true and code is :" + code);
                imResult.retCode = IMErrorDef.SUCCESS;
                imResult.retMsg = message;
            }
            else
            {
                IMLogger.d("IMSDKExtendIGAWManager onDidGiveRewardItemResult false and code is :" + code);
                if(code == 1)
                    imResult.retCode = IMErrorDef.SYSTEM;
                else
                    imResult.retCode = code;
                imResult.retMsg = message;
            }
            igawListener.onDidGiveRewardItemResult(imResult,key);
        }
    };
    private LiveOpsPopupEventListener liveOpsPopupEventListener = new LiveOpsPopupEventListener() {
        @Override
        public void onPopupClick() {

        }

        @Override
        public void onCancelPopupBtnClick() {

        }
    };

    /**
     * Copies six fields one to one, except that the campaign title is stored as campaignName.
     */
    private IMSDKIGAWInfo.IMSDKIGAWRewardInfo convertIgawRewardItemToIMSDKIGAWRewardInfo(IgawRewardItem rewardItem)
    {
        IMSDKIGAWInfo.IMSDKIGAWRewardInfo imsdkigawRewardInfo = new IMSDKIGAWInfo.IMSDKIGAWRewardInfo();
        imsdkigawRewardInfo.RTID = rewardItem.getRTID();
        imsdkigawRewardInfo.campaignKey = rewardItem.getCampaignKey();
        imsdkigawRewardInfo.campaignName = rewardItem.getCampaignTitle();
        imsdkigawRewardInfo.itemKey = rewardItem.getItemKey();
        imsdkigawRewardInfo.itemName = rewardItem.getItemName();
        imsdkigawRewardInfo.quantity = rewardItem.getRewardQuantity();
        return imsdkigawRewardInfo;
    }
}
