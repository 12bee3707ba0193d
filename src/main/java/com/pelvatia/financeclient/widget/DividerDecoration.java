/*
 * Draws a thin horizontal line under each visible RecyclerView item, and reserves space of the
 * same height below every item. getItemOffsets adds mDimSize pixels at the bottom of each item.
 * onDraw then fills that reserved strip with a rectangle spanning the parent's padded width. The
 * mPaint field is built by init, which both constructors call before any drawing happens.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.utils.DensityUtil;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * 分割线的高度
     */
    public int mDimSize;

    /**
     * 分割线的颜色
     */
    public int mColor;

    public DividerDecoration(Context context) {
        mColor = context.getResources().getColor(R.color.retail_line_color);
        // The default thickness is 0.67dp, converted to pixels by DensityUtil for the current
        // screen density.
        mDimSize = DensityUtil.dp2px(context, 0.67f);
        init(context, mColor, mDimSize);
    }

    public DividerDecoration(Context context, int color, int dimSize) {
        init(context, color, dimSize);
    }

    /**
     * Replaces the paint and the thickness. onDraw reads mPaint, so this must run before the
     * decoration is drawn.
     */
    public void init(Context context, int color, int dimSize) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mDimSize = dimSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, so it lands in the gap that
            // getItemOffsets reserved. For example, with a bottom of 300, a margin of 0 and
            // mDimSize 2, the line covers y from 300 to 302.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDimSize;
            c.drawRect(left, top, right, bottom, mPaint);//画线
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so the last item also gets a trailing gap and line.
        outRect.set(0, 0, 0, mDimSize);//间隔区域
    }

}
