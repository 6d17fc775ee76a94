/*
 * Declares the abstract contract a push plug-in fills in: setting a listener, registering in
 * several forms, unregistering, adding and removing tags, and hearing that an activity stopped.
 */
package com.tencent.imsdk.push.base;

import android.app.Activity;
import android.content.Context;

import com.tencent.imsdk.push.api.IMOperateCallback;
import com.tencent.imsdk.push.api.IMPushListener;

/**
 * What every push plug-in implements.
 */
public abstract class IMPushBase {
    public abstract void setPushListener(IMPushListener listener);

    public abstract void registerPush(Context context);

    public abstract void registerPush(Context context, IMOperateCallback callback);

    public abstract void registerPush(Context context, String account);

    public abstract void registerPush(Context context, String account, IMOperateCallback callback);

    /**
     * The fullest registerPush form, which takes the account, the ticket with its type, qua and
     * the callback together.
     */
    public abstract void registerPush(Context context, String account, String ticket, int ticketType, String qua,
            IMOperateCallback callback);

    public abstract void unregisterPush(Context context);

    public abstract void setTag(Context context, String tagName);

    public abstract void deleteTag(Context context, String tagName);

    public abstract void onActivityStoped(Activity activity);
}
