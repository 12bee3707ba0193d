/*
 * Drives a ListView of road show meetings that mixes date header rows with meeting rows, chosen by
 * each RoadShowEntity's viewType. getView fills meeting rows with company, title, start time and a
 * sign-up status taken from the appointment field, and fills header rows with the meeting date.
 * Helpers show identity verification dialogs by result code and toggle a meeting sign-up on the
 * server. A successful toggle updates appointment, adds or removes a device calendar event, posts
 * an UpdateRoadShowEvent and redraws the list.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.RoadShowEntity;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.CalendarReminderUtils;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.widget.CarlendarHintDialog;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoadShowAdapter extends BaseAdapter {

    private List<RoadShowEntity> roadShowEntities;
    private FragmentActivity mActivity;

    public RoadShowAdapter(FragmentActivity mActivity, List<RoadShowEntity> roadShowEntities) {
        this.mActivity = mActivity;
        this.roadShowEntities = roadShowEntities;

    }

    @Override
    public int getCount() {
        // The list passed in is used as is, so changes to it show once the adapter is notified.
        return roadShowEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return roadShowEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts exist, so every entity's viewType must be 0 or 1, the range ListView's
        // recycler expects from getViewTypeCount.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return roadShowEntities.get(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //记录该item的类型
        final int type = getItemViewType(position);
        final RoadShowEntity roadShowEntity = roadShowEntities.get(position);
        // Type 0 is a meeting row and 1 a date header. A convertView handed in always matches the
        // type, because ListView recycles views per getItemViewType.
        switch (type) {

            case 0:
                ViewBodyHolder holder = new ViewBodyHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_roadshow, null, false);
                    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.tvEnroll = (TextView) convertView.findViewById(R.id.tv_status);
                    holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
                    holder.ivCompanyLogo = (ImageView) convertView.findViewById(R.id.tv_company_logo);
                    holder.rl_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_item_main);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewBodyHolder) convertView.getTag();
                }
                // Glide is given the application context, so the load is tied to the app rather
                // than to this activity's lifecycle.
                Glide.with(AppUtil.getInstance().getAppContext()).load(roadShowEntity.companyLogo).into(holder.ivCompanyLogo);


                // e.g. companyName "X" and stockCode "600000" give "X(600000)".
                holder.tvCompany.setText(roadShowEntity.companyName + "(" + roadShowEntity.stockCode + ")");
                holder.tv_title.setText(roadShowEntity.title);
                holder.tvEnroll.setVisibility(View.VISIBLE);
                // appointment 1 and 2 both show the signed-up label, 3 the expired label, and 0 or
                // any other value the not-signed-up label.
                if (roadShowEntity.appointment == 1 || roadShowEntity.appointment == 2) {
                    holder.tvEnroll.setText("已报名");
                } else if (roadShowEntity.appointment == 3) {
                    holder.tvEnroll.setText("已过期");
                } else {
                    holder.tvEnroll.setText("未报名");
                }
                holder.tvTime.setText(roadShowEntity.meetingStartTime);

                break;
            //标题
            case 1:
                ViewHeadHolder viewHeadHolder = new ViewHeadHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_head_road_show, null, false);

                    viewHeadHolder.tvHead = (TextView) convertView.findViewById(R.id.tv_head_date);

                    convertView.setTag(viewHeadHolder);
                } else {
                    viewHeadHolder = (ViewHeadHolder) convertView.getTag();
                }
                viewHeadHolder.tvHead.setText(roadShowEntity.meetingDate);

                break;
        }
        return convertView;
    }

    /**
     * Shows a RepeatShengHeDialog chosen by the verification result code. Code 1 shows a
     * single-button under-review notice. Codes 3 and 0 show dialogs whose confirm opens
     * AuthenticationActivity. Any other code shows nothing.
     */
    public void showRenZhengDialog(int resultCode) {

        if (resultCode == 1) {//正在申请认证
            RepeatShengHeDialog dlg = new RepeatShengHeDialog(mActivity);
            dlg.setTitle("审核中");
            dlg.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            dlg.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {

                }
            });
            dlg.setOnlyShowSinlgeButton(true);
            dlg.show();
        } else if (resultCode == 3) {//认证未通过
            RepeatShengHeDialog dlg = new RepeatShengHeDialog(mActivity);
            // This dialog keeps the dialog's own default title and text, unlike the other two
            // branches.
            dlg.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dlg.show();
        } else if (resultCode == 0) {//请认证
            RepeatShengHeDialog dlg = new RepeatShengHeDialog(mActivity);
            dlg.setTitle("请上传名片");
            dlg.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            dlg.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dlg.show();
        }
    }


    static class ViewBodyHolder {
        TextView tv_title;
        TextView tvEnroll;
        TextView tvDay;
        TextView tvWeek;
        TextView tvCompany;
        TextView tvMeeting;
        TextView tvCompanyNo;
        ImageView ivCompanyLogo;
        ImageView ivVideoBofang;
        ImageView ivDocumentPpt;
        TextView tvTime;
        TextView tvAddress;
        RelativeLayout rl_item_main;
    }

    static class ViewHeadHolder {
        private TextView tvHead;
    }

    /**
     * Toggles sign-up for a meeting through RoadShowImpl.joinAppointment, sending the road show id
     * and a code: "2" when appointment is 1 and "1" otherwise. The success branch keys on
     * appointment 2, not 1. From 2 the entity goes to 0 and its calendar event is removed. From 0,
     * 1 or 3 it goes to 2, a calendar event is added and a hint dialog is shown.
     */
    private void addEnroll(final RoadShowEntity roadShowEntity) {
        JoinAppointmentReq req = new JoinAppointmentReq();
        req.roadshowId = roadShowEntity.rsInfoId;
        if (roadShowEntity.appointment == 1) {
            req.code = "2";
        } else {
            req.code = "1";
        }
        RoadShowImpl<Response> joinRoadshowLoader = new RoadShowImpl<>(null, new IDataCallback<Response>() {
            @Override
            public void onResponse(Response result) {
                // A null or unsuccessful result is ignored, as are failures, so appointment and
                // the calendar stay unchanged.
                if (result != null && result.isSuccess()) {
                    // Posted on every success, whichever way the toggle went.
                    EventBus.getDefault().post(new UpdateRoadShowEvent());
                    if (roadShowEntity.appointment == 2) {
                        roadShowEntity.appointment = 0;
                        // The calendar entry is found by the meeting title, the same title used
                        // when it was added.
                        CalendarReminderUtils.deleteCalendarEvent(AppUtil.getInstance().getAppContext(), roadShowEntity.title);
                    } else {
                        // Start and end are the meeting date and each time joined by one space,
                        // turned into a long by DateUtil.getLongTimeZone before the event is
                        // added.
                        String startTime = roadShowEntity.meetingDate+" "+roadShowEntity.meetingStartTime;
                        String endTime = roadShowEntity.meetingDate+" "+roadShowEntity.meetingEndTime;
                        roadShowEntity.appointment = 2;
                        CalendarReminderUtils.addCalendarEvent(AppUtil.getInstance().getAppContext(), roadShowEntity.title
                                , roadShowEntity.meetingAddress, DateUtil.getLongTimeZone(startTime), DateUtil.getLongTimeZone(endTime));
                        // The dialog needs a live activity window, so it is skipped if the
                        // activity was destroyed while the request ran. runOnUiThread puts the
                        // show call on the main thread whichever thread delivers the result.
                        if (!mActivity.isDestroyed()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stuff that updates the UI
                                    CarlendarHintDialog carlendarHintDialog = new CarlendarHintDialog(mActivity);
                                    carlendarHintDialog.configDialog(false, null);
                                    carlendarHintDialog.show();
                                }
                            });
                        }
                    }
                    // Redraws the rows so the status label reflects the new appointment value.
                    RoadShowAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IFailure errorEntity) {
            }
        });

        joinRoadshowLoader.joinAppointment(req);
    }
}
