/*
 * Static facade that forwards every call to the IMSDKExtendIGAWManager singleton, fetching it
 * again on each call, so no state is held here. Each method wraps its forward in a try/catch of
 * Exception, logs the message and prints the stack trace, so failures never reach the caller and
 * nothing is returned. The configuration setters and the popup, reward, coupon and lifecycle calls
 * all take this same path, and init passes its Context along like any other argument.
 */
package com.tencent.imsdk.extend.igaw.api;

import android.content.Context;

import com.tencent.imsdk.extend.igaw.base.IMSDKExtendIGAWManager;
import com.tencent.imsdk.tool.etc.IMLogger;

public class IMSDKExtendIGAW {
    /**
     * Hands the Context to the manager's init; this class keeps no reference to it, and any
     * exception is only logged.
     */
    public static void init(Context context) {
        try {
            IMSDKExtendIGAWManager.getInstance().init(context);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns void, so the instance fetched here is discarded; the caller sees only whatever
     * getInstance itself does, with exceptions logged rather than thrown.
     */
    public static void getInstance() {
        try {
            IMSDKExtendIGAWManager.getInstance();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setUserId(String strUserID) {
        try {
            IMSDKExtendIGAWManager.getInstance().setUserId(strUserID);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Age is forwarded as given; no range check happens here, so zero or negative values reach the
     * manager unchanged.
     */
    public static void setAge(int iAge) {
        try {
            IMSDKExtendIGAWManager.getInstance().setAge(iAge);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Expects a gender code such as IGAWInfo.IMSDK_Gender_Female (1) or IMSDK_Gender_Male (2); any
     * other int is passed through without validation.
     */
    public static void setGender(int iGender) {
        try {
            IMSDKExtendIGAWManager.getInstance().setGender(iGender);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * iType lines up with the IGAWInfo cohort codes 1 to 3, but it is not checked here;
     * strFilterName is forwarded as is.
     */
    public static void setCustomCohort(int iType, String strFilterName) {
        try {
            IMSDKExtendIGAWManager.getInstance().setCustomCohort(iType, strFilterName);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The listener object is forwarded unchanged; this class never invokes its callbacks itself.
     */
    public static void setListener(IMSDKExtendIGAWListener listener) {
        try {
            IMSDKExtendIGAWManager.getInstance().setListener(listener);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The String, int, boolean, float and long overloads each reach the matching manager overload
     * through Java's compile-time resolution. For example, setTargetingData(5, "lv") picks the int
     * form, 5L picks the long form and 5.0f picks the float form. A double argument matches no
     * overload and does not compile. The value always comes first and the key second.
     */
    public static void setTargetingData(String strData, String strKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().setTargetingData(strData,strKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setTargetingData(int indata, String strKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().setTargetingData(indata,strKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setTargetingData(boolean indata, String strKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().setTargetingData(indata,strKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setTargetingData(float indata, String strKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().setTargetingData(indata,strKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setTargetingData(long indata, String strKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().setTargetingData(indata,strKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void flush() {
        try {
            IMSDKExtendIGAWManager.getInstance().flush();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The public name differs from the forwarded one: this calls the manager's requestPopResource.
     */
    public static void requestPopupResource() {
        try {
            IMSDKExtendIGAWManager.getInstance().requestPopResource();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike most methods here, this method and enableService log caught exceptions through
     * IMLogger.d rather than IMLogger.e.
     */
    public static void showPopUp(String event) {
        try {
            IMSDKExtendIGAWManager.getInstance().showPopUp(event);
        } catch (Exception e) {
            IMLogger.d(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void enableService(boolean isEnableService) {
        try {
            IMSDKExtendIGAWManager.getInstance().enableService(isEnableService);
        } catch (Exception e) {
            IMLogger.d(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void destroyPopup() {
        try {
            IMSDKExtendIGAWManager.getInstance().destroyPopup();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the manager's destroyAllPops, the plural counterpart of destroyPopup.
     */
    public static void destroyAllPopups() {
        try {
            IMSDKExtendIGAWManager.getInstance().destroyAllPops();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void giveRewardItem(String rewardKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().giveRewardItem(rewardKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void getClientPendingRewardItems() {
        try {
            IMSDKExtendIGAWManager.getInstance().getClientPendingRewardItems();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void showCouponDialog() {
        try {
            IMSDKExtendIGAWManager.getInstance().showCouponDialog();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void checkCoupon(String couponKey) {
        try {
            IMSDKExtendIGAWManager.getInstance().checkCoupon(couponKey);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle forwards take no arguments and hold no state; this class does not check that
     * init ran before them, so ordering is left to the manager.
     */
    public static void onCreate() {
        try {
            IMSDKExtendIGAWManager.getInstance().onCreate();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void onResume() {
        try {
            IMSDKExtendIGAWManager.getInstance().onResume();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            IMSDKExtendIGAWManager.getInstance().onPause();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        try {
            IMSDKExtendIGAWManager.getInstance().onDestroy();
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
    }
}
