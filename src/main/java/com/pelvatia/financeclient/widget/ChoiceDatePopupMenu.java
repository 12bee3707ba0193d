/*
 * A month-calendar picker shown in a PopupWindow below an anchor view. It highlights the selected
 * day, labels today, and draws a dot on each day whose key is in markData. showPopup must run
 * first, because it inflates the views that initCalendar and setMarkData use. Taps report the
 * chosen date through ISearchListener.setPostionn, and page flips report the new month through
 * search. selectDay and markData are compared against each cell's bean.toString(), so all three
 * must share one key format.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.PageChangeListener;
import com.pelvatia.financeclient.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ChoiceDatePopupMenu {
    private View view;
    private PopupWindow categoryPopup;
    private LinearLayout mChooseDateView;

    CalendarDateView mCalendarDateView;
    private TextView mShowYearView;
    private LinearLayout mLlPreMonth;
    private LinearLayout mLlNextMonth;
    private TextView mShowMonthView;
    /**
     * The key is year-month-day with a 1-based month and no zero padding, matching how showPopup
     * and onItemClick build it.
     */
    private String selectDay = "";
    Set<String> markData = new HashSet<>();
    ISearchListener listener;
    private Context mContext;
    private Calendar dateCalendar;

    public void setDateCalendar(Calendar dateCalendar) {
        this.dateCalendar = dateCalendar;
    }

    /**
     * Each call builds a new focusable PopupWindow and replaces markData, listener and
     * dateCalendar by reference. Only then does it wire the calendar.
     */
    public void showPopup(Context context, View parent, Set<String> mMarkData, Calendar dateCalendar, ISearchListener iSearchListener) {
        mContext = context;
        markData = mMarkData;
        listener = iSearchListener;
        this.dateCalendar = dateCalendar;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_date_road_show_search, null, false);
        categoryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setTouchable(true); // 设置popupwindow可点击
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        mCalendarDateView = contentView.findViewById(R.id.calendarDateView);
        mShowYearView = (TextView) contentView.findViewById(R.id.show_year_view);
        mShowMonthView = contentView.findViewById(R.id.show_month_view);
        mChooseDateView = contentView.findViewById(R.id.choose_date_view);
        mLlPreMonth = contentView.findViewById(R.id.ll_pre_month);
        mLlNextMonth = contentView.findViewById(R.id.ll_next_month);


        // Calendar.MONTH is zero-based, so 1 is added to match the month in the cell keys.
        selectDay = dateCalendar.get(Calendar.YEAR) +
                "-" + (dateCalendar.get(Calendar.MONTH) + 1) + "-" + dateCalendar.get(Calendar.DAY_OF_MONTH);
        initCalendar();
        mShowYearView.setText(dateCalendar.get(Calendar.YEAR)+"年");
        mShowMonthView.setText(getDisPlayNumber(dateCalendar.get(Calendar.MONTH) + 1));

        categoryPopup.setOutsideTouchable(true);
        // With outside-touchable set and a background drawable present, taps outside the popup
        // dismiss it.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());


        categoryPopup.showAsDropDown(parent, 0, 0);


    }

    /**
     * Installs the cell adapter, the day-click handler, the previous/next month arrows and the
     * page-change callback. These all share selectDay, markData and listener.
     */
    public void initCalendar() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Recycled cells keep their layout. Only new cells are inflated and sized to 48dp
                // square.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar,
                            null);
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(px(48), px(48)));
                }
                TextView textView = convertView.findViewById(R.id.text);
                TextView circlae = convertView.findViewById(R.id.circlae);
                // Today's key is recomputed for every cell using the same year-month-day format.
                Calendar calendar = Calendar.getInstance();
                String day = calendar.get(Calendar.YEAR) +
                        "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
                if (!TextUtils.isEmpty(selectDay) && selectDay.equals(bean.toString())) {

                    textView.setText(bean.day + "");
                    textView.setSelected(true);
                    textView.setBackgroundResource(R.drawable.background_white_oval_item);
                    textView.setTextColor(Color.parseColor("#FF2A77CD"));

                } else if (bean.mothFlag != 0) {

                    textView.setText(bean.day + "");
                    textView.setBackgroundResource(R.drawable.background_blue_oval_item);
                    textView.setTextColor(Color.parseColor("#ffffff"));


                } else {

                    textView.setText(bean.day + "");
                    textView.setBackgroundResource(R.drawable.background_blue_oval_item);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }
                // Runs after the styling branches, so today's cell shows the today label even when
                // it is also selected.
                if (day.equals(bean.toString())) {
                    textView.setText("今");
                }
                // Visibility is set on every pass, so a recycled cell cannot keep a stale dot.
                if (markData.contains(bean.toString())) {
                    circlae.setVisibility(View.VISIBLE);
                } else {
                    circlae.setVisibility(View.GONE);
                }


                return convertView;
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                Log.i("onItemClick", "onItemClick");
                // Clicking a day of the previous or next month pages over to that month
                if (bean.mothFlag == 1 || bean.mothFlag == -1) {

                    // mothFlag of -1 or 1 moves the pager one page back or forward, to the month
                    // the tapped day belongs to.
                    mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + bean.mothFlag);
                }

                selectDay = bean.year + "-" + bean.moth + "-" + bean.day;
                // Redraws the cells so the highlight moves to the new selectDay.
                mCalendarDateView.notifyDatasetChangeAdapter();
                mShowYearView.setText(bean.year+"年");
                mShowMonthView.setText(getDisPlayNumber(bean.moth));


                if (listener != null) {
                    listener.setPostionn(bean.getCalendar());
                }

            }
        });

        mLlPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
            }
        });

        mLlNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
            }
        });

        mCalendarDateView.setPageChangeListener(new PageChangeListener() {
            @Override
            public void changePage(CalendarBean calendarBean) {
                // dateCalendar follows the visible page, and the listener is told so it can react
                // to the new month.
                dateCalendar = calendarBean.getCalendar();
                if (listener != null)
                    listener.search(dateCalendar);

            }
        });


    }

    /**
     * Safe to call before showPopup, because the popup is only dismissed if one was created.
     */
    public void closeDilaog() {
        if (categoryPopup != null)
            categoryPopup.dismiss();
    }

    /**
     * showPopup must have run, since this redraws through mCalendarDateView. The set is kept by
     * reference, not copied.
     */
    public void setMarkData(Set<String> markData) {
        this.markData = markData;
        mCalendarDateView.notifyDatasetChangeAdapter();

    }

    public interface ISearchListener {
        public void search(Calendar search);

        void setPostionn(Calendar postion);
    }

    /**
     * Pads months to two digits: 3 becomes "03", while 12 stays "12".
     */
    private String getDisPlayNumber(int number) {

        return (number < 10 ? "0" : "") + number;
    }

    /**
     * Converts dp to pixels using the system display metrics and rounds to nearest. For example,
     * 48dp at density 2.0 gives 96.0, plus 0.5 is 96.5, which truncates to 96.
     */
    public int px(float dp) {
        Resources r = Resources.getSystem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return (int) (px + 0.5f);
    }
}
