package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds an interstitial that starts loading at once and then reloads itself through
 * BannerListener.
 */
public class BannerFactory {

    /**
     * Holds the banner and its request so that every reload reuses the same request.
     */
    public static class BannerListener extends AdListener {

        private AdRequest adRequest;
        private InterstitialAd banner;
        private Runnable onLoaded;

        public void setOnLoaded(Runnable onLoaded) {
            this.onLoaded = onLoaded;
        }

        /**
         * Private, so instances come only from createBanner, which always passes a non-null banner
         * and request.
         */
        private BannerListener(InterstitialAd banner, AdRequest adRequest){
            super();

            this.banner = banner;
            this.adRequest = adRequest;
        }

        // reload the ad, then run the callback
        @Override
        public void a() {
            super.a();
            // The next load is requested before onLoaded runs, so the callback never waits on that
            // request.
            banner.loadAd(adRequest);

            if(onLoaded != null)
                onLoaded.run();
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

    public static InterstitialAd createBanner(Context context, int adUnitIdResource, int testDeviceTextResource, Runnable onBannerLoaded){

        InterstitialAd banner = new InterstitialAd(context);
        banner.setAdUnitId(context.getString(adUnitIdResource));
        AdRequest.Builder builder = new AdRequest.Builder();
        String controlGroupTestDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        builder.b(controlGroupTestDeviceId);
        String testDeviceId = context.getString(testDeviceTextResource);
        builder.b(testDeviceId);
        AdRequest adRequest = builder.build();
        // This first load starts before the listener is attached at the setAdListener call, so a
        // result delivered in between reaches no BannerListener and triggers no reload.
        banner.loadAd(adRequest);
        BannerListener listener = new BannerListener(banner, adRequest);
        listener.setOnLoaded(onBannerLoaded);
        banner.setAdListener(listener);
        return banner;
    }
}
