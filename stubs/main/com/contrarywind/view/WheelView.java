/*
 * Stand-in for Android-PickerView (com.contrarywind:wheelview) 4.1.0, which no registry serves:
 * only the members this app calls. A vertical wheel: it draws the adapter's items with the current
 * one in the middle between two lines, scrolls and flings under the finger, settles on the nearest
 * item and tells the listener which one.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Turns drags and flings into a fractional scroll position counted in rows, then eases it onto the
 * nearest whole row and reports that row's index. The settling runs in computeScroll, so it only
 * moves on while the view keeps redrawing.
 */
public class WheelView extends View {

    private static final float LINE_SPACING = 2.0f;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int itemsVisible = 7;
    private float textSize;

    /** Scroll position in items: item i sits in the middle when position == i. */
    private float position;
    private int selectedItem;
    private boolean settling;
    private float lastY;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(0xFFD5D5D5);
        paintIndicator.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        applyTextSize();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int h = itemHeight();
                int count = getItemsCount();
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : (count - 1) * h;
                scroller.fling(0, Math.round(position * h), 0, Math.round(-velocityY), 0, 0, min, max);
                settling = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        settling = false;
        // keep the current item where the new items allow it
        setPosition(Math.max(0, Math.min(selectedItem, getItemsCount() - 1)));
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        settling = false;
        setPosition(currentItem);
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    /** Rows shown; an even count gets one more so that one row is in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount > 0) {
            itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
            requestLayout();
            invalidate();
        }
    }

    private void applyTextSize() {
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
    }

    private int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int itemHeight() {
        return Math.max(1, Math.round(textSize * LINE_SPACING));
    }

    private void setPosition(int item) {
        selectedItem = item;
        position = item;
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    private float clampPosition(float p) {
        return isLoop ? p : Math.max(0f, Math.min(p, getItemsCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, (int) Math.ceil(paintCenter.measureText(String.valueOf(adapter.getItem(i)))));
        }
        int desiredWidth = width + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight() * itemsVisible + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (isLoop) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // This stub draws the rows flat and only fades them toward the edges; the library's
            // wheel draws them as if on a turning cylinder, squeezing rows that are further from
            // the middle.
            float y = centerY + (i - fraction) * h;
            float distance = Math.abs(y - centerY) / h;
            Paint paint = distance < 0.5f ? paintCenter : paintOuter;
            // rows fade out towards the edges
            paint.setAlpha(Math.max(0, Math.round(255 * (1f - distance / (half + 0.5f)))));
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paintIndicator);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paintIndicator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || !isEnabled()) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                position = clampPosition(position + (lastY - event.getY()) / itemHeight());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settling = true;
                    postInvalidateOnAnimation();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / (float) itemHeight());
            postInvalidateOnAnimation();
        } else if (settling) {
            int target = Math.round(position);
            int h = itemHeight();
            if (Math.round(position * h) != target * h) {
                // ease into the nearest row
                scroller.startScroll(0, Math.round(position * h), 0, target * h - Math.round(position * h), 200);
                postInvalidateOnAnimation();
            } else {
                settling = false;
                setPosition(normalize(target));
                invalidate();
                if (onItemSelectedListener != null) {
                    // The listener is called straight away, from inside drawing, once settling
                    // ends; the library's wheel posts this call to run after a short delay.
                    onItemSelectedListener.onItemSelected(selectedItem);
                }
            }
        }
    }
}
