// Stand-in for Google Mobile Ads (not served here): a banner view that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Loads nothing, unlike the real banner, which fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
