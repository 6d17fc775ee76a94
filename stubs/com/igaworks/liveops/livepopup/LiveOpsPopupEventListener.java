/*
 * Stand-in for IGAWorks' LiveOpsPopupEventListener.
 */
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupEventListener {
    void onPopupClick();

    void onCancelPopupBtnClick();
}
