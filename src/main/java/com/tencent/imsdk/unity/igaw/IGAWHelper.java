/*
 * Bridges a Unity game to the static IMSDKExtendIGAW API: each unity* method, called from the
 * Unity side, forwards its arguments to the matching IMSDKExtendIGAW call. Results come back
 * through UnityPlayer.UnitySendMessage to the game object named in unityGameObject, as a message
 * of the form "tag|payload" whose payload is JSON from toUnityString or a fallback error JSON.
 * Calls that expect a reply first build a listener with newListener and register it with
 * setListener, replacing whatever listener was set before. Only the latest request's tag and
 * function name therefore receive later callbacks. initialize must run first, since it calls init
 * with the current Unity activity and installs a default listener.
 */
package com.tencent.imsdk.unity.igaw;

import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMHandlerThread;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAW;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAWListener;
import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONException;

public class IGAWHelper extends IMSDKExtendIGAW {
    
    /**
     * Name of the Unity game object that receives every callback. It is volatile so listener
     * callbacks on other threads read the current value, though nothing in this class reassigns
     * it.
     */
    private static volatile String unityGameObject = "Tencent.iMSDK.IMIGAW";
    
    /**
     * Captures callbackTag and functionName in an anonymous listener so each reply can echo the
     * tag and the Unity side can match it to its request. For example, tag 7 and a result JSON
     * {...} are sent as "7|{...}".
     */
    protected static IMSDKExtendIGAWListener newListener(final int callbackTag, final String functionName) {
        return new IMSDKExtendIGAWListener() {
    
            @Override
            public void onRequestPopResource(IMResult imResult) {
                IMLogger.d("in onRequestPopResource : " + imResult.retCode);
                try {
                    // toUnityString is called twice, once for this log and once for the message. A
                    // JSONException from either call lands in the catch, so a serialization
                    // failure still produces one reply for the tag.
                    IMLogger.d("send unity message : " + imResult.toUnityString());
                    // The catch builds a JSON string by hand with retCode IMErrorDef.SYSTEM and
                    // that code's error string. Unity therefore parses the same retCode and retMsg
                    // shape on both success and failure.
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|"+imResult.toUnityString());
                } catch (JSONException e) {
                    //返回imresult转换json串失败
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|" + "{\"retCode\" : "+IMErrorDef.SYSTEM+", \"retMsg\": \""+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
                    
                }
            }
    
            @Override
            public void onShowPopUp(String deepLinkDataString) {
                IMLogger.d("in onShowPopUp");
                // A null deep link string is sent as just "tag|" with an empty payload, so the
                // Unity side must accept an empty string after the pipe instead of JSON.
                if(null != deepLinkDataString){
                    IMLogger.d("in onRequestPopResource : " + deepLinkDataString);
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|" + deepLinkDataString);
                }else{
                    IMLogger.w("in onRequestPopResource : null");
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|");
                }
            }
    
            @Override
            public void onShowCouponDialog(IMSDKIGAWInfo.IMSDKIGAWCouponResult couponResult) {
                IMLogger.d("in onShowCouponDialog : " + couponResult.retCode);
                try {
                    IMLogger.d("send unity message : " + couponResult.retCode);
                    // Coupon dialog and coupon check results use the same "tag|JSON" format and
                    // the same error fallback as popup resources. Serialization is done by the
                    // coupon result's own toUnityString.
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|"+couponResult.toUnityString());
                } catch (JSONException e) {
                    //返回imresult转换json串失败
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|" + "{\"retCode\" : "+IMErrorDef.SYSTEM+", \"retMsg\": \""+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
    
                }
            }
    
            @Override
            public void onCheckCoupon(IMSDKIGAWInfo.IMSDKIGAWCouponResult couponResult) {
                IMLogger.d("in onCheckCoupon : " + couponResult.retCode);
                try {
                    IMLogger.d("send unity message : " + couponResult.retCode);
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|"+couponResult.toUnityString());
                } catch (JSONException e) {
                    //返回imresult转换json串失败
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|" + "{\"retCode\" : "+IMErrorDef.SYSTEM+", \"retMsg\": \""+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
    
                }
            }
    
            @Override
            public void onGetRewardInfo(IMResult imResult,List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> list) {
                IMLogger.d("in onGetRewardInfo : " + imResult.retCode);
                try {
                    IMLogger.d("send unity message : " + imResult.retCode);
                    // Combines the IMResult with the reward list so the JSON sent to Unity carries
                    // retCode, retMsg and a rewardItems array in one object.
                    IGAWResult.IMIGAWRewardResult imigawRewardResult = new IGAWResult.IMIGAWRewardResult(imResult,list);
                    // This callback always sends to the fixed function name "OnReqestReward",
                    // whatever functionName was captured; only the captured tag is used.
                    UnityPlayer.UnitySendMessage(unityGameObject,"OnReqestReward",callbackTag + "|"+imigawRewardResult.toUnityString());
                } catch (JSONException e) {
                    //返回imresult转换json串失败
                    UnityPlayer.UnitySendMessage(unityGameObject,"OnReqestReward",callbackTag + "|" + "{\"retCode\" : "+IMErrorDef.SYSTEM+", \"retMsg\": \""+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
    
                }
            }
    
            @Override
            public void onDidGiveRewardItemResult(IMResult imResult,String rewardKey) {
                IMLogger.d("in onDidGiveRewardItemResult : " + imResult.retCode);
                try {
                    IMLogger.d("send unity message : " + imResult.retCode);
                    // The reward key goes into the result so the Unity side can tell which reward
                    // this outcome belongs to.
                    IGAWResult.IMIGAWCompleteRewardResult imigawCompleteRewardResult = new IGAWResult.IMIGAWCompleteRewardResult(imResult,rewardKey);
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|"+imigawCompleteRewardResult.toUnityString());
                } catch (JSONException e) {
                    //返回imresult转换json串失败
                    UnityPlayer.UnitySendMessage(unityGameObject,functionName,callbackTag + "|" + "{\"retCode\" : "+IMErrorDef.SYSTEM+", \"retMsg\": \""+ IMErrorDef.getErrorString(IMErrorDef.SYSTEM) + ":encode to json string error\"}");
    
                }
            }
        };
    }
    
    /**
     * Always returns true, because no failure from init or setListener is checked or reported.
     */
    public static boolean initialize(){
        IMLogger.d("IGAWHelper in unity initialize begin...");
        IMSDKExtendIGAW.init(UnityPlayer.currentActivity);
        // Tag -1 marks callbacks that reach this default listener before any request-specific
        // listener replaces it.
        int tag = -1;
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag,"OnRequestReward");
        IMSDKExtendIGAW.setListener(igawListener);

        IMLogger.d("IGAWHelper in unity initialize end");
        return true;
    }
    
    /**
     * This setter and the ones that follow pass their argument straight through on the calling
     * thread, with no checks and no callback. The begin and end logs bracket the call.
     */
    public static void unitySetUserId(String u_id){
        IMLogger.d("IGAWHelper in unity setUserId begin");
        
        IMSDKExtendIGAW.setUserId(u_id);
        
        IMLogger.d("IGAWHelper in unity setUserId end");
        
    }
    
    public static void unitySetAge(int age){
        IMLogger.d("IGAWHelper in unity setAge begin");
        
        IMSDKExtendIGAW.setAge(age);
        
        IMLogger.d("IGAWHelper in unity setAge end");
        
    }
    
    public static void unitySetGender(int gender){
        IMLogger.d("IGAWHelper in unity setGender begin");
        
        IMSDKExtendIGAW.setGender(gender);
        
        IMLogger.d("IGAWHelper in unity setGender end");
        
        
    }
    
    public static void unitySetCustomCohort(int type, String filterName){
        IMLogger.d("IGAWHelper in unity setCustomCohort begin");
        
        IMSDKExtendIGAW.setCustomCohort(type,filterName);
        
        IMLogger.d("IGAWHelper in unity setCustomCohort end");
        
    }
    
    /**
     * The five unitySetTargeting overloads differ only in the type of value, so Unity can call the
     * one matching String, boolean, int, float or long. Note that the value comes before the key.
     */
    public static void unitySetTargeting(String value, String key){
        IMLogger.d("IGAWHelper in unity setTargetingData begin");
        
        IMSDKExtendIGAW.setTargetingData(value,key);
    
        IMLogger.d("IGAWHelper in unity setTargetingData end");
        
    }
    
    public static void unitySetTargeting(boolean value, String key){
        IMLogger.d("IGAWHelper in unity setTargetingData begin");
        
        IMSDKExtendIGAW.setTargetingData(value,key);
    
        IMLogger.d("IGAWHelper in unity setTargetingData end");
        
    }
    
    public static void unitySetTargeting(int value, String key){
        IMLogger.d("IGAWHelper in unity setTargetingData begin");
        
        IMSDKExtendIGAW.setTargetingData(value,key);
    
        IMLogger.d("IGAWHelper in unity setTargetingData end");
        
    }
    
    public static void unitySetTargeting(float value, String key){
        IMLogger.d("IGAWHelper in unity setTargetingData begin");
        
        IMSDKExtendIGAW.setTargetingData(value,key);
    
        IMLogger.d("IGAWHelper in unity setTargetingData end");
        
    }
    
    public static void unitySetTargeting(long value, String key){
        IMLogger.d("IGAWHelper in unity setTargetingData begin");
        
        IMSDKExtendIGAW.setTargetingData(value,key);
    
        IMLogger.d("IGAWHelper in unity setTargetingData end");
        
    }
    
    /**
     * Forwards the call and registers no listener, so it does not change where later callbacks go.
     */
    public static void unityFlush(){
        IMLogger.d("IGAWHelper in unity flush begin");
        
        IMSDKExtendIGAW.flush();
        
        IMLogger.d("IGAWHelper in unity flush end");
        
    }
    
    /**
     * The listener is registered before the request so that the request's result reaches
     * functionName with this tag. A later call that sets its own listener replaces this one and
     * would receive any reply still pending.
     */
    public static void unityLoadPopups(int tag, String functionName ){
        IMLogger.d("IGAWHelper in unity requestPopupResource begin");
        
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag, functionName);
        IMSDKExtendIGAW.setListener(igawListener);
        
        IMSDKExtendIGAW.requestPopupResource();
        
        IMLogger.d("IGAWHelper in unity requestPopupResource end");
        
    }
    
    public static void unityShowPopups(int tag, String functionName, final String spaceKey ){
        IMLogger.d("IGAWHelper in unity showPopUp begin");
        
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag,functionName);
        IMSDKExtendIGAW.setListener(igawListener);
        
        // showPopUp runs later on the IMHandlerThread handler, which is why spaceKey is final for
        // the Runnable. The end log can therefore print before the popup is shown, while the
        // listener is already in place.
        IMHandlerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMSDKExtendIGAW.showPopUp(spaceKey);
            }
        });
        
        IMLogger.d("IGAWHelper in unity showPopUp end");
        
    }
    
    /**
     * Passes the flag through unchanged and leaves the current listener as it is.
     */
    public static void unityEnableService(boolean enable){
        IMLogger.d("IGAWHelper in unity enableService begin");
        
        IMSDKExtendIGAW.enableService(enable);
        
        IMLogger.d("IGAWHelper in unity enableService end");
        
    }
    
    /**
     * The listener is set before giveRewardItem, so its outcome reaches onDidGiveRewardItemResult
     * with this tag and functionName.
     */
    public static void unityGiveRewardItem(int tag, String functionName, String rewardKey ){
        IMLogger.d("IGAWHelper in unity giveRewardItem begin");
        
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag,functionName);
        
        IMSDKExtendIGAW.setListener(igawListener);
        
        IMSDKExtendIGAW.giveRewardItem(rewardKey);
        
        IMLogger.d("IGAWHelper in unity giveRewardItem end");
        
    }
    
    /**
     * The destroy calls here and below register no listener and send nothing back to Unity.
     */
    public static void unityDestroyPopup(){
        IMLogger.d("IGAWHelper in unity destroyPopup begin");
        
        IMSDKExtendIGAW.destroyPopup();
        
        IMLogger.d("IGAWHelper in unity destroyPopup end");
        
    }
    
    public static void unityDestroyAllPopups(){
        IMLogger.d("IGAWHelper in unity destroyAllPopups begin");
        
        IMSDKExtendIGAW.destroyAllPopups();
        
        IMLogger.d("IGAWHelper in unity destroyAllPopups end");
    
    }
    
    public static void unityShowCoupon(int tag, String functionName){
        IMLogger.d("IGAWHelper in unity showCouponDialog begin");
        
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag,functionName);
        
        IMSDKExtendIGAW.setListener(igawListener);
        
        // As with showPopUp, the listener is set synchronously and only the dialog call is posted
        // to the handler thread, so the listener exists before the dialog can report.
        IMHandlerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IMSDKExtendIGAW.showCouponDialog();
            }
        });
        
        IMLogger.d("IGAWHelper in unity showCouponDialog end");
    
    }
    
    public static void unityCheckCoupon(int tag, String functionName, String couponKey){
        IMLogger.d("IGAWHelper in unity checkCoupon begin");
        
        IMSDKExtendIGAWListener igawListener = IGAWHelper.newListener(tag,functionName);
        
        IMSDKExtendIGAW.setListener(igawListener);
    
        // Unlike the coupon dialog, checkCoupon runs directly on the calling thread.
        IMSDKExtendIGAW.checkCoupon(couponKey);
        
        IMLogger.d("IGAWHelper in unity checkCoupon end");
    
    }
    
    /**
     * Registers no listener, so any callback this triggers reaches whichever listener was set
     * last, carrying that listener's tag.
     */
    public static void unityGetClientPendingRewardItems(){
        IMLogger.d("IGAWHelper in unity getClientPendingRewardItems begin");
        
        IMSDKExtendIGAW.getClientPendingRewardItems();
        
        IMLogger.d("IGAWHelper in unity getClientPendingRewardItems end");
    
    }
    
    /**
     * This and the three lifecycle methods below forward only to the IMSDKExtendIGAW method of the
     * same name. They keep no state here and leave the listener unchanged.
     */
    public static void unityOnCreate(){
        IMLogger.d("IGAWHelper in unity onCreate begin");
        
        IMSDKExtendIGAW.onCreate();
    
        IMLogger.d("IGAWHelper in unity onCreate end");
    
    }
    
    public static void unityOnResume(){
        IMLogger.d("IGAWHelper in unity onResume begin");
        
        IMSDKExtendIGAW.onResume();
        
        IMLogger.d("IGAWHelper in unity onResume end");
    
    }
    
    public static void unityOnPause(){
        IMLogger.d("IGAWHelper in unity onPause begin");
        
        IMSDKExtendIGAW.onPause();
        
        IMLogger.d("IGAWHelper in unity onPause end");
    
    }
    
    public static void unityOnDestroy(){
        IMLogger.d("IGAWHelper in unity onDestroy begin");
        
        IMSDKExtendIGAW.onDestroy();
        
        IMLogger.d("IGAWHelper in unity onDestroy end");
    
    }
    
}
