/*
 * Binds business service rows with the service name, a short description and a logo that Glide
 * loads from the item's logo URL.
 */
package com.pelvatia.financeclient.fragment.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;

import java.util.List;

/**
 * 我的服务适配器
 */

public class ServiceAdapter extends BaseQuickAdapter<PelvaTiaBusinessItem, BaseViewHolder> {

    public ServiceAdapter(int layoutResId, List<PelvaTiaBusinessItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PelvaTiaBusinessItem item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_des = helper.getView(R.id.tv_des);
        ImageView iv_logo = helper.getView(R.id.iv_logo);

        tv_title.setText(item.getBusinessname());
        tv_des.setText(item.getBriefing());

        // Glide is tied to the adapter's context and no placeholder or error image is set, so a
        // recycled logo view shows nothing until the new logo loads.
        Glide.with(mContext).load(item.getBusinesslogo()).into(iv_logo);

    }
}
