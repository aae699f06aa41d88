/*
 * Follows a reader from the end of unfinished book 1006 onto the end-of-book screen and through
 * its three buttons: urging the author, opening comments, and reading a recommended book. Each
 * button's effect is checked right after its tap, through a toast, the server or the next started
 * intent.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.LastChapterActivity;
import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The end of an unfinished book: recommendations, urge the author, comment, read another. */
public class LastChapterTest extends ReaderTestBase {

    @Test
    public void endOfBookOffersNextSteps() throws Exception {
        signIn("e1");
        call("e1", "orderChapter", "id", "100603");
        ReadViewActivity reader = open(chapterIntent("1006", 2)).get();
        // Turning forward from here starts LastChapterActivity instead of showing another page,
        // and the reader finishes itself.
        tap(reader.findViewById(R.id.read_pv_page), 0.9f);
        Intent end = shadowOf(reader).getNextStartedActivity();
        assertEquals(LastChapterActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1006", end.getStringExtra("bookid"));
        // The default is true, so the assertion needs the extra to be present and false: the book
        // is not finished.
        assertFalse(end.getBooleanExtra("isFinish", true));
        assertTrue(reader.isFinishing());

        LastChapterActivity a = Robolectric.buildActivity(LastChapterActivity.class, end).setup().get();
        TextView name = a.findViewById(R.id.tv_last_name);
        // The book name fills in after a load, and an empty name means the screen is not ready
        // yet.
        waitFor(() -> name.getText().length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_last_right).getVisibility());

        a.findViewById(R.id.btn_pay2).performClick();
        waitFor(() -> a.getString(R.string.ask_book_tips).equals(ShadowToast.getTextOfLatestToast()));
        // After the urge tap, the test checks that cancelRebook for book 1006 answers with code
        // 600.
        assertEquals(600, call("e1", "cancelRebook", "id", "1006").get("code").getAsInt());

        a.findViewById(R.id.btn_pay).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(MCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1006", comments.getStringExtra(MCommentListActivity.KEY_BOOK_ID));

        a.findViewById(R.id.btn_read).performClick();
        Intent other = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), other.getComponent().getClassName());
        // The recommended book travels as a serialized RecommendBooks whose title matches the name
        // shown on the screen.
        DRecommend.RecommendBooks book = (DRecommend.RecommendBooks) other.getSerializableExtra("BookBean");
        assertEquals(name.getText().toString(), book.title);
        ReadViewActivity next = open(other).get();
        // The new reader starts the other book at its first chapter.
        assertEquals("Chapter 1", reader(next).getCurrentChapter().getTitle());
    }
}
