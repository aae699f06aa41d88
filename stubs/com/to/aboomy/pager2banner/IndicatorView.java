// Stand-in for pager2Banner (io.github.zguop:pager2Banner): IndicatorView, dots for the banner's
// pages (the selected one in the selector color).
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View implements Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pagerCount;
    private int selectedPage;
    private int unColor = Color.GRAY;
    private int selectedColor = Color.WHITE;
    private int indicatorStyle;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorView setIndicatorColor(int indicatorColor) {
        this.unColor = indicatorColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int indicatorSelectorColor) {
        this.selectedColor = indicatorSelectorColor;
        invalidate();
        return this;
    }

    /**
     * The style is kept, but onDraw ignores it and always draws plain circles, whereas the
     * library's IndicatorView draws each style differently.
     */
    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount, int currentPosition) {
        this.pagerCount = pagerCount;
        this.selectedPage = currentPosition;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        invalidate();
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        int width = (int) (pagerCount * r * 2 + Math.max(pagerCount - 1, 0) * r * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (r * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        for (int i = 0; i < pagerCount; i++) {
            paint.setColor(i == selectedPage ? selectedColor : unColor);
            // Dots jump only on selection, whereas the library's view slides the selected dot as
            // pages scroll.
            canvas.drawCircle(r + i * r * 4, r, r, paint);
        }
    }
}
