/*
 * Binds each MemberCommentBean to a discussion row through the BaseCommonAdapter hooks:
 * onGetLayoutResId names the row layout, and onConvert fills the author avatar, name, time,
 * comment text, stock quote, and the comment and praise counts. A tap on the row's stock-detail
 * view opens StockDetailActivity1 for that comment's stock code.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity1;
import com.pelvatia.financeclient.net.module.MemberCommentBean;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.List;

public class SelfSelectedHomePageDiscussListAdapter extends BaseCommonAdapter<MemberCommentBean> {
    private FragmentActivity mActivity;

    public SelfSelectedHomePageDiscussListAdapter(FragmentActivity mActivity, List<MemberCommentBean> mDatas) {
        super(mActivity, mDatas);
        this.mActivity = mActivity;
    }

    @Override
    protected int onGetLayoutResId() {
        return R.layout.item_home_page_discuss_list;
    }

    @Override
    protected void onConvert(BaseCommonViewHolder holder, MemberCommentBean memberCommentBean) {
        ViewUtil.loadImage((ImageView) holder.getView(R.id.user_head),memberCommentBean.getHeadportrait());
        holder.setText(R.id.tv_discuss_name1,memberCommentBean.getNickname());
        holder.setText(R.id.tv_time,memberCommentBean.getCreatetime());
        holder.setText(R.id.tv_titile,memberCommentBean.getContent());
        holder.setText(R.id.tv_stock_price,memberCommentBean.getNewprice());
        // Change and chg share one field, with chg in parentheses after change, so the values "a"
        // and "b" show as "a(b)".
        holder.setText(R.id.tv_stock_fudu,memberCommentBean.getChange()+"("+memberCommentBean.getChg()+")");
        holder.setText(R.id.tv_stock_name,memberCommentBean.getChiabbr());
        holder.setText(R.id.tv_stock_code,memberCommentBean.getStockcode());
        holder.setText(R.id.tv_discuss_num,memberCommentBean.getCommentcount());
        holder.setText(R.id.tv_praise,memberCommentBean.getPraisecount());

        // The listener is set again on every bind, so a recycled row always opens the stock of the
        // comment it currently shows.
        holder.getView(R.id.tv_stock_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StockDetailActivity1.class);
                intent.putExtra("stockcode", memberCommentBean.getStockcode());
                // With FLAG_ACTIVITY_CLEAR_TOP, if the detail activity is already in the task, the
                // activities above it are closed instead of another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
            }
        });
    }
}
