// Stand-in for the Amazon SDK's MRAID policy (com.amazon.device.ads.MRAIDPolicy).
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
