/*
 * Shows each stock news item as a list row. Rows are inflated from module_stocks_new and hold a
 * title, source, converted update time, company name and a change value colored by its sign.
 * setBean replaces the whole list and redraws every row. A null list counts as zero rows. Tapping
 * a row opens StockNewsDetailActivity for that item's id.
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

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockNewsDetailActivity;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.StockNewsBean;
import com.pelvatia.financeclient.utils.StringUtils;

import java.util.List;

public class StocksItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Keeps the caller's list by reference, as assigned in setBean; it stays null until the first
     * setBean call.
     */
    private List<StockNewsBean> items;
    private NewsCategory category;

    public StocksItemAdapter(Activity mActivity, NewsCategory category) {
        this.mActivity = mActivity;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_stocks_new, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // position comes from RecyclerView and is always below getItemCount, so it indexes items
        // directly.
        StockNewsBean item = items.get(position);
        // The cast holds because onCreateViewHolder returns only NewsHolder instances.
        NewsHolder holder = (NewsHolder) viewHolder;
        holder.refresh(item, position);
    }

    @Override
    public int getItemCount() {
        // Before any data arrives, items is null, and this reports an empty list instead of
        // throwing.
        if (items==null)
            return 0;
        return items.size();
    }

    public void setBean(List<StockNewsBean> bean){
        this.items = bean;
        // Every row is redrawn, because the new list may differ from the old one anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class NewsHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_layout;
        private TextView tv_title, tv_company_name, tv_stock_zhangfu, tv_channel, tv_update, tv_view;
        private ImageView iv_new;

        public NewsHolder(View view) {
            super(view);

            ll_root_layout = view.findViewById(R.id.ll_root_layout);

            tv_title = view.findViewById(R.id.tv_title);

            tv_company_name = view.findViewById(R.id.tv_company_name);
            tv_stock_zhangfu = view.findViewById(R.id.tv_stock_zhangfu);

            tv_channel = view.findViewById(R.id.tv_channel);
            tv_update = view.findViewById(R.id.tv_update);
            tv_view = view.findViewById(R.id.tv_view);
            iv_new = view.findViewById(R.id.iv_new);

        }

        /**
         * Fills the row from the item and picks the change color from the first character of
         * getZdf: "+1.23" gives color_raise, "-0.50" gives color_decline, and anything else, such
         * as "0.00", gives color_balance.
         */
        public void refresh(final StockNewsBean item, int position) {

            tv_title.setText(item.getTitle());
            tv_channel.setText(item.getSource());
            tv_update.setText(StringUtils.dateConvert(item.getUpdatetime()));
            tv_company_name.setText(item.getComname());
            tv_stock_zhangfu.setText(item.getZdf());

            // The sign check runs on every bind because holders are reused, so a color left from
            // an earlier item must always be overwritten.
            if (item.getZdf().startsWith("+")) {
                tv_stock_zhangfu.setTextColor(mActivity.getColor(R.color.color_raise));
            } else if (item.getZdf().startsWith("-")) {
                tv_stock_zhangfu.setTextColor(mActivity.getColor(R.color.color_decline));
            } else {
                tv_stock_zhangfu.setTextColor(mActivity.getColor(R.color.color_balance));
            }

            // The click listener is set again on each bind so that it captures the item now shown
            // rather than one bound earlier to this holder.
            ll_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =  new Intent(mActivity, StockNewsDetailActivity.class);
                    // Appending "" turns the id into a String, so the "newsId" extra is stored as
                    // a String whatever type getId returns.
                    intent.putExtra("newsId", item.getId()+"");
                    mActivity.startActivity(intent);
                }
            });
        }
    }
}
