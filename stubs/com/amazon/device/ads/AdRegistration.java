// Stand-in for the Amazon Publisher Services SDK's registration (com.amazon.device.ads.AdRegistration),
// which is not to be had here. It only keeps what it is given; the getters read it back for tests
// (getAppId(context) only for a registration made in the same application, since Robolectric gives
// each test a new one).
package com.amazon.device.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AdRegistration {
    private static AdRegistration instance;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidSupportedVersions;
    private static MRAIDPolicy mraidPolicy;
    private static boolean geoLocationEnabled;
    private static boolean loggingEnabled;

    private final String appId;
    private final WeakReference<Context> application;

    private AdRegistration(String appId, Context application) {
        this.appId = appId;
        this.application = new WeakReference<>(application);
    }

    public static synchronized AdRegistration getInstance(String appId, Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || !instance.appId.equals(appId) || instance.application.get() != application) {
            instance = new AdRegistration(appId, application);
        }
        return instance;
    }

    /** The app id registered in this context's application, or null when none was. */
    public static synchronized String getAppId(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance != null && instance.application.get() == application ? instance.appId : null;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static DTBAdNetworkInfo getAdNetworkInfo() {
        return adNetworkInfo;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
    }

    public static String[] getMRAIDSupportedVersions() {
        return mraidSupportedVersions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static MRAIDPolicy getMRAIDPolicy() {
        return mraidPolicy;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocationEnabled = enabled;
    }

    public static boolean isGeoLocationEnabled() {
        return geoLocationEnabled;
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
