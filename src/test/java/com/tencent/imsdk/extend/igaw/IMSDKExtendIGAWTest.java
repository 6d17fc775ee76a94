/*
 * Drives the IGAW extension only through the static IMSDKExtendIGAW facade, using an Activity from
 * Robolectric and a listener that turns each callback into one line of text. The tests expect the
 * SDK calls to appear as log lines under tags such as "IgawCommon", so most of them compare
 * ShadowLog lines per tag. Others check the dialogs recorded by ShadowDialog and the order of the
 * listener's lines.
 */
package com.tencent.imsdk.extend.igaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAW;
import com.tencent.imsdk.extend.igaw.api.IMSDKExtendIGAWListener;
import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The IGAW extension through the facade, as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKExtendIGAWTest {

    /** What the listener heard, one line a call. */
    final List<String> heard = new ArrayList<String>();
    /**
     * The reward lists handed to onGetRewardInfo, kept as objects so a test can inspect them.
     */
    final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so init gets a live
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMSDKExtendIGAW.init(activity);
        IMSDKExtendIGAW.setListener(new IMSDKExtendIGAWListener() {
            public void onShowPopUp(String strPopUpId) {
                heard.add("popup " + strPopUpId);
            }

            public void onRequestPopResource(IMResult result) {
                heard.add("resource " + result.retCode);
            }

            public void onGetRewardInfo(IMResult imResult, List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> items) {
                heard.add("rewards " + imResult.retCode);
                results.add(items);
            }

            public void onDidGiveRewardItemResult(IMResult imResult, String rewardKey) {
                heard.add("given " + imResult.retCode + " " + rewardKey);
            }

            public void onCheckCoupon(IMSDKIGAWInfo.IMSDKIGAWCouponResult r) {
                heard.add("coupon " + r.retCode + " " + r.itemKey + " " + r.itemName + " " + r.quantity);
            }

            public void onShowCouponDialog(IMSDKIGAWInfo.IMSDKIGAWCouponResult r) {
                heard.add("dialog " + r.retCode + " " + r.itemKey + " " + r.itemName + " " + r.quantity);
            }
        });
        // Cleared after init and setListener, so each test sees only the log lines its own calls
        // produce.
        ShadowLog.clear();
    }

    static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Strips " android.app.Activity@<hash>" because the hash differs on each run;
            // "startSession android.app.Activity@1a2b" becomes "startSession".
            msgs.add(item.msg.replaceAll(" android\\.app\\.Activity@\\w+", ""));
        }
        return msgs;
    }

    @Test
    public void sessionsReachIgawCommonAndLiveOps() {
        IMSDKExtendIGAW.onCreate();
        IMSDKExtendIGAW.onResume();
        IMSDKExtendIGAW.onPause();
        IMSDKExtendIGAW.onDestroy();
        // The expected lists fix both order and count: exactly three IgawCommon lines and one
        // IgawLiveOps line for the four lifecycle calls.
        assertEquals(Arrays.asList("startApplication", "startSession", "endSession"), logs("IgawCommon"));
        assertEquals(Arrays.asList("resume"), logs("IgawLiveOps"));
    }

    @Test
    public void profileValuesReachTheSdkAndBadOnesSendNothing() {
        IMSDKExtendIGAW.setUserId("user42");
        // An empty id must send nothing, since only "setUserId user42" is expected.
        IMSDKExtendIGAW.setUserId("");
        IMSDKExtendIGAW.setAge(27);
        IMSDKExtendIGAW.setGender(IMSDKIGAWInfo.IMSDK_Gender_Female);
        IMSDKExtendIGAW.setGender(IMSDKIGAWInfo.IMSDK_Gender_Male);
        // Female, then Male, log as 1, then 2; the value 3 matches neither and must be dropped.
        IMSDKExtendIGAW.setGender(3);
        IMSDKExtendIGAW.setCustomCohort(1, "whales");
        // Cohort 2 with an empty name and cohort 4 are dropped, while 1 and 3 log as COHORT_1 and
        // COHORT_3.
        IMSDKExtendIGAW.setCustomCohort(2, "");
        IMSDKExtendIGAW.setCustomCohort(3, "newbies");
        IMSDKExtendIGAW.setCustomCohort(4, "unknown");
        assertEquals(Arrays.asList("setUserId user42", "setAge 27", "setGender 1", "setGender 2"), logs("IgawCommon"));
        assertEquals(Arrays.asList("setCustomCohort COHORT_1 whales", "setCustomCohort COHORT_3 newbies"),
                logs("IgawAdbrix"));
    }

    @Test
    public void flushCarriesEveryTargetingValue() {
        IMSDKExtendIGAW.setTargetingData("gold", "tier");
        IMSDKExtendIGAW.setTargetingData(12, "level");
        IMSDKExtendIGAW.setTargetingData(true, "vip");
        IMSDKExtendIGAW.setTargetingData(0.5f, "ratio");
        IMSDKExtendIGAW.setTargetingData(1234567890123L, "coins");
        IMSDKExtendIGAW.flush();
        List<String> liveOps = logs("IgawLiveOps");
        // Only the last IgawLiveOps line is taken as the flush. Each pair is checked with
        // contains, so the test does not depend on the order of the pairs.
        String flush = liveOps.get(liveOps.size() - 1);
        // Each value type keeps its plain text form, including 0.5 and the long 1234567890123,
        // which is beyond int range.
        for (String pair : new String[] {"tier=gold", "level=12", "vip=true", "ratio=0.5", "coins=1234567890123"}) {
            assertTrue(flush, flush.startsWith("flush ") && flush.contains(pair));
        }
    }

    @Test
    public void popupsReportResourceAndDeepLinkAndClose() {
        IMSDKExtendIGAW.enableService(true);
        IMSDKExtendIGAW.requestPopupResource();
        // A request while the service is disabled must report SYSTEM instead of SUCCESS.
        IMSDKExtendIGAW.enableService(false);
        IMSDKExtendIGAW.requestPopupResource();
        IMSDKExtendIGAW.enableService(true);

        IMSDKExtendIGAW.showPopUp("main_event");
        // idle runs the work posted to the main looper, which the dialog checks below need.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        IMSDKExtendIGAW.destroyPopup();
        assertFalse(first.isShowing());

        IMSDKExtendIGAW.showPopUp("a");
        IMSDKExtendIGAW.showPopUp("b");
        shadowOf(Looper.getMainLooper()).idle();
        // Three dialogs in all: the destroyed main_event one plus a and b, since ShadowDialog
        // keeps every dialog that was shown.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        IMSDKExtendIGAW.destroyAllPopups();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // Each showPopUp reaches onShowPopUp with its space key as JSON, for example
        // {"spaceKey":"a"}.
        assertEquals(Arrays.asList("resource " + IMErrorDef.SUCCESS, "resource " + IMErrorDef.SYSTEM,
                "popup {\"spaceKey\":\"main_event\"}", "popup {\"spaceKey\":\"a\"}", "popup {\"spaceKey\":\"b\"}"), heard);
    }

    @Test
    public void pendingRewardsConvertInOrderAndGiveOnce() {
        IgawAdpopcornExtension.addPendingRewardItem("rt1", "c1", "Spring", "i1", "Gem", 10);
        IgawAdpopcornExtension.addPendingRewardItem("rt2", "c2", "Summer", "i2", "Coin", 20);
        // The expected heard list has no line for this call.
        IMSDKExtendIGAW.giveRewardItem("rt1"); // nothing asked yet: nothing to give
        IMSDKExtendIGAW.getClientPendingRewardItems();
        @SuppressWarnings("unchecked")
        List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> items = (List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo>) results.get(0);
        assertEquals(2, items.size());
        IMSDKIGAWInfo.IMSDKIGAWRewardInfo first = items.get(0);
        // Fields convert one to one, in addPendingRewardItem's argument order.
        assertEquals(Arrays.asList("rt1", "c1", "Spring", "i1", "Gem", 10),
                Arrays.asList(first.RTID, first.campaignKey, first.campaignName, first.itemKey, first.itemName, first.quantity));
        assertEquals("rt2", items.get(1).RTID);

        IMSDKExtendIGAW.giveRewardItem("rt1");
        // The second give of rt1 must report SYSTEM, so each reward is given at most once.
        IMSDKExtendIGAW.giveRewardItem("rt1");
        IMSDKExtendIGAW.giveRewardItem("rt2");
        assertEquals(Arrays.asList("rewards " + IMErrorDef.SUCCESS, "given " + IMErrorDef.SUCCESS + " rt1",
                "given " + IMErrorDef.SYSTEM + " rt1", "given " + IMErrorDef.SUCCESS + " rt2"), heard);
    }

    @Test
    public void couponsCheckedOnceAndThroughTheDialog() {
        IgawCoupon.addCoupon("GIFT-1", 7, "Sword", 2);
        IgawCoupon.addCoupon("GIFT-2", 9, "Shield", 1);
        IMSDKExtendIGAW.checkCoupon("GIFT-1");
        // A repeated code must fail like an unknown one: SYSTEM with empty item fields, which
        // prints as "0  0" because itemName is "".
        IMSDKExtendIGAW.checkCoupon("GIFT-1");
        IMSDKExtendIGAW.checkCoupon("NO-SUCH");

        IMSDKExtendIGAW.showCouponDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds a form whose first child is the code field and whose second
        // child is the button that submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("GIFT-2");
        form.getChildAt(1).performClick();
        // Submitting closes the dialog, and the result goes to onShowCouponDialog rather than
        // onCheckCoupon.
        assertFalse(dialog.isShowing());

        assertEquals(Arrays.asList("coupon " + IMErrorDef.SUCCESS + " 7 Sword 2", "coupon " + IMErrorDef.SYSTEM + " 0  0",
                "coupon " + IMErrorDef.SYSTEM + " 0  0", "dialog " + IMErrorDef.SUCCESS + " 9 Shield 1"), heard);
    }
}
