/*
 * Binds live video rows with a play count, title, creation time, status badge, platform name and a
 * cover image that Glide draws with rounded corners. Views are looked up again on every bind and
 * stored in fields that keep only the latest row's views. The corner radius in pixels is computed
 * once and then cached.
 */
package com.pelvatia.financeclient.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.HomeBean;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.widget.transform.GlideRoundedCornersTransform;

import java.util.Calendar;
import java.util.List;

public class LivingAdapter extends BaseQuickAdapter<HomeBean.DataBean.VideoListBean, BaseViewHolder> {

    //直播
    private LinearLayout ll_root_layout;
    private TextView tvTitle;
    private TextView tvVideoTime;
    private TextView tvLiveStatus;
    private ImageView ivVideoImage;
    private TextView tvPlayPeopleNum;
    private TextView tv_platname;

    /**
     * Null until the first bind, which sets it to 5dp converted to pixels; later binds reuse that
     * value.
     */
    Integer radius = null;

    public LivingAdapter(int layoutResId, List<HomeBean.DataBean.VideoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.VideoListBean item) {
        ll_root_layout = helper.getView(R.id.ll_root_layout);
        tvTitle = helper.getView(R.id.tv_title);
        tvVideoTime = helper.getView(R.id.tv_video_time);
        tvLiveStatus = helper.getView(R.id.tv_live_status);
        ivVideoImage = helper.getView(R.id.iv_video_image);
        tvPlayPeopleNum = helper.getView(R.id.tv_play_people_num);
        tv_platname = helper.getView(R.id.tv_platname);

        tvPlayPeopleNum.setText("播放量:" + item.getTotalnum());

        tvTitle.setText(item.getNewstitle());

        Calendar date = Calendar.getInstance();
        // The creation time is in epoch milliseconds and goes through a Calendar to give the
        // formatter a Date.
        date.setTimeInMillis(item.getCreatetime());
        tvVideoTime.setText(DateUtil.getYMDHMSFormat(date.getTime()));

        //直播状态
        tvLiveStatus.setVisibility(View.VISIBLE);
        // The badge was made visible first because a recycled row may still be hidden from an
        // earlier status 0 item. Status 0 hides it, 1 to 3 select the live, replay or not-started
        // text, and any other value leaves it visible with empty text.
        String videoStatusName = "";
        if (item.getVideostatus() == 0) {
            tvLiveStatus.setVisibility(View.GONE);
        } else if (item.getVideostatus() == 1) {
            videoStatusName = "直播中";
        } else if (item.getVideostatus() == 2) {
            videoStatusName = "回放";
        } else if (item.getVideostatus() == 3) {
            videoStatusName = "未开始";
        }
        tvLiveStatus.setText(videoStatusName);

        tv_platname.setText(item.getPlatname());

        if (radius == null) {
            radius = DensityUtil.dp2px(mContext, 5);

        }

        // The transform is added as optional, so Glide skips it for resource types it cannot apply
        // to instead of failing the load.
        RequestOptions options = new RequestOptions();
        options.optionalTransform(new GlideRoundedCornersTransform(radius.intValue(), GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(mContext).load(item.getNewsimg()).apply(options).into(ivVideoImage);

    }
}
