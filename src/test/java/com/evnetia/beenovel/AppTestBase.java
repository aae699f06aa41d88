package com.evnetia.beenovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.config.ApiCode;
import app.config.DebouncedClickListener;
import server.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in this JVM on a free port;
 * the app's network module reads the server's address from the api.base.url property. All tests
 * share one JVM, so each starts as a new process would: what the app keeps in statics is reset
 * before each test and the screens a test left open are closed after it.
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

    /** The screens this test created and has not destroyed, with those started and resumed. */
    private final Set<Activity> created = new LinkedHashSet<>();
    private final Set<Activity> started = new LinkedHashSet<>();
    private final Set<Activity> resumed = new LinkedHashSet<>();

    @Before
    public void resetState() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    setStatic(c, f.getName(), null);
                }
            }
        }
        FirebaseAuth.getInstance().signOut();
        BillingClient.resetTestStore();
        System.setProperty("api.base.url", server.getBaseUrl());
        // The event bus keeps its channels, and through them the observers of earlier tests' screens.
        ((Map<?, ?>) ReflectionHelpers.getField(LiveEventBusCore.get(), "bus")).clear();
        // MainActivity reads the clipboard once per process (a static flag); each test stands for a new process.
        setStatic(MainActivity.class, "clipboardChecked", false);
        resetClickGuards();
        trackScreens();
    }

    /** Closes the screens the test left open (they would answer the next test's events), then the app's files. */
    @After
    public void closeScreens() throws Exception {
        List<Activity> open = new ArrayList<>(created);
        Collections.reverse(open);
        for (Activity a : open) {
            shadowOf(Looper.getMainLooper()).runPaused(() -> {
                if (resumed.contains(a)) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
                if (started.contains(a)) {
                    ReflectionHelpers.callInstanceMethod(a, "performStop",
                            ReflectionHelpers.ClassParameter.from(boolean.class, true),
                            ReflectionHelpers.ClassParameter.from(String.class, "test end"));
                }
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            });
        }
        // ApiCode's folders are static finals that keep the first test's application folders, where
        // the next test would find this test's books and cache.
        deleteContents(new File(ApiCode.BookDir));
        deleteContents(new File(ApiCode.CACHE_DIR));
    }

    /**
     * The app's one-second tap guards start over: ButterKnife's @OnClick debounce (re-enabled by a
     * looper post a finished test may never run) and LoginActivity.launch's guard. The view's own
     * DebouncedClickListener, if given, too.
     */
    protected static void resetClickGuards(View... views) throws Exception {
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        setStatic(LoginActivity.class, "lastLaunchTime", 0L);
        for (View v : views) {
            View.OnClickListener l = shadowOf(v).getOnClickListener();
            if (l instanceof DebouncedClickListener) ReflectionHelpers.setField(DebouncedClickListener.class, l, "lastClickTime", 0L);
        }
    }

    /** Keeps track of the screens the application creates, starts, resumes and destroys. */
    private void trackScreens() {
        Class<?> type = Application.ActivityLifecycleCallbacks.class;
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    Activity a = args != null && args.length > 0 && args[0] instanceof Activity ? (Activity) args[0] : null;
                    switch (method.getName()) {
                        case "onActivityCreated": created.add(a); break;
                        case "onActivityStarted": started.add(a); break;
                        case "onActivityResumed": resumed.add(a); break;
                        case "onActivityPaused": resumed.remove(a); break;
                        case "onActivityStopped": started.remove(a); break;
                        case "onActivityDestroyed": created.remove(a); break;
                        default: break;
                    }
                    return null;
                }));
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }

    /** Signs the given user in through the sign-in stand-in, as a sign-in flow would. */
    protected static void signIn(String uid) {
        FirebaseAuth.signInForTest(uid, uid + "@example.com", "Reader " + uid, "password");
    }

    /**
     * Calls the backend stand-in's endpoint method as user uid (null = guest), as the app does (POST,
     * form fields given as name, value pairs, the user's bearer token); returns its JSON answer.
     */
    protected static JsonObject call(String uid, String method, Object... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + method).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (uid != null) c.setRequestProperty("Authorization", "Bearer idtoken-" + uid);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** call, asserting the stand-in answered success (code 0). */
    protected static JsonObject callOk(String uid, String method, Object... fields) {
        JsonObject answer = call(uid, method, fields);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }

    /** A field of the stand-in's Store that no endpoint reads out (its data "d", "events", "users", "reports"...). */
    protected static Object serverState(String name) {
        Object store = ReflectionHelpers.getField(server, "store");
        return ReflectionHelpers.getField(store, name);
    }

    /** The first view of the given type under root (root included, depth first) that passes the test, or null. */
    protected static <T extends View> T findView(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findView(g.getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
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
