package com.tencent.imsdk.config;

/**
 * The plug-in channels present, by the name a configuration gives them.
 */
public enum Channel {
    IGAW("IGAW"),
    Appang("Appang"),
    TNK("TNK");

    private final String name;

    Channel(String name) {
        this.name = name;
    }

    public String val() {
        return name;
    }
}
