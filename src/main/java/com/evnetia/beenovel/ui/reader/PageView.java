/*
 * Renders pages from a ChapterReader and turns them on taps and swipes, animating the change in
 * COVER and SLIDE modes. createPageLoader builds the reader and gives it the view size, either at
 * once or later from onSizeChanged, so that drawPage has dimensions to lay out against.
 * onTouchEvent classifies each gesture on ACTION_UP and calls turnPage. turnPage snapshots the
 * current page into a bitmap before asking the reader to advance, then starts a ValueAnimator
 * whose progress drives onDraw to composite the snapshot with the new page. The TouchListener can
 * block a gesture at ACTION_DOWN and is told of each turn, refusal or cancel.
 */
package com.evnetia.beenovel.ui.reader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;

/**
 * Shows the page the ChapterReader has laid out. A tap in the middle opens the menu, a tap on the
 * right (or a swipe to the left) turns to the next page, a tap on the left (or a swipe to the
 * right) to the previous one.
 */
public class PageView extends View {

    /**
     * Callbacks to the host: allowTouch is asked once per gesture on ACTION_DOWN, and cancel fires
     * both on ACTION_CANCEL and when the reader has no page to turn to.
     */
    public interface TouchListener {
        boolean allowTouch();

        void onCenterClick();

        void onPrevPage();

        void onNextPage();

        void cancel();
    }

    private ChapterReader reader;
    private TouchListener touchListener;
    private PageMode pageMode = PageMode.COVER;
    private int viewWidth;
    private int viewHeight;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean touchAllowed;
    private final int touchSlop;

    // 翻页动画
    private Bitmap oldPage;
    private boolean turnNext;
    /**
     * Animation position from 0 to 1; at 1, the starting value, onDraw skips compositing and draws
     * the reader's page directly.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ChapterReader createPageLoader(DRecommend.RecommendBooks book) {
        // Any earlier reader is replaced; if the view is already measured the new reader is sized
        // here, otherwise onSizeChanged sizes it.
        reader = new ChapterPreloader(this, book);
        if (viewWidth > 0 && viewHeight > 0) {
            reader.prepareDisplay(viewWidth, viewHeight);
        }
        return reader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (reader != null) {
            reader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reader == null) {
            return;
        }
        if (oldPage == null || progress >= 1f) {
            reader.drawPage(canvas);
            return;
        }
        // Distance the old page has travelled, e.g. a 1080-px-wide view at progress 0.25 gives 270
        // px.
        float offset = viewWidth * progress;
        if (pageMode == PageMode.SLIDE) {
            // 新旧两页一起滑动
            canvas.save();
            // Turning next, the new page starts a full width to the right and moves in while the
            // old bitmap moves left by the same amount; at 270 px the new page sits at 810 and the
            // old one at -270.
            canvas.translate(turnNext ? viewWidth - offset : offset - viewWidth, 0);
            reader.drawPage(canvas);
            canvas.restore();
            canvas.drawBitmap(oldPage, turnNext ? -offset : offset, 0, null);
        } else if (turnNext) {
            // 覆盖：旧页向左移出，露出新页
            reader.drawPage(canvas);
            canvas.drawBitmap(oldPage, -offset, 0, null);
        } else {
            // 覆盖：新页从左侧盖住旧页
            canvas.drawBitmap(oldPage, 0, 0, null);
            canvas.save();
            canvas.translate(offset - viewWidth, 0);
            reader.drawPage(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Permission is sampled once per gesture, so a gesture begun while touches are
                // blocked stays ignored until the finger lifts, even if allowTouch changes
                // meanwhile.
                touchAllowed = touchListener == null || touchListener.allowTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    // Once the finger passes the system touch slop on either axis, the gesture
                    // counts as a swipe for the rest of its life.
                    moved = Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!touchAllowed || reader == null) {
                    break;
                }
                if (!moved) {
                    // A tap in the middle third on both axes (x from 360 to 720 on a 1080-wide
                    // view) opens the menu; any other tap turns by which half of the width it hit.
                    if (x > viewWidth / 3f && x < viewWidth * 2 / 3f
                            && y > viewHeight / 3f && y < viewHeight * 2 / 3f) {
                        if (touchListener != null) {
                            touchListener.onCenterClick();
                        }
                        break;
                    }
                    turnPage(x > viewWidth / 2f);
                } else if (Math.abs(downX - x) > Math.abs(downY - y)) {
                    // Only a mostly horizontal swipe turns; moving left (x below downX) means
                    // next, and mostly vertical swipes do nothing.
                    turnPage(x < downX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.cancel();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    private void turnPage(boolean next) {
        Bitmap snapshot = null;
        if (pageMode == PageMode.COVER || pageMode == PageMode.SLIDE) {
            // The page is captured before the reader advances, because afterwards drawPage
            // produces the new page; other modes take no snapshot and change instantly.
            snapshot = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            reader.drawPage(new Canvas(snapshot));
        }
        boolean turned = next ? reader.nextPage() : reader.prevPage();
        // With no further page the listener gets cancel and no animation starts.
        if (!turned) {
            if (touchListener != null) {
                touchListener.cancel();
            }
            return;
        }
        if (touchListener != null) {
            if (next) {
                touchListener.onNextPage();
            } else {
                touchListener.onPrevPage();
            }
        }
        if (snapshot != null) {
            startAnimation(snapshot, next);
        }
    }

    private void startAnimation(Bitmap snapshot, boolean next) {
        // A turn during a running animation cancels it, and the new snapshot replaces the old one
        // without the previous slide finishing.
        if (animator != null) {
            animator.cancel();
        }
        oldPage = snapshot;
        turnNext = next;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        // Dropping the bitmap at the end sends onDraw back to the plain drawPage path.
        if (progress >= 1f) {
            oldPage = null;
        }
        invalidate();
    }
}
