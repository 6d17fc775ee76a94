/*
 * Stand-in for IGAWorks' IgawRewardItem: a pending client reward.
 */
package com.igaworks.interfaces;

public interface IgawRewardItem {
    String getRTID();

    String getCampaignKey();

    String getCampaignTitle();

    String getItemKey();

    String getItemName();

    int getRewardQuantity();

    /** Reports to the client reward listener whether the item could be given. */
    void didGiveRewardItem();
}
