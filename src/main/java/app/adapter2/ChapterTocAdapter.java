/*
 * Binds a book's table of contents, one row per chapter, showing its title, a lock icon for locked
 * chapters and a download mark only for chapters that are both downloaded and unlocked. Locked
 * chapter titles use a different text color. bookId is kept as a public field for callers and is
 * not read here.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;

import java.util.List;

import ui.adapter.ItemViewHolder;
import ui.adapter.ViewHolderAdapter;

public class ChapterTocAdapter extends ViewHolderAdapter<DChaptersBean> {


    public ChapterTocAdapter(Context context, List<DChaptersBean> mDataList, String bookId) {
        super(context, mDataList, R.layout.item_book_read_toc_catalog);
        this.bookId = bookId;
    }

    public String bookId;

    @Override
    public void bindView(ItemViewHolder holder, int position, DChaptersBean item) {
        // These casts assume the row layout holds a TextView and two ImageViews under these ids.
        TextView tvTocItem = (TextView) holder.findView(R.id.tvTocItem);
        ImageView ivDownloadMark = (ImageView) holder.findView(R.id.iv_download_mark);
        ImageView ivChapterLock = (ImageView) holder.findView(R.id.iv_chapter_lock);
        tvTocItem.setText(item.getTitle());
        // A pay state of -1 marks a locked chapter
        boolean isLocked = item.getPayState() == -1;
        ivChapterLock.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        tvTocItem.setTextColor(isLocked ? ContextCompat.getColor(this.context, R.color.item_cate_text) : ContextCompat.getColor(this.context, R.color.btn_txt_color));
        // The download mark shows only when isDownload is true and the chapter is unlocked; a
        // downloaded chapter with pay state -1 keeps it hidden.
        if (item.isDownload) {
            if (isLocked) {
                ivDownloadMark.setVisibility(View.GONE);
            } else {
                ivDownloadMark.setVisibility(View.VISIBLE);
            }
        } else {
            ivDownloadMark.setVisibility(View.GONE);
        }
    }
}
