// Stand-in for the LoopView library (com.weigan.loopview), written from the app's callers.
package com.weigan.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. The selected item sits in the middle between two divider lines; a vertical
 * drag or fling moves the wheel, a tap on another row moves that row to the middle, and the listener
 * hears the index once the wheel has settled. By default the wheel wraps around (see setNotLoop()).
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 7;
    private static final int COLOR_SELECTED = 0xFF222222;
    private static final int COLOR_OTHER = 0xFFAAAAAA;
    private static final int COLOR_DIVIDER = 0xFFCCCCCC;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loop = true;
    private OnItemSelectedListener listener;
    private float textSizePx;
    private float itemHeight;
    /** Wheel position in items: item i is centred when offset == i. */
    private float offset;
    private int selected;

    private int touchSlop;
    private float downY, lastY;
    private boolean moved;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_DIVIDER);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
    }

    /** Stops the wheel from wrapping around: it ends at the first and the last item. */
    public void setNotLoop() {
        loop = false;
        select(selected, false);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the items; the selection is kept where it still fits. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        select(selected, false);
        requestLayout();
    }

    /** Centres the item at position without telling the listener. */
    public void setInitPosition(int position) {
        select(position, false);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSizePx);
        itemHeight = textSizePx * 2f;
        requestLayout();
        invalidate();
    }

    /** Centres the item at position and tells the listener, as a finished scroll would. */
    public void setCurrentPosition(int position) {
        select(position, true);
    }

    /** Index of the item in the middle of the wheel. */
    public int getSelectedItem() {
        return selected;
    }

    private void select(int index, boolean report) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        int n = items.size();
        if (n > 0) {
            if (loop) {
                index = ((index % n) + n) % n;
            } else {
                index = Math.max(0, Math.min(n - 1, index));
            }
        } else {
            index = 0;
        }
        selected = index;
        offset = index;
        invalidate();
        if (report && listener != null && n > 0) {
            listener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int wantWidth = (int) (widest + textSizePx * 2) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (itemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec),
                resolveSize(wantHeight, heightMeasureSpec));
    }

    private float centreY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = centreY();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, linePaint);
        int n = items.size();
        if (n == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int nearest = Math.round(offset);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = nearest - half; k <= nearest + half; k++) {
            int index = k;
            if (loop) {
                index = ((k % n) + n) % n;
            } else if (k < 0 || k >= n) {
                continue;
            }
            float y = cy + (k - offset) * itemHeight;
            textPaint.setColor(k == nearest ? COLOR_SELECTED : COLOR_OTHER);
            canvas.drawText(String.valueOf(items.get(index)), cx, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                offset -= (y - lastY) / itemHeight;
                lastY = y;
                if (!loop) {
                    offset = Math.max(0, Math.min(items.size() - 1, offset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (moved) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling keeps going for about a quarter of a second.
                    float fling = -velocityTracker.getYVelocity() * 0.25f / itemHeight;
                    target = Math.round(offset + fling);
                } else {
                    // A tap moves the tapped row to the middle.
                    target = Math.round(offset + (event.getY() - centreY()) / itemHeight);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(target);
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int target) {
        final int end = loop ? target : Math.max(0, Math.min(items.size() - 1, target));
        settleAnimator = ValueAnimator.ofFloat(offset, end);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (settleAnimator == animation) {
                    settleAnimator = null;
                }
                if (!cancelled) {
                    select(end, true);
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }
}
