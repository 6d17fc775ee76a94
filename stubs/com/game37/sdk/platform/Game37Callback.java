/*
 * Stand-in for the 37wan SDK's Game37Callback: answers come as a map with a "statusCode".
 */
package com.game37.sdk.platform;

import java.util.Map;

public interface Game37Callback<T> {
    void callback(Map<String, T> params);
}
