// Stand-in for the Amazon SDK's bid response (com.amazon.device.ads.DTBAdResponse): the sizes bid on.
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> adSizes;

    public DTBAdResponse(List<DTBAdSize> adSizes) {
        this.adSizes = adSizes;
    }

    public List<DTBAdSize> getDTBAds() {
        return adSizes;
    }
}
