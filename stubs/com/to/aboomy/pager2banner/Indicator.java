// Stand-in for pager2Banner (io.github.zguop:pager2Banner): Indicator.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {

    void initIndicatorCount(int pagerCount, int currentPosition);

    View getView();

    RelativeLayout.LayoutParams getParams();

    /**
     * The library's Indicator also has onPageScrolled and onPageScrollStateChanged, so without
     * them indicators here move only when a page is selected.
     */
    void onPageSelected(int position);
}
