/*
 * Runs the T store APPay channel as the pay flow does: init with goods and a country, then pay
 * with a JSON holding "billno" and "sdkret", with each outcome arriving on a PayFlow for open-1
 * and offer 1450000001. IapPlugin's approveNextPayment and cancelNextPayment set how the next
 * payment ends. The tests check the paid receipt's base64 JSON and its MD5 signature, which plugin
 * mode each env selects, the failure codes, and that a receipt left behind by onProvideFailed is
 * listed by APRestore only for its own open id until postProvide clears it.
 */
package com.tencent.midas.oversea.business.payhub.tstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.skplanet.dodo.IapPlugin;
import com.tencent.midas.oversea.PayFlow;
import com.tencent.midas.oversea.api.ICallback;
import com.tencent.midas.oversea.api.IGetPurchaseCallback;
import com.tencent.midas.oversea.api.IPostProvideCallback;
import com.tencent.midas.oversea.comm.APAppDataInterface;
import com.tencent.midas.oversea.comm.APDataInterface;
import com.tencent.midas.oversea.comm.APMD5;
import com.tencent.midas.oversea.data.channel.APPayReceipt;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The T store channel driven as the pay flow drives it, then its restore. */
@RunWith(RobolectricTestRunner.class)
public class TstorePayTest {

    Activity activity;
    PayFlow flow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        flow = new PayFlow("open-1", "1450000001");
    }

    /**
     * Builds product gem_100, inits with an empty ChannelItem and "KR"/"KR", and pays; the channel
     * is returned so a test can call onProvideFailed on it.
     */
    APPay pay(String billNo, String sdkret) throws Exception {
        GoodsItem goods = new GoodsItem();
        goods.productid = "gem_100";
        goods.producename = "100 Gems";
        APPay channel = new APPay();
        channel.init(activity, new ChannelItem(), goods, "KR", "KR");
        channel.pay(activity, new JSONObject().put("billno", billNo).put("sdkret", sdkret));
        return channel;
    }

    @Test
    public void paidPaymentGivesASignedReceipt() throws Exception {
        IapPlugin.approveNextPayment();
        // sdkret is an &-joined list of key=value pairs; the unpaid case below shows that leaving
        // out appid fails with no message text.
        pay("bill-1", "appid=APP9&zone=1");
        assertEquals(55, flow.await(0).what);
        APPayReceipt receipt = (APPayReceipt) flow.messages.get(0).obj;
        // The signature is the MD5 of the receipt string's own bytes, that is of the base64 text,
        // not of the decoded JSON.
        assertEquals(APMD5.toMd5(receipt.receipt.getBytes()), receipt.receipt_sig);
        JSONObject content = new JSONObject(new String(Base64.decode(receipt.receipt, Base64.DEFAULT)));
        assertEquals("open-1", content.getString("openid"));
        assertEquals("1450000001", content.getString("offerid"));
        // tid is the billno passed to pay, and openid and offerid come from the PayFlow's request.
        assertEquals("bill-1", content.getString("tid"));
        assertTrue(content.getString("txid").length() > 0);
        assertTrue(content.getString("receipt").length() > 0);
    }

    @Test
    public void devAndTestEnvsUseTheDevelopmentPlugin() throws Exception {
        // Paid in the order dev, test, release, so the getPlugin lines must appear in that same
        // order.
        for (String env : new String[] {"dev", "test", "release"}) {
            APAppDataInterface.singleton().setEnv(env);
            pay("bill-" + env, "");
        }
        // Set back to release afterwards because the APAppDataInterface singleton outlives this
        // test.
        APAppDataInterface.singleton().setEnv("release");
        assertEquals("[getPlugin development, getPlugin development, getPlugin release]",
                ShadowLog.getLogsForTag("IapPlugin").stream().map(l -> l.msg).filter(m -> m.startsWith("getPlugin"))
                        .collect(Collectors.toList()).toString());
    }

    @Test
    public void unpaidCancelledAndEmptyParamsFail() throws Exception {
        pay("bill-2", "appid=APP9");
        // No approveNextPayment, so the payment is unpaid and fails with the plugin's message as
        // obj.
        assertEquals(56, flow.await(0).what);
        assertEquals("payment not completed", flow.messages.get(0).obj);
        IapPlugin.cancelNextPayment();
        pay("bill-3", "appid=APP9");
        assertEquals(30, flow.await(1).what);
        // Without appid the failure has a null obj; exactly 3 messages in all shows that each
        // failure posted only once.
        pay("bill-4", "zone=1");
        assertEquals(56, flow.await(2).what);
        assertNull(flow.messages.get(2).obj);
        assertEquals(3, flow.messages.size());
    }

    @Test
    public void undeliveredReceiptIsKeptForItsUserUntilProvided() throws Exception {
        IapPlugin.approveNextPayment();
        APPay channel = pay("bill-5", "appid=APP9");
        APPayReceipt receipt = (APPayReceipt) flow.await(0).obj;
        // The receipt kept here is the one the flow received, so the restore below must hand back
        // the same receipt and signature.
        channel.onProvideFailed(receipt);

        final List<Object> heard = new ArrayList<Object>();
        APRestore restore = new APRestore();
        restore.init(activity, new ICallback() {
            public void callback(int retCode) {
                heard.add(retCode);
            }
        });
        IGetPurchaseCallback list = new IGetPurchaseCallback() {
            public void callback(List<APPayReceipt> receipts) {
                heard.add(receipts);
            }
        };
        // Listing follows the current user's open id: open-1 sees the kept receipt, open-2 sees
        // none, and after postProvide for bill-5, open-1 sees none either.
        APDataInterface.singleton().getUserInfo().openId = "open-1";
        restore.getPurchaseList(activity, list);
        APDataInterface.singleton().getUserInfo().openId = "open-2";
        restore.getPurchaseList(activity, list);
        APDataInterface.singleton().getUserInfo().openId = "open-1";
        restore.postProvide(Arrays.asList("bill-5"), new IPostProvideCallback() {
            public void callback(int retCode) {
                heard.add("provided " + retCode);
            }
        });
        restore.getPurchaseList(activity, list);

        // heard fills in call order: 0 is init's retCode, 1, 2 and 4 are the three lists, and 3 is
        // postProvide's result.
        assertEquals(0, heard.get(0));
        List<?> mine = (List<?>) heard.get(1);
        assertEquals(1, mine.size());
        APPayReceipt saved = (APPayReceipt) mine.get(0);
        // The saved receipt's sku is the billno, not the product id.
        assertEquals("bill-5", saved.sku);
        assertEquals(receipt.receipt, saved.receipt);
        assertEquals(receipt.receipt_sig, saved.receipt_sig);
        assertEquals(0, ((List<?>) heard.get(2)).size());
        assertEquals("provided 0", heard.get(3));
        assertEquals(0, ((List<?>) heard.get(4)).size());
    }
}
