/*
 * Starts a PayServer for each test, points APAppDataInterface's server URL at it, and runs
 * APPayHub.getInfo, reading the outcome from a PayFlow that registers itself as the current
 * request and handler with APPayMananger's singleton. tearDown stops the server and resets
 * TestConfig.retCodeInfo and the new-CGI flag, because both are static and would carry over into
 * later tests. The tests check the message code and fields for a good reply on both CGI settings,
 * error replies, an empty open id, a preset retCode, a stopped request and an unreachable server.
 */
package com.tencent.midas.oversea.business.payhub;

import static org.junit.Assert.assertEquals;

import com.tencent.midas.oversea.PayFlow;
import com.tencent.midas.oversea.TestConfig;
import com.tencent.midas.oversea.comm.APAppDataInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import payserver.PayServer;

/** The pay hub asks the pay server stand-in over HTTP; the flow's handler hears the outcome. */
@RunWith(RobolectricTestRunner.class)
public class APPayHubTest {

    PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer();
        APAppDataInterface.singleton().setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        TestConfig.retCodeInfo = 0;
        APAppDataInterface.singleton().setNewCGI(false);
    }

    @Test
    public void offerInfoFillsTheHubOnBothCgis() throws Exception {
        // The same expectations run with the flag off and on, so both server routes must fill the
        // hub with the same offer fields and channels.
        for (boolean newCgi : new boolean[] {false, true}) {
            APAppDataInterface.singleton().setNewCGI(newCgi);
            // A new PayFlow per round replaces the handler registered by the previous round, so
            // await(0) sees only this round's message.
            PayFlow flow = new PayFlow("open-1", "1450000001");
            APPayHub hub = new APPayHub();
            hub.getInfo();
            assertEquals(8, flow.await(0).what);
            assertEquals(Arrays.asList("Gem Shop", "10", "gem", "100", "KR"),
                    Arrays.asList(hub.offer_name, hub.rate, hub.unit, hub.count, hub.countryCode));
            assertEquals(Arrays.asList("tstore", "37wan"), hub.supportChannels);
        }
    }

    @Test
    public void serverErrorsAndLoginTimeout() throws Exception {
        PayFlow flow = new PayFlow("open-1", "999");
        new APPayHub().getInfo();
        assertEquals(9, flow.await(0).what);
        // The server's error text comes back as the message's obj.
        assertEquals("unknown offer 999", flow.messages.get(0).obj);

        flow = new PayFlow("", "1450000001");
        new APPayHub().getInfo();
        assertEquals(2, flow.await(0).what);

        // Reset to 0 in tearDown, since TestConfig is shared by every test.
        TestConfig.retCodeInfo = 1018;
        flow = new PayFlow("open-1", "1450000001");
        new APPayHub().getInfo();
        assertEquals(1, flow.await(0).what);
    }

    @Test
    public void networkFailureAndStop() throws Exception {
        PayFlow flow = new PayFlow("open-1", "1450000001");
        APPayHub hub = new APPayHub();
        hub.getInfo();
        // stop is called right after getInfo, before the reply can be handled.
        hub.stop();
        assertEquals(10, flow.await(0).what);
        // After a pause the flow is idled again, and a count of exactly 1 shows that the stopped
        // request posted nothing further.
        Thread.sleep(300);
        flow.await(0);
        assertEquals(1, flow.messages.size());

        // With the server gone the request cannot connect; it ends with what 9 and arg1 -1.
        server.stop();
        flow = new PayFlow("open-1", "1450000001");
        new APPayHub().getInfo();
        assertEquals(9, flow.await(0).what);
        assertEquals(-1, flow.messages.get(0).arg1);
    }
}
