/*
 * Holds the shared state for one native ad slot and provides the factory that picks which
 * network's model to build from an MAdSpaceList. createModel reads the space's platform list and
 * rolls a percentage when there are two entries. It then constructs an FbNativeModel or
 * AdmobNativeModel, and FbNativeModel overrides reset, renderAd, markRequested and the load
 * checks. Timing is shared through lastShowTime2 and getIntervalMillis: isLoaded passes only after
 * an interval has elapsed, and markFailed shifts the window so it reopens ten seconds later.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.evnetia.beenovel.ads.MAdPLatform;
import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.util2.Logger;

public class AdSingleModel {
    protected MAdSpaceList adSpaceList;
    protected Context context2;
    protected Activity activity;
    protected boolean adLoaded = false;
    protected int layoutType;
    protected AdModelListener listener2;
    protected boolean rendered = false;

    protected long loadStartTime = 0L;

    /**
     * Start of the current interval window checked by isLoaded; markFailed and subclasses move it
     * to change when the next window opens.
     */
    protected long lastShowTime2 = 0L;

    /**
     * Selects the platform entry getIntervalMillis reads: 2 selects index 1, and any other value
     * selects index 0.
     */
    protected int platformSlot = 0;

    /**
     * Starts at 4, the value FbNativeModel.reset restores; FbNativeModel assigns 0 to 3 as a load
     * progresses.
     */
    protected int loadState = 4;

    protected AdSingleModel fallbackModel = null;

    public AdSingleModel(Context context, Activity activity, MAdSpaceList adSpaceList, int layoutType, AdModelListener listener) {
        this.context2 = context;
        this.adSpaceList = adSpaceList;
        this.listener2 = listener;
        this.layoutType = layoutType;
        this.activity = activity;
    }
    /**
     * Maps the platform's ad type text, ignoring case, to a code: fb 1, adx 2, admob 3, anything
     * else 0.
     */
    public static int resolveAdType(MAdSpaceList adSpaceList, int index) {
        String adType = adSpaceList.geAdPlatforms().get(index).getAdType();
        int type = 0;
        if (adType.equalsIgnoreCase("fb")) {
            type = 1;
        } else if (adType.equalsIgnoreCase("adx"))
            type = 2;
        else if (adType.equalsIgnoreCase("admob"))
            type = 3;
        return type;
    }
    /**
     * Maps the layout text, ignoring case, to a code: native 0, middleNative 1, banner 2,
     * lagerNative 3; unrecognised text also gives 0.
     */
    public static int resolveLayoutType(MAdSpaceList adSpaceList, int index) {
        String layoutName = adSpaceList.geAdPlatforms().get(index).getLayoutType();
        int layout = 0;
        if (!layoutName.equalsIgnoreCase("native")) {
            if (layoutName.equalsIgnoreCase("middleNative")) {
                layout = 1;
            } else if (layoutName.equalsIgnoreCase("banner")) {
                layout = 2;
            } else if (layoutName.equalsIgnoreCase("lagerNative")) {
                layout = 3;
            }
        }
        return layout;
    }

    public static AdSingleModel createModel(Context context, Activity activity, MAdSpaceList adSpaceList, AdModelListener listener) {
        AdSingleModel adSingleModel = null;
        int adType;
        if (adSpaceList == null) {
            Logger.logWarn("AdSingleModel", "=====error, cacheNode null======");
            return null;
        }
        if (context == null) {
            Logger.logWarn("AdSingleModel", "=====error, adviewContext null======");
            return null;
        }
        List<MAdPLatform> platforms = adSpaceList.geAdPlatforms();
        // With two entries, roll is 0..99 and entry 0's proportion is its share. For proportion
        // 70, rolls 0..69 build an FbNativeModel from entry 0 and 70..99 an AdmobNativeModel from
        // entry 1. Proportion 100 always picks entry 0 and 0 always entry 1; the type text is not
        // consulted.
        if (platforms.size() == 2) {
            int roll = new Random().nextInt(100);
            int proportion = platforms.get(0).getPlatformProportion();
            Logger.logWarn("AdSingleModel", "=====Radom " + roll + ", Rate: " + proportion);
            if ((roll >= proportion) && (proportion != 100) || (proportion == 0)) {
                String platformId = platforms.get(1).getPlatformId();
                // A zero share on entry 1 makes this roll return null, so no model is built.
                if (platforms.get(1).getPlatformProportion() == 0)
                    return null;
                int layout = resolveLayoutType(adSpaceList, 1);
                Logger.logWarn("AdSingleModel", "===== inside AdmobNative ======");
                adSingleModel = new AdmobNativeModel(context,activity, layout, adSpaceList, platformId, listener);
            } else {
                String platformId = platforms.get(0).getPlatformId();
                int layout = resolveLayoutType(adSpaceList, 0);
                adSingleModel = new FbNativeModel(context,activity, layout, adSpaceList, platformId, listener);
                Logger.logWarn("AdSingleModel", "===== inside FbNative ======");
            }
        } else if (platforms.size() == 1) {
            int proportion = platforms.get(0).getPlatformProportion();
            int layout = resolveLayoutType(adSpaceList, 0);
            if (proportion == 0)
                return null;
            adType = resolveAdType(adSpaceList, 0);
            if (adType == 1) {
                String platformId = platforms.get(0).getPlatformId();
                adSingleModel = new FbNativeModel(context,activity, layout, adSpaceList, platformId, listener);
            } else if (adType == 3) {
                String platformId = platforms.get(0).getPlatformId();
                adSingleModel = new AdmobNativeModel(context,activity, layout, adSpaceList, platformId, listener);
            }
        }
        return adSingleModel;
    }

    public void reset() {
    }

    /**
     * Converts the chosen entry's interval from seconds to milliseconds, so 30 gives 30000.
     */
    public long getIntervalMillis() {
        return this.adSpaceList.geAdPlatforms().get(this.platformSlot == 2 ? 1 : 0)
                .getPlatformIntervals() * 1000L;
    }
    public long getLastRequestTime() {
        return this.loadStartTime;
    }
    public void renderAd(NativeAdLayout nativeAdLayout, ViewGroup container,TemplateView templateView) {
    }

    /**
     * Returns true only when more than the interval has passed since lastShowTime2, then restarts
     * the window from now, so two quick calls give true and then false.
     */
    public boolean isLoaded() {
        boolean loaded = false;
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - this.lastShowTime2 > getIntervalMillis()) {
            this.lastShowTime2 = now;
            loaded = true;
        }
        return loaded;
    }

    public boolean isAdLoaded() {
        return this.adLoaded;
    }

    public void markRequested() {
        this.loadStartTime = System.currentTimeMillis();
    }

    /**
     * Backdates the window so isLoaded reopens ten seconds from now: with a 60000 ms interval,
     * lastShowTime2 becomes now minus 50000, and the check passes once another 10000 ms elapse.
     */
    public void markFailed() {
        this.lastShowTime2 = (Calendar.getInstance().getTimeInMillis() - (getIntervalMillis() - 10000L));
    }
}
