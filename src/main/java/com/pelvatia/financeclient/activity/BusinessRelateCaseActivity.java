/*
 * Lists the cases linked to one business item, which arrives as the Serializable "data" extra.
 * configViews reads that extra, attaches the adapter to the shared mList and requests the first
 * page of 20 cases through BusinessImpl. Each response is appended to mList and the adapter is
 * notified. Tapping a row opens PelvaTiaCaseDetailActivity with that case passed as the "data"
 * extra.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.RelateCaseAdapter;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.fragment.business.PelvaTiaCaseItem;
import com.pelvatia.financeclient.fragment.business.PelvaTiaCaseResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.util.ArrayList;
import java.util.List;

public class BusinessRelateCaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size for each case request; currentPage starts at 1.
     */
    private final int PAGE_SIZE = 20;
    private RelateCaseAdapter relateCaseAdapter;
    private int currentPage = 1;
    PelvaTiaBusinessItem data;

    /**
     * The adapter keeps this list instance, so results must be added to it in place, followed by a
     * change notification.
     */
    private List<PelvaTiaCaseItem> mList = new ArrayList<>();
    private ListView mCaseListView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_business_relate_case;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // The extra must be present: getCaseList dereferences data to get the business id.
        data = (PelvaTiaBusinessItem) getIntent().getSerializableExtra("data");
        mCaseListView = (ListView) findViewById(R.id.case_listview);
        relateCaseAdapter = new RelateCaseAdapter(this, mList);
        mCaseListView.setAdapter(relateCaseAdapter);
        getCaseList();
        setListener();
    }


    public void getCaseList() {
        new BusinessImpl<Response<PelvaTiaCaseResp>>(new IDataCallback<Response<PelvaTiaCaseResp>>() {
            @Override
            public void onResponse(Response<PelvaTiaCaseResp> response) {
                if (null == response) return;
                // A missing layer anywhere from response to list leaves the list unchanged with no
                // message; network failures below are also ignored.
                if (!response.isSuccess() || null == response.getData() || null == response.getData().getPageBean()
                        || null == response.getData().getPageBean().getList()) return;
                mList.addAll(response.getData().getPageBean().getList());
                relateCaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(IFailure error) {
            }
        }).getCaseList(currentPage, PAGE_SIZE, data.getBusinessid());
    }

    private void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mCaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusinessRelateCaseActivity.this, PelvaTiaCaseDetailActivity.class);
                // The item comes back from the adapter by position and must be Serializable to
                // travel as the "data" extra.
                intent.putExtra("data", (PelvaTiaCaseItem) parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}
