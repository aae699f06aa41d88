/*
 * Shows trending search words as tags; the first two get a hot icon and a yellow text color, the
 * rest a plain color with the icon hidden, and a tap passes the word and its position to the
 * caller's listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wishowex.beenovel.R;

import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.OnItemClickListener;

public class SearchHotWordAdapter extends BaseListAdapter<String> {

    private OnItemClickListener listener;

    public SearchHotWordAdapter(Context context, List<String> mDataList, OnItemClickListener listener) {
        super(context, mDataList, R.layout.item_search_hot_word);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String item) {
        holder.setText2(R.id.tv_tag_name, item);
        ImageView ivHot = (ImageView) holder.findView(R.id.iv_hot);
        TextView tvTag = (TextView) holder.findView(R.id.tv_tag_name);
        tvTag.setText(item);
        // The first two hot words are highlighted
        if (position == 0 || position == 1) {
            ivHot.setVisibility(View.VISIBLE);
            tvTag.setTextColor(context.getResources().getColor(R.color.yellow_6));
        } else {
            ivHot.setVisibility(View.GONE);
            tvTag.setTextColor(context.getResources().getColor(R.color.common_h4));
        }
        // The lambda captures this bind's position and word, and a new listener replaces the old
        // one on each bind.
        holder.setItemClickListener(v -> onHotWordClick(holder, position, item, v));
    }

    private void onHotWordClick(@NonNull BaseViewHolder holder, int position, String item, View v) {
        listener.onItemClick(holder.getItemView(), position, item);

    }
}
