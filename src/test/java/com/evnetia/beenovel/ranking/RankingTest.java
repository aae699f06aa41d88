/*
 * Drives the ranking tab of the main screen and the top charts screen through Robolectric, polling
 * each asynchronous load with waitFor until the lists fill. The first test reads the tab's first
 * list, pages it by scrolling to the end, refreshes it, switches category and taps a book. The
 * second reaches the charts screen from the store's nav grid, reads two charts and taps a book.
 * Both find their lists through private helpers that return null until the owning fragment and its
 * view exist, so a wait condition can call them before the page has loaded.
 */
package com.evnetia.beenovel.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.TopRankActivity;
import com.evnetia.beenovel.ui.ranking.MRankingFragment;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.config.AdConfig;
import app.dialog.BaseDialog;
import app.ranking.RankItemFragment;
import app.util2.Preferences;

/** The ranking tab, the top charts page. */
public class RankingTest extends AppTestBase {

    @Test
    public void rankingTabSwitchesPagesRefreshesAndOpensBook() {
        // a returning user (config fetched, first-open event sent): the tab loads once, when opened
        Preferences.getInstance().putBoolean(AdConfig.firstFetchFireKey, false);
        Preferences.getInstance().putBoolean("EVENT_DP_FINISH", true);
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist for the lookups below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_ranking).performClick();
        // The ranking fragment is looked up by type among the activity's fragments; get() throws
        // if the tab click added none, which fails the test at once.
        MRankingFragment rank = (MRankingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MRankingFragment).findFirst().get();
        TabLayout tabs = rank.getView().findViewById(R.id.rank_tablayout);
        // The checks run in this order so that list(rank, 0) is known to be non-null before its
        // adapter is read; a count above zero means the first page has arrived.
        waitFor(() -> tabs.getTabCount() == 5 && list(rank, 0) != null && Screens.adapter(list(rank, 0)).getCount() > 0);
        EasyRecyclerView all = list(rank, 0);
        // The first page holds 15 books.
        assertEquals(15, Screens.adapter(all).getCount());
        assertEquals("The Billionaire's Contract Bride", Screens.rowText(all, 0, R.id.tvSubCateTitle));

        // paging: a full page of 15 asks for the next; the second page (3 of 18) ends the list
        Screens.scrollToEnd(all);
        // Reaching the end of a full page loads the next one; 18 is the 15 already shown plus the
        // 3 of page two.
        waitFor(() -> Screens.adapter(all).getCount() == 18);
        Screens.scrollToEnd(all);
        waitFor(() -> Screens.endRow(all) != null);
        // After a short page the end row is the no-more row, so it must not hold the spinner, and
        // the count stays at 18.
        assertFalse(Screens.isLoadingRow(Screens.endRow(all)));
        assertEquals(18, Screens.adapter(all).getCount());

        // pulled to refresh at the top: the list starts again at page 1
        all.getRecyclerView().scrollToPosition(0);
        // The wait lets the list lay out row 0 again, so the refresh below starts from the top.
        waitFor(() -> Screens.rowText(all, 0, R.id.tvSubCateTitle) != null);
        ((RankItemFragment) fragment(rank, 0)).onRefresh();
        // Going back to 15 means the earlier 18 rows were replaced by page 1, not appended to.
        waitFor(() -> Screens.adapter(all).getCount() == 15);

        // another category: its own books
        tabs.getTabAt(2).select();
        // Tab 2 builds its own RankItemFragment, found by tabIndex 2, and its list holds 5 books.
        waitFor(() -> list(rank, 2) != null && Screens.adapter(list(rank, 2)).getCount() == 5);
        assertEquals("Fantasy", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        EasyRecyclerView fantasy = list(rank, 2);
        // A count of 5 does not mean row 0 is laid out yet; rowText returns null until it is.
        waitFor(() -> Screens.rowText(fantasy, 0, R.id.tvSubCateTitle) != null);
        assertEquals("Ashes of the Dragon Crown", Screens.rowText(fantasy, 0, R.id.tvSubCateTitle));

        Screens.tapRow(fantasy, 1);
        // getNextStartedActivity takes the intent that the row tap started; row 1 of the Fantasy
        // list carries bookId 1006.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1006", next.getStringExtra("bookId"));
    }

    @Test
    public void chartsShowEachChartsBooks() {
        // The nav grid entry titled "Ranking" starts the charts screen, and its intent is then
        // used to build that screen on its own.
        Intent chart = Screens.fromNavGrid("Ranking", AppTestBase::waitFor);
        assertEquals(TopRankActivity.class.getName(), chart.getComponent().getClassName());
        TopRankActivity top = Robolectric.buildActivity(TopRankActivity.class, chart).setup().get();
        TabLayout tabs = top.findViewById(R.id.rank_tablayout);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("Ranking", ((TextView) top.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Tab 3, the fourth of four, is the Completed chart.
        assertEquals("Completed", tabs.getTabAt(3).getText().toString());

        // a chart comes in one answer (the app asks for no page): all 18 books
        waitFor(() -> chartList(top, "1") != null && Screens.adapter(chartList(top, "1")).getCount() == 18);
        // The chart behind tab 0 has type "1" and the one behind tab 3 has type "4", so selecting
        // tab 3 makes chartList(top, "4") start returning a list.
        tabs.getTabAt(3).select();
        waitFor(() -> chartList(top, "4") != null && Screens.rowText(chartList(top, "4"), 1, R.id.tvSubCateTitle) != null);
        EasyRecyclerView completed = chartList(top, "4");
        // The Completed chart holds 9 books; row 1 is the one tapped below.
        assertEquals(9, Screens.adapter(completed).getCount());
        assertEquals("Moonlight Over Harbor Street", Screens.rowText(completed, 1, R.id.tvSubCateTitle));

        Screens.tapRow(completed, 1);
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("bookId"));
    }

    /**
     * Scans the activity's fragments for a BaseDialog whose "type" argument matches and returns
     * its recycler view, or null while no such fragment has a view yet.
     */
    private static EasyRecyclerView chartList(TopRankActivity top, String type) {
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    private static Fragment fragment(MRankingFragment ranking, int index) {
        for (Fragment f : ranking.getChildFragmentManager().getFragments()) {
            // Child fragments are matched by their tabIndex field, not by their position in the
            // manager's list.
            if (f instanceof RankItemFragment && ((RankItemFragment) f).tabIndex == index) return f;
        }
        return null;
    }

    private static EasyRecyclerView list(MRankingFragment ranking, int index) {
        Fragment f = fragment(ranking, index);
        // Null while the tab's fragment is missing or has no view yet, which the wait conditions
        // rely on.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
    }
}
