package skipalert;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.SkipAlertAdapter;

/**
 * Skip alert of an ad: the alert's texts and the skip offset of the ad it belongs to.
 */
public class SkipAlertAdapterImpl implements SkipAlertAdapter {

    @NonNull
    public final Context context;

    /**
     * Seconds after which the ad may be skipped.
     */
    public final int skipOffset;

    @NonNull
    public final SkipAlertConfig config;

    /**
     * skipOffset is in seconds, as on the bid; the config supplies the alert's four texts.
     */
    public SkipAlertAdapterImpl(@NonNull Context context, int skipOffset, @NonNull SkipAlertConfig config) {
        this.context = context;
        this.skipOffset = skipOffset;
        this.config = config;
    }
}
