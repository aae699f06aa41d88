/*
 * Shows the screen reached after a book's last chapter. It reads the chapter title, book id and
 * finished flag from the launching Intent, sets the header text from that flag, and loads a
 * horizontal list of recommended books through the injected presenter. Presenter callbacks fill
 * the list and preselect its first book, and tapping an item changes the selection; the selected
 * book's sample text fills the preview, and the read button opens that book. The other two buttons
 * open the comment list or pass the book id to the presenter.
 */
package com.evnetia.beenovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.adapter2.ReBookAdapter;
import app.config.ApiCode;
import app.config.OnItemClickListener;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.RebookPresenter;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.EventTracker;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DReBookBean;
import com.evnetia.beenovel.bean.bookDetail.DRebookList;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import contract.RebookView;

public class LastChapterActivity extends ParentActivity implements RebookView {

    /**
     * Extra keys shared by start, which writes them, and initToolbar, which reads them back.
     */
    public static String chapterKey = "chapter";
    public static String isFinishKey = "isFinish";
    public static String bookIdKey = "bookid";

    /**
     * Both come from the Intent in initToolbar; bookId is passed to every presenter call and to
     * the comment screen.
     */
    private String bookId;
    private String chapter;
    private boolean isFinish; //true:完本，false:未完本


    @BindView(R.id.tv_last_title)
    TextView tv_last_title;

    @BindView(R.id.tv_last_content)
    TextView tv_last_content;

    @BindView(R.id.tv_last_name)
    TextView tv_last_name;

