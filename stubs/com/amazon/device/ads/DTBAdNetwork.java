// Stand-in for the Amazon SDK's mediation network names (com.amazon.device.ads.DTBAdNetwork).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
