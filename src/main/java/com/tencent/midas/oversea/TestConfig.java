package com.tencent.midas.oversea;

/**
 * Settings for trying the pay flow against a server: a non-zero retCodeInfo replaces the code of
 * every pay hub info answer.
 */
public class TestConfig {
    public static int retCodeInfo = 0;
}
