package com.evnetia.beenovel.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetia.beenovel.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the store tests: views by their text, longer waits. */
public abstract class StoreTestBase extends AppTestBase {

    /** Starts the screen with its intent (AppTestBase closes it after the test). */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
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
        return findView(root, TextView.class, t -> text.contentEquals(t.getText()) && t.isShown());
    }

    /** Taps the view, or its nearest ancestor that takes taps. */
    static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
