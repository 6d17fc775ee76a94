package com.tencent.midas.oversea.network.http;

/**
 * Hears how a request to the pay server ended: an answer, a network failure, or a stop.
 */
public interface IAPHttpAnsObserver {
    void onError(APBaseHttpAns ans);

    void onFinish(APBaseHttpAns ans);

    void onStop(APBaseHttpAns ans);
}
