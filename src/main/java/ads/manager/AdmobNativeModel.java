/*
 * Loads one native ad through the Google Mobile Ads AdLoader and renders it into a native template
 * view. markRequested starts each load; the loader callbacks store the ad and call show() or
 * notifyLoadFailed(), which report to listener2 as onAdLoaded or onAdFailed. The nativeAd field
 * and the adLoaded flag are shared by loading, renderAd and reset. An ad is rendered only when
 * both say it is ready, and each replaced ad is destroyed first.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.just.agentweb.R;
import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.Calendar;

import app.util2.AppUtils;
import app.util2.Logger;

public class AdmobNativeModel extends AdSingleModel {
    /**
     * The current ad; an earlier one is destroyed whenever it is replaced, and on reset.
     */
    protected NativeAd nativeAd;
    protected String adUnitId;

    public AdmobNativeModel(Context context, Activity activity, int platformif, MAdSpaceList adSpaceBean, String adUnitId, AdModelListener adsCallBackListener) {
        super(context, activity, adSpaceBean, platformif, adsCallBackListener);
        this.adUnitId = adUnitId;
        Logger.logDebug("AdSingleModel", " Create AdmobNative, id-->>" + adUnitId);
        platformSlot = 3;
    }

    @Override
    public void reset() {
        listener2 = null;
        loadState = 4;
        adLoaded = false;
        lastShowTime2 = 0;
        loadStartTime = 0;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void renderAd(NativeAdLayout facebookAdView, ViewGroup container, TemplateView admobAdView) {
        if (nativeAd == null || !adLoaded) {
            if (container != null)
                container.setVisibility(View.GONE);
            return;
        }
        if (admobAdView == null) {
            if (container != null)
                container.setVisibility(View.GONE);
            return;
        }
        if (container == null) return;
        rendered = true;

        admobAdView.setVisibility(View.VISIBLE);
        // The template background uses the white color resource, matching the white container
        // background set below.
        ColorDrawable bgColor = new ColorDrawable(context2.getResources().getColor(R.color.white));
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(bgColor).build();
        admobAdView.setStyles(styles);
        admobAdView.setNativeAd(nativeAd);

        container.setVisibility(View.VISIBLE);
        container.setBackgroundColor(Color.parseColor("#ffffffff"));
    }

    @Override
    public void markRequested() {
        // The superclass step runs even without a network. The load is then skipped and no
        // callback is sent.
        super.markRequested();

        if (!AppUtils.isNetworkAvailable(context2)) {
            Logger.logDebug("AdSingleModel", "no network not loadAds");
            return;
        }
        // Dropping the old ad before the new load keeps renderAd from showing it while the request
        // is pending.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            adLoaded = false;
        }
        Logger.logDebug("AdSingleModel", " load AdmobNative, id-->>" + adUnitId);
        AdLoader.Builder builder = new AdLoader.Builder(context2, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd_) {
                if (activity != null) {
                    // A result that arrives after the activity is gone or being recreated is
                    // destroyed and not reported, so adLoaded stays false.
                    if (activity.isDestroyed() || activity.isFinishing()
                            || activity.isChangingConfigurations()
                    ) {
                        nativeAd_.destroy();
                        return;
                    }
                }

                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = nativeAd_;

                // lastShowTime2 records when the ad arrived, not when it was drawn.
                lastShowTime2 = Calendar.getInstance().getTimeInMillis();
                show();
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                int code = adError.getCode();
                // These branches only refine the log; every error code goes on to
                // notifyLoadFailed.
                if (code == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Logger.logDebug("AdSingleModel", "ERROR_CODE_INTERNAL_ERROR " + code);
                } else if (code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Logger.logDebug("AdSingleModel", "ERROR_CODE_NETWORK_ERROR " + code);
                } else if (code == AdRequest.ERROR_CODE_NO_FILL) {
                    Logger.logDebug("AdSingleModel", "ERROR_CODE_NO_FILL " + code);
                }
                Logger.logDebug("AdSingleModel", "ERROR_CODE--> " + code);
                notifyLoadFailed(code);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets adLoaded before notifying, so a listener that renders at once passes renderAd's check.
     */
    public void show() {
        adLoaded = true;
        if (listener2 != null) {
            listener2.onAdLoaded(this);
        }
    }

    /**
     * Clears adLoaded before the listener runs, so a render attempted from the callback hides the
     * container.
     */
    public void notifyLoadFailed(int code) {
        adLoaded = false;
        if (listener2 != null) {
            listener2.onAdFailed(this, code);
        }
    }

}
