package com.tencent.midas.oversea.api;

/**
 * Handed to a restore's postProvide; no channel reports through it yet.
 */
public interface IPostProvideCallback {
}
