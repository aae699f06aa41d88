/*
 * Chooses and builds an ad model for an ad space, and keeps the timing state that decides when a
 * model may show again. create reads the space's platform list and uses resolveLayoutType and
 * resolveAdType to turn text settings into numbers. From these it returns a Facebook or AdMob
 * interstitial or rewarded subclass, or null. Each model records lastShowTime, which
 * isIntervalElapsed and canShow compare with an interval, and markFailed moves it so a retry is
 * allowed sooner. reset and show are empty here and are filled in by subclasses.
 */
package ad.model;

import android.content.Context;

import com.evnetia.beenovel.ads.MAdPLatform;
import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.util2.Logger;

public class AdModel {

    private static final String logTag = "b3.c";
    protected Context context;
    protected MAdPLatform platform;
    /**
     * Set by subclasses when their SDK reports a loaded ad, and cleared on display, close, error
     * or reset.
     */
    protected boolean loaded = false;
    protected boolean disabled = false;
    protected long lastRequestTime = 0;
    /**
     * Base for every interval check; the value 0 makes the check pass for any realistic interval.
     */
    protected long lastShowTime = 0;
    protected AdListener2 listener;
    protected int position;
    protected String placementId;
    protected int errorCount = 0;

    public AdModel(Context context, MAdPLatform platform, String placementId, int position, AdListener2 listener) {
        this.context = context;
        this.platform = platform;
        this.listener = listener;
        this.position = position;
        this.placementId = placementId;
    }

    // create AdModel
    public static AdModel create(Context context, MAdSpaceList adSpace, AdListener2 listener) {
        AdModel adModel = null;
        int layoutType;
        String adSpaceId;

        if (adSpace == null) {
            Logger.logDebug(logTag, "=====error, cacheNode null======");
            return null;
        }
        if (context == null) {
            Logger.logDebug(logTag, "=====error, adviewContext null======");
            return null;
        }

        List<MAdPLatform> platforms = adSpace.geAdPlatforms();
        // A null platform list returns null, and so does a list whose size is neither 1 nor 2,
        // because adModel stays null.
        if (platforms != null == false) {
            return null;
        }
        // With two platforms, a draw from 0 to 99 picks one by the first platform's proportion.
        // For example, proportion 70 sends draws 0 to 69 to the first platform and 70 to 99 to the
        // second, and proportion 100 always picks the first.
        if (platforms.size() == 2) {
            //Random
            Random rand = new Random();
            int randOne = rand.nextInt(100);
            int prorateOne = platforms.get(0).getPlatformProportion();
            Logger.logDebug(logTag, "=====Radom " + randOne + ", Rate: " + prorateOne);

            // The first platform always gets a Facebook model with the second platform as its
            // backup; its ad type is not checked.
            if (randOne < prorateOne || prorateOne == 100) {
                adSpaceId = platforms.get(0).getPlatformId();
                layoutType = resolveLayoutType(adSpace, 0);
                if (layoutType == 0) {              // Interstitial ad
                    adModel = new InterstitialAdModel(context, platforms.get(0), platforms.get(1), adSpaceId, layoutType, listener);
                } else if (layoutType == 1) {       // Rewarded ad
                    adModel = new RewardedAdModel(context, platforms.get(0), platforms.get(1), adSpaceId, layoutType, listener);
                }
                Logger.logDebug(logTag, "===== inside FbNative ======");
            } else {
                // The second platform becomes an AdMob model with no backup, unless its proportion
                // is 0, which returns null.
                if (platforms.get(1).getPlatformProportion() == 0) {
                    return null;
                }
                adSpaceId = platforms.get(1).getPlatformId();
                layoutType = resolveLayoutType(adSpace, 1);
                Logger.logDebug(logTag, "===== inside AdmobNative ======");
                if (layoutType == 0) {
                    adModel = new AdmobInterstitialAdModel(context, platforms.get(1), adSpaceId, layoutType, listener);
                } else if (layoutType == 1) {
                    adModel = new AdmobRewardedAdModel(context, platforms.get(1), adSpaceId, layoutType, listener);
                }
            }
        } else if (platforms.size() == 1) {
            layoutType = resolveLayoutType(adSpace, 0);
            // A single platform with proportion 0 gives no model. Only "fb" (1) and "admob" (3)
            // build models, while "adx" and unknown types leave adModel null. Facebook models get
            // a null backup here, so their errors never hand off.
            if (platforms.get(0).getPlatformProportion() == 0) {
                return null;
            }
            int adType = resolveAdType(adSpace, 0);
            if (adType == 1) {
                adSpaceId = platforms.get(0).getPlatformId();
                if (layoutType == 0) {
                    adModel = new InterstitialAdModel(context, platforms.get(0), null, adSpaceId, layoutType, listener);
                } else if (layoutType == 1) {
                    adModel = new RewardedAdModel(context, platforms.get(0), null, adSpaceId, layoutType, listener);
                }
            } else if (adType == 3) {
                adSpaceId = platforms.get(0).getPlatformId();
                if (layoutType == 0) {
                    adModel = new AdmobInterstitialAdModel(context, platforms.get(0), adSpaceId, layoutType, listener);
                } else if (layoutType == 1) {
                    adModel = new AdmobRewardedAdModel(context, platforms.get(0), adSpaceId, layoutType, listener);
                }
            }
        }
        return adModel;
    }

