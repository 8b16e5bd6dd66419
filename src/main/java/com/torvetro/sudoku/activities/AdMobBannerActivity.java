package com.torvetro.sudoku.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.AdDisplay;
import app.billing.AdRemovalManager;
import app.settings.KeyConstants;

import com.torvetro.sudoku.R;

/**
 * Base of every screen. Keeps the ad state through AdRemovalManager, shows and loads the banner
 * (R.id.banner) while ads show and hides it otherwise, and calls the four public hooks, which do
 * nothing here and which screens with ad buttons override.
 */
public class AdMobBannerActivity extends AppCompatActivity implements AdRemovalManager.AdsStateListener {

    protected AdRemovalManager gestorCompras;
    private final AdDisplay.AdTarget banner = new AdDisplay.AdTarget(R.id.banner);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No nbo product is sold, so its sku is null.
        gestorCompras = new AdRemovalManager(this, this, banner, getString(R.string.sku_quitar_anuncios), null);
    }

    /**
     * Runs after the subclass's onCreate, so the layout exists when the hooks first run.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (isBillingReady())
            onNboGranted();
        else
            onNboRevoked();
    }

    @Override
    protected void onDestroy() {
        gestorCompras.disconnectBilling();
        super.onDestroy();
    }

    public boolean shouldShowAds() {
        return gestorCompras.shouldShowAds();
    }

    public boolean isBillingReady() {
        return gestorCompras.isNboGranted();
    }

    private void actualizarBanner() {
        if (shouldShowAds()) {
            AdDisplay.showAd(this, banner);
            AdDisplay.loadAd(this, banner);
        } else {
            AdDisplay.removeAd(this, banner);
        }
    }

    public void mostrarBotonQuitarAnuncios() {
    }

    public void ocultarBotonQuitarAnuncios() {
    }

    public void mostrarBotonesAnuncios() {
    }

    public void ocultarBotonesAnuncios() {
    }

    @Override
    public void onAdsEnabled() {
        actualizarBanner();
        mostrarBotonQuitarAnuncios();
    }

    @Override
    public void onAdsDisabled() {
        actualizarBanner();
        ocultarBotonQuitarAnuncios();
    }

    @Override
    public void onNboRevoked() {
        actualizarBanner();
        mostrarBotonesAnuncios();
    }

    @Override
    public void onNboGranted() {
        actualizarBanner();
        ocultarBotonesAnuncios();
    }

    /**
     * The key is kept as given, split in three parts that are joined in order.
     */
    @Override
    public String getPublicKey() {
        return KeyConstants.getKeyPart1() + KeyConstants.getKeyPart2() + KeyConstants.getKeyPart3();
    }
}
