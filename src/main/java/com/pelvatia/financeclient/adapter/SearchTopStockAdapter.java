/*
 * Feeds a list of default-search stocks into a list view, one row per DefSearchStockBean showing
 * its Chiabbr name beside a rank badge. getView reuses recycled rows through a holder stored in
 * the view tag, then restyles the badge by position: the first three rows get their own drawables
 * with no text, and later rows get a generic badge showing the 1-based rank.
 */
package com.pelvatia.financeclient.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.DefSearchStockBean;

import java.util.List;

public class SearchTopStockAdapter extends BaseAdapter {
    private List<DefSearchStockBean> defSearchStockBeans;

    private FragmentActivity mActivity;

    public SearchTopStockAdapter(FragmentActivity mActivity,List<DefSearchStockBean> defSearchStockBeans) {
        this.mActivity = mActivity;
        this.defSearchStockBeans = defSearchStockBeans;
    }

    @Override
    public int getCount() {
        return defSearchStockBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return defSearchStockBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefSearchStockBean topStock = defSearchStockBeans.get(position);
        // A fresh holder is kept only when a row is inflated; on reuse it is replaced by the one
        // tagged on the recycled view.
        ViewBodyHolder holder = new ViewBodyHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_default_search_stock, null, false);
            holder.ivShapeFlag = (TextView) convertView.findViewById(R.id.iv_shape_flag);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewBodyHolder) convertView.getTag();
        }
        holder.tvCompanyName.setText(topStock.getChiabbr());
        // Text and visibility are reset on every bind because a recycled row may still carry a
        // rank number or a hidden badge from its earlier position.
        holder.ivShapeFlag.setText("");
        holder.ivShapeFlag.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.ivShapeFlag.setBackgroundResource(R.drawable.top_one);
        } else if (position == 1) {
            holder.ivShapeFlag.setBackgroundResource(R.drawable.top_two);
        } else if (position == 2) {
            holder.ivShapeFlag.setBackgroundResource(R.drawable.top_three);
        } else {
            // From the fourth row on, the badge text is position + 1, so position 3 reads "4".
            holder.ivShapeFlag.setBackgroundResource(R.drawable.shape_top_search_flag);
            holder.ivShapeFlag.setText((position + 1) + "");
            // Only these later rows hide the badge when the name is null; the top three keep their
            // drawables.
            if (topStock.getChiabbr() == null) {
                holder.ivShapeFlag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewBodyHolder {
        TextView ivShapeFlag;
        TextView tvCompanyName;
    }
}
