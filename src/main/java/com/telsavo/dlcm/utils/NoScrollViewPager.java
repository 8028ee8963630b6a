/*
 * ViewPager whose content offset moves only while isNeedScroll is true. Touch handling passes
 * straight to ViewPager, so drags are still processed, but their scroll offsets are dropped while
 * the flag is false.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager acts as a plain ViewPager until setNeedScroll(false) is
	 * called.
	 */
	private boolean isNeedScroll = true;

	public void setNeedScroll(boolean isNeedScroll) {
		this.isNeedScroll = isNeedScroll;
	}

    public void setNeedScroll(boolean isNeedScroll, Context context, String machineModel,
                              String breakerProtect, String breakerOption, String breakereorkSpace, int position) {
    	// Sets the flag exactly as the one-argument overload does, and also keeps the other
    	// arguments in fields of this pager.
    	this.isNeedScroll = isNeedScroll;
    	this.context = context;
    	this.machineModel = machineModel;
    	this.breakerProtect = breakerProtect;
    	this.breakerOption = breakerOption;
    	this.breakereorkSpace = breakereorkSpace;
    	this.position = position;
    }

    private Context context;
    private String machineModel;
    private String breakerProtect;
    private String breakerOption;
    private String breakereorkSpace;
    private int position;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	// 仅在允许滚动时才真正移动页面
	@Override
	public void scrollTo(int x, int y) {
		if (isNeedScroll) {
			super.scrollTo(x, y);
		}
	}
}
