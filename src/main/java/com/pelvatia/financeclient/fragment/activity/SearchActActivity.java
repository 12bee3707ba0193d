/*
 * A search screen for activities: the user types a keyword and presses the keyboard's search key,
 * which asks ActivityPresener for page 1 with up to 50 results. The results replace dataList and
 * are shown in a ListView through a CommonAdapter that prints stock code, company name and meeting
 * name on each row. Tapping a row remembers its position and opens ActivityDetailActivity with
 * that item sent as JSON. configViews looks up the views and creates the presenter, and initDatas
 * uses those views, so initDatas has to run after configViews.
 */
package com.pelvatia.financeclient.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.ActivityPresener;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_keyword;
    private TextView tvCancel;
    private ListView result_list;
    private CommonAdapter commonAdapter;
    /**
     * List behind commonAdapter; searchVideo clears and refills it in place, then notifies the
     * adapter.
     */
    List<ActivityListResp.PageBeanBean.ListBean> dataList = new ArrayList<>();
    private ImageView iv_back;
    /**
     * Position of the last tapped result, -1 when none; it is saved and restored across recreation
     * under "current_index".
     */
    int current_index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is present only when the activity is being recreated; on a fresh start the -1
        // default stays.
        if (savedInstanceState != null) {
            current_index = savedInstanceState.getInt("current_index", -1);
        }
    }

    @Override
    public void onClick(View view) {
        // The back arrow and the cancel text both just close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public void configViews() {
        et_keyword = (EditText) findViewById(R.id.edit);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        result_list = (ListView) findViewById(R.id.list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Created here because searchVideo calls it as soon as the first search runs.
        mPresener = new ActivityPresener();

        et_keyword.setFocusable(true);
        et_keyword.setFocusableInTouchMode(true);
        et_keyword.requestFocus();
        // The 200 ms delay lets the window and focus settle before the soft keyboard is requested
        // for the keyword field.
        et_keyword.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_keyword, 0);
            }
        }, 200);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super under the same key that onCreate reads back.
        outState.putInt("current_index", current_index);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable variant stores the same key, so the index survives whichever save method
        // the system calls.
        outState.putInt("current_index", current_index);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public void initDatas() {

        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                // commonAdapter is built later in initDatas, so a click before then is ignored.
                if (commonAdapter == null)
                    return;

                // Kept so the tapped position can be saved if the activity is recreated.
                current_index = pos;
                ActivityListResp.PageBeanBean.ListBean item = (ActivityListResp.PageBeanBean.ListBean) commonAdapter.getItem(pos);
                openActInfo(SearchActActivity.this, item);
            }

        });


        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                //判断是否是搜索键

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String stock_number = et_keyword.getText().toString();
                    // An empty keyword shows a toast and returns false, so no request is sent.
                    if (TextUtils.isEmpty(stock_number)) {
                        ToastUtil.showLong(SearchActActivity.this, getResources().getString(R.string.search_not_empty));
                        return false;
                    } else {
                        searchVideo(stock_number);
                    }
                    // Returning true tells the editor the search key was consumed.
                    return true;

                }
                return false;

            }

        });

        commonAdapter = new CommonAdapter<ActivityListResp.PageBeanBean.ListBean>(SearchActActivity.this, dataList, R.layout.module_search_result_item) {
            @Override
            public void convert(ViewHolder helper, ActivityListResp.PageBeanBean.ListBean item) {
                TextView tv_value = (TextView) helper.getView(R.id.tv_value);
                // Code and company name are joined with no separator, then a dash before the
                // meeting name: code "X1", company "Co" and meeting "Day" show as "X1Co-Day".
                tv_value.setText(item.getStock_code() + item.getCompany_name() + "-" + item.getMeeting_name());
            }
        };
        result_list.setAdapter(commonAdapter);

    }

    /**
     * The item travels as a fastjson string under the extra "detail", so the detail screen has to
     * parse that key back into the same type.
     */
    private void openActInfo(SearchActActivity searchVideoActivity, ActivityListResp.PageBeanBean.ListBean item) {
        Intent liveReport = new Intent(searchVideoActivity, ActivityDetailActivity.class);
        liveReport.putExtra("detail", JSON.toJSONString(item));
        searchVideoActivity.startActivity(liveReport);
    }

    /**
     * 按关键字搜索活动
     */
    public void searchVideo(String keyword) {
        mPresener.findActivityList(keyword, 1, 50, new ResponseListener<ActivityListResp>() {
            @Override
            public void onResponse(ActivityListResp response) {
                // Old results are cleared first, so a search that finds nothing leaves the list
                // empty rather than showing the previous hits.
                dataList.clear();
                if (response.getPageBean() != null) {
                    dataList.addAll(response.getPageBean().getList());
                    if (dataList.size() == 0) {
                        ToastUtil.showShort(SearchActActivity.this, "没有符合条件的数据");
                    }
                } else {
                    // A missing pageBean gets the same no-results toast as an empty list.
                    ToastUtil.showShort(SearchActActivity.this, "没有符合条件的数据");
                }

                // Runs on both branches, so the ListView also redraws when the list was only
                // cleared.
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception error) {
                // A failed search also empties the list before showing the failure toast, so stale
                // rows don't stay next to the error.
                dataList.clear();
                commonAdapter.notifyDataSetChanged();
                ToastUtil.showShort(SearchActActivity.this, "搜索失败");
            }
        });
    }

    private ActivityPresener mPresener;

    /**
     * Layout for this screen; it must contain the edit, tvCancel, list and iv_back ids that
     * configViews looks up.
     */
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
