/*
 * Base activity that starts the Mobile Ads SDK and keeps at most one loaded interstitial in
 * interstitialAd. onCreate asks for the first ad. Subclasses call showInterstitialAd with a reload
 * flag and a listener. Those values are stored in fields and read later by the full-screen
 * callbacks. When the ad is dismissed or fails to show, the field is cleared, a new load starts if
 * asked, and the listener's onAdClosed lets the caller carry on.
 */
package com.lanvirel.indian.army.suit.editor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    AdListener adCallback;
    /**
     * Set by each showInterstitialAd call and read when the shown ad closes, to decide whether to
     * load a replacement.
     */
    private boolean shouldReload;

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // The full-screen callback is attached here at load time, so every ad that loads
                // reports its dismissal through the same path.
                interstitialAd = loadedAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd = null;
                        if (shouldReload) {
                            loadInterstitialAd();
                        }
                        // The caller's pending action runs here, after the ad is gone.
                        if (adCallback != null) {
                            adCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show: the caller goes on as
                        // after a dismissal.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Returns false and never calls the listener when no ad is loaded yet, so the caller must then
     * continue on its own.
     */
    protected boolean showInterstitialAd(boolean shouldReload, AdListener adCallback) {
        // Stored before show because the callbacks read these fields once the ad is dismissed.
        this.adCallback = adCallback;
        this.shouldReload = shouldReload;
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // The load is requested straight after initialize, without waiting for its completion
        // listener.
        loadInterstitialAd();
    }
}
