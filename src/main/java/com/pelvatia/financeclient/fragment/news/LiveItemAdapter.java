/*
 * Shows live and road-show video entries in a RecyclerView, binding each entry's title, viewer
 * count, state badge, time line and rounded thumbnail, and routing a tap to the live detail opener
 * or to the road-show detail screen. The activity given at construction is shared by every holder
 * for image loading and for starting screens. A corner radius computed on first bind is cached on
 * the adapter and reused by all holders. Two helpers sit beside the list: a POST request for one
 * entry's details that hands only successful parses to a callback, and a dialog chooser keyed on
 * an authentication state code.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.net.module.LiveDetail4Home;
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;
import com.pelvatia.financeclient.widget.transform.GlideRoundedCornersTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Activity mActivity;
    /**
     * Kept by reference and may be null; getItemCount then reports zero, so binding is never
     * reached.
     */
    private List<LiveVideoListResp.PageBeanBean.ListBean> items;

    public LiveItemAdapter(Activity activity, List<LiveVideoListResp.PageBeanBean.ListBean> items) {
        this.mActivity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_video, viewGroup, false);
        NewsHolder holder = new NewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // i is always below getItemCount, so get does not go out of range.
        LiveVideoListResp.PageBeanBean.ListBean item = items.get(i);
        ((NewsHolder) viewHolder).refresh(item, i);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Stays null until the first bind; it then holds 5dp in pixels and is reused by every holder
     * of this adapter.
     */
    Integer radius = null;

    /**
     * Posts the news id with the user's token header and parses the body with Gson; the URL also
     * serves as the request tag.
     */
    private void getLiveDetail(String newsid, GetLiveDetailCallback callback) {
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_NEWS_LiveDETAIL_URL)
                .tag(ServerAddressUtil.S_NEWS_LiveDETAIL_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("newsid", newsid)
                .build()
                .execute(new Callback<LiveVideoDetailResp>() {
                    @Override
                    public LiveVideoDetailResp parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read fully as text before parsing; a malformed body makes
                        // fromJson throw out of this method.
                        String resp = response.body().string();
                        Gson gson = new Gson();
                        LiveVideoDetailResp result = gson.fromJson(resp, LiveVideoDetailResp.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed, so the callback is never told about them.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(LiveVideoDetailResp response, int id) {
                        // A null callback is allowed; the parsed response is then dropped.
                        if (callback!=null) {
                            callback.success(response);
                        }
                    }
                });
    }

    interface GetLiveDetailCallback {
        void success(LiveVideoDetailResp liveVideoDetailResp);
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_layout;
        private TextView tvTitle;
        private TextView tv_live_status;
        private TextView tv_video_time;
        private ImageView ivVideoImage;
        private LinearLayout state_ll;
        private TextView tv_play_people_num;

        public NewsHolder(View itemView) {
            super(itemView);
            ll_root_layout = itemView.findViewById(R.id.ll_root_layout);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_video_time = itemView.findViewById(R.id.tv_video_time);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            ivVideoImage = itemView.findViewById(R.id.iv_video_image);
            tv_play_people_num = itemView.findViewById(R.id.tv_play_people_num);
            state_ll = itemView.findViewById(R.id.state_ll);
            // state_imageView is declared further down the class, not among the fields above.
            state_imageView = itemView.findViewById(R.id.state_imageView);
        }

        public void refresh(LiveVideoListResp.PageBeanBean.ListBean item, int position) {
            tv_play_people_num.setText(item.getTotalnum()+"");
            tvTitle.setText(item.getNewstitle());
            Calendar calendar = Calendar.getInstance();
            // createtime is read as epoch milliseconds.
            calendar.setTimeInMillis(item.getCreatetime());
            // Every branch below replaces this text, so the formatted creation time is not what
            // ends up shown.
            tv_video_time.setText(DateUtil.getYMDHMSFormat(calendar.getTime()));

            // The null check comes first, so an entry with no state falls through to the playback
            // branch.
            if (item.getVideo_state() != null && item.getVideo_state() == LiveDetail4Home.video_state_living) {
                state_imageView.setImageResource(R.mipmap.zbz_icon);//直播中
                tv_video_time.setText(item.getSpeaker());
                state_ll.setBackgroundResource(R.drawable.background_state_living);
            } else if (item.getVideo_state() != null && item.getVideo_state() == LiveDetail4Home.video_state_booking) {
                state_imageView.setImageResource(R.mipmap.yyz_icon);//已预约
                tv_video_time.setText(item.getMeetingDate() + " " + item.getMeetingStartTime());
                state_ll.setBackgroundResource(R.drawable.background_state_booking);
            } else {
                state_imageView.setImageResource(R.mipmap.hk_icon);//回放
                tv_video_time.setText(item.getMeetingDate() + " " + item.getMeetingStartTime());
                state_ll.setBackgroundResource(R.drawable.background_state_playback);
            }
            // The label comes from the server's own state name, not from the branch chosen above.
            tv_live_status.setText(item.getVideo_state_name());

            tv_play_people_num.setText("" + item.getTotalnum());
            // Set again on each bind so the click acts on the entry now shown in this row.
            ll_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comparing from the literal side means a null row type does not throw and
                    // opens the road-show screen.
                    if ("live".equalsIgnoreCase(item.getRow_type())) {
                        LiveOpener.openLiveDetail(mActivity, item);
                    } else {
                        Intent intent = new Intent(mActivity, RoadShowDetailActivity.class);
                        // The road-show screen gets the entry's news id under the key
                        // road_show_id.
                        intent.putExtra("road_show_id", item.getNewsid());
                        mActivity.startActivity(intent);
                    }
                }
            });
            try {
                // dp2px needs a Context, so the radius is computed on the first bind and not at
                // construction.
                if (radius == null) {
                    radius = DensityUtil.dp2px(mActivity, 5f);
                }
                RequestOptions options = new RequestOptions();
                // optionalTransform skips image types the transform cannot handle instead of
                // failing the load.
                options = options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL));
                // One image serves while loading, when the URL is null, and when the load fails.
                options = options.placeholder(R.mipmap.ly_bg)
                        .fallback(R.mipmap.ly_bg)
                        .error(R.mipmap.ly_bg);
                Glide.with(mActivity).load(item.getNewsimg()).apply(options).into(ivVideoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageView state_imageView;
    }

    /**
     * State 1 shows a one-button notice whose confirm does nothing; states 0 and 3 show a prompt
     * whose confirm opens AuthenticationActivity; any other value shows nothing.
     */
    public void showRenZhengDialog(int authentication_state) {
        if (authentication_state == 1) {       //待审核
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.setTitle("审核中");
            dialog.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                }
            });

            // Limits the pending-review notice to one button, matching its empty confirm action.
            dialog.setOnlyShowSinlgeButton(true);
            dialog.show();
        } else if (authentication_state == 3) {    //未通过
            // No title or content is set here, so the dialog shows whatever it has by default.
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    //重新上传
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dialog.show();
        } else if (authentication_state == 0) {   //未认证
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(mActivity);
            dialog.setTitle("请上传名片");
            dialog.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    //重新上传
                    Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }
}
