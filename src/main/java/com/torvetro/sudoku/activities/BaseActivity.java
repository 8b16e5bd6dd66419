/*
 * Base activity that ties ad consent, one-time ad SDK setup, a shared billing connection and a
 * banner view into the activity lifecycle. Each lifecycle override delegates to a final helper
 * that also calls the matching super method, so subclasses get this behaviour without repeating
 * it. setContentView stores the layout's AdView in bannerManager.n, which the pause, resume and
 * destroy helpers later use. The four listener callbacks and the create and resume paths recompute
 * canShowAds and pass the result to bannerManager.c. The billing client lives in static fields of
 * BillingConnection, counted by userCount, and the activity that takes the count to zero ends it.
 */
package com.torvetro.sudoku.activities;

import D0.o_2;

import P0.n_2;

import Q1.U_2;
import Q1.Y_2;

import ads.AdsManager;
import ads.AdsStateListener;
import ads.BillingConnection;
import ads.BillingListener;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.torvetro.sudoku.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.t_2;

import consent.ConsentErrorListener;
import consent.ConsentFormLoader;
import consent.MobileAdsState;

import g.S_2;
import g.j_2;
import g.k_2;
import g.l_2;

import java.util.concurrent.Executor;

public class BaseActivity extends l_2 implements BillingListener, AdsStateListener {
    public static final int DEFAULT_MODE = 0;

    public AdsManager adsConsent;
    /**
     * Its m field is cleared whenever a purchase is checked or updated.
     */
    public final u0.l_2 adState;
    public final S_2 bannerManager;

    public String token;

    public BaseActivity() {
        // Registra el proveedor de estado de appcompat y su listener de contexto.
        q.b.b("androidx:appcompat", new j_2(this));
        k(new k_2(this));
        adState = new u0.l_2(1);
        new u0.l_2(2);
        bannerManager = new S_2(1);
    }

    /**
     * Subclasses must use a layout containing R.id.adView; otherwise bannerManager.n is set to
     * null and the banner steps below skip it.
     */
    public final void setLayoutWithBanner(int layoutResID) {
        super.setContentView(layoutResID);

        AdView adView = findViewById(R.id.adView);
        bannerManager.n = adView;
    }

    /**
     * True only when adsConsent is non-null, AdsManager.adsRemoved is false and
     * AdsManager.adsAllowed is true. Example: consent set, adsRemoved=false, adsAllowed=false
     * gives ready=true and a result of false; with adsConsent still null the result is false
     * whatever the flags.
     */
    public final boolean canShowAds() {
        boolean ready = false;
        if (adsConsent == null || AdsManager.adsRemoved)
            ready = true;
        else if (adsConsent != null)
            ready = !AdsManager.adsAllowed;
        return !ready;
    }


