/*
 * Collects a consultation request for one business item, passed as the Serializable "data" extra.
 * configViews shows the item's title and briefing, then getConsultDetail fills name, phone and
 * email from the server so the user only needs to describe their need. Submitting checks all four
 * fields, builds an InsertConsultReq with the item's business id and posts it. The screen closes
 * only on a successful reply; server rejections and network failures show a toast and keep the
 * form open.
 */
package com.pelvatia.financeclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.business.BusinessDetailIResp;
import com.pelvatia.financeclient.fragment.business.ConsultDetailIResp;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.fragment.business.InsertConsultReq;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.ToastUtil;

public class BusinessWriteInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_write_info;
    }

    @Override
    public void initDatas() {

    }

    public static String COMPANY_ID = "company_id";
    private ImageView mIvHeadImage;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtEmail;
    private EditText mEtYourNeed;
    private TextView mBtnSubmit;
    TextView tv_title;
    PelvaTiaBusinessItem data;


    @Override
    public void configViews() {
        // The extra must be present, because the lines below and insertConsult dereference data.
        data = (PelvaTiaBusinessItem) getIntent().getSerializableExtra("data");
        mIvHeadImage = (ImageView) findViewById(R.id.iv_head_image);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtYourNeed = (EditText) findViewById(R.id.et_your_need);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        tv_title = findViewById(R.id.tv_title);
        // The item's briefing becomes the placeholder for the need field only when it is non-null;
        // otherwise the layout's hint stays.
        if (null != data.getBriefing())
            mEtYourNeed.setHint(data.getBriefing());
        if (null != data.getTitle())
            tv_title.setText(data.getTitle());

        setListener();
        getConsultDetail();
    }

    private void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    //确保4项不能为空
    public boolean checkNotEmpty() {
        // Only a length of zero counts as empty, so whitespace passes. Fields are checked top to
        // bottom and only the first empty one is reported.
        if (mEtName.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "请输入你的姓名");
            return false;
        }
        if (mEtPhone.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "请输入你的手机号码");
            return false;
        }
        if (mEtEmail.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "请输入你的Email");
            return false;
        }
        if (mEtYourNeed.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "请输入你的需求");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                if (checkNotEmpty()) {
                    insertConsult();
                }
                break;
        }
    }

    public void getConsultDetail() {
        new BusinessImpl<Response<ConsultDetailIResp>>(new IDataCallback<Response<ConsultDetailIResp>>() {
            @Override
            public void onResponse(Response<ConsultDetailIResp> response) {
                if (null == response) return;
                if (!response.isSuccess() || null == response.getData() || null == response.getData())
                    return;
                mEtName.setText(response.getData().getNickname());
                // The prefix and number are joined with no separator, for example "+86" and
                // "1380000" give "+861380000". This combined text is what insertConsult submits as
                // the phone unless the user edits it.
                mEtPhone.setText(response.getData().getPhonepre() + response.getData().getPhone());
                mEtEmail.setText(response.getData().getEmail());
            }

            @Override
            public void onFailure(IFailure error) {
            }
        }).getConsultDetail();
    }

    public void insertConsult() {
        InsertConsultReq insertConsultReq = new InsertConsultReq();
        // The business id links the consultation to the item that opened this screen, and the
        // other four fields are copied from the form as typed.
        insertConsultReq.setBusinessid(data.getBusinessid());
        insertConsultReq.setDemand(mEtYourNeed.getText().toString());
        insertConsultReq.setEmail(mEtEmail.getText().toString());
        insertConsultReq.setName(mEtName.getText().toString());
        insertConsultReq.setPhone(mEtPhone.getText().toString());
        new BusinessImpl<Response<BusinessDetailIResp>>(new IDataCallback<Response<BusinessDetailIResp>>() {
            @Override
            public void onResponse(Response<BusinessDetailIResp> response) {
                // A server rejection shows the server's message and keeps the form open so the
                // user can fix it and resubmit.
                if (!response.isSuccess()) {
                    ToastUtil.showShort(BusinessWriteInfoActivity.this, response.getMsg());
                    return;
                }
                ToastUtil.showShort(BusinessWriteInfoActivity.this, "信息提交成功请保持手机畅通\n24小时内给您反馈");
                finish();
            }

            @Override
            public void onFailure(IFailure error) {
                ToastUtil.showShort(BusinessWriteInfoActivity.this, "信息提交失败，请稍后重试");
            }
        }).insertConsult(insertConsultReq);
    }

}
