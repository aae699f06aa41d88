/*
 * Runs the bookshelf screen: a banner of top recommendations, a three-column grid of shelf books
 * and a grid of recommended books. The presenter's showShelfLayout and showShelfEnd callbacks
 * refill lists that the adapters already hold, then notify them. Shelf results also update reading
 * history, fold in locally stored books and are saved to BookshelfStore. That cache feeds the
 * first visible display and the shelf-refresh event. Loads come from pull-to-refresh, retry, a
 * login event, and onResume when today's key is unset.
 */
package com.evnetia.beenovel.ui.bookshelf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.to.aboomy.pager2banner.Banner;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.bean.bookshelf.DBookShelf;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.bookshelf.DShelfEndBean;
import com.evnetia.beenovel.bean.bookshelf.DShelfLayoutBean;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.EditShelfActivity;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.SearchActivity;

import app.adapter2.PersonalShelfAdapter;
import app.adapter2.ShelfRecommendAdapter;
import app.adapter2.ShelfRecommendAdapter2;

import app.base.BaseFragment;

import contract.ShelfView;

import app.recyclerview.decoration.GridSpacingDecoration;

import app.di.AppComponent;
import app.di.ActivityComponents;

import app.config.DebouncedClickListener;

import app.billing.BookFileCache;
import app.billing.BookshelfStore;
import app.billing.UserSession;

import app.presenter.BookShelfPresenter2;

import app.util2.DateUtil;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 书架
 */
