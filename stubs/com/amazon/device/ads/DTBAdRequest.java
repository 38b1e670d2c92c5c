// Stand-in for the Amazon SDK's bid request (com.amazon.device.ads.DTBAdRequest), which is not to
// be had here. loadAd answers its callback later on the main looper: onSuccess with a response
// for the sizes set, or onFailure when no size is set or a slot UUID starts with "fail".
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DTBAdRequest {
    private List<DTBAdSize> sizes = Collections.emptyList();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(final DTBAdCallback callback) {
        final List<DTBAdSize> requested = sizes;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requested.isEmpty()) {
                    callback.onFailure(new AdError("No ad size set"));
                    return;
                }
                for (DTBAdSize size : requested) {
                    // Answered by slot UUID prefix only; the Amazon SDK asks its bid server
                    // instead.
                    if (size.getSlotUUID() == null || size.getSlotUUID().startsWith("fail")) {
                        callback.onFailure(new AdError("No bid for slot " + size.getSlotUUID()));
                        return;
                    }
                }
                callback.onSuccess(new DTBAdResponse(requested));
            }
        });
    }
}
