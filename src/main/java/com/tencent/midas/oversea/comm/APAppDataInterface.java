package com.tencent.midas.oversea.comm;

/**
 * The app's pay settings, as the pay flow sets them: the environment ("release", or "dev" and
 * "test" for trials), whether the pay server's new CGI is used, and the pay server's address
 * (such as "http://host:port").
 */
public class APAppDataInterface {
    private static final APAppDataInterface instance = new APAppDataInterface();

    private String env = "release";
    private boolean newCGI;
    private String serverUrl;

    public static APAppDataInterface singleton() {
        return instance;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public boolean isNewCGI() {
        return newCGI;
    }

    public void setNewCGI(boolean newCGI) {
        this.newCGI = newCGI;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
