/*
 * Shows books as cover-and-title tiles from maps keyed "bookName", "cover" and "bookId", logging a
 * tracked click event before opening the book detail screen.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;

import java.util.List;
import java.util.Map;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.billing.ImageLoader;
import app.util2.EventTracker;

public class BookCoverAdapter extends BaseListAdapter<Map<String, Object>> {
    /**
     * Package-visible tag inserted into the "Card_<source>_Click" event name, assigned through
     * setSource.
     */
    String source;

    public BookCoverAdapter(Context context, List<Map<String, Object>> mDataList, int... layoutId) {
        super(context, mDataList, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, Map<String, Object> item) {

        holder.setText2(R.id.tv_title, (String) item.get("bookName"));
        String cover = (String) item.get("cover");
        ImageView ivImage = holder.findView(R.id.iv_image);
        // No load starts when the map lacks a cover or the layout lacks iv_image.
        if (cover != null && ivImage != null) {
            ImageLoader.loadImage(context, cover, R.drawable.cover_default, ivImage);
        }


        // The id is looked up at bind time and captured by the listener, which is set again on
        // every bind; source is read only when the tap happens.
        Long bookId = HomeSectionAdapter.getLongValue(item, "bookId");
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventTracker.logEvent("Card_" + source + "_Click");
                BookDetailActivity.start(context, bookId.toString());
            }
        });
    }

    public void setSource(String source) {
        this.source = source;
    }
}
