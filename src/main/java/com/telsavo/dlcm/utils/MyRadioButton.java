/*
 * Radio button that can draw a filled circle badge over itself. showBadge and hideBadge each
 * invalidate so onDraw repaints, and onSizeChanged works out the badge size and position. Once
 * enabled through setAccpectTouchEvent, a press clears the badge.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

/***
 * Radiobutton 带有有新消息提示
 *
 */
public class MyRadioButton extends RadioButton {
    //用来接受设置需不需要hide或show消息提示
    private boolean mAccpectTouchEvent= false;
    private Paint mPaint;
    private float radius;
    private float centerX;
    private float centerY;
    private boolean showBadge;

    public MyRadioButton(Context context) {
        super(context);
        initPaint();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    //初始化画笔
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4136"));
        mPaint.setStyle(Paint.Style.FILL);
    }


    public void showBadge(){
        showBadge =true;
        invalidate();
    }

    public void hideBadge(){
        showBadge =false;
        invalidate();

    }

    public void setAccpectTouchEvent(boolean accpect){
        this.mAccpectTouchEvent =accpect;

    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent event) {
        // Only ACTION_DOWN clears the badge, and the event is still dispatched normally so the
        // button checks as usual.
        if (mAccpectTouchEvent && event.getAction()==MotionEvent.ACTION_DOWN){
            hideBadge();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable[] d = getCompoundDrawables();
        // The radius is a tenth of the shorter side, with integer division first: w 100 and h 120
        // give 10, and w 105 still gives 10.
        if(h > w){
            radius  =w/10;
        }else{
            radius = h /10;
        }

        // Index 1 is the top compound drawable. With a 100 by 120 view, a 40 by 40 icon and radius
        // 10, the centre is x 50+20+4=74 and y 60-20-10=30.
        if(d[1]!=null){

            centerX = w/2 + d[1].getIntrinsicWidth() / 2-radius*-0.4f;
            centerY = h /2 - d[1].getIntrinsicHeight()/2 -radius;
        }else{
            // Without a top drawable the badge sits three quarters across and a quarter down, at
            // 75 and 30 for a 100 by 120 view.
            centerX = w/4*3;
            centerY = h /4;

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showBadge){
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }
}
