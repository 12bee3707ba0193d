/*
 * Binds each day of a week strip to a row, showing the weekday and the day number and marking
 * today with a highlighted circle.
 */
package com.pelvatia.financeclient.fragment.home;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.bean.EveryDayBean;

import java.util.List;

public class EveryWeeksAdapter extends BaseQuickAdapter<EveryDayBean, BaseViewHolder> {

    public EveryWeeksAdapter(int layoutResId, List<EveryDayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EveryDayBean item) {
        TextView tv_week = helper.getView(R.id.tv_week);
        TextView tv_day = helper.getView(R.id.tv_day);

        tv_week.setText(item.getWeek());
        tv_day.setText(item.getDay());

        // Both branches set the text color and the background because recycled rows keep the
        // previous item's styling. Today gets white text over the blue oval drawable; every other
        // day gets a fixed dark color on a transparent background.
        if (item.isToday()){
            tv_day.setTextColor(Color.parseColor("#ffffff"));
            tv_day.setBackgroundResource(R.drawable.background_blue_oval_item);
        }else {
            tv_day.setTextColor(Color.parseColor("#162125"));
            tv_day.setBackgroundResource(R.color.transparent);
        }
    }
}
