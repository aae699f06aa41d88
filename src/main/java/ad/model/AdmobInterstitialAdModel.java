/*
 * Wraps one AdMob interstitial for a placement: markRequested starts a load, the load callback
 * keeps the ad and binds its full-screen callback, and show puts it on the current activity.
 * Results go to the inherited listener. The ad is single use, so after it shows or fails to show
 * the model holds nothing and needs another markRequested.
 */
package ad.model;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ads.MAdPLatform;

import java.util.Calendar;

import app.util2.Logger;

public class AdmobInterstitialAdModel extends AdModel {

    private final String tag = "AdSingleM";

    /**
     * The loaded ad, or null before a load finishes and after it has shown or failed to show.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAdModel(Context context, MAdPLatform platform, String placementId, int slotIndex, AdListener2 listener) {
        super(context, platform, placementId, slotIndex, listener);
        Logger.logDebug(tag, "Ads create InterstitialAd");
    }

    /**
     * Must run after each load, because every loaded ad is a new object with no callback of its
     * own.
     */
    private void bindFullScreenCallback() {
        if (interstitialAd == null) return;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Logger.logDebug(tag, "onAdFailedToShowFullScreenContent ---" + adError.toString());
                // Dropping the ad here means a later show call does nothing instead of trying this
                // ad again.
                interstitialAd = null;
                loaded = false;
                if (listener != null) listener.onFailed(adError.getCode(), AdmobInterstitialAdModel.this);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // onDisplayed comes before onShown, and both come before the ad is dropped.
                if (listener != null) listener.onDisplayed();
                if (listener != null) listener.onShown(AdmobInterstitialAdModel.this);
                interstitialAd = null;
                loaded = false;
            }
        });
    }

    @Override
    public void reset() {
        // With the listener cleared, any load or show callback still in flight for this model
        // reaches no one.
        listener = null;
        loaded = false;
        lastShowTime = 0;
        lastRequestTime = 0;
        interstitialAd = null;
    }

    @Override
    public long getIntervalMillis() {
        // The platform interval is in seconds, so 30 gives 30000; the long literal keeps a large
        // value from overflowing int.
        return platform.getPlatformIntervals() * 1000L;
    }

    @Override
    public void markRequested() {
        super.markRequested();
        AdRequest adRequest = new AdRequest.Builder().build();
        Logger.logDebug(tag, "loadAds -- ");
        // The load is asynchronous: this returns at once, and one of the two callbacks below fires
        // later.
        InterstitialAd.load(context, placementId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        AdmobInterstitialAdModel.this.interstitialAd = interstitialAd;
                        Logger.logDebug(tag, "onAdLoaded -- ");
                        bindFullScreenCallback();

                        loaded = true;
                        // lastShowTime is set to the load time here, not to the time the ad is
                        // displayed.
                        lastShowTime = Calendar.getInstance().getTimeInMillis();
                        if (listener != null)
                            listener.onLoaded(AdmobInterstitialAdModel.this, null);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        loaded = false;
                        Logger.logDebug(tag, "Admob onAdFailedToLoad: %d" + loadAdError.toString());
                        // markFailed runs before the listener is told, so the listener sees the
                        // model already marked failed.
                        markFailed();
                        if (listener != null) {
                            listener.onFailed(loadAdError.getCode(), AdmobInterstitialAdModel.this);
                        }
                    }
                });
    }

    @Override
    public void show() {
        // Without a loaded ad, or with no live current activity, nothing is shown and no listener
        // call is made.
        if (interstitialAd != null) {
            Activity activity = MainApplication.getInstance().getCurrentActivity();
            if (activity != null && !activity.isDestroyed()) {
                interstitialAd.show(activity);
            }
        }
    }
}
