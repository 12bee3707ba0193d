/*
 * Shows one road show's details, whose id arrives as an intent extra, and lets the user enroll,
 * share, navigate, open files and call contacts. configViews binds the views, routes most clicks
 * to onClick and blanks the text fields. initDatas reads the id and calls queryRoadShowDetail,
 * whose success callback stores mRoadShowDetailEntity and calls bindDatas. Click paths that need
 * the entity return early while it is still null. Enrolling goes through addEnroll, which sends a
 * join or cancel request, flips the local appointment value and redraws the button via
 * switchEnrollBtnStatus. Address taps open Gaode navigation from the last known location or a
 * browser guide, and onDestroy removes the listener that path registers.
 */
package com.pelvatia.financeclient.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.VideoPlayActivity;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.RoadShowDetailEntity;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.module.req.QueryRoadShowDetailReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.OpenMapUtil;
import com.pelvatia.financeclient.widget.BottomDialog;
import com.pelvatia.financeclient.widget.BottomShareDialog;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoadShowDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in initDatas; the caller puts the road show id string under it.
     */
    public static final String ROAD_SHOW_ID = "road_show_id";
    ImageView btn_zhibo_play ;
    private TextView mTvCompanyName;
    private TextView mTvCompanyStockCode;
    private TextView mTvCompanyBelongIndustry;
    private TextView mTvCompanyProperty;
    private TextView mTvMeetingDate;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvMeetingAddress;
    private TextView mTvMeetingUndertakeCompany;
    private TextView mTvCompanyWebsite;
    private TextView mTvMeetingIntros;
    private TextView mTvMeetingName;
    private TextView mTvMeetingHint;
    private TextView mTvBtnEnroll;
    private TextView mTvSwitchTimeZone;
    private RelativeLayout mRlRoadShowCompanyInfo;
    private LinearLayout mLlBackPage;
    /**
     * 联系面板
     */
    private LinearLayout mLlContactPanel;
    private LinearLayout llCompanyYanshiziliaoPanel;
    private TextView ivRoadShowShare;

    private LinearLayout llCompanyNewsGaoJianPanel;
    private TextView tvUrlType;
    private ImageView mIvVideoPlay;
    /**
     * Null until queryRoadShowDetail succeeds. addEnroll later changes its appointment field in
     * place, so the button redraws without reloading.
     */
    RoadShowDetailEntity mRoadShowDetailEntity;
    LinearLayout zhibo_ll;
    /**
     * Text that resetView writes into every detail field before data arrives.
     */
    String blank = "";
    @Override
    public int getLayoutId() {
        // configViews looks up every view it binds from this layout.
        return R.layout.activity_company_detail;
    }

    @Override
    public void configViews() {
        btn_zhibo_play = (ImageView)findViewById(R.id.btn_zhibo_play);
        zhibo_ll = (LinearLayout)findViewById(R.id.zhibo_ll);
        mTvSwitchTimeZone = (TextView) findViewById(R.id.tv_switch_time_zone);
        mTvMeetingName = (TextView) findViewById(R.id.tv_meeting_name);
        mTvMeetingHint = (TextView) findViewById(R.id.tv_meeting_hint);
        mTvBtnEnroll = (TextView) findViewById(R.id.tv_btn_enroll);
        ivRoadShowShare = findViewById(R.id.iv_share_road_show);
        mRlRoadShowCompanyInfo = findViewById(R.id.rl_road_show_company_info);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mRlRoadShowCompanyInfo = findViewById(R.id.rl_road_show_company_info);
        mTvCompanyStockCode = (TextView) findViewById(R.id.tv_company_stock_code);
        mTvCompanyBelongIndustry = (TextView) findViewById(R.id.tv_company_belong_industry);
        mTvCompanyProperty = (TextView) findViewById(R.id.tv_company_property);
        mTvSwitchTimeZone = (TextView) findViewById(R.id.tv_switch_time_zone);
        mTvMeetingDate = (TextView) findViewById(R.id.tv_meeting_date);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvMeetingAddress = (TextView) findViewById(R.id.tv_meeting_address);
        mTvMeetingUndertakeCompany = (TextView) findViewById(R.id.tv_meeting_undertake_company);
        mTvCompanyWebsite = (TextView) findViewById(R.id.tv_company_website);
        mTvMeetingIntros = (TextView) findViewById(R.id.tv_meeting_intros);
        mTvMeetingName = (TextView) findViewById(R.id.tv_meeting_name);
        mTvMeetingHint = (TextView) findViewById(R.id.tv_meeting_hint);
        mTvBtnEnroll = (TextView) findViewById(R.id.tv_btn_enroll);
        mLlContactPanel = (LinearLayout) findViewById(R.id.ll_contact_panel);
        mLlBackPage = (LinearLayout) findViewById(R.id.ll_back_page);
        llCompanyYanshiziliaoPanel = findViewById(R.id.ll_company_yanshiziliao_panel);
        llCompanyNewsGaoJianPanel = findViewById(R.id.ll_company_nenwsgaojian_panel);
        mIvVideoPlay = findViewById(R.id.btn_company_video_play);
        tvUrlType = findViewById(R.id.tv_url_type);
        // These listeners all go to onClick(View), which picks a branch by view id. The live-play
        // button and the file and contact rows get their own listeners later in bindDatas.
        mIvVideoPlay.setOnClickListener(this);
        ivRoadShowShare.setOnClickListener(this);
        mTvSwitchTimeZone.setOnClickListener(this);
        mTvMeetingAddress.setOnClickListener(this);
        mTvBtnEnroll.setOnClickListener(this);
        mRlRoadShowCompanyInfo.setOnClickListener(this);
        mLlBackPage.setOnClickListener(this);
        mTvCompanyWebsite.setOnClickListener(this);
        // This row is not kept in a field; onClick matches it by id to open the company detail
        // screen.
        findViewById(R.id.ll_look_compay_detail).setOnClickListener(this);
        // Clearing here means the layout's placeholder text never shows. If the query fails, the
        // fields stay blank.
        resetView();
    }
    private   void resetView() {
        mTvCompanyName.setText(blank);
        mTvCompanyStockCode.setText(blank);            ;
        mTvCompanyBelongIndustry.setText(blank);
        mTvCompanyProperty.setText(blank);
        mTvMeetingDate.setText(blank);
        mTvStartTime.setText(blank);
        mTvEndTime.setText(blank);
        mTvMeetingAddress.setText(blank);
        mTvMeetingUndertakeCompany.setText(blank);
        mTvCompanyWebsite.setText(blank);
        mTvMeetingIntros.setText(blank);
        // The meeting name, hint, enroll button and time-zone label are not cleared;
        // switchEnrollBtnStatus and the popup set them later.
        tvUrlType.setText(blank);
    }
    @Override
    public void initDatas() {
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // id in every request.
        roadshowId = getIntent().getStringExtra(ROAD_SHOW_ID);
        queryRoadShowDetail();
    }

    /**
     * Shows the prompt for a user whose authstatus blocks an action. 1 shows a single-button "审核中"
     * (under review) dialog whose confirm does nothing. 3 keeps the dialog's own title and text,
     * and confirm opens AuthenticationActivity. 0 asks the user to upload a business card, and
     * confirm also opens AuthenticationActivity. Any other value shows nothing. Every caller
     * checks for 0, 1 or 3 before calling, so one of the three branches always runs.
     */
    public void showRenZhengDialog(final int result) {
        if (result == 1) {
            final RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            dialog.setTitle("审核中");
            dialog.setContent("您的实名认证申请已提交，我们将\n" +
                    "在一个工作日内处理，请留意您的\n" +
                    "短信或邮件通知");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {

                }
            });
            // Only the status-1 dialog is limited to a single button; the 0 and 3 dialogs keep the
            // default buttons.
            dialog.setOnlyShowSinlgeButton(true);
            dialog.show();
        } else if (result == 3) {
            final RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            // No title or content is set for status 3, so whatever RepeatShengHeDialog shows by
            // default appears.
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(RoadShowDetailActivity.this, AuthenticationActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else if(result == 0){
            final RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            dialog.setTitle("请上传名片");
            dialog.setContent("为了让上市公司获得更准确的信息\n" +
                    "以便进行沟通，请补充或更新您的\n" +
                    "工作信息带身份认证通过后，便可\n" +
                    "体验所有功能");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(RoadShowDetailActivity.this,AuthenticationActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }


    public String roadshowId;
    @Override

    public void onClick(View v) {
        // Used only by the enroll branch, which fills it with the confirm option for the cancel
        // dialog.
        List<String> list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.tv_switch_time_zone:
                showPopup();
                break;
            case R.id.btn_company_video_play:
                // The auth check runs before the null check, so a blocked user gets the prompt
                // even before details load. Any status other than 0, 1 or 3 passes.
                if (AppUtil.getInstance().getUser().getAuthstatus()==0 ||
                        AppUtil.getInstance().getUser().getAuthstatus()== 1|| AppUtil.getInstance().getUser().getAuthstatus()== 3){
                    showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                    // break leaves the switch, which has the same effect here as returning.
                    break;
                }
                // Without a loaded entity or a video path, the tap does nothing.
                if (mRoadShowDetailEntity == null || TextUtils.isEmpty(mRoadShowDetailEntity.videoPath)) {
                    return;
                }
                // VideoPlayActivity reads the path from the "videoPath" extra.
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("videoPath", mRoadShowDetailEntity.videoPath);
                mContext.startActivity(intent);
                break;
            case R.id.iv_share_road_show:          //分享
                // The share dialog needs the loaded title, so sharing waits for the detail
                // response.
                if (mRoadShowDetailEntity == null) {
                    return;
                }
                BottomShareDialog bottomShareDialog = new BottomShareDialog(this);
                bottomShareDialog.setNewsId(roadshowId);
                bottomShareDialog.setBusinesstype("4");
                bottomShareDialog.setTitle(mRoadShowDetailEntity.title);
                // The selection callback is empty, so this activity takes no action when a share
                // target is picked.
                bottomShareDialog.configDialog(new BottomShareDialog.IChoiceListener() {
                    @Override
                    public void choicePositin(int position) {

                    }
                });
                bottomShareDialog.show();
                break;
            case R.id.rl_road_show_company_info:                    //公司详情
                // Tapping the company info row does nothing here; the ll_look_compay_detail row
                // opens the company screen instead.
                break;
            case R.id.tv_meeting_address:          //地址
                if (mRoadShowDetailEntity == null) {
                    return;
                }
                // With Gaode installed, getLngAndLat finds the user's position to route from.
                // Otherwise the browser guide opens straight away with the meeting's coordinates
                // and address.
                if (OpenMapUtil.haveGaodeMap(this)) {
                    getLngAndLat(this);
                } else {
                    OpenMapUtil.openBrowserToGuide(this,
                            mRoadShowDetailEntity.lat,
                            mRoadShowDetailEntity.lng,
                            mRoadShowDetailEntity.meetingAddress);
                }
                break;
            case R.id.tv_btn_enroll:                                //报名按钮
                if (mRoadShowDetailEntity == null) {
                    return;
                }
                // Appointment 1 is drawn as "已报名" (enrolled) and 3 as "已过期" (expired) by
                // switchEnrollBtnStatus. Tapping either is ignored, so only state 2 can be
                // cancelled.
                if (mRoadShowDetailEntity.appointment == 1 || mRoadShowDetailEntity.appointment == 3) {
                    return;
                }
                // State 2 asks for confirmation in a bottom dialog with one confirm option.
                // Picking it runs addEnroll, which sends code "2" because the state is still 2.
                if (mRoadShowDetailEntity.appointment == 2) {               //取消报名
                    list.add(getString(R.string.confirm));
                    final BottomDialog cncanaelDialog = new BottomDialog(this);
                    cncanaelDialog.configDialog(true, getString(R.string.if_cancel_apply), list, new BottomDialog.IChoiceListener() {
                        @Override
                        public void choicePositin(int position) {
                            addEnroll();
                        }
                    });
                    cncanaelDialog.show();
                    // Returning here stops addEnroll from also running right away, before the user
                    // confirms.
                    return;
                }
                // Any other state, for example 0 after a cancel, enrolls directly; addEnroll sends
                // code "1".
                addEnroll();
                break;
            case R.id.ll_back_page:                         //返回页面
                finish();
                break;
            case R.id.tv_company_website:
                if (mRoadShowDetailEntity == null) {
                    return;
                }
                // Unlike the video branch, the website check comes after the null check, so
                // nothing happens until details load.
                if (AppUtil.getInstance().getUser().getAuthstatus()==0 ||
                        AppUtil.getInstance().getUser().getAuthstatus()== 1|| AppUtil.getInstance().getUser().getAuthstatus()== 3){
                    showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                    break;
                }
                // An empty url makes the tap do nothing; otherwise WebViewActivity gets it under
                // "URL_STR".
                if (!TextUtils.isEmpty(mRoadShowDetailEntity.url)) {
                    Intent webIntent = new Intent(this, WebViewActivity.class);
                    webIntent.putExtra("URL_STR", mRoadShowDetailEntity.url);
                    startActivity(webIntent);
                }
                break;
            case R.id.ll_look_compay_detail:            //查看公司详情
                if (mRoadShowDetailEntity == null) {
                    return;
                }
                Intent webCompayIntent = new Intent(this, CompanyDetailRelativeMeActivity.class);
                // The company screen gets rsCompanyId under the "company_id" extra.
                webCompayIntent.putExtra("company_id", mRoadShowDetailEntity.rsCompanyId);
                startActivity(webCompayIntent);
                break;
        }
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The number is put after "tel:" unchanged, so the dialer receives exactly the text from
        // the contact entry.
        dialIntent.setData(Uri.parse("tel:" + phoneNum));
        // If no app can handle ACTION_DIAL, the exception is caught and logged and the user sees
        // nothing.
        try {
            startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaced on every showPopup call; the option listeners dismiss whichever popup is current.
     */
    private PopupWindow categoryPopup;
    public void showPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_show_switch_time, null, false);
        // A new popup is built on each tap: 100dp wide, content height, and focusable because the
        // last argument is true.
        categoryPopup = new PopupWindow(view, DensityUtil.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tvLocalTime = view.findViewById(R.id.tv_local_time);
        TextView tvBeijingTime = view.findViewById(R.id.tv_beijing_time);
        TextView tvNewYorkTime = view.findViewById(R.id.tv_newyork_time);
        // Both the local and the Beijing option call setBeijingTime, so either one shows the
        // server's times unchanged.
        tvLocalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
                // The switch label takes the chosen option's text, so it always names the zone
                // being shown.
                mTvSwitchTimeZone.setText(tvLocalTime.getText().toString());
                setBeijingTime();
            }
        });
        tvBeijingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
                mTvSwitchTimeZone.setText(tvBeijingTime.getText().toString());
                setBeijingTime();
            }
        });

        tvNewYorkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
                mTvSwitchTimeZone.setText(tvNewYorkTime.getText().toString());
                // Only this option converts the times.
                setNewyorkTime();
            }
        });

        // PopupWindow dismisses on outside taps only when a background drawable is set, which is
        // why an empty BitmapDrawable is supplied.
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup appears below the switch label, offset 30 pixels left and 2 down; the offsets
        // are pixels, not dp.
        categoryPopup.showAsDropDown(mTvSwitchTimeZone, -30, 2);
    }

    public void queryRoadShowDetail() {
        QueryRoadShowDetailReq queryRoadShowDetailReq = new QueryRoadShowDetailReq();
        queryRoadShowDetailReq.roadshowId = roadshowId;
        RoadShowImpl roadShowImpl = new RoadShowImpl(getSupportFragmentManager(), new IDataCallback<RoadShowDetailEntity>() {
            @Override
            public void onResponse(RoadShowDetailEntity response) {
                // A null response is still stored. bindDatas then only hides the live panel and
                // leaves everything else blank.
                mRoadShowDetailEntity = response;
                bindDatas();
            }

            // On failure a short message is shown and the fields keep the blanks set by resetView.
            @Override
            public void onFailure(IFailure failure) {
                Toast.makeText(RoadShowDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        // The request is asynchronous; views are filled later in the callback, not when this
        // returns.
        roadShowImpl.queryRoadShowDetail(queryRoadShowDetailReq);
    }

    /**
     * 北京时间展示
     */
    public void setBeijingTime() {
        // Before details load this does nothing. Otherwise it shows the same formatting as
        // bindDatas: formatted date plus weekday, and raw start and end times.
        if (mRoadShowDetailEntity != null) {
            mTvMeetingDate.setText(DateUtil.getYMDFormat(mRoadShowDetailEntity.meetingDate) + " " + DateUtil.getWeekName(mRoadShowDetailEntity.meetingDate));
            mTvStartTime.setText(mRoadShowDetailEntity.meetingStartTime);
            mTvEndTime.setText(mRoadShowDetailEntity.meetingEndTime);
        }
    }

    /**
     * 纽约时间展示
     */
    public void setNewyorkTime() {
        if (mRoadShowDetailEntity != null) {
            // Appending ":00" turns an hours-and-minutes start like 09:30 into "<meetingDate>
            // 09:30:00" before DateUtil.getDayTime parses it.
            String startTime = mRoadShowDetailEntity.meetingDate + " " + mRoadShowDetailEntity.meetingStartTime + ":00";
            String endTime = mRoadShowDetailEntity.meetingDate + " " + mRoadShowDetailEntity.meetingEndTime + ":00";
            Date startDate = DateUtil.getDayTime(startTime);
            Date endDate = DateUtil.getDayTime(endTime);
            startTime = DateUtil.getNewyorkTime(startDate);
            endTime = DateUtil.getNewyorkTime(endDate);
            // The date and weekday come from the converted start, so a start that crosses midnight
            // after conversion shows the New York day. The end time only affects its own label.
            mTvMeetingDate.setText(DateUtil.getYMDFormat(startTime) + " " + DateUtil.getWeekName(startTime));
            mTvStartTime.setText(DateUtil.getHMFormat(startTime));
            mTvEndTime.setText(DateUtil.getHMFormat(endTime));
        }
    }

    /**
     * Fills every view from mRoadShowDetailEntity in this order: live panel, text fields, the two
     * file panels, contacts, then the enroll button. All of it is skipped when the entity is null,
     * except hiding the live panel.
     */
    private void bindDatas() {
        zhibo_ll.setVisibility(View.GONE);
        if (mRoadShowDetailEntity != null) {
            // The live panel stays hidden unless HlpUtils reports video_sid as non-empty. The play
            // listener reads video_sid at tap time.
            if (!HlpUtils.isEmpty(mRoadShowDetailEntity.video_sid)){
                zhibo_ll.setVisibility(View.VISIBLE);
                btn_zhibo_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showZhiboPlay(mRoadShowDetailEntity.video_sid);
                    }
                });
            }

            mTvCompanyName.setText(mRoadShowDetailEntity.companyName);
            mTvCompanyStockCode.setText(mRoadShowDetailEntity.stockCode);
            mTvCompanyBelongIndustry.setText(mRoadShowDetailEntity.rsTypeName);
            // String concatenation turns a null industryName into "#null".
            mTvCompanyProperty.setText("#" + mRoadShowDetailEntity.industryName);
            mTvMeetingDate.setText(DateUtil.getYMDFormat(mRoadShowDetailEntity.meetingDate) + " " + DateUtil.getWeekName(mRoadShowDetailEntity.meetingDate));
            mTvStartTime.setText(mRoadShowDetailEntity.meetingStartTime);
            mTvEndTime.setText(mRoadShowDetailEntity.meetingEndTime);
            mTvMeetingAddress.setText(mRoadShowDetailEntity.meetingAddress);
            mTvMeetingUndertakeCompany.setText(mRoadShowDetailEntity.organizer);
            mTvCompanyWebsite.setText(mRoadShowDetailEntity.url);
            mTvMeetingIntros.setText(mRoadShowDetailEntity.introduction);
            tvUrlType.setText(mRoadShowDetailEntity.urltype);
            // Clearing first means binding again does not stack duplicate rows.
            llCompanyYanshiziliaoPanel.removeAllViews();
            // investorDemoFilePath and investorDemoFileName are comma-separated lists paired by
            // index. For example, paths "p1,p2" and names "Deck,Notes" give two rows, with Deck
            // opening p1. A null name list yields no rows.
            if(mRoadShowDetailEntity.investorDemoFilePath != null){
                String []  paths = new String[]{};
                 if (mRoadShowDetailEntity.investorDemoFilePath != null) {
                     paths  = mRoadShowDetailEntity.investorDemoFilePath.split(",");
                 }
                String[] names=new String[]{};
                if (mRoadShowDetailEntity.investorDemoFileName != null) {
                    names=  mRoadShowDetailEntity.investorDemoFileName.split(",");
                }
                if(paths!=null){
                    // Names drive the loop and paths are matched by position; names without a
                    // matching path are skipped. String.split drops trailing empty items,
                    // so "a,b," gives two entries.
                    for (int i = 0; i < names.length && i < paths.length; i++) {
                        TextView textView = new TextView(this);
                        textView.setText(names[i]);
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setTextSize(14);
                        // The path is kept in the tag; the click handler reads it back from the
                        // same TextView when it builds the PDF intent.
                        textView.setTag(paths[i]);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The auth check happens at tap time, so a status change after
                                // loading is respected.
                                if (AppUtil.getInstance().getUser().getAuthstatus()==0 ||
                                        AppUtil.getInstance().getUser().getAuthstatus()== 1|| AppUtil.getInstance().getUser().getAuthstatus()== 3){
                                    showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                                    return;
                                }
                                // The entity and path are checked again at tap time, since the row
                                // outlives the bind that created it.
                                if (mRoadShowDetailEntity == null || TextUtils.isEmpty(mRoadShowDetailEntity.investorDemoFilePath)) {
                                    return;
                                }
                                // PDFDatabaseActivity receives the tagged path as "pdf_url" and
                                // the row text as "pdf_name".
                                Intent pdfIntent = new Intent(mContext, PDFDatabaseActivity.class);
                                pdfIntent.putExtra("pdf_url",(String)textView.getTag());
                                pdfIntent.putExtra("pdf_name",textView.getText().toString());
                                mContext.startActivity(pdfIntent);
                            }
                        });
                        llCompanyYanshiziliaoPanel.addView(textView);
                    }
                }
            }
            // This panel is built from the same investorDemoFilePath and investorDemoFileName
            // fields as the one above, so it lists the same files. Its click handler skips the
            // entity and path re-check.
            llCompanyNewsGaoJianPanel.removeAllViews();
            if(mRoadShowDetailEntity.investorDemoFilePath != null){
                String []  paths = new String[]{};
                if (mRoadShowDetailEntity.investorDemoFilePath != null) {
                    paths  = mRoadShowDetailEntity.investorDemoFilePath.split(",");
                }
                String[] names=new String[]{};
                if (mRoadShowDetailEntity.investorDemoFileName != null) {
                    names=  mRoadShowDetailEntity.investorDemoFileName.split(",");
                }
                if(paths!=null){
                    for (int i = 0; i < names.length && i < paths.length; i++) {
                        TextView textView = new TextView(this);
                        textView.setText(names[i]);
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setTextSize(14);
                        textView.setTag(paths[i]);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtil.getInstance().getUser().getAuthstatus()==0 ||
                                        AppUtil.getInstance().getUser().getAuthstatus()== 1|| AppUtil.getInstance().getUser().getAuthstatus()== 3){
                                    showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                                    return;
                                }
                                Intent pdfIntent = new Intent(mContext, PDFDatabaseActivity.class);
                                pdfIntent.putExtra("pdf_url",(String)textView.getTag());
                                pdfIntent.putExtra("pdf_name",textView.getText().toString());
                                mContext.startActivity(pdfIntent);
                            }
                        });
                        llCompanyNewsGaoJianPanel.addView(textView);
                    }
                }
            }
            // linkman is a comma-separated list of entries shaped like "Name|Phone|Email". Each
            // non-empty entry inflates one contact row.
            if (mRoadShowDetailEntity.linkman != null) {
                String[] group = mRoadShowDetailEntity.linkman.split(",");
                if (group != null) {
                    // 已添加的联系人数量，只有第一个显示拨号按钮
                    int count = 0;
                    for (final String str : group) {
                        // Empty items such as the middle of ",," are skipped and do not raise
                        // count.
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        View view = LayoutInflater.from(this).inflate(R.layout.roadshow_contact_panel, null, false);
                        mLlContactPanel.addView(view);
                        TextView contactPeople = (TextView) view.findViewById(R.id.tv_contact_people);
                        TextView contactPhoneNumber = (TextView) view.findViewById(R.id.tv_contact_phone_number);
                        TextView contactEmail = (TextView) view.findViewById(R.id.tv_contact_email);
                        TextView tvLabel = (TextView) view.findViewById(R.id.tv_contact_label);
                        LinearLayout ivPhone = (LinearLayout) view.findViewById(R.id.iv_contact_phone);
                        count++;
                        tvLabel.setText("联系方式:");
                        // "|" is a regex metacharacter, so it has to be escaped for split to treat
                        // it as a plain separator.
                        String[] contactInfo = str.split("\\|");
                        if (count > 1) {
                            ivPhone.setVisibility(View.GONE);
                        } else {
                            ivPhone.setVisibility(View.VISIBLE);
                            // Only the first row's phone button is wired. It gathers the phone
                            // part of every linkman entry and lets the user pick one to dial.
                            ivPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<String> contactInfo = new ArrayList<>();
                                    for (final String str : group) {
                                        String[] tempStrs = str.split("\\|");
                                        // Only entries with more than two parts supply a phone, so
                                        // "Name|Phone" is left out of the dial list even though
                                        // its row shows the number.
                                        if (tempStrs.length > 2) {
                                            contactInfo.add(tempStrs[1]);
                                        }
                                    }
                                    final BottomDialog bottomDialog = new BottomDialog(RoadShowDetailActivity.this);
                                    bottomDialog.configDialog(true, "联系方式", contactInfo, new BottomDialog.IChoiceListener() {
                                        @Override
                                        public void choicePositin(int position) {
                                            // The position indexes the collected phones list,
                                            // which is built in entry order with two-part and
                                            // one-part entries left out.
                                            callPhone(contactInfo.get(position));
                                        }
                                    });
                                    bottomDialog.show();
                                }
                            });
                        }
                        // The row is filled by part count: 3 shows all fields, 2 hides the email,
                        // and 1 shows only the name. With four or more parts, no branch runs and
                        // the row keeps its layout text.
                        if (contactInfo != null) {
                            if (contactInfo.length == 3) {
                                contactPeople.setText(contactInfo[0]);
                                contactPhoneNumber.setText(contactInfo[1]);
                                contactEmail.setText(contactInfo[2]);
                            } else if (contactInfo.length == 2) {
                                contactPeople.setText(contactInfo[0]);
                                contactPhoneNumber.setText(contactInfo[1]);
                                contactEmail.setVisibility(View.GONE);
                            } else if (contactInfo.length == 1) {
                                contactPeople.setText(contactInfo[0]);
                                contactPhoneNumber.setVisibility(View.GONE);
                                contactEmail.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // The panel is hidden only when linkman is null; a non-null list of empty entries
                // leaves it visible but empty.
                mLlContactPanel.setVisibility(View.GONE);
            }
            // The button state is set last from appointment; its callers reach it only after the
            // entity has been null-checked.
            switchEnrollBtnStatus();
        }
    }

    private void showZhiboPlay(String video_sid) {
        // Starting live playback is left to LiveOpener, which gets this activity as context.
        LiveOpener.getVideoDetail(this,video_sid);
    }

    /**
     * Maps appointment to the button and header text. 1 or 2 shows a grey "已报名" (enrolled) button
     * with the date in the hint and "start-end" in the name. 3 shows a grey "已过期" (expired) button
     * with the same header. Any other value shows a white "报名" (enroll) button with an
     * open-meeting prompt. After addEnroll succeeds, 0 becomes 2 and the button shows enrolled; a
     * cancel turns 2 into 0 and the enroll button comes back.
     */
    private void switchEnrollBtnStatus() {
        if (mRoadShowDetailEntity.appointment != 1 && mRoadShowDetailEntity.appointment != 2) {
            //已过期
            if (mRoadShowDetailEntity.appointment == 3) {
                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                mTvBtnEnroll.setTextColor(Color.parseColor("#585C64"));
                mTvBtnEnroll.setText("已过期");
                mTvMeetingHint.setText(DateUtil.getYMDFormat(mRoadShowDetailEntity.meetingDate) + " " + DateUtil.getWeekName(mRoadShowDetailEntity.meetingDate));
                // In the 1, 2 and 3 states, these two labels hold the schedule instead of the
                // open-meeting prompt.
                mTvMeetingName.setText(mRoadShowDetailEntity.meetingStartTime + "-" + mRoadShowDetailEntity.meetingEndTime);
            } else {                //未参加
                mTvBtnEnroll.setBackgroundResource(R.drawable.shape_wait_enrole);
                mTvBtnEnroll.setTextColor(Color.WHITE);
                mTvBtnEnroll.setText("报名");
                mTvMeetingName.setText("会议已开放");
                mTvMeetingHint.setText("请您尽早报名");
            }
        } else {
            mTvBtnEnroll.setBackgroundResource(R.drawable.shape_enrole_alreadt);
            mTvBtnEnroll.setTextColor(Color.parseColor("#585C64"));
            mTvBtnEnroll.setText("已报名");
            mTvMeetingHint.setText(DateUtil.getYMDFormat(mRoadShowDetailEntity.meetingDate) + " " + DateUtil.getWeekName(mRoadShowDetailEntity.meetingDate));
            mTvMeetingName.setText(mRoadShowDetailEntity.meetingStartTime + "-" + mRoadShowDetailEntity.meetingEndTime);
        }
    }

    private void addEnroll() {
        // The auth check runs first, so a blocked user sees the prompt even before details load.
        if (AppUtil.getInstance().getUser().getAuthstatus()==0 ||
                AppUtil.getInstance().getUser().getAuthstatus()== 1|| AppUtil.getInstance().getUser().getAuthstatus()== 3){
            showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
            return;
        }
        if (mRoadShowDetailEntity == null) {
            return;
        }
        JoinAppointmentReq joinAppointmentReq = new JoinAppointmentReq();
        joinAppointmentReq.roadshowId = roadshowId;
        // Code "2" goes out only from the cancel-confirm path, when appointment is 2; every other
        // state sends "1".
        if (mRoadShowDetailEntity.appointment == 2) {
            joinAppointmentReq.code = "2";
        } else {
            joinAppointmentReq.code = "1";
        }
        // Unlike the detail query, this request gets no fragment manager.
        RoadShowImpl roadShowImpl = new RoadShowImpl(null, new IDataCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                // A null response shows nothing and leaves the state unchanged.
                if (response != null) {
                    if (response.isSuccess()) {
                        // The update event is posted on the default EventBus before the local
                        // state changes.
                        EventBus.getDefault().post(new UpdateRoadShowEvent());
                        // Local state flips without a reload: 2 becomes 0 and anything else
                        // becomes 2. switchEnrollBtnStatus then redraws the button.
                        if (mRoadShowDetailEntity.appointment == 2) {
                            mRoadShowDetailEntity.appointment = 0;
                        } else {
                            mRoadShowDetailEntity.appointment = 2;
                        }
                        switchEnrollBtnStatus();
                    } else {
                        // The server's message is shown when it has one; otherwise a generic
                        // failure text appears.
                        Toast.makeText(RoadShowDetailActivity.this, TextUtils.isEmpty(response.getMsg()) ? "操作失败，请稍后重试" : response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                Toast.makeText(RoadShowDetailActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        roadShowImpl.joinAppointment(joinAppointmentReq);
    }


    /**
     * Finds the user's position for Gaode routing. With GPS enabled, it tries the cached GPS fix
     * and falls back to getLngAndLatWithNetwork; otherwise it uses the cached network fix.
     */
    private void getLngAndLat(Context context) {
        // These zeros are overwritten before use, because Gaode opens only in the branches that
        // found a fix.
        double latitude = 0.0;
        double longitude = 0.0;
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        //如果是GPS
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnable) {
            String provider = LocationManager.GPS_PROVIDER;
            Location startLocation = locationManager.getLastKnownLocation(provider);
            if (startLocation != null) {
                latitude = startLocation.getLatitude();
                longitude = startLocation.getLongitude();
                // Routes from the user's fix to the meeting's lat and lng, labelled with the
                // meeting address.
                OpenMapUtil.openGaodeMapToGuide(this, latitude,
                        longitude,
                        mRoadShowDetailEntity.lat,
                        mRoadShowDetailEntity.lng,
                        mRoadShowDetailEntity.meetingAddress);
            } else {
                // With GPS on but no cached GPS fix, this falls through to the network lookup.
                // That lookup opens the browser guide when it has no fix.
                getLngAndLatWithNetwork();
            }
        } else {
            //网络定位
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            // In the non-GPS branch, a missing network fix opens nothing, so the tap has no
            // visible result. getLngAndLatWithNetwork falls back to the browser instead.
            Location startLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (startLocation != null) {
                latitude = startLocation.getLatitude();
                longitude = startLocation.getLongitude();
                OpenMapUtil.openGaodeMapToGuide(this, latitude,
                        longitude,
                        mRoadShowDetailEntity.lat,
                        mRoadShowDetailEntity.lng,
                        mRoadShowDetailEntity.meetingAddress);
            }

        }
    }


    /**
     * Registered for network updates at least 1000 ms and 0 m apart. All its callbacks are empty,
     * so fixes are read only through getLastKnownLocation.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {

        }
    };

    /**
     * Opens Gaode navigation from the last network fix, or the browser guide when there is none.
     */
    public void getLngAndLatWithNetwork() {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //网络获取
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        // The cached fix is read right after registering; a fix that arrives later reaches only
        // the empty listener and is not used.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Same routing as in getLngAndLat, from the network fix to the meeting's coordinates
            // and address.
            OpenMapUtil.openGaodeMapToGuide(this, latitude,
                    longitude,
                    mRoadShowDetailEntity.lat,
                    mRoadShowDetailEntity.lng,
                    mRoadShowDetailEntity.meetingAddress);
        } else {
            // If no fix was cached, the browser guide opens with the meeting's coordinates and
            // address instead.
            OpenMapUtil.openBrowserToGuide(this,
                    mRoadShowDetailEntity.lat,
                    mRoadShowDetailEntity.lng,
                    mRoadShowDetailEntity.meetingAddress);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here ends the network updates that address taps registered.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

}
