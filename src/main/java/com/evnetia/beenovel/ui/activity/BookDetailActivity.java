package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter2.BookDetailRecommendAdapter;
import app.adapter2.BookDetailRecommendAdapter2;
import app.adapter2.BookTagAdapter;
import app.adapter2.HotBookListAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;
import com.evnetia.beenovel.bean.bookDetail.DBookSeries;
import com.evnetia.beenovel.bean.bookDetail.DBookTag;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;
import com.evnetia.beenovel.bean.bookDetail.DCopyrightInfo;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.ui.adapter.CommentListAdapter;
import com.evnetia.beenovel.ui.adapter.MBookDetailSeriesAdapter;
import com.evnetia.beenovel.ui.gifts.MSendGiftsDialog;
import com.evnetia.beenovel.ui.reportuser.DReportContextDialog;
import com.evnetia.beenovel.ui.reportuser.DReportUserDialog;
import com.evnetia.beenovel.utils.MEventEnums;
import com.evnetia.beenovel.view.CopyrightDialog;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;
import app.config.ApiCode;
import app.config.DebouncedClickListener;
import app.config.OnGridItemClickListener;
import app.config.OnItemClickListener;
import contract.BookDetailView;
import contract.BookSeriesView;
import contract.ReportView;
import app.recyclerview.decoration.ColorDividerDecoration;
import app.recyclerview.decoration.GridSpacingDecoration;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.billing.BookshelfStore;
import app.billing.ImageLoader;
import app.billing.UserSession;
import app.presenter.BookSeriesPresenter;
import app.presenter.BookShelfPresenter;
import app.presenter.ReportPresenter;
import app.util2.CacheStore2;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.ScreenUtils;
import app.util2.TextLayoutUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements three view contracts, so each of the three injected presenters calls back into this
 * one activity.
 */
