/*
 * Checks task 1006, watch a video, in WealCenterActivity, once with mobile ads switched on in a
 * cached config and once with the shipped config. watchAndClaim runs the shared path: the task
 * row's label moves from weal_item_ads to weal_item_get after the video and to weal_item_received
 * after the claim. The day's ad count and the GET_CONIS flag are checked along the way, and the
 * claim adds 5 beans on the server. Only the mobile-ads run must fill admob_template with a native
 * ad.
 */
package com.evnetia.beenovel.weal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.wishowex.beenovel.R;

import org.junit.Test;

import app.config.AdConfig;
import app.util2.AdSettings;
import app.util2.AppUtils;
import app.util2.DateUtil;
import app.util2.Preferences;

/** The watch-a-video task (1006) through either ad network, and the native ad on the page. */
public class RewardAdTest extends WealTestBase {

    /** Watches the video of task 1006, then claims it; checks the day's ad count and the beans added. */
    private void watchAndClaim(WealCenterActivity a, String uid) throws Exception {
        // state and tap find the task row by its "Watch a video" text.
        RecyclerView tasks = a.findViewById(R.id.recyclerview_weal_list);
        assertEquals(a.getString(R.string.weal_item_ads), state(tasks, "Watch a video"));
        tap(tasks, "Watch a video");
        waitFor(() -> a.getString(R.string.weal_item_get).equals(state(tasks, "Watch a video")));
        // Watching counts one ad under today's key and sets GET_CONIS until the reward is claimed.
        assertEquals(1, AdSettings.getInstance().getAdInt(DateUtil.todayKey(), 0));
        assertTrue(Preferences.getInstance().getBoolean("GET_CONIS", false));
        int before = beans(uid);
        tap(tasks, "Watch a video");
        // Claiming adds 5 beans on the server and clears GET_CONIS.
        waitFor(() -> a.getString(R.string.weal_item_received).equals(state(tasks, "Watch a video")));
        assertEquals(before + 5, beans(uid));
        assertFalse(Preferences.getInstance().getBoolean("GET_CONIS", true));
    }

    @Test
    public void withMobileAdsTheRewardedVideoPaysAfterConsentAndANativeAdShows() throws Exception {
        // A remote config fetched a moment ago that turns mobile ads on, with no ad-free minutes.
        Preferences.getInstance().putLong(AdConfig.lastFetchFireBaseTimeKey, System.currentTimeMillis());
        // Copies the shipped asset with enableMobAds set to true and freeTime set to 0. Stored
        // with the fetch time set to now, it is used without a new fetch.
        Preferences.getInstance().putString(AdConfig.adsConfigPrefsName,
                AppUtils.readAssetAsString(AdConfig.adsConfigFileName).replace("\"enableMobAds\": false", "\"enableMobAds\": true")
                        .replace("\"freeTime\": 15", "\"freeTime\": 0"));
        signIn("w5");
        WealCenterActivity a = openFromProfile();
        ViewGroup template = a.findViewById(R.id.admob_template);
        // The native ad is in once the template has a child; its first child reads "Ad".
        waitFor(() -> template.getChildCount() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_adview_parent).getVisibility());
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
        watchAndClaim(a, "w5");
    }

    @Test
    public void withMobileAdsOffTheIronSourceVideoPaysAndNoNativeAdShows() throws Exception {
        signIn("w6");
        WealCenterActivity a = openFromProfile();
        watchAndClaim(a, "w6");
        // Under the shipped config the template stays empty.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.admob_template)).getChildCount());
    }
}
