/*
 * Spaces GridLayoutManager items with edgeSpacing at the grid's outer left, right and bottom,
 * topSpacing above the first row, and itemSpacing between items. Inner column sides each take half
 * of itemSpacing. Rows after the first take itemSpacing on top, and the last row also takes
 * topSpacing below. With any other layout manager, the offsets are left untouched.
 */
package app.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int topSpacing;
    private int itemSpacing;

    /**
     * Set on the first call and never reset, so a later span count change is not picked up here.
     */
    private int cachedSpanCount = -1;

    /**
     * 网格的item间距，默认顶部间距等于边距
     *
     * @param edgeSpacing 四周边距
     * @param itemSpacing item间距
     */
    public GridEdgeSpacingDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.topSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A failed layout-params cast or lookup is printed and swallowed. Offsets already written
        // before the failure are kept.
        try {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                if (cachedSpanCount == -1) {
                    cachedSpanCount = layoutManager.getSpanCount();
                }
                // 当前占用的列数
                int currentSpanSize = layoutParams.getSpanSize();
                // 当前item的位置
                int currentPos = parent.getChildAdapterPosition(view);
                //当前的排列,列数从0开始
                int currentSpanIndex = layoutParams.getSpanIndex();
                // 当前的布局分组，行数从0开始
                int groupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(currentPos, cachedSpanCount);

                // lastGroupIndex is the row holding the final adapter item. With 7 single-span
                // items and 3 spans it is 2; for an empty adapter it is -1, which matches no row.
                int itemCount = layoutManager.getItemCount();
                // The last row is the group that holds the last adapter item.
                int lastGroupIndex = itemCount > 0
                        ? layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemCount - 1, cachedSpanCount)
                        : -1;
                // Example with 3 spans, edgeSpacing 16 and itemSpacing 10: column 0 gets 16/5,
                // column 1 gets 5/5, and column 2 gets 5/16. A full-width item gets 16 on both
                // sides. An odd itemSpacing loses one pixel to integer division.
                if (currentSpanIndex == 0 && currentSpanSize == cachedSpanCount) {
                    // 其实就是横向的
                    outRect.left = edgeSpacing;
                    outRect.right = edgeSpacing;
                } else if (currentSpanIndex == 0) {
                    outRect.left = edgeSpacing;
                    outRect.right = itemSpacing / 2;
                } else if (currentSpanIndex == cachedSpanCount - 1) {
                    outRect.left = itemSpacing / 2;
                    outRect.right = edgeSpacing;
                } else {
                    outRect.left = itemSpacing / 2;
                    outRect.right = itemSpacing / 2;
                }

                // In a single-row grid, groupIndex 0 also equals lastGroupIndex, but this first
                // branch wins, so that row gets no bottom spacing.
                if (groupIndex == 0) {
                    // 第一排
                    outRect.top = topSpacing;
                } else if (groupIndex == lastGroupIndex) {
                    // 最后一排
                    outRect.top = itemSpacing;
                    outRect.bottom = topSpacing;
                } else {
                    // 其余排数
                    outRect.top = itemSpacing;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
