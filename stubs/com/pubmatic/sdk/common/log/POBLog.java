// Stand-in for the PubMatic SDK's logger (com.pubmatic.sdk.common.log.POBLog): hands on to
// android.util.Log.
package com.pubmatic.sdk.common.log;

import android.util.Log;

public class POBLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
