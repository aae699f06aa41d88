/*
 * Sends gifts from BookDetailActivity through the PSendGiftsDialog fragment and checks the
 * server's coins, beans and gift fans against the balance the app keeps in bid_balance. A short
 * balance must open MPurchaseActivity whether the app sees it or only the server does. The fans
 * test builds fans on the server with call and callOk before signing in, then opens
 * MGiftsRankActivity from the intent the book page started. openBook waits for a stored balance
 * before opening the page, so the dialog can compare gift prices with it.
 */
package com.evnetia.beenovel.weal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.MGiftsRankActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.adapter.MGiftsFansAdapter;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import fragments.MFansFragment;
import app.util2.Preferences;

/** Sending a gift to a book, the book's gift fans. */
public class GiftsTest extends WealTestBase {

    /** The app's start, its profile tab (which stores the balance), then the book's page. */
    static BookDetailActivity openBook(String bookId) {
        // The profile tab stores bid_balance on start. Waiting for a positive value means the
        // dialog has a balance to compare against.
        startApp();
        waitFor(() -> Preferences.getInstance().getInt("bid_balance", 0) > 0);
        BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("bookId", bookId)).setup().get();
        // A non-empty title means the book's details have loaded.
        waitFor(() -> text(a, R.id.tvBookListTitle).length() > 0);
        return a;
    }

    static DialogFragment openGifts(BookDetailActivity a) {
        a.findViewById(R.id.iv_gifts).performClick();
        // The dialog fragment is found by its tag. Waiting until Send is enabled before returning
        // keeps taps from landing on a dialog that is not ready.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("PSendGiftsDialog") != null);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PSendGiftsDialog");
        waitFor(() -> d.getView().findViewById(R.id.btn_send).isEnabled());
        return d;
    }

    @Test
    public void aGiftSentFromTheBookIsPaidOnTheServerAndThanked() throws Exception {
        signIn("w7");
        BookDetailActivity a = openBook("1001");
        DialogFragment d = openGifts(a);
        // Four amounts are offered, and the preselected total includes 10.
        assertEquals(4, ((EasyRecyclerView) d.getView().findViewById(R.id.rv_amount)).getRecyclerView().getAdapter().getItemCount());
        assertTrue(text(d.getView(), R.id.tv_send_total).contains("10"));
        int coins = coins("w7"), beans = beans("w7");
        d.getView().findViewById(R.id.btn_send).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("giftSuccessDialog") != null);
        // the gift is paid in coins, on the server as in the balance the app keeps
        assertEquals(coins - 10, coins("w7"));
        assertEquals(beans, beans("w7"));
        assertEquals(coins("w7"), Preferences.getInstance().getInt("bid_balance", 0));
        assertEquals("Reader w7", call("w7", "getGiftFansListAlt", "id", "1001", "showProgress", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("name").getAsString());
        // After the gift the send dialog is closed and giftSuccessDialog is shown; the book's gift
        // count becomes 1.
        assertFalse(d.isAdded());
        waitFor(() -> text(a, R.id.tv_gifts_value).equals("1"));
    }

    @Test
    public void aShortBalanceSendsToThePurchaseScreenWhetherTheAppOrTheServerFindsIt() throws Exception {
        signIn("w8");
        BookDetailActivity a = openBook("1001");
        DialogFragment d = openGifts(a);
        RecyclerView grid = ((EasyRecyclerView) d.getView().findViewById(R.id.rv_amount)).getRecyclerView();
        waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null);
        // The fourth amount, at position 3, costs more than w8 has, so the dialog switches its
        // label to gifts_top_up.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(a.getString(R.string.gifts_top_up), text(d.getView(), R.id.tv_top_up));
        int coins = coins("w8"), beans = beans("w8");
        d.getView().findViewById(R.id.btn_send).performClick();
        // With a short balance the app opens the purchase screen itself, without a send.
        assertEquals(MPurchaseActivity.class.getName(), started(a).getComponent().getClassName());

        // A stale local balance lets the send go; the server answers 220 and the purchase screen opens.
        Preferences.getInstance().putInt("bid_balance", 1000);
        // The balance event makes the dialog read the raised bid_balance of 1000 again, which
        // clears the top-up label.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
        waitFor(() -> !text(d.getView(), R.id.tv_top_up).equals(a.getString(R.string.gifts_top_up)));
        resetClickGuards(d.getView().findViewById(R.id.btn_send)); // the Send button drops taps within a second (wall clock) of the last one
        d.getView().findViewById(R.id.btn_send).performClick();
        // The server's refusal closes the dialog and opens the purchase screen, and nothing
        // changes on the server.
        waitFor(() -> !d.isAdded());
        assertEquals(MPurchaseActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals(coins, coins("w8"));
        assertEquals(beans, beans("w8"));
        assertEquals(0, call("w8", "getGiftFansListAlt", "id", "1001", "showProgress", "1").getAsJsonArray("data").size());
    }

    @Test
    public void fansOfABookArePagedInBothTabsAndMyRankIsShown() throws Exception {
        // f1 tops up 100 coins and gives one gift of 50, above w9's two of 10
        callOk("f1", "verifyPurchase", "bookId", "signature", "type",
                "{\"productId\":\"coins_100\",\"purchaseToken\":\"token-f1\",\"purchaseState\":0}");
        // Fans f2 to f16 give one gift each and w9 gives two, so with f1 the book has 17 fans,
        // more than the first page of 15.
        callOk("f1", "sendGift", "giftsId", "1002", "sendUserId", "2", "giftCount", "1");
        for (int i = 2; i <= 16; i++) call("f" + i, "sendGift", "giftsId", "1002", "sendUserId", "1", "giftCount", "1");
        call("w9", "sendGift", "giftsId", "1002", "sendUserId", "1", "giftCount", "2");
        signIn("w9");
        BookDetailActivity book = openBook("1002");
        book.findViewById(R.id.ll_gifts).performClick();
        MGiftsRankActivity a = Robolectric.buildActivity(MGiftsRankActivity.class, started(book)).setup().get();
        // w9 ranks second, after f1.
        waitFor(() -> text(a, R.id.tv_me_rank).equals("2"));
        assertEquals("Reader w9", text(a, R.id.tv_me_name));
        // Each tab is an MFansFragment whose "type" argument is 0 or 1.
        for (int type = 0; type < 2; type++) {
            EasyRecyclerView list = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof MFansFragment && f.requireArguments().getInt("type") == type) list = f.getView().findViewById(R.id.recyclerview);
            }
            assertNotNull(list);
            MGiftsFansAdapter adapter = (MGiftsFansAdapter) list.getRecyclerView().getAdapter();
            waitFor(() -> adapter.getCount() == 15);
            if (type == 0) {
                // ranked by coins given, each row shows the coins: f1's 50 above w9's 20
                EasyRecyclerView shown = list;
                waitFor(() -> shown.getRecyclerView().getLayoutManager().findViewByPosition(1) != null);
                assertEquals("50", text(shown.getRecyclerView().getLayoutManager().findViewByPosition(0), R.id.tv_count));
                assertEquals("20", text(shown.getRecyclerView().getLayoutManager().findViewByPosition(1), R.id.tv_count));
            }
            RecyclerView rv = list.getRecyclerView();
            // Scrolling to the end loads page two, which brings the list to all 17 fans.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitFor(() -> adapter.getCount() == 17);
            // Expected first row: f1 in tab 0, w9 in tab 1.
            assertEquals(type == 0 ? "Reader f1" : "Reader w9", adapter.getItem(0).getName());
        }
    }
}
