// Stand-in for PubMatic's obfuscated pc.g_2 (bundled RxJava 2 call adapter), which AnalyticsNetwork
// uses: d() hands on to Retrofit's served adapter-rxjava2.
package pc;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class g_2 {
    public static CallAdapter.Factory d() {
        return RxJava2CallAdapterFactory.create();
    }
}
