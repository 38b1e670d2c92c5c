// Stand-in for the consent service's request (guru.core.consent.gdpr.ConsentRequest), which is not
// to be had here: what GdprHelper.request answers (see GdprHelper).
package guru.core.consent.gdpr;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConsentRequest {
    public interface Listener {
        void onConsentResult(int status);

        void onConsentLoadFailure();

        void onConsentImpression();
    }

    private final Activity activity;
    private final Integer debugGeography;
    private final Set<String> deviceIds;
    private final Listener listener;

    private ConsentRequest(Builder builder) {
        activity = builder.activity;
        debugGeography = builder.debugGeography;
        deviceIds = Collections.unmodifiableSet(new HashSet<>(builder.deviceIds));
        listener = builder.listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public Integer getDebugGeography() {
        return debugGeography;
    }

    public Set<String> getDeviceIds() {
        return deviceIds;
    }

    public Listener getListener() {
        return listener;
    }

    public static class Builder {
        private final Activity activity;
        private Integer debugGeography;
        private final Set<String> deviceIds = new HashSet<>();
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder debugGeography(Integer debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addDeviceIds(Set<String> deviceIds) {
            this.deviceIds.addAll(deviceIds);
            return this;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentRequest build() {
            return new ConsentRequest(this);
        }
    }
}
