/*
 * Shows one business's detail page from a PelvaTiaBusinessItem passed in the launching intent.
 * configViews reads the item and binds the views. initDatas relies on that item: it loads the logo
 * with Picasso and requests the full detail by business id through BusinessImpl. The response
 * fills the title and renders the HTML body in the com.tencent.smtt WebView. The buttons pass the
 * same item to the related-case page or, for a logged-in user, to the consultation form; otherwise
 * the login screen is opened for a result.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.business.BusinessDetailIBean;
import com.pelvatia.financeclient.fragment.business.BusinessDetailIResp;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebView;

/**
 * 业务详情
 */
public class PelvaTiaBusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    public static String COMPANY_ID = "company_id";
    private ImageView mIvHeadImage;
    private TextView mTvDesc;
    private TextView mBtnRelativeCase;
    private TextView mBtnZixun;
    private PelvaTiaBusinessItem data;
    private TextView mTvTitle;

    private WebView bridge_webview;

    @Override
    public void configViews() {
        // Expects a PelvaTiaBusinessItem under "data". If the extra is missing, data stays null and
        // initDatas skips both the logo and the detail request.
        data = (PelvaTiaBusinessItem) getIntent().getSerializableExtra("data");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvHeadImage = (ImageView) findViewById(R.id.iv_head_image);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mBtnRelativeCase = (TextView) findViewById(R.id.btn_relative_case);
        mBtnZixun = (TextView) findViewById(R.id.btn_zixun);
        bridge_webview = (WebView) findViewById(R.id.bridge_webview);

        setListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pelvatia_business_detail;
    }

    @Override
    public void initDatas() {
        if (data != null) {

            // The logo comes straight from the passed item, so it can appear before the detail
            // response arrives.
            Picasso.with(AppUtil.getInstance().getAppContext()).load(data.getBusinesslogo()).into(mIvHeadImage);

            getBusinessDetail();
        }
    }

    private void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mBtnZixun.setOnClickListener(this);
        mBtnRelativeCase.setOnClickListener(this);
    }

    public void getBusinessDetail() {

        // The UI changes only when the response is non-null, successful and carries a non-null
        // business detail. Failures and partial responses leave the title and web view as the
        // layout set them.
        BusinessImpl businessImpl = new BusinessImpl<>(new IDataCallback<Response<BusinessDetailIResp>>() {
            @Override
            public void onResponse(Response<BusinessDetailIResp> response) {

                if (response != null && response.isSuccess()) {

                    if (response.getData() != null) {
                        if (response.getData().getBusinessDetail() != null) {

                            BusinessDetailIBean businessDetailIBean = response.getData().getBusinessDetail();
                            mTvTitle.setText(businessDetailIBean.getBusinessname());
                            // With a null base URL, the HTML string is rendered as UTF-8
                            // text/html, and relative links inside it have no base to resolve
                            // against.
                            bridge_webview.loadDataWithBaseURL(null, businessDetailIBean.getBusinesscontent(), "text/html", "UTF-8", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(IFailure iFailure) {

            }
        });

        // Within this class this runs only from initDatas after the null check, because a null
        // data would throw here.
        businessImpl.getBusinessDetail(data.getBusinessid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_relative_case:   //相关案例
                Intent intent = new Intent(this, BusinessRelateCaseActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            case R.id.btn_zixun:
                // Consultation requires login; both the consultation and related-case pages
                // receive the item under the same "data" key.
                if (AppUtil.getInstance().isLogin()) {
                    Intent intent1 = new Intent(this, BusinessWriteInfoActivity.class);
                    intent1.putExtra("data", data);
                    startActivity(intent1);

                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, LoginActivity.class);
                    // Request code 4354 identifies the login result when it returns to this
                    // activity.
                    startActivityForResult(intent1, 4354);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
