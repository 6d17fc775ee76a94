package com.tencent.midas.oversea.network.modle;

import com.tencent.midas.oversea.network.http.IAPHttpAnsObserver;

/**
 * The offer's info from the pay server's new CGI, "comm_info", which answers as "info" does.
 */
public class APOverSeaCommAns extends APOverSeaInfoAns {

    public APOverSeaCommAns(IAPHttpAnsObserver observer) {
        super("comm_info", observer);
    }
}
