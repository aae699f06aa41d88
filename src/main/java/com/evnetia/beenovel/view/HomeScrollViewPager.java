package com.evnetia.beenovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the main tabs: pages change only through setCurrentItem (the bottom navigation), not
 * by swiping, so horizontal lists inside the tabs keep their gestures.
 */
public class HomeScrollViewPager extends ViewPager {

    public HomeScrollViewPager(Context context) {
        super(context);
    }

    public HomeScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
