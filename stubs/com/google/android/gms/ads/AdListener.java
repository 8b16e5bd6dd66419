/*
 * Stand-in for the Google Mobile Ads listener. Both callbacks do nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
