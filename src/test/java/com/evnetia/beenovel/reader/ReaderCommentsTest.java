/*
 * Signs in as c1, opens book 1001 in the reader, and works the comments popup. It waits until the
 * count shows 17 and rows are bound, likes the first row, reports its author, and then follows the
 * count to the full comment list. Likes and reports are checked against the test server through
 * serverComments, not only on screen, and waitFor polls because the app's requests finish
 * asynchronously. Every step reuses the same popup view and list, so the order matters.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The book's comments in the reader: like, report, the link to the full list. */
public class ReaderCommentsTest extends ReaderTestBase {

    /**
     * Requests page 1 with a page size of 1 and sort 1 as the given user. The returned list holds
     * only the first comment, which is the one the test compares with the first row.
     */
    private static JsonArray serverComments(String uid) throws Exception {
        return call(uid, "getComments", "bookId", "1001", "page", "1", "pageSize", "1", "sort", "1")
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void commentsLikeReportAndFullList() throws Exception {
        signIn("c1");
        ReadViewActivity a = open("1001").get();
        a.findViewById(R.id.iv_read_comment).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        View v = w.getContentView();
        TextView count = v.findViewById(R.id.cmt_count);
        RecyclerView list = ((EasyRecyclerView) v.findViewById(R.id.recyclerview)).getRecyclerView();
        // Both conditions are needed because the count and the rows arrive separately, and
        // findViewHolderForAdapterPosition can only return a row once the adapter has items.
        waitFor(() -> "17".contentEquals(count.getText()) && list.getAdapter().getItemCount() > 0);
        // The popup content is laid out at exactly 720 by 1200 so that position 0 has a bound
        // holder to click; Robolectric does not lay out popup content by itself.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1200);

        // like the first (newest) comment
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.tv_like_count).performClick();
        // Polls the server until the first comment reports iLike as true for c1, which shows the
        // like reached the server, not just the row.
        waitFor(() -> {
            try {
                return serverComments("c1").get(0).getAsJsonObject().get("iLike").getAsBoolean();
            } catch (Exception e) {
                // A failed server call is rethrown as an AssertionError, which ends the test with
                // the cause attached.
                throw new AssertionError(e);
            }
        });

        // report the first comment's author: block (3) for reason 1; the row leaves the list
        String author = serverComments("c1").get(0).getAsJsonObject().get("uid").getAsString();
        // The row count is taken before the report so the wait below can require exactly one fewer
        // row.
        int rows = list.getAdapter().getItemCount();
        first.findViewById(R.id.iv_comment_report).performClick();
        // Each click opens a new dialog, so the latest dialog is taken right after each click:
        // first the action choice, then the reason.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.rl_report_item3).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((RadioButton) reason.findViewById(R.id.feedback_option_item1)).setChecked(true);
        // After reason 1 is checked, clicking this view is what the test expects to send the
        // block; the adapter must then lose one row.
        reason.findViewById(R.id.rl_report_item_cancel).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1);
        // None of the returned comments may come from the blocked uid. With a page size of 1, this
        // checks the first comment only.
        for (JsonElement c : serverComments("c1")) {
            assertFalse(author.equals(c.getAsJsonObject().get("uid").getAsString()));
        }

        count.performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // checks the target class and the book id extra.
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(MCommentListActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("1001", full.getStringExtra(MCommentListActivity.KEY_BOOK_ID));
    }
}
