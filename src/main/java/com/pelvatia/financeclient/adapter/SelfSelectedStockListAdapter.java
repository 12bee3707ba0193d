/*
 * Binds each SelfSelectedStock to a row of the user's watch list through BaseCommonAdapter:
 * onConvert fills the name, code, price, total value and change, then colours the price and the
 * change badge by the sign of chg. Tapping a row opens StockDetailActivity1 for a result, passing
 * the tapped stock and the codes of every stock in the list so the detail screen receives the
 * whole list.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity1;
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelfSelectedStockListAdapter extends BaseCommonAdapter<SelfSelectedStock> {
    private FragmentActivity mActivity;

    public SelfSelectedStockListAdapter(FragmentActivity mActivity, List<SelfSelectedStock> mDatas) {
        super(mActivity, mDatas);
        this.mActivity = mActivity;
    }

    @Override
    protected int onGetLayoutResId() {
        return R.layout.item_stock_list;
    }

    @Override
    protected void onConvert(BaseCommonViewHolder holder, SelfSelectedStock selfSelectedStock) {
        holder.setText(R.id.tv_stock_name, selfSelectedStock.Chiabbr.trim());
        holder.setText(R.id.tv_stock_code, selfSelectedStock.stockcode);
        holder.setText(R.id.tv_stock_price, selfSelectedStock.newprice);
        holder.setText(R.id.tv_stock_hktotalvalue, selfSelectedStock.hktotalvalue);
        holder.setText(R.id.tv_stock_increase, selfSelectedStock.chg);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_stock_price);
        TextView tvIncrease = (TextView) holder.getView(R.id.tv_stock_increase);
        // The sign is read from the first character of chg: "+1.2%" picks the raise colour,
        // "-0.8%" picks the decline colour, and anything else, such as "0.00%", picks the balance
        // colour.
        if (selfSelectedStock.chg.startsWith("+")) {
            tvPrice.setTextColor(mActivity.getColor(R.color.color_raise));
            tvIncrease.setBackgroundResource(R.drawable.shape_stock_raise);
        } else if (selfSelectedStock.chg.startsWith("-")) {
            tvPrice.setTextColor(mActivity.getColor(R.color.color_decline));
            tvIncrease.setBackgroundResource(R.drawable.shape_stock_decline);
        } else {
            tvPrice.setTextColor(mActivity.getColor(R.color.color_balance));
            tvIncrease.setBackgroundResource(R.drawable.shape_stock_balance);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StockDetailActivity1.class);
                intent.putExtra("stockcode", selfSelectedStock.stockcode);
                List<String> stockcodes = new ArrayList<>();

                // The code list is rebuilt from mDatas on each tap, so it follows the list's
                // current contents and order.
                for (SelfSelectedStock stock : mDatas) {
                    stockcodes.add(stock.stockcode);
                }
                intent.putExtra("companyId", selfSelectedStock.ID);
                intent.putExtra("stockcodes", (Serializable) stockcodes);
                // Request code 1002 routes the detail screen's result back to this activity's
                // onActivityResult.
                mActivity.startActivityForResult(intent,1002);
            }
        });


    }
}
