/*
 * Binds a list of meeting beans to item_activity rows. Each row shows the stock code, the company,
 * the meeting type (with the place appended when present), the time info and the start date split
 * into month, day and weekday, plus a rounded-corner logo. Tapping a row serialises its bean into
 * the "detail" extra and opens ActivityDetailActivity. getItemViewType returns the position, so
 * each row gets its own holder.
 */
package com.pelvatia.financeclient.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.widget.transform.GlideRoundedCornersTransform;

import java.util.Date;
import java.util.List;

public class ActivityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Corner radius in pixels, computed once from 5dp on the first bind and then shared by every
     * holder.
     */
    Integer radius = null;
    private Activity mActivity;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never called.
     */
    private List<ActivityListResp.PageBeanBean.ListBean> items;

    public ActivityItemAdapter(Activity mActivity, List<ActivityListResp.PageBeanBean.ListBean> items) {
        this.mActivity = mActivity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NewsHolder.
        final ActivityListResp.PageBeanBean.ListBean bean = items.get(position);
        ((NewsHolder) holder).refresh(bean, position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    private void openDetail(Activity activity, ActivityListResp.PageBeanBean.ListBean bean) {
        Intent intent= new Intent(activity, ActivityDetailActivity.class);
        // ActivityDetailActivity.init reads this key back and parses it into the same bean class.
        intent.putExtra("detail", JSON.toJSONString(bean));
        activity.startActivity(intent);
    }

    /**
     * 每个位置使用各自的 view type
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools recycled views by view type, so with one type per position a row's
        // views are never reused for another position, and each position inflates its own holder.
        return position;
    }

    class NewsHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root_layout;
        private TextView tv_stock_code;
        private TextView tv_stock_name;
        private TextView tv_activity_name;
        private TextView tv_month;
        private TextView tv_date;
        private ImageView iv_video_image;
        TextView tv_time_info;
        private TextView tv_week;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            ll_root_layout = itemView.findViewById(R.id.ll_root_layout);
            tv_stock_code = itemView.findViewById(R.id.tv_stock_code);
            tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
            tv_activity_name = itemView.findViewById(R.id.tv_activity_name);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_video_image = itemView.findViewById(R.id.iv_video_image);
            tv_time_info = itemView.findViewById(R.id.tv_time_info);
            tv_week = itemView.findViewById(R.id.tv_week);
        }

        public void refresh(final ActivityListResp.PageBeanBean.ListBean item, int position) {

            tv_stock_code.setText(item.getStock_code());
            tv_stock_name.setText(item.getCompany_name());
            // With type "Roadshow" and place "Shanghai", the row reads "Roadshow,Shanghai"; with
            // no place, it shows only the type.
            String activity_name = item.getMeeting_type();
            if (!HlpUtils.isEmpty(item.getMeeting_place())) {
                activity_name = activity_name + "," + item.getMeeting_place();
            }
            tv_activity_name.setText(activity_name);
            Date md = null;
            try {
                // If parsing fails, md stays null; the formatting block below catches whatever
                // then throws and blanks the three date fields.
                md = DateUtil.str2Date(item.getMeeting_time_begin(), "yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time info is shown only when the times list is non-empty, and otherwise cleared;
            // the text itself comes from getListtimes.
            if(item.getTimes()==null||item.getTimes().size()==0){
                tv_time_info.setText("");
            }else{
                tv_time_info.setText(item.getListtimes());
            }
            try {
                String dateStr = DateUtil.date2Str(md, "yyyy-MM-dd");
                // The month pattern comes from the month_format string resource, the day uses "d"
                // (no leading zero), and the weekday is worked out from the yyyy-MM-dd string.
                tv_month.setText(DateUtil.date2Str(md, mActivity.getString(R.string.month_format)));
                tv_date.setText(DateUtil.date2Str(md, "d"));
                tv_week.setText(DateUtil.getWeekName(dateStr));
            } catch (Exception e) {
                e.printStackTrace();
                tv_month.setText("");
                tv_date.setText("");
                tv_week.setText("");
            }

            ll_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(mActivity, item);
                }
            });

            try {
                if (radius == null) {
                    radius = DensityUtil.dp2px(mActivity, 5.0f);
                }
                RequestOptions options = new RequestOptions();
                // The same ly_bg image serves as the placeholder while loading, the fallback for a
                // null URL and the image shown on error.
                options.optionalTransform(new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL))
                        .placeholder(R.mipmap.ly_bg)
                        .fallback(R.mipmap.ly_bg)
                        .error(R.mipmap.ly_bg);

                Glide.with(mActivity)
                        .load(item.getLogo_url())
                        .apply(options)
                        .into(iv_video_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
