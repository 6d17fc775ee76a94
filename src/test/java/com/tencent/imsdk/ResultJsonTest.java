/*
 * Checks that the IMSDK result types survive a write to JSON and a read back. toUnityString or
 * toJSONObject produces the text, and the String or JSONObject constructor rebuilds the object.
 * The tests also check the defaults for absent keys and that malformed or mistyped input throws
 * JSONException. Robolectric supplies the Android classes, including org.json.
 */
package com.tencent.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;
import com.tencent.imsdk.notice.entity.IMLoadNoticeResult;
import com.tencent.imsdk.notice.entity.IMNoticePic;
import com.tencent.imsdk.notice.entity.IMNoticeResult;
import com.tencent.imsdk.unity.igaw.IGAWResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The result types written to JSON under their JsonProp names and read back. */
@RunWith(RobolectricTestRunner.class)
public class ResultJsonTest {

    /**
     * Every field derives from rtid, so reward("rt2", 4) gets campaignKey "camp-rt2" and itemName
     * "Item rt2", which the later asserts check.
     */
    static IMSDKIGAWInfo.IMSDKIGAWRewardInfo reward(String rtid, int quantity) {
        IMSDKIGAWInfo.IMSDKIGAWRewardInfo info = new IMSDKIGAWInfo.IMSDKIGAWRewardInfo();
        info.RTID = rtid;
        info.campaignKey = "camp-" + rtid;
        info.campaignName = "Campaign " + rtid;
        info.itemKey = "item-" + rtid;
        info.itemName = "Item " + rtid;
        info.quantity = quantity;
        return info;
    }

    @Test
    public void imResultAndCouponResultRoundTripWithInheritedFields() throws JSONException {
        // The one-argument constructor takes retMsg from IMErrorDef.getErrorString, as the asserts
        // on the "retCode" and "retMsg" keys show.
        IMResult result = new IMResult(IMErrorDef.SYSTEM);
        JSONObject json = new JSONObject(result.toUnityString());
        assertEquals(IMErrorDef.SYSTEM, json.getInt("retCode"));
        assertEquals(IMErrorDef.getErrorString(IMErrorDef.SYSTEM), json.getString("retMsg"));
        // Reading from a JSONObject must restore both fields.
        IMResult back = new IMResult(json);
        assertEquals(IMErrorDef.SYSTEM, back.retCode);
        assertEquals(result.retMsg, back.retMsg);

        IMSDKIGAWInfo.IMSDKIGAWCouponResult coupon =
                new IMSDKIGAWInfo.IMSDKIGAWCouponResult(IMErrorDef.SUCCESS, "ok", 7, "Sword", 5000000000L);
        // This constructor parses the text itself.
        IMSDKIGAWInfo.IMSDKIGAWCouponResult read = new IMSDKIGAWInfo.IMSDKIGAWCouponResult(coupon.toUnityString());
        assertEquals(IMErrorDef.SUCCESS, read.retCode);
        assertEquals("ok", read.retMsg);
        assertEquals(7, read.itemKey);
        assertEquals("Sword", read.itemName);
        assertEquals(5000000000L, read.quantity);
    }

