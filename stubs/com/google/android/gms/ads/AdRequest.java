/*
 * Stand-in for Google Mobile Ads' AdRequest (the real SDK is not on Maven Central).
 * Only keeps the test-device ids given to its builder; it is never sent anywhere.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request that only remembers its test-device ids.
 */
public class AdRequest {

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = new ArrayList<>(testDevices);
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String id) {
            testDevices.add(id);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
