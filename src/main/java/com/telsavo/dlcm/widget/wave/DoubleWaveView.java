package com.telsavo.dlcm.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头部背景底边的两层半透明白色波浪
 */
public class DoubleWaveView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        drawWave(canvas, w, h, 0f, Color.argb(80, 255, 255, 255));
        drawWave(canvas, w, h, (float) Math.PI / 2, Color.argb(160, 255, 255, 255));
    }

    /**
     * 一层正弦波, 波下方填充; phase 为相位
     */
    private void drawWave(Canvas canvas, int w, int h, float phase, int color) {
        float amplitude = h / 4f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
