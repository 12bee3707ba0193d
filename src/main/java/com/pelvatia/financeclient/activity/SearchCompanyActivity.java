/*
 * Searches companies by name. The keyboard opens shortly after the screen appears, and the IME
 * search action hides it and sends the typed name through RoadShowImpl. The callback replaces the
 * contents of the list the adapter already holds and refreshes it. The back and cancel views both
 * close the screen.
 */
package com.pelvatia.financeclient.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.SearchCompanyAdapter;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.SearchCompanyEntity;
import com.pelvatia.financeclient.net.module.req.SearchCompanyReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mList;
    private EditText mEtSearchContent;
    private TextView tvCancel;
    private SearchCompanyAdapter searchCompanyAdapter;
    /**
     * Shared with searchCompanyAdapter. It must be changed in place with clear and addAll, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<SearchCompanyEntity> mSearchCompanyEntities;
    private ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_company;
    }

    public void configViews() {
        mEtSearchContent = findViewById(R.id.et_search_content);
        mList = findViewById(R.id.list);
        tvCancel = findViewById(R.id.tv_cancel);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other actions return false so
                // the editor handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEtSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //执行搜索
                    searchCompanyByKey();
                    return true;
                }
                return false;
            }
        });
        mEtSearchContent.setFocusable(true);
        mEtSearchContent.setFocusableInTouchMode(true);
        mEtSearchContent.requestFocus();
        // Posted with a 200 ms delay rather than called directly, so the keyboard request runs
        // after the screen has been laid out and the field has focus.
        mEtSearchContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearchContent, 0);
            }
        }, 200);
    }

    public void initDatas() {
        mSearchCompanyEntities = new ArrayList<>();
        mList.setLayoutManager(new LinearLayoutManager(this));
        searchCompanyAdapter = new SearchCompanyAdapter(this, mSearchCompanyEntities);
        mList.setAdapter(searchCompanyAdapter);

    }

    /**
     * 搜索公司
     */
    private void searchCompanyByKey() {
        final SearchCompanyReq req = new SearchCompanyReq();
        req.companyName = mEtSearchContent.getText().toString();
        // An empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(req.companyName)) {
            ToastUtil.showLong(this, "请输入公司名字");
            return;
        }
        // RoadShowImpl gets the fragment manager along with the callback that receives the
        // matching companies.
        RoadShowImpl roadShowImpl = new RoadShowImpl(getSupportFragmentManager(), new IDataCallback<List<SearchCompanyEntity>>() {

            // The parameter shadows the field, so the field is reached through
            // SearchCompanyActivity.this. A null result still clears the list, leaving an empty
            // screen.
            public void onResponse(List<SearchCompanyEntity> mSearchCompanyEntities) {
                SearchCompanyActivity.this.mSearchCompanyEntities.clear();
                if (mSearchCompanyEntities != null) {
                    SearchCompanyActivity.this.mSearchCompanyEntities.addAll(mSearchCompanyEntities);
                }
                searchCompanyAdapter.notifyDataSetChanged();
            }

            // On failure the previous results stay on screen unchanged.
            @Override
            public void onFailure(IFailure iFailure) {

            }
        });
        roadShowImpl.searchCompanyByKey(req);

    }

    @Override
    public void onClick(View v) {
        // Back and cancel share one branch: both simply close the screen without a result.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
