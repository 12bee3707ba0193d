/*
 * Calendar screen that marks each day having live broadcasts with a count label and lists the
 * videos for a chosen month or day. On start it fetches per-day counts for the current month. When
 * the counts arrive, the days are marked and the videos of the first returned day's month are
 * loaded. Selecting a day loads that day's videos, and switching months clears the selection and
 * fetches that month's counts. The header texts and the shared mYear follow the current or last
 * selected date.
 */
package com.pelvatia.financeclient.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener;
import com.pelvatia.financeclient.fragment.news.LiveItemAdapter;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.LiveCalendar;
import com.pelvatia.financeclient.net.module.LiveCalendarResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : 直播日历
 */
public class ActivityLiveCalendar extends AppCompatActivity implements View.OnClickListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarInterceptListener {

    private ImageView iv_back;
    RecyclerView recyclerView;
    private LiveItemAdapter liveItemAdapter;
    private LiveBroadcastPresener mPresener;
    /**
     * Never changed in this class, so it stays 1 and each video response replaces the list instead
     * of appending to it.
     */
    private int pageIndex = 1;
    /**
     * List backing liveItemAdapter; it is modified in place so the adapter sees every change.
     */
    private List<LiveVideoListResp.PageBeanBean.ListBean> items = new ArrayList<>();
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    CalendarLayout mCalendarLayout;
    /**
     * Year opened by the year picker when the header is tapped; set from today and from each
     * selected day.
     */
    private int mYear;
    /**
     * Latest calendar-count response, written by getCalendarCount's callback and read by
     * resetCalendar on the UI thread.
     */
    LiveCalendarResp liveCalendarResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_calendar);
        // The presenter is not attached to a view; getVedioList passes it a fresh listener on each
        // call.
        mPresener = new LiveBroadcastPresener();
        initView();
        init();
    }

    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_back.setOnClickListener(this);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // A tap on a collapsed calendar only expands it. A tap on an expanded calendar opens the
        // year picker at mYear and shows just the year in the header.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        // Both the current-day box and the more icon scroll the calendar back to today.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
    }

    private void init() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        liveItemAdapter = new LiveItemAdapter(this, items);
        recyclerView.setAdapter(liveItemAdapter);

        // The current month, formatted as "yyyy-MM", requests the day counts; the video list waits
        // for that response.
        getCalendarCount(DateUtil.date2Str(new Date(), "yyyy-MM"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    /**
     * Builds one scheme entry per returned day, keyed by the scheme calendar's toString(). A date
     * that fails to parse is skipped with a stack trace, and the rest are still marked.
     * Calendar.MONTH is zero-based, so 1 is added: January (0) becomes 1. With isSelectFirstData,
     * the first returned day's month is formatted as "yyyy-MM" and its videos are requested with
     * the day left empty. The map is passed to the calendar even when it is empty.
     */
    private void resetCalendar(boolean isSelectFirstData) {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (liveCalendarResp != null && liveCalendarResp.getCalendar().size() > 0) {
            for (LiveCalendar liveCalendar : liveCalendarResp.getCalendar()) {
                try {
                    Date date = DateUtil.str2Date(liveCalendar.getThe_date(), "yyyy-MM-dd");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    map.put(getSchemeCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
                            -15551745, liveCalendar.getQty() + "场").toString(),
                            getSchemeCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
                                    -15551745, liveCalendar.getQty() + "场"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isSelectFirstData) {
                try {
                    Date date = DateUtil.str2Date(liveCalendarResp.getCalendar().get(0).getThe_date(), "yyyy-MM-dd");
                    String month = DateUtil.date2Str(date, "yyyy-MM");
                    getVedioList(month, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mCalendarView.addSchemeDate(map);
    }

    /**
     * Builds a marked day with a 1-based month; text is the count label drawn on that day, and an
     * empty Scheme is also added to the day.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar;
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Moves the header to the picked day and records its year. It then formats the date as
     * "yyyy-MM-dd" and loads that day's videos, passing it as day with month left empty.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.GONE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        Date date = new Date(calendar.getTimeInMillis());
        String selectDay = DateUtil.date2Str(date, "yyyy-MM-dd");
        getVedioList("", selectDay);
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {

        // Returning false blocks no day from selection.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }


    /**
     * The request is started from a new thread, and Gson parses the body in parseNetworkResponse.
     * onResponse stores the result in the field, then posts resetCalendar(true) to the UI thread
     * because it touches views. Errors only print a stack trace, so the previous marks stay.
     */
    private void getCalendarCount(String month) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.get()
                        .url(ServerAddressUtil.S_GETLIVECALENDAR2023_URL)
                        .tag(ServerAddressUtil.S_GETLIVECALENDAR_URL)
                        .addHeader("token", AppUtil.getInstance().getToken())
                        .addParams("typeId", "-1")
                        .addParams("month", month)
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback<LiveCalendarResp>() {
                            @Override
                            public LiveCalendarResp parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                Gson gson = new Gson();
                                LiveCalendarResp liveCalendarResp = gson.fromJson(string, LiveCalendarResp.class);
                                return liveCalendarResp;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();

                            }

                            @Override
                            public void onResponse(final LiveCalendarResp liveCalendarResp, int id) {
                                ActivityLiveCalendar.this.liveCalendarResp = liveCalendarResp;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetCalendar(true);
                                    }
                                });
                            }
                        });
            }
        }).start();

    }

    /**
     * Callers here fill only one filter: month as "yyyy-MM" or day as "yyyy-MM-dd", with the other
     * passed empty. Nothing is requested while the presenter is null, and an error leaves the list
     * as it was.
     */
    public void getVedioList(String month, String day) {
        if (mPresener == null) {
            return;
        }
        mPresener.getCalendarVideoList(month, day, new ResponseListener<LiveVideoListResp>() {
            @Override
            public void onResponse(LiveVideoListResp response) {
                if (pageIndex == 1) {
                    items.clear();
                }
                items.addAll(response.getPageBean().getList());
                liveItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Clears the single selection so no old day stays picked, then requests counts for the new
        // month, zero-padding it: month 3 gives "-03" after the year, and month 11 gives "-11".
        mCalendarView.clearSingleSelect();
        getCalendarCount(year + "-" + (month >= 10 ? month : "0" + month));
    }
}
