/*
 * Binds the reader screen's views to ReadViewActivity fields from a source view and later releases
 * them. The constructor resolves each id under source in one pass and stores the target so that
 * unbind reaches the same activity. unbind nulls every field the constructor set, in the same
 * order. Most lookups also check the view's type, so the layout behind ReadViewActivity must hold
 * every listed id with a matching class.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ui.reader.PageView;

public class ReadViewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that is how unbind tells a first call from a repeated one.
   */
  private ReadViewActivity target;

  @UiThread
  public ReadViewActivity_ViewBinding(ReadViewActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent, so an exception
    // part way through leaves earlier fields assigned and later ones untouched.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookTitle, "field 'mTvBookTitle'", TextView.class);
    target.ivOfflineBooks = Utils.findRequiredViewAsType(source, R.id.iv_offline_books, "field 'ivOfflineBooks'", ImageView.class);
    target.ivReadComment = Utils.findRequiredViewAsType(source, R.id.iv_read_comment, "field 'ivReadComment'", ImageView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    // mPvPage is typed as the app's PageView, so the view at read_pv_page must be that class or a
    // subclass of it.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mRlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_rl_bottom_menu, "field 'mRlBottomMenu'", RelativeLayout.class);
    target.llBottomSubMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sub_menu, "field 'llBottomSubMenu'", LinearLayout.class);
    // viewBottomMenuLine uses findRequiredView without a type, so any View at that id is accepted.
    target.viewBottomMenuLine = Utils.findRequiredView(source, R.id.view_bottom_menu_line, "field 'viewBottomMenuLine'");
    target.ivReadCategory = Utils.findRequiredViewAsType(source, R.id.iv_read_category, "field 'ivReadCategory'", ImageView.class);
    target.ivNightMode = Utils.findRequiredViewAsType(source, R.id.iv_read_night_mode, "field 'ivNightMode'", ImageView.class);
    target.ivReadSetting = Utils.findRequiredViewAsType(source, R.id.iv_read_setting, "field 'ivReadSetting'", ImageView.class);
    target.readCmtCount = Utils.findRequiredViewAsType(source, R.id.tv_read_cmt_count, "field 'readCmtCount'", TextView.class);
    // mBookReadTop is a RelativeLayout, so a different container type at llBookReadTop fails the
    // type check.
    target.mBookReadTop = Utils.findRequiredViewAsType(source, R.id.llBookReadTop, "field 'mBookReadTop'", RelativeLayout.class);
    target.mChapterList = Utils.findRequiredViewAsType(source, R.id.ll_chapter_list, "field 'mChapterList'", LinearLayout.class);
    // ll_pageview keeps its underscore name and must be a LinearLayout at the id ll_pageview.
    target.ll_pageview = Utils.findRequiredViewAsType(source, R.id.ll_pageview, "field 'll_pageview'", LinearLayout.class);
    target.tvAddShelf = Utils.findRequiredViewAsType(source, R.id.tv_add_shelf, "field 'tvAddShelf'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.ivGuideCenter = Utils.findRequiredViewAsType(source, R.id.iv_guide_center, "field 'ivGuideCenter'", ImageView.class);
    target.tvGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_center_desc, "field 'tvGuideDesc'", TextView.class);
    target.rlChapterBg = Utils.findRequiredViewAsType(source, R.id.rl_chapter_bg, "field 'rlChapterBg'", RelativeLayout.class);
    // The field mLvCategory is bound from read_iv_category and must be a ListView there.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.ivChapterAscend = Utils.findRequiredViewAsType(source, R.id.iv_chapter_ascend, "field 'ivChapterAscend'", ImageView.class);
    target.tvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tvChapterCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadViewActivity target = this.target;
    // A repeated unbind throws here instead of silently nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree, and any later use of
    // these fields in ReadViewActivity finds null.
    target.mIvBack = null;
    target.mTvBookTitle = null;
    target.ivOfflineBooks = null;
    target.ivReadComment = null;
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mRlBottomMenu = null;
    target.llBottomSubMenu = null;
    target.viewBottomMenuLine = null;
    target.ivReadCategory = null;
    target.ivNightMode = null;
    target.ivReadSetting = null;
    target.readCmtCount = null;
    target.mBookReadTop = null;
    target.mChapterList = null;
    target.ll_pageview = null;
    target.tvAddShelf = null;
    target.llGuide = null;
    target.ivGuideCenter = null;
    target.tvGuideDesc = null;
    target.rlChapterBg = null;
    target.mLvCategory = null;
    target.ivBookCover = null;
    target.tvBookName = null;
    target.ivChapterAscend = null;
    target.tvChapterCount = null;
  }
}
