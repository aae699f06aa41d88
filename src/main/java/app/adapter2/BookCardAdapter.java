/*
 * Binds book cards from untyped maps keyed "bookName", "cateName", "author", "cover", "intro" and
 * "bookId", filling only the views the chosen layout contains, since each findView result is
 * checked for null. The first layout id passed in decides the card style: the single-card layouts
 * allow three intro lines on narrow screens, and the c2 layout gets items sized to 80% of the
 * screen width at creation and grid margins at bind. setSource supplies the tag used in the
 * tracked click event name.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import java.util.List;
import java.util.Map;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.billing.ImageLoader;
import app.util2.EventTracker;
import app.util2.ScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookCardAdapter extends BaseListAdapter<Map<String, Object>> {
    /**
     * Spliced into the "Card_<source>_Click" event; a source of "Top" logs "Card_Top_Click", and
     * an unset source is concatenated as "null".
     */
    private String source;

    private final int margin;

    private final boolean singleLayout;

    private final boolean c2Layout;

    /**
     * Fixed when the adapter is built; below 720 wide, titles and intros lose extra line spacing
     * and intros get a tighter line limit.
     */
    private final boolean narrowScreen = ScreenUtils.getScreenWidth() < 720;

    public BookCardAdapter(Context context, List<Map<String, Object>> mDataList, int... layoutId) {
        super(context, mDataList, layoutId);

        // Only the first layout id sets the style flags; an empty varargs array would throw
        // ArrayIndexOutOfBoundsException here.
        int layoutId0 = layoutId[0];

        singleLayout = layoutId0 == R.layout.item_book_single_cx

                || layoutId0 == R.layout.item_book_big_single_cx;

        c2Layout = layoutId0 == R.layout.item_book_c2;

        // 17 dp converted to pixels once and reused for every grid margin.
        margin = ScreenUtils.dp2px(17);

    }

    @Override
    protected void convert(BaseViewHolder holder, int position, Map<String, Object> item) {
        String bookName = (String) item.get("bookName");
        String cateName = (String) item.get("cateName");
        String author = (String) item.get("author");
        String cover = (String) item.get("cover");
        String intro = (String) item.get("intro");

        View v = holder.getItemView();
        if (c2Layout) {
            // Margins depend on the item's place in the three-row grid
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            // Positions 0 and 1 get left, right and bottom margins, and position 2 drops the
            // bottom one; later items keep only a right margin, plus a bottom one unless (position
            // + 1) is a multiple of three, e.g. position 4 gets right and bottom, position 5 right
            // only.
            if (position < 3) {
                lp.setMargins(margin, 0, margin, position == 2 ? 0 : margin);
            } else if ((position + 1) % 3 == 0) {
                lp.setMargins(0, 0, margin, 0);
            } else {
                lp.setMargins(0, 0, margin, margin);
            }
            v.setLayoutParams(lp);
        }


        TextView tvMajorCate = holder.findView(R.id.tvMajorCate);
        if (tvMajorCate != null) {
            tvMajorCate.setText(cateName);
        }

        TextView tv_user_name = holder.findView(R.id.tv_user_name);
        // Surrounding whitespace is trimmed from the author; a null author skips the update.
        if (author != null && tv_user_name != null) {
            tv_user_name.setText(author.trim());
        }

        TextView tvTitle = holder.findView(R.id.tv_title);
        if (bookName != null && tvTitle != null) {
            tvTitle.setText(bookName);
            if (narrowScreen) {
                tvTitle.setLineSpacing(0f, 1f);
            }
        }

        TextView tvDes = holder.findView(R.id.tv_des);
        if (intro != null && tvDes != null) {
            tvDes.setText(intro);
            if (narrowScreen) {
                // Narrow screens cap the intro at three lines for single-card layouts and two
                // otherwise, and set its bottom margin to 8 dp; the cast requires tv_des to sit in
                // a RelativeLayout.
                tvDes.setMaxLines(singleLayout ? 3 : 2);
                tvDes.setLineSpacing(0f, 1f);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvDes.getLayoutParams();
                lp.bottomMargin = ScreenUtils.dp2px(8);
                tvDes.setLayoutParams(lp);
            }
        }

        ImageView ivImage = holder.findView(R.id.iv_image);
        if (ivImage != null) {
            ImageLoader.loadRoundedImage(context, cover, R.drawable.cover_default, 3, RoundedCornersTransformation.CornerType.ALL, ivImage);
        }

        Long bookId = HomeSectionAdapter.getLongValue(item, "bookId");
        // source is read when the tap happens, so a later setSource changes the logged name; the
        // bookId is captured at this bind.
        v.setOnClickListener(v1 -> {
            EventTracker.logEvent("Card_" + source + "_Click");
            BookDetailActivity.start(context, bookId.toString());
        });
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);

        // Only the c2 layout is widened: 80% of a 1080-wide screen gives items 864 wide.
        if (c2Layout) {
            View v = holder.getItemView();
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            v.setLayoutParams(lp);
        }


    }
}
