// Stand-in for the PubMatic OpenWrap SDK's ad request (com.pubmatic.sdk.openwrap.core.POBRequest),
// which the SDK hands to a bidding partner's factory. Nothing reads its content here.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
}
