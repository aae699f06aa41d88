/*
 * Everything is drawn in onDraw from the descriptions, the progress texts, currentStateNumber and
 * lineProgress. Each setter stores its value and calls invalidate. The number of states is the
 * longer of the two text collections, and the width between paddings is split into that many equal
 * cells. With needDrawForeground off, the whole bar is drawn in the background colour whatever the
 * progress. The preferred height is derived from the text size.
 */
package com.evnetia.beenovel.view.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line with one circle per state. The line is filled up to lineProgress (0..1), states up to
 * the current state are drawn filled, each state's description is drawn below it and its progress
 * text above it.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] stateDescriptions = new String[0];
    private List<String> progressTexts = new ArrayList<>();
    private int currentStateNumber = 0;
    private float lineProgress = 0f;
    private boolean needDrawForeground = true;

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        // Stroke width is 4 dp, converted to pixels by screen density.
        backgroundPaint.setStrokeWidth(4 * density);
        foregroundPaint.setColor(Color.parseColor("#FFC300"));
        foregroundPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStateDescriptionData(String[] descriptions) {
        // The array is stored by reference, so later changes to it show on the next redraw.
        stateDescriptions = descriptions == null ? new String[0] : descriptions;
        invalidate();
    }

    public void setProgressText(ArrayList<String> texts) {
        progressTexts = texts == null ? new ArrayList<>() : texts;
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        // stateNumber must not be null. Circles with an index below its value are drawn reached,
        // so TWO fills the first two.
        currentStateNumber = stateNumber.getValue();
        invalidate();
    }

    public void setLineProgress(float progress) {
        // Clamped to 0..1: 1.5 becomes 1, and -0.2 becomes 0.
        lineProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setNeedDrawForeGround(boolean needDrawForeground) {
        this.needDrawForeground = needDrawForeground;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is five text sizes. With 11 dp text at density 2 (22 px) that is 110
        // px, and resolveSize still honours an exact or at-most size from the parent.
        int height = (int) (textPaint.getTextSize() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no texts at all nothing is drawn, not even the line.
        int count = Math.max(stateDescriptions.length, progressTexts.size());
        if (count == 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, 300 px of content and 3 states give 100 px cells. With an 11 px radius, the
        // circles centre 89, 189 and 289 px from the left padding.
        float cellWidth = width / count;
        float centerY = getHeight() / 2f;
        float radius = textPaint.getTextSize() / 2;
        float startX = getPaddingLeft();
        float endX = getPaddingLeft() + width;

        canvas.drawLine(startX, centerY, endX, centerY, backgroundPaint);
        if (needDrawForeground) {
            // lineProgress is a fraction of the whole line, independent of where the state circles
            // sit.
            canvas.drawLine(startX, centerY, startX + width * lineProgress, centerY, foregroundPaint);
        }
        for (int i = 0; i < count; i++) {
            // States sit at the right end of their cell, so the last one ends the line.
            float x = startX + cellWidth * (i + 1) - radius;
            // currentStateNumber starts at 0, which leaves every circle unfilled until a state is
            // set.
            boolean reached = needDrawForeground && i < currentStateNumber;
            canvas.drawCircle(x, centerY, radius, reached ? foregroundPaint : backgroundPaint);
            if (i < progressTexts.size()) {
                // The baseline sits two radii, one text size, above the centre.
                canvas.drawText(progressTexts.get(i), x, centerY - radius * 2, textPaint);
            }
            if (i < stateDescriptions.length) {
                // The baseline sits two text sizes below the centre.
                canvas.drawText(stateDescriptions[i], x, centerY + radius * 2 + textPaint.getTextSize(), textPaint);
            }
        }
    }
}
