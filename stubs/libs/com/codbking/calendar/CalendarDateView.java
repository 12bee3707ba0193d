// Stand-in for codbking calendar (com.codbking.calendar): pages of months around the current month (page 0 of the offsets), cells made by the adapter.
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarDateView extends ViewPager {

    /** Pages reach 100 years before and after the current month. */
    private static final int CENTER = 1200;

    private final int mBaseMonths;
    private CaledarAdapter mAdapter;
    private CalendarView.OnItemClickListener mItemClickListener;
    private PageChangeListener mPageChangeListener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        mBaseMonths = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPageChangeListener != null) {
                    int months = mBaseMonths + position - CENTER;
                    CalendarBean bean = new CalendarBean(months / 12, months % 12 + 1, 1);
                    mPageChangeListener.changePage(bean);
                }
            }
        });
    }

    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CENTER * 2 + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int months = mBaseMonths + position - CENTER;
                CalendarView page = new CalendarView(container.getContext(), months / 12, months % 12 + 1);
                page.setOnItemClickListener(mItemClickListener);
                page.setAdapter(mAdapter);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(CENTER, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        mItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setOnItemClickListener(listener);
            }
        }
    }

    public void setPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Refreshes every day cell through the adapter. */
    public void notifyDatasetChangeAdapter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).notifyDataSetChanged();
            }
        }
    }

    /** Without an exact height, as high as the tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // the pager makes its pages while it measures
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
