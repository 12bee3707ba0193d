/*
 * Binds a list of SelfSelectedStock items to rows inflated from item_stock_discuss_list; onConvert
 * sets nothing, so each row shows its layout as inflated and the stored activity is never read.
 */
package com.pelvatia.financeclient.adapter;

import android.support.v4.app.FragmentActivity;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock;

import java.util.List;

public class StockDiscussListAdapter extends BaseCommonAdapter<SelfSelectedStock> {

    private FragmentActivity mActivity;

    public StockDiscussListAdapter(FragmentActivity context, List<SelfSelectedStock> datas) {
        super(context, datas);
        mActivity = context;
    }

    @Override
    protected int onGetLayoutResId() {
        return R.layout.item_stock_discuss_list;
    }

    @Override
    protected void onConvert(BaseCommonViewHolder holder, SelfSelectedStock data) {

    }


}
