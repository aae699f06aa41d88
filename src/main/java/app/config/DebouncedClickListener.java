/*
 * Drops rapid repeat clicks. onClick forwards to the subclass's onDebouncedClick only when more
 * than one second has passed since the last forwarded click on this listener instance.
 */
package app.config;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener{

    public final int clickIntervalMillis = 1000;
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long nowClickTime = Calendar.getInstance().getTimeInMillis();
        long margintime = nowClickTime - lastClickTime;
        // The test is strictly greater, so a click exactly 1000 ms after the previous one is
        // ignored.
        if(margintime > clickIntervalMillis){
            //快速点击过滤
            lastClickTime = nowClickTime;
            onDebouncedClick(v);
        }

    }
    protected abstract void onDebouncedClick(View v);
}
