// Stand-in for pager2Banner (io.github.zguop:pager2Banner): Banner, a ViewPager2 carousel over the
// given adapter. Pages turn every autoTurningTime ms while auto play is on and there is more than one
// page; the outer page-change listener and the indicator hear the real (adapter) position.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Touching the banner does not pause auto turning here, whereas the library's Banner stops turning
 * on touch-down and restarts it on release.
 */
public class Banner extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private final CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
    private ViewPager2.OnPageChangeCallback changeCallback;
    private Indicator indicator;
    private RecyclerView.Adapter adapter;
    private boolean isAutoPlay = true;
    private long autoTurningTime = 2500L;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            startPager();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            startPager();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            startPager();
        }
    };

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay()) {
                // Wraps from the last page to index 0 with an ordinary smooth scroll back across
                // every page, whereas the library's Banner loops endlessly through extra side
                // pages.
                viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % getRealCount());
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (changeCallback != null) {
                    changeCallback.onPageSelected(position);
                }
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
        addView(viewPager2);
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void startPager() {
        if (changeCallback != null && getRealCount() > 0) {
            changeCallback.onPageSelected(getCurrentPager());
        }
        if (indicator != null) {
            indicator.initIndicatorCount(getRealCount(), getCurrentPager());
        }
        if (isAutoPlay()) {
            startTurning();
        }
    }

    private boolean isAutoPlay() {
        return isAutoPlay && getRealCount() > 1;
    }

    private void startTurning() {
        removeCallbacks(turnTask);
        postDelayed(turnTask, autoTurningTime);
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setIndicator(Indicator indicator, boolean attachToRoot) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        if (indicator != null) {
            this.indicator = indicator;
            if (attachToRoot) {
                addView(indicator.getView(), indicator.getParams());
            }
        }
        return this;
    }

    public Banner setPageMargin(int multiWidth, int pageMargin) {
        return setPageMargin(multiWidth, multiWidth, pageMargin);
    }

    public Banner setPageMargin(int tlWidth, int brWidth, int pageMargin) {
        if (pageMargin < 0) {
            pageMargin = 0;
        }
        addPageTransformer(new MarginPageTransformer(pageMargin));
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(tlWidth + pageMargin, viewPager2.getPaddingTop(), brWidth + pageMargin, viewPager2.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager2.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        compositePageTransformer.addTransformer(transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        this.changeCallback = listener;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        if (isAutoPlay()) {
            startTurning();
        } else {
            removeCallbacks(turnTask);
        }
        return this;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        viewPager2.setAdapter(adapter);
        startPager();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentPager() {
        return Math.max(viewPager2.getCurrentItem(), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turning stops on detach, and nothing restarts it on reattach, whereas the library's
        // Banner restarts turning in onAttachedToWindow.
        removeCallbacks(turnTask);
    }
}
