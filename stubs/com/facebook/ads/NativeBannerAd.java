// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails with NO_FILL inside this call. The library answers after loading.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    // Nothing is ever loaded, so the ad has no texts.
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
