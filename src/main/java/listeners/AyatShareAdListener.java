/*
 * Receives the result of an interstitial load for an Ayat_photo screen and writes it into that
 * activity's public shareAd field: the new ad on success, null on failure, so the share code later
 * finds either a ready ad or none.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.master.islamicdoaapic.Ayat_photo;

/**
 * Keeps the share interstitial of Ayat_photo in its shareAd field.
 */
public class AyatShareAdListener extends InterstitialAdLoadCallback {
    private final Ayat_photo activity;

    public AyatShareAdListener(Ayat_photo activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.shareAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.shareAd = null;
    }
}
