/*
 * Lists the user's reading history and opens the reader on tap. When the user is logged in, pages
 * come from ReadHistoryPresenter: page 1 on refresh and later pages on load more. Each delivered
 * batch is also written to the local BookFileCache. When logged out, the list is built once from
 * the sorted bookshelf books and load more is stopped. Paging uses the inherited page counter plus
 * requestedPage so that each page is requested only once, and an EVENT_UPDATE_HISTORY broadcast,
 * pull-to-refresh and retry all reload from the start.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.bean.bookshelf.DReadHistory;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.adapter.ReadHistoryAdapter;

import app.di.ActivityComponents;
import app.di.AppComponent;
import contract.ReadHistoryView;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.billing.BookFileCache;
import app.billing.BookshelfCollection;
import app.billing.UserSession;
import app.presenter.ReadHistoryPresenter;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** 阅读历史 */

public class ReadHistoryActivity extends MBaseRVActivity<DReadHistory> implements ReadHistoryView {
    @Inject ReadHistoryPresenter presenter;
    /**
     * Highest page already sent to the presenter; 0 means none has been sent since the last
     * refresh.
     */
    int requestedPage = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReadHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.mine_history));
    }

    @Override
    public void initData() {
        setupAdapter(ReadHistoryAdapter.class, true, true, false);
        // Existing decorations are removed first so the spacing is not added twice.
        mRecyclerView.clearItemDecorations();
        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(14));
        decoration.setIncludeEdge(true);
        // Puts 14dp gaps around items, outer edges included, plus an extra 17dp above the first
        // row.
        decoration.setFirstRowOffset(true, ScreenUtils.dpToPx(17));
        mRecyclerView.addItemDecoration(decoration);

        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class)
                .observe(this, this::onHistoryUpdateEvent);

        onRetry();
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_list;
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are ignored. Otherwise the tapped history is copied into a
        // RecommendBooks holding the fields the reader is started with.
        if (position < 0) return;
        DReadHistory history = adapter.getItem(position);
        // 打开阅读页
        DRecommend.RecommendBooks book = new DRecommend.RecommendBooks();
        book.title = history.getBookTitle();
        book._id = String.valueOf(history.getBookId());
        book.cover = history.getBookCover();
        book.chaptersCount = history.getChapterSize();
        book.shortIntro = history.getIntro();
        ReadViewActivity.start(this, book);
    }

    /**
     * 保存阅读记录到本地
     *
     * @param historyList 阅读记录列表
     */
    private void saveHistoryToDb(List<DReadHistory> historyList) {
        for (int i = 0; i < historyList.size(); i++) {
            DReadHistory history = historyList.get(i);
            // 保存历史记录到本地(更新历史记录里的章节)
            DBookHistoryBean localHistory = BookFileCache.getInstance().readHistory(String.valueOf(history.getBookId()));
            // A book with no local record gets a full clone. An existing record keeps its other
            // fields and only takes the server's chapter id and page position.
            if (localHistory == null) {
                localHistory = history.clone();
                BookFileCache.getInstance().writeHistory(localHistory);
            } else {
                localHistory.setChapterId(history.getChapterId());
                localHistory.setPagePos(history.getPage());
                BookFileCache.getInstance().writeHistory(localHistory);
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (adapter != null) {
            ((ReadHistoryAdapter)adapter).refresh();
        }

        super.onDestroy();
    }

    @Override
    public void showError(int status) {
        // With nothing listed, the whole list shows the error state. With items already shown,
        // they stay, and only a network error plus status handling appear.
        if (adapter.getCount() == 0) {
            mRecyclerView.showError();
        } else {
            showNetworkError();
            ParentActivity.handleRequestError(context, status);
        }
    }

    @Override
    public void showHistory(List<DReadHistory> readHistories, boolean isRefresh) {

        int oldSize = readHistories.size();
        if (isRefresh) {
            adapter.clear();
            // A refresh resets paging: page becomes 1 here and 2 after the increment below, and
            // requestedPage returns to 0 so that page 2 can be requested.
            page = 1;
            requestedPage = 0;
        }

        adapter.addAll(readHistories);
        adapter.notifyDataSetChanged();
        page++;

        // 不足一页时停止load more
        if (oldSize < 15) {
            adapter.stopMore();
        }

        saveHistoryToDb(readHistories);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (UserSession.getInstance().isLoggedIn()) {
            // Trace: after the first batch, page is 2 and requestedPage is 0, so page 2 is
            // requested and requestedPage becomes 2. Another load more before the reply finds 2 >
            // 2 false and stops more.
            if (page > requestedPage) {
                presenter.loadHistory(page);
                requestedPage = page;
            } else {
                adapter.stopMore();
            }
        } else {
            adapter.stopMore();
        }
    }

    public void loadData() {
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadHistory(1);
        } else {
            // Logged-out users never reach the presenter.
            loadLocalHistory();
        }
    }

    private void loadLocalHistory() {
        mRecyclerView.setRefreshing(false);
        List<DRecommend.RecommendBooks> books = BookshelfCollection.getInstance().getSortedBooks();
        if (books == null || books.isEmpty()) {
            mRecyclerView.showEmpty();
            return;
        }

        List<DReadHistory> readHistories = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            DRecommend.RecommendBooks book = books.get(i);
            DReadHistory history = new DReadHistory();
            history.setBookTitle(book.title);
            // Book ids must be numeric strings for parseLong.
            history.setBookId(Long.parseLong(book._id));
            history.setBookCover(book.cover);
            history.setChapterTitle(book.lastReadChapter);
            history.setHasAddShelf(book.isJoinCollection);
            // 设置最新书籍时间
            long updated = System.currentTimeMillis() / 1000;
            if (book.updated.length() > 0) {
                updated = Long.parseLong(book.updated) / 1000;
            }
            history.setCreateTs(updated);
            readHistories.add(history);
        }

        // Local history always replaces the whole list, with no paging.
        adapter.clear();
        adapter.addAll(readHistories);
        adapter.notifyDataSetChanged();
    }

    private void onHistoryUpdateEvent(String event) {
        // 更新历史记录
        onRefresh();
    }
}
