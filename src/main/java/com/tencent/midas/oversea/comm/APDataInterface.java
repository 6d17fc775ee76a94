package com.tencent.midas.oversea.comm;

/**
 * The paying user, as the pay flow sets it.
 */
public class APDataInterface {
    private static final APDataInterface instance = new APDataInterface();

    private final UserInfo userInfo = new UserInfo();

    public static APDataInterface singleton() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        public String openId;
        public String zoneId;
        /** Role of the user, as "roleid=..&rolename=..&rolelevel=..". */
        public String extras;
    }
}
