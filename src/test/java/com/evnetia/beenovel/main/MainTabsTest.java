/*
 * Exercises MainActivity's four bottom tabs (shelf, store, ranking and profile) against the test
 * server, as well as leaving with the back key and behaviour when the server is unreachable. Tests
 * first prepare server or local state through signIn, callOk, BookshelfStore or Preferences, then
 * start MainActivity with startMain and switch tabs by clicking navigation items. They locate the
 * tab's fragment with fragment and poll with waitFor until the asynchronous loads settle. texts
 * walks the visible view tree, so assertions can compare on-screen strings with data fetched
 * straight from the server.
 */
package com.evnetia.beenovel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.bookshelf.BookShelfFragment;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.evnetia.beenovel.ui.home.StoreItemFragment;
import com.evnetia.beenovel.ui.ranking.MRankingFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.to.aboomy.pager2banner.Banner;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.adapter2.HomeSectionAdapter;
import app.billing.BookshelfStore;
import app.util2.Preferences;
import item.BannerItem;

/** MainActivity's four tabs against the backend stand-in: shelf, store, ranking, profile. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void shelfShowsServerAndLocalBooksBannerAndRecommendations() throws Exception {
        // One book is put on the shelf through the server and another only in the local
        // BookshelfStore, so the shelf must merge both sources to show two rows.
        signIn("r2");
        callOk("r2", "addBookShelf", "bookId", "1002");
        DRecommend.RecommendBooks local = new DRecommend.RecommendBooks();
        local._id = "1005";
        local.title = "Alpha's Runaway Mate";
        BookshelfStore.getInstance().addBook(local);
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_labrary).performClick();
        View shelf = fragment(main.getSupportFragmentManager(), BookShelfFragment.class).getView();
        RecyclerView books = shelf.findViewById(R.id.rv_shelf);
        RecyclerView recommended = shelf.findViewById(R.id.rv_recommend);
        // The shelf and recommendation lists load independently; waiting for exactly two shelf
        // rows keeps the assertions from running before the server and local books are combined.
        waitFor(() -> books.getAdapter().getItemCount() == 2 && recommended.getAdapter().getItemCount() > 0);
        List<String> shown = texts(books);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ashes of the Dragon Crown", local.title)));
        // A book already on the shelf is expected to be left out of the recommendations.
        assertFalse(texts(recommended).contains("Ashes of the Dragon Crown"));
        Banner banner = shelf.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getAdapter().getItemCount() > 0);
    }

    @Test
    public void storeShowsEveryModuleTypePagesAndRefreshes() throws Exception {
        MainActivity main = startMain();
        StoreItemFragment[] tab = new StoreItemFragment[1];
        // The one-element array lets the lambda store the fragment it finds, because a lambda may
        // capture only effectively final locals; the child fragment and its view appear only after
        // the home fragment builds its pager.
        waitFor(() -> (tab[0] = firstStoreTab(main)) != null && tab[0].getView() != null);
        RecyclerView list = tab[0].getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && ((HomeSectionAdapter) list.getAdapter()).getCount() > 0);
        HomeSectionAdapter adapter = (HomeSectionAdapter) list.getAdapter();
        // The first page gives eight sections, and each bottom scroll in the loop loads one more
        // page: 8 becomes 16, then 19, so the last page holds only three.
        assertEquals(8, adapter.getCount());
        NestedScrollView scroll = tab[0].getView().findViewById(R.id.nsl_content);
        for (int count : new int[]{16, 19}) {
            // Child height minus viewport height is the largest scroll offset, which puts the view
            // at its bottom edge, the position the paging waits for.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            waitFor(() -> adapter.getCount() == count);
        }
        // A TreeSet collects each distinct item type in sorted order, so it can be compared with
        // the expected set whatever order the sections come in.
        TreeSet<Integer> types = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.add(adapter.getItem(i).getItemType());
        }
        assertEquals(new TreeSet<>(Arrays.asList(1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22)), types);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Trending now", "Hot this week", "Alpha's Runaway Mate")));
        // The book banner shows its own first book, not an entry of the image banner below it.
        Object first = ((BannerItem) adapter.getItem(0)).getLayoutBean().getData().get(0).get("title");
        // findViewById returns the first match found in the tree, which is the title inside the
        // book banner at position 0.
        assertEquals(first, ((TextView) list.findViewById(R.id.tv_current_title)).getText().toString());

        SwipeRefreshLayout swipe = tab[0].getView().findViewById(R.id.swipe_container);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        scroll.scrollTo(0, 0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh replaces the loaded pages, so the count drops from 19 back to the first page's
        // eight.
        waitFor(() -> adapter.getCount() == 8);
        // After the refresh the pages load again from page 2.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> adapter.getCount() == 16);
    }

    /** A pull refresh, made on another tab, rebuilds the store's tabs and goes back to the one the server selects. */
    @Test
    public void storeRefreshFromAnotherTabRebuildsTabsWithTheServersSelected() {
        // The preference is written before the activity is built, so the home screen's first load
        // can see it.
        Preferences.getInstance().putInt("DEFAULT_GENDER", 1);
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getCurrentItem() == 1);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        // The fragment at index 1 is kept so the rebuild can be detected by identity; the wait
        // below relies on getItem returning a different instance only after the tabs are rebuilt.
        Fragment before = tabs.getItem(1);
        // Moving to tab 0 before the event means that being back on index 1 afterwards comes from
        // the server's selection, not from a leftover position.
        pager.setCurrentItem(0);
        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
        waitFor(() -> tabs.getItem(1) != before);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void rankingShowsCategoriesAndTheFirstChart() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_ranking).performClick();
        View ranking = fragment(main.getSupportFragmentManager(), MRankingFragment.class).getView();
        List<String> expected = new ArrayList<>();
        // The expected chart is fetched straight from the server with parentId 0, which gives the
        // book names in ranked order whatever the data file holds.
        for (JsonElement book : callOk(null, "getRankItems", "parentId", "0", "showProgress", "1").getAsJsonObject("data")
                .getAsJsonArray("books")) {
            expected.add(book.getAsJsonObject().get("bookName").getAsString());
        }
        // Only the first three names are awaited, because texts sees only rows that are laid out
        // and shown, and later rows may lie beyond the screen.
        waitFor(() -> texts(ranking).containsAll(expected.subList(0, 3)));
        List<String> shown = texts(ranking);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("All", "Romance", "Fantasy")));
        // Comparing indexes in tree order checks that the first-ranked book appears above the
        // second.
        assertTrue(shown.indexOf(expected.get(0)) < shown.indexOf(expected.get(1)));
    }

    @Test
    public void profileShowsBalanceBeansAndUnreadFromServer() throws Exception {
        signIn("r3");
        // The balance is read from the server before the screen loads, so the coin and bean texts
        // can be compared with it.
        JsonObject balance = callOk("r3", "getBalance").getAsJsonObject("data");
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_mine).performClick();
        TextView coins = main.findViewById(R.id.tv_balance);
        // contentEquals compares against the CharSequence directly, so the poll needs no toString.
        waitFor(() -> balance.get("bidBalance").getAsString().contentEquals(coins.getText()));
        assertEquals(balance.get("couponBalance").getAsString(), ((TextView) main.findViewById(R.id.tv_bean)).getText().toString());
        // A positive unread count is what makes the following check on the visible badge
        // meaningful.
        assertTrue(balance.get("unreadCount").getAsInt() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_unread_tip).getVisibility());
        assertEquals(main.getString(R.string.click_edit_profile_hint),
                ((TextView) main.findViewById(R.id.tv_user_click_hint)).getText().toString());
    }

    @Test
    public void profileAsGuestAsksToSignIn() {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_mine).performClick();
        waitFor(() -> true);
        assertEquals(main.getString(R.string.profile_login_des), ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_balance)).getText().toString());
        main.findViewById(R.id.rl_top_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressedTwiceLeaves() {
        MainActivity main = startMain();
        // The same ACTION_DOWN event is sent twice in immediate succession: the first press leaves
        // the activity open and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverDownShowsLoadErrorOnStoreAndShelf() {
        // The old base URL is saved and restored in finally, so later tests in the same JVM reach
        // the server again after this one points it at an unreachable address.
        String url = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            MainActivity main = startMain();
            main.findViewById(R.id.navigation_labrary).performClick();
            View home = fragment(main.getSupportFragmentManager(), MHomeFragment.class).getView();
            View shelf = fragment(main.getSupportFragmentManager(), BookShelfFragment.class).getView();
            // All three must hold at once: error views on both the store and the shelf, and the
            // recommendation title hidden because nothing loaded.
            waitFor(() -> home.findViewById(R.id.ll_error_view).getVisibility() == View.VISIBLE
                    && shelf.findViewById(R.id.ll_error_view).getVisibility() == View.VISIBLE
                    && shelf.findViewById(R.id.tv_recommend_title).getVisibility() == View.GONE);
        } finally {
            System.setProperty("api.base.url", url);
        }
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the activity is returned fully
     * shown.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null instead of failing, so waitFor can keep polling until the child fragment with
     * tabIndex 0 exists.
     */
    private static StoreItemFragment firstStoreTab(MainActivity main) {
        MHomeFragment home = fragment(main.getSupportFragmentManager(), MHomeFragment.class);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof StoreItemFragment && ((StoreItemFragment) f).tabIndex == 0) return (StoreItemFragment) f;
        }
        return null;
    }

    /**
     * Only the manager's direct fragments are searched, not their children; the first instance of
     * the type is returned, and the test fails when none is attached.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts shown on screen under a view, in tree order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * A view that is not shown is skipped together with its whole subtree; otherwise the search is
     * depth-first, with a view's own text added before its children's.
     */
    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
