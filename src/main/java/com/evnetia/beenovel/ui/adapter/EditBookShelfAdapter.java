/*
 * Binds shelf books into rows with a title, a cover and a selection checkbox whose state lives in
 * each item's isSeleted flag. Both checking the box and tapping the row write that flag, so a
 * selection survives row recycling and can be read back from the items.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

public class EditBookShelfAdapter extends RecyclerArrayAdapter<DRecommend.RecommendBooks> {

    public EditBookShelfAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DRecommend.RecommendBooks> createItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<DRecommend.RecommendBooks>(parent, R.layout.item_edit_book_shelf) {
            @Override
            public void setData(DRecommend.RecommendBooks item, int position) {
                helper.setText(R.id.tvRecommendTitle, item.title);
                helper.loadImage(R.id.ivRecommendCover, item.cover, R.drawable.cover_default);

                CheckBox checkBox = (CheckBox) helper.getView(R.id.ckBoxSelect);
                // Detach the listener of a recycled row before restoring this item's state
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSeleted);
                // The listener is attached only after setChecked, so restoring the state does not
                // write back through it.
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> item.isSeleted = b);

                // A row tap flips the flag first and then sets the box to match, and the checkbox
                // listener writes that same value back again.
                helper.getItemView().setOnClickListener(v -> checkBox.setChecked(item.isSeleted = !item.isSeleted));
            }
        };
    }

}
