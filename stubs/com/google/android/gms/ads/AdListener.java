// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the interstitial API the code calls),
// an ad service that is not rebuilt here: no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