public class BookDetailActivity extends ParentActivity implements BookDetailView, BookSeriesView, ReportView {
    /**
     * Sends comment reports; its results arrive in `onReportSuccess` or `showErrorMessage`.
     */
    @Inject
    ReportPresenter commentPresenter;
    /**
     * Loads the book list of a series; its result arrives in `showBookSeries`.
     */
    @Inject
    BookSeriesPresenter seriesPresenter;
    /**
     * Created in `initSeries`; `showComments` also calls `notifyDataSetChanged` on it, so it must
     * exist before any detail result is shown.
     */
    private MBookDetailSeriesAdapter seriesAdapter;
    @BindView(R.id.rl_chapter_right)
    RelativeLayout mRlCatelog;
    @BindView(R.id.ivBookCover)
    ImageView mIvBookCover;
    @BindView(R.id.tvBookListTitle)
    TextView mTvBookTitle;
    @BindView(R.id.tvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.tvRecommendBookList)
    TextView mTvRecommendBookList;
    @BindView(R.id.ratingBar)
    RatingBar ratingBarBook;
    @BindView(R.id.tvHotBookList)
    TextView tvHotBookTitle;
    @BindView(R.id.rv_hot_book)
    RecyclerView rvHotBooks;
    @BindView(R.id.rv_recommend_1)
    RecyclerView rvRecommendBooks1;
    @BindView(R.id.tv_recommend_books_2)
    TextView tvRecommendBooks2;
    @BindView(R.id.rv_recommend_2)
    RecyclerView rvRecommendBooks2;
    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.rv_comments)
    RecyclerView rvComment;

    @BindView(R.id.tv_empty_comment)
    TextView tvCommentEmpty;
    @BindView(R.id.iv_author_pic)
    ImageView ivAuthorPic;
    @BindView(R.id.tv_book_score)
    TextView tvBookScore;
    @BindView(R.id.rl_comment_header)
    RelativeLayout rlCommentHeader;
    @BindView(R.id.tv_post_comment)
    TextView tvCommentPost;
    @BindView(R.id.rl_author)
    RelativeLayout rlAuthor;
    @BindView(R.id.tv_category_count)
    TextView tvChapterCount;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.ll_gifts)
    LinearLayout llGifts;
    @BindView(R.id.tv_gifts_value)
    TextView tvGiftsValue;
    @BindView(R.id.tv_book_series)
    TextView tvBookSeries;
    @BindView(R.id.ll_series)
    LinearLayout llSeries;
    @BindView(R.id.rv_series)
    RecyclerView rvSeries;
    @BindView(R.id.iv_add_shelf)
    ImageView ivAddShelf;
    @BindView(R.id.tv_book_status)
    TextView tvBookStatus;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.view_expand_bg)
    View viewExpandBg;
    @BindView(R.id.tv_author)
    TextView tvAuthorName;

    /**
     * Read from the intent extra in `initViews`; every reload, the gifts screen and comment
     * posting use this value.
     */
    private String bookId = null;
    private String authorId = null;
    /**
     * Mirrors the server's shelf flag from the last detail load and becomes true after a
     * successful add, which blocks a second add request.
     */
    private boolean hasAddShelf = false;
    /**
     * Loads the book detail, likes or dislikes comments and adds the book to the shelf.
     */
    @Inject
    BookShelfPresenter bookPresenter;

    /**
     * Shared by reference with `tagAdapter`, so `showBookDetail` rebuilds it in place (clear then
     * add) rather than replacing it.
     */
    private List<DBookTag> tags = new ArrayList<>();
    /**
     * Final and shared with `recommendAdapter1`; refilled in place so the adapter sees new data
     * after `notifyDataSetChanged`.
     */
    private final List<DBookBean> recommendBooks = new ArrayList<>();
    private BookTagAdapter tagAdapter;
    private BookDetailRecommendAdapter2 recommendAdapter1;
    /**
     * Keeps its own list, which `showEditorBooks` replaces through `clear` and `addAll`.
     */
    private BookDetailRecommendAdapter recommendAdapter2 = null;
    private HotBookListAdapter hotBookAdapter;
    private CommentListAdapter commentAdapter;
    /**
     * Null until `onCreateOptionsMenu` runs; `showBookDetail` removes the "more" item only when
     * the menu already exists.
     */
    private Menu optionsMenu;

    /**
     * True while the intro is folded; each tap on the intro flips it, and a tap on the expand
     * label only clears it.
     */
    private boolean introCollapsed = true;
    private String intro;

    /**
     * Null until the first detail arrives; the catalog, read and shelf actions all check it before
     * use.
     */
    private DRecommend.RecommendBooks recommendBook;
    private DBookSeries bookSeries = null;

    private CopyrightDialog copyrightDialog;
    private DCopyrightInfo copyrightInfo;
    private DReportUserDialog reportUserDialog;
    private DReportContextDialog reportContextDialog;
    private LoadingProgressDialog loadingDialog;

    /**
     * Despite its name this returns a line count: the number of lines the intro takes when laid
     * out at the screen width minus the pixel value of 40dp.
     */
    private int calcIntroLineWidth() {
        int padding = ScreenUtils.dp2px(40);
        int width = ScreenUtils.getScreenWidth() - padding;
        return TextLayoutUtils.getLineCount(mTvlongIntro, width);
    }

    /**
     * When folding and the intro needs three or more lines, the intro is shown with a
     * leading-margin span and the expand label appears; otherwise the plain intro is shown and the
     * label and its background are hidden.
     */
    private void showIntro(boolean fold) {
        if (fold && calcIntroLineWidth() >= 3) {
            SpannableString s = new SpannableString(intro);
            Spannable spanned = s;

            // indent the tail of the intro so the "expand" label does not cover it
            LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(tvExpand.getWidth() + ScreenUtils.dp2px(8), 0);
            // The span covers the last characters of the intro, as many as the expand label has;
            // for example, a 200-character intro and a 4-character label give a span from 196 to
            // 200.
            int e = spanned.length();
            int s2 = e - tvExpand.getText().length();
            spanned.setSpan(what, s2, e, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mTvlongIntro.setText(spanned);

            // The label and its background are always shown or hidden together, and only the
            // folded branch shows them.
            tvExpand.setVisibility(View.VISIBLE);
            viewExpandBg.setVisibility(View.VISIBLE);
        } else {
            mTvlongIntro.setText(intro);
            tvExpand.setVisibility(View.GONE);
            viewExpandBg.setVisibility(View.GONE);
        }
    }

    /**
     * Callers must pass a non-null id, because `isEmpty` is called on it; an empty id launches
     * nothing.
     */
    public static void start(Context context, String bookId) {
        if (!bookId.isEmpty()) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("bookId", bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Horizontal tag strip with 10dp between items and a 20dp offset before the first; the adapter
     * is bound to the shared `tags` list.
     */
    private void initTagList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dp2px(10));
        decoration.setFirstRowOffset(true, ScreenUtils.dp2px(20));
        rvTags.addItemDecoration(decoration);
        rvTags.setLayoutManager(mLayoutManager);
        tagAdapter = new BookTagAdapter(context, tags);
        rvTags.setAdapter(tagAdapter);
        rvTags.setHasFixedSize(true);
    }

    /**
     * 初始化评论列表
     */
    private void initCommentList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(mLayoutManager);

        // One-pixel-high dividers in the border colour, leaving no divider after the last comment.
        ColorDividerDecoration decoration = new ColorDividerDecoration(getResources().getColor(R.color.border_text_color), ScreenUtils.dp2px(1));
        decoration.setDrawLastItem(false);
        rvComment.addItemDecoration(decoration);
        commentAdapter = new CommentListAdapter(this);
        rvComment.setAdapter(commentAdapter);
        // Like and report actions on each comment row go to `CommentActionListener`.
        commentAdapter.setLikeListener(new CommentActionListener());
    }

    /**
     * First step of the comment actions. Users who are not logged in are sent to login and nothing
     * else happens; action code 1 opens the report-user dialog, and any other code toggles the
     * like. For example, a comment already liked by the user triggers `dislikeComment`.
     */
    class CommentActionListener implements OnGridItemClickListener<DBookComment> {
        @Override
        public void onGridItemClick(View view, int position, int actionCode, DBookComment item) {
            if (!UserSession.getInstance().isLoggedIn()) {
                LoginActivity.launch(BookDetailActivity.this);
                return;
            }

            if (actionCode == 1) {
                // The report dialogs are created in `initData` and set to null in `finish`, so a
                // late click after closing does nothing.
                if (reportUserDialog != null) {
                    reportUserDialog.setupReport(item, new ReportContextListener());
                    DialogUtils.show(reportUserDialog);
                }
            } else {
                if (item.getILike()) {
                    bookPresenter.dislikeComment(item.getCommentId());
                } else {
                    bookPresenter.likeComment(item.getCommentId());
                }
            }
        }
    }

    /**
     * Second step of reporting: the code chosen in the report-user dialog is forwarded to the
     * context dialog, which receives the third-step listener.
     */
    class ReportContextListener implements OnItemClickListener<DBookComment> {
        @Override
        public void onItemClick(View view, int actionCode, DBookComment item) {
            if (reportContextDialog != null) {
                reportContextDialog.setupReport(item, actionCode, new ReportCommentListener());
                DialogUtils.show(reportContextDialog);
            }
        }
    }

    /**
     * Final step of reporting: it remembers the comment so `onReportSuccess` can remove it, shows
     * the loading dialog, and sends the chosen code and position to the report presenter.
     */
    class ReportCommentListener implements OnGridItemClickListener<DBookComment> {
        @Override
        public void onGridItemClick(View view, int position, int actionCode, DBookComment item) {
            selectedComment = item;

            showLoading();
            commentPresenter.reportComment(actionCode, item.getCommentId(), position);
        }
    }

    private void initHotBooks() {
        // Hot books come from the shared shelf store and are read only once, at setup; if there
        // are none, the section is hidden and `hotBookAdapter` stays null.
        List<DHomeBook> hotBooks = BookshelfStore.getInstance().getHotBooks();
        if (hotBooks == null || hotBooks.isEmpty()) {
            tvHotBookTitle.setVisibility(View.GONE);
            rvHotBooks.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotBooks.setLayoutManager(mLayoutManager);

        // 14dp between items and a 17dp first-item offset, the same spacing `initSeries` uses.
        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dp2px(14));
        decoration.setFirstRowOffset(true, ScreenUtils.dp2px(17));

        rvHotBooks.addItemDecoration(decoration);

        hotBookAdapter = new HotBookListAdapter(context, hotBooks);
        rvHotBooks.setAdapter(hotBookAdapter);
        rvHotBooks.setHasFixedSize(true);
        hotBookAdapter.notifyDataSetChanged();
    }

    /**
     * Three-column grid with 16dp spacing, backed by the shared `recommendBooks` list that
     * `showBookDetail` fills.
     */
    private void initRecommendBooks1() {
        rvRecommendBooks1.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvRecommendBooks1.setLayoutManager(layoutManager);

        GridSpacingDecoration decoration = new GridSpacingDecoration(ScreenUtils.dp2px(16));
        rvRecommendBooks1.addItemDecoration(decoration);
        recommendAdapter1 = new BookDetailRecommendAdapter2(context, recommendBooks);
        rvRecommendBooks1.setAdapter(recommendAdapter1);
    }

    /**
     * Same grid layout as the first section, but it starts empty and is filled only by
     * `showEditorBooks`.
     */
    private void initRecommendBooks2() {
        rvRecommendBooks2.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvRecommendBooks2.setLayoutManager(layoutManager);

        GridSpacingDecoration decoration = new GridSpacingDecoration(ScreenUtils.dp2px(16));
        rvRecommendBooks2.addItemDecoration(decoration);
        recommendAdapter2 = new BookDetailRecommendAdapter(context, new ArrayList<>());
        rvRecommendBooks2.setAdapter(recommendAdapter2);
    }

    private void initSeries() {
        rvSeries.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvSeries.setLayoutManager(layoutManager);

        seriesAdapter = new MBookDetailSeriesAdapter(context);
        rvSeries.setAdapter(seriesAdapter);

        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dp2px(14));
        decoration.setFirstRowOffset(true, ScreenUtils.dp2px(17));

        rvSeries.addItemDecoration(decoration);
        // A click on a series item opens a new detail screen for that book on top of this one.
        seriesAdapter.setListener(position -> onSeriesItemClick(position));
    }

    @Override
    public void initViews() {
        // The id must be read here so that the reloads triggered by the event bus and by `onRetry`
        // have a value to send.
        bookId = getIntent().getStringExtra("bookId");
        bookPresenter.attachView(this);
        commentPresenter.attachView(this);
        seriesPresenter.attachView(this);

        // Both events reload the whole detail rather than patching it, so the comment count, the
        // shown comments and the gift count all come from fresh server data; the observers are
        // tied to this activity's lifecycle.
        LiveEventBus.get("TAG_UPDATE_COMMENT").observe(this, this::onCommentUpdate);
        LiveEventBus.get("EVENT_UPDATE_GIFTS_LIST").observe(this, this::onGiftsUpdate);
    }

    private void onCommentUpdate(Object data) {
        bookPresenter.loadBookDetail(bookId);
    }

    private void onGiftsUpdate(Object data) {
        bookPresenter.loadBookDetail(bookId);
    }

    /**
     * Every adapter and dialog is created before `onRetry` at the end, because `showBookDetail`
     * and the comment callbacks use `recommendAdapter1`, `recommendAdapter2`, `tagAdapter`,
     * `commentAdapter`, `seriesAdapter` and the report and loading dialogs without null checks.
     */
    @Override
    public void initData() {
        initRecommendBooks1();
        initRecommendBooks2();

        initCommentList();
        initTagList();
        initHotBooks();

        initSeries();
        mRlCatelog.setOnClickListener(this::onCatalogClick);
        tvCommentPost.setOnClickListener(this::onCommentPostClick);
        rlCommentHeader.setOnClickListener(this::onCommentHeaderClick);
        rlAuthor.setOnClickListener(this::onAuthorClick);

        // Debounced so that repeated taps do not open several gift-rank screens.
        llGifts.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                MGiftsRankActivity.start(BookDetailActivity.this, bookId);
            }
        });

        ivGifts.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (TextUtils.isEmpty(bookId)) return;
                //赠送礼物
                FragmentManager fragmentManager = getSupportFragmentManager();
                MSendGiftsDialog dialog = MSendGiftsDialog.newInstance(bookId);
                dialog.show(fragmentManager, "PSendGiftsDialog");
            }
        });

        reportUserDialog = new DReportUserDialog(this);
        reportContextDialog = new DReportContextDialog(this);
        loadingDialog = new LoadingProgressDialog(this);

        // Starts the first detail load.
        onRetry();
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
    }

    private void onSeriesItemClick(int position) {
        // Opens another instance of this activity for the chosen series book.
        BookDetailActivity.start(BookDetailActivity.this, seriesAdapter.getItem(position).getBookStringId());
    }

    private void onCatalogClick(View view) {
        if (recommendBook != null) ChapterCatelogActivity.start(BookDetailActivity.this, recommendBook);
    }

    private void onCommentPostClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
        } else {
            PostCommentActivity.start(BookDetailActivity.this, bookId);
        }
    }

    private void onCommentHeaderClick(View view) {
        MCommentListActivity.start(BookDetailActivity.this, bookId);
    }

    private void onAuthorClick(View view) {
        // An empty or missing author id makes the author row inert; `showBookDetail` also hides
        // the row in that case.
        if (!(authorId == null || authorId.length() == 0)) {
            AuthorProfileActivity.start(this, authorId);
        }
    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        // Fills the `@Inject` presenter fields; they stay null until this runs.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Fills every section from one detail response. It also builds the `recommendBook` that the
     * other screens use, rebuilds the tag and recommendation lists, shows at most three comments,
     * and starts the separate series request when the book belongs to a series.
     */
    @Override
    public void showBookDetail(MResponse<DBookBean> response) {
        DBookBean book = response.getData();
        ImageLoader.loadImage(context, book.getCover(), R.drawable.cover_default, mIvBookCover);
        hasAddShelf = book.isHasAddShelf();
        // Once the book is on the shelf, the add button is disabled so it cannot be sent again.
        ivAddShelf.setEnabled(!hasAddShelf);
        mTvBookTitle.setText(book.getBookName());
        tvAuthorName.setText(book.getBookAuthor());

        ImageLoader.loadImageSafely(this, book.getAuthorAvatar(), R.drawable.img_profile_user_default, ivAuthorPic);
        intro = book.getIntro();
        mTvlongIntro.setText(intro);
        showIntro(true);

        // State 0 shows the `detail_completes_no` text, state 1 shows `detail_completes_ok`, and
        // any other value hides the status label.
        if (book.getBookCompleteState() == 0) {
            tvBookStatus.setVisibility(View.VISIBLE);
            tvBookStatus.setText(context.getResources().getString(R.string.detail_completes_no));
        } else if (book.getBookCompleteState() == 1) {
            tvBookStatus.setVisibility(View.VISIBLE);
            tvBookStatus.setText(context.getResources().getString(R.string.detail_completes_ok));
        } else {
            tvBookStatus.setVisibility(View.GONE);
        }

        // The score string is halved before display; for example, "8.6" becomes 4.3, which is used
        // both as the text and as the rating. A string that fails to parse is logged and leaves
        // the score at 0.
        float fScore = 0.0f;
        try {
            fScore = Float.parseFloat(book.getBookScore()) / 2;
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        // A zero score, whether parsed or from a failed parse, shows a dash in the category text
        // colour and an empty rating bar.
        if (fScore == 0) {
            tvBookScore.setText("——");
            tvBookScore.setTextColor(getResources().getColor(R.color.item_cate_text));
            ratingBarBook.setRating(0.0f);
        } else {
            tvBookScore.setText(String.valueOf(fScore));
            ratingBarBook.setRating(fScore);
        }
        // A new object is built on every load, so the catalog, reader and shelf always get the
        // latest detail. The update time is taken from the device clock at load time, and the read
        // position starts at the unread text.
        recommendBook = new DRecommend.RecommendBooks();
        recommendBook.title = book.getBookName();
        recommendBook._id = String.valueOf(book.getBookId());
        recommendBook.cover = book.getCover();
        recommendBook.lastChapter = book.getLastUpdateChapterName();

        recommendBook.updated = String.valueOf(System.currentTimeMillis());
        recommendBook.isJoinCollection = hasAddShelf;
        recommendBook.lastReadChapter = this.getResources().getString(R.string.string_un_read);
        // Chapter count and new-chapter count both start at the book's chapter size;
        // `onClickJoinCollection` copies the new count into the chapter count again before adding.
        recommendBook.chaptersCount = book.getChapterSize();

        recommendBook.shortIntro = intro;
        recommendBook.newChaptersCount = book.getChapterSize();
        recommendBook.showRefresh = false;
        recommendBook.author = book.getBookAuthor();

        tvChapterCount.setText(getString(R.string.read_batch_item_r, book.getChapterSize()));
        // The recommendation list is assumed to be non-null; an empty list hides the section title
        // and the grid.
        if (book.getRecommendBooks().size() > 0) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            rvRecommendBooks1.setVisibility(View.VISIBLE);
            recommendBooks.clear();
            recommendBooks.addAll(book.getRecommendBooks());
            recommendAdapter1.notifyDataSetChanged();
        } else {
            mTvRecommendBookList.setVisibility(View.GONE);
            rvRecommendBooks1.setVisibility(View.GONE);
        }

        // The category, if present, becomes the first tag and is flagged with `setCateType(true)`,
        // followed by the server tags. For example, a category of "Fantasy" with tags [A, B] gives
        // [Fantasy, A, B].
        tags.clear();
        List<DBookTag> list = book.getTags();
        if (!TextUtils.isEmpty(book.getCateString())) {
            rvTags.setVisibility(View.VISIBLE);
            DBookTag bookTag = new DBookTag();
            bookTag.setCateType(true);
            bookTag.setTitle(book.getCateString());
            tags.add(bookTag);
        }

        if (list != null && list.size() > 0) {
            rvTags.setVisibility(View.VISIBLE);
            tags.addAll(book.getTags());
        }
        tagAdapter.notifyDataSetChanged();

        showComments(book.getComments(), book.getCommentTotalSize());

        authorId = book.getAuthorId();
        if (TextUtils.isEmpty(authorId)) rlAuthor.setVisibility(View.GONE);

        showEditorBooks(book.getEditorBooks());

        copyrightInfo = book.getCopyrightInfo();
        if (optionsMenu != null && copyrightInfo == null) optionsMenu.removeItem(R.id.action_more);

        bookSeries = book.getBookSeries();
        // No series hides its section. Otherwise the title is set now, and the section becomes
        // visible only when `showBookSeries` receives a non-null result.
        if (bookSeries == null)
            llSeries.setVisibility(View.GONE);
        else {
            tvBookSeries.setText(bookSeries.getTitle());
            seriesPresenter.loadBookSeries(String.valueOf(bookSeries.getSid()));
        }

        tvGiftsValue.setText(CacheStore2.formatCount(book.getPresentCount()));
    }

    private void showCopyrightDialog() {
        if (copyrightInfo == null) return;
        if (copyrightDialog == null)
            copyrightDialog = new CopyrightDialog(this, copyrightInfo, this::onDmcaClick);

        copyrightDialog.show(toolbar);
    }

    /**
     * Opens a share chooser for an email to the DMCA address, with the address as both recipient
     * and body and the report string as the subject. An empty address skips the email, and the
     * popup is dismissed in either case.
     */
    private void onDmcaClick(View view) {

        final String emailAddress = copyrightInfo.getDmcaEmail();

        if (emailAddress.length() > 0) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_report));
            i.putExtra(Intent.EXTRA_TEXT, emailAddress);
            i.setType("text/html");
            startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
        }

        DialogUtils.dismissPopup(copyrightDialog);
    }

    @SuppressLint("SetTextI18n")
    private void showComments(List<DBookComment> list, int count) {
        if (list.isEmpty()) {
            cmt_count.setText("0");
            tvCommentEmpty.setVisibility(View.VISIBLE);
            rvComment.setVisibility(View.GONE);
            return;
        }

        String countText = String.valueOf(count);
        cmt_count.setText(countText);

        tvCommentEmpty.setVisibility(View.GONE);
        rvComment.setVisibility(View.VISIBLE);
        List<DBookComment> comments = list.size() > 3 ? list.subList(0, 3) : list;

        commentAdapter.clear();
        commentAdapter.addAll(comments);
        seriesAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping the intro toggles it. Expanding allows 20 lines and shows the plain text; collapsing
     * limits it to 3 lines and re-applies the folded rendering only when the current layout still
     * has three or more lines.
     */
    @OnClick(R.id.tvlongIntro)
    public void collapseLongIntro() {
        if (introCollapsed) {
            mTvlongIntro.setMaxLines(20);
            introCollapsed = false;
            showIntro(false);
        } else {
            mTvlongIntro.setMaxLines(3);
            introCollapsed = true;
            if (mTvlongIntro.getLayout().getLineCount() >= 3)
                showIntro(true);
        }
    }

    /**
     * The expand label can only expand; when the intro is already expanded, tapping it does
     * nothing.
     */
    @OnClick(R.id.tvExpand)
    public void collapseExpand() {
        if (introCollapsed) {
            mTvlongIntro.setMaxLines(20);
            introCollapsed = false;
            showIntro(false);
        }
    }

    @Override
    public void showErrorCode(int errorCode) {
        // A load failure switches to state view 1 (`onRetry` uses 0 and `complete` uses 2); any
        // other error closes the loading dialog and shows a generic network toast.
        if (errorCode == ApiCode.LOAD_FAILED) {
            BookDetailActivity.this.switchStateView(1);
        } else {
            hideLoading();
            ToastUtils.showShort(getString(R.string.network_more_error));
        }
    }

    @Override
    public void complete() {
        switchStateView(2);
    }

    @Override
    protected void onRetry() {
        // Switches the state view back to 0, then requests the detail again for the same id.
        switchStateView(0);
        this.bookPresenter.loadBookDetail(bookId);
    }

    /**
     * Users who are not logged in go to login. Otherwise the add request is sent only when the
     * book is not on the shelf yet and a detail has loaded.
     */
    @OnClick(R.id.ll_book_join_collection_1)
    public void onClickJoinCollection() {
        if (!UserSession.getInstance().isLoggedIn()) LoginActivity.launch(this);
        else if (!hasAddShelf && recommendBook != null) {
            recommendBook.chaptersCount = recommendBook.newChaptersCount;
            bookPresenter.addToBookShelf(bookId);
        }
    }

    /**
     * The response is not inspected: the book is added to the local shelf store, a shelf refresh
     * event is posted, the button is disabled, and a toast with the book title is shown.
     */
    @Override
    public void onAddToShelf(MResponse response) {

        BookshelfStore.getInstance().addBook(recommendBook);
        LiveEventBus.get("EVENT_REFRESH_SHELF").post("");

        hasAddShelf = true;
        markAddedToShelf();
        ToastUtils.showShort(String.format(getString(R.string.book_detail_has_joined_the_book_shelf), recommendBook.title));
    }

    /**
     * Also called from `onActivityResult`, so a screen opened from here can report that it added
     * the book to the shelf.
     */
    public void markAddedToShelf() {
        ivAddShelf.setEnabled(false);

        if (recommendBook != null) {
            recommendBook.isJoinCollection = true;
        }
    }

    @OnClick(R.id.tv_book_read_1)
    public void onClickRead() {
        // Does nothing until a detail has loaded; otherwise it logs the open-read event and opens
        // the reader with the current book object.
        if (recommendBook == null) return;
        EventTracker.logEnum(MEventEnums.OpenRead);
        ReadViewActivity.start(this, recommendBook);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 is handled, and only a true `RESULT_IS_COLLECTED` value marks the
        // book as added.
        if (resultCode == 101) {
            Object obj = data.getSerializableExtra("RESULT_IS_COLLECTED");
            if ((boolean) obj)
                markAddedToShelf();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_book_detail_report, menu);

        MenuItem item = menu.findItem(R.id.action_more);
        View anchor = item.getActionView();
        anchor.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showCopyrightDialog();
            }
        });

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the IronSource SDK, which its SDK expects from the
        // hosting activity.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    /**
     * Presenters are detached first so that late responses do not reach views that are closing.
     * The report dialogs are then dismissed and released.
     */
    @Override
    public void finish() {
        if (bookPresenter != null) {
            bookPresenter.detachView();
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (seriesPresenter != null) {
            seriesPresenter.detachView();
        }
        if (reportUserDialog != null) {
            DialogUtils.dismiss(reportUserDialog);
            reportUserDialog = null;
        }
        if (reportContextDialog != null) {
            DialogUtils.dismiss(reportContextDialog);
            reportContextDialog = null;
        }
        // This runs before `super.finish()` because `hideLoading` skips its work once
        // `isFinishing()` returns true.
        hideLoading();
        loadingDialog = null;
        super.finish();
    }

    /**
     * Skipped while finishing, so a late report click cannot show a dialog on a closing activity.
     */
    public void showLoading() {
        if (!isFinishing()) {
            DialogUtils.show(loadingDialog);
        }
    }

    public void hideLoading() {
        if (!isFinishing()) {
            DialogUtils.dismiss(loadingDialog);
        }
    }

    /**
     * Any error message from the presenters closes the loading dialog and shows the server text as
     * a toast.
     */
    @Override
    public void showErrorMessage(int flag, String msg) {
        hideLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showComments(DCommentListBean data, int total, boolean isRefresh) {

    }

    // removes the last listed comment whose author matches the reported one
    private void removeSelectedComment() {
        if (selectedComment == null) return;

        final int size = commentAdapter.getItemCount();
        // Only the match found first from the end is removed, so an author with several listed
        // comments loses one row. The count label is parsed and lowered by one, for example "57"
        // to "56"; text that fails to parse is logged and left unchanged.
        for (int i = size - 1; i >= 0; i--) {
            DBookComment item = commentAdapter.getItem(i);
            if (!item.getUid().equalsIgnoreCase(selectedComment.getUid())) continue;

            commentAdapter.removeAt(i);
            try {
                int count = Integer.parseInt(cmt_count.getText().toString());
                cmt_count.setText(String.valueOf(count - 1));
            } catch (Exception e) {
                Logger.logError(e.toString());
            }

            return;
        }
    }

    @Override
    public void onReportSuccess(int position) {
        // Only the value 3 removes the reported comment from the list; any success closes the
        // loading dialog and shows the sent message.
        if (position == 3) removeSelectedComment();

        hideLoading();
        ToastUtils.showShort(getString(R.string.report_send_finish));
    }

    /**
     * Set by `ReportCommentListener` just before a report is sent and read by
     * `removeSelectedComment`; it keeps its value after the report.
     */
    private DBookComment selectedComment = null;
    @Override
    public void showBookSeries(DBookSeries series) {
        // A null result keeps the series section hidden; otherwise the section is shown and its
        // items are replaced.
        if (series == null) return;
        llSeries.setVisibility(View.VISIBLE);

        seriesAdapter.clear();
        seriesAdapter.addAll(series.getBookList());

        seriesAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list hides the second recommendation title and grid; otherwise both are
     * shown and the adapter's items are replaced.
     */
    private void showEditorBooks(List<DHomeBook> editorBooks) {
        if (editorBooks == null || editorBooks.isEmpty()) {
            tvRecommendBooks2.setVisibility(View.GONE);
            rvRecommendBooks2.setVisibility(View.GONE);
            return;
        }

        tvRecommendBooks2.setVisibility(View.VISIBLE);
        rvRecommendBooks2.setVisibility(View.VISIBLE);
        recommendAdapter2.clear();
        recommendAdapter2.addAll(editorBooks);
    }
}
