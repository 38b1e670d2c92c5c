// Stand-in for the AppLovin MAX SDK's entry point (com.applovin.sdk.AppLovinSdk), which is not to
// be had here. One instance per application context (Robolectric gives each test a new one);
// initializeSdk answers its listener on the main looper. The getters after the called members
// only read back what was set, for tests.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Map<Context, AppLovinSdk> instances = new WeakHashMap<>();
    private static final AppLovinSdk noContextInstance = new AppLovinSdk();

    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private String userIdentifier;
    private boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (context == null) return noContextInstance;
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppLovinSdk sdk = instances.get(key);
        if (sdk == null) {
            sdk = new AppLovinSdk();
            instances.put(key, sdk);
        }
        return sdk;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /** There is no debugger UI here; nothing is shown. */
    public void showMediationDebugger() {
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only sets the flag; the AppLovin SDK fetches its configuration and starts the
                // mediated networks before answering.
                initialized = true;
                if (listener != null) listener.onSdkInitialized(configuration);
            }
        });
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
