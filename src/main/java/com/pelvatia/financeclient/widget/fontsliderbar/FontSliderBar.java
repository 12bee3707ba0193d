/*
 * Draws a horizontal track with evenly spaced ticks and a round thumb, and turns drags into a tick
 * index. barLeft, barRight, barY and tickX work out the geometry from the current size and
 * settings on every call, so measuring, drawing and touch handling agree without cached layout.
 * The thumb is drawn at mThumbX while it is dragged or animated, and at its tick whenever mThumbX
 * is negative. On release the position is rounded to a tick and the thumb moves there, and the
 * listener is told only when the index changes.
 */
package com.pelvatia.financeclient.widget.fontsliderbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider: a bar with tickCount ticks, "小" / "标准" / "大" over the first, middle and last
 * tick, and a round thumb that snaps to the nearest tick when released. Set it up with the
 * setters, then applay().
 */
public class FontSliderBar extends View {

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar rangeBar, int index);
    }

    private int mTickCount = 5;
    private int mTickHeight = 30;
    private int mBarColor = 0xFF888888;
    private int mTextColor = 0xFF000000;
    private int mTextPadding = 20;
    private int mTextSize = 28;
    private int mThumbRadius = 20;
    private int mThumbColorNormal = 0xFF888888;
    private int mThumbColorPressed = 0xFF888888;
    private boolean mAnimation = true;
    private OnSliderBarChangeListener mListener;

    private int mThumbIndex = 0;
    /**
     * Pixel position used during drags and animations; -1 means draw the thumb at
     * tickX(mThumbIndex).
     */
    private float mThumbX = -1;
    private boolean mPressed = false;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontSliderBar(Context context) {
        super(context);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSliderBar setTickCount(int tickCount) {
        // At least two ticks, so the division by mTickCount - 1 in tickX is never by zero.
        mTickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(int tickHeight) {
        mTickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        mBarColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        mTextPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public FontSliderBar setThumbRadius(int thumbRadius) {
        mThumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        mThumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        mThumbColorPressed = thumbColorPressed;
        return this;
    }

    public FontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        mListener = listener;
        return this;
    }

    /** Moves the thumb without telling the listener. */
    public FontSliderBar setThumbIndex(int thumbIndex) {
        // Clamped with the tick count in force now, so set the tick count first; resetting mThumbX
        // drops any position left over from a drag or animation.
        mThumbIndex = Math.max(0, Math.min(mTickCount - 1, thumbIndex));
        mThumbX = -1;
        return this;
    }

    /** Whether the thumb slides to its tick on release (true) or jumps there. */
    public FontSliderBar withAnimation(boolean animation) {
        mAnimation = animation;
        return this;
    }

    /**
     * The setters neither request a layout nor redraw, so call this after changing settings on a
     * visible bar.
     */
    public void applay() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the label text, its padding, and room for the taller of a tick and the thumb's
        // diameter: with the defaults 28 + 20 + max(30, 40) = 88 pixels plus vertical padding.
        int height = getPaddingTop() + mTextSize + mTextPadding + Math.max(mTickHeight, mThumbRadius * 2) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float barLeft() {
        // The track is inset by the thumb radius plus the text size, so the thumb and the end
        // labels stay inside the view.
        return getPaddingLeft() + mThumbRadius + mTextSize;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - mThumbRadius - mTextSize;
    }

    private float barY() {
        return getPaddingTop() + mTextSize + mTextPadding + Math.max(mTickHeight, mThumbRadius * 2) / 2f;
    }

    private float tickX(int index) {
        // Linear spacing: with left 48, right 448 and 5 ticks, index 2 lies at 48 + 400 * 2 / 4 =
        // 248.
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barY = barY();
        mPaint.setColor(mBarColor);
        mPaint.setStrokeWidth(3);
        canvas.drawLine(barLeft(), barY, barRight(), barY, mPaint);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mTickCount; i++) {
            float x = tickX(i);
            mPaint.setColor(mBarColor);
            canvas.drawLine(x, barY - mTickHeight / 2f, x, barY + mTickHeight / 2f, mPaint);
            // Only the first, last and middle ticks get labels; the middle is (mTickCount - 1) / 2
            // rounded down, so with 4 ticks it is index 1, and with 2 ticks index 0 keeps "小".
            String label = i == 0 ? "小" : i == mTickCount - 1 ? "大" : i == (mTickCount - 1) / 2 ? "标准" : null;
            if (label != null) {
                mPaint.setColor(mTextColor);
                // The baseline sits mTextPadding above whichever reaches higher, the tick or the
                // thumb.
                canvas.drawText(label, x, barY - Math.max(mTickHeight / 2f, mThumbRadius) - mTextPadding, mPaint);
            }
        }
        mPaint.setColor(mPressed ? mThumbColorPressed : mThumbColorNormal);
        canvas.drawCircle(mThumbX < 0 ? tickX(mThumbIndex) : mThumbX, barY, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it takes no part in the gesture.
        if (!isEnabled() || mTickCount < 2) {
            return false;
        }
        // Clamps the touch to the track, so dragging past either end pins the thumb at that end.
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any snap animation, so its updates do not fight the finger.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPressed = true;
                mThumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mThumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a release, so it can also change the index.
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                // Maps the position to the nearest tick: with left 48, right 448 and 5 ticks, x =
                // 300 gives round(252 / 400 * 4) = round(2.52) = 3.
                int index = Math.round((x - barLeft()) / (barRight() - barLeft()) * (mTickCount - 1));
                // The redraw requested inside runs after mThumbIndex is updated below, so the path
                // without animation draws the thumb at the new tick.
                moveThumbTo(x, index);
                if (index != mThumbIndex) {
                    mThumbIndex = index;
                    if (mListener != null) {
                        mListener.onIndexChanged(this, index);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumbTo(float fromX, int index) {
        if (!mAnimation) {
            mThumbX = -1;
            invalidate();
            return;
        }
        // Runs for 150 ms from the release point to the tick; afterwards mThumbX keeps the tick's
        // position rather than going back to -1.
        mAnimator = ValueAnimator.ofFloat(fromX, tickX(index));
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
