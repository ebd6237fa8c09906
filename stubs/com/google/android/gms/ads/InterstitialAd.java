// Stand-in for Google Mobile Ads (com.google.android.gms.ads, obfuscated member names as called),
// an ad service that is not rebuilt here: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Only a listener that is already set hears that nothing was loaded. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the ad. */
    public void b() {
    }
}
