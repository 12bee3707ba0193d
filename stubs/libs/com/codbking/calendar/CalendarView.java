// Stand-in for codbking calendar (com.codbking.calendar): one month page, 6 weeks of 7 day cells (weeks from Sunday) made by the adapter.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {

        void onItemClick(View v, int position, CalendarBean bean);
    }

    private final List<CalendarBean> mBeans = new ArrayList<>();
    private CaledarAdapter mAdapter;
    private OnItemClickListener mListener;

    /** The page of month (1 to 12) of year. */
    public CalendarView(Context context, int year, int month) {
        super(context);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            CalendarBean bean = new CalendarBean(y, m, c.get(Calendar.DAY_OF_MONTH));
            bean.mothFlag = y * 12 + m < year * 12 + month ? -1 : (y * 12 + m > year * 12 + month ? 1 : 0);
            mBeans.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Makes the cells through the adapter, reusing the cells already made. */
    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < mBeans.size(); i++) {
            final int position = i;
            final CalendarBean bean = mBeans.get(i);
            View old = getChildAt(i);
            View cell = adapter.getView(old, this, bean);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            cell.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, position, bean);
                }
            });
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), heightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(rowHeight * 6, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int rowHeight = (b - t) / 6;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * cellWidth;
            int top = (i / 7) * rowHeight + (rowHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
        }
    }
}
