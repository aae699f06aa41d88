/*
 * Screen where a user rates a book with a RatingBar and writes a comment, then sends both through
 * the injected CommentPresenter. The book id comes from the launching Intent. initData attaches
 * the presenter and wires the character counter, submit button, keyboard Send action and a
 * clickable help link. submitComment shows the loading dialog, and each presenter callback
 * (success, comment error, network error) dismisses it. Success also broadcasts a refresh event
 * and closes the screen, and onDestroy detaches the presenter and releases the dialog.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.view.ClickableLinkSpan;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.di.ActivityComponents;
import app.di.AppComponent;
import contract.CommentView;
import app.billing.CustomerService;
import app.presenter.CommentPresenter;
import app.util2.DialogUtils;
import app.util2.ToastUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 提交评论
 */

public class PostCommentActivity extends ParentActivity
    implements CommentView, TextView.OnEditorActionListener {

  public static String EXTRA_BOOK_ID = "bookId";

  @Inject CommentPresenter presenter;

  @BindView(R.id.et_feedback) EditText etComment;
  @BindView(R.id.tv_submit) TextView tvSubmit;
  @BindView(R.id.tv_input_count) TextView tvInputCount;
  @BindView(R.id.ratingBar) RatingBar ratingBar;
  @BindView(R.id.tv_comment_issue) TextView tvCommentIssue;

  private LoadingProgressDialog loadingDialog;
  public String bookId;

  /**
   * An empty id returns without starting anything, so the caller gets no feedback.
   */
  public static void start(Context context, String bookId) {
    if (bookId.isEmpty()) {
      return;
    }
    Intent intent = new Intent(context, PostCommentActivity.class);
    intent.putExtra(EXTRA_BOOK_ID, bookId);
    context.startActivity(intent);
  }

  @Override
  public void onCommentPosted() {
    // Closes the dialog opened by submitComment before the update event is posted and the screen
    // finishes.
    DialogUtils.dismissDialog(loadingDialog);

    // 通知刷新书评列表
    LiveEventBus.get("TAG_UPDATE_COMMENT").post("");

    // 发送成功
    ToastUtils.showShort(getString(R.string.comment_succ));
    finish();
  }

  @Override
  public void showCommentError(int code, String message) {
    DialogUtils.dismissDialog(loadingDialog);
    ToastUtils.showShort(message);
  }

  @Override
  public void showError(int netStatus) {
    DialogUtils.dismissDialog(loadingDialog);
    ToastUtils.showShort(getResources().getString(R.string.network_v_error));
  }

  @Override
  public void initViews() {
    // 获取书籍id
    bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
  }

  @Override
  public void complete() {}

  @Override
  public void initToolbar() {
    setToolbarTitle(getString(R.string.comment_name));
  }

  @Override
  public void initData() {
    // Relies on onAppDataLoaded having injected presenter; attaching here lets it deliver the
    // CommentView callbacks below.
    presenter.attachView(this);

    // loading 框
    loadingDialog = new LoadingProgressDialog(this);

    etComment.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Counts every character, spaces included, so typing "hi there" shows 8/200.
            tvInputCount.setText(
                String.format(Locale.getDefault(), "%d/200", etComment.getText().length()));
          }
        });

    // 发送按钮
    tvSubmit.setOnClickListener((this::onSubmitClick));
    // The button and the keyboard Send action both end in the same submitComment path.
    etComment.setOnEditorActionListener(this);

    // 设置文字超链接
    setupIssueLink();
  }

  @Override
  protected void onAppDataLoaded(AppComponent appComponent) {
    ActivityComponents.builder().appComponent(appComponent).build().inject(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_post_comment;
  }

  private void onSubmitClick(View v) {
    submitComment();
  }

  /** 发布评论 */
  private void submitComment() {
    // 判断是否选中星级
    if (ratingBar.getRating() <= 0) {
      ToastUtils.showShort(getString(R.string.comment_rating_none));
      return;
    }

    // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
    if (etComment.getText().toString().trim().length() > 0) {
      // loading
      DialogUtils.showDialog(loadingDialog);

      // Converts stars to the integer scale the presenter receives: 3.5 stars becomes 7 and 5
      // stars becomes 10, and the cast drops any fraction.
      int star = (int) (ratingBar.getRating() * 2);
      presenter.postComment(bookId, star, etComment.getText().toString());
    } else {
      ToastUtils.showShort(getString(R.string.comment_v_empty));
    }
  }

  private void setupIssueLink() {
    String markTip = getResources().getString(R.string.cmt_tip_issue);
    // The link span starts right after the tip text, so a 10-character tip and a 6-character link
    // give the span [10, 16) and only the second string is clickable.
    int startIndex = markTip.length();
    String markUrl = getResources().getString(R.string.cmt_tip_issue2);
    int endIndex = startIndex + markUrl.length();

    SpannableString content = new SpannableString(markTip + markUrl);
    ClickableLinkSpan clickableSpan =
        new ClickableLinkSpan(
            this, getResources().getColor(R.color.rank_select_color), false) {
          @Override
          public void onClick(View widget) {
            super.onClick(widget);
            // 打开客户服务
            CustomerService.getInstance().openService(PostCommentActivity.this);
          }
        };

    content.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // 文本富文本样式填充
    tvCommentIssue.setMovementMethod(LinkMovementMethod.getInstance());
    tvCommentIssue.setHintTextColor(Color.TRANSPARENT);
    tvCommentIssue.setText(content);
  }

  @Override
  public void onDestroy() {
    // presenter stays null if onAppDataLoaded never injected it, so detaching is guarded.
    if (presenter != null) {
      presenter.detachView();
    }

    // 关闭dialog
    DialogUtils.dismissDialog(loadingDialog);
    loadingDialog = null;
    super.onDestroy();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      submitComment();
    }
    // Returns true for every action, so the editor's default handling is consumed even for actions
    // other than Send.
    return true;
  }
}
