/*
 * Checks the chapter list in two places. On the catalog screen, rows show download and lock marks,
 * the list can be reversed, and a tap opens the reader at a chapter. In the reader's drawer, a tap
 * jumps to a chapter. row() builds a fresh row view from the adapter for any position, so the
 * checks do not depend on which rows the ListView has laid out.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.billing.BookFileCache;

/** The chapter list in ChapterCatelogActivity and in the reader's drawer. */
public class ChapterListTest extends ReaderTestBase {

    /**
     * Measures the list 720 wide, then asks the adapter for a new view of that position with no
     * convert view; the row it returns is not attached to the list.
     */
    private static View row(ListView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        return list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void catalogScreenSortsMarksAndOpensChapter() {
        // Caching chapter 1 before the screen opens makes row 0 carry the download mark while row
        // 1 does not.
        BookFileCache.getInstance().saveContent("1001", "100101", "cached");
        DRecommend.RecommendBooks b = new DRecommend.RecommendBooks();
        b._id = "1001";
        b.title = "Bride";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChapterCatelogActivity.class).putExtra("BookBean", b);
        ChapterCatelogActivity a = Robolectric.buildActivity(ChapterCatelogActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 8 && row(list, 0).findViewById(R.id.iv_download_mark).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_download_mark).getVisibility());
        // Row 3 is chapter 4, the first locked chapter of book 1001.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_chapter_lock).getVisibility());

        // The sort toggle reverses the list, so the 8 chapters run from Chapter 8 at row 0 down to
        // Chapter 1 at row 7.
        a.findViewById(R.id.iv_chapter_ascend).performClick();
        assertEquals("Chapter 8", ((TextView) row(list, 0).findViewById(R.id.tvTocItem)).getText().toString());
        // row 5 of the descending list is chapter 3 (free)
        list.performItemClick(row(list, 5), 5, 5);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), read.getComponent().getClassName());
        // The intent carries position 2 and chapter id 100103 for chapter 3, not the row index 5
        // that was tapped.
        assertEquals(2, read.getIntExtra("CHATPER_POS", -1));
        assertEquals(100103, read.getLongExtra("CHATPER_ID", 0));

        // visible() attaches the window as well as running setup, before the reader's page is
        // checked.
        ReadViewActivity reader = Robolectric.buildActivity(ReadViewActivity.class, read).setup().visible().get();
        ChapterReader r = reader(reader);
        waitFor(() -> r.getPageStatus() == ChapterReader.STATUS_FINISH);
        assertEquals("Chapter 3", r.getCurrentChapter().getTitle());
    }

    @Test
    public void drawerTapJumpsToChapter() {
        ReadViewActivity a = open("1001").get();
        a.findViewById(R.id.iv_read_category).performClick();
        ListView list = a.findViewById(R.id.read_iv_category);
        assertEquals(8, list.getAdapter().getCount());
        // Row 2 in the drawer's ascending order is chapter 3, so the reader moves to position 2.
        list.performItemClick(row(list, 2), 2, 2);
        ChapterReader r = reader(a);
        waitFor(() -> r.getChapterPos() == 2 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        assertEquals("Chapter 3", r.getCurrentChapter().getTitle());
    }
}
