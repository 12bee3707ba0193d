// Stand-in for CalendarView 3.x (com.haibin.calendarview): a month grid (weeks from Sunday) of real dates with marked days; tap selects, a sideways fling turns the month, the year view picks a month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {

        /**
         * This stub never calls this, as it has no date range, whereas the library calls it when a
         * tapped day lies outside the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    /**
     * This stub has no setter for this listener, so no selection is ever intercepted, whereas the
     * library lets it refuse a day before it is selected.
     */
    public interface OnCalendarInterceptListener {

        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * The week always starts on Sunday here, whereas the library can start it on Sunday, Monday or
     * Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECT_COLOR = 0xFF2A77CD;

    private final Calendar mToday = new Calendar();
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    /** Showing the twelve months of mShownYear instead of the days of a month. */
    private boolean mYearMode;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;
    private OnMonthChangeListener mMonthListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector mGestureDetector;
    private float mWeekBarHeight;
    private float mCellHeight;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the layout attributes, whereas the library reads colours, text sizes,
        // the week start and other settings from them.
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday.setYear(now.get(java.util.Calendar.YEAR));
        mToday.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mToday.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mShownYear = mToday.getYear();
        mShownMonth = mToday.getMonth();
        mSelected = mToday;
        mWeekBarHeight = dp(28);
        mCellHeight = dp(48);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSchemePaint.setTextAlign(Paint.Align.CENTER);
        mSchemePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mSelectPaint.setColor(SELECT_COLOR);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            // The month changes at once on a fling here, whereas the library turns months in a
            // swiping view pager that follows the finger.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int step = velocityX < 0 ? 1 : -1;
                if (mYearMode) {
                    mShownYear += step;
                    invalidate();
                    if (mYearListener != null) {
                        mYearListener.onYearChange(mShownYear);
                    }
                } else {
                    java.util.Calendar c = first(mShownYear, mShownMonth);
                    c.add(java.util.Calendar.MONTH, step);
                    showMonth(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1);
                }
                return true;
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static java.util.Calendar first(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    /** The day in grid cell index (0 to 41) of the shown month; the grid starts on the Sunday on or before the 1st. */
    private Calendar cellDate(int index) {
        java.util.Calendar c = first(mShownYear, mShownMonth);
        c.add(java.util.Calendar.DAY_OF_MONTH, index - (c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    private void onTap(float x, float y) {
        if (y < mWeekBarHeight || getWidth() == 0) {
            return;
        }
        int row = (int) ((y - mWeekBarHeight) / mCellHeight);
        if (mYearMode) {
            int col = (int) (x / (getWidth() / 3f));
            int month = row * 3 + col + 1;
            if (row < 4 && month <= 12) {
                mYearMode = false;
                showMonth(mShownYear, month);
                invalidate();
            }
            return;
        }
        int col = (int) (x / (getWidth() / 7f));
        if (row < 6 && col < 7) {
            select(cellDate(row * 7 + col), true);
        }
    }

    /** Selects the day (turning to its month first) and tells the listener, with the day's marks when it has any. */
    private void select(Calendar day, boolean isClick) {
        showMonth(day.getYear(), day.getMonth());
        mSelected = day;
        invalidate();
        if (mSelectListener != null) {
            Calendar marked = mSchemes.get(day.toString());
            mSelectListener.onCalendarSelect(marked != null ? marked : day, isClick);
        }
    }

    private void showMonth(int year, int month) {
        if (year == mShownYear && month == mShownMonth) {
            return;
        }
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        invalidate();
        if (yearChanged && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(year, month);
        }
    }

    /** Shows the twelve months of the year; tapping one shows that month. */
    public void showYearSelectLayout(int year) {
        mYearMode = true;
        mShownYear = year;
        invalidate();
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        mYearMode = false;
        Calendar today = new Calendar();
        today.setYear(mToday.getYear());
        today.setMonth(mToday.getMonth());
        today.setDay(mToday.getDay());
        select(today, false);
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** Marks days; each key is the toString() of its day. */
    public void addSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.putAll(schemes);
        invalidate();
    }

    public void clearSingleSelect() {
        mSelected = null;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mWeekBarHeight + mCellHeight * 6) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.GRAY);
        if (mYearMode) {
            canvas.drawText(mShownYear + "年", width / 2f, mWeekBarHeight * 0.7f, mTextPaint);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            for (int m = 1; m <= 12; m++) {
                float cx = ((m - 1) % 3 + 0.5f) * width / 3f;
                float cy = mWeekBarHeight + ((m - 1) / 3 + 0.5f) * mCellHeight;
                mTextPaint.setColor(m == mShownMonth ? SELECT_COLOR : Color.DKGRAY);
                canvas.drawText(m + "月", cx, cy + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            return;
        }
        float cellWidth = width / 7f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellWidth, mWeekBarHeight * 0.7f, mTextPaint);
        }
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        for (int i = 0; i < 42; i++) {
            Calendar day = cellDate(i);
            String key = day.toString();
            float cx = (i % 7 + 0.5f) * cellWidth;
            float top = mWeekBarHeight + (i / 7) * mCellHeight;
            boolean selected = mSelected != null && key.equals(mSelected.toString());
            if (selected) {
                canvas.drawCircle(cx, top + mCellHeight / 2f, Math.min(cellWidth, mCellHeight) * 0.45f, mSelectPaint);
            }
            if (selected) {
                mTextPaint.setColor(Color.WHITE);
            } else if (key.equals(mToday.toString())) {
                mTextPaint.setColor(SELECT_COLOR);
            } else if (day.getMonth() != mShownMonth) {
                mTextPaint.setColor(Color.LTGRAY);
            } else {
                mTextPaint.setColor(Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day.getDay()), cx, top + mCellHeight * 0.5f, mTextPaint);
            Calendar marked = mSchemes.get(key);
            if (marked != null) {
                mSchemePaint.setColor(selected ? Color.WHITE : marked.getSchemeColor());
                canvas.drawText(marked.getScheme() == null ? "•" : marked.getScheme(), cx, top + mCellHeight * 0.8f, mSchemePaint);
            }
        }
    }
}
