/*
 * Countdown that drives a resend-code TextView: each tick makes it unclickable and shows the
 * seconds left, and finishing restores a clickable retry label. Backgrounds swap only when their
 * resource ids are positive; the four-argument constructor leaves both at 0, so backgrounds stay
 * unchanged.
 */
package com.pelvatia.financeclient.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerCount extends CountDownTimer {
    private TextView mTextView;
    private int mEnableBgResId;
    private int mDisableBgResId;
    private int mTextColor;

    public TimerCount(TextView textView, int enableBgResId, int disableBgResId, int mTextColor, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mEnableBgResId = enableBgResId;
        mDisableBgResId = disableBgResId;
        this.mTextColor = mTextColor;
    }

    public TimerCount(TextView textView, int mTextColor, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.mTextColor = mTextColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division rounds down: 59500 ms left shows "59s", and a final tick under 1000 ms
        // shows "0s".
        String showStr = "重新获取 " + millisUntilFinished / 1000 + "s";
        mTextView.setText(showStr);
        // An id of 0 means no disabled background was given.
        if (mDisableBgResId > 0) {
            mTextView.setBackgroundResource(mDisableBgResId);
        }
    }

    @Override
    public void onFinish() {
        // Clickability is restored here only, so cancelling the timer mid-count leaves the view
        // unclickable.
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        if (mEnableBgResId > 0) {
            mTextView.setBackgroundResource(mEnableBgResId);
        }
    }
}
