/*
 * Holds one RecyclerView row that shows a Google Mobile Ads unified native ad. The constructor
 * finds the ad container in the inflated row and registers each asset view with it once, so any
 * later caller needs only getAdView to reach the fully wired container.
 */
package com.calnerio.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.calnerio.oldtelephoneringtones.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    /**
     * Package-private, so only classes in com.calnerio.other can create it.
     */
    NativeAdViewHolder(View view) {
        super(view);

        // The row layout must contain a UnifiedNativeAdView with id ad_view; if the id is missing,
        // findViewById returns null and the next line throws.
        adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);

        // Asset ids are looked up inside adView, not the whole row, so each asset view must sit
        // under the ad container.
        adView.setMediaView((MediaView) adView.findViewById(R.id.native_ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.native_ad_icon));
        adView.setPriceView(adView.findViewById(R.id.native_ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.native_ad_stars));
        adView.setStoreView(adView.findViewById(R.id.native_ad_store));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

}
