/*
 * Covers the locked fourth chapter of book 1001, reached by turning forward from chapter 3. The
 * tests cover paying in the pay dialog, automatic unlock without the dialog, paying from the
 * catalog screen, a guest sent to login, and a user with no bid balance sent to purchase.
 * turnToPaidChapter and balance are shared by the tests. Each signed-in test uses its own user, so
 * orders in one test do not show in another's balance.
 */
package com.evnetia.beenovel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.reader.ChapterReader;
import com.evnetia.beenovel.ui.reader.PayChapterDialogM;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.billing.UserSession;

/** A paid chapter: price and balance, paying, auto-unlock, a guest, a short balance. */
public class PayChapterTest extends ReaderTestBase {

    /** Opens book 1001 at its last free chapter (3) and turns to chapter 4 (price 10). */
    private static ReadViewActivity turnToPaidChapter() {
        // Position 2 is chapter 3, and the forward tap asks the reader for chapter 4.
        ReadViewActivity a = open(chapterIntent("1001", 2)).get();
        tap(a.findViewById(R.id.read_pv_page), 0.9f);
        return a;
    }

    private static JsonObject balance(String uid) throws Exception {
        // Returns the user's balance object from the server, which holds bidBalance and
        // couponBalance.
        return call(uid, "getBalance").getAsJsonObject("data");
    }

    @Test
    public void paysForChapterInDialog() throws Exception {
        signIn("p1");
        ReadViewActivity a = turnToPaidChapter();
        // The dialog appears only after the reader reaches the locked chapter, so the test polls
        // for it instead of reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogM
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The balance line shows 30 for this user before paying.
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_balance)).getText().toString().contains("30"));
        pay.findViewById(R.id.tv_pay).performClick();
        ChapterReader r = reader(a);
        waitFor(() -> r.getChapterPos() == 3 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        // After paying for the chapter priced 10, couponBalance is 10.
        assertEquals(10, balance("p1").get("couponBalance").getAsInt());
        // The reader's current chapter is now marked as paid (1).
        assertEquals(1, r.getCurrentChapter().getPayState());
    }

    @Test
    public void autoUnlockOrdersWithoutDialog() throws Exception {
        signIn("p2");
        // Turned on before the turn, so the reader orders chapter 4 itself.
        UserSession.getInstance().setAutoSubscription(true);
        ReadViewActivity a = turnToPaidChapter();
        ChapterReader r = reader(a);
        waitFor(() -> r.getChapterPos() == 3 && r.getPageStatus() == ChapterReader.STATUS_FINISH);
        assertEquals(10, balance("p2").get("couponBalance").getAsInt());
        // The latest dialog, if any, is not the pay dialog, so the order went through without it.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PayChapterDialogM));
    }

    @Test
    public void paysFromCatalogScreen() throws Exception {
        signIn("p4");
        DRecommend.RecommendBooks b = new DRecommend.RecommendBooks();
        b._id = "1001";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChapterCatelogActivity.class).putExtra("BookBean", b);
        ChapterCatelogActivity a = Robolectric.buildActivity(ChapterCatelogActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() == 8);
        // Position 4 is chapter 5, and the tap passes no row view.
        list.performItemClick(null, 4, 4);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogM
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        // The reader intent starts only after the payment returns, hence the poll.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent read = shadowOf(a).getNextStartedActivity();
        // The reader opens at the paid position 4, chapter id 100105.
        assertEquals(4, read.getIntExtra("CHATPER_POS", -1));
        assertEquals(100105, read.getLongExtra("CHATPER_ID", 0));
        // The catalog's own item for that chapter is updated to paid.
        assertEquals(1, ((DChaptersBean) list.getAdapter().getItem(4)).getPayState());
        assertEquals(10, balance("p4").get("couponBalance").getAsInt());
    }

    @Test
    public void guestOnPaidChapterGoesToLogin() {
        // There is no signIn, so this test runs as a guest.
        ReadViewActivity a = turnToPaidChapter();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The reader stays on chapter 3, position 2.
        assertEquals(2, reader(a).getChapterPos());
    }

    @Test
    public void shortBalanceOpensPurchase() throws Exception {
        signIn("p3");
        // Orders chapters 4 to 8 of book 1002 (100204 to 100208) to use up this user's bid balance
        // while book 1001 stays locked.
        for (int c = 4; c <= 8; c++) call("p3", "orderChapter", "id", "10020" + c);
        assertEquals(0, balance("p3").get("bidBalance").getAsInt());
        // the pay dialog offers a top-up instead of paying
        ReadViewActivity a = turnToPaidChapter();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogM
                && ShadowDialog.getLatestDialog().isShowing());
        // With too little balance, the pay button starts MPurchaseActivity instead of ordering.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        assertEquals(MPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // with auto-unlock the server refuses the order and the recharge prompt leads to purchase
        UserSession.getInstance().setAutoSubscription(true);
        ReadViewActivity b = turnToPaidChapter();
        // With auto-unlock, no pay dialog shows; the server's refusal brings up an AlertDialog
        // whose positive button leads to purchase.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(MPurchaseActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // The second reader also stays on chapter 3.
        assertEquals(2, reader(b).getChapterPos());
    }
}
