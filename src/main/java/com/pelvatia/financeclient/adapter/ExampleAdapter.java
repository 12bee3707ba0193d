/*
 * Renders road show entries either as date header rows or as meeting rows, and handles enrolling
 * in and cancelling a meeting. Each entry's viewType picks the layout, and the adapter's fixed
 * type picks how the enroll button looks: types 1 and 2 show a state label and type 3 hides the
 * button. Tapping the button checks login, then authentication status, then the entry's
 * appointment value before addEnroll sends the request. A successful response changes the entry's
 * appointment, adds or removes a calendar event, posts UpdateRoadShowEvent and redraws the list.
 * The video icon uses the same authentication gate before playing.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.PDFDatabaseActivity;
import com.pelvatia.financeclient.activity.stock.activity.VideoPlayActivity;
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
import com.pelvatia.financeclient.widget.BottomDialog;
import com.pelvatia.financeclient.widget.CarlendarHintDialog;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExampleAdapter extends BaseCommonAdapter<RoadShowEntity> {
    /**
     * Set only in the constructor, so one adapter keeps one button mode. 1 and 2 show state
     * labels, 3 hides the button, and only 1 shows the calendar hint after enrolling.
     */
    private int type;
    private FragmentActivity mActivity;


    public ExampleAdapter(FragmentActivity activity, List<RoadShowEntity> mDatas, int type) {
        super(activity, mDatas);
        this.type = type;
        mActivity = activity;
    }

    @Override
    protected int onGetLayoutResId() {
        return R.layout.item_body_road_show;
    }

    /**
     * The view type comes from the data itself, so header rows and meeting rows are marked in the
     * list before it reaches the adapter.
     */
    @Override
    public int getViewType(int position) {
        return getData().get(position).viewType;
    }

    /**
     * View type 4 gets the header layout. Every other value gets the meeting row layout.
     */
    @Override
    protected BaseCommonViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            View view = mLayoutInflater.inflate(R.layout.item_head_road_show, parent, false);
            return new BaseCommonViewHolder(view);
        }else {
            View view = mLayoutInflater.inflate(R.layout.item_body_road_show, parent, false);
            return new BaseCommonViewHolder(view);
        }
    }

    @Override
    protected void onConvert(final BaseCommonViewHolder helper, final RoadShowEntity roadShowEntity, int position) {
        final int viewType = getViewType(position);
        // Header rows only show the meeting date. Everything below applies to meeting rows.
        if (viewType == 4) {
            helper.setText(R.id.tv_head_date, roadShowEntity.meetingDate);

        } else {
            final TextView view = (TextView) helper.getView(R.id.tv_enroll);
            helper.setText(R.id.tv_company, roadShowEntity.companyName);
            // Appointment 1 or 2 shows the applied label, 3 shows expired, and any other value
            // shows the white apply label on the waiting background.
            if (type == 1) {
                if (roadShowEntity.appointment == 1 || roadShowEntity.appointment == 2) {
                    view.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                    view.setTextColor(Color.parseColor("#585C64"));
                    view.setText(mContext.getString(R.string.state_had_apply));
                } else if (roadShowEntity.appointment == 3) {
                    view.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                    view.setTextColor(Color.parseColor("#585C64"));
                    view.setText(mContext.getString(R.string.state_expired));
                } else {
                    view.setBackgroundResource(R.drawable.shape_wait_enrole);
                    view.setTextColor(Color.WHITE);
                    view.setText(mActivity.getString(R.string.state_apply));
                }
            } else if (type == 2) {
                if (roadShowEntity.appointment == 1 || roadShowEntity.appointment == 2) {
                    view.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                    view.setTextColor(Color.parseColor("#585C64"));
                    view.setText(mContext.getString(R.string.state_had_apply));
                } else if (roadShowEntity.appointment == 3) {
                    view.setBackgroundResource(R.drawable.shape_enrole_alreadt);
                    view.setTextColor(Color.parseColor("#585C64"));
                    view.setText(mContext.getString(R.string.state_expired));
                } else {
                    view.setBackgroundResource(R.drawable.shape_wait_enrole);
                    view.setTextColor(Color.WHITE);
                    view.setText(mContext.getString(R.string.state_apply));
                }
            } else if (type == 3) {
                // The button is never made visible again, which works only because type cannot
                // change within an adapter.
                view.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) helper.getView(R.id.tv_company_logo);
            // Loads with the application context, so the logo request is not tied to the hosting
            // activity's lifecycle.
            Glide.with(AppUtil.getInstance().getAppContext()).load(roadShowEntity.companyLogo).into(imageView);
            helper.setText(R.id.tv_company_no, roadShowEntity.stockCode);


            // Joins the start and end times with a hyphen. The day and week labels are worked out
            // from meetingDate by DateUtil.
            helper.setText(R.id.tv_time, roadShowEntity.meetingStartTime + "-" + roadShowEntity.meetingEndTime);
            helper.setText(R.id.tv_day, DateUtil.getDayName(roadShowEntity.meetingDate));
            helper.setText(R.id.tv_week, DateUtil.getWeekName(roadShowEntity.meetingDate));
            // The address text is set either way. Only its visibility depends on whether the
            // address is empty, and both branches run so a reused holder loses the previous row's
            // state.
            if (TextUtils.isEmpty(roadShowEntity.meetingAddress)) {
                helper.getView(R.id.tv_address).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_address, roadShowEntity.meetingAddress);
            helper.setText(R.id.tv_meeting, roadShowEntity.rsTypeName);
            // The slides icon is shown only when a release path exists. Tapping it opens the PDF
            // screen with that path and the release name.
            if (TextUtils.isEmpty(roadShowEntity.newsReleasePath)) {
                helper.getView(R.id.ic_road_show_ppt).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.ic_road_show_ppt).setVisibility(View.VISIBLE);
                helper.getView(R.id.ic_road_show_ppt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PDFDatabaseActivity.class);
                        intent.putExtra("pdf_url", roadShowEntity.newsReleasePath);
                        intent.putExtra("pdf_name", roadShowEntity.newsReleaseName);
                        mContext.startActivity(intent);
                    }
                });
            }
            if (TextUtils.isEmpty(roadShowEntity.videoPath)) {
                helper.getView(R.id.ic_road_show_bofang).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ic_road_show_bofang).setVisibility(View.VISIBLE);
                helper.getView(R.id.ic_road_show_bofang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Auth status 0, 1 and 3 show the authentication dialog instead of playing
                        // the video. Any other status goes straight through.
                        if (AppUtil.getInstance().getUser().getAuthstatus() == 0 || AppUtil.getInstance().getUser().getAuthstatus() == 1 || AppUtil.getInstance().getUser().getAuthstatus() == 3) {
                            //需要认证
                            showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                        } else {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("videoPath", roadShowEntity.videoPath);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }


            // The enroll click handler runs its checks in order: login, then authentication, then
            // the appointment value.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Not logged in opens the login screen with request code 4354 through the
                    // activity, so the result is delivered to that activity.
                    if (!AppUtil.getInstance().isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mActivity.startActivityForResult(intent, 4354);
                        return;
                    }
                    if (AppUtil.getInstance().getUser().getAuthstatus() == 0 || AppUtil.getInstance().getUser().getAuthstatus() == 1 || AppUtil.getInstance().getUser().getAuthstatus() == 3) {
                        //需要认证
                        showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());
                    } else {
                        // Appointment 1 (applied) and 3 (expired) do nothing when tapped.
                        if (roadShowEntity.appointment == 1) {


                        } else if (roadShowEntity.appointment == 3) {


                        } else {
                            List<String> list = new ArrayList<>();
                            // Appointment 2 asks for confirmation in a bottom dialog before
                            // addEnroll sends the cancel. Any other value enrolls at once.
                            if (roadShowEntity.appointment == 2) {
                                list.add(mContext.getString(R.string.confirm));
                                final BottomDialog dialog = new BottomDialog(mContext);
                                dialog.configDialog(true, mActivity.getString(R.string.if_cancel_apply), list, new BottomDialog.IChoiceListener() {
                                    @Override
                                    public void choicePositin(int position) {
                                        addEnroll(roadShowEntity);
                                    }
                                });
                                dialog.show();
                            } else {
                                addEnroll(roadShowEntity);
                            }
                        }
                    }
                }
            });
        }


    }

    @Override
    protected void onConvert(BaseCommonViewHolder helper, RoadShowEntity roadShowEntity) {

    }

    /**
     * Sends a join request for the road show. appointment 2 (enrolled) sends the cancel code "2",
     * and every other value sends "1". The entity and calendar are only updated after a successful
     * response.
     */
    private void addEnroll(final RoadShowEntity roadShowEntity) {
        JoinAppointmentReq req = new JoinAppointmentReq();
        req.roadshowId = roadShowEntity.rsInfoId;
        if (roadShowEntity.appointment == 2) {
            req.code = "2";
        } else {
            req.code = "1";
        }

        // A failed request leaves the entity and the list unchanged, because onFailure does
        // nothing.
        new RoadShowImpl<>(null, new IDataCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                if (response != null && response.isSuccess()) {
                    EventBus.getDefault().post(new UpdateRoadShowEvent());
                    // Uses the appointment value from before this response: 2 flips to 0 and
                    // removes the calendar event matched by title. Anything else becomes 2 and
                    // gets a calendar event.
                    if (roadShowEntity.appointment == 2) {
                        roadShowEntity.appointment = 0;
                        CalendarReminderUtils.deleteCalendarEvent(AppUtil.getInstance().getAppContext(), roadShowEntity.title);
                    } else {
                        // Each time is the meeting date and the clock time joined by one space,
                        // which DateUtil.getLongTimeZone turns into a timestamp.
                        String startTime = roadShowEntity.meetingDate + " " + roadShowEntity.meetingStartTime;
                        String endTime = roadShowEntity.meetingDate + " " + roadShowEntity.meetingEndTime;
                        roadShowEntity.appointment = 2;
                        CalendarReminderUtils.addCalendarEvent(AppUtil.getInstance().getAppContext(), roadShowEntity.title, roadShowEntity.meetingAddress, DateUtil.getLongTimeZone(startTime), DateUtil.getLongTimeZone(endTime));
                        // The hint dialog is built on the UI thread and only while the activity
                        // still exists, so a callback arriving after the screen is destroyed shows
                        // nothing.
                        if (type == 1 && !mActivity.isDestroyed()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CarlendarHintDialog dialog = new CarlendarHintDialog(mActivity);
                                    dialog.configDialog(false, null);
                                    dialog.show();
                                }
                            });

                        }
                    }
                    // Redraws every row so the button label matches the new appointment value.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        }).joinAppointment(req);
    }


    /**
     * Status 1 shows an under-review notice whose single button does nothing. Status 3 shows the
     * dialog with its default text. Status 0 asks for a name card upload. Both 3 and 0 open
     * AuthenticationActivity on confirm, and any other status shows nothing.
     */
    public void showRenZhengDialog(int status) {
        if (status == 1) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.setTitle(mActivity.getString(R.string.state_auditing));
            dialog.setContent(mActivity.getString(R.string.audit_tip));
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                }
            });
            dialog.setOnlyShowSinlgeButton(true);
            dialog.show();
        } else if (status == 3) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dialog.show();
        } else if (status == 0) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.setTitle(mActivity.getString(R.string.upload_name_card));
            dialog.setContent(mActivity.getString(R.string.upload_name_card_tip));
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dialog.show();
        }
    }

}
