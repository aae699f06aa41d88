/*
 * Opens the book list screens and checks what they show against the server's data: the category
 * grid and one category's books, the free-for-a-time list with its countdown, picks without one,
 * completed books, a topic with its cover row, and an empty category. Each screen is built from an
 * intent, either one Screens.fromNavGrid gets from a grid entry or one made here with the extras
 * the screen reads. The tests wait for a row's text or a count before asserting, since the lists
 * fill in after the server answers.
 */
package com.evnetia.beenovel.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.CompleteBookActivity;
import com.evnetia.beenovel.ui.activity.SubCategoryActivity;
import com.evnetia.beenovel.ui.activity.TopCategoryListActivity;
import com.evnetia.beenovel.ui.activity.TopFreeLimitedActivity;
import com.evnetia.beenovel.ui.activity.TopicListActivity;
import com.evnetia.beenovel.view.countdownview.CountdownView;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Categories, free-for-a-time and picks, completed books, a topic. */
public class BookListsTest extends AppTestBase {

    @Test
    public void categoriesOpenACategorysBooks() {
        Intent cate = Screens.fromNavGrid("Categories", AppTestBase::waitFor);
        TopCategoryListActivity top = Robolectric.buildActivity(TopCategoryListActivity.class, cate).setup().get();
        EasyRecyclerView grid = top.findViewById(R.id.recyclerview);
        // Waiting for row 3's name means all four categories are bound before the count.
        waitFor(() -> Screens.rowText(grid, 3, R.id.tvName) != null);
        assertEquals(4, Screens.adapter(grid).getCount());
        assertEquals("Fantasy", Screens.rowText(grid, 1, R.id.tvName));

        Screens.tapRow(grid, 1);
        // Tapping a category records the SubCategoryActivity intent, which is the next one
        // started.
        Intent sub = shadowOf(top).getNextStartedActivity();
        SubCategoryActivity books = Robolectric.buildActivity(SubCategoryActivity.class, sub).setup().get();
        // The toolbar title comes from the tapped category, Fantasy.
        assertEquals("Fantasy", ((TextView) books.findViewById(R.id.tv_toolbar_title)).getText().toString());
        EasyRecyclerView list = books.findViewById(R.id.recyclerview);
        waitFor(() -> Screens.rowText(list, 0, R.id.tvSubCateTitle) != null);
        assertEquals(5, Screens.adapter(list).getCount());
        assertEquals("Ashes of the Dragon Crown", Screens.rowText(list, 0, R.id.tvSubCateTitle));
        // Row 4, the fifth and last book, opens with bookId 1018.
        Screens.tapRow(list, 4);
        assertEquals("1018", shadowOf(books).getNextStartedActivity().getStringExtra("bookId"));
    }

    @Test
    public void freeBooksCountDownToTheOffersEnd() {
        Intent free = Screens.fromNavGrid("Free", AppTestBase::waitFor);
        TopFreeLimitedActivity a = Robolectric.buildActivity(TopFreeLimitedActivity.class, free).setup().get();
        EasyRecyclerView list = a.findViewById(R.id.recyclerview);
        CountdownView countdown = a.findViewById(R.id.count_down_view);
        waitFor(() -> Screens.rowText(list, 2, R.id.tvSubCateTitle) != null);
        assertEquals(3, Screens.adapter(list).getCount());
        assertEquals("Moonlight Over Harbor Street", Screens.rowText(list, 0, R.id.tvSubCateTitle));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        String shown = countdown.getText().toString();
        // Hours:minutes:seconds with hours 00 to 23, e.g. 05:09:59; the text is also the failure
        // message.
        assertTrue(shown, shown.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
        // Waits for the text to change, showing that the countdown is ticking.
        waitFor(() -> !shown.contentEquals(countdown.getText()));
    }

    @Test
    public void picksWithoutAnEndHideTheCountdown() {
        // Opened with type jingxuan; the picks have no end, so both the countdown and the free
        // label are hidden.
        Intent picks = new Intent().putExtra("title", "Picks").putExtra("type", "jingxuan");
        TopFreeLimitedActivity a = Robolectric.buildActivity(TopFreeLimitedActivity.class, picks).setup().get();
        EasyRecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> Screens.adapter(list).getCount() > 0);
        assertEquals(6, Screens.adapter(list).getCount());
        assertEquals(View.GONE, a.findViewById(R.id.count_down_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_free).getVisibility());
    }

