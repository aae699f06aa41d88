/*
 * Binds each recommended book to a row of the item_book_detail_recommend_book layout, showing its
 * cover (cover_default as fallback) and its name. Clicking a row opens BookDetailActivity for that
 * book's string id.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;

import java.util.List;

/**
 * description： 书籍详情推荐
 */
public class BookDetailRecommendAdapter2 extends BaseListAdapter<DBookBean> {
    public BookDetailRecommendAdapter2(Context context, List<DBookBean> dataList) {
        super(context, dataList, R.layout.item_book_detail_recommend_book);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DBookBean item) {
        holder.setImageResource(R.id.ivBookListCover, item.getCover(), R.drawable.cover_default);
        holder.setText2(R.id.tv_title, item.getBookName());

        // The click goes through DebouncedClickListener's onDebouncedClick, and the item captured
        // here is the one bound to this row.
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(context, item.getBookStringId());
            }
        });
    }
}
