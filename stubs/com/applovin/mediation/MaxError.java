// Stand-in for the AppLovin MAX error (com.applovin.mediation.MaxError): code, message and the
// waterfall that a failed load went through (null when there was none).
package com.applovin.mediation;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * A class that tests can build here, whereas in the AppLovin SDK MaxError is an interface whose
 * objects only the SDK creates.
 */
public class MaxError {
    public static final int NO_FILL = 204;
    public static final int DISPLAY_FAILED = -23;

    private final int code;
    private final String message;
    private final Waterfall waterfall;

    public MaxError(int code, String message) {
        this(code, message, null);
    }

    public MaxError(int code, String message, Waterfall waterfall) {
        this.code = code;
        this.message = message;
        this.waterfall = waterfall;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Waterfall getWaterfall() {
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }

    /** The networks a load asked, in order. */
    public static class Waterfall {
        private final String name;
        private final String testName;
        private final long latencyMillis;
        private final List<NetworkResponse> networkResponses;

        public Waterfall(String name, String testName, long latencyMillis, List<NetworkResponse> networkResponses) {
            this.name = name;
            this.testName = testName;
            this.latencyMillis = latencyMillis;
            this.networkResponses = Collections.unmodifiableList(networkResponses);
        }

        public String getName() {
            return name;
        }

        public String getTestName() {
            return testName;
        }

        public long getLatencyMillis() {
            return latencyMillis;
        }

        public List<NetworkResponse> getNetworkResponses() {
            return networkResponses;
        }
    }

    /** One network's answer within a waterfall. */
    public static class NetworkResponse {
        private final String mediatedNetwork;
        private final long latencyMillis;
        private final Bundle credentials;
        private final MaxError error;

        public NetworkResponse(String mediatedNetwork, long latencyMillis, Bundle credentials, MaxError error) {
            this.mediatedNetwork = mediatedNetwork;
            this.latencyMillis = latencyMillis;
            this.credentials = credentials;
            this.error = error;
        }

        public String getMediatedNetwork() {
            return mediatedNetwork;
        }

        public long getLatencyMillis() {
            return latencyMillis;
        }

        public Bundle getCredentials() {
            return credentials;
        }

        public MaxError getError() {
            return error;
        }
    }
}
