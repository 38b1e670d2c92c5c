// Stand-in for the PubMatic OpenWrap SDK's app configuration, named f5.c_2 by the SDK's
// obfuscation: f(URL) sets the app's store URL, getStoreURL reads it back.
package f5;

import java.net.URL;

public class c_2 {
    private URL storeURL;

    public void f(URL storeURL) {
        this.storeURL = storeURL;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
