/*
 * Fallback model that FbNativeModel.loadFallback builds from the second platform entry; it
 * inherits the rest from AdmobNativeModel but reports through onFallbackAdLoaded instead of
 * onAdLoaded.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;

import com.evnetia.beenovel.ads.MAdSpaceList;

import java.util.Calendar;

import app.util2.Logger;

public class AdmobNextNativeModel extends AdmobNativeModel {
    public AdmobNextNativeModel(Context context, Activity activity, int layoutType, MAdSpaceList adSpaceList, String placementId, AdModelListener listener) {
        super(context,activity,layoutType,adSpaceList,placementId, listener);
        Logger.logDebug("AdSingleModel", " Create AdmobNextNative, id-->>" + placementId);
    }
    @Override
    public void show()
    {
        this.adLoaded = true;
        // Stamping the window at load makes isLoaded hold off for a full interval.
        this.lastShowTime2 = Calendar.getInstance().getTimeInMillis();
        if (this.listener2 != null)
            this.listener2.onFallbackAdLoaded(this);
        else
            Logger.logDebug("AdSingleModel", "adx onAdLoaded,listener==null");
    }
    @Override
    public void notifyLoadFailed(int errorCode) {
        // A failure only clears adLoaded; no listener callback fires.
        this.adLoaded = false;
    }
}
