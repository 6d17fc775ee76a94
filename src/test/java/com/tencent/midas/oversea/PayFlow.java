package com.tencent.midas.oversea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.midas.oversea.api.APMidasBaseRequest;
import com.tencent.midas.oversea.business.APPayMananger;

import java.util.ArrayList;
import java.util.List;

/** The pay flow's part in tests: its request and the handler that records what the channels post. */
public class PayFlow extends Handler {
    public final List<Message> messages = new ArrayList<Message>();

    public PayFlow(String openId, String offerId) {
        super(Looper.getMainLooper());
        APMidasBaseRequest request = new APMidasBaseRequest();
        request.openId = openId;
        request.offerId = offerId;
        APPayMananger.singleton().setCurBaseRequest(request);
        APPayMananger.singleton().setCurHandler(this);
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(Message.obtain(msg));
    }

    /** The n-th message posted, waiting up to 10 s for threads to post it. */
    public Message await(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && messages.size() <= n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (messages.size() <= n) {
                Thread.sleep(10);
            }
        }
        assertTrue("no message " + n, messages.size() > n);
        return messages.get(n);
    }
}