    @Override
    public void onAdsStateChecked() {
        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);
    }

    @Override
    public void onPurchaseUpdated() {
        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);
        adState.m = null;
    }

    @Override
    public void onAdsStateUpdated() {
        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);
    }

    @Override
    public void onPurchaseChecked() {
        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);
        adState.m = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        View d = this.getWindow().getDecorView();

        // setupAds calls super.onCreate, so it must run before any other framework use in this
        // method.
        setupAds(savedInstanceState);
        // The orientation lock is skipped for JuegoActivity and applied elsewhere only when the
        // bloquear_modo_actual resource is true.
        if (!(this instanceof JuegoActivity)) {
            if (this.getResources().getBoolean(R.bool.bloquear_modo_actual)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        this.token = "7I1wK02/gQpHRnztuidtQ8LCJQVepntfJJKggih9AXtY3K9ht";
    }

    @Override
    public final void onStart() {
        startAds();
    }


    @Override
    public void onPause() {
        pauseAds();
    }


    @Override
    public void onResume() {
        resumeAds();
    }


    @Override
    public void onDestroy() {
        releaseAdsAndBilling();
    }


    @Override
    public final void setContentView(int layoutResID) {
        setLayoutWithBanner(layoutResID);
    }


    /* METODOS PARA RESTAR CODIGO DENTRO DE ONCREATE, ONSTART, ONPAUSE, ONRESUME y ONDESTROY */
    public final void setupAds(Bundle savedInstanceState) {
        View d = this.getWindow().getDecorView();
        super.onCreate(savedInstanceState);

        V1.b_2 params = new V1.b_2();
        params.a = false;
        params.b = null;
        params.c = null;

        Y_2 consentInf = (Y_2) ((U_2) Q1.c_2.a(this).l).a_3();

        // Realiza la llamada central al método de actualización.
        ConsentFormLoader onUpdate = new ConsentFormLoader(this, consentInf);
        ConsentErrorListener onError = new ConsentErrorListener(null);
        // The d flag is set under the lock on consentInf.c before the request is queued.
        synchronized (consentInf.c) {
            consentInf.d = true;
        }
        u0.l_2 tareas = consentInf.b;
        // The request carries the executor holder, this activity, the params and both listeners,
        // and is handed to the Executor in tareas.p.
        o_2 consentRequest = new o_2(tareas, this, params, onUpdate, onError);
        ((Executor) tareas.p).execute(consentRequest);

        //  Configurar MobileAds de una sola vez en toda la aplicación.
        if (consentInf.a()) {
            // The static flag is set before initialize, so later activities that pass the consent
            // check skip it.
            if (!MobileAdsState.initialized.get()) {
                MobileAdsState.initialized.set(true);
                MobileAds.initialize(this);
            }

        }

        // Created after the consent and SDK steps, so the canShowAds call just below sees a
        // non-null adsConsent.
        adsConsent = new AdsManager(this, this, this, new O.d_2(2, this));

        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);

    }


    /**
     * Libera recursos y finaliza conexiones de Google Play.
     */
    public final void releaseAdsAndBilling() {
        // Destruir componentes de banner.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) bannerManager.n;
        if (adView != null)
            adView.destroy();

        // Liberar componentes clave.
        if (adsConsent != null) {
            BillingConnection billingConnection = adsConsent.connection;
            // Each destroyed activity takes one from the shared count; only when it reaches zero
            // or below is the client ended.
            final int updatedCount = --BillingConnection.userCount;

            if (updatedCount <= 0) {
                // Cerrar el cliente de facturación compartido cuando ya no quedan usuarios.
                P0.b_2 billingClient = BillingConnection.client;
                if (billingClient != null && billingClient.a()) {
                    billingClient = BillingConnection.client;
                    // Teardown errors are logged in the catch, and the finally block still sets
                    // the client's state field a to 3.
                    billingClient.i(P0.o_2.b(12));

                    // Liberar recursos y finalizar la ejecución.
                    try {
                        if (billingClient.d != null) {
                            billingClient.d.a();
                        }
                        if (billingClient.h != null) {
                            n_2 serviceConnection = billingClient.h;
                            synchronized (serviceConnection.a) {
                                serviceConnection.c = null;
                                serviceConnection.b = true;
                            }
                        }
                        if (billingClient.h != null && billingClient.g != null) {
                            t_2.d("BillingClient", "Unbinding from service.");
                            billingClient.e.unbindService(billingClient.h);
                            billingClient.h = null;
                        }
                        billingClient.g = null;
                        if (billingClient.v != null) {
                            billingClient.v.shutdownNow();
                            billingClient.v = null;
                        }
                    } catch (Exception e) {
                        t_2.f("BillingClient", "There was an exception while ending connection!", e);
                    } finally {
                        billingClient.a = 3;
                    }
                }
                BillingConnection.client = null;
                // Reset to 0 so the count never stays negative: at count 0 the decrement gives -1,
                // enters this branch, and ends at 0.
                BillingConnection.userCount = 0;
            }
            // Runs whether or not the client was ended, removing this activity's owner from the
            // shared set.
            BillingConnection.owners.remove(billingConnection.owner);


        }
        // Called last, after the banner and billing teardown above.
        super.onDestroy();
    }

    public final void startAds() {
        super.onStart();
        if (adsConsent != null)
            adsConsent.refresh();
    }

    public final void pauseAds() {
        // The super call comes first here, before the banner is paused.
        super.onPause();

        // Pausar componentes de banner.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) bannerManager.n;
        if (adView != null)
            adView.pause();
    }

    public final void resumeAds() {
        // Renaudar componentes de banner.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) bannerManager.n;
        if (adView != null)
            adView.resume();

        boolean mostrarBanner = canShowAds();
        bannerManager.c(this, mostrarBanner);

        // After the banner is resumed and its flag recomputed, the ads manager is refreshed, and
        // super.onResume runs last.
        if (adsConsent != null)
            adsConsent.refresh();
        super.onResume();
    }


}
