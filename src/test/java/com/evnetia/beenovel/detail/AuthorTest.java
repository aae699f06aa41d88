/*
 * Opens an author's profile from book 1002's detail page, checks the profile fields, and toggles
 * follow twice, confirming each state both in the UI and on the fake server. follows() is shared
 * and reads the server's per-user hasFollow flag for an author.
 */
package com.evnetia.beenovel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.AuthorProfileActivity;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The author's page, reached from a book's detail page; follow and unfollow. */
public class AuthorTest extends AppTestBase {

    /**
     * Reads a TextView's current text. Views that are not TextViews throw ClassCastException.
     */
    static String text(AuthorProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean follows(String uid, String authorId) throws Exception {
        // Throws if the response has no data object or no hasFollow field. The server answers for
        // this uid, so the flag is per user.
        return call(uid, "getAuthor", "authorId", authorId).getAsJsonObject("data").get("hasFollow").getAsBoolean();
    }

    @Test
    public void authorFromDetailShowsProfileAndFollows() throws Exception {
        signIn("r3");
        BookDetailActivity detail = BookDetailTest.open("1002");
        detail.findViewById(R.id.rl_author).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        AuthorProfileActivity a = Robolectric.buildActivity(AuthorProfileActivity.class, next).setup().get();
        // The profile loads asynchronously, and a non-empty name marks the moment its fields are
        // filled.
        waitFor(() -> text(a, R.id.tvAuthor_name).length() > 0);
        assertEquals("Tobias Reed", text(a, R.id.tvAuthor_name));
        assertEquals("Dragons, maps and old magic.", text(a, R.id.tv_author_intro));
        // The label is the follower count followed by " Followers".
        assertEquals("860 Followers", text(a, R.id.tv_follow_value));
        assertEquals("5", text(a, R.id.tv_book_count));
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rvRecommendBoookList)).getAdapter().getItemCount());
        assertEquals("Follow", text(a, R.id.tv_follow));

        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_follow).equals("Unfollow"));
        // Following raises the count by one, from 860 to 861.
        assertEquals("861 Followers", text(a, R.id.tv_follow_value));
        assertTrue(follows("r3", "a2"));

        waitFor(() -> true);
        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_follow).equals("Follow"));
        // Unfollowing brings it back to 860.
        assertEquals("860 Followers", text(a, R.id.tv_follow_value));
        assertFalse(follows("r3", "a2"));
    }
}
