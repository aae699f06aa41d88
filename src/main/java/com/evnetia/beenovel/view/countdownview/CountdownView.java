/*
 * Renders a countdown in a text view. start cancels any earlier timer, paints the full duration,
 * then lets a CountDownTimer repaint about every 1000 ms and show 00:00:00 on finish. stop and
 * onDetachedFromWindow cancel the timer and drop it, so ticks end once the view leaves the window.
 */
package com.evnetia.beenovel.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss (hours include whole days) and counts down once a second.
 */
public class CountdownView extends AppCompatTextView {
    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from millisInFuture, replacing any countdown already running.
     */
    public void start(long millisInFuture) {
        // Cancelling first keeps two timers from writing to the same text.
        stop();
        // Painted before the timer starts, so the text is right before the first tick arrives.
        showRemaining(millisInFuture);
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showRemaining(0);
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showRemaining(long millis) {
        // Integer division truncates: 90061500 ms gives 90061 s, shown as 25:01:01. Hours never
        // wrap at 24, and 100 or more hours print with three digits.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
