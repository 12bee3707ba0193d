/*
 * Extends the combined chart so that it keeps touch gestures from the parent layout and draws up
 * to three custom markers for each highlighted value. drawMarkers finds the highlighted entry,
 * casts its x value to an index into the K-line list held by the DataParse object, and fills each
 * marker with that bar's values before measuring, laying out and drawing it. Markers are optional
 * and are set through the setMarker overloads; any marker left null is skipped. translateLeft and
 * translateRight pan the viewport by a fixed pixel step through a reused matrix buffer.
 */
package com.talrevex.loro.stock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.talrevex.loro.stock.bean.DataParse;
import com.talrevex.loro.stock.bean.KLineBean;

import java.util.ArrayList;

public class MyCombinedChart extends CombinedChart {

	/**
	 * Holds the ACTION_DOWN position so that later ACTION_MOVE events can measure vertical travel
	 * from it.
	 */
	PointF downPoint = new PointF();
    /**
     * Scratch matrix reused by both translate methods, so no new matrix is created for each shift.
     */
    protected Matrix mTranslateMatrixBuffer = new Matrix();
    private MyLeftMarkerView myMarkerViewLeft;//点击浮窗控件
    private MyBottomMarkerView myBottomMarkerView;//点击浮窗控件
	private MyHMarkerView myMarkerViewH;//点击浮窗控件
    /**
     * Source of the K-line list that drawMarkers indexes by highlight x; every marker that is set
     * needs this object as well.
     */
    private DataParse minuteHelper;//自定义数据对象

	public MyCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCombinedChart(Context context) {
		super(context);
	}

	/**
	 * Asks the parent to stop intercepting before any handling; onTouchEvent runs inside
	 * super.dispatchTouchEvent and may undo this on a move.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = ev.getX();
				downPoint.y = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i("getScrollY1 ",getScrollY()+"");
				// On a move, interception stays blocked only when the view is scrolled more than 1
				// pixel and the finger has moved more than 10 pixels vertically; e.g. a scrollY of
				// 0 always falls to the else branch.
				if (getScrollY()>1&& Math.abs(ev.getY() - downPoint.y)>10) {
					getParent().requestDisallowInterceptTouchEvent(true);
					Log.i("getScrollY2 ",getScrollY()+""+(ev.getY() - downPoint.y));
				} else {
					// Lets the parent intercept again, which overrides the request made in
					// dispatchTouchEvent for this event.
					getParent().requestDisallowInterceptTouchEvent(false);
					Log.i("getScrollY3 ",getScrollY()+"");
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:

				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
		}
		return super.onTouchEvent(ev);
	}

    @Override
    protected void init() {
        super.init();
        // Swaps the library's default touch listener for a custom one built on the viewport's
        // touch matrix; it must follow super.init(), which creates the viewport handler used here.
        mChartTouchListener = new MyBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
    }


	/**
	 * Each overload overwrites only the fields it names, so a marker set by an earlier call stays
	 * active unless it is replaced.
	 */
	public void setMarker(MyLeftMarkerView markLeft, MyHMarkerView makerHView, DataParse dateHelper) {
        this.myMarkerViewLeft = markLeft;
		this.myMarkerViewH = makerHView;
        this.minuteHelper = dateHelper;
    }
    public void setMarker(MyLeftMarkerView markLeft, MyBottomMarkerView bottomHView, DataParse dateHelper) {
        this.myMarkerViewLeft = markLeft;
        this.myBottomMarkerView = bottomHView;
        this.minuteHelper = dateHelper;
    }
    public void setMarker(MyLeftMarkerView markLeft, DataParse dateHelper) {
        this.myMarkerViewLeft = markLeft;
        this.minuteHelper = dateHelper;
    }
	public void setMarker(MyLeftMarkerView markLeft,MyBottomMarkerView bottomHView, MyHMarkerView makerHView, DataParse dateHelper) {
		this.myMarkerViewLeft = markLeft;
		this.myBottomMarkerView = bottomHView;
		this.myMarkerViewH = makerHView;
		this.minuteHelper = dateHelper;
	}
    @Override
    protected void drawMarkers(Canvas canvas) {

        // if there is no marker view or drawing marker is disabled
        if (!isDrawMarkersEnabled() || !valuesToHighlight())//没有浮窗或者没有选中值
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];//获取x轴对应点去绘制浮窗控件

            float xPosition = highlight.getX();

            Entry entry;
			// Entries are looked up in the candle data first, then bar, then line, falling back to
			// the whole combined data.
			if (mData!=null&&mData.getCandleData() != null) {//蜡烛图数据
				entry = mData.getCandleData().getEntryForHighlight(highlight);
			}
			else if (mData!=null&&mData.getBarData() != null) {//柱状图数据
				entry = mData.getBarData().getEntryForHighlight(highlight);
			}
			else if (mData!=null&&mData.getLineData() != null) {//折线图数据
				entry = mData.getLineData().getEntryForHighlight(highlight);
			}
			else {
				entry = mData.getEntryForHighlight(highlight);
			}
			// Skips the highlight when no entry matches or the entry's x differs from the
			// highlighted x, so a marker is drawn only on an exact data point.
			if (entry == null || entry.getX() != highlight.getX()) {
                continue;
            }

