package com.tencent.imsdk.push.api;

/**
 * Receives push messages from a push plug-in that delivers them.
 */
public interface IMPushListener {
}
