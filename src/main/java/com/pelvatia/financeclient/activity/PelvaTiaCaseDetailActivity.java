/*
 * Shows one case's detail from a PelvaTiaCaseItem passed in the launching intent. initDatas
 * requests the detail by case id through BusinessImpl. The callback sets the title and renders the
 * HTML content as styled text in a TextView. The only other interaction is the back arrow, which
 * finishes the activity.
 */
package com.pelvatia.financeclient.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.business.CaseDetailIBean;
import com.pelvatia.financeclient.fragment.business.CaseDetailIResp;
import com.pelvatia.financeclient.fragment.business.PelvaTiaCaseItem;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;

/**
 * 案例详情
 */
public class PelvaTiaCaseDetailActivity extends BaseActivity implements View.OnClickListener {

    public static String COMPANY_ID = "company_id";
    private TextView mTvDesc;
    private PelvaTiaCaseItem data;
    private TextView mTvTitle;

    @Override
    public void configViews() {
        // Expects a PelvaTiaCaseItem under "data". Without it, data stays null and no detail is
        // requested.
        data = (PelvaTiaCaseItem) getIntent().getSerializableExtra("data");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);

        setListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pelvatia_case_detail;
    }

    @Override
    public void initDatas() {
        if (data != null) {

            getCaseDetail();
        }
    }

    private void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public void getCaseDetail() {

        // The title and text change only for a non-null, successful response with a non-null case
        // detail. Any other outcome, including onFailure, leaves both views as the layout set
        // them.
        BusinessImpl businessImpl = new BusinessImpl<>(new IDataCallback<Response<CaseDetailIResp>>() {
            @Override
            public void onResponse(Response<CaseDetailIResp> response) {

                if (response != null && response.isSuccess()) {

                    if (response.getData() != null) {
                        if (response.getData().getCaseDetail() != null) {

                            CaseDetailIBean caseDetailIBean = response.getData().getCaseDetail();
                            mTvTitle.setText(caseDetailIBean.getTitile());
                            // Html.fromHtml turns the HTML into a Spanned with basic formatting.
                            // Unlike the WebView on the business page, this does not run scripts
                            // or lay out full pages.
                            mTvDesc.setText(Html.fromHtml(caseDetailIBean.getContent()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(IFailure iFailure) {

            }
        });

        // Within this class this runs only from initDatas after the null check on data, so
        // getCaseid is never called on null here.
        businessImpl.getCaseDetail(data.getCaseid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
