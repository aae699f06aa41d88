/*
 * Chapter list adapter that binds each row normally, then highlights the row whose chapter id
 * matches selectedChapterId.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;

public class ChapterAdapter extends BaseListAdapter<DChaptersBean> {
    /**
     * 0 until set. Setting it refreshes every row so that the old highlight is removed.
     */
    private long selectedChapterId = 0;

    @Override
    protected ItemBinder<DChaptersBean> createViewHolder(int paramInt) {
        return new ChapterItemBinder();
    }

    public void setSelectedChapterId(long chapterId) {
        this.selectedChapterId = chapterId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = super.getView(paramInt, paramView, paramViewGroup);

        // highlight runs after the normal bind, so its title colour overrides the colour chosen in
        // bindData. The cast assumes every tag is a ChapterItemBinder, which createViewHolder
        // guarantees.
        if (getItem(paramInt).getId() == selectedChapterId) {
            ((ChapterItemBinder)localView.getTag()).highlight();
        }
        return localView;
    }
}
