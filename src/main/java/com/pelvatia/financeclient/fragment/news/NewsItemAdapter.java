/*
 * Shows a flat list of news entries for one category, one inflated row per entry. The list arrives
 * through setBean and is held by reference, and setBean then redraws everything. Each row's
 * refresh fills in the title, source, update date and view count. It wires a click that opens
 * NewsDetailActivity with the entry's id and the category's type id, and shows a rounded Picasso
 * image only when the entry has an http or https image address.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.widget.transform.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * The category given at construction has no setter, so every row's click forwards the same type id
 * as the businesstype extra.
 */
public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private List<NewsItem.NewEntity> items;
    private NewsCategory category;

    public NewsItemAdapter(Activity mActivity, NewsCategory category) {
        this.mActivity = mActivity;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_new, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Needs a list from setBean first; getItemCount returns 0 while items is null, so no bind
        // happens before that.
        NewsItem.NewEntity item = items.get(position);
        NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.refresh(item, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up on the next
     * bind.
     */
    public void setBean(List<NewsItem.NewEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so a holder is only reused for the same
        // position; onCreateViewHolder ignores the type and always inflates the same row layout.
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

        public void refresh(final NewsItem.NewEntity item, final int position) {
            tv_title.setText(item.getNewstitle());
            tv_channel.setText(item.getPlatname());
            tv_update.setText(StringUtils.dateConvertWithoutYear(item.getUpdatetime()));
            // Concatenating with an empty string turns the count into text for setText.
            tv_view.setText(item.getViewcount() + "");
            // A fresh listener is set on each bind, so a click always uses the entry now bound,
            // captured through the final parameter.
            ll_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("newsId", item.getNewsid());
                    intent.putExtra("businesstype", category.getTypeid());
                    mActivity.startActivity(intent);
                }
            });

            // The image is shown only for a non-empty address with an http or https scheme. Any
            // other value, including null or a relative path, sets the view to GONE so it takes no
            // space in the row.
            if (!TextUtils.isEmpty(item.getNewsimg()) && (URLUtil.isHttpUrl(item.getNewsimg()) || URLUtil.isHttpsUrl(item.getNewsimg()))) {
                iv_new.setVisibility(View.VISIBLE);
                Transformation transformation = new RoundedTransformationBuilder()
                        .borderColor(Color.TRANSPARENT)
                        .borderWidthDp(0)
                        .cornerRadiusDp(10)
                        .oval(false)
                        .build();
                // Loads through the application context from AppUtil, with corners rounded by 10
                // dp and no visible border.
                Picasso.with(AppUtil.getInstance().getAppContext()).load(item.getNewsimg()).transform(transformation).into(iv_new);
            } else {
                iv_new.setVisibility(View.GONE);
            }
        }
    }
}
