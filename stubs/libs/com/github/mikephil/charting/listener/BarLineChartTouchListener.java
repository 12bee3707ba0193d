// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): touch on a bar/line chart: drag scrolls, pinch zooms x, tap selects, drag can move the selection.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    protected Matrix mMatrix;
    protected Matrix mSavedMatrix = new Matrix();
    protected MPPointF mTouchStartPoint = MPPointF.getInstance(0f, 0f);
    protected MPPointF mTouchPointCenter = MPPointF.getInstance(0f, 0f);
    protected float mSavedXDist = 1f;
    protected float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(3f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mTouchMode == NONE) {
            mGestureDetector.onTouchEvent(event);
        }
        if (!mChart.isDragEnabled() && !mChart.isScaleEnabled() && !mChart.isHighlightPerDragEnabled()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleEnabled()) {
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    if (mSavedXDist > 10f) {
                        saveTouchStart(event);
                        mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                        mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                        mTouchMode = X_ZOOM;
                        mLastGesture = ChartGesture.X_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event);
                } else if (mTouchMode == X_ZOOM) {
                    performZoom(event);
                } else if (mTouchMode == HIGHLIGHT_DRAG) {
                    performHighlightDrag(event);
                } else if (mTouchMode == NONE && distance(event.getX(), mTouchStartPoint.x,
                        event.getY(), mTouchStartPoint.y) > mDragTriggerDist) {
                    // a chart that cannot scroll moves its selection instead, when allowed
                    boolean canScroll = !mChart.getViewPortHandler().isFullyZoomedOutX();
                    if (mChart.isDragEnabled() && (canScroll || !mChart.isHighlightPerDragEnabled())) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = DRAG;
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = HIGHLIGHT_DRAG;
                        performHighlightDrag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            // In this stub, lifting the finger only ends the gesture; MPAndroidChart also starts
            // drag deceleration here when it is enabled, so a fast drag keeps gliding there but
            // not here.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    protected void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    /** Scrolls by the distance moved since the finger went down. */
    protected void performDrag(MotionEvent event) {
        // Only x scrolls in this stub, and dY is reported as 0; MPAndroidChart's drag also moves y
        // by the vertical finger distance.
        float dX = event.getX() - mTouchStartPoint.x;
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dX, 0f);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartTranslate(event, dX, 0f);
        }
    }

    /** Zooms x around the middle of the two fingers, by the factor since the pinch began. */
    protected void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }
        // Only x is scaled here; MPAndroidChart chooses x, y or both-axis zoom from how the two
        // fingers are spread.
        float scaleX = Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, 1f, mTouchPointCenter.x - mChart.getViewPortHandler().contentLeft(), 0f);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartScale(event, scaleX, 1f);
        }
    }

    protected void performHighlightDrag(MotionEvent event) {
        Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        // Every tap highlights here; MPAndroidChart first returns false without highlighting when
        // highlight per tap is disabled.
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        if (mChart.isDoubleTapToZoomEnabled()) {
            // Double tap zooms only x by 1.4 in this stub; MPAndroidChart also zooms y by 1.4 when
            // y scaling is enabled.
            mMatrix.postScale(1.4f, 1f, e.getX() - mChart.getViewPortHandler().contentLeft(), 0f);
            mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
            if (l != null) {
                l.onChartScale(e, 1.4f, 1f);
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }
}
