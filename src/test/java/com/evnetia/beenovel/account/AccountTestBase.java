package com.evnetia.beenovel.account;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.facebook.FacebookSdk;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Static click guards that outlive a test: ButterKnife's @OnClick debounce is re-enabled by a
 * main-looper post that a finished test never runs, and LoginActivity.launch's one-second guard
 * reads the clock that each test starts again. The Facebook app id stands in for the manifest's
 * (without it MainActivity.initData stops at the deferred app-link fetch).
 */
abstract class AccountTestBase extends AppTestBase {

    @Before
    public void resetClickGuards() throws Exception {
        FacebookSdk.setApplicationId("1");
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field lastLaunch = LoginActivity.class.getDeclaredField("lastLaunchTime");
        lastLaunch.setAccessible(true);
        lastLaunch.set(null, 0L);
    }
}
