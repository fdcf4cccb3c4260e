/*
 * Receives the result of an interstitial load for an El_Zeker_Estjfar screen and writes it into
 * that activity's public shareAd field, replacing any earlier value: the new ad on success, null
 * on failure.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.master.islamicdoaapic.El_Zeker_Estjfar;

/**
 * Keeps the share interstitial of El_Zeker_Estjfar in its shareAd field.
 */
public class EstjfarShareAdListener extends InterstitialAdLoadCallback {
    private final El_Zeker_Estjfar activity;

    public EstjfarShareAdListener(El_Zeker_Estjfar activity) {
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
