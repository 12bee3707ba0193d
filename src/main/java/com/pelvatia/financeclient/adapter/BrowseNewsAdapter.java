/*
 * Shows a list of news entries, one row each, and opens a detail screen when a row is tapped. The
 * caller hands a list to setBean, which stores it and redraws everything. getItemCount reads that
 * list, and each bind passes the entry at its position to the holder's refresh. refresh fills in
 * the title, channel, time range, view count and image, and attaches the click handler that opens
 * NewsDetailActivity.
 */
package com.pelvatia.financeclient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.utils.LogUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.List;

public class BrowseNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setBean is first called. getItemCount treats null as zero rows, so nothing
     * is bound before then.
     */
    private List<NewsItem.NewEntity> items;
    private Activity mActivity;

    public BrowseNewsAdapter(Activity mActivity) {
        this.mActivity = mActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_new, parent, false);
        return new NewsHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reached only when getItemCount is above zero, so items is non-null here.
        final NewsItem.NewEntity item = items.get(position);

        ((NewsHolder) holder).refresh(item, position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items == null) {
            count = 0;
        } else {
            count = items.size();
        }

        return count;
    }


    /**
     * Keeps the caller's list reference and redraws every row. Later changes the caller makes to
     * that list show up only after another notify call.
     */
    public void setBean(List<NewsItem.NewEntity> newDatas) {
        this.items = newDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only recycled into the same
        // position. onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_layout;
        private TextView tv_title;
        private TextView tv_channel;
        private TextView tv_update;
        private TextView tv_view;
        private ImageView iv_new;

        public NewsHolder(View itemView) {
            super(itemView);
            ll_root_layout = itemView.findViewById(R.id.ll_root_layout);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_channel = itemView.findViewById(R.id.tv_channel);
            tv_update = itemView.findViewById(R.id.tv_update);
            tv_view = itemView.findViewById(R.id.tv_view);
            iv_new = itemView.findViewById(R.id.iv_new);
        }

        /**
         * A null entry returns early and leaves the holder showing whatever it was last bound to.
         */
        public void refresh(final NewsItem.NewEntity item, int position) {
            if (item != null) {
                tv_title.setText(item.getNewstitle());
                tv_channel.setText(item.getPlatname());
                tv_update.setText(StringUtils.getTimeRange(item.getUpdatetime()));
                tv_view.setText(item.getViewcount() + "");
                // The listener is replaced on every bind, so it always captures the entry now
                // shown and passes its newsId as the "newsId" extra.
                ll_root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                        intent.putExtra("newsId", item.getNewsid());
                        mActivity.startActivity(intent);
                    }
                });
                ViewUtil.loadImage(iv_new, item.getNewsimg());
                LogUtil.debug(BrowseNewsAdapter.class, item.getNewstitle() + "," + item.getNewsimg() + "," + TextUtils.isEmpty(item.getNewsimg()));
                // The image view is hidden when the URL is null or empty, even though loadImage
                // was already called with it. Both branches set visibility because holders are
                // reused.
                if (TextUtils.isEmpty(item.getNewsimg())) {
                    iv_new.setVisibility(View.GONE);
                } else {
                    iv_new.setVisibility(View.VISIBLE);
                }


            } else {
                return;
            }
        }
    }

}
