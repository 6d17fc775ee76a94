/*
 * Initialises each stat and push helper directly, with the Robolectric application context and a
 * handed-in channel configuration. The tests then check what reaches the third-party SDKs through
 * the log lines under each SDK's tag. A reflection check on IGAWStatHelper's static
 * eventReportChannels field shows how channel names in the configuration become Channel constants.
 */
package com.tencent.imsdk.statics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.tencent.imsdk.config.Channel;
import com.tencent.imsdk.push.igaw.IGAWPushHelper;
import com.tencent.imsdk.stat.api.IMStatPlatInterface;
import com.tencent.imsdk.statics.appang.AppangStatHelper;
import com.tencent.imsdk.statics.igaw.IGAWStatHelper;
import com.tencent.imsdk.statics.tnk.TNKStatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The stat and push plug-ins, each loaded as its loader does, with the channel configuration handed in. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    final Context context = RuntimeEnvironment.getApplication();

    /** The loader's channel configuration: the same names for every kind of report. */
    static IMStatPlatInterface channels(final String... names) {
        return new IMStatPlatInterface() {
            public String[] setEventReportChannels() { return names; }
            public String[] setPurchaseReportChannels() { return names; }
            public String[] setTrackEventReportChannels() { return names; }
            public String[] setTrackPageChannels() { return names; }
            public String[] setTestSpeedReportChannels() { return names; }
            public String[] setExceptionReportChannels() { return names; }
            // Crash report channels are null, unlike every other kind.
            public String[] setCrashReportChannels() { return null; }
        };
    }

    static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void igawStatSendsItsThreeEventsAndPurchases() throws Exception {
        IGAWStatHelper stat = new IGAWStatHelper();
        // Four names give [IGAW, TNK]: the two IGAW spellings yield one entry and "nobody" yields
        // none.
        stat.init(context, channels("igaw", "IGAW", "tnk", "nobody"));
        // The field is static, so events.get(null) reads it without an instance.
        Field events = IGAWStatHelper.class.getDeclaredField("eventReportChannels");
        events.setAccessible(true);
        assertEquals(Arrays.asList(Channel.IGAW, Channel.TNK), events.get(null));

        // "BUY" and "Retention" must log as "buy" and "retention". levelUp and the empty name must
        // log nothing.
        stat.reportEvent("firstTimeExperience", true, "tutorial");
        stat.reportEvent("BUY", false, "sword");
        stat.reportEvent("Retention", true, "day2");
        stat.reportEvent("levelUp", true, "5");
        stat.reportEvent("", true, "x");
        // A purchase logs as a buy of its product name; the market and price are not part of the
        // line.
        stat.reportPurchase("gem_pack", "market", "0.99", true);
        assertEquals(Arrays.asList("firstTimeExperience tutorial", "buy sword", "retention day2", "buy gem_pack"),
                logs("IgawAdbrix"));
    }

    @Test
    public void igawStatMapFormNeedsActivityNameAndParam() {
        IGAWStatHelper stat = new IGAWStatHelper();
        stat.init(context, channels("IGAW"));
        HashMap<String, String> full = new HashMap<String, String>();
        full.put("ActivityName", "Shop");
        full.put("param", "shield");
        // Only a map holding both ActivityName and param logs, here as "buy Shop shield". The two
        // shorter maps log nothing.
        stat.reportEvent("buy", full, true);
        HashMap<String, String> noParam = new HashMap<String, String>();
        noParam.put("ActivityName", "Shop");
        stat.reportEvent("buy", noParam, true);
        stat.reportEvent("buy", new HashMap<String, String>(), true);
        assertEquals(Arrays.asList("buy Shop shield"), logs("IgawAdbrix"));
    }

    @Test
    public void appangRunsOnlyWithTheAppsKey() throws Exception {
        new AppangStatHelper().init(context, channels("Appang"));
        // Without APPANG_AD_KEY in the app's meta-data, init must not reach NASRun.
        assertEquals(0, logs("NASRun").size());

        Bundle metaData = new Bundle();
        metaData.putString("APPANG_AD_KEY", "appang-key-1");
        // Puts the key into the package's application meta-data through the shadow package
        // manager, so a fresh helper can read it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        new AppangStatHelper().init(context, channels("Appang"));
        assertEquals(Arrays.asList("run appang-key-1"), logs("NASRun"));
    }

    @Test
    public void tnkStartsItsSession() {
        new TNKStatHelper().init(context, channels("TNK"));
        // The session start must carry the app's package name.
        assertEquals(Arrays.asList("applicationStarted " + context.getPackageName()), logs("TnkSession"));
    }

    @Test
    public void igawPushInitialisesLiveOpsOnlyForThePlainRegister() {
        IGAWPushHelper push = new IGAWPushHelper();
        // registerPush with an account and unregisterPush must not touch LiveOps. Only the
        // two-argument registerPush logs, and it logs a single "initialize " line.
        push.registerPush(context, "account");
        push.unregisterPush(context);
        assertEquals(0, logs("IgawLiveOps").size());
        push.registerPush(context);
        assertEquals(1, logs("IgawLiveOps").size());
        assertTrue(logs("IgawLiveOps").get(0).startsWith("initialize "));
    }
}
