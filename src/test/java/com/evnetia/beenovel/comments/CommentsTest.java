/*
 * Exercises the full comment list, posting a comment and reporting, all against a fake server
 * reached through call() and serverState. Tests sign in, or stay guests, open a book page with
 * BookDetailTest.open, reach MCommentListActivity through openList, and then compare what the
 * adapter shows with what the server returns for the same user. The helpers reach through
 * EasyRecyclerView to its inner RecyclerView adapter and view holders. row() returns null until a
 * position is bound, so tests scroll and wait before clicking inside a row. Server reports build
 * up in one list, so tests record its size before acting and index new entries from there.
 */
package com.evnetia.beenovel.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;
import com.evnetia.beenovel.detail.BookDetailTest;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.activity.PostCommentActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The full comment list, posting a comment, reporting a comment or its author. */
public class CommentsTest extends AppTestBase {

    /** The comment list, opened from the book page's comment header. */
    private static MCommentListActivity openList(BookDetailActivity detail) {
        // Clicking the header queues the list intent, and getNextStartedActivity takes it off the
        // queue.
        detail.findViewById(R.id.rl_comment_header).performClick();
        Intent i = shadowOf(detail).getNextStartedActivity();
        // visible() attaches the window so the RecyclerView lays out rows, which row() needs to
        // return view holders.
        return Robolectric.buildActivity(MCommentListActivity.class, i).setup().visible().get();
    }

    private static RecyclerArrayAdapter<DBookComment> adapter(MCommentListActivity a) {
        // An unchecked cast on the adapter from getAdapter. If the list were backed by any other
        // adapter type, this would throw ClassCastException.
        return (RecyclerArrayAdapter<DBookComment>) ((EasyRecyclerView) a.findViewById(R.id.recyclerview))
                .getRecyclerView().getAdapter();
    }

    private static List<Long> shownIds(MCommentListActivity a) {
        List<Long> ids = new ArrayList<>();
        // Keeps adapter order, so comparing with serverIds checks both which comments are shown
        // and their order.
        for (int i = 0; i < adapter(a).getCount(); i++) ids.add(adapter(a).getItem(i).getCommentId());
        return ids;
    }

