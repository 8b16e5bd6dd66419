/*
 * Stand-in for Google Mobile Ads start-up. There is no ad network to set up, so it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