public class BookShelfFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShelfView {
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner)
    Banner recommendBanner;
    @BindView(R.id.tv_edit_book)
    TextView tvEditShelf;
    @BindView(R.id.rv_shelf)
    RecyclerView rvShelf;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_shelf_empty)
    LinearLayout llShelfEmpty;
    @BindView(R.id.tv_start_read)
    TextView tvStartRead;

    /**
     * Each list is handed to its adapter at setup and later refilled in place, so the adapter sees
     * new contents without being replaced.
     */
    private final List<DHomeBook> bannerBooks = new ArrayList<DHomeBook>();
    private final List<DRecommend.RecommendBooks> shelfBooks = new ArrayList<DRecommend.RecommendBooks>();
    private final List<DHomeBook> recommendBooks = new ArrayList<DHomeBook>();

    @Inject
    BookShelfPresenter2 presenter;
    private ShelfRecommendAdapter bannerAdapter;
    private ShelfRecommendAdapter2 shelfAdapter;
    private PersonalShelfAdapter recommendAdapter;
    /**
     * True from a login-triggered load until showShelfLayout delivers a result; while it is set,
     * onResume starts no shelf load.
     */
    private boolean pendingRefresh = false;
    /**
     * Cleared by the first visible display or by a login event, whichever comes first.
     */
    private boolean firstShow = true;

    /**
     * Folds the locally stored collection into the parameter list in place; the parameter shadows
     * the shelfBooks field. When logged out, the whole collection is appended with no membership
     * check. When logged in, this runs only while the USER_UPLOADED preference is false. Each
     * local book missing from the list is inserted at the front, so collection [A, B] and server
     * list [C] give [B, A, C]. The inserted ids go to presenter.deleteBook as one comma-terminated
     * string, such as "a,b,".
     */
    private void mergeUploadedBooks(List<DRecommend.RecommendBooks> shelfBooks) {
        List<DRecommend.RecommendBooks> collection = BookshelfStore.getInstance().getSortedCollection();
        if (collection == null || collection.isEmpty()) {
            return;
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            shelfBooks.addAll(collection);
            return;
        }

        String key = "USER_UPLOADED";
        Preferences spf = Preferences.getInstance();
        if (spf.getBoolean(key, false)) {
            return;
        }

        // The flag is set before the loop, so this pass is not repeated even when no book turns
        // out to be missing.
        spf.putBoolean(key, true);

        StringBuilder builder = new StringBuilder();
        Set<DRecommend.RecommendBooks> shelfBookSet = new HashSet<>(shelfBooks);
        for (DRecommend.RecommendBooks readBook : collection) {
            if (!shelfBookSet.contains(readBook)) {
                shelfBooks.add(0, readBook);
                builder.append(readBook._id).append(",");
            }
        }

        if (builder.length() > 0) {
            presenter.deleteBook(builder.toString());
        }
    }

    /**
     * presenter stays null until this injection runs, and initView and every load call depend on
     * it.
     */
    @Override
    protected void onUserLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initEvent() {
        // Places the bar below the status bar, with 10 dp of padding above and below its content.
        int top = ImmersionBar.getStatusBarHeight(this);
        llBar.setPadding(0, (top + ScreenUtils.dp2px(10)), 0, ScreenUtils.dp2px(10));
        ivSearch.setOnClickListener(this::openSearch);
        ivHistory.setOnClickListener(this::openReadHistory);
        swipeRefreshLayout.setOnRefreshListener(this);
        tvEditShelf.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                EditShelfActivity.start(BookShelfFragment.this.getActivity());
            }
        });
        tvStartRead.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                LiveEventBus.get("EVENT_UPDATE_HOME_GO_TO_BOOK_STORE").post(null);
            }
        });
        setupBanner();
        setupShelfList();
        setupRecommendList();
    }

    private void setupBanner() {
        // Sizes the banner to the full screen width and 0.345 of that width in height: a 1080 px
        // screen gives 372 px, since 372.6 is truncated. setPageMargin gets 0, 0.072 of the width
        // (77 px there) and 20 dp. Pages turn every 4000 ms.
        ViewGroup.LayoutParams params = recommendBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.345);
        recommendBanner.setLayoutParams(params);
        bannerAdapter = new ShelfRecommendAdapter(getContext(), bannerBooks);
        recommendBanner
                .setAutoTurningTime(4000L)
                .setOffscreenPageLimit(6)
                .setPageMargin(0, (int) (ScreenUtils.getScreenWidth() * 0.072), ScreenUtils.dp2px(20))
                .setAdapter(bannerAdapter);
    }

    @Override
    public void onRefresh() {
        presenter.loadShelf();
        presenter.loadShelfEnd(1);
    }

    @Override
    public void showShelfLayout(DShelfLayoutBean bean) {

        Logger.logDebug("onShowRecommendList2");
        switchState(2);
        List<DHomeBook> homeBooks = bean.getTopRecommendList();
        // Caches the banner books so a later first display can show them before any network result
        // arrives.
        BookshelfStore.getInstance().saveHomeBooks(homeBooks);
        showBanner(homeBooks);
        showShelfBooks(bean.getShelfList());

        // Clears the login-load guard so onResume may load again once today's key is unset.
        pendingRefresh = false;
    }

    /**
     * Converts server shelf entries into the type the grid uses. A null or empty list only toggles
     * views and returns, so the stored collection and the history stay unchanged. Otherwise each
     * entry updates its reading history and is cloned with argument 0, and the merged list is then
     * shown and saved.
     */
    public void showShelfBooks(List<DBookShelf> shelfList) {
        if (shelfList == null || shelfList.isEmpty()) {
            tvEditShelf.setVisibility(View.INVISIBLE);
            rvShelf.setVisibility(View.GONE);
            llShelfEmpty.setVisibility(View.VISIBLE);
            return;
        }

        List<DRecommend.RecommendBooks> bookList = new ArrayList<>();
        for (int i = 0; i < shelfList.size(); i++) {
            DBookShelf shelfBook = shelfList.get(i);
            saveReadRecord(shelfBook);
            bookList.add(shelfBook.clone(0));
        }
        mergeUploadedBooks(bookList);
        updateShelf(bookList);
        BookshelfStore.getInstance().saveCollection(bookList);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateShelf(List<DRecommend.RecommendBooks> shelfList) {
        swipeRefreshLayout.setRefreshing(false);
        boolean isShelfNotEmpty = shelfList != null && !shelfList.isEmpty();
        tvEditShelf.setVisibility(isShelfNotEmpty ? View.VISIBLE : View.INVISIBLE);
        if (isShelfNotEmpty) {
            rvShelf.setVisibility(View.VISIBLE);
            llShelfEmpty.setVisibility(View.GONE);
            shelfBooks.clear();
            shelfBooks.addAll(shelfList);
            shelfAdapter.notifyDataSetChanged();
        } else {
            rvShelf.setVisibility(View.GONE);
            llShelfEmpty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showBanner(List<DHomeBook> homeBooks) {
        if (homeBooks == null || homeBooks.isEmpty()) {
            recommendBanner.setVisibility(View.GONE);
        } else {
            recommendBanner.setVisibility(View.VISIBLE);
            bannerBooks.clear();
            bannerBooks.addAll(homeBooks);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    private void setupShelfList() {
        // Three columns with 18 dp spacing, and a tap opens the reader with the tapped book.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvShelf.setLayoutManager(manager);
        rvShelf.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(18)));
        shelfAdapter = new ShelfRecommendAdapter2(context, shelfBooks, this::openReader);
        rvShelf.setAdapter(shelfAdapter);
        rvShelf.setHasFixedSize(true);
    }

    @Override
    public void showShelfEnd(DShelfEndBean endBean, boolean refresh) {
        if (endBean == null || endBean.getRecommendBooks() == null || endBean.getRecommendBooks().isEmpty()) {
            tvRecommendTitle.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        } else {
            tvRecommendTitle.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            recommendBooks.clear();
            recommendBooks.addAll(endBean.getRecommendBooks());
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String key = DateUtil.getTodayKey();
        String yesterdayKey = DateUtil.getYesterdayKey();
        if (Preferences.getInstance().getLong(yesterdayKey, 0L) != 0L) {
            Preferences.getInstance().remove(yesterdayKey);
        }
        Logger.logDebug("Start onResume");
        if (Preferences.getInstance().getLong(key, 0L) == 0L && !pendingRefresh) {
            Logger.logDebug("onResume getShelfBooks2");
            presenter.loadShelf();
            Preferences.getInstance().putLong(key, System.currentTimeMillis());
        }
    }

    @Override
    public void onBookRefreshed() {

    }

    @Override
    public void showError(int code) {
        swipeRefreshLayout.setRefreshing(false);
        if (code == 2006 && shelfBooks.isEmpty()) {
            switchState(1);
        } else if (code == 2007) {
            tvRecommendTitle.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        } else {
            ParentActivity.handleRequestError(context, code);
        }
    }

    private void setupRecommendList() {
        // Same grid setup as the shelf, and a tap opens the book detail by book id.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvRecommend.setLayoutManager(manager);
        rvRecommend.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(18)));
        recommendAdapter = new PersonalShelfAdapter(context, recommendBooks, this::openBookDetail);
        rvRecommend.setAdapter(recommendAdapter);
        rvRecommend.setHasFixedSize(true);
    }

    /**
     * Keeps local reading history in step with the server's progress for one book, keyed by the
     * book id as a string. A missing record is created from the shelf entry. An existing one has
     * only its chapter id, page position, chapter index and intro overwritten, so its other fields
     * are kept.
     */
    private void saveReadRecord(DBookShelf shelfBook) {
        DBookHistoryBean historyBook = BookFileCache.getInstance().readHistory(String.valueOf(shelfBook.getBookId()));
        if (historyBook == null) {
            DBookHistoryBean newBook = shelfBook.cloneRecord();
            BookFileCache.getInstance().writeHistory(newBook);
        } else {
            historyBook.setChapterId(shelfBook.getChapterId());
            historyBook.setPagePos(shelfBook.getPage());
            historyBook.setChapter(shelfBook.getChapterIndex());
            historyBook.setIntro(shelfBook.getIntro());
            BookFileCache.getInstance().writeHistory(historyBook);
        }
    }

    @Override
    public void complete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected void onRetry() {
        switchState(0);
        presenter.loadShelf();
        presenter.loadShelfEnd(1);
    }

    @Override
    public void initListener() {
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::onBalanceUpdate);
        LiveEventBus.get("EVENT_REFRESH_SHELF", String.class).observe(this, this::onShelfRefresh);
        LiveEventBus.get("EVENT_D_LANGUAGE_CHANGE").observe(this, this::onLanguageChanged);
    }

    private void onBalanceUpdate(String s) {
        // Clearing firstShow skips the cache-based first display in setUserVisibleHint.
        firstShow = false;
        pendingRefresh = true;
        presenter.loadShelf();
        presenter.loadShelfEnd(1);
    }

    private void onShelfRefresh(String s) {
        updateShelf(BookshelfStore.getInstance().getSortedCollection());
    }

    private void onLanguageChanged(Object isOpen) {
        pendingRefresh = false;
        Preferences.getInstance().putLong(DateUtil.getTodayKey(), 0L);
    }

    private void openBookDetail(View v, int pos, DHomeBook item) {
        BookDetailActivity.start(BookShelfFragment.this.getContext(), String.valueOf(item.getBookId()));
    }

    private void openReader(View v, int pos, DRecommend.RecommendBooks item) {
        ReadViewActivity.start(BookShelfFragment.this.getActivity(), item);
    }

    private void openSearch(View v) {
        startActivity(new Intent(BookShelfFragment.this.getActivity(), SearchActivity.class));
    }

    private void openReadHistory(View v) {
        ReadHistoryActivity.start(BookShelfFragment.this.getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstShow) {
            firstShow = false;
            updateShelf(BookshelfStore.getInstance().getSortedCollection());
            showBanner(BookshelfStore.getInstance().getHomeBooks());
            presenter.loadShelfEnd(1);
        }
    }
}