    @BindView(R.id.tv_last_chapter_title)
    TextView tv_last_chapter_title;


    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.btn_pay)
    Button btnWriteComment;

    @BindView(R.id.btn_pay2)
    Button btnHastenAuthor;

    @BindView(R.id.btn_read)
    Button btnReadOtherBook;

    @BindView(R.id.rl_last_right)
    RelativeLayout rl_last_right;


    @BindView(R.id.rv_rebook_list)
    RecyclerView rv_rebook_list;
    /**
     * Backing list handed to the adapter in initData; showRebookList changes it in place, so the
     * adapter shows changes only after notifyDataSetChanged.
     */
    private List<DReBookBean> recommendBooks = new ArrayList<>();
    private ReBookAdapter adapter = null;
    /**
     * Book shown in the preview and opened by the read button; stays null until a non-empty list
     * arrives or an item is tapped.
     */
    private DReBookBean selectedBook = null;

    @Inject
    RebookPresenter presenter;

    private void setSelectedBook(DReBookBean bean) {
        this.selectedBook = bean;
    }

    private void openCommentList(View view) {
        MCommentListActivity.start(this, bookId);
    }

    private void hastenAuthor(View view) {
        presenter.cancelRebook(bookId);
    }

    /**
     * Copies four fields of the selected book into a RecommendBooks object for the reader; a press
     * before any book is selected does nothing.
     */
    private void openRecommendBook(View view) {
        if (selectedBook != null) {
            DRecommend.RecommendBooks bookDetail = new DRecommend.RecommendBooks();
            bookDetail.title = selectedBook.getBookName();
            bookDetail._id = selectedBook.getBookStringId();
            bookDetail.shortIntro = selectedBook.getIntro();
            bookDetail.cover = selectedBook.getCover();
            ReadViewActivity.start(this, bookDetail);
        }
    }


    /**
     * Launches this screen with its three extras; initToolbar reads the finished flag back with a
     * default of true.
     */
    public static void start(Context context, String chapter, String bookId, boolean isFinish) {
        Intent intent = new Intent(context, LastChapterActivity.class);
        intent.putExtra(LastChapterActivity.isFinishKey, isFinish);
        intent.putExtra(LastChapterActivity.bookIdKey, bookId);
        intent.putExtra(LastChapterActivity.chapterKey, chapter);
        context.startActivity(intent);
    }



    /****************************************** 网络请求回调处理 ********************************************/

    class BookItemClickListener implements OnItemClickListener<DReBookBean> {
        /**
         * Updates the selection and the three preview fields the same way showRebookList does for
         * the first book; pos is not used.
         */
        @Override
        public void onItemClick(View v, int pos, DReBookBean book) {
            setSelectedBook(book);
            tv_last_name.setText(book.getBookName());
            tv_last_chapter_title.setText(book.getSampleTitle());
            tv_des.setText(book.getSampleParagraph());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showRebookList(DRebookList datas) {
        // A null result switches the state view with 1 and keeps the old list and selection.
        if (datas == null) {
            switchStateView(1);
            return;
        }
        switchStateView(2);
        recommendBooks.clear();
        // Clearing first makes a retry replace the books rather than append duplicates.
        recommendBooks.addAll(datas.getRecommendBooks());
        adapter.notifyDataSetChanged();

        // Example: with three books, the first becomes selected and its name, sample title and
        // sample paragraph fill the preview; an empty list leaves the previous selection and text
        // in place.
        if (recommendBooks.size() > 0) {
            DReBookBean book = recommendBooks.get(0);
            setSelectedBook(book);
            tv_last_name.setText(book.getBookName());
            tv_last_chapter_title.setText(book.getSampleTitle());
            tv_des.setText(book.getSampleParagraph());
        }
    }

    @Override
    public void complete() {
        EventTracker.logEnum(MEventEnums.rebookListSucc);
    }


    @Override
    public void onRebookCanceled() {
        ToastUtils.showShort(getResources().getString(R.string.ask_book_tips));
    }


    @Override
    public void showError(int errorCode) {
        // Only SYSTEM_ERROR changes the state view; every code, that one included, still goes to
        // the shared error handler.
        if (errorCode == ApiCode.SYSTEM_ERROR) {
            switchStateView(1);
        }
        ParentActivity.handleRequestError(context, errorCode);
    }

    @Override
    protected void onRetry() {
        // Also called at the end of initData for the first load, so the adapter already exists
        // when showRebookList runs.
        switchStateView(0);
        presenter.loadRebookList(bookId);
    }

    @Override
    public void initViews() {
        // Reads isFinish, so initToolbar must already have loaded the extras; a finished book
        // hides the right-hand panel, an unfinished one shows it.
        presenter.attachView(this);
        if (isFinish) {
            tv_last_title.setText(getResources().getString(R.string.string_last_title));
            tv_last_content.setText(getResources().getString(R.string.string_last_finish));
            rl_last_right.setVisibility(View.GONE);
        } else {
            tv_last_title.setText(getResources().getString(R.string.string_last_title2));
            tv_last_content.setText(getResources().getString(R.string.string_last_contiune));
            rl_last_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolbar() {
        this.chapter = getIntent().getStringExtra(chapterKey);
        this.bookId = getIntent().getStringExtra(bookIdKey);
        // A missing extra counts as finished.
        this.isFinish = getIntent().getBooleanExtra(isFinishKey, true);
        setToolbarTitle(chapter);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_rebook_list.setLayoutManager(layoutManager);

        // 10 dp spacing between items, plus a 16 dp offset before the first one.
        SpanSpacingDecoration itemDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(10));
        itemDecoration.setFirstRowOffset(true, ScreenUtils.dpToPx(16));
        rv_rebook_list.addItemDecoration(itemDecoration);

        adapter = new ReBookAdapter(context, recommendBooks, new BookItemClickListener());
        rv_rebook_list.setAdapter(adapter);
        rv_rebook_list.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        btnWriteComment.setOnClickListener(view -> openCommentList(view));
        btnHastenAuthor.setOnClickListener(view -> hastenAuthor(view));
        btnReadOtherBook.setOnClickListener(view -> openRecommendBook(view));
        // Lets a long sample paragraph scroll inside the text view, starting from its top.
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_des.scrollTo(0, 0);
        onRetry();
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        // Sets presenter; onDestroy null-checks it because this injection may not have run.
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_last_chapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initViews.
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
