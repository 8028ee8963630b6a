/*
 * Runs a countdown shown on a text view used for requesting a verification code. Construction sets
 * the first label. Each tick makes the view unclickable and shows the seconds left, with the first
 * two characters in red. Finishing, or calling onCancel, puts back a retry label and makes the
 * view clickable again. An m_flag of 1 selects the short labels and any other value the long ones.
 */
package com.telsavo.dlcm.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTime extends CountDownTimer {
    private TextView mTextView;

    /**
     * Defaults to 0, so the three-argument constructor always produces the long labels.
     */
    private int m_flag=0;
    public CountDownTime(int flag,TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        m_flag =flag;
        this.mTextView = textView;
        this.mTextView.setText("获取验证码");
    }
    public CountDownTime( TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.mTextView = textView;
        this.mTextView.setText("获取验证码");
    }

    /**
     * This is not a CountDownTimer callback. It stops the timer and restores the label itself,
     * because cancel does not trigger onFinish.
     */
    public  void onCancel(TextView textView) {
        super.cancel();
        if(1==m_flag){
            this.mTextView.setText("重新获取");
        }else{
            this.mTextView.setText("重新获取验证码");
        }
        this.mTextView.setClickable(true);
    }

    public void onTick(long millisUntilFinished) {
        this.mTextView.setClickable(false);
        if(1==m_flag){
            this.mTextView.setText(millisUntilFinished / 1000+" 秒重发");
        }else{
            this.mTextView.setText(millisUntilFinished / 1000+" 秒后可重新发送");
        }

        // Integer division rounds the seconds down, so 59400 ms shows as 59 and the span over
        // characters 0 to 2 colors "59". With a single digit, such as 9, it colors the digit and
        // the space after it.
        SpannableString spannableString  =new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan   span  =  new  ForegroundColorSpan (Color.RED);
        spannableString.setSpan(span,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.mTextView.setText(spannableString);

    }

    public void onFinish() {
        if(1==m_flag){
            this.mTextView.setText("重新获取");
        }else{
            this.mTextView.setText("重新获取验证码");
        }
        this.mTextView.setClickable(true);
    }

}
