/*
 * Tests MainActivity's shelf tab against the user's server shelf. shelfTab builds the activity,
 * waits until the profile tab's view exists, then selects the shelf tab. shelfCount reads the
 * shelf list's item count, and book builds a local book entry. The tests post LiveEventBus events
 * by name to make the shelf reload after sign-in, after a local add, or after a language change.
 * They check three reload paths, a one-time upload of books kept locally while signed out, and
 * removing selected books in EditShelfActivity.
 */
package com.evnetia.beenovel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.EditShelfActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.billing.BookshelfStore;

/** The shelf tab after events, the upload of local books after sign-in, shelf editing. */
public class ShelfTest extends ScreensTestBase {

    ActivityController<MainActivity> shelfTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // All four tabs are in place (the profile tab clears a guest's stored shelf when it starts).
        waitFor(() -> c.get().findViewById(R.id.tv_read_history) != null);
        // The shelf tab is selected only after all tabs exist, so a later clearing by the profile
        // tab cannot empty a shelf the test has already filled.
        c.get().findViewById(R.id.navigation_labrary).performClick();
        return c;
    }

    static int shelfCount(MainActivity main) {
        // The shelf list's adapter must already be set, since the count is read without a null
        // check.
        return ((RecyclerView) main.findViewById(R.id.rv_shelf)).getAdapter().getItemCount();
    }

    static DRecommend.RecommendBooks book(String id) {
        DRecommend.RecommendBooks b = new DRecommend.RecommendBooks();
        b._id = id;
        b.title = "Book " + id;
        b.updated = String.valueOf(System.currentTimeMillis());
        return b;
    }

    @Test
    public void shelfFollowsSignInAddsAndLanguage() throws Exception {
        // Book 1001 is on s26's server shelf before sign-in, yet the signed-out tab must still
        // show its empty panel.
        call("s26", "addToShelf", "bookId", "1001");
        ActivityController<MainActivity> c = shelfTab();
        MainActivity main = c.get();
        waitFor(() -> main.findViewById(R.id.ll_shelf_empty).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_start_read).performClick();
        // The empty panel's start-reading button must switch the main pager to page 1. The shelf
        // tab is then selected again for the steps below.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        main.findViewById(R.id.navigation_labrary).performClick();

        signIn("s26");
        // Signing in alone does not reload the shelf; posting this event is what must bring in the
        // server's one book.
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
        waitFor(() -> shelfCount(main) == 1);

        // Added from a book's detail page.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("bookId", "1002")).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvBookListTitle)).length() > 0);
        detail.findViewById(R.id.iv_add_shelf).performClick();
        // A book added from the detail page must reach the open shelf without any event being
        // posted.
        waitFor(() -> shelfCount(main) == 2);

        // Added on another device; a language change lets the next resume reload the shelf.
        call("s26", "addToShelf", "bookId", "1003");
        LiveEventBus.get("EVENT_D_LANGUAGE_CHANGE").post(null);
        // The pause and resume after the language event must reload the shelf, which picks up the
        // 1003 added on the server.
        c.pause().resume();
        waitFor(() -> shelfCount(main) == 3);

        RecyclerView shelf = main.findViewById(R.id.rv_shelf);
        // Position 0 is 1003, the most recent addition, so clicking it must open the reader for
        // that book.
        shelf.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1003", ((DRecommend.RecommendBooks) reader.getSerializableExtra("BookBean"))._id);
    }

    @Test
    public void localBooksGoToTheAccountOnceAfterSignIn() throws Exception {
        call("s27", "addToShelf", "bookId", "1001");
        MainActivity main = shelfTab().get();
        // Kept locally while signed out in this session (as an app-link book is).
        BookshelfStore.getInstance().addBook(book("1002"));

        signIn("s27");
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
        LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
        // Two books means the server's 1001 plus the local 1002, and the server must then hold
        // 1002 as well, which shows the upload happened.
        waitFor(() -> shelfCount(main) == 2);
        waitFor(() -> shelf("s27").contains("1002"));

        // A second local add after sign-in, followed by the same event, must drop 1004 from the
        // local store without uploading it, because the upload runs only once.
        BookshelfStore.getInstance().addBook(book("1004"));
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
        waitFor(() -> !BookshelfStore.getInstance().containsBook("1004"));
        assertFalse(shelf("s27").contains("1004"));
    }

    @Test
    public void editShelfRemovesSelectedBooks() throws Exception {
        call("s28", "addToShelf", "bookId", "1001");
        call("s28", "addToShelf", "bookId", "1002");
        signIn("s28");
        MainActivity main = shelfTab().get();
        waitFor(() -> shelfCount(main) == 2);
        main.findViewById(R.id.tv_edit_book).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditShelfActivity.class.getName(), intent.getComponent().getClassName());
        EditShelfActivity edit = Robolectric.buildActivity(EditShelfActivity.class, intent).setup().get();
        RecyclerView list = ((EasyRecyclerView) edit.findViewById(R.id.recyclerview)).getRecyclerView();
        // Waits until both rows are bound before the select-all click, so the selection covers
        // both books.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        edit.findViewById(R.id.tv_select_all).performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // After select-all, clicking row 0 deselects it, so only the other book is deleted. The
        // result shows that row 0 holds 1002 and 1001 is the one removed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.findViewById(R.id.tv_delete).performClick();
        // Deleting must close the edit screen at once and update the local store. The main shelf
        // then drops to one row.
        assertTrue(edit.isFinishing());
        assertTrue(BookshelfStore.getInstance().containsBook("1002"));
        assertFalse(BookshelfStore.getInstance().containsBook("1001"));
        waitFor(() -> shelfCount(main) == 1);
    }
}