    @Test
    public void completedBooksEndWithTheirShortPage() {
        Intent done = Screens.fromNavGrid("Completed", AppTestBase::waitFor);
        // The Completed grid entry leads to CompleteBookActivity.
        assertEquals(CompleteBookActivity.class.getName(), done.getComponent().getClassName());
        CompleteBookActivity a = Robolectric.buildActivity(CompleteBookActivity.class, done).setup().get();
        assertEquals("Completed", ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString());
        EasyRecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> Screens.adapter(list).getCount() > 0);
        assertEquals(9, Screens.adapter(list).getCount());
        // fewer than 15: the list ends there, with no loading row asking for a next page
        Screens.scrollToEnd(list);
        // endRow is the list's last row after the scroll; it must not be a loading row.
        waitFor(() -> Screens.endRow(list) != null);
        assertFalse(Screens.isLoadingRow(Screens.endRow(list)));
        // Row 8 is the ninth and last book.
        assertEquals("The Heir Returns", Screens.rowText(list, 8, R.id.tvSubCateTitle));
    }

    @Test
    public void topicShowsItsCoverRowThenItsBooks() {
        // category_id is a String here, while the empty-category test puts a Long.
        Intent topic = new Intent().putExtra("name", "Sweet romance").putExtra("category_id", "1");
        TopicListActivity a = Robolectric.buildActivity(TopicListActivity.class, topic).setup().get();
        EasyRecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> Screens.rowText(list, 1, R.id.tvSubCateTitle) != null);
        assertEquals(6, Screens.adapter(list).getCount());
        // Item 0 is the topic's head, a DSubCategoryBean whose cover ends in the topic's image
        // path; the books start at item 1.
        DSubCategoryBean head = (DSubCategoryBean) Screens.adapter(list).getItem(0);
        assertTrue(head.getCover(), head.getCover().endsWith("/img/topic_1.png"));
        // The head row holds the section image view, so it is laid out as a cover row.
        assertTrue(list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_section_image) != null);
        assertEquals("The Billionaire's Contract Bride", Screens.rowText(list, 1, R.id.tvSubCateTitle));
        // A pull refresh replaces the rows with the topic as the server sends it again.
        int[] changes = {0};
        // Counts onChanged calls, so the wait below ends once the refreshed rows are applied.
        Screens.adapter(list).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Called directly, as the pull gesture would.
        a.onRefresh();
        waitFor(() -> changes[0] > 0);
        // Still six: the refresh replaces the rows instead of appending to them.
        assertEquals(6, Screens.adapter(list).getCount());
        // Row 2, the second book after the head, opens BookDetailActivity with bookId 1005.
        Screens.tapRow(list, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("bookId"));
    }

    @Test
    public void categoryWithoutBooksShowsEmpty() {
        // A category id of 99 with no books on the server, put as a Long along with gender 1.
        Intent none = new Intent().putExtra("name", "Nothing").putExtra("gender", 1).putExtra("category_id", 99L);
        SubCategoryActivity a = Robolectric.buildActivity(SubCategoryActivity.class, none).setup().get();
        EasyRecyclerView list = a.findViewById(R.id.recyclerview);
        // The message appears once the empty answer has arrived.
        waitFor(() -> Screens.shownMessage(list) != null);
        assertEquals(a.getString(R.string.no_data), Screens.shownMessage(list));
        // No rows: only the no_data message is shown.
        assertEquals(0, Screens.adapter(list).getCount());
    }
}
