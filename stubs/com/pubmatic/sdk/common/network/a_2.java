// Stand-in for the PubMatic SDK's network request, named a_2 by the SDK's obfuscation
// (com.pubmatic.sdk.common.network.a_2), which the SDK hands to a partner's createRequest.
package com.pubmatic.sdk.common.network;

public class a_2 {
}
