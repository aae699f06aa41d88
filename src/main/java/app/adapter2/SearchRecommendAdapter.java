/*
 * Shows recommended books on the search screen as cards 80% of the screen wide, with cover, title,
 * category and a "by author" line. Width and the click listener are set once per holder; margins
 * are set at each bind because they depend on position. A tap looks up the book at the holder's
 * current position and opens its detail screen.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;
import app.util2.ScreenUtils;

import java.util.List;

public class SearchRecommendAdapter extends BaseListAdapter<DHomeBook> {

    /**
     * 17 dp in pixels, computed once per adapter.
     */
    private final int margin = ScreenUtils.dp2px(17);

    public SearchRecommendAdapter(Context context, List<DHomeBook> mDataList) {
        super(context, mDataList, R.layout.item_search_recommend);

    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DHomeBook item) {
        holder.setImageResource(R.id.ivBookListCover, item.getCover(), R.drawable.cover_default);
        holder.setText2(R.id.tv_title, item.getBookName());

        holder.setText2(R.id.tv_title, item.getBookName());

        String majorCate = item.getCateName();
        TextView tvMajorCate = (TextView) holder.findView(R.id.tvMajorCate);
        // A null or empty category counts as missing; INVISIBLE rather than GONE keeps the label's
        // space, so cards line up either way.
        if (TextUtils.isEmpty(majorCate)) {
            tvMajorCate.setVisibility(View.INVISIBLE);
        } else {
            tvMajorCate.setText(majorCate);
            tvMajorCate.setVisibility(View.VISIBLE);
        }

        String author = item.getAuthor();
        TextView tvAuthor = (TextView) holder.findView(R.id.tv_author_name);
        if (TextUtils.isEmpty(author)) {
            tvAuthor.setVisibility(View.INVISIBLE);
        } else {
            // An author string A is shown as "by A".
            tvAuthor.setText(String.format("by %s", author));
            tvAuthor.setVisibility(View.VISIBLE);
        }

        // Margins depend on the item's place in the three-row grid
        View v = holder.getItemView();
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        // The first three items get left and right margins and no bottom margin; later items get a
        // right margin, plus a bottom one unless (position + 1) is a multiple of three, e.g.
        // position 4 gets both, position 5 right only.
        if (position < 3) {
            lp.setMargins(margin, 0, margin, 0);
        } else if ((position + 1) % 3 == 0) {
            lp.setMargins(0, 0, margin, 0);
        } else {
            lp.setMargins(0, 0, margin, margin);
        }
        v.setLayoutParams(lp);
    }

    @Override
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        View v = holder.getItemView();
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        // 80% of the screen width, e.g. 864 for a width of 1080; the cast needs a RecyclerView
        // parent.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        v.setLayoutParams(lp);

        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                BookDetailActivity.start(context, String.valueOf(getItem(holder.getLayoutPosition()).getBookId()));
            }
        });
    }
}
