/*
 * Callbacks through which an ad model reports load, show, display, failure, close and click
 * events.
 */
package ad.model;

import com.google.android.gms.ads.rewarded.RewardedAd;

public interface AdListener2 {

    void onLoaded(AdModel innerAd, RewardedAd rewardedAd);

    void onShown(AdModel innerAd);

    void onFailed(int error, AdModel innerAd);

    void onClosed();

    void onDisplayed();

    void onClicked();
}
