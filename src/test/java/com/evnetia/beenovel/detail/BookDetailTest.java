package com.evnetia.beenovel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.billing.BookshelfStore;
import app.util2.Preferences;

/** The book detail page. */
public class BookDetailTest extends AppTestBase {

    public static BookDetailActivity open(String bookId) {
        Intent i = new Intent().putExtra("bookId", bookId);
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, i).setup().get();
        // A non-empty title marks the end of the detail load. For an id the server does not know,
        // this wait never succeeds, which is why unknownBookShowsErrorAndActionsDoNothing builds
        // the activity itself.
        waitFor(() -> text(a, R.id.tvBookListTitle).length() > 0);
        return a;
    }

    static String text(BookDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(BookDetailActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The clickable row around the first shown text equal to text, or null. */
    static View rowWithText(View v, String text) {
        // Only TextViews that are shown and whose text matches exactly qualify.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            // Climbs the parent chain and stops when a parent is not a View, which happens at the
            // view root.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // Returns the nearest clickable ancestor, which can be the TextView itself.
                if (p.hasOnClickListeners()) return p;
            }
        }
        // Searches depth-first in child order, and the first match wins. A matching TextView with
        // no clickable ancestor yields null here, and the search moves on to its siblings.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void storeItemOpensBookWithReloadsOnCommentAndGift() throws Exception {
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View decor = main.getWindow().getDecorView();
        // the hot books come with the home's books, once the first remote-config fetch answers
        waitFor(() -> rowWithText(decor, "Ashes of the Dragon Crown") != null && BookshelfStore.getInstance().getHotBooks() != null);
        rowWithText(decor, "Ashes of the Dragon Crown").performClick();
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, R.id.tvBookListTitle).length() > 0);
        assertEquals("Ashes of the Dragon Crown", text(a, R.id.tvBookListTitle));
        assertEquals("Tobias Reed", text(a, R.id.tv_author));
        assertEquals("4.6", text(a, R.id.tv_book_score));
        assertEquals("8 chapters", text(a, R.id.tv_category_count));
        assertTrue(text(a, R.id.tvlongIntro).contains("Ashes of the Dragon Crown"));
        assertEquals(3, count(a, R.id.rv_tags));
        assertTrue(count(a, R.id.rv_recommend_1) > 0);
        assertTrue(count(a, R.id.rv_recommend_2) > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_series).getVisibility());
        assertEquals(3, count(a, R.id.rv_series));
        assertEquals("2", text(a, R.id.cmt_count));
        assertEquals(2, count(a, R.id.rv_comments));
        assertEquals("0", text(a, R.id.tv_gifts_value));
        assertEquals(10, count(a, R.id.rv_hot_book));

        // The comment is written directly on the server as another user. The page learns of it
        // only through the event posted next.
        call("r1", "postComment", "bookId", "1002", "msg", "Great", "valueType", "10");
        // Posting this event makes the page reload its comments, taking the count from 2 to 3.
        LiveEventBus.get("TAG_UPDATE_COMMENT").post("");
        waitFor(() -> text(a, R.id.cmt_count).equals("3"));
        assertEquals(3, count(a, R.id.rv_comments));

        // A gift is sent on the server, and the gift event makes the displayed value go from 0 to
        // 1.
        call("r1", "sendGift", "giftsId", "1002", "sendUserId", "1", "giftCount", "1");
        LiveEventBus.get("EVENT_UPDATE_GIFTS_LIST").post("");
        waitFor(() -> text(a, R.id.tv_gifts_value).equals("1"));
    }

    @Test
    public void addToShelfSignsInFirstThenServerAndLocalShelfHoldIt() throws Exception {
        BookDetailActivity a = open("1003");
        a.findViewById(R.id.iv_add_shelf).performClick();
        // As a guest, the shelf button opens the sign-in page instead of adding the book.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn("r2");
        waitFor(() -> true);
        a.findViewById(R.id.iv_add_shelf).performClick();
        // The button becomes disabled once the book is added.
        waitFor(() -> !a.findViewById(R.id.iv_add_shelf).isEnabled());
        assertTrue(BookshelfStore.getInstance().containsBook("1003"));
        assertTrue(call("r2", "getBookDetail", "bookId", "1003").getAsJsonObject("data").get("hasAddShelf").getAsBoolean());
    }

    @Test
    public void readerResultMarksAdded() {
        BookDetailActivity a = open("1004");
        assertTrue(a.findViewById(R.id.iv_add_shelf).isEnabled());
        a.findViewById(R.id.tv_read).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadViewActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1004", ((DRecommend.RecommendBooks) read.getSerializableExtra("BookBean"))._id);
        // Request code 101 with RESULT_IS_COLLECTED true is handled as added, so the shelf button
        // turns disabled without any server call.
        shadowOf(a).receiveResult(read, 101, new Intent().putExtra("RESULT_IS_COLLECTED", true));
        assertFalse(a.findViewById(R.id.iv_add_shelf).isEnabled());
    }

    @Test
    public void catalogOpensWithTheBooksChapters() {
        BookDetailActivity a = open("1001");
        a.findViewById(R.id.rl_chapter_right).performClick();
        Intent toc = shadowOf(a).getNextStartedActivity();
        ChapterCatelogActivity c = Robolectric.buildActivity(ChapterCatelogActivity.class, toc).setup().get();
        ListView list = c.findViewById(R.id.lv_content);
        // Book 1001's catalog is expected to list 8 chapters.
        waitFor(() -> list.getAdapter().getCount() == 8);
        assertEquals("The Billionaire's Contract Bride", ((TextView) c.findViewById(R.id.tv_book_name)).getText().toString());
    }

    @Test
    public void copyrightFromMenuMailsDmca() {
        BookDetailActivity a = open("1001");
        // The click goes to the action view of the more menu item, not to the menu item itself.
        a.toolbar.getMenu().findItem(R.id.action_more).getActionView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        assertEquals("All rights reserved by the author.", ((TextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(2).performClick();
        // The started intent wraps the ACTION_SEND in EXTRA_INTENT, so the test unwraps it to read
        // the mail.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("dmca@reader-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Choosing the mail entry also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void unknownBookShowsErrorAndActionsDoNothing() {
        Intent i = new Intent().putExtra("bookId", "999");
        // Built directly rather than through open(), which would wait forever for a title that
        // never arrives.
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_error_view).getVisibility() == View.VISIBLE);
        assertEquals("", text(a, R.id.tvBookListTitle));
        // Signing in after the load means a sign-in redirect cannot account for the empty queue
        // checked below.
        signIn("r2");
        a.findViewById(R.id.iv_add_shelf).performClick();
        a.findViewById(R.id.tv_read).performClick();
        a.findViewById(R.id.rl_chapter_right).performClick();
        // None of the three clicks started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(BookshelfStore.getInstance().containsBook("999"));
    }
}
