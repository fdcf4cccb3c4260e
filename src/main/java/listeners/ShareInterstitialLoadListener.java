/*
 * Receives the result of an interstitial load for a The_Doaa_Photo screen and writes it into that
 * activity's public shareInterstitialAd field: the loaded ad on success, null on failure, so any
 * earlier ad is replaced either way.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.master.islamicdoaapic.The_Doaa_Photo;

/**
 * Keeps the share interstitial of The_Doaa_Photo in its shareInterstitialAd field.
 */
public class ShareInterstitialLoadListener extends InterstitialAdLoadCallback {
    private final The_Doaa_Photo activity;

    public ShareInterstitialLoadListener(The_Doaa_Photo activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.shareInterstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.shareInterstitialAd = null;
    }
}
