/*
 * Drives two list screens through Robolectric: a tag's book list, opened by an intent carrying a
 * tag name and category id, and the followed-authors list, reached from MainActivity's profile
 * tab. Each test builds the activity and polls with the inherited waitFor until the
 * EasyRecyclerView's adapter has loaded rows from the server. It then checks counts and row texts,
 * clicks a row, and reads the next started intent from the activity's shadow to check the target
 * class and id extra. The writers test first sets server state with signIn and call, and reads it
 * back afterwards through AuthorTest.follows.
 */
package com.evnetia.beenovel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.AuthorProfileActivity;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.MTagsListActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.WritersListActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The books of one tag; the followed authors from the profile. */
public class TagsAndWritersTest extends AppTestBase {

    @Test
    public void tagListShowsTheTagsBooksAndOpensOne() {
        // The name extra is expected back below as the screen's title text, and the category id
        // selects which books load; the test data gives six for it.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MTagsListActivity.class)
                .putExtra("name", "Magic").putExtra("category_id", "2");
        MTagsListActivity a = Robolectric.buildActivity(MTagsListActivity.class, i).setup().get();
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        // The list fills asynchronously, so the count is polled before it is asserted; an
        // assertion made right after setup could see an empty adapter.
        waitFor(() -> adapter.getCount() > 0);
        assertEquals(6, adapter.getCount());
        assertEquals("Magic", a.titleView.getText().toString());
        // A view holder exists only once the RecyclerView has laid the row out, which can happen
        // after the adapter already holds items.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubCateTitle);
        assertEquals("Ashes of the Dragon Crown", title.getText().toString());
        // getNextStartedActivity also removes the intent from the shadow's queue, so it can be
        // read only once.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("bookId"));
    }

    @Test
    public void followedWritersFromProfileUnfollowAndFollowFromARowAndOpenOne() throws Exception {
        // Two follows are made on the server before any screen loads, so the list should hold
        // exactly two rows, with a3 expected in the first.
        signIn("r4");
        call("r4", "followAuthor", "authorId", "a3");
        call("r4", "followAuthor", "authorId", "a1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        // The profile views are inflated after the tab click, so the lookup can return null at
        // first; isShown also requires the view and all its ancestors to be visible.
        waitFor(() -> main.findViewById(R.id.tv_follow_author) != null && main.findViewById(R.id.tv_follow_author).isShown());
        main.findViewById(R.id.tv_follow_author).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(WritersListActivity.class.getName(), list.getComponent().getClassName());
        // The shadow only records the started intent and never launches it, so the test builds the
        // list activity from that intent itself.
        WritersListActivity a = Robolectric.buildActivity(WritersListActivity.class, list).setup().get();
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        // Both conditions are needed because getChildAt(0) below reads a laid-out child, not just
        // an adapter item.
        waitFor(() -> adapter.getCount() > 0 && rv.getChildCount() > 0);
        assertEquals(2, adapter.getCount());
        View row = rv.getChildAt(0);
        assertEquals("Hana Cole", ((TextView) row.findViewById(R.id.tv_author_name)).getText().toString());
        TextView follow = row.findViewById(R.id.tv_follow);
        assertEquals("Following", follow.getText().toString());

        // Tapping a Following button unfollows; the label changes only after the server answers,
        // and the server's follow state is then checked directly.
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("Follow"));
        assertFalse(AuthorTest.follows("r4", "a3"));
        resetClickGuards(follow); // the button takes one tap a second (wall clock)
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("Following"));
        assertTrue(AuthorTest.follows("r4", "a3"));

        // A tap on the row itself, rather than on its button, opens that author's profile with the
        // author id as an extra.
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a3", next.getStringExtra("authorId"));
    }
}
