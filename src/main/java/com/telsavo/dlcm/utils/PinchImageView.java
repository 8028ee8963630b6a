/*
 * ImageView that zooms its image with a two-finger pinch, switching to the MATRIX scale type while
 * zoomed.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的 ImageView (缩放范围 1~4 倍, 以手指中心为基点)
 */
public class PinchImageView extends ImageView {

    private ScaleGestureDetector detector;
    private Matrix matrix = new Matrix();
    /**
     * Current total zoom, kept between 1 and 4.
     */
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // 从当前显示的状态开始缩放
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the target zoom and turns it into a step relative to the current zoom.
                // For example, at scale 3 a gesture factor of 2 aims at 6, is clamped to 4, and
                // gives a factor of 4/3.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                // When scale reaches 1, the view goes back to FIT_CENTER, so the next pinch starts
                // again from the fitted image matrix.
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // 不在缩放时照常处理点击
        if (!detector.isInProgress()) {
            super.onTouchEvent(event);
        }
        // Always consumes the event, so the detector keeps receiving the rest of the gesture.
        return true;
    }
}