    // Return the ad network...
    public static int resolveAdType(MAdSpaceList adSpace, int i) {

        List<MAdPLatform> platforms;
        int adType;

        platforms = adSpace.geAdPlatforms();
        // Matching ignores case, and unknown names give 0; a null type name throws
        // NullPointerException.
        String adTypeName = platforms.get(i).getAdType();
        if (adTypeName.equalsIgnoreCase("fb")) {
            adType = 1;
        } else if (adTypeName.equalsIgnoreCase("adx")) {
            adType = 2;
        } else if (adTypeName.equalsIgnoreCase("admob")) {
            adType = 3;
        } else adType = 0;
        return adType;
    }

    // Return the layout type
    public static int resolveLayoutType(MAdSpaceList adSpace, int i) {
        List<MAdPLatform> platforms;
        // Only "reward" gives 1, while "interstitial" and any other name give 0, so callers only
        // ever see 0 or 1.
        int layoutType = 0;
        platforms = adSpace.geAdPlatforms();
        String layoutTypeName = platforms.get(i).getLayoutType();
        if (layoutTypeName.equalsIgnoreCase("reward")) {
            layoutType = 1;
        } else if (layoutTypeName.equalsIgnoreCase("interstitial")) {
            layoutType = 0;
        }
        return layoutType;
    }

    public void reset() {
    }

    public long getIntervalMillis() {
        // The platform interval is held in seconds; for example, 30 gives 30000 ms.
        long intervalMillis = platform.getPlatformIntervals() * 1000L;
        return intervalMillis;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    // Time check
    public boolean isIntervalElapsed(long millis) {                // millis <= 0 uses the platform interval
        // A positive millis is also in seconds, so 15 becomes 15000 ms. The check is strictly
        // greater-than and measures from lastShowTime, not from lastRequestTime.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long intervalMillis = getIntervalMillis();
        if (millis > 0) {
            intervalMillis = millis * 1000L;
        }
        if (currentTime - lastShowTime > intervalMillis) {
            return true;
        }
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean canShow(long minInterval) {
        boolean result = isIntervalElapsed(minInterval);
        return result;
    }

    public void markRequested() {
        lastRequestTime = System.currentTimeMillis();
    }

    public void markFailed() {
        long intervalMillis = getIntervalMillis();
        // Sets lastShowTime so that the platform-interval check (millis <= 0) passes 10 s after
        // the failure. With a 30 s interval, lastShowTime becomes now minus 20000 ms, so the check
        // passes once more than 10 s have gone by. An interval under 10 s, such as 5 s, puts
        // lastShowTime at now plus 5000 ms, which still gives a 10 s wait.
        lastShowTime = Calendar.getInstance().getTimeInMillis() - (intervalMillis - 10000);
    }

    public void show() {
    }
}
