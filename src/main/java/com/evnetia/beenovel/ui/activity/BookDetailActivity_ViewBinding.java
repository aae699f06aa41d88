/*
 * Connects BookDetailActivity's views to its fields and click handlers through ButterKnife's
 * Unbinder contract. The constructor finds each required view in the source hierarchy, casts it
 * and stores it on the target. Four of those views also get debounced click listeners that call
 * target methods, and this object keeps its own reference to each of them. unbind() undoes all of
 * this: it clears every target field, removes the four listeners and drops the references, and it
 * may run only once.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null and uses that to refuse a second
   * call.
   */
  private BookDetailActivity target;

  /**
   * Kept only so unbind() can remove the listener set in the constructor; it holds the same view
   * as target.ivAddShelf.
   */
  private View addShelfView;

  private View longIntroView;

  private View expandView;

  /**
   * Unlike the other three kept views, this one has no matching field on the target, so this is
   * the only reference the binding has to it.
   */
  private View readView;

  /**
   * Must run on the UI thread before any bound field of the target is read. Every lookup is
   * required, so a layout missing any of these ids makes construction fail, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookListTitle, "field 'mTvBookTitle'", TextView.class);
    target.tvBookScore = Utils.findRequiredViewAsType(source, R.id.tv_book_score, "field 'tvBookScore'", TextView.class);
    target.ratingBarBook = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBarBook'", RatingBar.class);
    // Found as a plain View first so the same reference can be cast into the field, remembered for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_add_shelf, "field 'ivAddShelf' and method 'onClickJoinCollection'");
    target.ivAddShelf = Utils.castView(view, R.id.iv_add_shelf, "field 'ivAddShelf'", ImageView.class);
    addShelfView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap runs
    // onClickJoinCollection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJoinCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvlongIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
    target.mTvlongIntro = Utils.castView(view, R.id.tvlongIntro, "field 'mTvlongIntro'", TextView.class);
    longIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapseLongIntro();
      }
    });
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tvRecommendBookList, "field 'mTvRecommendBookList'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthorName'", TextView.class);
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_author_pic, "field 'ivAuthorPic'", ImageView.class);
    target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapseExpand();
      }
    });
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.viewExpandBg = Utils.findRequiredView(source, R.id.view_expand_bg, "field 'viewExpandBg'");
    target.rvRecommendBooks1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_1, "field 'rvRecommendBooks1'", RecyclerView.class);
    target.tvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_category_count, "field 'tvChapterCount'", TextView.class);
    target.mRlCatelog = Utils.findRequiredViewAsType(source, R.id.rl_chapter_right, "field 'mRlCatelog'", RelativeLayout.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.tvHotBookTitle = Utils.findRequiredViewAsType(source, R.id.tvHotBookList, "field 'tvHotBookTitle'", TextView.class);
    target.rvHotBooks = Utils.findRequiredViewAsType(source, R.id.rv_hot_book, "field 'rvHotBooks'", RecyclerView.class);
    target.tvRecommendBooks2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_books_2, "field 'tvRecommendBooks2'", TextView.class);
    target.rvRecommendBooks2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_2, "field 'rvRecommendBooks2'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComment'", RecyclerView.class);
    target.tvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvCommentEmpty'", TextView.class);
    target.tvCommentPost = Utils.findRequiredViewAsType(source, R.id.tv_post_comment, "field 'tvCommentPost'", TextView.class);
    target.rlCommentHeader = Utils.findRequiredViewAsType(source, R.id.rl_comment_header, "field 'rlCommentHeader'", RelativeLayout.class);
    target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
    target.rlAuthor = Utils.findRequiredViewAsType(source, R.id.rl_author, "field 'rlAuthor'", RelativeLayout.class);
    target.llSeries = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'llSeries'", LinearLayout.class);
    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
    target.tvBookSeries = Utils.findRequiredViewAsType(source, R.id.tv_book_series, "field 'tvBookSeries'", TextView.class);
    target.llGifts = Utils.findRequiredViewAsType(source, R.id.ll_gifts, "field 'llGifts'", LinearLayout.class);
    target.tvGiftsValue = Utils.findRequiredViewAsType(source, R.id.tv_gifts_value, "field 'tvGiftsValue'", TextView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    // tv_read binds only a click handler; no target field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onClickRead'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRead();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind()
    // throws IllegalStateException instead of running twice.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity no longer references its views, and any code that reads these
    // fields sees null.
    target.mIvBookCover = null;
    target.mTvBookTitle = null;
    target.tvBookScore = null;
    target.ratingBarBook = null;
    target.ivAddShelf = null;
    target.mTvlongIntro = null;
    target.mTvRecommendBookList = null;
    target.tvAuthorName = null;
    target.ivAuthorPic = null;
    target.tvBookStatus = null;
    target.tvExpand = null;
    target.viewExpandBg = null;
    target.rvRecommendBooks1 = null;
    target.tvChapterCount = null;
    target.mRlCatelog = null;
    target.rvTags = null;
    target.tvHotBookTitle = null;
    target.rvHotBooks = null;
    target.tvRecommendBooks2 = null;
    target.rvRecommendBooks2 = null;
    target.rvComment = null;
    target.tvCommentEmpty = null;
    target.tvCommentPost = null;
    target.rlCommentHeader = null;
    target.cmt_count = null;
    target.rlAuthor = null;
    target.llSeries = null;
    target.rvSeries = null;
    target.tvBookSeries = null;
    target.llGifts = null;
    target.tvGiftsValue = null;
    target.ivGifts = null;

    // The listeners capture target, so they are removed from the views themselves; otherwise a
    // view that outlives the activity could still call into it.
    addShelfView.setOnClickListener(null);
    addShelfView = null;
    longIntroView.setOnClickListener(null);
    longIntroView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    readView.setOnClickListener(null);
    readView = null;
  }
}
