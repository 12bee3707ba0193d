/*
 * Shows a comment's replies in a RecyclerView, one line each, rendered as "name:content" with the
 * name prefix colored. setBean swaps in a new list and refreshes every row. All rows share one
 * view type and one layout, and the layout's root view is cast directly to a TextView.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setBean is called; getItemCount then reports 0, so onBindViewHolder never reads a
     * null list.
     */
    private List<CommentEntity.ReplyComment> items;
    private Activity mActivity;

    public ReplyAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Every row uses the same type, so onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.module_news_detail_comment_reply_item, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentEntity.ReplyComment replyComment = items.get(position);

        ((CommentViewHolder)holder).refresh(replyComment);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setBean(List<CommentEntity.ReplyComment> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so refresh can reach mActivity for the highlight color.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nickname;

        public CommentViewHolder(View view) {
            super(view);

            // The item layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            tv_nickname = (TextView) view;
        }

        public void refresh(CommentEntity.ReplyComment item) {
            // For member name "m1" and content "hi", the text is "m1:hi", and the span target
            // "m1:" gets the tabSelected color.
            ViewUtil.setSpannableString(tv_nickname, item.getMembername()+":"+item.getContent(),
                    item.getMembername() + ":",mActivity.getResources().getColor(R.color.tabSelected));
        }
    }
}
