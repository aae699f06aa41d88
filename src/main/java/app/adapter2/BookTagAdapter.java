/*
 * Shows a book's tags and categories in one list using two layouts, choosing per item by
 * isCateType and writing each item's title into the matching view.
 */
package app.adapter2;

import android.content.Context;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookTag;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;

import java.util.List;

public class BookTagAdapter extends BaseListAdapter<DBookTag> {


    public BookTagAdapter(Context context, List<DBookTag> mDataList) {
        // Layout order matters: the view types returned by getViewType select these layouts by
        // index.
        super(context, mDataList, R.layout.item_book_tag, R.layout.item_book_cate);
    }

    // 0 = tag layout, 1 = category layout
    @Override
    public int getViewType(int position, DBookTag item) {
        return item.isCateType() ? 1 : 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DBookTag item) {
        if (holder.getItemViewType() == 0) {
            holder.setText2(R.id.tvBookTag, item.getTitle());
        } else {
            // The category layout's root view is the TextView itself, so this cast needs that
            // layout to stay a bare TextView.
            TextView tvCate = (TextView) holder.getItemView();
            tvCate.setText(item.getTitle());
        }
    }


}
