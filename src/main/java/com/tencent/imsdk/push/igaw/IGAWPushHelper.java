/*
 * Push backend for IgawLiveOps in which only registerPush(Context) does real work, by initializing
 * that library. All other overrides just log a warning and return, without touching the library or
 * the listener. Callbacks handed to them are never invoked, so callers must not wait on them.
 * setPushListener stores its argument and replaces any earlier one.
 */
package com.tencent.imsdk.push.igaw;

import android.app.Activity;
import android.content.Context;

import com.igaworks.liveops.IgawLiveOps;
import com.tencent.imsdk.push.api.IMOperateCallback;
import com.tencent.imsdk.push.api.IMPushListener;
import com.tencent.imsdk.push.base.IMPushBase;
import com.tencent.imsdk.tool.etc.IMLogger;

public class IGAWPushHelper extends IMPushBase
{
    /**
     * Set only by setPushListener; the shown methods do not read it.
     */
    private IMPushListener listener;

    @Override
    public void setPushListener(IMPushListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void registerPush(Context context)
    {
        IMLogger.d("IGAWPushHelper registerPush(Context context) begin");
        // The only call into IgawLiveOps here; registration has no callback, so success or failure
        // is not reported back.
        IgawLiveOps.initialize(context);
        IMLogger.d("IGAWPushHelper registerPush(Context context) end");
    }

    @Override
    public void registerPush(Context context, IMOperateCallback callback)
    {
        // Returns without calling the callback, so a caller waiting for it never hears back.
        IMLogger.w("IGAWPushHelper not support registerPush(Context context, IMOperateCallback callback)");
    }

    @Override
    public void registerPush(Context context, String account)
    {
        IMLogger.w("IGAWPushHelper not suppport registerPush(Context context, String account)");
    }

    @Override
    public void registerPush(Context context, String account, IMOperateCallback callback)
    {
        IMLogger.w("IGAWPushHelper not support registerPush(Context context, String account, IMOperateCallback callback)");
    }

    @Override
    public void registerPush(Context context, String account, String ticket, int ticketType, String qua, IMOperateCallback callback)
    {
        IMLogger.w("IGAWPushHelper not support registerPush(Context context, String account, String ticket, int ticketType, String qua, IMOperateCallback callback)");
    }

    @Override
    public void unregisterPush(Context context)
    {
        // Nothing is unregistered; after registerPush(Context) the library stays initialized.
        IMLogger.w("IGAWPushHelper not support unregisterPush(Context context)");
    }

    @Override
    public void setTag(Context context, String tagName)
    {
        // Tags are neither stored nor sent, so setTag and deleteTag have no effect.
        IMLogger.w("IGAWPushHelper not support setTag(Context context, String tagName)");
    }

    @Override
    public void deleteTag(Context context, String tagName)
    {
        IMLogger.w("IGAWPushHelper not support deleteTag(Context context, String tagName)");
    }

    @Override
    public void onActivityStoped(Activity activity)
    {
        // Activity stop events are only logged here and not passed on.
        IMLogger.w("IGAWPushHelper not support onActivityStoped(Activity activity)");
    }
}
