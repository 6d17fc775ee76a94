/*
 * Runs the 37wan APUjoyPay channel as the pay flow does, with a PayFlow for open-7 and the user's
 * zone and role extras set in setUp. Game37SDK's catalogue, filled by setSkuDetails, and its
 * approveNextPayment flag decide how the sku query and each payment end. The tests check that init
 * refuses an empty product or unusable role extras, that prePay takes the product's price from the
 * sku details or fails with a string resource id, and that pay passes the role fields, reports
 * unpaid and then paid results, and forwards activity results.
 */
package com.tencent.midas.oversea.business.payhub.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.game37.sdk.platform.Game37SDK;
import com.tencent.midas.oversea.PayFlow;
import com.tencent.midas.oversea.comm.APCommMethod;
import com.tencent.midas.oversea.comm.APDataInterface;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The 37wan channel driven as the pay flow drives it. */
@RunWith(RobolectricTestRunner.class)
public class UjoyPayTest {

    /**
     * "other" comes first, so prePay must match productId rather than take the first entry.
     */
    static final String SKUS = "[{\"productId\":\"other\",\"price\":\"$5.00\",\"price_amount_micros\":5000000,"
            + "\"price_currency_code\":\"USD\"},{\"productId\":\"gem_100\",\"price\":\"$0.99\","
            + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}]";

    Activity activity;
    PayFlow flow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        flow = new PayFlow("open-7", "1450000001");
        APDataInterface.UserInfo user = APDataInterface.singleton().getUserInfo();
        user.zoneId = "zone-3";
        // The expected billing log shows roleName as "Hero=1", so a pair keeps everything after
        // its first '='.
        user.extras = "RoleId=r-11&roleName=Hero=1&rolelevel=30";
    }

    /**
     * num 2 appears in the billing log as "x2".
     */
    APUjoyPay channel(String productId) {
        GoodsItem goods = new GoodsItem();
        goods.productid = productId;
        goods.num = 2;
        APUjoyPay channel = new APUjoyPay();
        channel.init(activity, new ChannelItem(), goods, "US", "USD");
        return channel;
    }

    @Test
    public void initRefusesMissingProductOrRole() throws Exception {
        channel("");
        assertEquals("商品信息不能為空", ShadowToast.getTextOfLatestToast());
        // Both "" and "hero" are refused; only the last toast's text is checked.
        APDataInterface.singleton().getUserInfo().extras = "";
        channel("gem_100");
        APDataInterface.singleton().getUserInfo().extras = "hero";
        channel("gem_100");
        assertEquals("角色信息不能為空", ShadowToast.getTextOfLatestToast());
        // Each of the three refused inits posts exactly one what 4 message, and nothing else
        // arrives.
        for (int i = 0; i < 3; i++) {
            assertEquals(4, flow.await(i).what);
        }
        assertEquals(3, flow.messages.size());
    }

    @Test
    public void prePayFindsTheProductOrFails() throws Exception {
        // A nonzero id makes the later equality with obj meaningful.
        int errorId = APCommMethod.getStringId(activity, "unipay_jlz_query_productinfo_error");
        assertTrue(errorId != 0);
        Game37SDK.setSkuDetails(new JSONArray(SKUS));
        channel("gem_100").prePay();
        APPayInfo info = (APPayInfo) flow.await(0).obj;
        assertEquals(35, flow.messages.get(0).what);
        // ext carries price_amount_micros as text and currency its price_currency_code.
        assertEquals("990000", info.ext);
        assertEquals("USD", info.currency);
        assertEquals("%240.99", info.amount);

        // gem_999 is not in the catalogue, so the query returns no match and the failure carries
        // the resource id.
        channel("gem_999").prePay();
        assertEquals(56, flow.await(1).what);
        assertEquals(errorId, flow.messages.get(1).obj);

        // An empty catalogue makes the query itself fail, which is also reported under
        // "queryproductinfo_fail".
        Game37SDK.setSkuDetails(new JSONArray());
        channel("gem_100").prePay();
        assertEquals(56, flow.await(2).what);
        assertEquals(errorId, flow.messages.get(2).obj);
        assertTrue(ShadowLog.getLogsForTag("APDataReport").toString().contains("queryproductinfo_fail"));
    }

    @Test
    public void payWithTheRoleThenUnpaidOrPaid() throws Exception {
        APUjoyPay channel = channel("gem_100");
        APPayInfo info = new APPayInfo();
        info.amount = "%240.99";
        // order stores the info whose amount pay then passes to the SDK, as the billing log shows.
        channel.order(info);
        channel.pay(activity, new JSONObject().put("billno", "bill-37"));
        assertEquals(56, flow.await(0).what);
        // By the time the result arrives, the waiting dialog is no longer showing.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        String billing = ShadowLog.getLogsForTag("Game37SDK").toString();
        assertTrue(billing, billing.contains("gem_100 x2 %240.99 bill bill-37 zone zone-3 role r-11/Hero=1/30 unpaid"));

        // Only the payment right after this call is paid, so bill-38 ends with what 55.
        Game37SDK.approveNextPayment();
        channel.pay(activity, new JSONObject().put("billno", "bill-38"));
        assertEquals(55, flow.await(1).what);

        // Returns false, yet the SDK still receives the result; RESULT_OK is -1, as the log line
        // shows.
        assertFalse(channel.handleActivityResult(110, Activity.RESULT_OK, null));
        assertTrue(ShadowLog.getLogsForTag("Game37SDK").toString().contains("onActivityResult 110 -1"));
    }
}
