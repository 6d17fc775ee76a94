/*
 * Exercises the library the way its callers would, with one JUnit test per area under Robolectric:
 * the IGAW extension and its listener, the Unity helper, the stat and push plug-ins, and three pay
 * flows. The pay flows are a tstore channel with restore, a wan channel, and the pay hub against a
 * local PayServer. Tests print callbacks, flow messages and captured log lines rather than assert.
 * The pay tests share the APPayMananger singleton, so each calls flow before it builds a channel
 * or hub, because a channel takes the flow's handler when it is constructed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game37.sdk.platform.Game37SDK;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.coupon.IgawCoupon;
import com.skplanet.dodo.IapPlugin;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAW;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAWListener;
import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;
import com.tencent.imsdk.push.igaw.IGAWPushHelper;
import com.tencent.imsdk.stat.api.IMStatPlatInterface;
import com.tencent.imsdk.statics.appang.AppangStatHelper;
import com.tencent.imsdk.statics.igaw.IGAWStatHelper;
import com.tencent.imsdk.statics.tnk.TNKStatHelper;
import com.tencent.imsdk.unity.igaw.IGAWHelper;
import com.tencent.midas.oversea.api.APMidasBaseRequest;
import com.tencent.midas.oversea.api.ICallback;
import com.tencent.midas.oversea.api.IGetPurchaseCallback;
import com.tencent.midas.oversea.api.IPostProvideCallback;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.business.payhub.APPayHub;
import com.tencent.midas.oversea.business.payhub.tstore.APPay;
import com.tencent.midas.oversea.business.payhub.tstore.APRestore;
import com.tencent.midas.oversea.business.payhub.wan.APUjoyPay;
import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.comm.APDataInterface;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.APPayReceipt;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import payserver.PayServer;

/**
 * The library used as a game, Unity, a plug-in loader and a pay flow use it, one method a part,
 * under Robolectric as the Android host. It prints what comes back. Run: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * JUnit makes a new Example instance for each test, so each test gets its own activity, driven
     * through setup() to the resumed state.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void print(String what) {
        System.out.println("[example] " + what);
    }

    /** Runs what other threads posted to the UI thread for a while. */
    static void settle() throws InterruptedException {
        // Fifty rounds of idling the main looper and sleeping 10 ms give about half a second of
        // wall time. In that time, work on other threads can post to the main looper, and the next
        // idle() then runs it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void printLogs(String tag) {
        // ShadowLog keeps the android.util.Log calls made during the test, so this replays every
        // entry under one tag, such as IgawLiveOps.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            print(tag + ": " + item.msg);
        }
    }

    static void typeAndConfirm(String code) {
        // Needs a dialog already showing whose content holds a form with an EditText at child 0
        // and the confirm view at child 1, which is why callers settle before calling it.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
    }

    @Test
    public void igaw() throws Exception {
        // Seeds one pending reward and two coupons before init; the keys RT-1, WELCOME and FRIEND
        // are used again by the calls below.
        IgawAdpopcornExtension.addPendingRewardItem("RT-1", "camp-1", "Welcome", "gem", "Gem", 50);
        IgawCoupon.addCoupon("WELCOME", 1, "Starter pack", 1);
        IgawCoupon.addCoupon("FRIEND", 2, "Friend gift", 3);

        IMSDKExtendIGAW.init(activity);
        // The listener is installed right after init and before the lifecycle and data calls, so
        // callbacks those calls cause can reach it.
        IMSDKExtendIGAW.setListener(new IMSDKExtendIGAWListener() {
            public void onShowPopUp(String deepLink) {
                print("onShowPopUp " + deepLink);
            }

            public void onRequestPopResource(IMResult result) {
                print("onRequestPopResource " + result.retCode + " " + result.retMsg);
            }

            public void onGetRewardInfo(IMResult result, List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> items) {
                // items.get(0) expects at least one item, as with RT-1 seeded at the start of the
                // test.
                print("onGetRewardInfo " + result.retCode + " " + items.size() + " item(s), first " + items.get(0).RTID);
            }

            public void onDidGiveRewardItemResult(IMResult result, String rewardKey) {
                print("onDidGiveRewardItemResult " + result.retCode + " " + rewardKey + " " + result.retMsg);
            }

            public void onCheckCoupon(IMSDKIGAWInfo.IMSDKIGAWCouponResult r) {
                print("onCheckCoupon " + r.retCode + " " + r.itemKey + " " + r.itemName + " x" + r.quantity + " " + r.retMsg);
            }

            public void onShowCouponDialog(IMSDKIGAWInfo.IMSDKIGAWCouponResult r) {
                print("onShowCouponDialog " + r.retCode + " " + r.itemKey + " " + r.itemName + " x" + r.quantity);
            }
        });
        IMSDKExtendIGAW.onCreate();
        IMSDKExtendIGAW.onResume();
        IMSDKExtendIGAW.setUserId("player-1");
        IMSDKExtendIGAW.setAge(25);
        IMSDKExtendIGAW.setGender(IMSDKIGAWInfo.IMSDK_Gender_Male);
        IMSDKExtendIGAW.setCustomCohort(IMSDKIGAWInfo.IMSDK_CustomCohort_CustomCohort1, "early");
        // setTargetingData is called once for each value type: String, int, boolean, float and
        // long. The value 1234567890123 is above Integer.MAX_VALUE (2147483647), so it needs the
        // long overload.
        IMSDKExtendIGAW.setTargetingData("gold", "tier");
        IMSDKExtendIGAW.setTargetingData(12, "level");
        IMSDKExtendIGAW.setTargetingData(true, "vip");
        IMSDKExtendIGAW.setTargetingData(0.5f, "ratio");
        IMSDKExtendIGAW.setTargetingData(1234567890123L, "coins");
        IMSDKExtendIGAW.flush();
        IMSDKExtendIGAW.requestPopupResource();
        IMSDKExtendIGAW.showPopUp("lobby");
        // Lets posted popup work run before destroyAllPopups.
        settle();
        IMSDKExtendIGAW.destroyAllPopups();
        IMSDKExtendIGAW.getClientPendingRewardItems();
        // RT-1 is given twice and WELCOME checked twice, so the output shows a first answer and a
        // repeated answer side by side.
        IMSDKExtendIGAW.giveRewardItem("RT-1");
        IMSDKExtendIGAW.giveRewardItem("RT-1");
        IMSDKExtendIGAW.checkCoupon("WELCOME");
        IMSDKExtendIGAW.checkCoupon("WELCOME");
        // The settle that follows lets the coupon dialog appear, so that typeAndConfirm can find
        // it and enter FRIEND.
        IMSDKExtendIGAW.showCouponDialog();
        settle();
        typeAndConfirm("FRIEND");
        // onPause and onDestroy close the lifecycle that onCreate and onResume opened, and the
        // logs are printed only after that.
        IMSDKExtendIGAW.onPause();
        IMSDKExtendIGAW.onDestroy();
        printLogs("IgawCommon");
        printLogs("IgawAdbrix");
        printLogs("IgawLiveOps");
    }

    @Test
    public void unity() throws Exception {
        IgawAdpopcornExtension.addPendingRewardItem("RT-U", "camp-u", "Unity", "ruby", "Ruby", 5);
        IgawCoupon.addCoupon("UNITY", 3, "Cape", 1);

        // initialize takes no activity, so the activity is handed over through
        // UnityPlayer.currentActivity first.
        UnityPlayer.currentActivity = activity;
        IGAWHelper.initialize();
        IGAWHelper.unitySetUserId("unity-player");
        IGAWHelper.unityLoadPopups(1, "OnLoadPopups");
        IGAWHelper.unityShowPopups(2, "OnShowPopups", "shop");
        settle();
        IGAWHelper.unityCheckCoupon(3, "OnCheckCoupon", "UNITY");
        IGAWHelper.unityGetClientPendingRewardItems();
        IGAWHelper.unityGiveRewardItem(4, "OnGiveReward", "RT-U");
        IGAWHelper.unityDestroyAllPopups();
        printLogs("Unity");
    }

    @Test
    public void plugins() {
        // Event and purchase reports are routed to the IGAW channel; the other report kinds return
        // null.
        IMStatPlatInterface channels = new IMStatPlatInterface() {
            public String[] setEventReportChannels() { return new String[] {"IGAW"}; }
            public String[] setPurchaseReportChannels() { return new String[] {"IGAW"}; }
            public String[] setTrackEventReportChannels() { return null; }
            public String[] setTrackPageChannels() { return null; }
            public String[] setTestSpeedReportChannels() { return null; }
            public String[] setExceptionReportChannels() { return null; }
            public String[] setCrashReportChannels() { return null; }
        };
        Context app = RuntimeEnvironment.getApplication();
        IGAWStatHelper igawStat = new IGAWStatHelper();
        igawStat.init(app, channels);
        igawStat.reportEvent("firstTimeExperience", true, "tutorial_done");
        igawStat.reportEvent("retention", true, "day_2");
        HashMap<String, String> buy = new HashMap<String, String>();
        buy.put("ActivityName", "Shop");
        buy.put("param", "sword");
        igawStat.reportEvent("buy", buy, true);
        igawStat.reportPurchase("gem_100", "tstore", "1.99", true);

        // the app's manifest meta-data APPANG_AD_KEY
        Bundle metaData = new Bundle();
        metaData.putString("APPANG_AD_KEY", "appang-example-key");
        // Writes the meta-data straight into the shadow package manager's package info, so reads
        // of application meta-data see it. MetaDataUtil reads it this way with GET_META_DATA. This
        // must come before AppangStatHelper.init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new AppangStatHelper().init(app, channels);
        new TNKStatHelper().init(app, channels);
        new IGAWPushHelper().registerPush(app);
        printLogs("IgawAdbrix");
        printLogs("NASRun");
        printLogs("TnkSession");
        printLogs("IgawLiveOps");
    }

    /** The pay flow's handler: prints each message a channel or the hub posts. */
    static Handler flow(String openId, String offerId) {
        // Every later channel and hub reads the request and handler from the APPayMananger
        // singleton. So flow must run before they are made, because APBasePayChannel reads the
        // handler in its field initializer.
        APMidasBaseRequest request = new APMidasBaseRequest();
        request.openId = openId;
        request.offerId = offerId;
        APPayMananger.singleton().setCurBaseRequest(request);
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // A receipt prints as its signature, price info as its amount, and anything else,
                // null included, as itself; for example, an APPayInfo with amount 0.99 prints
                // "price 0.99".
                Object obj = msg.obj instanceof APPayReceipt ? "receipt " + ((APPayReceipt) msg.obj).receipt_sig
                        : msg.obj instanceof APPayInfo ? "price " + ((APPayInfo) msg.obj).amount : msg.obj;
                print("flow message " + msg.what + " " + obj);
            }
        };
        APPayMananger.singleton().setCurHandler(handler);
        return handler;
    }

    @Test
    public void tstore() throws Exception {
        flow("open-1", "1450000001");
        // The user info openId is set to match the request's openId.
        APDataInterface.singleton().getUserInfo().openId = "open-1";
        GoodsItem goods = new GoodsItem();
        goods.productid = "gem_100";
        goods.producename = "100 Gems";
        JSONObject order = new JSONObject().put("billno", "bill-1").put("sdkret", "appid=EXAMPLE_APP");

        // This channel is made after flow, so its UIHandler is the printing handler. Unlike the
        // second payment below, nothing approves this one first.
        APPay unpaid = new APPay();
        unpaid.init(activity, new ChannelItem(), goods, "KR", "KR");
        unpaid.pay(activity, order);
        settle();

        // the flow could not deliver the paid receipt: it hands it back to the channel
        final APPay[] paid = new APPay[1];
        // The replacement handler must be set before new APPay(), since each channel takes the
        // handler when it is made; the first channel keeps the printing handler.
        APPayMananger.singleton().setCurHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                print("flow message " + msg.what + ": delivery failed, receipt handed back");
                // paid[0] is read only when the message runs on the main looper during settle,
                // which is after it is assigned below.
                paid[0].onProvideFailed((APPayReceipt) msg.obj);
            }
        });
        IapPlugin.approveNextPayment();
        paid[0] = new APPay();
        paid[0].init(activity, new ChannelItem(), goods, "KR", "KR");
        // put changes the same JSONObject and returns it, so billno stays bill-2 for this call and
        // for any later use of order.
        paid[0].pay(activity, order.put("billno", "bill-2"));
        settle();

        // The restore then lists the receipts it still has as unprovided and reports bill-2 as
        // provided.
        APRestore restore = new APRestore();
        restore.init(activity, new ICallback() {
            public void callback(int retCode) {
                print("restore init " + retCode);
            }
        });
        restore.getPurchaseList(activity, new IGetPurchaseCallback() {
            public void callback(List<APPayReceipt> receipts) {
                for (APPayReceipt receipt : receipts) {
                    print("unprovided " + receipt.sku + " sig " + receipt.receipt_sig);
                }
            }
        });
        restore.postProvide(Arrays.asList("bill-2"), new IPostProvideCallback() {
            public void callback(int retCode) {
                print("provided bill-2 " + retCode);
            }
        });
    }

    @Test
    public void wan() throws Exception {
        flow("open-37", "1450000001");
        APDataInterface.UserInfo user = APDataInterface.singleton().getUserInfo();
        user.zoneId = "3";
        // The role is passed as key=value pairs joined by &.
        user.extras = "roleid=r-11&rolename=Hero&rolelevel=30";
        // price_amount_micros 990000 is 990000 / 1000000 = 0.99 USD, matching the price text
        // $0.99.
        Game37SDK.setSkuDetails(new JSONArray("[{\"productId\":\"gem_100\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}]"));
        GoodsItem goods = new GoodsItem();
        goods.productid = "gem_100";
        goods.num = 1;
        APUjoyPay channel = new APUjoyPay();
        channel.init(activity, new ChannelItem(), goods, "US", "USD");
        channel.prePay();
        APPayInfo info = new APPayInfo();
        // %24 is the percent-encoded dollar sign, so this amount reads $0.99, the same price as
        // the sku.
        info.amount = "%240.99";
        channel.order(info);
        // The calls follow the channel order init, prePay, order, pay, postPay. approveNextPayment
        // comes just before pay, and the activity result is fed in between pay and postPay.
        Game37SDK.approveNextPayment();
        channel.pay(activity, new JSONObject().put("billno", "bill-37"));
        channel.handleActivityResult(110, Activity.RESULT_OK, null);
        channel.postPay();
        settle();
        printLogs("Game37SDK");
    }

    @Test
    public void payHub() throws Exception {
        PayServer server = new PayServer();
        // The server URL must be set, and flow run, before the hub is created and asked for info.
        APAppDataInterface.singleton().setServerUrl(server.getUrl());
        flow("open-1", "1450000001");
        APPayHub hub = new APPayHub();
        hub.getInfo();
        // Waits up to 100 settle rounds, about 50 seconds, for the info answer to fill offer_name.
        // The extra settle afterwards lets messages posted along with that answer run.
        for (int i = 0; i < 100 && hub.offer_name == null; i++) {
            settle();
        }
        settle();
        print("hub " + hub.offer_name + ", rate " + hub.rate + " " + hub.unit + ", count " + hub.count + ", country "
                + hub.countryCode + ", channels " + hub.supportChannels);
        server.stop();
    }
}
