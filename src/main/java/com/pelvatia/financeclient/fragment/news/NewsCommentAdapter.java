/*
 * Lists comments under a news item; each row shows the author's avatar and name, like count,
 * relative time, text, and a nested list of child replies driven by its own ReplyAdapter. Reply
 * and like taps go to the OnCommentReplyListener given at construction, while deletion is done
 * here: it calls the backend and on success removes the comment and redraws. The list starts null,
 * so nothing shows until setBean supplies it; setBean keeps the caller's list, which a successful
 * delete then changes in place.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.List;

public class NewsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Activity mActivity;
    private List<CommentEntity.CommentItem> items;

    /**
     * The listener may be null; both click handlers check it before calling.
     */
    public NewsCommentAdapter(Activity activity, OnCommentReplyListener onCommentReplyListener) {
        this.mActivity = activity;
        this.onCommentReplyListener = onCommentReplyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_news_detail_comment_item, viewGroup, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Reached only after setBean, because getItemCount returns zero while the list is null.
        CommentEntity.CommentItem item = items.get(i);
        ((CommentViewHolder) viewHolder).refresh(item);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Each holder builds one nested list and ReplyAdapter once; each refresh only swaps the reply
     * data.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_nickname;
        private CheckBox tv_thumb;
        private TextView iv_update;
        private TextView iv_reply;
        private ImageView iv_share;
        private TextView tv_delete_comment;
        private TextView tv_comment_content;
        private RecyclerView recy_comments;

        public CommentViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_thumb = itemView.findViewById(R.id.tv_thumb);
            iv_update = itemView.findViewById(R.id.iv_update);
            iv_reply = itemView.findViewById(R.id.iv_reply);
            tv_delete_comment = itemView.findViewById(R.id.tv_delete_comment);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            recy_comments = itemView.findViewById(R.id.recy_comments);
            // Vertical and auto-measured so the nested list sizes to its replies inside the row.
            LinearLayoutManager elasticLayoutManager = new LinearLayoutManager(mActivity);
            elasticLayoutManager.setSmoothScrollbarEnabled(true);
            elasticLayoutManager.setAutoMeasureEnabled(true);
            elasticLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy_comments.setLayoutManager(elasticLayoutManager);
            recy_comments.setHasFixedSize(true);
            // With nested scrolling off, scroll gestures go to the outer comment list.
            recy_comments.setNestedScrollingEnabled(false);
            replyAdapter = new ReplyAdapter(mActivity);
            recy_comments.setAdapter(replyAdapter);
        }

        private ReplyAdapter replyAdapter;
        public void refresh(CommentEntity.CommentItem item) {
            ViewUtil.loadImage(iv_avatar,item.getHeadportrait());
            tv_nickname.setText(item.getMembername());
            tv_thumb.setText(item.getPraisecount()+"");
            iv_update.setText(DateUtil.getTimeFormatText(item.getCreatetime()));
            tv_comment_content.setText(item.getContent());
            // The child list is handed over even when null or empty; the visibility check below
            // then hides the view.
            replyAdapter.setBean(item.getChildCommentList());
            if(item.getChildCommentList() == null || item.getChildCommentList().size() == 0){
                recy_comments.setVisibility(View.GONE);
            }else{
                recy_comments.setVisibility(View.VISIBLE);
            }
            // The delete control shows only on the signed-in user's own comments; this expects
            // both member ids to be present.
            if(item.getMemberid().equals(AppUtil.getInstance().getUser().getMemberid())){
                tv_delete_comment.setVisibility(View.VISIBLE);
            }else{
                tv_delete_comment.setVisibility(View.GONE);
            }
            // Set again on each refresh because holders are reused, so the tap deletes the comment
            // now shown.
            tv_delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(item);
                }
            });
            boolean isThumbsUp = false;
            // Only the exact string "1" counts as liked; null, empty or any other value leaves the
            // box unchecked.
            if (!TextUtils.isEmpty(item.getIspraise()) && "1".equals(item.getIspraise())) {
                isThumbsUp = true;
            }
            // Set on every bind so a reused holder does not keep the previous row's like state.
            tv_thumb.setChecked(isThumbsUp);
            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCommentReplyListener != null){
                        // Passes the comment author's id together with the comment being replied to.
                        onCommentReplyListener.onReplay(item.getMemberid(), item.getCommentid());
                    }
                }
            });
            // Each tap requests the state the checkbox shows after it has toggled.
            tv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCommentReplyListener != null){
                        onCommentReplyListener.onthumbsUp(item.getCommentid(), tv_thumb.isChecked());
                    }
                }
            });
        }
    }

    /**
     * Set once in the constructor and read by every holder's click handlers.
     */
    private OnCommentReplyListener onCommentReplyListener;

    /**
     * Sends the delete request for one comment id; on success the same object is removed from the
     * list and every row is redrawn, a server refusal shows its message as a toast, and a null
     * reply or a transport failure changes nothing.
     */
    public void deleteComment(CommentEntity.CommentItem commentItem){
        NewsImpl<Response<CommentEntity>> entityImpl = new NewsImpl(new IDataCallback<Response<CommentEntity>>() {
            @Override
            public void onResponse(Response<CommentEntity> data) {
                if (data != null) {
                    if (data.isSuccess()) {
                        // remove(Object) drops the first element equal to this item, which is
                        // normally the bound object itself.
                        items.remove(commentItem);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(mActivity, data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(IFailure error) {
            }
        });
        entityImpl.deleteComment(commentItem.getCommentid());
    }

    /**
     * Replaces the list reference and redraws all rows; passing null empties the view.
     */
    public void setBean(List<CommentEntity.CommentItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any holder be reused at any position, which is why refresh
        // resets every view and listener.
        return 1;
    }
}
