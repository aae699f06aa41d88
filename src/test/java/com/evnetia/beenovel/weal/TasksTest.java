/*
 * Drives the welfare centre as a user would, through WealTestBase's helpers, and checks each claim
 * twice: by the row's state label on screen and by the server's own answers, read through call,
 * beans and serverState. The first test backdates a reading session so the combined reading entry
 * can be claimed, then checks that one tap credits two reading tasks. The second test claims
 * check-in and shows that a repeat tap adds nothing. It then follows each task to what it opens,
 * resumes the page and claims the tasks those visits made claimable. Each test signs in its own
 * user id, and balances are compared as differences from a value read first.
 */
package com.evnetia.beenovel.weal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.SearchActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** Daily and new-user tasks, claimed one at a time or as the combined reading entry. */
public class TasksTest extends WealTestBase {

    /**
     * Looks the task up by its numeric code in the new-user list unless list is exactly "daily",
     * and returns its completeStateCode, or -1 when no task has that code; e.g. serverState(uid,
     * "daily", 1000) reads dailyGiftList from getWealCenter.
     */
    static int serverState(String uid, String list, int code) throws Exception {
        JsonObject data = call(uid, list.equals("daily") ? "getWealCenter" : "getNewUserGift").getAsJsonObject("data");
        for (JsonElement t : data.getAsJsonArray(list.equals("daily") ? "dailyGiftList" : "giftList")) {
            if (t.getAsJsonObject().get("code").getAsInt() == code) return t.getAsJsonObject().get("completeStateCode").getAsInt();
        }
        return -1;
    }

    @Test
    public void fiftyMinutesInTheReaderLetsTwoReadingTasksBeClaimedTogether() throws Exception {
        signIn("r3");
        DRecommend.RecommendBooks b = new DRecommend.RecommendBooks();
        b._id = "1001";
        b.title = "Book";
        ActivityController<ReadViewActivity> reader = Robolectric.buildActivity(ReadViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadViewActivity.class).putExtra("BookBean", b).putExtra("CHATPER_POS", -1)).setup();
        // The reader times reading with the wall clock, which the test cannot move: its start is set 50 minutes back.
        java.lang.reflect.Field start = ReadViewActivity.class.getDeclaredField("readStartTime");
        // setAccessible lets the reflective write reach the field whatever its access modifier.
        start.setAccessible(true);
        start.setLong(reader.get(), System.currentTimeMillis() - Duration.ofMinutes(50).toMillis());
        // The reader is paused and stopped before the welfare page opens, so whatever it does on
        // stopping with the backdated start has happened by then.
        reader.pause().stop();

        WealCenterActivity a = openFromProfile();
        RecyclerView tasks = a.findViewById(R.id.recyclerview_weal_list);
        String reading = a.getString(R.string.read_task_title);
        // Before any tap, the combined entry must read Claim.
        assertEquals(a.getString(R.string.weal_item_get), state(tasks, reading));
        // The combined entry stands where the first reading task stood, at the top of the list.
        assertEquals(0, tasks.getChildAdapterPosition(row(tasks, reading)));
        int before = beans("r3");
        tap(tasks, reading);
        // The leading space keeps the match exact: with before at 40 the label must end in " 55",
        // so a balance of 155 does not count.
        waitFor(() -> text(a, R.id.tv_user_gifts).endsWith(" " + (before + 15)));
        assertEquals(before + 15, beans("r3"));
        // Both reading tasks, codes 1000 and 1001, must reach state 3 from the one tap, while 1005
        // must still be at 1.
        assertEquals(3, serverState("r3", "daily", 1000));
        assertEquals(3, serverState("r3", "daily", 1001));
        assertEquals(1, serverState("r3", "daily", 1005));
        // The label is waited for rather than read at once, because the list refreshes after the
        // claim; the entry must end up back at Go.
        waitFor(() -> a.getString(R.string.weal_item_go).equals(state(tasks, reading)));
    }

    @Test
    public void aTaskIsClaimedOnceAndEachTaskOpensWhatItAsksFor() throws Exception {
        signIn("w4");
        // getDailyCheck runs on the server for w4 before the page loads, and the test then expects
        // Check in to pay 3 beans.
        call("w4", "getDailyCheck");
        WealCenterActivity a = openFromProfile();
        RecyclerView daily = a.findViewById(R.id.recyclerview_weal_list);
        RecyclerView newcomer = a.findViewById(R.id.rc_new_comer);
        int before = beans("w4");
        tap(daily, "Check in");
        waitFor(() -> a.getString(R.string.weal_item_received).equals(state(daily, "Check in")));
        assertEquals(before + 3, beans("w4"));
        tap(daily, "Check in");
        waitFor(() -> true);
        // A second tap must leave the balance where the first left it, e.g. 10 becomes 13 and
        // stays 13.
        assertEquals(before + 3, beans("w4"));
        // A direct server request to claim task 1010 must answer with code 600.
        assertEquals(600, call("w4", "claimTask", "code", "1010").get("code").getAsInt());

        tap(daily, a.getString(R.string.read_task_title));
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        tap(daily, "Rate us");
        assertTrue(started(a).getData().toString().startsWith("market://details?id="));
        tap(daily, "Search for a book");
        Intent search = started(a);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search task needs a real search: the started intent becomes a SearchActivity,
        // "Dragon" is typed, the keyboard's search action is fired and results are waited for.
        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText input = searching.findViewById(R.id.et_search);
        input.setText("Dragon");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EasyRecyclerView results = searching.findViewById(R.id.recyclerview);
        waitFor(() -> ((RecyclerArrayAdapter<?>) results.getRecyclerView().getAdapter()).getCount() > 0);
        // The new-user list must hold 6 tasks before its rows are tapped.
        waitFor(() -> newcomer.getAdapter().getItemCount() == 6);
        tap(newcomer, "Share a book");
        // The share tap starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT,
        // where Intent.createChooser puts it.
        assertEquals(Intent.ACTION_SEND, started(a).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        tap(newcomer, "Top up");
        assertEquals(MPurchaseActivity.class.getName(), started(a).getComponent().getClassName());
        tap(newcomer, "Join us on LINE");
        assertTrue(started(a).getData().toString().startsWith("https://line.me/"));

        // Back on the page, the tasks the user went off to do are claimable from the flags their taps left.
        controller.pause().resume();
        String claim = a.getString(R.string.weal_item_get);
        waitFor(() -> claim.equals(state(newcomer, "Join us on LINE")) && claim.equals(state(newcomer, "Share a book"))
                && claim.equals(state(daily, "Rate us")) && claim.equals(state(daily, "Search for a book")));
        // Later balances count from mid: LINE adds 20, search 3 and Rate us 20, so with mid at 100
        // the checks read 120, 123 and 143.
        int mid = beans("w4");
        tap(newcomer, "Join us on LINE");
        waitFor(() -> a.getString(R.string.weal_item_received).equals(state(newcomer, "Join us on LINE")));
        assertEquals(mid + 20, beans("w4"));
        tap(daily, "Search for a book");
        waitFor(() -> a.getString(R.string.weal_item_received).equals(state(daily, "Search for a book")));
        assertEquals(mid + 23, beans("w4"));
        tap(daily, "Rate us");
        // Rate us is checked by the daily list dropping to 5 rows rather than by its label.
        waitFor(() -> daily.getAdapter().getItemCount() == 5);
        assertEquals(mid + 43, beans("w4"));
    }
}
