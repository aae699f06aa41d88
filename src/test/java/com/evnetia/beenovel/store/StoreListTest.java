/*
 * Opens store screens and checks what they show and where taps lead: a list launch through
 * MainActivity, StoreItemActivity section pages with paging, BookListActivity, an unknown code,
 * the hot books kept in BookshelfStore, and the continue-reading tip. Screens are found by the
 * text they show. The intent one screen starts is read from Robolectric's started-activity queue
 * and used to launch the next screen, so its extras carry over. The @Before step marks the remote
 * config as fetched, so home loads without a first fetch.
 */
package com.evnetia.beenovel.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.wishowex.beenovel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.adapter2.HomeSectionAdapter;
import app.billing.BookFileCache;
import app.billing.BookshelfStore;
import app.config.AdConfig;
import app.util2.Preferences;

/** Section pages and "more" lists, the continue-reading tip, the hot books. */
public class StoreListTest extends StoreTestBase {

    /**
     * Runs before each test.
     */
    @Before
    public void configured() {
        // The remote config was fetched once before: the home loads at once.
        Preferences.getInstance().putBoolean(AdConfig.firstFetchFireKey, false);
    }

    /**
     * Takes the next intent from the queue and checks its target class. The message names the case
     * where nothing was started.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void listLaunchShowsBooksThatOpenDetail() {
        // The extras ask MainActivity to open list m_new titled "New".
        Intent launch = new Intent().putExtra("type", "list").putExtra("title", "New").putExtra("code", "m_new");
        MainActivity main = launch(MainActivity.class, launch).get();
        Intent list = shadowOf(main).getNextStartedActivity();
        while (list.getComponent() == null) list = shadowOf(main).getNextStartedActivity(); // the notification permission
        assertEquals(BookListActivity.class.getName(), list.getComponent().getClassName());
        // Launches the list with the exact intent MainActivity started, so its title and code
        // extras reach it.
        BookListActivity a = launch(BookListActivity.class, list).get();
        View root = a.getWindow().getDecorView();
        waitLong(() -> findText(root, "Starfall Academy") != null);
        assertNotNull(findText(root, "New arrivals"));
        tap(findText(root, "Starfall Academy"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped book's id as the bookId extra.
        assertEquals("1018", detail.getStringExtra("bookId"));
    }

    @Test
    public void sectionPageShowsItsModules() {
        Intent page = new Intent().putExtra("title", "Weekly picks").putExtra("code", "page_new");
        StoreItemActivity a = launch(StoreItemActivity.class, page).get();
        View root = a.getWindow().getDecorView();
        waitLong(() -> findText(root, "Starfall Academy") != null);
        assertNotNull(findText(root, "New arrivals"));
        tap(findText(root, "Starfall Academy"));
        assertStarted(a, BookDetailActivity.class);
    }

    @Test
    public void sectionPageScrolledToItsEndShowsPageTwo() {
        Intent page = new Intent().putExtra("title", "Weekly picks").putExtra("code", "page_new");
        StoreItemActivity a = launch(StoreItemActivity.class, page).get();
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitLong(() -> findText(root, "Starfall Academy") != null);
        // Scrolls to the current last item on every poll. Loading page two adds items, so each
        // scroll reaches the new end until page two's section "Earlier arrivals" shows.
        waitLong(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(root, "Earlier arrivals") != null;
        });
        assertNotNull(findText(root, "The Clockmaker's Code"));
        // Page 2 is the last: the nine sections of both pages are each shown once.
        waitFor(() -> true);
        // Nine sections in all means no section of either page was added twice.
        assertEquals(9, ((HomeSectionAdapter) list.getAdapter()).getCount());
    }

    @Test
    public void unknownCodesShowTheErrorView() {
        Intent bad = new Intent().putExtra("title", "Gone").putExtra("code", "no_such_code");
        // The same unknown code goes to both screens: the section page shows ll_error_view, and
        // the list shows the network_more_error text.
        StoreItemActivity page = launch(StoreItemActivity.class, bad).get();
        BookListActivity list = launch(BookListActivity.class, bad).get();
        waitLong(() -> page.findViewById(R.id.ll_error_view) != null && page.findViewById(R.id.ll_error_view).isShown());
        waitLong(() -> findText(list.getWindow().getDecorView(), list.getString(R.string.network_more_error)) != null);
    }

    @Test
    public void hotBooksKeptOnStart() {
        launch(MainActivity.class, new Intent());
        waitLong(() -> BookshelfStore.getInstance().getHotBooks() != null);
        // The start stores ten hot books, with 1001 first.
        assertEquals(10, BookshelfStore.getInstance().getHotBooks().size());
        assertEquals(1001, BookshelfStore.getInstance().getHotBooks().get(0).getBookId());
    }

    @Test
    public void continueReadingTipOncePerDayOpensReader() {
        // What the reader keeps of the last book read (ChapterReader.saveReadProgress).
        DBookHistoryBean last = new DBookHistoryBean();
        last.setBookId("1002");
        last.setBookName("Ashes of the Dragon Crown");
        // The history entry and recentReadBookId name the same book, 1002.
        BookFileCache.getInstance().writeHistory(last);
        Preferences.getInstance().putString("recentReadBookId", "1002");

        ActivityController<MainActivity> c = launch(MainActivity.class, new Intent());
        MainActivity main = c.get();
        View tip = main.findViewById(R.id.rl_last_book_tip);
        waitLong(() -> tip.getVisibility() == View.VISIBLE);
        assertNotNull(findText(tip, "Ashes of the Dragon Crown"));
        tap(tip);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), read.getComponent().getClassName());

        // The tip hides after it is used; a pause and resume must not bring it back the same day.
        waitLong(() -> tip.getVisibility() == View.GONE);
        c.pause().resume();
        waitFor(() -> true);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