    @Test
    public void rewardResultListReadsBackAsRewardInfos() throws JSONException {
        IGAWResult.IMIGAWRewardResult result = new IGAWResult.IMIGAWRewardResult(
                new IMResult(IMErrorDef.SUCCESS, "2 items"), Arrays.asList(reward("rt1", 3), reward("rt2", 4)));
        JSONObject json = new JSONObject(result.toUnityString());
        // The list is written in order as a "rewardItems" array of objects, each with an "RTID"
        // key.
        assertEquals("rt2", json.getJSONArray("rewardItems").getJSONObject(1).getString("RTID"));

        // Reading back from the text must rebuild every reward field, not just the first.
        IGAWResult.IMIGAWRewardResult back = new IGAWResult.IMIGAWRewardResult(json.toString());
        assertEquals("2 items", back.retMsg);
        assertEquals(2, back.rewardItems.size());
        IMSDKIGAWInfo.IMSDKIGAWRewardInfo second = back.rewardItems.get(1);
        assertEquals("rt2", second.RTID);
        assertEquals("camp-rt2", second.campaignKey);
        assertEquals("Campaign rt2", second.campaignName);
        assertEquals("item-rt2", second.itemKey);
        assertEquals("Item rt2", second.itemName);
        assertEquals(4, second.quantity);

        // Written from a result and "rt1", then read back through the JSONObject constructor.
        // rewardKey must survive alongside retCode.
        IGAWResult.IMIGAWCompleteRewardResult done = new IGAWResult.IMIGAWCompleteRewardResult(
                new JSONObject(new IGAWResult.IMIGAWCompleteRewardResult(new IMResult(IMErrorDef.SUCCESS, "given"), "rt1")
                        .toUnityString()));
        assertEquals("rt1", done.rewardKey);
        assertEquals(IMErrorDef.SUCCESS, done.retCode);
        // a missing list stays missing
        assertNull(new IGAWResult.IMIGAWRewardResult("{\"retCode\":2}").rewardItems);
    }

    @Test
    public void noticeResultsKeepTheirReadValues() throws JSONException {
        IMNoticeResult notice = new IMNoticeResult(IMErrorDef.SUCCESS, "shown");
        notice.stateCode = "S1";
        notice.screenName = "lobby";
        // stateCode and screenName are set after construction, so toUnityString must still include
        // them.
        IMNoticeResult noticeBack = new IMNoticeResult(notice.toUnityString());
        assertEquals("S1", noticeBack.stateCode);
        assertEquals("lobby", noticeBack.screenName);
        assertEquals("shown", noticeBack.retMsg);

        IMLoadNoticeResult load = new IMLoadNoticeResult(IMErrorDef.SUCCESS);
        load.stateCode = "L1";
        // dataJsonStr holds JSON text and must come back as the same string.
        load.dataJsonStr = "[{\"id\":1}]";
        IMLoadNoticeResult loadBack = new IMLoadNoticeResult(new JSONObject(load.toUnityString()));
        assertEquals("L1", loadBack.stateCode);
        assertEquals("[{\"id\":1}]", loadBack.dataJsonStr);
        assertEquals(IMErrorDef.SUCCESS, loadBack.retCode);

        IMNoticePic pic = new IMNoticePic();
        pic.noticeId = "n1";
        pic.picUrl = "http://pics/n1.png";
        pic.screenDir = "landscape";
        pic.mPicHash = "abc";
        pic.extraJson = "{}";
        // IMNoticePic is written with toJSONObject rather than toUnityString, and all five fields
        // must round trip.
        IMNoticePic picBack = new IMNoticePic(pic.toJSONObject().toString());
        assertEquals("n1", picBack.noticeId);
        assertEquals("http://pics/n1.png", picBack.picUrl);
        assertEquals("landscape", picBack.screenDir);
        assertEquals("abc", picBack.mPicHash);
        assertEquals("{}", picBack.extraJson);
        // keys that are absent keep the empty defaults
        assertEquals("", new IMNoticePic("{\"noticeId\":\"n2\"}").picUrl);
    }

    @Test
    public void malformedOrMistypedJsonThrows() {
        // Three failures: truncated text, a retCode that is a string rather than a number, and a
        // rewardItems element that is a number rather than an object.
        for (String bad : new String[] {"{\"retCode\":", "{\"retCode\":\"one\"}", "{\"rewardItems\":[1]}"}) {
            try {
                new IGAWResult.IMIGAWRewardResult(bad);
                // fail throws an AssertionError, which the JSONException catch does not swallow.
                fail("no JSONException for " + bad);
            } catch (JSONException expected) {
            }
        }
    }
}
