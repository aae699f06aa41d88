/*
 * Keeps one process-wide cache of interstitial and native ad models, keyed by ad space id, and
 * decides for each request whether to reuse, render or reload a model. Each ad kind has two maps
 * per id: one for the model still loading and one for the last settled model. Load callbacks move
 * a model from the first map to the second. Every request first looks up the ad space in the
 * config and stops silently when it is missing. Native requests also manage a placeholder child in
 * the caller's container, shown before a load and hidden when a callback arrives.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import ad.model.AdListener2;
import ad.model.AdModel;
import app.util2.Logger;

public class AdLoadManager {

    private static final String tag = "c3.a";
    private static volatile AdLoadManager instance;
    /**
     * Time in ms of the first updateBlocked call; zero means not yet set. Nothing in this class
     * resets it, so the free window counts from that first check.
     */
    private long blockedSince = 0;
    /**
     * Last settled interstitial model per id, loaded or failed; isAdValid and loadInterstitialAd
     * consult it.
     */
    private ConcurrentHashMap<String, AdModel> interstitialAds = new ConcurrentHashMap<>();
    /**
     * Interstitial models whose request is in flight, per id. An entry older than 10 seconds is
     * treated as stuck and replaced.
     */
    private ConcurrentHashMap<String, AdModel> loadingInterstitials = new ConcurrentHashMap<>();

    /**
     * Native counterpart of interstitialAds: the model that showNativeAd renders or reuses for an
     * id.
     */
    private ConcurrentHashMap<String, AdSingleModel> nativeAds = new ConcurrentHashMap<>();
    /**
     * Native requests in flight per id, with the same 10-second staleness rule as
     * loadingInterstitials.
     */
    private ConcurrentHashMap<String, AdSingleModel> loadingNatives = new ConcurrentHashMap<>();
    /**
     * Result of the last updateBlocked call; true while still inside the ad-free window.
     */
    private boolean blocked = false;

    private AdLoadManager() {
    }

    /**
     * Double-checked lazy init; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AdLoadManager getInstance() {
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager();
                }
            }
        }
        return instance;
    }

    public int getFreeMinutes() {
        return AdConfigManager.getInstance().loadConfig().getFreeTime();
    }

    /**
     * Blocks ads for the first getFreeMinutes() minutes after the first check. Example: a free
     * time of 5 gives 300000 ms; a call 120000 ms after the first sets blocked to true, and one at
     * 300000 ms sets it to false. A free time of 0 never blocks, since 0 < 0 is false.
     */
    private void updateBlocked() {
        long now = Calendar.getInstance().getTimeInMillis();
        long blockAfter = getFreeMinutes() * 60 * 1000L;
        if (blockedSince == 0) {
            blockedSince = now;
        }
        blocked = now - blockedSince < blockAfter;
    }

    /**
     * Hides only the first child with a non-null tag, the marker showLoadingView gives its
     * placeholder. If another child has a tag first, that child is hidden instead.
     */
    public void hideLoadingView(ViewGroup container) {
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v.getTag() != null) {
                v.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Reuses a tagged child if one exists; otherwise it inflates the placeholder once and adds it
     * at index 0.
     */
    public void showLoadingView(Context context, ViewGroup container) {
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v.getTag() != null) {
                v.setVisibility(View.VISIBLE);
                return;
            }
        }
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ads_loading_layout, container, false);
        container.setVisibility(View.VISIBLE);
        // The tag is how hideLoadingView and later calls here find this view again; without it,
        // every call would inflate another placeholder.
        loadingView.setTag(container);
        container.addView(loadingView, 0);
        container.setBackgroundColor(Color.parseColor("#ffffffff"));
    }

    /**
     * The config switch is checked first, so updateBlocked and its first-call timestamp are never
     * touched while ads are switched off.
     */
    public boolean isAdEnabled() {
        if (!AdConfigManager.getInstance().loadConfig().getEnableAds2()) return false;
        updateBlocked();
        return !blocked;
    }

    /**
     * True when no interstitial has settled for this id yet; otherwise the cached model's canShow
     * decides, using the given interval.
     */
    public boolean isAdValid(String id, long intervalMillis) {
        AdModel ad = interstitialAds.get(id);
        if (ad != null) {
            return  ad.canShow(intervalMillis);
        }
        return true;
    }

    /**
     * Without a cached model it always sends a request. With one, it requests again only when
     * isIntervalElapsed(0) holds, and otherwise reports onFailed(0, null). A missing ad space
     * returns with no callback, and any exception is printed and swallowed, also with no callback.
     */
    public void loadInterstitialAd(Context context, String id, AdListener2 adListener) {
        Logger.logDebug(tag, "loadInterstitialAd Start, id-->>" + id);
        try {
            MAdSpaceList adSpaceBeen = AdConfigManager.getInstance().loadConfig().getAdSpace().get(id);
            if (adSpaceBeen == null) return;
            AdModel ad = interstitialAds.get(id);
            if (ad != null) {
                if (ad.isIntervalElapsed(0)) {
                    createInterstitialAd(context, adSpaceBeen, adListener, id);
                } else {
                    Logger.logDebug(tag, "NO, isExpire, id-->>" + id);
                    if (adListener != null)
                        adListener.onFailed(0, null);
                }
            } else {
                createInterstitialAd(context, adSpaceBeen, adListener, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges duplicate requests: a loading model younger than 10000 ms is returned as is, without
     * attaching this caller's listener. Example: requests at t=0 and t=4000 share one load; at
     * t=12000 the old model is reset and a new one is created.
     */
    private AdModel createInterstitialAd(Context context, MAdSpaceList adSpaceBeen, AdListener2 adListener, String id) {
        AdModel loadingAd = loadingInterstitials.get(id);
        if (loadingAd != null) {
            if (System.currentTimeMillis() - loadingAd.getLastRequestTime() < 10000L) {
                Logger.logDebug(tag, "Ad,from mLoadingMaps: " + id);
                return loadingAd;
            } else {
                Logger.logDebug(tag, "Ad,load timeout: " + id);
                loadingInterstitials.remove(id);
                loadingAd.reset(); // Hủy quảng cáo load bị treo
            }
        } else {
            Logger.logDebug(tag, "Ad: form new Ads " + id);
        }
        AdModel ad = AdModel.create(context, adSpaceBeen, new AdListener2() {
            @Override
            public void onFailed(int errCode, AdModel singleAd) {
                Logger.logDebug(tag, "Ad adViewLoadError");
                // The failed model becomes the cached entry only while a request for this id is
                // still tracked as loading. After a timeout removal, a late failure is only
                // forwarded.
                AdModel bean = loadingInterstitials.get(id);
                if (bean != null) {
                    interstitialAds.put(id, singleAd);
                    loadingInterstitials.remove(id);
                }
                Logger.logDebug(tag, "Ad adviewLoadError: " + id);
                if (adListener != null)
                    adListener.onFailed(errCode, singleAd);
            }

            @Override
            public void onShown(AdModel adModel) {
                if (adListener != null) {
                    adListener.onShown(adModel);
                }
            }

            @Override
            public void onLoaded(AdModel adModel, RewardedAd rewardedAd) {
                Logger.logDebug(tag, "Ad adViewLoad");
                // The previous cached model is reset before it is replaced, so only the newly
                // loaded model stays live for this id.
                AdModel bean = interstitialAds.get(id);
                if (bean != null) {
                    bean.reset();
                    interstitialAds.remove(id);
                }
                loadingInterstitials.remove(id);
                interstitialAds.put(id, adModel);

                if (adListener != null)
                    adListener.onLoaded(adModel, rewardedAd);
            }

            @Override
            public void onDisplayed() {
                if (adListener != null)
                    adListener.onDisplayed();
            }

            @Override
            public void onClicked() {
                if (adListener != null)
                    adListener.onClicked();
            }

            @Override
            public void onClosed() {
                if (adListener != null)
                    adListener.onClosed();
            }

        });

        // A null model means nothing could be created; the caller gets error code -1 instead of
        // waiting for a callback.
        if (ad != null) {
            // Put before markRequested, because onFailed caches its result only while this loading
            // entry exists.
            loadingInterstitials.put(id, ad);
            ad.markRequested();
        } else {
            Logger.logDebug(tag, "error-->>tempNativeAdBean==null");
            if (adListener != null)
                adListener.onFailed(-1, null);
        }
        return ad;
    }

    /**
     * Hides the caller's loadingView first; it turns visible again only once a model has loaded. A
     * cached model whose isLoaded() is true starts a fresh request behind the placeholder. One
     * whose isAdLoaded() is true is rendered at once, and one with both false leads to neither.
     */
    public void showNativeAd(final Context context, final Activity activity, final String id, final NativeAdLayout facebookAdView, TemplateView admobAdView, ViewGroup container, View loadingView) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        MAdSpaceList adSpaceBeen = AdConfigManager.getInstance().loadConfig().getAdSpace().get(id);
        if (adSpaceBeen == null) return;
        AdSingleModel ad = nativeAds.get(id);
        if (ad != null) {
            if (ad.isLoaded()) {
                showLoadingView(context, container);
                Logger.logWarn(tag, " createSingleNativeAdBase contains but Expire,id-->>" + id);
                createNativeAd(context, adSpaceBeen, id, facebookAdView, container, admobAdView, activity, loadingView);
            } else if (ad.isAdLoaded()) {
                if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                Logger.logWarn(tag, " createSingleNativeAdBase contains show Native,id-->>" + id);
                ad.renderAd(facebookAdView, container, admobAdView);
            }
        } else {
            showLoadingView(context, container);
            Logger.logWarn(tag, " mAllNativeAdBaseMaps no contains new ads,id-->>" + id);
            createNativeAd(context, adSpaceBeen, id, facebookAdView, container, admobAdView, activity, loadingView);
        }
    }

    /**
     * Same 10-second merging as createInterstitialAd. A returned in-flight model keeps the views
     * captured by the request that created it, not the ones passed now.
     */
    private AdSingleModel createNativeAd(final Context context, MAdSpaceList bean, String id, NativeAdLayout facebookAdView, final ViewGroup container, TemplateView admobAdView, final Activity activity, View loadingView) {
        AdSingleModel loadingBean = loadingNatives.get(id);
        if (loadingBean != null) {
            if (System.currentTimeMillis() - loadingBean.getLastRequestTime() < 10000L) {
                Logger.logWarn(tag, "createSingleNativeAdBase,from mLoadingMaps: " + id);
                return loadingBean;
            } else {
                Logger.logWarn(tag, "createSingleNativeAdBase,load timeout: " + id);
                loadingNatives.remove(id);
                loadingBean.reset(); // Hủy quảng cáo load bị treo
            }
        } else {
            Logger.logWarn(tag, "createSingleNativeAdBase: form new Ads " + id);
        }

        AdSingleModel tempNativeAdBean = AdSingleModel.createModel(context, activity, bean, new AdModelListener() {
            @Override
            public void onAdLoaded(AdSingleModel bean) {
                if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                Logger.logWarn(tag, "IAdsCallBackListener adViewLoad");
                AdSingleModel ad = nativeAds.get(id);
                // The identity check keeps a reload of the same model from resetting the instance
                // that is about to be rendered.
                if (ad != null && ad != bean) {
                    ad.reset();
                    nativeAds.remove(id);
                }
                nativeAds.put(id, bean);
                loadingNatives.remove(id);

                hideLoadingView(container);
                bean.renderAd(facebookAdView, container, admobAdView);
            }

            @Override
            public void onFallbackAdLoaded(AdSingleModel bean) {
                // The fallback result is rendered but not put in nativeAds; it is no longer
                // tracked in loadingNatives.
                Logger.logWarn(tag, "IAdsCallBackListener adNextLoad");
                loadingNatives.remove(id);
                hideLoadingView(container);
                bean.renderAd(facebookAdView, container, admobAdView);
            }

            @Override
            public void onAdFailed(AdSingleModel bean, int errorCode) {
                if (loadingView != null) loadingView.setVisibility(View.GONE);
                Logger.logWarn(tag, "IAdsCallBackListener adViewLoadError");
                // A failed model is cached only when nothing is cached for the id; an existing
                // entry is kept but marked failed as well.
                AdSingleModel exist = nativeAds.get(id);
                if (exist == null) nativeAds.put(id, bean);
                if (exist != null)
                    exist.markFailed();
                bean.markFailed();
                Logger.logWarn(tag, "adviewLoadError: " + id);
                loadingNatives.remove(id);

                hideLoadingView(container);
                // The whole container is hidden so no empty ad slot stays on screen.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(AdSingleModel bean) {
            }
        });
        if (tempNativeAdBean != null) {
            // Tracked before markRequested starts the load, so the callbacks above can find and
            // clear this loading entry.
            loadingNatives.put(id, tempNativeAdBean);
            tempNativeAdBean.markRequested();
        } else {
            // No failure callback here, so the loading view is hidden directly.
            Logger.logWarn(tag, "error-->>tempNativeAdBean==null");
            hideLoadingView(container);
        }
        return tempNativeAdBean;
    }

}