    /** The server's comment ids of book 1001 as uid sees them, sorted as the app asks (0 popular, 1 newest). */
    private static List<Long> serverIds(String uid, int sort, int page) throws Exception {
        List<Long> ids = new ArrayList<>();
        JsonArray list = call(uid, "getComments", "bookId", "1001", "page", page, "pageSize", sort, "sort", "1")
                .getAsJsonObject("data").getAsJsonArray("list");
        // Ids are collected in the order the server lists them.
        for (JsonElement c : list) ids.add(c.getAsJsonObject().get("commentId").getAsLong());
        return ids;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(MCommentListActivity a, int position) {
        // Returns null while that position is not bound to a view on screen.
        return ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> serverReports() {
        // An unchecked cast of the base class's server state. Each map describes one report, with
        // keys such as by, action and reason.
        return (List<Map<String, Object>>) serverState("reports");
    }

    @Test
    public void listFromBookSortsPagesAndLikes() throws Exception {
        signIn("k1");
        MCommentListActivity a = openList(BookDetailTest.open("1001"));
        // Book 1001 has 17 comments. The first page shows 15 of them, while the count label
        // already shows the full total.
        waitFor(() -> adapter(a).getCount() == 15);
        assertEquals("17", text(a, R.id.cmt_count));
        assertEquals(serverIds("k1", 0, 1), shownIds(a));

        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
        // Scrolling to the last row triggers the next page load. Afterwards the list holds 15 from
        // page 1 plus 2 from page 2, which is 17.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> adapter(a).getCount() == 17);
        List<Long> all = serverIds("k1", 0, 1);
        all.addAll(serverIds("k1", 0, 2));
        assertEquals(all, shownIds(a));

        ((RadioButton) a.findViewById(R.id.radio_sort_new)).setChecked(true);
        List<Long> newest = serverIds("k1", 1, 1);
        waitFor(() -> shownIds(a).equals(newest));
        // The list is scrolled back to the top so that row 0 has a bound holder after the reload.
        rv.scrollToPosition(0);
        waitFor(() -> row(a, 0) != null);

        // like the newest comment, then take the like back
        long first = newest.get(0);
        row(a, 0).itemView.findViewById(R.id.tv_like_count).performClick();
        waitFor(() -> likedOnServer("k1", first));
        // A second click on the same control takes the like back.
        row(a, 0).itemView.findViewById(R.id.tv_like_count).performClick();
        waitFor(() -> !likedOnServer("k1", first));
    }

    private static boolean likedOnServer(String uid, long commentId) {
        try {
            for (JsonElement c : call(uid, "getComments", "bookId", "1001", "page", "1", "pageSize", "1", "sort", "1")
                    .getAsJsonObject("data").getAsJsonArray("list")) {
                if (c.getAsJsonObject().get("commentId").getAsLong() == commentId) {
                    // iLike is read per caller, so it reflects uid's own like only.
                    return c.getAsJsonObject().get("iLike").getAsBoolean();
                }
            }
            // A comment missing from the returned page counts as not liked.
            return false;
        } catch (Exception e) {
            // call throws a checked exception. Wrapping it lets this helper run inside waitFor
            // lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void postedCommentReachesServerListAndBookPage() throws Exception {
        signIn("k2");
        BookDetailActivity detail = BookDetailTest.open("1002");
        // Book 1002 starts with 2 comments, so 3 are expected after posting.
        assertEquals("2", text(detail, R.id.cmt_count));
        MCommentListActivity list = openList(detail);
        waitFor(() -> adapter(list).getCount() == 2);
        list.findViewById(R.id.btnPostComment).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(PostCommentActivity.class.getName(), i.getComponent().getClassName());
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, i).setup().get();

        ((RatingBar) post.findViewById(R.id.ratingBar)).setRating(3.5f);
        ((TextView) post.findViewById(R.id.et_feedback)).setText("A fine read");
        post.findViewById(R.id.tv_submit).performClick();
        waitFor(post::isFinishing);
        // With sort "1", the newest comment is expected at index 0.
        JsonElement mine = call("k2", "getComments", "bookId", "1002", "page", "1", "pageSize", "1", "sort", "1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0);
        assertEquals("k2", mine.getAsJsonObject().get("uid").getAsString());
        assertEquals("A fine read", mine.getAsJsonObject().get("content").getAsString());
        // The server score is expected to be twice the star rating, so 3.5 stars gives 7.
        assertEquals(7, mine.getAsJsonObject().get("bookScore").getAsInt());
        // Both the open list and the book page are expected to refresh on their own after the
        // post, with no manual reload.
        waitFor(() -> adapter(list).getCount() == 3 && text(detail, R.id.cmt_count).equals("3"));
        assertEquals("3", text(list, R.id.cmt_count));
    }

    @Test
    public void noStarsOrBlankTextIsNotPosted() throws Exception {
        signIn("k3");
        // Opened directly with only the book id extra, skipping the book page.
        Intent i = new Intent().putExtra(PostCommentActivity.EXTRA_BOOK_ID, "1003");
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, i).setup().get();
        ((TextView) post.findViewById(R.id.et_feedback)).setText("Nice");
        post.findViewById(R.id.tv_submit).performClick();
        // The rating check comes before the text check: with zero stars and some text, the rating
        // toast is the one shown.
        assertEquals(post.getString(R.string.comment_rating_none), ShadowToast.getTextOfLatestToast());

        ((RatingBar) post.findViewById(R.id.ratingBar)).setRating(3);
        ((TextView) post.findViewById(R.id.et_feedback)).setText("   ");
        post.findViewById(R.id.tv_submit).performClick();
        assertEquals(post.getString(R.string.comment_v_empty), ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertFalse(post.isFinishing());
        // The total is still 2, book 1003's starting count, so neither attempt reached the server.
        assertEquals(2, call("k3", "getComments", "bookId", "1003", "page", "1", "pageSize", "1", "sort", "1")
                .getAsJsonObject("data").get("totalSize").getAsInt());
    }

    @Test
    public void guestIsSentToSignInToLikeReportOrPost() throws Exception {
        MCommentListActivity list = openList(BookDetailTest.open("1002"));
        waitFor(() -> adapter(list).getCount() > 0 && row(list, 0) != null);
        TextView likes = row(list, 0).itemView.findViewById(R.id.tv_like_count);
        // The text is kept so the test can show the guest's click did not change the like count.
        String before = likes.getText().toString();
        likes.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, likes.getText().toString());
        // Without this reset the next redirect within a second would not start LoginActivity, and
        // the next assertion would fail.
        resetClickGuards(); // LoginActivity.launch opens the sign-in page at most once a second
        row(list, 0).itemView.findViewById(R.id.iv_comment_report).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        resetClickGuards();
        list.findViewById(R.id.btnPostComment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // No dialog may be open, so the report dialog was not shown to a guest.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks choice (1 spam, 2 abusive, 3 block the author) then reason option, as the two dialogs ask. */
    private static void report(int choice, int reason) {
        Dialog choose = ShadowDialog.getLatestDialog();
        // A choice of 1 to 3 picks array index choice - 1. Any other value throws
        // ArrayIndexOutOfBoundsException.
        choose.findViewById(new int[]{R.id.rl_report_item1, R.id.rl_report_item2, R.id.rl_report_item3}[choice - 1]).performClick();
        // The reason dialog is fetched only after the first click, because it then becomes the
        // latest dialog.
        Dialog why = ShadowDialog.getLatestDialog();
        ((RadioButton) why.findViewById(new int[]{R.id.feedback_option_item1, R.id.feedback_option_item2,
                R.id.feedback_option_item3, R.id.feedback_option_item4}[reason - 1])).setChecked(true);
        // The helper ends by clicking rl_report_item_cancel, and the tests then expect a new
        // report on the server.
        why.findViewById(R.id.rl_report_item_cancel).performClick();
    }

    @Test
    public void reportFromBookPageKeepsRowBlockFromListHidesAuthor() throws Exception {
        signIn("k4");
        BookDetailActivity detail = BookDetailTest.open("1001");
        RecyclerView top = detail.findViewById(R.id.rv_comments);
        waitFor(() -> top.findViewHolderForAdapterPosition(0) != null);
        // The current size is recorded so the new report can be found at that index.
        int reports = serverReports().size();
        top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment_report).performClick();
        report(1, 2);
        waitFor(() -> detail.getString(R.string.report_send_finish).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = serverReports().get(reports);
        assertEquals("k4", sent.get("by"));
        // Action 1 and reason 2 are the choices passed to report(1, 2) just above.
        assertEquals(1, sent.get("action"));
        assertEquals(2, sent.get("reason"));
        // A spam report leaves the row in place, so the book page still has 3 comments.
        assertEquals(3, top.getAdapter().getItemCount());

        MCommentListActivity list = openList(detail);
        waitFor(() -> adapter(list).getCount() == 15);
        waitFor(() -> row(list, 0) != null);
        // The author is read before reporting, so the check can look for any remaining comment by
        // them, not just this row.
        String author = adapter(list).getItem(0).getUid();
        row(list, 0).itemView.findViewById(R.id.iv_comment_report).performClick();
        // Choice 3 blocks the author.
        report(3, 4);
        waitFor(() -> {
            for (int n = 0; n < adapter(list).getCount(); n++) {
                if (adapter(list).getItem(n).getUid().equals(author)) return false;
            }
            return true;
        });
        // The count label follows the rows still shown once the blocked author's comments are
        // removed.
        assertEquals(String.valueOf(adapter(list).getCount()), text(list, R.id.cmt_count));
        for (JsonElement c : call("k4", "getComments", "bookId", "1001", "page", "1", "pageSize", "1", "sort", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            // The server also leaves the blocked author's comments out of this user's list.
            assertFalse(author.equals(c.getAsJsonObject().get("uid").getAsString()));
        }
        // Two reports in total: the spam report from the book page and the block from the list.
        assertTrue(serverReports().size() == reports + 2);
    }
}
