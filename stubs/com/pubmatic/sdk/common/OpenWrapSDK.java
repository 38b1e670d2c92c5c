// Stand-in for the PubMatic OpenWrap SDK's entry point (com.pubmatic.sdk.common.OpenWrapSDK),
// which is not to be had here. b(config), the SDK's obfuscated name for setting the app
// configuration, keeps the config; getApplicationInfo reads the last one back (null before any).
package com.pubmatic.sdk.common;

import f5.c_2;

public class OpenWrapSDK {
    private static c_2 applicationInfo;

    public static void b(c_2 config) {
        applicationInfo = config;
    }

    public static c_2 getApplicationInfo() {
        return applicationInfo;
    }
}
