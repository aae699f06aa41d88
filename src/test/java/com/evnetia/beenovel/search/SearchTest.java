/*
 * Tests the search screen, reached from the home tab and the shelf tab buttons, or built directly.
 * openFrom follows a button's started intent into a built SearchActivity. count reads a list's
 * item count and treats a missing adapter as zero. results gives the result adapter, and type
 * submits text through the keyboard action. The tests cover paged results with history, hot words
 * taken from a cache file when the server does not answer, a no-match toast with history capped at
 * 20, and an empty query that searches nothing.
 */
package com.evnetia.beenovel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.SearchActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.SearchHistoryCache;

/** Search from the home tab and the shelf; cached hot words; no match; an empty query. */
public class SearchTest extends AppTestBase {

    private static SearchActivity openFrom(MainActivity main, int buttonId) {
        // Under Robolectric the click only records an intent, so the activity is built from that
        // intent and keeps any extras the button added.
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static int count(SearchActivity search, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) search.findViewById(id)).getAdapter();
        // A list whose adapter is not set yet counts as 0, so waits on the hot word list can start
        // polling before the screen fills it.
        return a == null ? 0 : a.getItemCount();
    }

    private static RecyclerArrayAdapter<?> results(SearchActivity search) {
        EasyRecyclerView list = search.findViewById(R.id.recyclerview);
        return (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
    }

    /** Types the text and presses the keyboard's search key. */
    private static void type(SearchActivity search, String text) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener,
        // as the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFromHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the hot books before opening search, because the recommended list is required
        // to be non-empty right after the hot words arrive.
        waitFor(() -> app.billing.BookshelfStore.getInstance().getHotBooks() != null);
        SearchActivity search = openFrom(main, R.id.tv_search);
        // The test server returns 6 hot words here; the slow-server test expects 2 from the cache
        // instead.
        waitFor(() -> count(search, R.id.tag_group) == 6);
        assertTrue(count(search, R.id.rvRecommendBoookList) > 0);
        RecyclerArrayAdapter<?> results = results(search);
        type(search, "e");
        // The first page of results for "e" holds 15 books. onLoadMore is then called directly to
        // fetch the next page, which must add more.
        waitFor(() -> results.getCount() == 15);
        search.onLoadMore();
        waitFor(() -> results.getCount() > 15);
        assertEquals(Arrays.asList("e"), SearchHistoryCache.getInstance().getHistory());
        // One search adds exactly one history entry, shown as one row.
        assertEquals(1, count(search, R.id.lvSearchHistory));
        search.onItemClick(0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Clearing must leave the history null, not an empty list, and hide the whole history
        // panel.
        search.findViewById(R.id.iv_history_clear).performClick();
        waitFor(() -> true); // lets ButterKnife take clicks again
        assertNull(SearchHistoryCache.getInstance().getHistory());
        assertEquals(View.GONE, search.findViewById(R.id.rlHistory).getVisibility());
    }

    @Test
    public void cachedHotWordsShowWhileTheServerIsSlow() throws Exception {
        // A previous session kept the server's answer; now the server takes its time.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hot_search_words");
        // The cached reply holds two words and is written before MainActivity starts, so the
        // search screen can read it at start.
        Files.write(cache.toPath(), "{\"code\":0,\"msg\":\"ok\",\"data\":[\"CEO\",\"Dragon\"]}"
                .getBytes(StandardCharsets.UTF_8));
        // A socket bound to a free loopback port, with a backlog of 50, accepts connections but
        // never answers. Requests therefore hang, and the 2 hot words can only come from the cache
        // file.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // The app's base URL is switched to the silent socket; the finally block restores the
            // test server's URL even when the wait fails, so later tests reach the server again.
            System.setProperty("api.base.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.navigation_labrary).performClick();
            SearchActivity search = openFrom(main, R.id.iv_search);
            waitFor(() -> count(search, R.id.tag_group) == 2);
        } finally {
            System.setProperty("api.base.url", server.getBaseUrl());
        }
    }

    @Test
    public void noMatchIsToldAndKeptInCappedHistory() {
        List<String> old = new ArrayList<>();
        // Fills the history to 20 entries, from word0 up to word19, with word0 first.
        for (int i = 0; i < 20; i++) old.add("word" + i);
        SearchHistoryCache.getInstance().saveHistory(old);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(20, count(search, R.id.lvSearchHistory));
        type(search, "zzqq");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.search_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, results(search).getCount());
        List<String> history = SearchHistoryCache.getInstance().getHistory();
        assertEquals(20, history.size());
        // The new query goes to the front and the list stays at 20. zzqq followed by word0 through
        // word18 makes 20 entries, so word19 drops off and word18 ends up at index 19.
        assertEquals("zzqq", history.get(0));
        assertEquals("word18", history.get(19));
    }

    @Test
    public void emptyQuerySearchesNothing() {
        // The rewards task opens the screen with an empty query.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("query", "")).setup().get();
        // An empty query must store no history and load no results, while the hot words still load
        // as usual.
        type(search, "");
        waitFor(() -> count(search, R.id.tag_group) == 6);
        assertNull(SearchHistoryCache.getInstance().getHistory());
        assertEquals(0, results(search).getCount());
    }
}
