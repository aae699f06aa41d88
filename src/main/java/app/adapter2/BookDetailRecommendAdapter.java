/*
 * Shows recommended books on the book detail screen as cover-and-title cells; tapping one opens
 * the detail screen for that book, with its id passed as a string.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;

import java.util.List;

public class BookDetailRecommendAdapter extends BaseListAdapter<DHomeBook> {


    public BookDetailRecommendAdapter(Context context, List<DHomeBook> mDataList) {
        super(context, mDataList, R.layout.item_book_detail_recommend_book);
    }


    @Override
    protected void convert(BaseViewHolder holder, int position, DHomeBook book) {
        holder.setImageResource(R.id.ivBookListCover, book.getCover(), R.drawable.cover_default);
        holder.setText2(R.id.tv_title, book.getBookName());
        // The listener is set on every bind and captures this book directly, so it matches the
        // current row without a position lookup.
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(context, String.valueOf(book.getBookId()));
            }
        });
    }
}
