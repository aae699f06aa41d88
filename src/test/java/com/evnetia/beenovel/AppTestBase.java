package com.evnetia.beenovel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in this JVM on a free port;
 * the app's network module reads the server's address from the api.base.url property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, new File("stubs/server/data"));
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Singletons of the app that keep the previous test's application, files and state. */
    private static final String[] SINGLETONS = {"app.util2.Preferences", "app.util2.PrefsStore",
            "app.util2.CacheStore", "app.util2.AdSettings", "app.billing.SearchHistory",
            "app.billing.SearchHistoryCache", "app.billing.UserSession", "app.billing.BookshelfCollection",
            "app.billing.BookSyncManager", "app.billing.BookshelfStore", "app.billing.BookFileCache",
            "billing.BillingManager", "com.evnetia.beenovel.ui.reader.ReadSettings",
            "com.evnetia.beenovel.network.module.GEventManger", "com.evnetia.beenovel.ads.RemoteConfigManager",
            "com.evnetia.beenovel.ads.AdConfigManager", "ads.manager.AdLoadManager"};

    @Before
    public void resetState() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        FirebaseAuth.getInstance().signOut();
        BillingClient.resetTestStore();
    }

    /** Signs the given user in through the sign-in stand-in, as a sign-in flow would. */
    protected static void signIn(String uid) {
        FirebaseAuth.signInForTest(uid, uid + "@example.com", "Reader " + uid, "password");
    }

    /** Runs the main looper (and its clock) until the condition holds, while background requests finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
