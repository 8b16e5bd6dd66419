/*
 * Stand-in for the Google Mobile Ads request. There is no ad network to ask, so the test-device
 * ids it is given are not kept.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
