/*
 * Lays out one news article as a sequence of typed rows: title, source line, HTML body, stock
 * section and comment block, each type with its own layout and holder. The show type stored in
 * each NewDetailItem is both the RecyclerView view type and the key that onBindViewHolder uses to
 * cast the holder, so the two switches must stay in step. Two display settings are shared by all
 * holders: textSizef scales the text of the title, source and stock rows, and level picks the
 * WebView text size for the body. Comments arrive later through notifyItemChanged, which updates
 * the comment item and redraws the list.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.StringUtils;

import java.util.List;

public class NewsItemDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values double as view types and as the show_type stored on NewDetailItem. Any other
     * show_type gets a comment layout in onCreateViewHolder but is never bound.
     */
    public static final int SHOW_TYPE_TITLE = 1;
    public static final int SHOW_TYPE_CHANNEL = 2;
    public static final int SHOW_TYPE_CONTENT = 3;
    public static final int SHOW_TYPE_STOCK = 4;
    public static final int SHOW_TYPE_COMMENT = 5;

    private Activity mActivity;
    private List<NewDetailItem> items;
    /**
     * Handed to each comment holder's NewsCommentAdapter and used by the source row's follow
     * click; the follow click checks it for null.
     */
    private OnCommentReplyListener onCommentReplyListener;    //评论监听

    /**
     * Multiplier applied to each text view's starting size; 1.0 keeps the layout sizes, and 1.2 on
     * a base of 18 gives 21.6.
     */
    private float textSizef = 1.0f;
    /**
     * Body text level for the WebView: 0 smallest, 1 smaller, 2 normal, 3 larger, any other value
     * largest.
     */
    private int level = 2;

    public NewsItemDetailAdapter(Activity mActivity, List<NewDetailItem> items, OnCommentReplyListener onCommentReplyListener) {
        this.mActivity = mActivity;
        this.items = items;
        this.onCommentReplyListener = onCommentReplyListener;
    }

    /**
     * Does not redraw, so the new level only reaches the body the next time a content row is
     * bound; a redraw must follow for it to show.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Redraws every row so each holder reapplies its fixed base size times the new factor.
     */
    public void setTextSizef(float textSizef) {
        this.textSizef = textSizef;
        notifyDataSetChanged();
    }

    /**
     * This is an overload with its own signature, not RecyclerView's per-item notify. It finds the
     * first item with the comment show type, calls its clear() when isClear is true, hands it the
     * new comment list and redraws all rows. With no items, or no comment item, nothing happens.
     */
    public void notifyItemChanged(List<CommentEntity.CommentItem> commentItems, boolean isClear) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (NewDetailItem item : items) {
            if (item.getShow_type() == SHOW_TYPE_COMMENT) {
                if (isClear) {
                    item.clear();
                }
                item.setCommentItems(commentItems);
                // Notifies and returns inside the loop, so only the first comment item is ever
                // updated.
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case SHOW_TYPE_TITLE:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_title, parent, false);
                holder = new TitleViewHolder(titleView);
                break;
            case SHOW_TYPE_CHANNEL:
                View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_channel, parent, false);
                holder = new ChannelViewHolder(channelView);
                break;
            case SHOW_TYPE_CONTENT:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_content, parent, false);
                holder = new ContentViewHolder(contentView);
                break;
            case SHOW_TYPE_STOCK:
                View stockView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_stock, parent, false);
                holder = new StockViewHolder(stockView);
                break;
            case SHOW_TYPE_COMMENT:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_comment, parent, false);
                holder = new CommentViewHolder(commentView);
                break;
            // An unknown type falls back to a comment layout so a holder is always returned;
            // onBindViewHolder has no branch for it, so that row stays unbound.
            default:
                View commentDefaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_news_detail_comment, parent, false);
                holder = new CommentViewHolder(commentDefaultView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because getItemViewType returns this same show_type, so the holder
        // created for a type is the one its branch expects.
        NewDetailItem item = items.get(position);
        int show_type = item.getShow_type();
        if (show_type == SHOW_TYPE_TITLE) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.refresh(item);
        } else if (show_type == SHOW_TYPE_CHANNEL) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            viewHolder.refresh(item);
        } else if (show_type == SHOW_TYPE_CONTENT) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.refresh(item);
        } else if (show_type == SHOW_TYPE_STOCK) {
            StockViewHolder viewHolder = (StockViewHolder) holder;
            viewHolder.refresh(item);
        } else if (show_type == SHOW_TYPE_COMMENT) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            viewHolder.refresh(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getShow_type();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference; notifyItemChanged and every later bind work on the new list.
     */
    public void setBean(List<NewDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 标题区域.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private float tv_title_textsize;    //标题文字大小

        public TitleViewHolder(View view) {
            super(view);
            // The title layout's root view is itself the TextView, so no lookup by id is needed.
            tv_title = (TextView) view;
            // The base size is taken once, before any scaling, from the size set by the layout.
            // refresh always multiplies this fixed base, so repeated binds never compound the
            // factor.
            tv_title_textsize = DensityUtil.px2dp(mActivity, tv_title.getTextSize());
        }

        public void refresh(NewDetailItem item) {
            tv_title.setText(item.getNewsDetail().getNewstitle());
            tv_title.setTextSize(textSizef * tv_title_textsize);
        }
    }

    /**
     * 消息来源.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_news_channel;
        private TextView tv_news_channel_update;
        private TextView tv_news_follow;
        private float tv_news_channel_textsize;
        private float tv_news_channel_update_textsize;
        private float tv_news_follow_textsize;

        public ChannelViewHolder(View view) {
            super(view);
            tv_news_channel = view.findViewById(R.id.tv_news_channel);
            tv_news_channel_update = view.findViewById(R.id.tv_news_channel_update);
            tv_news_follow = view.findViewById(R.id.tv_news_follow);
            // The follow button is hidden when the row is created, though refresh still wires and
            // sizes it.
            tv_news_follow.setVisibility(View.GONE);

            tv_news_channel_textsize = DensityUtil.px2dp(mActivity, tv_news_channel.getTextSize());
            tv_news_channel_update_textsize = DensityUtil.px2dp(mActivity, tv_news_channel_update.getTextSize());
            tv_news_follow_textsize = DensityUtil.px2dp(mActivity, tv_news_follow.getTextSize());
        }

        public void refresh(final NewDetailItem item) {
            tv_news_channel.setText(item.getNewsDetail().getPlatname());
            tv_news_channel_update.setText(StringUtils.dateConvert(item.getNewsDetail().getUpdatetime()));
            tv_news_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentReplyListener != null) {
                        // Reports the source name with a fixed second argument of "1".
                        onCommentReplyListener.onFlollow(item.getNewsDetail().getPlatname(), "1");
                    }
                }
            });

            tv_news_channel.setTextSize(textSizef * tv_news_channel_textsize);
            tv_news_channel_update.setTextSize(textSizef * tv_news_channel_update_textsize);
            tv_news_follow.setTextSize(textSizef * tv_news_follow_textsize);
        }
    }

    /**
     * 内容.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private WebView wv_new_detail;
        private float wv_new_detail_textsize;

        public ContentViewHolder(View view) {
            super(view);
            wv_new_detail = view.findViewById(R.id.wv_new_detail);
        }

        public void refresh(NewDetailItem item) {
            String newscontent = item.getNewsDetail().getNewscontent();
            // No base URL and no history URL are given; the body string is loaded as UTF-8 HTML.
            wv_new_detail.loadDataWithBaseURL(null, newscontent, "text/html", "utf-8", null);
            // The size is chosen from level on every bind and applied to the WebView settings
            // after the content load call.
            WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
            // For example, level 3 gives LARGER, while a negative level or 4 falls through to
            // LARGEST.
            if (level == 0) {
                textSize = WebSettings.TextSize.SMALLEST;
            } else if (level == 1) {
                textSize = WebSettings.TextSize.SMALLER;
            } else if (level == 2) {
                textSize = WebSettings.TextSize.NORMAL;
            } else if (level == 3) {
                textSize = WebSettings.TextSize.LARGER;
            } else {
                textSize = WebSettings.TextSize.LARGEST;
            }
            wv_new_detail.getSettings().setTextSize(textSize);
        }
    }

    /**
     * 股票.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_stock_title;
        private float tv_stock_title_textsize;

        public StockViewHolder(View view) {
            super(view);
            tv_stock_title = view.findViewById(R.id.tv_stock_title);
            tv_stock_title_textsize = DensityUtil.px2dp(mActivity, tv_stock_title.getTextSize());
        }

        public void refresh(NewDetailItem item) {
            // Uses no data from the item; only the heading's size is reapplied.
            tv_stock_title.setTextSize(textSizef * tv_stock_title_textsize);
        }
    }

    /**
     * 评论.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recy_comments;
        private NewsCommentAdapter newsCommentAdapter;

        /**
         * Each comment holder builds its own vertical list and NewsCommentAdapter once, sharing
         * the outer adapter's reply listener.
         */
        public CommentViewHolder(View view) {
            super(view);
            recy_comments = view.findViewById(R.id.recy_comments);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy_comments.setLayoutManager(layoutManager);
            recy_comments.setHasFixedSize(true);
            // With nested scrolling off, scroll gestures are left to the outer list, and
            // auto-measure lets the inner list take its full height inside it.
            recy_comments.setNestedScrollingEnabled(false);
            newsCommentAdapter = new NewsCommentAdapter(mActivity, onCommentReplyListener);
            recy_comments.setAdapter(newsCommentAdapter);
        }

        public void refresh(NewDetailItem item) {
            // Gives the item's current comment list to the inner adapter, which is how an update
            // from notifyItemChanged reaches the screen.
            newsCommentAdapter.setBean(item.getCommentItems());
        }
    }
}
