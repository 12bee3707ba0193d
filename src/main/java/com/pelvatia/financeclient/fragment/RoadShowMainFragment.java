/*
 * Builds the road-show screen: a header with a filter toggle, a seven-day week strip, and a
 * container that holds a list child (RoadShowNewFragment) and a schedule child added under fixed
 * tags. onCreateView calls initView, which finds any restored children by tag, hides them, shows
 * or adds the list child and commits; it then wires clicks and fills the week grid from weeksTime.
 * Click handlers act directly on the list child: they set its calendar, flip its public flag and
 * ask it to query again. The meeting and industry requests open popups whose search callback
 * re-queries that child, so the handlers depend on initView having set roadShowFragment.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.SearchCompanyActivity;
import com.pelvatia.financeclient.bean.EveryDayBean;
import com.pelvatia.financeclient.fragment.home.EveryWeeksAdapter;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.SearchIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchListShowEntity;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.widget.ChoiceDatePopupMenu;
import com.pelvatia.financeclient.widget.ChoiceIndustryPopupMenu;
import com.pelvatia.financeclient.widget.ChoiceMeetingPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RoadShowMainFragment extends Fragment implements View.OnClickListener {

    private TextView mTvRoadShow;
    private TextView mTvRoadSearchMeeting;
    private TextView mTvRoadSearchIndustry;
    private TextView mTvRoadShowSearch;
    private TextView mTvShowAllRiCheng;

    /**
     * The child fragments are either found by tag in initView after a restore or created on first
     * use by showRoadShow and showSchedule.
     */
    private RoadShowNewFragment roadShowFragment;// 路演
    private RoadShowScheduleFragment roadShowScheduleFragment;// 日程表

    private LinearLayout rl_head;
    private ImageView iv_shaixuan;
    private TextView tv_luyan;
    private TextView tv_hangye;
    private LinearLayout ll_luyan_hangye;
    private LinearLayout ll_calendar;


    private RecyclerView rv_list;
    private TextView tv_day;

    /**
     * Toggled by the iv_shaixuan click. At 0 the calendar strip is shown; at 1 the
     * meeting/industry filter row is shown instead.
     */
    private int shaixuanFlag = 0;// 0/1 eq no/yes

    /**
     * Kept between clicks so the previous date popup can be closed before a new one opens, and so
     * the list child's callback can push fresh marks into the popup that is open.
     */
    private ChoiceDatePopupMenu choiceDatePopupMenu;
    /**
     * Each tag is used both to add a child and to find it again after the child fragment manager
     * restores it, which prevents a second copy from being added.
     */
    private static final String TAG_ROAD_SHOW = "road_show_list";
    private static final String TAG_SCHEDULE = "road_show_schedule";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_road_show_main, null, false);
        initView(view);
        setListener();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        showRoadShow(transaction);
        initCalendarAdapter();
        return view;
    }

    /**
     * Reads the list child's public flag: 2 shows "全部日程" and any other value shows "我的日程". Needs
     * roadShowFragment to be set already.
     */
    public void showRiChengText() {

        if(roadShowFragment.flag == 2) {
            mTvShowAllRiCheng.setText("全部日程");

        } else {
            mTvShowAllRiCheng.setText("我的日程");
        }
    }


    private void setListener() {
        mTvRoadShow.setOnClickListener(this);
        mTvRoadSearchMeeting.setOnClickListener(this);
        mTvRoadSearchIndustry.setOnClickListener(this);
        mTvRoadShowSearch.setOnClickListener(this);
        mTvShowAllRiCheng.setOnClickListener(this);

        iv_shaixuan.setOnClickListener(this);
        tv_luyan.setOnClickListener(this);
        tv_hangye.setOnClickListener(this);

    }

    /**
     * Looks up all views, then sets up the child fragments in a transaction of its own, so the
     * list child exists before setListener or any click runs.
     */
    private void initView(View view) {
        rl_head = view.findViewById(R.id.rl_head);
        rl_head.setVisibility(View.GONE);
        iv_shaixuan = view.findViewById(R.id.iv_shaixuan);
        tv_luyan = view.findViewById(R.id.tv_luyan);
        tv_hangye = view.findViewById(R.id.tv_hangye);
        ll_luyan_hangye = view.findViewById(R.id.ll_luyan_hangye);
        ll_calendar = view.findViewById(R.id.ll_calendar);
        rv_list = view.findViewById(R.id.rv_list);
        tv_day = view.findViewById(R.id.tv_day);

        mTvRoadShow = (TextView) view.findViewById(R.id.tv_road_show);
        mTvRoadSearchMeeting = (TextView) view.findViewById(R.id.tv_road_search_meeting);
        mTvRoadSearchIndustry = (TextView) view.findViewById(R.id.tv_road_search_industry);
        mTvRoadShowSearch = (TextView) view.findViewById(R.id.ll_road_show_search);

        mTvShowAllRiCheng = (TextView) view.findViewById(R.id.tv_showall_richeng);
        FragmentManager fm = getChildFragmentManager();
        // Children restored by the child fragment manager are picked up again by tag.
        roadShowFragment = (RoadShowNewFragment) fm.findFragmentByTag(TAG_ROAD_SHOW);
        roadShowScheduleFragment = (RoadShowScheduleFragment) fm.findFragmentByTag(TAG_SCHEDULE);
        FragmentTransaction transaction = fm.beginTransaction();
        // Restored children are hidden first so that only the list child is visible once
        // showRoadShow has added it or shown it.
        hideFragment(transaction);
        showRoadShow(transaction);
        // commitAllowingStateLoss lets the commit go ahead even if the host's state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }


    private void initCalendarAdapter() {
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. The text is unpadded, so March shows as
        // year + "-3".
        String ss=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
        tv_day.setText(ss);
        List<EveryDayBean> list = weeksTime();
        //将其按周显示到界面上
        //每周是7列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),7);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_list.setLayoutManager(gridLayoutManager);
        // Each of the seven beans from weeksTime takes one cell, so the week fills exactly one row
        // of the seven-column grid.
        EveryWeeksAdapter everyWeeksAdapter = new EveryWeeksAdapter(R.layout.item_every_week,list);
        rv_list.setAdapter(everyWeeksAdapter);

    }

    /**
     * Returns seven EveryDayBean entries for the current week, Monday through Sunday, each with
     * its own year, month, day and Chinese weekday label.
     */
    private List<EveryDayBean> weeksTime(){

        //用于格式化日期
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
        //当前日期
        Calendar current=Calendar.getInstance();
        // Only the day of the month is kept for the today check at the end of the loop. For
        // example, on the 15th the bean whose day is "15" is flagged.
        String currentTime = String.valueOf(current.get(Calendar.DAY_OF_MONTH));

        //算出本周的第一天，并赋给cal
        Calendar cal=Calendar.getInstance();
        // DAY_OF_WEEK 2 is Calendar.MONDAY, so this steps back at most six days. On a Sunday
        // (value 1) it goes back six days, which makes Sunday the last day of the week that began
        // the previous Monday.
        while(cal.get(Calendar.DAY_OF_WEEK)!=2){
            cal.add(Calendar.DATE, -1);
        }
        List<EveryDayBean> list = new ArrayList<>();
        //循环添加7天到集合
        for(int i=0;i<7;i++){
            EveryDayBean bean = new EveryDayBean();

            String mYear = String.valueOf(cal.get(Calendar.YEAR));
            String mMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
            String mDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            //本周第几天
            String value = String.valueOf(i + 1);
            bean.setYear(mYear);
            bean.setMonth(mMonth);
            bean.setDay(mDay);
            //按中国的习惯，日历每周是从周一开始的
            if (value.equals("1")) {
                bean.setWeek("一");
            } else if (value.equals("2")) {
                bean.setWeek("二");
            } else if (value.equals("3")) {
                bean.setWeek("三");
            } else if (value.equals("4")) {
                bean.setWeek("四");
            } else if (value.equals("5")) {
                bean.setWeek("五");
            } else if (value.equals("6")) {
                bean.setWeek("六");
            } else if (value.equals("7")) {
                bean.setWeek("日");
            }
            //将当前日期对应的item状态设置为true
           if(currentTime.equals(mDay)){
                bean.setToday(true);

            }
            list.add(bean);
            //cal的值也累加1天
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }

        Log.i("-------++---->",new Gson().toJson(list));

        return list;
    }

    /**
     * Adds the list child under its tag the first time and only shows it after that. It does not
     * hide the other child, so callers hide first, as initView does.
     */
    private void showRoadShow(FragmentTransaction transaction) {

        if (roadShowFragment == null) {
            roadShowFragment = new RoadShowNewFragment();
            transaction.add(R.id.main_fl_container, roadShowFragment, TAG_ROAD_SHOW);
        } else {
            transaction.show(roadShowFragment);
        }
    }

    /**
     * Follows the same add-once-then-show pattern as showRoadShow, using the schedule tag.
     */
    private void showSchedule(FragmentTransaction transaction) {

        if (roadShowScheduleFragment == null) {
            roadShowScheduleFragment = new RoadShowScheduleFragment();
            transaction.add(R.id.main_fl_container, roadShowScheduleFragment, TAG_SCHEDULE);
        } else {
            transaction.show(roadShowScheduleFragment);
        }
    }

    /**
     * Hides whichever children exist and skips null ones, so it also works before either child has
     * been created.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (roadShowScheduleFragment != null) {
            transaction.hide(roadShowScheduleFragment);
        }
        if (roadShowFragment != null) {
            transaction.hide(roadShowFragment);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_shaixuan:
                if (shaixuanFlag == 0) {
                    shaixuanFlag = 1;
                    iv_shaixuan.setImageResource(R.mipmap.shaixuanl);
                    ll_calendar.setVisibility(View.GONE);
                    ll_luyan_hangye.setVisibility(View.VISIBLE);

                    // Opening the filter row also fetches the meeting list, which opens the
                    // meeting popup.
                    searchListShow();
                } else {
                    shaixuanFlag = 0;
                    iv_shaixuan.setImageResource(R.mipmap.shaixuanhei);
                    ll_calendar.setVisibility(View.VISIBLE);
                    ll_luyan_hangye.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_luyan:
                searchListShow();
                // The colour swap marks which of the two filter tabs is current.
                tv_luyan.setTextColor(Color.parseColor("#2A93CD"));
                tv_hangye.setTextColor(Color.parseColor("#162125"));
                break;
            case R.id.tv_hangye:
                searchIndustry();
                tv_luyan.setTextColor(Color.parseColor("#162125"));
                tv_hangye.setTextColor(Color.parseColor("#2A93CD"));
                break;


            // Re-queries the list, closes any open date popup, then opens a new one anchored at
            // ll_calendar with the child's marked dates and calendar.
            case R.id.tv_road_show://路演
                if (roadShowFragment != null) {
                    roadShowFragment.queryRoadShowList();
                }
                if(choiceDatePopupMenu != null) {
                    choiceDatePopupMenu.closeDilaog();
                }


                choiceDatePopupMenu = new ChoiceDatePopupMenu();
                choiceDatePopupMenu.showPopup(getActivity(), ll_calendar, roadShowFragment.markData, roadShowFragment.getDateCalendar(), new ChoiceDatePopupMenu.ISearchListener() {
                    @Override
                    public void search(Calendar calendar) {
                        roadShowFragment.setDateCalendar(calendar);
                        roadShowFragment.queryRoadShowList();
                    }

                    @Override
                    public void setPostionn(Calendar calendar) {
                        roadShowFragment.setDateCalendar(calendar);
                        roadShowFragment.updateSelectPosition();
                    }
                });


                // queryRoadShowList calls this listener for each parsed date, so the marks in the
                // open popup track each new result.
                roadShowFragment.setListener(new RoadShowNewFragment.CallbackListener() {
                    @Override
                    public void callback() {
                        if (choiceDatePopupMenu != null) {
                            choiceDatePopupMenu.setMarkData(roadShowFragment.markData);
                        }
                    }
                });
                break;
            case R.id.tv_showall_richeng:// 全部日程
                if (roadShowFragment != null) {
                    // Flips between 1 and 2. The child starts at 2, so the first tap sends 1 and
                    // the label becomes "我的日程".
                    if(roadShowFragment.flag == 1) {
                        roadShowFragment.flag = 2;
                    } else {
                        roadShowFragment.flag = 1;
                    }
                    showRiChengText();
                    roadShowFragment.queryRiChengList();
                }
                break;
            case R.id.ll_road_show_search:
                Intent searchIntent = new Intent(getActivity(), SearchCompanyActivity.class);
                startActivity(searchIntent);
                break;

            default:
                break;
        }

    }

    /**
     * Requests the meeting list through RoadShowImpl. On success it opens ChoiceMeetingPopupMenu
     * below ll_luyan_hangye; on failure nothing is shown.
     */
    public void searchListShow() {
        new RoadShowImpl<List<SearchListShowEntity>>(getChildFragmentManager(), new IDataCallback<List<SearchListShowEntity>>() {
            @Override
            public void onResponse(List<SearchListShowEntity> response) {
                new ChoiceMeetingPopupMenu().showPopup(getActivity(), response, ll_luyan_hangye,new ChoiceMeetingPopupMenu.ISearchListener() {
                    @Override
                    public void search() {
                        // The popup's search reloads the list child, whose query reads its filters
                        // from RoadShowCache.
                        roadShowFragment.queryRoadShowList();

                    }
                });
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        }).searchListShow();
    }

    /**
     * Works the same way as searchListShow, but for industries, using ChoiceIndustryPopupMenu and
     * getAllSearchIndustry.
     */
    public void searchIndustry() {
        new RoadShowImpl<List<SearchIndustryEntity>>(getChildFragmentManager(), new IDataCallback<List<SearchIndustryEntity>>() {
            @Override
            public void onResponse(List<SearchIndustryEntity> response) {
                new ChoiceIndustryPopupMenu().showPopup(getActivity(), response, ll_luyan_hangye,new ChoiceIndustryPopupMenu.ISearchListener() {
                    @Override
                    public void search() {
                        roadShowFragment.queryRoadShowList();

                    }
                });
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        }).getAllSearchIndustry();

    }

}
