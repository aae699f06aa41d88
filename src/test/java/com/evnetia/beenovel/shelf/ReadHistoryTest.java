/*
 * Tests the reading history screen in two modes. Signed out, reading a book from its detail page
 * fills a local list, and that list's add-to-shelf button asks for sign-in. Signed in, read logs
 * uploaded to the server come back in pages of 15, newest first, and a row can be added to the
 * shelf or opened in the reader. openHistory reaches the screen through a MainActivity tab and
 * button. openedBook clicks a row and returns the book id carried by the reader intent.
 */
package com.evnetia.beenovel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.bookshelf.DReadHistory;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The signed-out local reading list and the account's reading history. */
public class ReadHistoryTest extends ScreensTestBase {

    private ReadHistoryActivity openHistory(MainActivity main, int tab, int button) {
        // The tab is selected before its button is clicked. The recorded intent is then built into
        // the activity, since Robolectric does not launch it.
        main.findViewById(tab).performClick();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadHistoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReadHistoryActivity.class, intent).setup().get();
    }

    private static RecyclerView list(ReadHistoryActivity a) {
        return ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerArrayAdapter<DReadHistory> rows(ReadHistoryActivity a) {
        return (RecyclerArrayAdapter<DReadHistory>) list(a).getAdapter();
    }

    private static String openedBook(ReadHistoryActivity a, int position) {
        // Rows can bind after the adapter already has data, so the test waits for the holder
        // before clicking it.
        waitFor(() -> list(a).findViewHolderForAdapterPosition(position) != null);
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets its book as a serialized RecommendBooks in the BookBean extra; only its
        // _id is returned.
        return ((DRecommend.RecommendBooks) reader.getSerializableExtra("BookBean"))._id;
    }

    @Test
    public void signedOutReadingFillsTheLocalHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("bookId", "1004")).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvBookListTitle)).length() > 0);
        detail.findViewById(R.id.tv_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        // Started intents without a component are skipped until the reader intent appears. The
        // loop expects one to follow, because a null from an empty queue would throw here.
        while (read.getComponent() == null) {
            read = shadowOf(detail).getNextStartedActivity();
        }
        // Building the reader from that intent is what records the book. The local history below
        // must then hold exactly this one book, with its server title.
        Robolectric.buildActivity(ReadViewActivity.class, read).setup();

        ReadHistoryActivity history = openHistory(main, R.id.navigation_mine, R.id.tv_read_history);
        assertEquals(1, rows(history).getCount());
        assertEquals("The Silent Witness", rows(history).getItem(0).getBookTitle());
        assertEquals("1004", openedBook(history, 0));
        list(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_shelf).performClick();
        // While signed out, adding a history row to the shelf must send the user to LoginActivity
        // instead of adding the book.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountHistoryPagesAddsToShelfAndOpensReader() throws Exception {
        StringBuilder logs = new StringBuilder();
        // Builds 16 log entries for books 1001 through 1016. Each uses the book's first chapter,
        // id × 100 + 1 (1001 gives 100101), and a createTs that rises with the id, so 1016 is the
        // newest.
        for (int id = 1001; id <= 1016; id++) {
            logs.append(logs.length() == 0 ? "" : ",").append("{\"chapterId\":").append(id * 100 + 1)
                    .append(",\"page\":0,\"createTs\":").append(1700000000 + id).append('}');
        }
        // The logs are uploaded as h30 before sign-in, so the history screen must load them from
        // the server.
        call("h30", "uploadReadLogs", "jsonString", "{\"logs\":[" + logs + "]}");
        signIn("h30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReadHistoryActivity history = openHistory(main, R.id.navigation_labrary, R.id.iv_history);
        // The first page holds 15 rows and onLoadMore adds the 16th. Because the rows are sorted
        // newest first, the oldest log, book 1001, is last at index 15.
        waitFor(() -> rows(history).getCount() == 15);
        history.onLoadMore();
        waitFor(() -> rows(history).getCount() == 16);
        assertEquals(1001, rows(history).getItem(15).getBookId());

        waitFor(() -> list(history).findViewHolderForAdapterPosition(0) != null);
        View add = list(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_shelf);
        // Row 0 is book 1016, the newest. Its add button must be visible, which means the book is
        // not on the shelf yet.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // After the click, the row's flag must turn on and the server shelf must contain 1016.
        waitFor(() -> rows(history).getItem(0).isHasAddShelf());
        assertTrue(shelf("h30").contains("1016"));
        // Row 1 is the next newest, 1015, so opening it must start the reader with that id.
        assertEquals("1015", openedBook(history, 1));
    }
}
