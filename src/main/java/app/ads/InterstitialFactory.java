package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds an interstitial that starts loading at once and then reloads itself through
 * InterstitialListener.
 */
public class InterstitialFactory {

    /**
     * Holds the banner and its request so that every reload reuses the same request.
     */
    public static class InterstitialListener extends AdListener {

        private AdRequest adRequest;
        private InterstitialAd banner;
        private Runnable onClosed;

        public void setOnClosed(Runnable onClosed) {
            this.onClosed = onClosed;
        }

        /**
         * Private, so instances come only from createInterstitial, which always passes a non-null
         * banner and request.
         */
        private InterstitialListener(InterstitialAd banner, AdRequest adRequest){
            super();

            this.banner = banner;
            this.adRequest = adRequest;
        }

        // reload the ad, then run the callback
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // The next load is requested before onClosed runs, so the callback never waits on that
            // request.
            banner.loadAd(adRequest);

            if(onClosed != null)
                onClosed.run();
        }

        // reload only for error codes 0 and 3
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Any other code leaves the banner unloaded until something else calls loadAd.
            super.onAdFailedToLoad(errorCode);
            if(errorCode == 0 || errorCode == 3)
                banner.loadAd(adRequest);
        }
    }

    public static InterstitialAd createInterstitial(Context context, int adUnitIdResource, int testDeviceTextResource, Runnable onClosed){

        InterstitialAd banner = new InterstitialAd(context);
        banner.setAdUnitId(context.getString(adUnitIdResource));
        AdRequest.Builder builder = new AdRequest.Builder();
        String controlGroupTestDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        builder.addTestDevice(controlGroupTestDeviceId);
        String testDeviceId = context.getString(testDeviceTextResource);
        builder.addTestDevice(testDeviceId);
        AdRequest adRequest = builder.build();
        // This first load starts before the listener is attached at the setAdListener call, so a
        // result delivered in between reaches no InterstitialListener and triggers no reload.
        banner.loadAd(adRequest);
        InterstitialListener listener = new InterstitialListener(banner, adRequest);
        listener.setOnClosed(onClosed);
        banner.setAdListener(listener);
        return banner;
    }
}
