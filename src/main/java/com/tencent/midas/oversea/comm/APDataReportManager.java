package com.tencent.midas.oversea.comm;

/**
 * Records the pay flow's data reports in the log under the tag "APDataReport".
 */
public class APDataReportManager {
    private static final APDataReportManager instance = new APDataReportManager();

    public static APDataReportManager getInstance() {
        return instance;
    }

    public void insertData(String name, int buyType, String param1, String param2, String result) {
        APLog.i("APDataReport", name + " buyType=" + buyType + " " + param1 + " " + param2 + " " + result);
    }
}
