/*
 * Stand-in for IGAWorks' IgawRewardItemEventListener.
 */
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {
    void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items);

    void onDidGiveRewardItemResult(boolean isSuccess, String message, int code, String key);
}
