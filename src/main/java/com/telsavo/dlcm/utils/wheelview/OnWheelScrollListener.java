package com.telsavo.dlcm.utils.wheelview;

/** 
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the WheelView is just started to scroll or is programmatically scrolled.
 * <p>The onScrollingFinished() method is called when the WheelView is just stopped to scroll or is programmatically scrolled
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView2 wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView2 wheel);
}
