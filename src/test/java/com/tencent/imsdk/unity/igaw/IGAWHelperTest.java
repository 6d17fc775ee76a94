/*
 * Drives IGAWHelper's static Unity entry points under Robolectric and reads Unity's replies back
 * from log lines tagged "Unity", each of which must start with "Tencent.iMSDK.IMIGAW " followed by
 * "method tag|JSON". setUp gives every test a new started activity and clears the log, so message
 * indexes start at 0 for the test's own calls. message(n) polls while idling the main looper so
 * work posted from other threads runs, and json checks the method and tag before parsing the
 * payload. Calls that send no reply are checked through the log lines under the IgawCommon,
 * IgawAdbrix and IgawLiveOps tags.
 */
package com.tencent.imsdk.unity.igaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.coupon.IgawCoupon;
import com.tencent.imsdk.IMErrorDef;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Unity bridge driven as Unity drives it; replies read as "tag|JSON" from UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class IGAWHelperTest {

    @Before
    public void setUp() {
        // The activity is set before initialize is called, so the helper starts each test with
        // this test's activity in place.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        IGAWHelper.initialize();
        // Cleared after initialize, so anything logged during setup is never counted as a message.
        ShadowLog.clear();
    }

    /** Unity's messages so far, as "method tag|payload". */
    static List<String> messages() {
        // Any "Unity" line without the prefix fails the test; the prefix is cut off, leaving lines
        // such as "OnPopup 4|{...}".
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            assertTrue(item.msg.startsWith("Tencent.iMSDK.IMIGAW "));
            msgs.add(item.msg.substring("Tencent.iMSDK.IMIGAW ".length()));
        }
        return msgs;
    }

    /** Waits for the n-th message, running what the handler thread posts to the UI thread. */
    static String message(int n) throws InterruptedException {
        // Stops once the list has more than n entries, or after 500 rounds of 10 ms (about 5 s);
        // if nothing came, get(n) then throws.
        for (int i = 0; i < 500 && messages().size() <= n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return messages().get(n);
    }

    static JSONObject json(String message, String method, int tag) throws Exception {
        // For method "OnCoupon" and tag 5 the prefix is "OnCoupon 5|"; the whole message is the
        // assertion text, so a mismatch shows what actually arrived.
        String prefix = method + " " + tag + "|";
        assertTrue(message, message.startsWith(prefix));
        return new JSONObject(message.substring(prefix.length()));
    }

    @Test
    public void popupRepliesCarryTheirTags() throws Exception {
        // The tag passed in comes back in the reply's prefix, which is how json ties the reply to
        // this call.
        IGAWHelper.unityLoadPopups(3, "OnPopupResource");
        assertEquals(IMErrorDef.SUCCESS, json(message(0), "OnPopupResource", 3).getInt("retCode"));
        IGAWHelper.unityShowPopups(4, "OnPopup", "event_1");
        assertEquals("event_1", json(message(1), "OnPopup", 4).getString("spaceKey"));
        IGAWHelper.unityDestroyAllPopups();
    }

    @Test
    public void couponRepliesCarryTheItem() throws Exception {
        // Two coupons: U-1 is checked directly, and U-2 is redeemed later through the dialog,
        // whose reply must carry its item key 6.
        IgawCoupon.addCoupon("U-1", 5, "Potion", 3);
        IgawCoupon.addCoupon("U-2", 6, "Elixir", 1);
        IGAWHelper.unityCheckCoupon(5, "OnCoupon", "U-1");
        JSONObject checked = json(message(0), "OnCoupon", 5);
        assertEquals(IMErrorDef.SUCCESS, checked.getInt("retCode"));
        assertEquals("Potion", checked.getString("itemName"));
        assertEquals(3, checked.getLong("quantity"));

        IGAWHelper.unityShowCoupon(6, "OnCouponDialog");
        // Polls the same way message does, but until Robolectric reports a dialog.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Relies on the dialog's layout: its content's first child is a ViewGroup whose child 0 is
        // the code field and child 1 the view clicked to submit.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("U-2");
        form.getChildAt(1).performClick();
        // Index 1 because the coupon check already produced message 0.
        assertEquals(6, json(message(1), "OnCouponDialog", 6).getInt("itemKey"));
    }

    @Test
    public void rewardsGoToOnReqestRewardAndGivingRepliesWithTheKey() throws Exception {
        // The pending item must exist before the request, since asking reports only what is
        // pending at that moment.
        IgawAdpopcornExtension.addPendingRewardItem("u-rt1", "c", "Camp", "k", "Ruby", 2);
        IGAWHelper.unityGetClientPendingRewardItems();
        // This call takes no tag, so the reply carries -1 in place of one.
        JSONObject rewards = json(message(0), "OnReqestReward", -1);
        assertEquals("u-rt1", rewards.getJSONArray("rewardItems").getJSONObject(0).getString("RTID"));
        assertEquals("Ruby", rewards.getJSONArray("rewardItems").getJSONObject(0).getString("itemName"));

        // The first give of an RTID succeeds; the reward listener also receives the RTID, and the
        // reply is checked for it as rewardKey.
        IGAWHelper.unityGiveRewardItem(7, "OnGiveReward", "u-rt1");
        JSONObject given = json(message(1), "OnGiveReward", 7);
        assertEquals("u-rt1", given.getString("rewardKey"));
        assertEquals(IMErrorDef.SUCCESS, given.getInt("retCode"));
    }

    @Test
    public void plainCallsReachTheStandIns() {
        IGAWHelper.unitySetUserId("unity-user");
        IGAWHelper.unitySetAge(30);
        IGAWHelper.unitySetGender(2);
        IGAWHelper.unitySetCustomCohort(2, "spenders");
        IGAWHelper.unitySetTargeting("s", "k1");
        IGAWHelper.unitySetTargeting(true, "k2");
        IGAWHelper.unitySetTargeting(3, "k3");
        IGAWHelper.unitySetTargeting(1.5f, "k4");
        IGAWHelper.unitySetTargeting(9L, "k5");
        IGAWHelper.unityFlush();
        IGAWHelper.unityEnableService(true);
        IGAWHelper.unityDestroyPopup();
        IGAWHelper.unityOnCreate();
        IGAWHelper.unityOnResume();
        IGAWHelper.unityOnPause();
        IGAWHelper.unityOnDestroy();
        // The log lists are turned into strings and searched for substrings, so only presence is
        // checked, not order or count.
        String common = ShadowLog.getLogsForTag("IgawCommon").toString();
        for (String call : new String[] {"setUserId unity-user", "setAge 30", "setGender 2", "startApplication",
                "startSession", "endSession"}) {
            assertTrue(call, common.contains(call));
        }
        // The int cohort 2 is expected to arrive as the enum slot COHORT_2.
        assertTrue(ShadowLog.getLogsForTag("IgawAdbrix").toString().contains("setCustomCohort COHORT_2 spenders"));
        String liveOps = ShadowLog.getLogsForTag("IgawLiveOps").toString();
        // Each targeting overload logs as key=value; the float 1.5f prints as "1.5" and the long
        // 9L as "9".
        for (String call : new String[] {"k1=s", "k2=true", "k3=3", "k4=1.5", "k5=9", "enableService true",
                "destroyPopup", "resume"}) {
            assertTrue(call, liveOps.contains(call));
        }
    }
}
