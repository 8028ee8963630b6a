/*
 * ListView that measures tall enough to show every item.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全高度的 ListView (放在 ScrollView 中使用)
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure all its rows. The >> 2 keeps the size
        // clear of MeasureSpec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
