package com.evnetia.beenovel.weal;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.wishowex.beenovel.R;
import org.junit.Test;
import app.config.AdConfig;
import app.util2.AppUtils;
import app.util2.Preferences;

public class ProbeFanTest extends WealTestBase {
    @Test
    public void probe() throws Exception {
        Preferences.getInstance().putLong(AdConfig.lastFetchFireBaseTimeKey, System.currentTimeMillis());
        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName,
                AppUtils.readAssetAsString(AdConfig.adsConfigFileName).replace("\"enableMobAds\": false", "\"enableMobAds\": true").replace("\"admob\"", "\"fb\""));
        signIn("w5");
        WealCenterActivity a = openFromProfile();
        for (int i = 0; i < 30; i++) { waitFor(() -> true); Thread.sleep(100); }
        ViewGroup parent = a.findViewById(R.id.fl_adview_parent);
        System.err.println("DBGFAN parent vis=" + parent.getVisibility() + " children=" + parent.getChildCount());
        RecyclerView tasks = a.findViewById(R.id.recyclerview_weal_list);
        tap(tasks, "Watch a video");
        for (int i = 0; i < 30; i++) { waitFor(() -> true); Thread.sleep(100); }
        System.err.println("DBGFAN state=" + state(tasks, "Watch a video") + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
