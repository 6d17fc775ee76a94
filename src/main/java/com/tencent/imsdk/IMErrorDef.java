/*
 * Turns IMResult codes into messages: 1 gives "success", 2 gives "system error", and any other
 * code, say 7, gives "unknown error 7".
 */
package com.tencent.imsdk;

/**
 * Return codes of IMResult and their messages.
 */
public class IMErrorDef {
    public static final int SUCCESS = 1;
    public static final int SYSTEM = 2;

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return "success";
            case SYSTEM:
                return "system error";
            default:
                return "unknown error " + errorCode;
        }
    }
}
