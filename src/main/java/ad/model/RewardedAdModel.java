/*
 * Wraps one Facebook rewarded video ad and, on certain load errors, hands off to an AdMob rewarded
 * model built from the backup platform. markRequested attaches a listener and starts loading. Its
 * callbacks set loaded, record lastShowTime when the video completes, and forward events to the
 * shared listener. isLoaded and show prefer a loaded fallback when this model has no ad of its
 * own, and reset destroys the ad and resets the fallback.
 */
package ad.model;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.evnetia.beenovel.ads.MAdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class RewardedAdModel extends AdModel {

    private final String logTag = "AdSingleModel";
    /**
     * Always a rewarded AdMob model, whatever layout type the backup platform lists.
     */
    protected AdmobRewardedAdModel fallbackModel = null;
    protected MAdPLatform backupPlatform;
    private RewardedVideoAd rewardedAd;

    public RewardedAdModel(Context adviewContext, MAdPLatform adPlatform, MAdPLatform fallbackPlatform, String adSpaceId, int layoutType, AdListener2 listener) {
        super(adviewContext, adPlatform, adSpaceId, layoutType, listener);
        backupPlatform = fallbackPlatform;

        // Fb AD
        Logger.logDebug(logTag, "Ads RewardedVideoAd Fb");
        // Creating the ad does not load it; loading starts in markRequested.
        rewardedAd = new RewardedVideoAd(adviewContext, adSpaceId);
    }

    @Override
    public void reset() {
        // The listener is cleared so later callbacks notify nobody, and the nulled ad makes
        // markRequested and show do nothing.
        listener = null;
        loaded = false;
        lastShowTime = 0;
        lastRequestTime = 0;
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        if (fallbackModel != null) {
            fallbackModel.reset();
        }
    }

    @Override
    public boolean isLoaded() {
        // fallback
        if (fallbackModel != null) {
            if (fallbackModel.isLoaded()) {
                return true;
            }
        }
        return loaded;
    }

    @Override
    public boolean canShow(long modalInterval) {
        // isIntervalElapsed is not overridden here, so unlike the interstitial, a still-valid ad
        // does not block showing; only the time counts.
        boolean result = isIntervalElapsed(modalInterval);
        return result;
    }

    @Override
    public void markRequested() {
        super.markRequested();

        // Fb
        if (rewardedAd == null) return;               // released by reset()

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Logger.logDebug(logTag, "FB RewardedVideoAd onAdFailedToLoad: " + adError.getErrorCode());
                loaded = false;

                boolean isFallback = false;
                if (platform.getNextAdEnable() && backupPlatform != null) {
                    isFallback = true;
                }

                // Codes 1000 to 2100 inclusive, with next-ad enabled and a backup platform, hand off
                // to the fallback without markFailed or onFailed; the fallback gets the same
                // listener. Other errors push the next attempt back through markFailed.
                if (adError.getErrorCode() >= 1000 && adError.getErrorCode() <= 2100 && isFallback) {
                    loadFallback();
                } else {
                    markFailed();
                    if (listener != null) {
                        listener.onFailed(adError.getErrorCode(), RewardedAdModel.this);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Logger.logDebug(logTag, "FB RewardedVideoAd onAdLoaded");
                // Unlike the interstitial, loading leaves lastShowTime untouched.
                loaded = true;
                if (listener != null) {
                    listener.onLoaded(RewardedAdModel.this, null);
                }
            }

            // Clicks are not forwarded to the listener.
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The interval runs from completion, and onShown is sent at this point rather than
                // when the video appears.
                lastShowTime = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    listener.onShown(RewardedAdModel.this);
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                // Only closing or an error clears loaded.
                loaded = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        };

        if (rewardedAd != null) {
            rewardedAd.loadAd(
                    rewardedAd.buildLoadAdConfig()
                            .withAdListener(rewardedVideoAdListener)
                            .build());
        }
    }

    @Override
    public void show() {

        // fallback
        if (!loaded && fallbackModel != null && fallbackModel.isLoaded()) {
            // The fallback is used only while this model's own ad is not loaded.
            fallbackModel.show();
            return;
        }

        // With no loaded ad, or an invalidated one, show does nothing and sends no callback.
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            if (rewardedAd.isAdInvalidated()) {
                return;
            }
            rewardedAd.show();
        }
    }


    // Fallback
    public void loadFallback() {
        // backupPlatform is not checked for null; onError only calls this when it is set.
        fallbackModel = new AdmobRewardedAdModel(context, backupPlatform, backupPlatform.getPlatformId(), position, listener);
        fallbackModel.markRequested();
    }
}
