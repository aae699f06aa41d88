/*
 * Draws a solid-colour divider after RecyclerView items. getItemOffsets reserves dividerSize
 * pixels below each item (vertical layout) or to its right (horizontal layout). onDrawOver then
 * paints a ColorDrawable into that gap, inset by startPadding and endPadding along the cross axis.
 * Both methods take the orientation from a staggered grid, grid or linear layout manager and fall
 * back to horizontal otherwise. Header and footer counts are read only from a
 * RecyclerArrayAdapter; with any other adapter, every position counts as an item.
 */
package app.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * RecyclerView分割线，支持边距的设置
 *  
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private ColorDrawable divider;
    private int dividerSize;
    private int startPadding;
    private int endPadding;

    /**
     * Affects drawing only. getItemOffsets ignores this flag, so when it is false the last item
     * keeps an empty gap after it.
     */
    private boolean drawLastItem = true;
    /**
     * While false, header and footer positions get neither an offset nor a divider.
     */
    private boolean drawOutOfRange = false;

    /**
     * 颜色分割线
     *
     * @param color         分割线颜色
     * @param dividerHeight 分割线大小
     */
    public ColorDividerDecoration(int color, int dividerHeight) {
        divider = new ColorDrawable(color);
        dividerSize = dividerHeight;
    }

    /**
     * 颜色分割线
     *
     * @param color         分割线颜色
     * @param dividerHeight 分割线大小
     */
    public ColorDividerDecoration(int color, int dividerHeight, int startPadding, int endPadding) {
        divider = new ColorDrawable(color);
        dividerSize = dividerHeight;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int headerCount = 0;
        int footerCount = 0;
        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            headerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getHeaderCount();
            footerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getFooterCount();
        }
        int orientation = RecyclerView.HORIZONTAL;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) manager).getOrientation();

        } else if (manager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) manager).getOrientation();

        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();

        }
        // && binds tighter than ||, so this reads as "inside the data range, or drawOutOfRange".
        // With 1 header, 5 items and 1 footer, getItemCount is 7 and positions 1 to 5 get the
        // offset.
        if ((position >= headerCount) && (position < parent.getAdapter().getItemCount() - footerCount) || drawOutOfRange) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = dividerSize;
            } else {
                outRect.right = dividerSize;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int headerCount = 0;
        int footerCount = 0;
        int itemCount;
        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            headerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getHeaderCount();
            footerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getFooterCount();
            itemCount = ((RecyclerArrayAdapter) parent.getAdapter()).getCount();
        } else {
            // For other adapters, headerCount stays 0 and every adapter position counts as an
            // item.
            itemCount = parent.getAdapter().getItemCount();
        }
        // This is the exclusive end of the data range. With 1 header and 5 items it is 6, so
        // position 5 is the last item.
        int bottom = headerCount + itemCount;

        int orientation = RecyclerView.HORIZONTAL;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) manager).getOrientation();

        } else if (manager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) manager).getOrientation();

        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();

        }

        // In horizontal mode these two values hold top and bottom extents, not left and right.
        // They are reused as the vertical bounds of the vertical divider strip.
        int left = 0;
        int right = 0;
        if (orientation == RecyclerView.VERTICAL) {
            left = parent.getPaddingLeft() + startPadding;
            right = parent.getWidth() - parent.getPaddingRight() - endPadding;
        } else {
            left = parent.getPaddingTop() + startPadding;
            right = parent.getHeight() - parent.getPaddingBottom() - endPadding;
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // Positions from headerCount to bottom-2 always draw. bottom-1 draws only when
            // drawLastItem is set, and header or footer positions only when drawOutOfRange is set.
            // A child with no adapter position (-1) falls into the out-of-range case.
            if ((position >= headerCount) && (position < bottom - 1) || (position == bottom - 1) && drawLastItem
                    || (position < headerCount || position >= bottom) && drawOutOfRange) {
                if (orientation == RecyclerView.VERTICAL) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts after the child's bottom margin, the same space
                    // getItemOffsets reserved.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom2 = top + dividerSize;
                    divider.setBounds(left, top, right, bottom2);
                    divider.draw(c);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int left2 = child.getRight() + params.rightMargin;
                    int right2 = left2 + dividerSize;
                    divider.setBounds(left2, left, right2, right);
                    divider.draw(c);
                }
            }
        }

    }

}
