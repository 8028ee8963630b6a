/*
 * Lets the user reorder rows. A long press records the row, and while that finger moves, each row
 * it passes over makes the adapter move the held item there, until the finger lifts or the gesture
 * is cancelled.
 */
package com.telsavo.dlcm.utils.draglivtview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 长按一行后上下拖动即可排序: 手指经过哪一行, 就把拖动中的数据移到那一行 (DragListViewAdapter.move)。
 */
public class DragListView extends ListView {

    /**
     * Row currently being dragged. INVALID_POSITION means no drag is in progress and touches get
     * the normal ListView handling.
     */
    private int dragPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Requires the adapter to be a DragListViewAdapter. Dragging from row 2 over row 3
                // to row 4 calls move(2, 3) then move(3, 4), and dragPosition follows the item
                // each time.
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((DragListViewAdapter<?>) getAdapter()).move(dragPosition, position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        // Every event is consumed during a drag, so the list does not scroll while an item is
        // held.
        return true;
    }
}
