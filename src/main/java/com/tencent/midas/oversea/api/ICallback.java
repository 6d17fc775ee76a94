/*
 * A one-method callback that receives an int return code, such as a restore's init result.
 */
package com.tencent.midas.oversea.api;

public interface ICallback {
    void callback(int retCode);
}
