/*
 * Draws a vertical picker of rows built by the adapter, centred on currentItem, and changes the
 * selection by touch. A drag adds its pixels to offset, and each half row of travel becomes a
 * one-step setCurrentItem that notifies change listeners. Lifting or cancelling snaps offset back
 * to 0. A touch that never passed the scroll threshold counts as a tap on the row under the
 * finger: the click listeners run, then that row is selected.
 */
package com.telsavo.dlcm.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telsavo.dlcm.utils.DensityUtil;
import com.telsavo.dlcm.utils.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 显示当前项及上下各两项, 上下拖动换项, 点击某项选中它。
 */
public class WheelView2 extends View {

    /**
     * Number of rows in view at once. onMeasure fixes the height to this many rows, so 40 dp rows
     * give 200 dp.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    /**
     * Pixels dragged that have not yet become an item change. They are added to each row's drawn
     * position.
     */
    private float offset;
    private float lastY;
    private float downY;
    /**
     * Set once a drag moves a quarter row from the down point, and used on release to tell a
     * scroll from a tap. A quarter row is less than the half row needed to change items, so a tap
     * never changes the item before release.
     */
    private boolean scrolling;
    private Paint linePaint = new Paint();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtil.dip2px(context, 40);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A new adapter starts again at item 0 without notifying the change listeners.
        currentItem = 0;
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes, an unchanged index or a missing adapter leave both the selection
        // and the listeners untouched.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
        if (viewAdapter == null) {
            return;
        }
        // Draws three rows on each side of the current one, one more than fits, so a row that
        // offset slides in from the edge is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }
            View item = viewAdapter.getItem(i, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // With a height of 200 px and an item height of 40 px the centre is 100, so row
            // current+1 sits at 100 - 20 + 40 + offset = 120 + offset.
            canvas.translate(0, center - itemHeight / 2 + (i - currentItem) * itemHeight + offset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > itemHeight / 4) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半个条目高度就换到相邻一项
                while (offset > itemHeight / 2 && currentItem > 0) {
                    // With an item height of 80 px and a 50 px drag down, offset 50 > 40 becomes
                    // -30 and the previous item is selected. The rows are still drawn where they
                    // were.
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // At the first or last item both loops stop, so offset keeps growing and the rows
                // follow the finger past the end until release.
                while (offset < -itemHeight / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Converts the tap position to rows relative to the centre. A height of 200,
                    // an item height of 40 and a tap at y = 170 give round(70 / 40) = 2, two rows
                    // below the current one.
                    int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        // Click listeners run before setCurrentItem, so they still see the old
                        // currentItem.
                        for (OnWheelClickedListener l : clickingListeners) {
                            l.onItemClicked(this, index);
                        }
                        setCurrentItem(index);
                    }
                }
                invalidate();
                break;
        }
        return true;
    }
}
