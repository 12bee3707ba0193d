/*
 * Adapts a list of road show entries to rows built from the company info layout. Each row's holder
 * looks up the day, week, achievement and content text views once. Binding reads the entity at the
 * position but writes nothing into those views. A null list counts as zero rows.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.RoadShowEntity;

import java.util.List;

public class CompanyRelativeMeAdapter extends RecyclerView.Adapter<CompanyRelativeMeAdapter.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final Context context;
    /**
     * Public and possibly null. The one-argument constructor never sets it, and both getItemCount
     * and onBindViewHolder check for null before using it.
     */
    public List<RoadShowEntity> datas;

    public CompanyRelativeMeAdapter(Context context,List<RoadShowEntity> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Leaves datas null, so the list shows no rows until datas is assigned from outside.
     */
    public CompanyRelativeMeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_body_road_show_company_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (datas == null) return;
        final RoadShowEntity bean = datas.get(position);


    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the four text views of item_body_road_show_company_info so binding can skip
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
         TextView mTvDay;
         TextView mTvWeek;
        TextView mTvCompanyAchievement;
        TextView mTvCompanyContent;
         View view;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvDay = view.findViewById(R.id.tv_day);
            mTvWeek = view.findViewById(R.id.tv_week);
            mTvCompanyAchievement = view.findViewById(R.id.tv_company_achievement);
            mTvCompanyContent = view.findViewById(R.id.tv_company_content);
        }
    }
}
