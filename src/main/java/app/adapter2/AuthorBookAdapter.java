/*
 * Lists an author's books as rows with cover, title and intro, and opens the book detail screen
 * for a tapped row, passing the book id as a string.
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

public class AuthorBookAdapter extends BaseListAdapter<DHomeBook> {


    public AuthorBookAdapter(Context context, List<DHomeBook> mDataList) {
        super(context, mDataList, R.layout.item_author_book_list);

    }

    @Override
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The position is read when the tap happens rather than when the holder is
                // created, so a recycled holder opens the book it currently shows.
                BookDetailActivity.start(context, String.valueOf(getItem(holder.getLayoutPosition()).getBookId()));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DHomeBook item) {
        holder.setImageResource(R.id.ivBookListCover, item.getCover(), R.drawable.cover_default);
        holder.setText2(R.id.tv_title, item.getBookName());

        holder.setText2(R.id.tv_des, item.getIntro());
    }


}
