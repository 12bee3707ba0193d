/*
 * Binds a list of business items to rows of the shared case layout. getView inflates a row only
 * when no recycled view is given, keeps its three child views in a ViewHolder stored as the tag,
 * and then binds each item's name, briefing and logo. Logos load through Picasso with the
 * application context rather than the adapter's context.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.utils.AppUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 业务宫格：每格显示业务的logo、名称和简介，行布局与相关案例共用
 */
public class BusinessAdapter extends BaseAdapter {

    private List<PelvaTiaBusinessItem> list;
    private Context context;

    public BusinessAdapter(Context context, List<PelvaTiaBusinessItem> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor must receive a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_business_relate_case_layout, null, false);
            holder = new ViewHolder();
            holder.ivLogo = (ImageView) view.findViewById(R.id.iv_case_image);
            holder.tvName = (TextView) view.findViewById(R.id.tv_case_name);
            holder.tvBriefing = (TextView) view.findViewById(R.id.tv_case_desc);
            // Storing the holder as the tag lets a recycled view skip the three findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PelvaTiaBusinessItem item = list.get(i);
        holder.tvName.setText(item.getBusinessname());
        holder.tvBriefing.setText(item.getBriefing());
        if (!TextUtils.isEmpty(item.getBusinesslogo())) {
            Picasso.with(AppUtil.getInstance().getAppContext()).load(item.getBusinesslogo()).into(holder.ivLogo);
        } else {
            // A recycled row may still have a pending logo load from its previous item. Cancelling
            // that load and clearing the drawable keeps the old logo from appearing on an item
            // that has none.
            Picasso.with(AppUtil.getInstance().getAppContext()).cancelRequest(holder.ivLogo);
            holder.ivLogo.setImageDrawable(null);
        }
        return view;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvBriefing;
    }
}
