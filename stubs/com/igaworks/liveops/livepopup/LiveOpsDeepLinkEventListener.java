/*
 * Stand-in for IGAWorks' LiveOpsDeepLinkEventListener.
 */
package com.igaworks.liveops.livepopup;

public interface LiveOpsDeepLinkEventListener {
    void onReceiveDeeplinkData(String deepLinkDataString);
}
