/*
 * Orders a batch of locked chapters from the reader's batch dialog and checks what follows: which
 * chapter files land in BookFileCache, the server balance, the pay and download marks in the
 * chapter drawer, and where the reader ends up. openBatch opens the dialog and waits for its three
 * options with the first selected. orderNextThree then lays out the option list, picks the second
 * option, ticks auto-download, submits and waits for the dialog to close. Tests call the two in
 * that order.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.BatchChapterDialog;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.BookFileCache;
import app.billing.UserSession;

/** Ordering a batch of chapters and downloading them into the cache. */
public class BatchChapterTest extends ReaderTestBase {

    @Test
    public void ordersAndDownloadsBatch() throws Exception {
        // Each test signs in its own user, so one test's orders do not show up in another's
        // balance.
        signIn("b1");
        // Position 2 is chapter 3, so the first locked chapter offered is chapter 4.
        ReadViewActivity a = open(chapterIntent("1001", 2)).get();
        // chapters 4..8 are locked: options 1, 3 and all; the first is chosen at once
        Dialog d = openBatch(a, "10");
        assertTrue(d instanceof BatchChapterDialog);
        orderNextThree(d, "30");
        // Ids are built as "10010" plus the chapter number, so chapters 4 to 6 are 100104 to
        // 100106; chapter 7, past the three ordered, is not downloaded.
        for (int c = 4; c <= 6; c++) assertTrue(BookFileCache.exists2("1001", "10010" + c));
        assertFalse(BookFileCache.exists2("1001", "100107"));
        // Paying 30 for the three chapters leaves a bid balance of 20 on the server.
        assertEquals(20, call("b1", "getBalance").getAsJsonObject("data").get("bidBalance").getAsInt());

        ListView drawer = a.findViewById(R.id.read_iv_category);
        // Drawer items are zero-based: item 5 is chapter 6, the last one ordered, now paid (1),
        // while item 6, chapter 7, keeps -1.
        assertEquals(1, ((DChaptersBean) drawer.getAdapter().getItem(5)).getPayState());
        assertEquals(-1, ((DChaptersBean) drawer.getAdapter().getItem(6)).getPayState());
        // The download mark is polled rather than read once, since it may be set after the order
        // returns.
        waitFor(() -> ((DChaptersBean) drawer.getAdapter().getItem(5)).isDownload);
        ChapterReader r = reader(a);
        // The reader ends on position 3, chapter 4, the first ordered chapter, with its page
        // loaded.
        waitFor(() -> r.getChapterPos() == 3 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
    }

    /** From chapter 1 of a book with 2 free chapters: the balance line, the ordered range, the dialog closed. */
    @Test
    public void ordersBatchFromFirstChapter() throws Exception {
        signIn("b2");
        ReadViewActivity a = open(bookIntent("1007")).get();
        // Book 1007 opens at its start; with chapters 1 and 2 free, the first option is priced 5
        // and the ordered range is chapters 3 to 5.
        Dialog d = openBatch(a, "5");
        // The balance line shows the bid balance and the gift balance together.
        assertEquals("30 + 20 gifts", ((TextView) d.findViewById(R.id.tv_batch_item_balance_o)).getText().toString());
        orderNextThree(d, "15");
        for (int c = 3; c <= 5; c++) assertTrue(BookFileCache.exists2("1007", "10070" + c));
        assertFalse(BookFileCache.exists2("1007", "100706"));
        ChapterReader r = reader(a);
        // Position 2 is chapter 3, the start of the ordered range.
        waitFor(() -> r.getChapterPos() == 2 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        JsonObject server = callOk("b2", "getBalance").getAsJsonObject("data");
        // After the order, the session's bid balance and bid beans must equal the server's
        // bidBalance and couponBalance respectively.
        assertEquals(server.get("bidBalance").getAsInt(), UserSession.getInstance().getBidBalance());
        assertEquals(server.get("couponBalance").getAsInt(), UserSession.getInstance().getBidBeans());
    }

    /** Chapters 4 and 5 already in the file cache: the download stops at the ordered range's end. */
    @Test
    public void batchWithCachedEndFinishesInsideRange() throws Exception {
        // Saved before the reader opens, so chapters 4 and 5 (100704, 100705) are already present
        // when the download of chapters 3 to 5 runs.
        BookFileCache.getInstance().saveContent("1007", "100704", "cached");
        BookFileCache.getInstance().saveContent("1007", "100705", "cached");
        signIn("b3");
        ReadViewActivity a = open(bookIntent("1007")).get();
        orderNextThree(openBatch(a, "5"), "15");
        // The finish toast still shows even though two of the range's three chapters were already
        // cached.
        assertEquals(a.getString(R.string.book_download_finish), ShadowToast.getTextOfLatestToast());
        // Chapter 6 lies past the range and stays out of the cache.
        assertFalse(BookFileCache.exists2("1007", "100706"));
        ListView drawer = a.findViewById(R.id.read_iv_category);
        // Item 4 is chapter 5, one of the pre-cached chapters, which still gets its download mark.
        waitFor(() -> ((DChaptersBean) drawer.getAdapter().getItem(4)).isDownload);
        ChapterReader r = reader(a);
        waitFor(() -> r.getChapterPos() == 2 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
    }

    /** Taps the reader's batch button and waits for its three options, the first chosen at that price. */
    private static Dialog openBatch(ReadViewActivity a, String firstPrice) {
        // The latest dialog shown after this tap is the batch dialog.
        a.findViewById(R.id.iv_offline_books).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView options = d.findViewById(R.id.read_batch_rv_bg);
        TextView price = d.findViewById(R.id.tv_batch_item_price_z);
        // Waits until the adapter has all three options and the price field shows firstPrice for
        // the selected one.
        waitFor(() -> options.getAdapter().getItemCount() == 3 && firstPrice.contentEquals(price.getText()));
        return d;
    }

    /** Chooses "Next 3" (shown at that price), ticks auto-download, orders and waits until the dialog closes. */
    private static void orderNextThree(Dialog d, String nextThreePrice) {
        RecyclerView options = d.findViewById(R.id.read_batch_rv_bg);
        TextView price = d.findViewById(R.id.tv_batch_item_price_z);
        // Without a measure and layout pass the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition(1) would return null.
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 1000);
        // Option 1 is "Next 3"; the wait below confirms that the price field switched to it.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> nextThreePrice.contentEquals(price.getText()));

        ((CheckBox) d.findViewById(R.id.cb_auto_download)).setChecked(true);
        d.findViewById(R.id.rl_start_sub).performClick();
        // The wait ends once the dialog is no longer showing, which the callers take as the order
        // having completed.
        waitFor(() -> !d.isShowing());
    }
}
