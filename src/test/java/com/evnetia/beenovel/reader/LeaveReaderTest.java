/*
 * Presses back in the reader and answers the add-to-shelf prompt, once as a signed-in user and
 * once as a guest. For the signed-in user it checks the activity result, the local shelf and,
 * through serverHas, that the server's shelf and reading history picked up the book and chapter.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.billing.BookshelfStore;

/** Leaving the reader: the add-to-shelf prompt and the progress sent to the server. */
public class LeaveReaderTest extends ReaderTestBase {

    /**
     * Reads page 1 of the server list at path, taken from data itself or from data's listKey
     * field, and reports whether any entry's key equals value. Checked exceptions become
     * AssertionError so the method can run inside a waitFor lambda.
     */
    private static boolean serverHas(String path, String uid, String listKey, String key, long value) {
        try {
            JsonObject res = call(uid, path, "page", "1");
            JsonArray list = listKey == null ? res.getAsJsonArray("data") : res.getAsJsonObject("data").getAsJsonArray(listKey);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get(key).getAsLong() == value) return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addsToShelfAndSyncsProgressOnLeaving() {
        signIn("l1");
        ReadViewActivity a = open(chapterIntent("1001", 1)).get();
        a.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_add_shelf).performClick();
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        // The default is false, so only an extra set to true passes.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("RESULT_IS_COLLECTED", false));
        assertTrue(BookshelfStore.getInstance().containsBook("1001"));
        // Position 1 is chapter 2, id 100102, which the history must show as read; both server
        // lists are polled until they match.
        waitFor(() -> serverHas("getShelfLayout", "l1", "shelfList", "bookId", 1001)
                && serverHas("getReadHistory", "l1", null, "chapterId", 100102));
    }

    @Test
    public void guestIsAskedToLogInAndMayQuit() {
        ReadViewActivity a = open("1001").get();
        a.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_add_shelf).performClick();
        // A guest who taps add-to-shelf is sent to login, and the reader stays open.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        prompt.findViewById(R.id.tv_quit).performClick();
        assertTrue(a.isFinishing());
        // The default is true, so the extra must be present and false.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("RESULT_IS_COLLECTED", true));
    }
}
