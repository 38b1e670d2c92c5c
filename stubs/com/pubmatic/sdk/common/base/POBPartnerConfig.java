// Stand-in for the PubMatic SDK's partner configuration type
// (com.pubmatic.sdk.common.base.POBPartnerConfig), which partner configs implement.
package com.pubmatic.sdk.common.base;

public interface POBPartnerConfig {
}
