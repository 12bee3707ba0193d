/*
 * Company detail screen with a follow button and two tabs of fragments. configViews finds the
 * views and takes back tab fragments that survived a recreation by their tags. It shows the
 * not-started tab before any listener is attached. initDatas reads the company id from the intent,
 * requests the detail and fills the header texts. The detail is kept in mCompanyDetailResp and
 * bound to the name, stock code, industry and follow button. A button tap sends an add or remove
 * request chosen by the stored focus value; on success it flips that value and restyles the
 * button.
 */
package com.pelvatia.financeclient.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.RoadShowCompanyAlreadyEndFragment;
import com.pelvatia.financeclient.fragment.RoadShowCompanyNotStartFragment;
import com.pelvatia.financeclient.net.dal.CompanyDetailResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.module.req.CompanyIdReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;

public class CompanyDetailRelativeMeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioButton mRbNotStart;
    private RadioButton mRbAlreadyEnd;
    private RadioGroup mRgRoadShowTab;
    private FrameLayout mMainFlContainer;
    private TextView mTvMeetingName;
    private TextView mTvMeetingHint;
    private TextView mTvBtnEnroll;
    private TextView mTvCompanyName;
    private TextView mTvCompanyStockCode;
    private TextView mTvCompanyBelongIndustry;
    private TextView mTvCompanyProperty;


    /**
     * Null until first shown or taken back by tag; hideFragment and the show methods rely on null
     * meaning not yet added.
     */
    private RoadShowCompanyNotStartFragment roadShowCompanyNotStartFragment;
    private RoadShowCompanyAlreadyEndFragment roadShowCompanyAlreadyEndFragment;
    /**
     * Tags under which each fragment is added, so findFragmentByTag can find it after the activity
     * is recreated.
     */
    private static final String TAG_NOT_START = "company_not_start";
    private static final String TAG_ALREADY_END = "company_already_end";
    /**
     * Intent extra key the launching screen must use for the company id; it is read in initDatas.
     */
    public static String COMPANY_ID = "company_id";
    public String companyId;
    /**
     * Null until the detail request succeeds; the follow button ignores taps while it is null.
     */
    private CompanyDetailResp mCompanyDetailResp;
    private LinearLayout mLlBackPage;

    public CompanyDetailRelativeMeActivity() {
    }

    @Override
    public void configViews() {

        mRbNotStart = (RadioButton) this.findViewById(R.id.rb_not_start);
        mRbAlreadyEnd = (RadioButton) this.findViewById(R.id.rb_already_end);
        mRgRoadShowTab = (RadioGroup) this.findViewById(R.id.rg_road_show_tab);
        mMainFlContainer = (FrameLayout) this.findViewById(R.id.main_fl_container);
        mTvMeetingName = (TextView) findViewById(R.id.tv_meeting_name);
        mTvMeetingHint = (TextView) findViewById(R.id.tv_meeting_hint);
        mTvBtnEnroll = (TextView) findViewById(R.id.tv_btn_enroll);

        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvCompanyStockCode = (TextView) findViewById(R.id.tv_company_stock_code);
        mTvCompanyBelongIndustry = (TextView) findViewById(R.id.tv_company_belong_industry);
        mTvCompanyProperty = (TextView) findViewById(R.id.tv_company_property);


        mRbNotStart = (RadioButton) this.findViewById(R.id.rb_not_start);
        mRbAlreadyEnd = (RadioButton) this.findViewById(R.id.rb_already_end);
        mRgRoadShowTab = (RadioGroup) this.findViewById(R.id.rg_road_show_tab);
        mMainFlContainer = (FrameLayout) this.findViewById(R.id.main_fl_container);
        mTvMeetingName = (TextView) findViewById(R.id.tv_meeting_name);
        mTvMeetingHint = (TextView) findViewById(R.id.tv_meeting_hint);
        mTvBtnEnroll = (TextView) findViewById(R.id.tv_btn_enroll);
        mLlBackPage = (LinearLayout) this.findViewById(R.id.ll_back_page);


        // Fragments restored with the activity are picked up again by tag.
        roadShowCompanyNotStartFragment = (RoadShowCompanyNotStartFragment) getSupportFragmentManager().findFragmentByTag(TAG_NOT_START);
        roadShowCompanyAlreadyEndFragment = (RoadShowCompanyAlreadyEndFragment) getSupportFragmentManager().findFragmentByTag(TAG_ALREADY_END);
        // Called directly, before setListener attaches the listener, to show the not-started tab
        // on first display. With fragments taken back by tag, it hides both and shows the restored
        // not-started one.
        onCheckedChanged(mRgRoadShowTab, R.id.rb_not_start);

        setListener();
    }

    @Override
    public void initDatas() {
        // A missing extra leaves companyId null, and that null is still put into the detail
        // request.
        companyId = getIntent().getStringExtra(COMPANY_ID);
        queryCompanyDetail();

        mTvMeetingName.setText("关注公司");
        mTvMeetingHint.setText("我们将推送最新的相关信息");
        mTvBtnEnroll.setText("关注");
    }

    private void setListener() {
        mRgRoadShowTab.setOnCheckedChangeListener(this);
        mTvBtnEnroll.setOnClickListener(this);
        mLlBackPage.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per switch: every existing fragment is hidden first, then the chosen one
        // is added or shown, so only the chosen tab stays visible.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        switch (checkedId) {
            case R.id.rb_not_start:
                showRoadShow(fragmentTransaction);
                break;
            case R.id.rb_already_end:
                showSchedule(fragmentTransaction);
                break;
        }
        // Unlike commit, this does not throw if the state was already saved; the tab change may
        // then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void showRoadShow(FragmentTransaction fragmentTransaction) {
        // The first time, the fragment is added with its tag instead of shown; later switches only
        // show it, so its view and state are kept between tabs.
        if (roadShowCompanyNotStartFragment == null) {
            roadShowCompanyNotStartFragment = new RoadShowCompanyNotStartFragment();
            fragmentTransaction.add(R.id.main_fl_container, roadShowCompanyNotStartFragment, TAG_NOT_START);
        } else {
            fragmentTransaction.show(roadShowCompanyNotStartFragment);
        }
    }

    private void showSchedule(FragmentTransaction fragmentTransaction) {
        if (roadShowCompanyAlreadyEndFragment == null) {
            roadShowCompanyAlreadyEndFragment = new RoadShowCompanyAlreadyEndFragment();
            fragmentTransaction.add(R.id.main_fl_container, roadShowCompanyAlreadyEndFragment, TAG_ALREADY_END);
        } else {
            fragmentTransaction.show(roadShowCompanyAlreadyEndFragment);
        }
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (roadShowCompanyNotStartFragment != null) {
            fragmentTransaction.hide(roadShowCompanyNotStartFragment);
        }
        if (roadShowCompanyAlreadyEndFragment != null) {
            fragmentTransaction.hide(roadShowCompanyAlreadyEndFragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail_relative_me;
    }

    /**
     * 公司详情
     */
    public void queryCompanyDetail() {
        CompanyIdReq companyIdReq = new CompanyIdReq();
        companyIdReq.companyId = companyId;
        RoadShowImpl<CompanyDetailResp> roadShowImpl = new RoadShowImpl<CompanyDetailResp>(getSupportFragmentManager(), new IDataCallback<CompanyDetailResp>() {

            @Override
            public void onResponse(CompanyDetailResp data) {
                mCompanyDetailResp = data;
                bindDatas();
            }

            @Override
            public void onFailure(IFailure failure) {
            }
        });
        roadShowImpl.queryCompanyDetail(companyIdReq);
    }

    private void bindDatas() {
        if (mCompanyDetailResp != null) {
            mTvCompanyName.setText(mCompanyDetailResp.companyName);
            mTvCompanyStockCode.setText(mCompanyDetailResp.stockCode);
            mTvCompanyBelongIndustry.setText(mCompanyDetailResp.industryName);
            // focus 1 means followed; any other value is shown as not followed.
            if (mCompanyDetailResp.focus == 1) {
                //已关注
                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                mTvBtnEnroll.setTextColor(Color.parseColor("#585C64"));
                mTvBtnEnroll.setText("已关注");
            } else {
                //没关注
                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_wait_enrole);
                mTvBtnEnroll.setTextColor(Color.WHITE);
                mTvBtnEnroll.setText("关注");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_back_page:
                finish();
                break;
            case R.id.tv_btn_enroll:
                // No detail yet means no known focus state, so the tap does nothing.
                if (mCompanyDetailResp == null) {
                    break;
                }
                AttentionCompanyReq attentionCompanyReq = new AttentionCompanyReq();
                attentionCompanyReq.companyId = companyId;
                //1添加 2删除
                if (mCompanyDetailResp.focus == 1) {
                    attentionCompanyReq.code = "2";
                } else {
                    attentionCompanyReq.code = "1";
                }

                RoadShowImpl<Response> roadShowImpl = new RoadShowImpl<Response>(getSupportFragmentManager(), new IDataCallback<Response>() {

                    @Override
                    public void onResponse(Response data) {
                        // State changes only on a reported success; a null or unsuccessful
                        // response leaves focus and the button as they were.
                        if (data != null && data.isSuccess()) {
                            // Toggles between 1 and 2, e.g. after an unfollow focus is 2, which
                            // the check below and bindDatas treat as not followed.
                            if (mCompanyDetailResp.focus == 1) {
                                mCompanyDetailResp.focus = 2;
                            } else {
                                mCompanyDetailResp.focus = 1;
                            }
                            // Same styling as bindDatas, applied to the new focus value.
                            if (mCompanyDetailResp.focus == 1) {
                                //已关注
                                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                                mTvBtnEnroll.setTextColor(Color.parseColor("#585C64"));
                                mTvBtnEnroll.setText("已关注");
                            } else {
                                //没关注
                                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_wait_enrole);
                                mTvBtnEnroll.setTextColor(Color.WHITE);
                                mTvBtnEnroll.setText("关注");
                            }
                        }
                    }

                    @Override
                    public void onFailure(IFailure failure) {
                    }
                });
                // The answer arrives in the callback above; repeated taps each send their own
                // request based on the focus value at that moment.
                roadShowImpl.attentionCompany(attentionCompanyReq);
                break;
        }
    }

}
