// Stand-in for the consent service (guru.core.consent.gdpr.GdprHelper), which is not to be had
// here. request answers the request's listener later on the main looper, by its debug geography:
// - null or 0 (no debug geography): onConsentResult(STATUS_UNKNOWN = 0);
// - 1 (EEA): consent is required; the first time (until reset) the form "shows", so
//   onConsentImpression() comes first; then onConsentResult(STATUS_OBTAINED = 3);
// - 2 (not EEA): onConsentResult(STATUS_NOT_REQUIRED = 1);
// - any other value: onConsentLoadFailure().
// Obtained consent is kept in the app's shared preferences; reset clears it.
package guru.core.consent.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class GdprHelper {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_REQUIRED = 1;
    public static final int STATUS_OBTAINED = 3;

    private static final String PREFS = "gdpr_consent_stand_in";
    private static final String KEY_OBTAINED = "obtained";

    public static void request(final ConsentRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConsentRequest.Listener listener = request.getListener();
                if (listener == null) return;
                Integer geography = request.getDebugGeography();
                if (geography == null || geography == 0) {
                    listener.onConsentResult(STATUS_UNKNOWN);
                } else if (geography == 1) {
                    SharedPreferences prefs = prefs(request.getActivity());
                    if (!prefs.getBoolean(KEY_OBTAINED, false)) {
                        listener.onConsentImpression();
                        prefs.edit().putBoolean(KEY_OBTAINED, true).apply();
                    }
                    listener.onConsentResult(STATUS_OBTAINED);
                } else if (geography == 2) {
                    listener.onConsentResult(STATUS_NOT_REQUIRED);
                } else {
                    listener.onConsentLoadFailure();
                }
            }
        });
    }

    public static void reset(Activity activity) {
        prefs(activity).edit().clear().apply();
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
