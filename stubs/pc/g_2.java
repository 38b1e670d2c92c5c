// Stand-in for pc.g_2 (an obfuscated name, the real class is not to be had): d() gives the RxJava 2
// call adapter factory, handing on to Retrofit's adapter-rxjava2 (RxJava2CallAdapterFactory).
package pc;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class g_2 {
    public static CallAdapter.Factory d() {
        return RxJava2CallAdapterFactory.create();
    }
}
