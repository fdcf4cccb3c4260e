/*
 * Receives the result of an interstitial load for an Islamic_Photo screen and writes it into that
 * activity's public mInterstitialAdforshare field: the loaded ad on success, null on failure, so
 * any earlier ad is replaced either way.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.master.islamicdoaapic.Islamic_Photo;

/**
 * Keeps the share interstitial of Islamic_Photo in its mInterstitialAdforshare field.
 */
public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    private final Islamic_Photo activity;

    public InterstitialLoadListener(Islamic_Photo activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.mInterstitialAdforshare = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.mInterstitialAdforshare = null;
    }
}
