/*
 * Drives the reader's settings popup through its real widgets and checks each choice in two
 * places: the ReadSettings singleton that keeps it, and the live ChapterReader or PageView that
 * applies it. Private fields of the reader and the page view are read by reflection through field.
 * The brightness bar is moved with synthetic touch events through drag, so its change listener
 * fires as it would for a finger. The steps share one activity and one popup and run in order,
 * then a second book is opened to check that font size, night mode and background carry over.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.evnetia.beenovel.ui.reader.PageMode;
import com.evnetia.beenovel.ui.reader.PageStyle;
import com.evnetia.beenovel.ui.reader.PageView;
import com.evnetia.beenovel.ui.reader.ReadSettings;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.util2.ScreenUtils;

/** The reader's settings window: font, page mode, background, brightness, night mode. */
public class ReadSettingsTest extends ReaderTestBase {

    /**
     * Looks the name up only among the fields declared on c itself, not on its superclasses, so c
     * must be the declaring class; otherwise getDeclaredField throws NoSuchFieldException and the
     * test fails.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A drag of the bar's thumb to the given fraction of its width, as a finger does. */
    private static void drag(SeekBar bar, float fraction) {
        // Width and height come from the bar's current layout, so the bar must be laid out first;
        // with a width of 0 every drag would land at the left end.
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The MOVE and UP events land one pixel right of DOWN, 50 and 100 ms later, so the bar
        // sees a short drag that ends near the chosen fraction.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 1, y, 0));
    }

    @Test
    public void settingsAreKeptAndApplied() throws Exception {
        ReadViewActivity a = open("1001").get();
        ChapterReader r = reader(a);
        a.findViewById(R.id.iv_read_setting).performClick();
        // The settings window is a PopupWindow, not part of the activity's view tree, so it is
        // found through the application's Robolectric shadow.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        View v = w.getContentView();
        // The popup's content is measured at exactly 720 wide and up to 1280 high, then laid out
        // by hand, because the test host does not do it; without this the seek bar has no width
        // for drag, and the background list binds no view holders.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());

        ((SeekBar) v.findViewById(R.id.read_setting_sb_font)).setProgress(10);
        // A font bar progress of 10 is expected to give 22 sp. The kept size must match it
        // exactly, and the reader's paint must match it as a float to within half a pixel.
        assertEquals(ScreenUtils.spToPx(22), ReadSettings.getInstance().getReadTextSize());
        assertEquals(ScreenUtils.spToPx(22), ((TextPaint) field(r, ChapterReader.class, "textPaint")).getTextSize(), 0.5f);

        // Choosing the scroll radio button is expected to store PageMode.SLIDE and also set it on
        // the PageView itself.
        v.findViewById(R.id.read_setting_rb_scroll).performClick();
        assertEquals(PageMode.SLIDE, ReadSettings.getInstance().getReadMode());
        assertEquals(PageMode.SLIDE, field(a.findViewById(R.id.read_pv_page), PageView.class, "pageMode"));

        RecyclerView bgs = v.findViewById(R.id.read_setting_rv_bg);
        // The holder at adapter position 2 exists only because the list was laid out above. That
        // item maps to PageStyle.BG_2 both in the settings and in the reader.
        bgs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PageStyle.BG_2, ReadSettings.getInstance().getReadStyle());
        assertEquals(PageStyle.BG_2, field(r, ChapterReader.class, "pageStyle"));

        SeekBar light = v.findViewById(R.id.read_setting_sb_brightness);
        drag(light, 0.25f);
        // The level is read back from the bar instead of being worked out from 0.25, so the test
        // does not depend on how the bar turns touch positions into progress.
        int level = light.getProgress();
        assertEquals(level, ReadSettings.getInstance().getReadBrightness(a));
        // The window brightness is expected to be the level over 255, with the level floored at 1.
        // For example, a level of 64 gives about 0.251, and a level of 0 gives 1/255 rather than
        // 0.
        assertEquals(Math.max(1, level) / 255f, a.getWindow().getAttributes().screenBrightness, 0.01f);

        // The night mode switch sits in the activity's own layout, not in the popup.
        a.findViewById(R.id.iv_read_night_mode).performClick();
        assertTrue(ReadSettings.getInstance().isNightMode());
        assertTrue((Boolean) field(r, ChapterReader.class, "nightMode"));

        // a book opened later starts with the kept settings
        ChapterReader next = reader(open("1002").get());
        // A new reader built for book 1002 must start with the 22 sp size kept from the previous
        // book.
        assertEquals(ScreenUtils.spToPx(22), ((TextPaint) field(next, ChapterReader.class, "textPaint")).getTextSize(), 0.5f);
        assertTrue((Boolean) field(next, ChapterReader.class, "nightMode"));
        assertEquals(PageStyle.BG_2, field(next, ChapterReader.class, "pageStyle"));
    }
}
