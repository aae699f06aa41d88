/*
 * Runs the book search screen. A suggestions area holds hot words from the presenter, recent
 * searches from the history cache and hot books from the bookshelf store, and a paged result list
 * comes from the base class. search() resets paging, requests page 1 and saves the query to
 * history. The presenter answers through showSearchResult, which appends results and advances
 * page, and onLoadMore asks for each following page only once. The suggestions scroll view and the
 * result list swap visibility, and emptying the input brings the suggestions back. On start, a
 * stored applink hint or the intent's query is searched at once.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.search.DSearchBean;
import com.evnetia.beenovel.ui.adapter.SearchAdapter;
import com.evnetia.beenovel.utils.MEventEnums;

import app.adapter2.SearchHistoryAdapter;
import app.adapter2.SearchHotWordAdapter;
import app.adapter2.SearchRecommendAdapter;
import app.billing.BookshelfStore;
import app.billing.SearchHistory;
import app.billing.SearchHistoryCache;
import app.config.OnItemClickListener;
import app.di.AppComponent;
import app.di.ActivityComponents;
import app.presenter.SearchPresenter;
import app.recyclerview.decoration.GridSpacingDecoration;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.EventTracker;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import contract.SearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 搜索
 */
public class SearchActivity extends MBaseRVActivity<DSearchBean> implements SearchView, OnItemClickListener<Object> {
    @BindView(R.id.nsl_content)
    NestedScrollView scrollView;
    @BindView(R.id.tag_group)
    RecyclerView mTagGroup;
    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id.tv_hot_word_title)
    TextView tvHotWordTitle;

    @BindView(R.id.rlHistory)
    RelativeLayout rlHistory;
    @BindView(R.id.iv_history_clear)
    ImageView ivHistoryClear;
    @BindView(R.id.lvSearchHistory)
    RecyclerView lvSearchHistory;

    @BindView(R.id.rlRecommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.rvRecommendBoookList)
    RecyclerView rvRecommendBooks;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    /**
     * Each adapter is given one of the lists below and reads it directly. Those lists are
     * therefore changed in place and never reassigned.
     */
    private SearchHotWordAdapter hotWordAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchRecommendAdapter recommendAdapter;

    /**
     * Read from preferences in initData. search() compares queries with it to decide which event
     * to log.
     */
    private String applinkHint;

    private final List<String> hotWords = new ArrayList<>();
    private final List<String> historyWords = new ArrayList<>();

    @Inject
    SearchPresenter searchPresenter;

    /**
     * Highest result page already requested for currentQuery. onLoadMore compares it with page so
     * the same page is not requested twice.
     */
    int lastRequestedPage = 0;

    /**
     * Query reused by load-more and retry requests.
     */
    private String currentQuery;

    /**
     * A null or empty cache hides the history section. Otherwise the cached words replace the
     * shared list.
     */
    private void loadSearchHistory() {
        List<String> historyList = SearchHistoryCache.getInstance().getHistory();
        if (historyList != null && !historyList.isEmpty()) {
            historyWords.clear();
            historyWords.addAll(historyList);
            historyAdapter.notifyDataSetChanged();
            rlHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    private void setupHistoryList() {
        // Horizontal row with 10dp spacing and a 20dp offset before the first item.
        LinearLayoutManager layout01 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        lvSearchHistory.setLayoutManager(layout01);
        SpanSpacingDecoration itemDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(10));
        itemDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(20));
        lvSearchHistory.addItemDecoration(itemDecoration);
        historyAdapter = new SearchHistoryAdapter(context, historyWords, this);
        lvSearchHistory.setAdapter(historyAdapter);
    }

    private void showSearchResults() {
        hideViews(scrollView);
        showViews(mRecyclerView);
    }

    private void showRecommendations() {
        showViews(scrollView);
        hideViews(mRecyclerView);
    }

    /**
     * Accepts only the unspecified action, which covers a plain enter key, or the search action.
     * For key events only ACTION_DOWN counts, so one key press does not search twice. Returning
     * true consumes the action.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        //取消光标
        etSearch.clearFocus();
        String text = v.getText().toString();
        //Applink使用后 置空
        Preferences.getInstance().putString("APPLINK_SEARCH_HINT", null);
        search(text);
        return true;
    }

    private void hideHistory(Object o) {
        rlHistory.setVisibility(View.GONE);
    }

    /**
     * Moves the word to the front without duplicates and keeps at most 20 entries. For example,
     * [a, b, c] with b searched becomes [b, a, c]; a list of 21 after insertion loses its oldest
     * entry through subList(20, 21).clear().
     */
    private void saveSearchHistory(String word) {
        List<String> historyList = SearchHistoryCache.getInstance().getHistory();
        if (historyList == null) {
            historyList = new ArrayList<>();
            historyList.add(word);
        } else {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            Iterator<String> iterator = historyList.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(word, iterator.next())) {
                    iterator.remove();
                }
            }
            historyList.add(0, word);
        }

        int requestIndex = 20;
        int count = historyList.size();
        if (count > requestIndex) {
            historyList.subList(requestIndex, count).clear();
        }
        SearchHistoryCache.getInstance().saveHistory(historyList);
        // Reloads so the visible history row shows the new order at once.
        loadSearchHistory();

        SearchHistory.getInstance().addSearch(word);
    }

    /**
     * A null or empty query is ignored, for example when the intent carried no query.
     */
    private void search(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (TextUtils.equals(text, applinkHint)) {
                EventTracker.logEnum(MEventEnums.UserSearchAppLinkHint);
            } else {
                EventTracker.logEnum(MEventEnums.UserSearchBook);
            }
            // Both counters start at 1, so a load-more before the first response finds nothing
            // newer to request.
            page = 1;
            lastRequestedPage = 1;
            currentQuery = text;
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            mRecyclerView.showProgress();
            searchPresenter.searchBooks(text, page);
            saveSearchHistory(text);
        }
    }

    public static void start(Context context, String query) {
        Intent starter = new Intent(context, SearchActivity.class).putExtra("query", query);
        context.startActivity(starter);
    }

    static void restoreRecommendations(SearchActivity activity) {
        activity.showRecommendations();
    }

    private void setupSearchInput() {
        // Only afterTextChanged acts. Clearing the text by any means, including the clear button,
        // shows the suggestions again.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    SearchActivity.restoreRecommendations(SearchActivity.this);
                    // INVISIBLE keeps the icon's space, so the input field does not shift.
                    ivClearSearch.setVisibility(View.INVISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            return SearchActivity.this.onSearchAction(v, actionId, event);
        });
    }

    private void setupHotWords() {
        // Two-column grid of hot word tags with 10dp gaps.
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        mTagGroup.setLayoutManager(layout);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtils.dpToPx(10));
        mTagGroup.addItemDecoration(itemDecoration);

        hotWordAdapter = new SearchHotWordAdapter(context, hotWords, this);
        mTagGroup.setAdapter(hotWordAdapter);
    }

    private void setupRecommendBooks() {
        // With horizontal orientation the span count gives rows, so the books are laid out in
        // three rows that scroll sideways.
        LinearLayoutManager layout = new GridLayoutManager(context, 3);
        layout.setOrientation(RecyclerView.HORIZONTAL);
        rvRecommendBooks.setLayoutManager(layout);

        recommendAdapter = new SearchRecommendAdapter(context, recommendBooks);
        rvRecommendBooks.setAdapter(recommendAdapter);
    }

    /**
     * Created with the object, so it already exists when setupRecommendBooks hands it to the
     * adapter.
     */
    private final List<DHomeBook> recommendBooks = new ArrayList<>();

    @Override
    public void initToolbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        // searchPresenter is set only by this injection.
        ActivityComponents.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        // The observer is tied to this activity's lifecycle, so the event hides the history row
        // only while the screen is active.
        LiveEventBus.get("HIDE_SEARCH_HISTORY").observe(this, o -> {
            hideHistory(o);
        });
    }

    @Override
    public void initData() {
        setupAdapter(SearchAdapter.class, false, true, false);
        // The base decorations are replaced with 10dp spacing that has no edge or first-row
        // offset.
        mRecyclerView.clearItemDecorations();
        SpanSpacingDecoration deco = new SpanSpacingDecoration(ScreenUtils.dpToPx(10));
        deco.setIncludeEdge(false);
        deco.setApplyFirstRowOffset(false);
        mRecyclerView.addItemDecoration(deco);

        EventTracker.logEnum(MEventEnums.OpenSearch);
        setupSearchInput();
        setupHotWords();
        // The history list must be set up before loadSearchHistory, which notifies its adapter.
        setupHistoryList();
        loadSearchHistory();
        setupRecommendBooks();
        // The view is attached before the first request, so the hot word callback has a view to
        // update.
        searchPresenter.attachView(this);
        searchPresenter.loadHotWords();

        List<DHomeBook> bookList = BookshelfStore.getInstance().getHotBooks();
        if (bookList == null || bookList.isEmpty()) {
            rlRecommend.setVisibility(View.GONE);
        } else {
            rlRecommend.setVisibility(View.VISIBLE);
            recommendBooks.addAll(bookList);
            recommendAdapter.notifyDataSetChanged();
        }

        applinkHint = Preferences.getInstance().getString("APPLINK_SEARCH_HINT");
        int enterAppCount = Preferences.getInstance().getInt("ENTER_APP_COUNT");
        // The hint is searched automatically only while ENTER_APP_COUNT is below 5. For example, a
        // count of 4 searches the hint, and a count of 5 falls back to the intent's query.
        if (applinkHint != null && enterAppCount < 5) {
            etSearch.setHint(applinkHint);
            search(applinkHint);
        } else {
            search(getIntent().getStringExtra("query"));
        }
    }

    @Override
    public void hideLoading() {
        mRecyclerView.showRecycler();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is advanced only in showSearchResult. After page 1 arrives, page is 2 and
        // lastRequestedPage is 1, so page 2 is requested. A second load-more before that answer
        // finds 2 not above 2 and stops more.
        if (page > lastRequestedPage) {
            searchPresenter.searchBooks(currentQuery, page);
            lastRequestedPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the current result count are ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).getId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.detachView();
        }
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        // Retries the same page, because page only advances after a successful result.
        searchPresenter.searchBooks(currentQuery, page);
    }

    // ========== listener ==========

    @OnClick(R.id.iv_clear_search)
    public void clearSearchContent() {
        etSearch.setText("");
    }

    /**
     * 清空历史搜索
     */
    @OnClick(R.id.iv_history_clear)
    public void clearSearchHistory() {
        // Saving null clears the cache. The reload then hides the section when the cache holds
        // nothing.
        SearchHistoryCache.getInstance().saveHistory(null);
        loadSearchHistory();
    }

    /**
     * 关闭Activity
     */
    @OnClick(R.id.tv_cancel)
    public void closeActivity() {
        finish();
    }

    @Override
    public void showErrorCode(int source) {
        // Only code 2008 is handled. With no results yet the list shows its error view; otherwise
        // the loaded results stay and a network error is shown instead.
        if (source == 2008) {
            if (adapter.getCount() == 0) {
                mRecyclerView.showError();
            } else {
                showNetworkError();
            }
        }
    }

    @Override
    public void showSearchResult(List<DSearchBean> books) {
        if (books != null) {
            adapter.addAll(books);
            adapter.notifyDataSetChanged();
            showSearchResults();
            // A page with fewer than 15 books is treated as the last; for example, 12 results stop
            // further loading. page still advances.
            if (books.size() < 15) {
                adapter.stopMore();
            }
            page++;
        } else {
            // A null result shows a toast only on the first page. On later pages it is silent, and
            // page is left unchanged.
            if (page <= 1) {
                ToastUtils.showShort(getString(R.string.search_no_data));
            }
        }
        etSearch.clearFocus();
    }

    @Override
    public synchronized void showHotWords(List<String> words) {
        // No hot words hides both the title and the grid.
        if (words == null || words.isEmpty()) {
            tvHotWordTitle.setVisibility(View.GONE);
            mTagGroup.setVisibility(View.GONE);
        } else {
            tvHotWordTitle.setVisibility(View.VISIBLE);
            mTagGroup.setVisibility(View.VISIBLE);
            hotWords.clear();
            hotWords.addAll(words);
            hotWordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, int position, Object hot) {
        if (hot instanceof DHomeBook) {
            BookDetailActivity.start(this, String.valueOf(((DHomeBook) hot).getBookId()));
        } else if (hot instanceof String) {
            String query = (String) hot;
            etSearch.setText(query);
            search(query);
        }
    }
}
