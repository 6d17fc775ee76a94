/*
 * Defines the callback type for notice results; both callbacks do nothing unless a subclass
 * overrides them.
 */
package com.tencent.imsdk.notice.api;

import com.tencent.imsdk.notice.entity.IMLoadNoticeResult;
import com.tencent.imsdk.notice.entity.IMNoticeResult;

public abstract class IMNoticeListener
{
    /**
     * Package-private, so only subclasses in this package can override these two callbacks.
     */
    void onShowNoticeCallback(IMNoticeResult result) {}
    void onLoadNoticeCallback(IMLoadNoticeResult result) {}
}
