/*
 * Lists company search results in a RecyclerView, one company name per row, and turns a tap into
 * opening that company's detail screen.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.CompanyDetailRelativeMeActivity;
import com.pelvatia.financeclient.net.module.SearchCompanyEntity;

import java.util.List;

public class SearchCompanyAdapter extends RecyclerView.Adapter<SearchCompanyAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Public so callers can replace or edit the results. getItemCount reads it directly, so it
     * must hold a list before the RecyclerView asks for a count.
     */
    public List<SearchCompanyEntity> datas;
    private final FragmentActivity context;

    public SearchCompanyAdapter(FragmentActivity context, List<SearchCompanyEntity> data) {
        this.context = context;
        this.datas = data;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public SearchCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout parameters set on the row layout's root
        // element.
        View view = layoutInflater.inflate(R.layout.item_search_company_info, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchCompanyEntity searchCompanyEntity = datas.get(position);
        holder.mTvName.setText(searchCompanyEntity.companyName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes rsCompanyId under "company_id", then finishes the hosting activity so
                // Back from the detail screen skips the search screen.
                Intent  intent = new Intent(context, CompanyDetailRelativeMeActivity.class);
                intent.putExtra("company_id", searchCompanyEntity.rsCompanyId);
                context.startActivity(intent);
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            // The name view is looked up once per holder, so each bind only sets text.
            mTvName = (TextView) view.findViewById(R.id.tv_name);

        }
    }
}
