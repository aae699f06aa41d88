/*
 * Spaces GridLayoutManager or StaggeredGridLayoutManager items. getItemOffsets gives every item
 * the same total horizontal inset, split by column so that gaps between columns equal spacing. It
 * also adds rowSpacing below each item outside the last row. onDraw fills the gap below and to the
 * right of each attached child using a transparent paint. The span count comes from
 * resolveSpanCount, which returns -1 for any other layout manager.
 */
package app.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int spacing;
    private int rowSpacing;
    private boolean includeEdge = false;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.rowSpacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Paint mPaint = this.paint;
            // Here the last-row test uses the child's index among attached views and the attached
            // child count, not adapter positions.
            boolean isLastRow = this.isLastRow(parent, i, this.resolveSpanCount(parent), childCount);
            final int top = child.getBottom() + params.bottomMargin;
            int bottom = top + rowSpacing;
            final int left = child.getLeft();
            final int right = child.getRight();
            // This collapses the bottom strip to zero height on the last row.
            if (isLastRow) {
                bottom = top;
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

            mPaint = this.paint;

            // The right-hand strip runs from the child's top through the row gap below it, so it
            // meets the next row's strips. On the last row it stops at the child's bottom.
            final int top2 = child.getTop();
            int bottom2 = child.getBottom() + rowSpacing;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + spacing;
            if (isLastRow) {
                bottom2 = child.getBottom();
            }
            if (mPaint != null) {
                canvas.drawRect(left2, top2, right2, bottom2, mPaint);
            }
        }
    }

    private int resolveSpanCount(RecyclerView recyclerView) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // True only for the first spanCount positions; with 3 spans, positions 0 to 2.
            return (position / spanCount) + 1 == 1;

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // With 10 items and 3 spans this is true only for position 9. When the item count
                // divides evenly by spanCount, no position qualifies.
                if (position >= childCount - childCount % spanCount) {
                    return true;
                }
            } else {
                // True where position+1 is a multiple of spanCount, such as 2, 5 and 8 with 3
                // spans.
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Assumes each item takes one span. With 10 items and 3 spans, lastRowItemCount is 1
            // and lastRowIndex is 4, so only position 9 matches. With 9 items, positions 6 to 8
            // match.
            int lastRowItemCount = childCount % spanCount;
            int lastRowIndex = childCount / spanCount + (lastRowItemCount == 0 ? 0 : 1);

            return lastRowIndex == (position / spanCount) + 1;

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // (childCount-1)%spanCount+1 is the size of the last row, between 1 and spanCount.
                // With 9 items and 3 spans it is 3, so positions 6 to 8 match.
                if (position >= childCount - ((childCount - 1) % spanCount + 1)) {
                    return true;
                }
            } else {
                if ((position + 1) % spanCount == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The layout position is used, not the adapter position.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = resolveSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int left = 0, right = 0;
        int top = 0, bottom = 0;

        boolean isLastRow = isLastRow(parent, position, spanCount, childCount);

        // horizontal offset per item, split between its left and right side
        int half = (spanCount - 1) * spacing / spanCount;
        int column = position % spanCount;
        // In a staggered grid an item's column does not follow position%spanCount, so the real
        // span index replaces it. Full-span items keep the modulo column.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (!lp.isFullSpan()) {
                column = lp.getSpanIndex();
            }
        }
        left = column * (spacing - half);
        right = half - left;

        // vertical
        bottom = isLastRow ? 0 : rowSpacing;

        if (includeEdge && isLastColumn(parent, position, spanCount, childCount)) {
            top = rowSpacing;
        }

        // set overwrites all four sides, discarding whatever the super call left.
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the items, into the offset gaps.
        super.onDraw(canvas, parent, state);

        drawDividers(canvas, parent);
    }

}
