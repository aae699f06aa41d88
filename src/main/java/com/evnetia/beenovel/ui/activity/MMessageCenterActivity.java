/*
 * Inbox list that pages messages in from MessagePresenter and opens a destination screen chosen by
 * each message's jump type. initViews attaches this activity as the presenter's view, initData
 * sets up the adapter and spacing and requests page 1, and results come back through showMessages,
 * hideLoading and showError. page and lastPage together keep each page from being requested twice.
 * Leaving the screen posts a message-tip refresh event and detaches the presenter.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.messageCenter.MJumpDataBean;
import com.evnetia.beenovel.bean.messageCenter.MMessageListItemBean;
import com.evnetia.beenovel.ui.adapter.MMessageCenterAdapter;

import java.util.List;

import javax.inject.Inject;

import app.config.DebouncedClickListener;
import contract.MessageView;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.di.AppComponent;
import app.di.ActivityComponents;
import app.billing.CustomerService;
import app.presenter.MessagePresenter;
import app.util2.ScreenUtils;

public class MMessageCenterActivity extends MBaseRVActivity<MMessageListItemBean> implements MessageView {
    @Inject
    MessagePresenter presenter;

    /**
     * Highest page number already requested, compared against page in onLoadMore; a refresh resets
     * it to 0.
     */
    int lastPage = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MMessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build()
                .inject(this);
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getString(R.string.inbox));
    }

    @Override
    public void initData() {
        setupAdapter(MMessageCenterAdapter.class, true, true, false);
        mRecyclerView.clearItemDecorations();
        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
        decoration.setFirstRowOffset(true, ScreenUtils.dp2px(10));
        decoration.setIncludeEdge(true);
        mRecyclerView.addItemDecoration(decoration);
        // The first load goes through onRetry so the list shows its progress view, unlike a
        // pull-to-refresh.
        onRetry();
    }

    @Override
    public void onItemClick(int position) {
        MMessageListItemBean item = adapter.getItem(position);
        MJumpDataBean data = item.getJumpData();
        // Jump types are matched as exact strings, and an unknown type opens nothing;
        // data-dependent targets return quietly when the message has no jump data.
        switch (item.getJump()) {
            case "bookDetail":
                openBookDetail(data);
                break;
            case "recharge":
                MPurchaseActivity.start(this);
                break;
            case "reader":
                openReader(data);
                break;
            case "text":
                if (data != null) {
                    MTextActivity.startWithContent(this, data.getTitle(), data.getSubtitle(), item.getCreateTs());
                }
                break;
            case "web":
                openWeb(data);
                break;
            case "page":
                openStore(data);
                break;
            case "account":
                RechargeHistoryActivity.start(this);
                break;
            default:
                break;
        }
        // The message is marked read locally and on the server after any jump type, including ones
        // that opened nothing.
        item.setRead(true);
        adapter.notifyDataSetChanged();
        presenter.markMessageRead(item.getId());
    }

    @Override
    protected void onRetry() {
        mRecyclerView.showProgress();
        presenter.loadMessages(1);
    }

    @Override
    public void onRefresh() {
        presenter.loadMessages(1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Request each page only once
        if (page > lastPage) {
            presenter.loadMessages(page);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void showMessages(List<MMessageListItemBean> messages, boolean isRefresh) {
        if (messages == null) {
            return;
        }
        if (isRefresh) {
            // Resetting page to 1 and lastPage to 0 here, before the increment below, leaves page
            // at 2 so paging restarts from the second page.
            page = 1;
            lastPage = 0;
            adapter.clear();
        }
        adapter.addAll(messages);
        adapter.notifyDataSetChanged();
        page ++;
        // A page shorter than 15 counts as the last one: 15 items keep load-more active, 9 items
        // stop it.
        if (messages.size() < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(int code) {
        showNetworkError();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        menu.findItem(R.id.view_help).getActionView()
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        CustomerService.getInstance().openService(MMessageCenterActivity.this);
                    }
                });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Posted before teardown so other screens can refresh their unread-message indicator once
        // the inbox closes.
        LiveEventBus.get("REFRESH_MESSAGE_TIP_EVENT").post(null);
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void openBookDetail(MJumpDataBean data) {
        if (data == null) {
            return;
        }

        BookDetailActivity.start(this, data.getBookId());
    }

    private void openReader(MJumpDataBean data) {
        if (data == null) {
            return;
        }

        // The reader is started from a minimal book record holding only id, title and cover taken
        // from the jump data.
        DRecommend.RecommendBooks recommendBook = new DRecommend.RecommendBooks();
        recommendBook._id = data.getBookId();
        recommendBook.title = data.getBookName();
        recommendBook.cover = data.getCover();

        ReadViewActivity.start(this, recommendBook);
    }

    private void openWeb(MJumpDataBean data) {
        if (data == null) {
            return;
        }

        Intent intent = new Intent(this, MWebViewActivity.class);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("url", data.getUrl());
        startActivity(intent);
    }

    private void openStore(MJumpDataBean data) {
        if (data == null) {
            return;
        }

        StoreItemActivity.start(this, data.getTitle(), data.getCode());
    }
}
