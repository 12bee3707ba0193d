/*
 * Shows the user's own comments in a list whose row layout follows each item's businesstype, and
 * lets the user praise a comment or reply to it from the row. getViewType hands the businesstype
 * to getViewHolder, which inflates one of three layouts. onConvert then fills news rows
 * (TYPE_NEWS) and stock rows (TYPE_STOCK) and attaches the praise and reply listeners.
 * addOrCancelPraise and addCommonnt both post to the server. On success they change the bound
 * MienComment in place and write the new count straight into the row's views, so the item object
 * is the state shared between the list and these callbacks.
 */
package com.pelvatia.financeclient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity1;
import com.pelvatia.financeclient.activity.stock.activity.StockDiscussDetailActivity;
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.MineCommentEntity;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.CommentDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MineCommentAdapter extends BaseCommonAdapter<MineCommentEntity.MienComment> {

    /**
     * Business type codes as they arrive in MienComment.getBusinesstype. They double as the
     * adapter's view types, and addCommonnt maps them to 1 to 4 before posting a reply.
     */
    public static final int TYPE_NEWS = 7;
    public static final int TYPE_LIVE = 8;
    public static final int TYPE_STOCK = 9;
    public static final int TYPE_ROADSHOW = 10;
    private Activity mActivity;
    /**
     * Refers to the same list passed to the constructor, so getItemCount and getViewType see
     * whatever the caller later adds to it or removes from it.
     */
    private List<MineCommentEntity.MienComment> items;

    public MineCommentAdapter(Activity context, List<MineCommentEntity.MienComment> datas) {
        super(context, datas);
        mActivity = context;
        items = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list never asks getViewType for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    protected int getViewType(int position) {
        // The view type is the raw businesstype, so getViewHolder receives 7, 8, 9, 10 or any
        // other value carried by the item.
        return items.get(position).getBusinesstype();
    }

    @Override
    protected BaseCommonViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // Only 7 and 9 have their own layouts; 8, 10 and any unknown type share
        // item_stock_news_list.
        if (viewType == TYPE_NEWS) {
            // Inflated with a null parent, so layout parameters on the layout's root element are
            // not applied.
            View inflate = View.inflate(mContext, R.layout.module_mine_comment_item, null);
            return new BaseCommonViewHolder(inflate);
        } else if (viewType == TYPE_STOCK) {
            View inflate = View.inflate(mContext, R.layout.item_home_page_discuss_list, null);
            return new BaseCommonViewHolder(inflate);
        } else {
            View inflate = View.inflate(mContext, R.layout.item_stock_news_list, null);
            return new BaseCommonViewHolder(inflate);
        }
    }

    @Override
    protected int onGetLayoutResId() {
        return 0;
    }

    @Override
    protected void onConvert(BaseCommonViewHolder holder, MineCommentEntity.MienComment data) {

        // Only news and stock items are filled; rows of any other type keep the inflated layout
        // with no text or listeners set here.
        if (data.getBusinesstype() == TYPE_NEWS) {
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);

            ViewUtil.loadImage(ivAvatar, data.getHeadportrait());

            holder.setText(R.id.tv_nickname, data.getNickname());
            holder.setText(R.id.iv_update, data.getCreatetime());
            holder.setText(R.id.tv_comment_content, data.getContent());
            // Concatenation with an empty string makes the title text even when it is null, which
            // then shows as "null".
            holder.setText(R.id.tv_news_content, "" + data.getNewstitle());
            holder.setText(R.id.tv_news_source, mContext.getString(R.string.from) + data.getPlatname());
            // Counts are numbers turned into text by concatenation, e.g. 12 becomes "12".
            holder.setText(R.id.tv_stock_discuss_num, "" + data.getCommentcount());
            holder.setText(R.id.tv_stock_discuss_praise_num, "" + data.getPraisecount());

            // Both helpers run on every bind, so a recycled row gets new listeners that close over
            // the item now bound rather than the previous one.
            addOrCancelPraise(holder, data);
            addCommonnt(holder, data);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    // For news rows the businessid is what gets sent under "newsId".
                    intent.putExtra("newsId", data.getBusinessid());
                    mActivity.startActivity(intent);
                }
            });
        } else if (TYPE_STOCK == data.getBusinesstype()) {

            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            ViewUtil.loadImage(ivAvatar, data.getHeadportrait());
            holder.setText(R.id.tv_discuss_name1, data.getNickname());
            holder.setText(R.id.tv_discuss_time, data.getCreatetime());
            holder.setText(R.id.tv_price, data.getContent());
            holder.setText(R.id.tv_stock_price, data.getNewprice());
            // Joins change and chg, e.g. "0.52" and "1.2%" give "0.52(1.2%)".
            holder.setText(R.id.tv_stock_fudu, data.getChange() + "(" + data.getChg() + ")");
            holder.setText(R.id.tv_stock_name, data.getChiabbr());
            holder.setText(R.id.tv_stock_code, data.getStockcode());
            holder.setText(R.id.tv_stock_discuss_num, data.getCommentcount() + "");
            holder.setText(R.id.tv_stock_discuss_praise_num, data.getPraisecount() + "");
            // The stock detail link opens the stock's own page, keyed by stockcode, apart from the
            // row click set below.
            holder.getView(R.id.tv_stock_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent = new Intent(mActivity, StockDetailActivity1.class);
                    intent.putExtra("stockcode", data.getStockcode());
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // StockDetailActivity1 in the task instead of stacking another copy on top of
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StockDiscussDetailActivity.class);
                    // Copies the row's fields into a CommentEntity.CommentItem, which travels to
                    // StockDiscussDetailActivity under the "data" extra.
                    CommentEntity.CommentItem commentItem =
                            new CommentEntity.CommentItem();
                    // The int praise state becomes a string, e.g. 1 becomes "1".
                    commentItem.setIspraise(data.getPraise() +"");
                    commentItem.setCommentid(data.getCommentid());
                    commentItem.setPraisecount(data.getPraisecount());
                    commentItem.setMycomment(data.getCommentcount());
                    commentItem.setBusinessid(data.getBusinessid());
                    // 3 is the same value addCommonnt sends as businesstype for TYPE_STOCK items.
                    commentItem.setBusinesstype(3);
                    commentItem.setHeadportrait(data.getHeadportrait());
                    commentItem.setContent(data.getContent());
                    commentItem.setMembername(data.getNickname());
                    commentItem.setCreatetime(data.getCreatetime());


                    intent.putExtra("data",  commentItem);
                    mContext.startActivity(intent);
                }
            });

            addOrCancelPraise(holder, data);
            addCommonnt(holder, data);
        }
    }

    /**
     * Shows the praised or plain icon from data.getPraise() and arms the praise button to flip
     * that state on the server. Only a praise value of 1 counts as praised; any other value shows
     * the plain icon. The listener reads data.getPraise() when tapped, not when bound, so after a
     * successful toggle the next tap sends the opposite code.
     */
    public void addOrCancelPraise(final BaseCommonViewHolder holder, final MineCommentEntity.MienComment data) {

        if (data.getPraise() == 1) {
            holder.setImageResource(R.id.iv_praise, R.drawable.ic_stock_detail_praised);

        } else {
            holder.setImageResource(R.id.iv_praise, R.drawable.ic_stock_discuss_praise);

        }
        holder.getView(R.id.praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // code is "2" when the comment is already praised (praise 1) and "1" otherwise. It
                // is sent with the comment id as parid.
                String code = "1";
                if (data.getPraise() == 1) {
                    code = "2";
                }
                OkHttpUtils.post().url(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                        .tag(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                        .addHeader("token", AppUtil.getInstance().getToken())
                        .addParams("parid", data.getCommentid())
                        .addParams("code", code).build()
                        .execute(new Callback<BaseResp>() {
                            @Override
                            public BaseResp parseNetworkResponse(Response response, int id) throws Exception {
                                // Reads the raw body once and parses it with Gson into BaseResp.
                                String string = response.body().string();
                                return new Gson().fromJson(string, BaseResp.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(BaseResp response, int id) {
                                // Local state changes only when status is 200. On a network error
                                // or any other status, the icon, praise flag and count stay as
                                // they were.
                                if (response.getStatus() == 200) {
                                    if (data.getPraise() == 1) {
                                        data.setPraise(2);
                                        // Withdrawing praise sets the flag to 2 and lowers the
                                        // count, clamped at 0: a count of 1 becomes 0, and a count
                                        // already at 0 goes to -1 and is reset to 0.
                                        data.setPraisecount(data.getPraisecount() - 1);
                                        if (data.getPraisecount() <= 0) {
                                            data.setPraisecount(0);
                                        }
                                        holder.setImageResource(R.id.iv_praise, R.drawable.ic_stock_discuss_praise);
                                    } else {
                                        holder.setImageResource(R.id.iv_praise, R.drawable.ic_stock_detail_praised);

                                        data.setPraise(1);
                                        data.setPraisecount(data.getPraisecount() + 1);
                                    }

                                    // tv_stock_discuss_praise_num is the praise count id in both
                                    // the news and stock layouts, so one line serves both row
                                    // types.
                                    holder.setText(R.id.tv_stock_discuss_praise_num, data.getPraisecount() + "");
                                }

                            }
                        });
            }
        });
    }

    /**
     * Makes the comment-count view open a CommentDialog. A non-empty message is posted as a reply
     * to this row's comment through StockDetailPresener.doComment, and on success the shown count
     * rises by one.
     */
    public void addCommonnt(final BaseCommonViewHolder holder, final MineCommentEntity.MienComment data) {
        holder.getView(R.id.tv_stock_discuss_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog commentDialog = new CommentDialog(mContext);
                commentDialog.show();

                commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                    @Override
                    public void onCommit(EditText editText, View view) {

                        String msg = editText.getText().toString();
                        // An empty message only shows a toast and sends no request.
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.showLong(mContext, mContext.getString(R.string.comment_is_null));
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("businessid", data.getBusinessid());

                            // Maps the adapter's type codes to the request's codes: 7 to 1, 8 to
                            // 2, 9 to 3, 10 to 4; any other type sends 0.
                            int businesstype = 0;
                            if (data.getBusinesstype() == TYPE_NEWS) {
                                businesstype = 1;
                            } else if (data.getBusinesstype() == TYPE_LIVE) {
                                businesstype = 2;
                            } else if (data.getBusinesstype() == TYPE_STOCK) {
                                businesstype = 3;
                            } else if (data.getBusinesstype() == TYPE_ROADSHOW) {
                                businesstype = 4;
                            }

                            params.put("businesstype", businesstype + "");
                            params.put("content", msg);
                            // topersonid is the logged-in user's member id, read from AppUtil at
                            // commit time; parid ties the reply to the comment in this row.
                            params.put("topersonid", (AppUtil.getInstance().getUser().getMemberid()));
                            params.put("parid", data.getCommentid());

                            StockDetailPresener stockDetailPresener = new StockDetailPresener();
                            stockDetailPresener.doComment(params, new ResponseListener<BaseResp>() {
                                @Override
                                public void onResponse(BaseResp response) {
                                    ToastUtil.showShort(mContext, mContext.getString(R.string.comment_ok));
                                    // Stores the count plus one and shows it, e.g. a stored 4 becomes 5.
                                    data.setCommentcount(data.getCommentcount() + 1);
                                    holder.setText(R.id.tv_stock_discuss_num, data.getCommentcount() + "");
                                }

                                @Override
                                public void onError(Exception exception) {
                                    // A failure shows a toast and leaves the stored and shown
                                    // count untouched.
                                    ToastUtil.showShort(mContext, "评论失败!");
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
