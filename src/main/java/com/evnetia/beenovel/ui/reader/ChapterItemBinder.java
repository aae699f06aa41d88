/*
 * Binds one chapter row: title, lock icon, download mark, and colours for day or night mode. Night
 * mode is read from ReadSettings on every bind, so a mode switch shows up only when rows are
 * rebound. highlight can afterwards replace the title colour until the next bind.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;

public class ChapterItemBinder extends BaseItemBinder<DChaptersBean> {

  private TextView titleView;
  private ImageView lockIcon;

  private ImageView downloadMark;

  public void bindViews() {
    this.titleView = (TextView) findView(R.id.category_tv_chapter);
    this.lockIcon = (ImageView) findView(R.id.iv_chapter_lock);
    this.downloadMark = (ImageView) findView(R.id.tv_download_mark);
  }

  protected int getLayoutId() {
    return R.layout.item_category;
  }

  public void bindData(DChaptersBean data, int position) {
    titleView.setText(data.getTitle());
    // A pay state of -1 counts as locked. Every other value is treated as unlocked.
    boolean isLock = data.getPayState() == -1;
    lockIcon.setVisibility(isLock ? View.VISIBLE : View.GONE);

    // Locked titles take the dimmer of the two colours in each mode.
    if(ReadSettings.getInstance().isNightMode()){
      titleView.setTextColor(
              isLock ? ContextCompat.getColor(getContext(), R.color.white6): ContextCompat.getColor(getContext(), R.color.white4));
      lockIcon.setImageResource(R.drawable.chapter_lock_night);
      downloadMark.setImageResource(R.drawable.chapter_offline_night);
    }else{
      titleView.setTextColor(
              isLock ? ContextCompat.getColor(getContext(), R.color.item_cate_text): ContextCompat.getColor(getContext(), R.color.btn_txt_color));
      lockIcon.setImageResource(R.drawable.chapter_lock);
      downloadMark.setImageResource(R.drawable.chapter_offline);
    }
    // The offline mark shows only when the chapter is downloaded and also unlocked.
    if (data.isDownload) {
      if(isLock){
        downloadMark.setVisibility(View.GONE);
      }else{
        downloadMark.setVisibility(View.VISIBLE);
      }
    }else {
      downloadMark.setVisibility(View.GONE);
    }
  }

  /**
   * Lasts only until the next bindData, which sets the title colour again.
   */
  public void highlight() {
    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow_1));
  }
}
