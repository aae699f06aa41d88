/*
 * Fills shelf recommendation cards with a book's name, intro and a cover rounded by 8 on its left
 * corners, and opens the book detail screen on tap. The description's line limit is set once per
 * holder from the screen width, while content and the click listener are refreshed on every bind.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.billing.ImageLoader;
import app.config.DebouncedClickListener;
import app.util2.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShelfRecommendAdapter extends BaseListAdapter<DHomeBook> {


    public ShelfRecommendAdapter(Context context, List<DHomeBook> mDataList) {
        super(context, mDataList, R.layout.item_viewpager_shelf_recommend_item);

    }


    @Override
    protected void convert(BaseViewHolder holder, int position, DHomeBook book) {
        // setText2 returns the holder, which allows the chained second call.
        holder.setText2(R.id.tv_book_name, book.getBookName())
                .setText2(R.id.tv_book_desc, book.getIntro());


        ImageView ivCover = holder.findView(R.id.iv_cover);
        // The cover is loaded without a null check, so a book without a cover leaves the outcome
        // to ImageLoader.
        ImageLoader.loadRoundedImage(context, book.getCover(), R.drawable.cover_default, 8, RoundedCornersTransformation.CornerType.LEFT, ivCover);
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(context, String.valueOf(book.getBookId()));
            }
        });
    }

    @Override
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        TextView tvDesc = holder.findView(R.id.tv_book_desc);
        // Narrow screens show a shorter description
        if (ScreenUtils.getScreenWidth() < 720) {
            tvDesc.setMaxLines(2);
        } else {
            tvDesc.setMaxLines(3);
        }
    }
}
