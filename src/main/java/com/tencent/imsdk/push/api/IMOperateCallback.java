package com.tencent.imsdk.push.api;

/**
 * Told the outcome of a push operation by a push plug-in that supports it.
 */
public interface IMOperateCallback {
}
