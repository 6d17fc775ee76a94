/*
 * Stand-in for IGAWorks' IgawAdpopcornExtension (a reward ad SDK that is not rebuilt here). The
 * pending reward items are put in by addPendingRewardItem, a setup call of a test or the example;
 * asking for them reports them to the listener registered with IgawCommon. An item is given once:
 * a second give fails with code 1. Logs under the tag "IgawAdpopcorn".
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.interfaces.IgawRewardItem;

import java.util.ArrayList;
import java.util.List;

public class IgawAdpopcornExtension {
    static final String TAG = "IgawAdpopcorn";

    private static final List<IgawRewardItem> pending = new ArrayList<IgawRewardItem>();

    public static synchronized void addPendingRewardItem(String rtid, String campaignKey, String campaignTitle,
            String itemKey, String itemName, int quantity) {
        pending.add(new PendingItem(rtid, campaignKey, campaignTitle, itemKey, itemName, quantity));
    }

    public static void getClientPendingRewardItems(Context context) {
        IgawRewardItem[] items;
        synchronized (IgawAdpopcornExtension.class) {
            items = pending.toArray(new IgawRewardItem[0]);
        }
        Log.i(TAG, "getClientPendingRewardItems " + items.length);
        if (IgawCommon.clientRewardEventListener != null) {
            IgawCommon.clientRewardEventListener.onGetRewardInfo(true, items.length + " pending reward items", items);
        }
    }

    static class PendingItem implements IgawRewardItem {
        final String rtid, campaignKey, campaignTitle, itemKey, itemName;
        final int quantity;
        boolean given;

        PendingItem(String rtid, String campaignKey, String campaignTitle, String itemKey, String itemName, int quantity) {
            this.rtid = rtid;
            this.campaignKey = campaignKey;
            this.campaignTitle = campaignTitle;
            this.itemKey = itemKey;
            this.itemName = itemName;
            this.quantity = quantity;
        }

        public String getRTID() { return rtid; }

        public String getCampaignKey() { return campaignKey; }

        public String getCampaignTitle() { return campaignTitle; }

        public String getItemKey() { return itemKey; }

        public String getItemName() { return itemName; }

        public int getRewardQuantity() { return quantity; }

        public void didGiveRewardItem() {
            boolean first;
            synchronized (IgawAdpopcornExtension.class) {
                first = !given;
                given = true;
                pending.remove(this);
            }
            Log.i(TAG, "didGiveRewardItem " + rtid + (first ? " given" : " already given"));
            if (IgawCommon.clientRewardEventListener != null) {
                IgawCommon.clientRewardEventListener.onDidGiveRewardItemResult(first,
                        first ? "reward item given" : "reward item already given", first ? 0 : 1, rtid);
            }
        }
    }
}
