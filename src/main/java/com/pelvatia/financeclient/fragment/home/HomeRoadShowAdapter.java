/*
 * Fills road show rows with the meeting start time, title, company name followed by its stock code
 * in parentheses, a Glide-loaded company logo and a sign-up status label.
 */
package com.pelvatia.financeclient.fragment.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.HomeBean;

import java.util.List;

/**
 * 路演适配器
 */

public class HomeRoadShowAdapter extends BaseQuickAdapter<HomeBean.DataBean.RoadShowListBean, BaseViewHolder> {

    public HomeRoadShowAdapter(int layoutResId, List<HomeBean.DataBean.RoadShowListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.RoadShowListBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_company = helper.getView(R.id.tv_company);
        ImageView tv_company_logo = helper.getView(R.id.tv_company_logo);

        tv_time.setText(item.getMeetingStartTime());
        tv_title.setText(item.getTitle());
        // For example, a company named Acme with code 600000 is shown as "Acme(600000)".
        tv_company.setText(item.getCompanyName() + "(" + item.getStockCode() + ")");
        // Glide is tied to the adapter's context and loads the logo straight into the view, with
        // no placeholder or error image.
        Glide.with(mContext).load(item.getCompanyLogo()).into(tv_company_logo);
        // Appointment values 1 and 2 both show the registered label and 3 shows the expired label;
        // every other value, including 0, falls back to the sign-up label.
        if (item.getAppointment() == 1 || item.getAppointment() == 2) {
            tv_status.setText("已报名");
        } else if (item.getAppointment() == 3) {
            tv_status.setText("已过期");
        } else {
            tv_status.setText("报名");
        }
    }
}
