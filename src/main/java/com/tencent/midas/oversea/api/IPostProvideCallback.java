package com.tencent.midas.oversea.api;

/**
 * Handed to a restore's postProvide, which reports through it once the orders are provided.
 */
public interface IPostProvideCallback {
    void callback(int retCode);
}
