/*
 * Wraps one Facebook interstitial ad for the factory in AdModel and can hand a failed load over to
 * an AdMob model built from a backup platform. markRequested attaches a listener and starts
 * loading, and its callbacks update loaded and lastShowTime and forward events to the shared
 * listener. isLoaded and show check the fallback model first when one exists. reset destroys the
 * ad and resets the fallback, and after that markRequested loads nothing.
 */
package ad.model;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evnetia.beenovel.ads.MAdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class InterstitialAdModel extends AdModel {

    private final String logTag = "AdSingleM";
    /**
     * Null until loadFallback runs; a later successful call replaces it.
     */
    protected AdModel fallbackModel = null;
    /**
     * Null when the model comes from a single-platform space, so onError then always takes the
     * markFailed path.
     */
    protected MAdPLatform backupPlatform;
    private InterstitialAd interstitialAd;

    public InterstitialAdModel(Context adviewContext, MAdPLatform adPlatform, MAdPLatform fallbackPlatform, String adSpaceId, int layoutType, AdListener2 listener) {
        super(adviewContext, adPlatform, adSpaceId, layoutType, listener);
        backupPlatform = fallbackPlatform;

        // Fb AD
        Logger.logDebug(logTag, "Ads create Fb");
        // Creating the ad does not load it; loading starts in markRequested.
        interstitialAd = new InterstitialAd(adviewContext, adSpaceId);
    }

    @Override
    public void reset() {
        // The listener is cleared so that later callbacks have nobody to notify. The ad is
        // destroyed and nulled so that markRequested, show and isIntervalElapsed treat it as gone.
        listener = null;
        loaded = false;
        lastShowTime = 0;
        lastRequestTime = 0;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (fallbackModel != null) {
            fallbackModel.reset();
        }
    }

    // Check Time
    @Override
    public boolean isIntervalElapsed(long modalInterval) {
        boolean result = super.isIntervalElapsed(modalInterval);
        // fb: a still valid ad never counts as elapsed
        if (interstitialAd != null) {
            if (!interstitialAd.isAdInvalidated()) {
                return false;
            }
        }
        return result;
    }

    @Override
    public boolean isLoaded() {
        // fallback
        if (fallbackModel != null) {
            // A loaded fallback makes this model report loaded even when its own ad failed.
            if (fallbackModel.isLoaded()) {
                return true;
            }
        }
        return loaded;
    }

    @Override
    public void markRequested() {
        // lastRequestTime is updated even when the ad was released, because this runs before the
        // early return.
        super.markRequested();

        // Fb
        if (interstitialAd == null) return;               // released by reset()

        // A new listener is built for each request; its callbacks write this model's fields.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                loaded = false;
                // Clearing loaded keeps isLoaded false until the next load. The listener then gets
                // onDisplayed and onShown with this model.
                if (listener != null) {
                    listener.onDisplayed();
                }
                if (listener != null) {
                    listener.onShown(InterstitialAdModel.this);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                loaded = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Logger.logDebug(logTag, "FB onAdFailedToLoad: " + adError.getErrorCode());
                loaded = false;

                boolean isFallback = false;
                if (platform.getNextAdEnable() && backupPlatform != null) {
                    isFallback = true;
                }

                // Codes 1000 to 2100 inclusive, with next-ad enabled and a backup platform, hand off
                // to the fallback without markFailed or onFailed. Other errors push the next attempt
                // back through markFailed.
                if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && isFallback) {
                    // For example, code 2100 hands off to the fallback, while 2101 or 999 goes
                    // through markFailed.
                    loadFallback();
                } else {
                    markFailed();
                    if (listener != null) {
                        listener.onFailed(adError.getErrorCode(), InterstitialAdModel.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Logger.logDebug(logTag, "FB onAdLoaded");
                // The interval is counted from load time, not from display.
                lastShowTime = Calendar.getInstance().getTimeInMillis();
                loaded = true;
                if (listener != null) {
                    listener.onLoaded(InterstitialAdModel.this, null);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        if (interstitialAd != null) {
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    @Override
    public void show() {

        // fallback
        if (!loaded && fallbackModel != null && fallbackModel.isLoaded()) {
            // The fallback is shown only while this model's own ad is not loaded; a loaded own ad
            // always takes priority.
            fallbackModel.show();
            return;
        }

        // If the SDK reports no loaded ad, or the ad is invalidated, nothing is shown and the
        // listener is not told.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

    // Fallback
    public void loadFallback() {
        // backupPlatform is set here because onError only calls this when it is non-null. A layout
        // type other than reward or interstitial leaves fallbackModel unchanged, so on a first
        // call nothing loads and no onFailed is sent.
        String layoutType = backupPlatform.getLayoutType();
        if (layoutType.equalsIgnoreCase("reward")) {
            // The fallback shares this model's listener and position.
            fallbackModel = new AdmobRewardedAdModel(context, backupPlatform, backupPlatform.getPlatformId(), position, listener);
        } else if (layoutType.equalsIgnoreCase("interstitial")) {
            fallbackModel = new AdmobInterstitialAdModel(context, backupPlatform, backupPlatform.getPlatformId(), position, listener);
        }
        if (fallbackModel != null) {
            fallbackModel.markRequested();
        }
    }
}
