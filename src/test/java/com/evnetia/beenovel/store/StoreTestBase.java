package com.evnetia.beenovel.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetia.beenovel.AppTestBase;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the store tests: views by their text, longer waits, the stand-in's state. */
public abstract class StoreTestBase extends AppTestBase {

    @Before
    public void facebookAppId() {
        // Stands for the manifest's com.facebook.sdk.ApplicationId, which MainActivity's deferred
        // app-link fetch needs (without it initData stops there).
        FacebookSdk.setApplicationId("1");
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen with its intent; it is closed after the test. */
    <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c;
    }

    /** Screens left open would keep observing the app-wide events of the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    /** waitFor, with a longer limit: a loaded home tab makes each looper step slow. */
    static void waitLong(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view, or its nearest ancestor that takes taps. */
    static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A field of the stand-in's Store (its data "d", its "events"); no endpoint reads them. */
    static Object store(String name) throws Exception {
        Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field g = store.getClass().getDeclaredField(name);
        g.setAccessible(true);
        return g.get(store);
    }
}
