package com.evnetia.beenovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetia.beenovel.store.ShadowAdvertisingIdClient;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (mvn -B test -Dtest=AppLauncher): starts the backend stand-in, launches
 * SplashActivity as the launcher does and plays the host on a first run: it starts each activity the
 * app asks for and clicks what a person would (agree, confirm the language, each bottom tab), and gives
 * the device an advertising id as the tests do, so the app's events reach the server. Each screen's
 * visible texts are printed and its picture saved as a PNG under launcher.out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAdvertisingIdClient.class)
public class AppLauncher extends AppTestBase {
    private final File out = new File(System.getProperty("launcher.out", "target/screens"));
    private int shots;

    @Test
    public void launch() throws Exception {
        out.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = start(launcher);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("splash", current.get().getWindow().getDecorView());
        show("agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btnAgree).performClick();

        current = next(current);
        show("language", current.get().getWindow().getDecorView());
        current.get().findViewById(R.id.tv_confirm).performClick();

        current = next(current);
        Activity splash = current.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        current = next(current);
        MainActivity main = (MainActivity) current.get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_home, R.id.navigation_labrary, R.id.navigation_ranking, R.id.navigation_mine};
        String[] names = {"main-home", "main-shelf", "main-ranking", "main-profile"};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            settle();
            show(names[i], main.getWindow().getDecorView());
        }
    }

    /** Starts the activity an intent names, as the host does. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /** Starts the next activity the current one asked for, and ends the current one if it finished. */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> current)
            throws ClassNotFoundException {
        Intent intent = shadowOf(current.get()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError(current.get().getClass().getSimpleName() + " started nothing");
        if (current.get().isFinishing()) current.pause().stop().destroy();
        return start(intent);
    }

    /** Lets the main looper run while the server answers and images settle. */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private void show(String name, View root) throws IOException {
        String file = String.format("%02d-%s.png", ++shots, name);
        System.out.println("=== " + name + " (" + file + ")");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A first frame starts the images' cross-fades; the saved frame is drawn after they end.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(new File(out, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().replace('\n', ' ').trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
