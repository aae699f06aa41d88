package com.evnetia.beenovel.reader;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.ChapterReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Opens the reader as the app does and reads its state. */
public abstract class ReaderTestBase extends AppTestBase {

    /** The intent ReadViewActivity.start builds from a book (detail page, shelf, home tip). */
    static Intent bookIntent(String id) {
        DRecommend.RecommendBooks b = new DRecommend.RecommendBooks();
        b._id = id;
        b.title = "Book " + id;
        return new Intent(RuntimeEnvironment.getApplication(), ReadViewActivity.class)
                .putExtra("BookBean", b).putExtra("CHATPER_POS", -1);
    }

    /** The intent ReadViewActivity.startAtChapter builds (catalog, shelf row). */
    static Intent chapterIntent(String id, int pos) {
        return bookIntent(id).putExtra("CHATPER_POS", pos).putExtra("CHATPER_ID", Long.parseLong(id) * 100 + pos + 1);
    }

    static ChapterReader reader(ReadViewActivity a) {
        try {
            Field f = ReadViewActivity.class.getDeclaredField("chapterReader");
            f.setAccessible(true);
            return (ChapterReader) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the reader and waits until the current chapter is laid out. */
    static ActivityController<ReadViewActivity> open(String id) {
        return open(bookIntent(id));
    }

    static ActivityController<ReadViewActivity> open(Intent intent) {
        ActivityController<ReadViewActivity> c = Robolectric.buildActivity(ReadViewActivity.class, intent)
                .setup().visible();
        waitFor(() -> reader(c.get()).getPageStatus() == ChapterReader.STATUS_FINISH);
        return c;
    }

    /** A tap on the page at the given fraction of its width, in the middle height. */
    static void tap(View page, float xFraction) {
        float x = page.getWidth() * xFraction, y = page.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

}
