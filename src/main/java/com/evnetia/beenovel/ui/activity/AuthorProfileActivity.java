/*
 * Displays an author's profile loaded through AuthorPresenter: avatar, name, book count, follower
 * count, intro text, a vertical list of the author's books and a follow/unfollow button. The
 * author id arrives as an intent extra, and onRetry shows the loading state and asks the presenter
 * for that author. The presenter answers through showAuthor, hideLoading, showErrorCode and the
 * follow callbacks. following and followerCount are kept locally and adjusted on follow success
 * instead of reloading the author. The intro switches between 3 and 20 lines when the intro or its
 * expand label is tapped.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter2.AuthorBookAdapter;
import contract.AuthorProfileView;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.billing.ImageLoader;
import app.billing.UserSession;
import app.presenter.AuthorPresenter;
import app.util2.CacheStore2;
import app.util2.ScreenUtils;
import app.util2.TextLayoutUtils;
import app.util2.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;
import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AuthorProfileActivity extends ParentActivity implements AuthorProfileView {

    @BindView(R.id.tvExpand)    TextView tvExpand;
    @BindView(R.id.tv_author_intro)    TextView tvAuthorIntro;
    @BindView(R.id.view_expand_bg)
    View viewExpandBg;
    @BindView(R.id.iv_author)
    ImageView ivAuthorPic;
    @BindView(R.id.tvAuthor_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.tv_follow_value)
    TextView tvFollowCount;
    @BindView(R.id.rvRecommendBoookList)
    RecyclerView mRvRecommendBookList;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @Inject
    AuthorPresenter presenter;

    private AuthorBookAdapter adapter;
    public static String EXTRA_AUTHOR_ID = "authorId";
    private String authorId = "";
    private boolean introCollapsed = true;
    private String intro;
    private final List<DHomeBook> bookList = new ArrayList<>();
    private boolean following = false;
    private int followerCount = 0;

    /**
     * The expand label can only expand; when the intro is already expanded a tap does nothing, and
     * collapsing is left to taps on the intro itself.
     */
    @OnClick(R.id.tvExpand)
    public void collapseExpand() {
        if (introCollapsed) {
            tvAuthorIntro.setMaxLines(20);
            introCollapsed = false;
            updateIntro(false);
        }
    }

    /**
     * Toggles the intro between 20 and 3 lines. On collapse the expand label returns only if the
     * current layout has at least three lines, so a short intro stays plain.
     */
    @OnClick(R.id.tv_author_intro)
    public void collapseLongIntro() {
        if (introCollapsed) {
            tvAuthorIntro.setMaxLines(20);
            introCollapsed = false;
            updateIntro(false);
        } else {
            tvAuthorIntro.setMaxLines(3);
            introCollapsed = true;
            if (tvAuthorIntro.getLayout().getLineCount() >= 3) {
                updateIntro(true);
            }
        }
    }

    @Override
    public void initViews() {
        // presenter is set only by the injection in onAppDataLoaded, so it must already be filled
        // here; attaching it before any load lets its callbacks reach this view, and onDestroy
        // detaches it.
        presenter.attachView(this);
        // Replaces the empty default, and is null when the extra is missing.
        authorId = getIntent().getStringExtra(EXTRA_AUTHOR_ID);

        // Setup RecyclerView
        SpanSpacingDecoration spacingDecoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(14));
        // The 14 dp gap goes between rows only, with no edge spacing and no offset before the
        // first row.
        spacingDecoration.setApplyFirstRowOffset(false);
        spacingDecoration.setIncludeEdge(false);
        mRvRecommendBookList.addItemDecoration(spacingDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvRecommendBookList.setLayoutManager(layoutManager);
        adapter = new AuthorBookAdapter(context, bookList);
        mRvRecommendBookList.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
        // Pads the toolbar by the status bar height so it sits below the transparent status bar
        // set up in initData.
        int toolbarHeightRA = ImmersionBar.getStatusBarHeight(this);
        toolbar.setPadding(0, toolbarHeightRA, 0, 0);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // The first load goes through onRetry, so the first load and retries both switch to the
        // loading state before the request.
        onRetry();
    }

    @Override
    public void onAppDataLoaded(AppComponent component) {
        ActivityComponents.builder()
                .appComponent(component)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_detail;
    }


    /**
     * Fills every header view from the bean. The intro is stored in the intro field and set as
     * plain text, then updateIntro(true) decides whether the collapsed styling applies. The book
     * list is replaced only when the new list is non-empty, so an empty or null list leaves the
     * rows already shown.
     */
    @Override
    public void showAuthor(DAuthorBean bean) {
        ImageLoader.loadImageSafely(this, bean.getAvatar(),R.drawable.img_profile_user_default, ivAuthorPic);
        tvAuthorName.setText(bean.getNickname());
        intro=bean.getIntro();
        tvAuthorIntro.setText(bean.getIntro());
        updateIntro(true);
        tvBookCount.setText(CacheStore2.formatCount(bean.getBookCount()));
        followerCount=bean.getFollowerCount();
        updateFollowerCount();
        following=bean.getHasFollow();
        updateFollowButton(following);
        List<DHomeBook> newBooks = bean.getBookList();
        if (newBooks != null && !newBooks.isEmpty()) {
            bookList.clear();
            bookList.addAll(newBooks);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateFollowerCount(){
        // The text is the formatted count, a space, and then the author_follow2 string.
        tvFollowCount.setText(String.format("%s %s",CacheStore2.formatCount(followerCount),getString(R.string.author_follow2)));
    }

    /**
     * The flag means the user currently follows: true shows the unfollow label and false the
     * follow label.
     */
    private void updateFollowButton(boolean success) {
        if (success) {
            tvFollow.setText(getResources().getString( R.string.author_unfollow));
        } else {
            tvFollow.setText(getResources().getString(R.string.detail_follow));
        }
    }

    @Override
    public void onFollowSuccess() {
        following=true;
        updateFollowButton(following);
        // The count is adjusted locally instead of reloading the author, so 9 followers become 10.
        followerCount++;
        updateFollowerCount();
        ToastUtils.showLong(getResources().getString(R.string.author_follow_ok));
    }

    @Override
    public void onUnfollowSuccess() {
       following=false;
        updateFollowButton(following);
        followerCount--;
        // Clamped so that unfollowing from a shown count of 0 still shows 0 rather than -1.
        if(followerCount<0){
            followerCount=0;
        }
        updateFollowerCount();
        ToastUtils.showLong(getResources().getString(R.string.author_unfollow_ok));
    }


    @OnClick(R.id.tv_follow)
    public void onClickFollow() {
        // Users who are not logged in are sent to login, and no follow request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }

        // The local following flag chooses the request, and it changes only when a success
        // callback arrives.
        if (following) {
            presenter.unfollowAuthor(authorId);
        } else {
            presenter.followAuthor(authorId);
        }
    }


    @Override
    public void showErrorCode(int code) {
        // Every error code leads to the same state 1; the code itself is not inspected.
        switchStateView(1);
    }

    @Override
    public void hideLoading() {
        switchStateView(2);
    }


    @Override
    protected void onRetry() {
        switchStateView(0);
        presenter.loadAuthor(authorId);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Measures the intro at screen width minus 40 dp (20 dp each side). On a 1080 px screen where
     * dpToPx(40) is 120, it measures at 960 px.
     */
    private int getIntroLineCount() {
        int textWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20 * 2);
        return TextLayoutUtils.getLineCount(tvAuthorIntro, textWidth);
    }


    /**
     * An empty or null intro hides the intro, the label and its background. When expanded, or when
     * the text measures under three lines, the plain text is shown and the label hidden. Otherwise
     * a leading margin span is placed over the intro's last characters, as many as the label has,
     * so the label can sit beside the end of the text.
     */
    private void updateIntro(boolean isCollapsed) {
        if (TextUtils.isEmpty(intro)) {
            tvAuthorIntro.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
            viewExpandBg.setVisibility(View.GONE);
            return;
        }
        tvAuthorIntro.setVisibility(View.VISIBLE);
        if (!isCollapsed || getIntroLineCount() < 3) {
            tvAuthorIntro.setText(intro);
            tvExpand.setVisibility(View.GONE);
            viewExpandBg.setVisibility(View.GONE);
            return;
        }
        SpannableString introSpannable = new SpannableString(intro);
        // The indent is the label's current width plus 8 dp; getWidth returns 0 until the label
        // has been laid out.
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(tvExpand.getWidth() + ScreenUtils.dpToPx(8), 0);
        int length = introSpannable.length();
        int expandLength = tvExpand.length();
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. A 200-character intro with a 4-character
        // label gets the span over characters 196 to 200.
        introSpannable.setSpan(leadingMarginSpan, length - expandLength, length, 18);
        tvAuthorIntro.setText(introSpannable);
        tvExpand.setVisibility(View.VISIBLE);
        viewExpandBg.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, AuthorProfileActivity.class).putExtra(EXTRA_AUTHOR_ID, authorId);
        context.startActivity(intent);
    }

}
