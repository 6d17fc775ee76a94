/*
 * Adapts a statistics backend to the IMStatBase interface, but only startup does any work. init
 * stores the context and reports the application start to TnkSession. Every event, purchase,
 * timing, speed-test, crash and exception method only logs a warning and sends nothing. Both
 * identifier getters return null, so callers must handle a missing IMEI or MID.
 */
package com.tencent.imsdk.statics.tnk;

import android.content.Context;

import com.tencent.imsdk.stat.api.IMStatPlatInterface;
import com.tencent.imsdk.stat.base.IMStatBase;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tnkfactory.ad.TnkSession;

import java.util.ArrayList;
import java.util.HashMap;

public class TNKStatHelper extends IMStatBase
{
    /**
     * Set in init and not read anywhere in this class, so it stays null until init runs.
     */
    private Context mContext = null;
    
    @Override
    public void init(Context context, IMStatPlatInterface initInterface)
    {
        mContext = context;
        IMLogger.d("TNK init success");
        // The success message is logged before TnkSession.applicationStarted is called, so it
        // appears even if that call throws.
        TnkSession.applicationStarted(context);
    }
    
    @Override
    public void reportEvent(String eventName, boolean isImmediately)
    {
        // This and every reporting method below only log a warning and drop their arguments,
        // isImmediately included, so nothing is queued or retried later.
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportEvent(String eventName, boolean isImmediately, String label)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportEvent(String eventName, HashMap<String, String> map,
            boolean isImmediately)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportPurchase(String productId, String transactionId, String price, boolean isImmediately) {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void trackEventBegin(String eventName, String label)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void trackEventEnd(String eventName, String label)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void trackPageBegin(String pageName)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void trackPageEnd(String pageName)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void speedTest(HashMap<String, Integer> iplist)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void speedTest(ArrayList<String> iplist)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportCrash(boolean status)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportAutoExceptionReport(boolean status)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public void reportException(Throwable e)
    {
        IMLogger.w("TNK not support");
    }
    
    @Override
    public String getStatIMEI()
    {
        // Returns null rather than an empty string because this backend produces no identifier;
        // the MID getter below does the same.
        return null;
    }
    
    @Override
    public String getStatMID()
    {
        return null;
    }
}
