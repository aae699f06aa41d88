/*
 * Opens book 1001 through ReaderTestBase.open, which waits until the first chapter is laid out,
 * then checks the catalog, the first-read guide and the local chapter cache. Taps at 90% and 10%
 * of the page width move forward twice and back once, and each step is awaited because paging
 * finishes asynchronously. Destroying the activity must store the book id and the chapter reached,
 * and opening the book again must resume at that chapter.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.billing.BookFileCache;
import app.util2.Preferences;

/** Reading a book: catalog and text from the server, pages, progress, cache. */
public class ReaderTest extends ReaderTestBase {

    @Test
    public void readsTurnsPagesAndResumes() {
        ActivityController<ReadViewActivity> c = open("1001");
        ReadViewActivity a = c.get();
        ChapterReader r = reader(a);
        assertEquals("Chapter 1", r.getCurrentChapter().getTitle());
        // The server's catalog for 1001 has 8 chapters: the list must show 8 rows, and the count
        // label must mention 8.
        assertEquals(8, ((ListView) a.findViewById(R.id.read_iv_category)).getAdapter().getCount());
        assertTrue(((TextView) a.findViewById(R.id.tv_chapter_count)).getText().toString().contains("8"));
        // Chapter ids follow book id times 100 plus position plus 1, so the first chapter is
        // 100101. Opening the book is expected to have cached it.
        assertTrue(BookFileCache.exists2("1001", "100101"));
        // the first-read guide: its two hints on lines of their own
        assertEquals("To turn the page, tap the left or right side.\nTo open the menu, tap the middle",
                ((TextView) a.findViewById(R.id.tv_center_desc)).getText().toString());

        View page = a.findViewById(R.id.read_pv_page);
        tap(page, 0.9f);
        // The wait requires both the new position and STATUS_FINISH, so the next tap lands on a
        // laid-out page instead of one still loading.
        waitFor(() -> r.getChapterPos() == 1 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        tap(page, 0.9f);
        waitFor(() -> r.getChapterPos() == 2 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        tap(page, 0.1f);
        waitFor(() -> r.getChapterPos() == 1);
        c.pause().stop().destroy();
        assertEquals("1001", Preferences.getInstance().getString("recentReadBookId", null));
        // Position 1 gives 1001 × 100 + 1 + 1 = 100102, so the saved history points at the chapter
        // the reader went back to.
        assertEquals(100102, BookFileCache.getInstance().readHistory("1001").getChapterId());

        ReadViewActivity again = open("1001").get();
        // Only the position is checked: a fresh reader for the same book must start at index 1,
        // not 0.
        assertEquals(1, reader(again).getChapterPos());
    }
}
