/*
 * Passes loadNotice and showNotice results to native code through static native methods, which
 * need their native library loaded before any call.
 */
package com.tencent.imsdk.notice.api;

import com.tencent.imsdk.notice.entity.IMLoadNoticeResult;
import com.tencent.imsdk.notice.entity.IMNoticeResult;

public class IMNoticeNativeListener
{
    //loadNotice的结果回调
    public static native void onLoadNoticeCallback(IMLoadNoticeResult result);
    //showNotice的结果回调
    public static native void onShowNoticeCallback(IMNoticeResult result);
}
