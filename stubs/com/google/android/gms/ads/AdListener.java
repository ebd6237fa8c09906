// Stand-in for Google Mobile Ads (com.google.android.gms.ads, obfuscated member names as called),
// an ad service that is not rebuilt here: no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed. */
    public void d() {
    }
}
