/*
 * Drives one Facebook NativeAd for a placement and falls back to a second platform when it fails.
 * markRequested starts an asynchronous load whose listener records loadState, stamps the interval
 * window and reports to listener2. Errors in a set code range, or a load reported for a different
 * ad object, call loadFallback, which lazily builds an AdmobNextNativeModel. renderAd draws this
 * ad into the template matching layoutType, or hands the views to the fallback when only the
 * fallback has loaded, and isAdLoaded counts the fallback the same way.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.TemplateView;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.MAdPLatform;
import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util2.AppUtils;
import app.util2.Logger;

public class FbNativeModel extends AdSingleModel {
    private String placementId;

    private com.facebook.ads.NativeAd nativeAd;

    public FbNativeModel(Context context,Activity activity, int layoutType, MAdSpaceList adSpaceList, String placementId, AdModelListener listener) {
        super(context,activity, adSpaceList,layoutType, listener);
        this.placementId = placementId;
        Logger.logDebug("AdSingleModel", " Create FbNative, id-->>" + this.placementId);
        // Slot 1 makes getIntervalMillis read entry 0's interval; loadState 0 marks an ad created
        // but not yet requested.
        this.platformSlot = 1;
        this.nativeAd = new NativeAd(context, this.placementId);
        this.loadState = 0;
    }

    @Override
    public void reset() {
        // Detaching listener2 silences callbacks still in flight, since they read the field when
        // they fire; zeroing lastShowTime2 lets the next isLoaded pass at once.
        this.listener2 = null;
        this.loadState = 4;
        this.adLoaded = false;
        this.lastShowTime2 = 0L;
        this.loadStartTime = 0L;
        if (this.nativeAd != null)
            this.nativeAd.destroy();
    }

    @Override
    public void renderAd(NativeAdLayout nativeAdLayout, ViewGroup container, TemplateView templateView) {
        // The fallback is drawn only when this ad has not loaded; otherwise an unloaded ad hides
        // the container, and an invalidated one returns leaving the views as they were.
        if (!this.adLoaded && this.fallbackModel != null && this.fallbackModel.isAdLoaded()) {
            this.fallbackModel.renderAd(nativeAdLayout, container, templateView);
        } else {
            if (!this.adLoaded) {
                if (container != null)
                    container.setVisibility(View.GONE);
                return;
            }
            if (this.nativeAd.isAdInvalidated())
                return;
            this.rendered = true;
            // Detaches the ad from any previously registered view before it is bound to the new
            // one below.
            this.nativeAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(this.context2);
            View adView = null;
            // Layout codes 0, 1 and 3 pick the standard, middle and large templates.
            if (this.layoutType == 0) {
                adView = inflater.inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
            } else if (this.layoutType == 1) {
                adView = inflater.inflate(R.layout.fb_native_middle_ad_unit, nativeAdLayout, false);
            } else if (this.layoutType == 3) {
                adView = inflater.inflate(R.layout.fb_lager_native_ad_layout, nativeAdLayout, false);
            }
            // Clears the previous ad view so only one is attached to the layout.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.context2, this.nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // A missing advertiser name hides the slot; otherwise the container shows with a
            // transparent background. nativeAdLayout's visibility changes only when a container
            // was passed.
            if (this.nativeAd != null && this.nativeAd.getAdvertiserName() != null) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundColor(Color.parseColor("#00000000"));
                }
                if (container != null){
                    nativeAdLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (container != null){
                    container.setVisibility(View.GONE);
                }
                if (container != null){
                    nativeAdLayout.setVisibility(View.GONE);
                }
            }

            // Set the Text.
            if (nativeAdTitle != null) {
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
            }
            if (nativeAdBody != null) {
                nativeAdBody.setText(nativeAd.getAdBodyText());
            }
            if (nativeAdSocialContext != null) {
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            }
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            }
            if (sponsoredLabel != null) {
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            }

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);

            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public boolean isLoaded() {
        // Returns true at once for an invalidated ad without moving the window; otherwise true
        // only when the interval has elapsed since lastShowTime2, which is then reset to now. With
        // a 30000 ms interval and a load 10 s ago it returns false.
        boolean loaded = true;
        if ((this.nativeAd != null) && (this.nativeAd.isAdInvalidated()))
            return loaded;
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - this.lastShowTime2 > getIntervalMillis()) {
            this.lastShowTime2 = now;
        } else {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public boolean isAdLoaded() {
        // A loaded fallback counts as loaded, matching the delegation in renderAd.
        if ((this.fallbackModel != null) && (this.fallbackModel.isAdLoaded()))
            return true;
        return this.adLoaded;
    }

    @Override
    public void markRequested() {
        // The request time is stamped even offline; with no network the method returns before
        // loadState changes or any load starts.
        super.markRequested();
        if (!AppUtils.isNetworkAvailable(this.context2)) {
            Logger.logWarn("AdSingleModel", "no network not loadAds");
            return;
        }
        // 1 marks a load in flight; the listener moves it to 2 on success or 3 on error.
        this.loadState = 1;
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Logger.logDebug("AdSingleModel", " onAdClicked, id-->>" + FbNativeModel.this.placementId);
                if (FbNativeModel.this.listener2 != null) {
                    FbNativeModel.this.listener2.onAdClicked(FbNativeModel.this);
                } else {
                    Logger.logDebug("AdSingleModel", "onAdClicked,listener==null");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad other than the current nativeAd is treated as a miss and
                // goes to the fallback.
                if (FbNativeModel.this.nativeAd != null && FbNativeModel.this.nativeAd == ad) {
                    FbNativeModel.this.loadState = 2;
                    // Stamping the window here makes isLoaded return false until a full interval
                    // has passed since the load.
                    FbNativeModel.this.lastShowTime2 = Calendar.getInstance().getTimeInMillis();
                    FbNativeModel.this.notifyLoaded();
                } else {
                    FbNativeModel.this.loadFallback();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.logDebug("AdSingleModel", " onError code: " + adError.getErrorCode());
                // Only codes 1000 to 2100 arriving before a successful load report a failure and
                // start the fallback, for example 1001 during the first load; other codes are only
                // logged.
                if ((adError.getErrorCode() >= 1000) && (adError.getErrorCode() <= 2100) && (FbNativeModel.this.loadState != 2)) {
                    FbNativeModel.this.notifyError(adError.getErrorCode());
                    FbNativeModel.this.loadFallback();
                }
                // Runs for every error, so even a loaded ad ends in state 3.
                FbNativeModel.this.loadState = 3;
            }

            //IMPRESSION FOR FACEBOOK ADS
            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.logDebug("AdSingleModel", " onLoggingImpression, id-->>" + FbNativeModel.this.placementId);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Logger.logDebug("AdSingleModel", "Native ad finished downloading all assets.");
            }
        };
        // Results arrive only through adListener's callbacks.
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public void loadFallback() {
        // Returns without loading when the list is null, has one entry, or entry 0's next-ad flag
        // is off. The fallback takes entry 1's id and layout and listener2 as it is now; it is
        // built once, but each call asks it to load again.
        if (this.fallbackModel == null) {
            List<MAdPLatform> platforms = this.adSpaceList.geAdPlatforms();
            if (platforms == null) {
                return;
            }
            if (platforms.size() == 1) {
                return;
            }
            if (!platforms.get(0).getNextAdEnable())
                return;
            String platformId = platforms.get(1).getPlatformId();
            int layout = AdSingleModel.resolveLayoutType(this.adSpaceList, 1);
            this.fallbackModel = new AdmobNextNativeModel(this.context2,this.activity, layout, this.adSpaceList, platformId, this.listener2);
        }
        this.fallbackModel.markRequested();
    }

    public void notifyLoaded() {
        // adLoaded is set before the callback so listener code sees the new state.
        this.adLoaded = true;
        if (this.listener2 != null)
            this.listener2.onAdLoaded(this);
    }

    public void notifyError(int errorCode) {
        // adLoaded is cleared before the callback so listener code sees the failed state.
        this.adLoaded = false;
        if (this.listener2 != null)
            this.listener2.onAdFailed(this, errorCode);
    }
}
