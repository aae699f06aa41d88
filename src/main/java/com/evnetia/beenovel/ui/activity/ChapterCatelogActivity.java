/*
 * Shows a book's chapter table of contents and routes each chapter tap to the reader, the login
 * screen or a purchase. The catalog comes from ReaderPresenter into the shared chapters list,
 * which the adapter displays and which is reversed in place when descending order is chosen. The
 * ascending flag and toRealIndex convert between list positions and chapter indices. After each
 * load and on resume, a background pass checks which chapters are downloaded and caches the
 * catalog. Orders, made either directly under auto-subscription or through the pay dialog, and
 * batch-order events from LiveEventBus mark chapters paid both in the list and in BookFileCache.
 */
package com.evnetia.beenovel.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.bookOrder.DChapterOrder;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.ui.reader.PayChapterDialogM;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.adapter2.ChapterTocAdapter;
import app.billing.BookFileCache;
import app.billing.ImageLoader;
import app.billing.UserSession;
import app.config.ApiCode;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.ReaderPresenter;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import contract.ChapterCatelogView;

public class ChapterCatelogActivity extends ParentActivity implements ChapterCatelogView {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.lv_content)
    ListView mLvContent;

    @BindView(R.id.iv_chapter_ascend)
    ImageView iv_ascend;

    @BindView(R.id.tv_chapter_count)
    TextView tv_chapter_count;

    @BindView(R.id.iv_book_cover)
    ImageView  ivBookCover;

    @BindView(R.id.tv_book_name)
    TextView  tvBookName;

    @BindView(R.id.tv_book_author)
    TextView  tvBookAuthor;

    /**
     * Held in display order and shared with chapterAdapter, so the adapter only needs
     * notifyDataSetChanged after this list changes.
     */
    private List<DChaptersBean> chapters = new ArrayList<>();
    private LoadingProgressDialog loadingDialog;
    private DRecommend.RecommendBooks book;
    /**
     * When false, chapters is stored reversed. toRealIndex and markChaptersPaid read this flag to
     * translate between list position and chapter index.
     */
    public boolean ascending = true;
    private ChapterTocAdapter chapterAdapter;
    private PayChapterDialogM payDialog;

    @Inject
    ReaderPresenter chapterPresenter;

    private String bookId;
    /**
     * Written on the main thread in finish() and read by the background download-state loop, hence
     * volatile.
     */
    private volatile boolean finished = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_catelog;
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder()
            .appComponent(appComponent)
            .build()
            .inject(this);
    }

    public void onCatalogError() {
        mSwipeRefreshLayout.setRefreshing(false);
        DialogUtils.dismiss(loadingDialog);
        switchStateView(1);
        ToastUtils.showShort(getString(R.string.chapter_error));
    }

    /**
     * Runs on a background thread over a snapshot. The snapshot shares the bean objects with
     * chapters, so setting isDownload here is visible in the displayed list once refreshAdapter
     * runs. Chapters with a pay state of -1, or already marked as downloaded, are not checked. A
     * null entry ends the pass early. A null result skips writing the catalog, which is what
     * onResume relies on.
     */
    private void cacheDownloadState(DCatalogBean result, List<DChaptersBean> chapters) {
        try {
            if (chapters == null || chapters.isEmpty()) return;
            for (int i = 0; i < chapters.size(); i++) {
                // 页面退出后不再检查，也不回到主线程刷新
                if (finished) return; // 页面退出提前终止
                DChaptersBean chapter = chapters.get(i);
                if (chapter == null) return;
                if (chapter.getPayState() != -1 && !chapter.isDownload) {
                    boolean isDownload = BookFileCache.exists2(bookId, chapter.getStringId());
                    chapter.isDownload = isDownload;
                }
            }
            // The adapter may only be notified on the main thread, so the refresh is posted there.
            runOnUiThread(this::refreshAdapter);
            if (result != null) {
                BookFileCache.getInstance().writeCatalog(result, book._id);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private void refreshAdapter() {
        // 必须在主线程执行
        chapterAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        switchStateView(2);
    }

    public void cacheCatalogAsync(final DCatalogBean result) {
        // The copy lets the background pass iterate safely while the main thread clears or
        // reverses chapters.
        final List<DChaptersBean> snapshot = new ArrayList<>(chapters);
        ThreadUtils.getInstance().runOnBackground(()-> {cacheDownloadState(result, snapshot);});
    }
    @Override
    public void showCatalog(MResponse<DCatalogBean> data) {
        DCatalogBean result = data.getData();
        // A reload replaces the list. If descending order is active, it is reversed again so the
        // order the user chose is kept.
        chapters.clear();
        chapters.addAll(result.getChapters());
        if (!ascending) {
            Collections.reverse(chapters);
        }
        chapterAdapter.notifyDataSetChanged();
        //更新章节列表
        cacheCatalogAsync(result);
        String total = String.format(getResources().getString(R.string.read_chapter_count), result.getTotal());
        tv_chapter_count.setText(total);
    }

    @Override
    public void showError(int code) {
        DialogUtils.dismiss(loadingDialog);
        // Server errors use the shared handler, and chapter errors only show a toast. Any other
        // code is treated as a failed catalog load.
        if (code == ApiCode.SERVER_ERROR) {
            ParentActivity.handleRequestError(this, code);
        }
        else if (code == ApiCode.CHAPTER_ERROR) {
            ToastUtils.showShort(getString(R.string.chapter_error));
        }
        else {
            onCatalogError();
        }
    }


    /**
     * pos is a chapter index, not a list position: buyChapter passes the value from toRealIndex.
     * In descending order toRealIndex is its own inverse, so applying it again gives back the
     * tapped row. With 10 chapters, tapping row 0 gives pos 9, and toRealIndex(9) is 0.
     */
    @Override
    public void showChapterConfig(MResponse<DChapterConfig> data, int pos) {
        DialogUtils.dismiss(loadingDialog);
        if (data.getCode() == ApiCode.SUCCESS) {
            DChapterConfig config = data.getData();
            UserSession.getInstance().setBidBalance(config.getBidBalance());
            UserSession.getInstance().updatePremium(config.getVip());

            // Under auto-subscription, the result of config.isInvest() decides between opening the
            // purchase screen, which also closes this activity, and ordering the chapter directly.
            // Otherwise the pay dialog is filled in and shown.
            if (UserSession.getInstance().isAutoSubscription()) {
                if (!config.isInvest()) {
                    MPurchaseActivity.start(this);
                    finish();
                }
                else {
                    chapterPresenter.orderChapter(config.getStringId(), pos);
                }
            }
            else {
                Log.d("PageView", "showChapterConfigResult pos:" + config.getChapterIndex() + "\n");
                int realPos = toRealIndex(pos);
                payDialog.setChapter(chapters.get(realPos), config, pos);
                payDialog.refreshPayInfo();
                DialogUtils.show(payDialog);
                payDialog.applyTheme(false);
            }
        }
        else if (data.getCode() == ApiCode.NEED_LOGIN) {
            goLogin();
        }
        else if (data.getCode() == ApiCode.SERVER_ERROR) {
            ParentActivity.handleRequestError(this, data.getCode());
            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", String.valueOf(data.getCode()));
        }
        else {
            EventTracker.logEnumWithParam(MEventEnums.ChapterConfigFail, "code", String.valueOf(data.getCode()));
        }
    }

    @Override
    public void showChapterOrder(MResponse<DChapterOrder> data, int pos) {
        DialogUtils.dismiss(loadingDialog);
        if (data.getCode() == ApiCode.SUCCESS) {
            DChapterOrder result = data.getData();
            UserSession.getInstance().setBidBalance(result.getBidBalance());
            // Only one chapter is marked, at chapter index pos, which is also where the reader
            // opens.
            markChaptersPaid(pos, 1);
            ReadViewActivity.startAtChapter(this, book, pos, result.getChapterId());
        }
        else if (data.getCode() == ApiCode.INSUFFICIENT_BALANCE) {
            showRechargeDialog();
        }
        else if (data.getCode() == ApiCode.NEED_LOGIN) {
            goLogin();
        }
        else if (data.getCode() == ApiCode.SERVER_ERROR) {
            ParentActivity.handleRequestError(this, data.getCode());
            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", String.valueOf(data.getCode()));
        }
        else {
            EventTracker.logEnumWithParam(MEventEnums.ChapterOrderFail, "code", String.valueOf(data.getCode()));
        }
    }

    @Override
    public void showChapterDetail(MResponse<DChapterDetail> data) {

    }

    /**
     * pos is a chapter index. In ascending order it is also the list position, and the loop walks
     * forward. In descending order the chapter at pos sits at row size-1-pos, and later chapters
     * sit at lower rows, so the loop walks backward. With 10 chapters descending, pos 3 and count
     * 2 mark rows 6 and 5, which are chapters 3 and 4. The break checks stop the loop at either
     * end of the list.
     */
    private void markChaptersPaid(int pos, int count) {
        if (ascending) {
            for (int i = pos; i < pos + count; i++) {
                if (i >= chapters.size()) break;
                chapters.get(i).setPayState(1);
            }
        }
        else {
            int idx = toRealIndex(pos);
            for (int i = idx; i > idx - count; i--) {
                if (i < 0) break;
                chapters.get(i).setPayState(1);
            }
        }
        chapterAdapter.notifyDataSetChanged();
        // The cache is updated with the chapter index, so it does not depend on the display order.
        BookFileCache.getInstance().markChaptersPaid(book._id, pos, count);
    }

    private void goLogin() {
        LoginActivity.launch(this);
    }

    private void showRechargeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.iap_recharge_title))
            .setMessage(getResources().getString(R.string.iap_recharge_content))
            .setPositiveButton(getResources().getString(R.string.iap_error_ok), this::onRechargeConfirm)
            .setNegativeButton(getResources().getString(R.string.iap_error_no), ChapterCatelogActivity::onRechargeCancel)
            .create();
        DialogUtils.show(dialog);
    }

    private void onRechargeConfirm(DialogInterface dialog, int which) {
        MPurchaseActivity.start(this);
    }

    private static void onRechargeCancel(DialogInterface dialog, int which) {

    }

    @Override
    protected void onRetry() {
        switchStateView(0);
        // State view 0 is shown before loading; showCatalog and showError move it on.
        chapterPresenter.loadCatalog(book._id);
    }

    @Override
    public void initViews() {
        // The "BookBean" extra is required, because its id is read straight away without a null
        // check.
        book = (DRecommend.RecommendBooks) getIntent().getSerializableExtra("BookBean");
        bookId = book._id;

        // Observers are bound to this activity's lifecycle, so LiveEventBus stops delivering
        // events once it is destroyed.
        LiveEventBus
            .get("EVENT_UPDATE_CHAPTER", DBatchOrderBean.class)
            .observe(this, this::onBatchOrderUpdate);
        LiveEventBus
            .get("EVENT_UPDATE_BALANCE", String.class)
            .observe(this, this::onBalanceUpdate);
    }

    private void onBatchOrderUpdate(DBatchOrderBean event) {
        markChaptersPaid(event.getChapterIndex(), event.getSize());
    }


    private void onBalanceUpdate(String balance) {
        if (payDialog.isShowing()) {
            payDialog.refreshPayInfo();
        }
    }

    @Override
    public void finish() {
        // The flag is set before the activity finishes, so a background pass that is still running
        // stops at its next chapter.
        finished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The pay dialog is dismissed before its reference is dropped so it does not stay attached
        // to a destroyed window.
        DialogUtils.dismiss(payDialog);
        payDialog = null;
        if(chapterPresenter!=null){
            chapterPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // chapterAdapter exists only after initData. From then on, each resume rechecks download
        // state, passing null so the catalog is not written again.
        if(chapterAdapter!=null){
            cacheCatalogAsync(null);
        }
    }

    @Override
    public void complete() {
        this.switchStateView(2);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getString(R.string.detail_read_toc));
    }

    @Override
    public void initData() {
        chapterPresenter.attachView(this);
        EventTracker.logEnum(MEventEnums.OpenChapterList);
        // The adapter is given the same list object that showCatalog and onAscendClick change.
        chapterAdapter = new ChapterTocAdapter(this, chapters, bookId);
        mLvContent.setAdapter(chapterAdapter);
        loadingDialog = new LoadingProgressDialog(this);
        payDialog = new PayChapterDialogM(this);
        payDialog.setPayCallback(this::onPayChapter);
        mLvContent.setOnItemClickListener(this::onChapterClick);
        iv_ascend.setActivated(ascending);
        iv_ascend.setOnClickListener(this::onAscendClick);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshCatalog);
        // The catalog load starts here, after the presenter is attached and the adapter and
        // dialogs exist for its callbacks to use.
        onRetry();
        tvBookName.setText(book.title);
        ImageLoader.loadImage(context,book.cover, R.drawable.cover_default,ivBookCover);
        tvBookAuthor.setText(book.author);
    }
    /**
     * Called from the pay dialog with the chapter index it was given in showChapterConfig. The pay
     * dialog is hidden and the loading dialog stays up until showChapterOrder or showError.
     */
    private void onPayChapter(String chapterId, int pos) {
        DialogUtils.dismiss(payDialog);
        DialogUtils.show(loadingDialog);
        chapterPresenter.orderChapter(chapterId, pos);
    }

    /**
     * In descending order a list position maps to size-1-index; with 10 chapters, row 2 is chapter
     * 7. The clamp only applies to a negative index: -1 would give size, which is clamped to
     * size-1.
     */
    private int toRealIndex(int index) {
        if (ascending) return index;
        int realIndex = chapters.size() - 1 - index;
        if (realIndex >= chapters.size()) realIndex = chapters.size() - 1;
        return realIndex;
    }

    /**
     * pos is the list position, so chapters.get(pos) is the row the user tapped. A chapter opens
     * in the reader when it needs no login, or the user is logged in, and its pay state is not -1.
     * Otherwise the tap leads to login or to buyChapter with the chapter index.
     */
    private void onChapterClick(AdapterView<?> parent, View view, int pos, long id) {
        DChaptersBean catalog = chapters.get(pos);
        boolean needBuy = catalog.isNeedLogin();
        if (UserSession.getInstance().isLoggedIn()) {
            needBuy = false;
        }

        int realPos = toRealIndex(pos);
        if (!needBuy && catalog.getPayState() != -1) {
            ReadViewActivity.startAtChapter(this, book, realPos, catalog.getId());
            return;
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
        }
        else {
            buyChapter(catalog, realPos);
        }
    }

    /**
     * Login is checked again because this method is public. The loading dialog shown here is
     * dismissed by showChapterConfig, showChapterOrder or showError.
     */
    public void buyChapter(DChaptersBean chapter, int pos) {
        if (!UserSession.getInstance().isLoggedIn()) {
            goLogin();
            return;
        }

        DialogUtils.show(loadingDialog);
        if (UserSession.getInstance().isAutoSubscription()) {
            chapterPresenter.orderChapter(chapter.getStringId(), pos);
        }
        else {
            chapterPresenter.loadChapterConfig(chapter.getStringId(), pos);
        }
    }

    private void onAscendClick(View view) {
        // With an empty list there is nothing to reorder, so the flag is left as it is and stays
        // consistent with the list.
        if (chapters == null || chapters.isEmpty()) return;
        ascending = !ascending;
        iv_ascend.setActivated(ascending);
        // The list is reversed in place rather than reloaded; toRealIndex now maps positions using
        // the new flag value.
        Collections.reverse(chapters);
        chapterAdapter.notifyDataSetChanged();
    }

    private void onRefreshCatalog() {
        chapterPresenter.loadCatalog(bookId);
    }

    public static void start(Context context, DRecommend.RecommendBooks book) {
        context.startActivity(new Intent(context, ChapterCatelogActivity.class).putExtra("BookBean", book));
    }
}
