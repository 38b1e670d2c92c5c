// Stand-in for the Amazon Publisher Services SDK's registration (com.amazon.device.ads.AdRegistration),
// which is not to be had here. It keeps the registered app id, which getAppId(context) reads back
// only for a registration made in the same application (Robolectric gives each test a new one); the
// other settings are accepted and not used.
package com.amazon.device.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AdRegistration {
    private static AdRegistration instance;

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
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void useGeoLocation(boolean enabled) {
    }

    public static void enableLogging(boolean enabled) {
    }
}