            // Pixel position of the highlighted point; it is dropped when it lies outside the
            // content rectangle.
            float[] pos = getMarkerPosition(highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }

			if (myMarkerViewLeft != null) {
                ArrayList<KLineBean> dates = this.minuteHelper.getKLineDatas();
				// 自定义浮窗控件赋值
                float yval = (dates.get((int)xPosition).high + minuteHelper.getKLineDatas().get((int)xPosition).low)/2;
                MPPointF offset = mViewPortHandler.getContentCenter();
                // 设置浮窗控件位置
                myMarkerViewLeft.setData(yval);
                myMarkerViewLeft.refreshContent(entry, highlight);
                // 请求重新布局
                myMarkerViewLeft.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myMarkerViewLeft.layout(0, 0, myMarkerViewLeft.getMeasuredWidth(), myMarkerViewLeft.getMeasuredHeight());
				// 绘制，更新浮窗控件位置
                if (highlight.getXPx() > offset.getX()) {
                    myMarkerViewLeft.draw(canvas, mViewPortHandler.contentRight() - myMarkerViewLeft.getWidth()-2, pos[1]-myMarkerViewLeft.getHeight()/2);
                } else {
                    myMarkerViewLeft.draw(canvas, mViewPortHandler.contentLeft()+2, pos[1]-myMarkerViewLeft.getHeight()/2);
                }
            }
			if (myMarkerViewH != null) {
				// 自定义浮窗控件赋值
				KLineBean dates = this.minuteHelper.getKLineDatas().get((int)xPosition);
				MPPointF offset = mViewPortHandler.getContentCenter();
				// 设置浮窗控件位置
				myMarkerViewH.setData(dates);
				myMarkerViewH.refreshContent(entry, highlight);
				// 请求重新布局
				myMarkerViewH.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				myMarkerViewH.layout(0, 0, myMarkerViewH.getMeasuredWidth(), myMarkerViewH.getMeasuredHeight());
				// 绘制，更新浮窗控件位置
				if (highlight.getXPx() < offset.getX()) {
					myMarkerViewH.draw(canvas, mViewPortHandler.contentRight() - myMarkerViewH.getWidth()-2, mViewPortHandler.contentTop()+50);
				} else {
					myMarkerViewH.draw(canvas, mViewPortHandler.contentLeft()+2, mViewPortHandler.contentTop()+50);
				}
            }
            if (myBottomMarkerView != null) {
                // 自定义浮窗控件赋值
                ArrayList<KLineBean> dates = this.minuteHelper.getKLineDatas();
                // Passes the bar's date string to the bottom marker.
                String yval = (dates.get((int)xPosition).date);
                MPPointF offset = mViewPortHandler.getContentCenter();
                // 设置浮窗控件位置
                myBottomMarkerView.setData(yval);
                myBottomMarkerView.refreshContent(entry, highlight);
                // 请求重新布局
                myBottomMarkerView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myBottomMarkerView.layout(0, 0, myBottomMarkerView.getMeasuredWidth(), myBottomMarkerView.getMeasuredHeight());
                // 绘制，更新浮窗控件位置
                if (highlight.getXPx()+myBottomMarkerView.getWidth()/2 > mViewPortHandler.contentRight()) {
                    myBottomMarkerView.draw(canvas, mViewPortHandler.contentRight() - myBottomMarkerView.getWidth(), mViewPortHandler.contentBottom()+2);
                } else {
                    myBottomMarkerView.draw(canvas, highlight.getDrawX() - myBottomMarkerView.getWidth()/2, mViewPortHandler.contentBottom()+2);
                }
            }
        }
    }
    /**
     * 向右移动10个单位
     */
    public void translateRight() {
        // Shifts the touch matrix by 10 pixels along x into the buffer, applies it without
        // invalidation, recomputes offsets, then schedules a redraw.
        float[] pts = new float[2];
        pts[0] = 10f;
        pts[1] = 0.0f;
        mViewPortHandler.translate(pts, mTranslateMatrixBuffer);
        mViewPortHandler.refresh(mTranslateMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /**
     * 向左移动10个单位
     */
    public void translateLeft() {
        // Same steps as translateRight with the x shift negated.
        float[] pts = new float[2];
        pts[0] = -10F;
        pts[1] = 0.0f;
        mViewPortHandler.translate(pts, mTranslateMatrixBuffer);
        mViewPortHandler.refresh(mTranslateMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }
}
