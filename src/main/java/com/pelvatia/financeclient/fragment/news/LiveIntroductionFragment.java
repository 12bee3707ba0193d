/*
 * Displays the detail fields of one live item and lets the user follow or unfollow its stock.
 * newInstance stores the detail response as a Serializable; initView reads it back, fills the text
 * and image views and shows the meeting rows only when their values exist. initView also sets a
 * toggle on the focus label. The toggle reads mystock: a value of 1 calls cancelStock and sets 2
 * on success, and any other value calls addStock and sets 1. Each request shows a progress dialog
 * with a tag through the host BaseActivity and dismisses it by the same tag on success or error,
 * and updateFocusShow redraws the label from the changed data.
 */
package com.pelvatia.financeclient.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.SearchStockPresener;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.StockMoreHintDialog;

/**
 * 直播简介
 */
public class LiveIntroductionFragment extends BaseLazyFragment {
    private ImageView iv_avatar;
    private SearchStockPresener mPresener;
    private TextView tv_company_name, tv_company_focus, tv_live_title, tv_live_time, tv_live_zhubanfang
            , tv_live_zhujiangren, tv_roadshow_detail, tv_company_intros, tv_roadshow_meeting_date
            ,tv_roadshow_meeting_time,tv_roadshow_meeting_address;

    public static LiveIntroductionFragment newInstance(LiveVideoDetailResp data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        LiveIntroductionFragment fragment = new LiveIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_live_introduction;
    }



    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
    /**
     * Shared by initView, the click handlers and updateFocusShow; the handlers change it after a
     * network success, so the label and the next click follow the new state.
     */
    private LiveVideoDetailResp data;

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            // Stays null without arguments, while every later step calls data.getData(), so the
            // fragment has to be created through newInstance.
            data = (LiveVideoDetailResp) getArguments().getSerializable("data");
        }
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_company_focus = (TextView) view.findViewById(R.id.tv_company_focus);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        tv_live_time = (TextView) view.findViewById(R.id.tv_live_time);
        tv_live_zhubanfang = (TextView) view.findViewById(R.id.tv_live_zhubanfang);
        tv_live_zhujiangren = (TextView) view.findViewById(R.id.tv_live_zhujiangren);
        tv_roadshow_detail = (TextView) view.findViewById(R.id.tv_roadshow_detail);
        tv_company_intros = (TextView) view.findViewById(R.id.tv_company_intros);
        tv_roadshow_meeting_date = (TextView) view.findViewById(R.id.tv_roadshow_meeting_date);
        tv_roadshow_meeting_time = (TextView) view.findViewById(R.id.tv_roadshow_meeting_time);
        tv_roadshow_meeting_address = (TextView) view.findViewById(R.id.tv_roadshow_meeting_address);
        mPresener = new SearchStockPresener();
        tv_company_name.setText(data.getData().getFname());
        tv_live_title.setText(data.getData().getNewstitle());
        tv_live_time.setText(data.getData().getPublishtime());
        tv_live_zhubanfang.setText(data.getData().getOrganizer());
        tv_live_zhujiangren.setText(data.getData().getSpeaker());
        tv_roadshow_detail.setText(data.getData().getRsdetail());
        tv_company_intros.setText(data.getData().getCintroduction());
        ViewUtil.loadImage(iv_avatar, data.getData().getNewsimg());
        updateFocusShow();
        // Each meeting row is only made visible when its value is present; the time row needs both
        // the start and the end.
        if(data.getData().getMeetingDate()!=null)
            tv_roadshow_meeting_date.setVisibility(View.VISIBLE);
        if(data.getData().getMeetingStartTime()!=null&&data.getData().getMeetingEndTime()!=null)
            tv_roadshow_meeting_time .setVisibility(View.VISIBLE);
        if(data.getData().getMeetingAddress()!=null)
            tv_roadshow_meeting_address.setVisibility(View.VISIBLE);
        // The texts are set for every row; Java string concatenation turns a null field into the
        // word "null", and only the visibility checks above depend on whether a value exists.
        tv_roadshow_meeting_date.setText("会议日期:" +data.getData().getMeetingDate());
        tv_roadshow_meeting_time.setText("会议时间:" +data.getData().getMeetingStartTime()+"-"+data.getData().getMeetingEndTime());
        tv_roadshow_meeting_address.setText("会议地点:" +data.getData().getMeetingAddress());

        tv_company_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mystock value of 1 means the stock is already followed, so a click unfollows
                // it.
                if (data.getData().getMystock() == 1) {
                    ((BaseActivity) getActivity()).showDialog("cancelStock");
                    // The dialog tag "cancelStock" must match the one used to dismiss it in both
                    // callbacks.
                    mPresener.cancelStock(data.getData().getStockCode(), new ResponseListener<BaseResp>() {
                        @Override
                        public void onResponse(BaseResp response) {
                            // getActivity can be null if the fragment was detached before the
                            // response came back.
                            BaseActivity activity = (BaseActivity) getActivity();
                            if (activity != null)
                                activity.dismissDialog("cancelStock");
                            // The data is updated even when detached, so the follow state stays
                            // right; only the toast and the redraw are skipped after the return.
                            data.getData().setMystock(2);
                            if (activity == null) return;
                            ToastUtil.showShort(mContext, "已取消关注该股票");
                            updateFocusShow();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).dismissDialog("cancelStock");
                        }
                    });
                } else {
                    ((BaseActivity) getActivity()).showDialog("addStock");
                    // The "addStock" tag pairs this dialog with its dismiss calls in both
                    // callbacks.
                    mPresener.addStock(data.getData().getStockCode(), new ResponseListener<BaseResp>() {
                        @Override
                        public void onResponse(BaseResp response) {
                            BaseActivity activity = (BaseActivity) getActivity();
                            if (activity != null)
                                activity.dismissDialog("addStock");
                            // As in the cancel path, the state changes before the detached check,
                            // so it is kept even when no UI remains.
                            data.getData().setMystock(1);
                            if (activity == null) return;
                            StockMoreHintDialog dialog = new StockMoreHintDialog(mContext);
                            dialog.setHint2Str("已成功添加到自选股");
                            dialog.configDialog(false, null);
                            dialog.show();
                            updateFocusShow();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).dismissDialog("addStock");
                        }
                    });
                }
            }
        });
    }

    /**
     * Without a stock code the label is hidden, and nothing here makes it visible again. Its text
     * is still set from mystock: 1 shows the followed label, and any other value shows the follow
     * prompt.
     */
    public void updateFocusShow() {
        if(TextUtils.isEmpty( data.getData().getStockCode()))
            tv_company_focus.setVisibility(View.GONE);
        if (data.getData().getMystock() == 1) {
            tv_company_focus.setText("已关注");
        } else {
            tv_company_focus.setText("+关注");
        }
    }
}
