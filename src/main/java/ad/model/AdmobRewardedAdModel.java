/*
 * Wraps one AdMob rewarded ad the same way as the interstitial model, but hands the RewardedAd
 * itself to onLoaded and reports onShown only when the user earns the reward. lastShowTime is
 * taken from that reward, and canShow checks only the inherited interval, not whether an ad is
 * loaded.
 */
package ad.model;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ads.MAdPLatform;

import java.util.Calendar;

public class AdmobRewardedAdModel extends AdModel {

    /**
     * Set by a successful load; cleared once the ad displays, on a failed load, or by reset.
     */
    private RewardedAd rewardedAd;

    public AdmobRewardedAdModel(Context context, MAdPLatform platform, String placementId, int slotIndex, AdListener2 listener) {
        super(context, platform, placementId, slotIndex, listener);
    }

    private void bindFullScreenCallback() {
        if (rewardedAd == null) return;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Only the error code is passed on; the ad reference and the loaded flag are left
                // as they are.
                if (listener != null) listener.onFailed(adError.getCode(), AdmobRewardedAdModel.this);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) listener.onDisplayed();
                // Dropped as soon as it displays, so a second show call does nothing until a new
                // load finishes.
                rewardedAd = null;
                loaded = false;
            }
        });
    }

    @Override
    public void reset() {
        listener = null;
        loaded = false;
        lastShowTime = 0;
        lastRequestTime = 0;
        rewardedAd = null;
    }

    @Override
    public boolean canShow(long intervalMillis) {
        // Delegates to the inherited interval check alone; the loaded flag and the ad are not
        // consulted.
        return super.isIntervalElapsed(intervalMillis);
    }

    @Override
    public void markRequested() {
        super.markRequested();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, placementId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd =  ad;
                bindFullScreenCallback();
                loaded = true;
                // Unlike the interstitial model, the listener receives the RewardedAd itself, not
                // null.
                if (listener != null)
                    listener.onLoaded(AdmobRewardedAdModel.this, rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                rewardedAd = null;
                if (listener != null)
                listener.onFailed(adError.getCode(), AdmobRewardedAdModel.this);
            }
        });
    }

    @Override
    public void show() {
        if (rewardedAd != null) {
            Activity activity = MainApplication.getInstance().getCurrentActivity();
            if (activity != null && !activity.isDestroyed()) {
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // The reward time becomes lastShowTime, so a viewer who closes early
                        // leaves the previous time in place and no onShown is sent.
                        lastShowTime = Calendar.getInstance().getTimeInMillis();
                        if (listener != null) listener.onShown(AdmobRewardedAdModel.this);
                    }
                });
            }
        }
    }
}
