// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): told of the touch gestures on a chart (to link several charts).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** After a pinch, with the zoom factors of this step. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** After a drag, with the distance in pixels since the finger went down. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
