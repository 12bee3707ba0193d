/*
 * Shows one month of road-show meetings as a flat ListView, where each date contributes a header
 * row followed by that date's meetings. queryRoadShowList builds its request from dateCalendar's
 * month and the filter strings in RoadShowCache. queryRiChengList instead posts the month and flag
 * with OkHttpUtils and parses the date-keyed JSON itself. Both responses rebuild three pieces of
 * shared state: mRoadShowEntities (the adapter's list), markData (the dates that have meetings)
 * and postionMap (each date's header row). The parent's date popup and updateSelectPosition read
 * that state. An UpdateRoadShowEvent from EventBus re-runs queryRoadShowList.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.adapter.RoadShowAdapter;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.ResponseT;
import com.pelvatia.financeclient.net.module.RoadShowEntity;
import com.pelvatia.financeclient.net.module.RoadShowEntityWrap;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowListReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoadShowNewFragment extends Fragment {
    ListView mList;
    TextView mTitle;
    private RoadShowAdapter roadShowAdapter;
    /**
     * The adapter holds this same list, so the responses clear and refill it in place and then
     * call notifyDataSetChanged.
     */
    private List<RoadShowEntity> mRoadShowEntities = new ArrayList<>();
    private View view;
    /**
     * Holds unpadded "year-month-day" keys. For example, the fifth of March gives year + "-3-5".
     */
    Set<String> markData = new HashSet<>();
    /**
     * Both queries use only this calendar's month; updateSelectPosition also uses its day.
     */
    private Calendar dateCalendar = Calendar.getInstance();
    LinearLayout nodata_ll;
    /**
     * Sent as the "flag" parameter by queryRiChengList. The parent flips it between 1 and 2.
     */
    public int flag = 2;

    /**
     * Maps the same keys as markData to the index of that date's header row in mRoadShowEntities.
     */
    Map<String, Integer> postionMap = new HashMap<>();

    CallbackListener listener;

    public Calendar getDateCalendar() {
        return dateCalendar;
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    public void setDateCalendar(Calendar calendar) {
        dateCalendar = calendar;
    }
    /**
     * Builds the same unpadded key as the responses do. A day with no meetings has no entry, so
     * the list falls back to row 0.
     */
    public void updateSelectPosition() {
        String key = (dateCalendar.get(Calendar.YEAR)) + "-" + (dateCalendar.get(Calendar.MONTH) + 1) + "-" + dateCalendar.get(Calendar.DAY_OF_MONTH);
        Integer ii = postionMap.get(key);
        if (ii == null) {
            ii = 0;
        }
        mList.setSelection(ii);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_road_show, null, false);
        mList = (ListView) view.findViewById(R.id.list);
        mTitle = (TextView) view.findViewById(R.id.title);
        nodata_ll = (LinearLayout) view.findViewById(R.id.nodata_ll);
        initViews();
        // The calendar is reset to today each time the view is built, so a rebuilt view queries
        // the current month again.
        dateCalendar = Calendar.getInstance();
        queryRoadShowList();
        // A view built again (a pager rebuilding its page) finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("position", "position:" + position);
                // Positions match mRoadShowEntities directly because the adapter is built on that
                // list. Rows with viewType 4 open nothing.
                RoadShowEntity roadShowEntity = mRoadShowEntities.get(position);
                if (roadShowEntity.viewType == 4) {// footerview 不打开详情
                    return;
                }

                Intent intent = new Intent(getActivity(), RoadShowDetailActivity.class);
                intent.putExtra("road_show_id", roadShowEntity.rsInfoId);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts dp to px using the system density, rounding half up. For example, 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5, where plain truncation would give 4.
     */
    public int px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected void initViews() {
        roadShowAdapter = new RoadShowAdapter(getActivity(), mRoadShowEntities);
        mList.setAdapter(roadShowAdapter);
    }


    /**
     * Delivered on the main thread because the query it starts ends by updating the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSchedule(UpdateRoadShowEvent updateRoadShowEvent) {
        queryRoadShowList();
    }


    public void queryRoadShowList() {

        QuestRoadShowListReq req = new QuestRoadShowListReq();
        // The start and end dates are taken from DateUtil applied to dateCalendar, so a request
        // covers that calendar's month.
        req.startdate = DateUtil.getMinDayByMonth(dateCalendar);
        req.enddate = DateUtil.getMaxDayByMonth(dateCalendar);
        req.searchCity = RoadShowCache.getInstance().getSearchCityStr();
        req.searchType = RoadShowCache.getInstance().getMeetingTypeStr();
        req.searchIndustry = RoadShowCache.getInstance().getSearchIndustryStr();

        new RoadShowImpl<List<RoadShowEntityWrap>>(getFragmentManager(), new IDataCallback<List<RoadShowEntityWrap>>() {
            @Override
            public void onResponse(List<RoadShowEntityWrap> response) {

                // The response can arrive after the fragment is detached; this check keeps it from
                // touching the views or the activity.
                if (!isAdded()) {
                    return;
                }
                // All three are cleared together so the header indices stay in step with the list.
                markData.clear();
                mRoadShowEntities.clear();
                postionMap.clear();
                if (response != null) {
                    int index = 0;
                    for (RoadShowEntityWrap r : response) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            // If parsing throws, that date is skipped completely: nothing is added
                            // for it and index does not advance, so later header indices still
                            // match the list.
                            date = sdf.parse(r.meetingDate);

                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTimeInMillis(date.getTime());
                            String key = (mCalendar.get(Calendar.YEAR)) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                            markData.add(key);

                            postionMap.put(key, index);

                            RoadShowEntity roadShowEntity = new RoadShowEntity();
                            // Moves past the header and its meetings. For example, date A with 2
                            // meetings has its header at 0; date B with 3 meetings then has its
                            // header at 3 and its meetings at 4–6.
                            index += (r.meetingData.size() + 1);

                            roadShowEntity.meetingDate = DateUtil.getMDFormat(r.meetingDate) + " " + DateUtil.getWeekName(r.meetingDate);

                            // Header rows are marked viewType 1 and not enabled, which separates
                            // them from the meeting rows that follow.
                            roadShowEntity.isEnable = false; // 第一行是日期
                            roadShowEntity.viewType = 1;
                            mRoadShowEntities.add(roadShowEntity);

                            mRoadShowEntities.addAll(r.meetingData);
                            if (listener != null) {
                                // Runs once for each parsed date, so the popup's marks are
                                // refreshed several times; only the last call sees the full set.
                                listener.callback();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                Log.d("------", new Gson().toJson(mRoadShowEntities));
                // An empty result, including a null response, shows nodata_ll.
                if (mRoadShowEntities != null && mRoadShowEntities.size() <= 0) {
                    nodata_ll.setVisibility(View.VISIBLE);
                } else {
                    nodata_ll.setVisibility(View.GONE);
                }

                roadShowAdapter.notifyDataSetChanged();
                // After the refresh, the list scrolls to the header row for dateCalendar's day.
                updateSelectPosition();
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        }).queryRoadShowList(req);
    }


    /**
     * Posts the token header, flag and month bounds straight to the list URL, without the
     * RoadShowCache filters. The URL also serves as the request tag.
     */
    public void queryRiChengList() {
        OkHttpUtils.post().url(ServerAddressUtil.S_QUERY_ROADSHOW_LIST_URL)
                .tag(ServerAddressUtil.S_QUERY_ROADSHOW_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("flag", "" + flag)
                .addParams("startdate", "" + DateUtil.getMinDayByMonth(dateCalendar))
                .addParams("enddate", "" + DateUtil.getMaxDayByMonth(dateCalendar))
                .build().execute(new Callback<ResponseT<List<RoadShowEntityWrap>>>() {
                    @Override
                    public ResponseT<List<RoadShowEntityWrap>> parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject json1 = new JSONObject(json);
                        ResponseT<List<RoadShowEntityWrap>> responseHos = new ResponseT<>();
                        List<RoadShowEntityWrap> result = new ArrayList<>();
                        // The data starts as an empty list, so if parsing fails partway,
                        // onResponse still receives a ResponseT with whatever wraps were added
                        // before the failure.
                        responseHos.setData(result);
                        try {
                            int status = json1.getInt("status");
                            responseHos.setStatus(status);
                            JSONObject jObject = json1.getJSONObject("data");
                            // "data" is an object whose keys are dates and whose values are arrays
                            // of meetings. Each key becomes a wrap's meetingDate, and the rows
                            // follow the order in which the keys iterate.
                            Iterator keyIterator = jObject.keys();
                            while (keyIterator.hasNext()) {
                                String key = (String) keyIterator.next();
                                Object value = jObject.getJSONArray(key);
                                JSONArray jarr = (JSONArray) value;
                                RoadShowEntityWrap wrap = new RoadShowEntityWrap();
                                wrap.meetingDate = key;
                                // The TypeToken keeps the generic List<RoadShowEntity> type so
                                // Gson can build RoadShowEntity items.
                                Type type = new TypeToken<List<RoadShowEntity>>() {
                                }.getType();
                                List<RoadShowEntity> rlist = new Gson().fromJson(jarr.toString(), type);
                                wrap.meetingData = rlist;

                                result.add(wrap);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return responseHos;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(ResponseT<List<RoadShowEntityWrap>> response, int id) {
                        // Same guard as in queryRoadShowList, for responses that arrive after the
                        // fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        markData.clear();
                        mRoadShowEntities.clear();
                        postionMap.clear();
                        if (response.getData() != null) {

                            for (RoadShowEntityWrap r : response.getData()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = sdf.parse(r.meetingDate);
                                    Calendar mCalendar = Calendar.getInstance();
                                    mCalendar.setTimeInMillis(date.getTime());
                                    String key = (mCalendar.get(Calendar.YEAR)) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
                                    markData.add(key);
                                    // The current list size is the next header's index, which is
                                    // the same value queryRoadShowList tracks with its running
                                    // index.
                                    postionMap.put(key, mRoadShowEntities.size());

                                    RoadShowEntity roadShowEntity = new RoadShowEntity();
                                    r.meetingData.size();
                                    roadShowEntity.meetingDate = DateUtil.getMDFormat(r.meetingDate) + " " + DateUtil.getWeekName(r.meetingDate);

                                    roadShowEntity.isEnable = false; // 第一行是日期
                                    roadShowEntity.viewType = 1;
                                    mRoadShowEntities.add(roadShowEntity);

                                    mRoadShowEntities.addAll(r.meetingData);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Unlike queryRoadShowList, this path leaves nodata_ll and the scroll
                        // position as they were and does not call listener.
                        roadShowAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The parent uses this callback to copy markData into the date popup while it is open.
     */
    public interface CallbackListener {
        void callback();
    }
}
