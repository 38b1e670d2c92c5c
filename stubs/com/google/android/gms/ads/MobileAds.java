// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds), which is not
// to be had here. initialize answers its listener later on the main looper; the app mute flag and
// volume are kept and can be read back.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        /**
         * No argument here; Google Mobile Ads passes an InitializationStatus.
         */
        void onInitializationComplete();
    }

    private static boolean appMuted;
    private static float appVolume = 1.0f;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitializationComplete();
            }
        });
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static float getAppVolume() {
        return appVolume;
    }
}
