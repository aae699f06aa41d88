/*
 * Spaces items in staggered grids, grids and linear lists, based on span index and orientation.
 * Neighbours are separated by halfSpacing on each side. Outer sides get the full spacing
 * (halfSpacing*2) when includeEdge is set. The first row, or the first column when horizontal,
 * gets a leading offset controlled by applyFirstRowOffset and firstRowOffset. Header and footer
 * positions of a RecyclerArrayAdapter count as out of range and are spaced only when
 * includeOutOfRange is true.
 */
package app.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

/** 
 * Android下RecyclerView瀑布流的间隔设置 
 *  
 */
public class SpanSpacingDecoration extends RecyclerView.ItemDecoration {

    private int firstSpanIndex = -1;
    private int maxItemOffset = Integer.MAX_VALUE;
    /**
     * -1 means the first-row offset defaults to halfSpacing*2.
     */
    private int firstRowOffset = -1;
    private boolean includeEdge = true;
    private boolean applyFirstRowOffset = true;

    /**
     * Integer halving: spacing 9 gives halfSpacing 4. Edges then get 8 and inner gaps 4+4=8, and
     * the odd pixel is lost.
     */
    private int halfSpacing;

    private boolean includeOutOfRange = false;
    /**
     * SpanSpacingDecoration
     * 
     * @param spacing 间隔
     */
    public SpanSpacingDecoration(int spacing) {
        this.halfSpacing = spacing / 2;
    }


    /**
     * 设置是否在边界处留出间距（默认为true）
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    /**
     * 设置第一排的item是否有边距（默认为true）
     */
    public void setApplyFirstRowOffset(boolean applyFirstRowOffset) {
        this.applyFirstRowOffset = applyFirstRowOffset;
    }

    /**
     * 设置第一排的item的顶边边距
     */
    public void setFirstRowOffset(boolean applyFirstRowOffset, int offset) {
        this.applyFirstRowOffset = applyFirstRowOffset;
        firstRowOffset = offset;
    }

    @Override
    public void getItemOffsets(Rect decoration, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        int headerCount = 0;
        int footerCount = 0;
        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            headerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getHeaderCount();
            footerCount = ((RecyclerArrayAdapter) parent.getAdapter()).getFooterCount();
        }

        int orientation = RecyclerView.HORIZONTAL;
        // With an unknown layout manager, spanCount stays 0 and orientation stays horizontal. The
        // item then falls into the middle case (17), and no data position counts as the first row.
        int spanCount = 0;
        int spanPosition = 0;

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) manager).getOrientation();

            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        } else if (manager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) manager).getOrientation();

            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanPosition = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();

            spanCount = 1;
            spanPosition = 0;
        }

        if ((position >= headerCount) && (position < parent.getAdapter().getItemCount() - footerCount)) {
            // Column class codes: 3 is the first column, 5 the last column, 7 a single column, and
            // 17 any middle column. The spanCount > 1 checks send a one-span layout to 7 even
            // though its span index is 0.
            int itemPostion = 0;

            if ((spanPosition == 0) && (spanCount > 1)) {
                itemPostion = 3;
            } else if ((spanPosition == spanCount - 1) && (spanCount > 1)) {
                itemPostion = 5;
            } else if (spanCount == 1) {
                itemPostion = 7;
            } else {
                itemPostion = 17;
            }

            if (orientation == RecyclerView.VERTICAL) {
                // 竖直
                switch (itemPostion) {
                case 17:
                    // 既不是第一列也不是最后一列
                    decoration.left = halfSpacing;
                    decoration.right = halfSpacing;
                    break;
                case 3:
                    // 是第一列
                    if (includeEdge) {
                        // Without includeEdge, the first column's outer left stays at the 0 that
                        // RecyclerView resets the rect to.
                        decoration.left = halfSpacing * 2;
                    }
                    decoration.right = halfSpacing;
                    break;
                case 5:
                    // 是最后一列
                    decoration.left = halfSpacing;

                    if (includeEdge) {
                        decoration.right = halfSpacing * 2;
                    }
                    break;
                case 7:
                    // 只有一列
                    if (includeEdge) {
                        decoration.left = halfSpacing * 2;
                        decoration.right = halfSpacing * 2;
                    }
                    break;
                }

                // The first spanCount data items form the first row. With 1 header and 2 spans,
                // that is positions 1 and 2.
                if ((position - headerCount) < spanCount) {
                    // 是否第一排
                    if (applyFirstRowOffset) {
                        decoration.top = (firstRowOffset == -1 ? halfSpacing * 2 : firstRowOffset);
                    }
                }

                // Every item gets the full spacing below, including the last row.
                decoration.bottom = halfSpacing * 2;

            } else {
                // In horizontal mode the leading offset moves to the left side of the first column
                // of items.
                if ((position - headerCount) < spanCount && applyFirstRowOffset) {
                    // 是否第一排
                    decoration.left = (firstRowOffset == -1 ? halfSpacing * 2 : firstRowOffset);

                } else {
                    decoration.left = halfSpacing;
                }
                decoration.right = halfSpacing;

                // There is no case 7 here, so a horizontal one-span list gets no top or bottom
                // spacing.
                switch (itemPostion) {
                case 17:
                    decoration.bottom = halfSpacing;
                    decoration.top = halfSpacing;
                    break;
                case 3:
                    if (includeEdge) {
                        decoration.top = halfSpacing * 2;
                    }
                    decoration.bottom = halfSpacing;
                    break;
                case 5:
                    decoration.top = halfSpacing;
                    if (includeEdge) {
                        decoration.bottom = halfSpacing * 2;
                    }
                    break;
                }
            }

        } else {
            // Out-of-range positions get a full leading offset, plus cross-axis edges when
            // includeEdge is set.
            if (includeOutOfRange) {
                if (orientation == RecyclerView.VERTICAL) {
                    // 竖直
                    if (includeEdge) {
                        decoration.left = halfSpacing * 2;
                        decoration.right = halfSpacing * 2;
                    }
                    decoration.top = halfSpacing * 2;
                } else {
                    // 水平
                    if (includeEdge) {
                        decoration.top = halfSpacing * 2;
                        decoration.bottom = halfSpacing * 2;
                    }
                    decoration.left = halfSpacing * 2;
                }
            }
        }
    }
}
