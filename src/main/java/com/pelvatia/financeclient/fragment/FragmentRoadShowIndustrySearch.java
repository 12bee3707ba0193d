/*
 * Side-panel filter that lists industry groups, each as a bold title followed by a flow of
 * tappable child-industry chips. Callers pass the data with setSearchIndustryEntities and a
 * callback with setSearchListener before showing it; onActivityCreated wires the two buttons and
 * renders the list. Selection lives in two places, the isSelected flag on each child entity and
 * RoadShowCache, and a chip is drawn as selected if either one marks it. Reset clears both and
 * rebuilds the list. Submit closes the dialog, calls RoadShowCache.clearIndustry and then invokes
 * the listener's search.
 */
package com.pelvatia.financeclient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.SearchChildIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchIndustryEntity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;
import com.pelvatia.financeclient.widget.FlowLayout;

import java.util.List;

public class FragmentRoadShowIndustrySearch extends FragmentBaseSearch {
    private LinearLayout llContent;
    private ISearchListener searchListener;
    /**
     * The list is the caller's own list; toggling a chip writes isSelected straight into these
     * entities.
     */
    private List<SearchIndustryEntity> searchIndustryEntities;
    private TextView mBtnReset;
    private TextView mBtnSubmit;

    public FragmentRoadShowIndustrySearch() {
    }
    /**
     * Returns this so the call can be chained with setSearchIndustryEntities before the dialog is
     * shown.
     */
    public FragmentRoadShowIndustrySearch setSearchListener(ISearchListener searchListener){
        this.searchListener = searchListener;
        return this;
    }

    @Override
    public void initView(View view) {
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mBtnReset = (TextView) view.findViewById(R.id.btn_reset);
        mBtnSubmit = (TextView) view.findViewById(R.id.btn_submit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_road_show_search;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnReset.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // The list is rendered here and rendered again after reset; searchIndustryEntities must be
        // set before this point or nothing is drawn.
        addAreaList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // searchIndustryEntities must be non-null here; a null childList is skipped. Both the flags
                // and the cache are cleared, then the views are rebuilt so every chip shows
                // unselected.
                for (SearchIndustryEntity searchIndustryEntity : searchIndustryEntities) {
                    if (searchIndustryEntity.childList == null) {
                        continue;
                    }
                    for (SearchChildIndustryEntity searchChildIndustryEntity : searchIndustryEntity.childList) {
                        searchChildIndustryEntity.isSelected = false;
                    }
                }
                RoadShowCache.getInstance().clearMoreIndustry();
                addAreaList();
                break;
            case R.id.btn_submit:
                // Without a listener, tapping submit does nothing and the dialog stays open.
                if (searchListener != null) {
                    // dismissAllowingStateLoss keeps the tap from throwing if the host has already
                    // saved its instance state.
                    this.dismissAllowingStateLoss();
                    RoadShowCache.getInstance().clearIndustry();
                    searchListener.search();
                }
                break;
        }
    }

    private void addAreaList() {
        // Returns early when the fragment is detached, because getActivity(), which every view
        // below needs, would be null.
        if (!isAdded()) {
            return;
        }
        // Existing views are removed first, so a rebuild after reset replaces the old chips
        // instead of appending to them.
        llContent.removeAllViews();
        if (searchIndustryEntities == null || searchIndustryEntities.size() <= 0) {
            return;
        }
        for (final SearchIndustryEntity searchIndustryEntity : searchIndustryEntities) {
            // A group with no children gets no title either, so an empty heading never appears.
            if (searchIndustryEntity.childList == null || searchIndustryEntity.childList.size() <= 0) {
                continue;
            }
            TextView tvTopTitle = new TextView(getActivity());
            tvTopTitle.setText(searchIndustryEntity.industryName);

            tvTopTitle.setTextColor(16);
            tvTopTitle.setTextColor(Color.parseColor("#333333"));
            tvTopTitle.getPaint().setFakeBoldText(true);// 设置加粗效果

            tvTopTitle.setPadding(DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 20), DensityUtil.dp2px(getActivity(), 0),DensityUtil.dp2px(getActivity(), 5));
            llContent.addView(tvTopTitle);

            // Each group gets its own FlowLayout, which wraps that group's chips onto as many rows
            // as they need.
            FlowLayout flowLayout = new FlowLayout(getActivity(), null);
            for (final SearchChildIndustryEntity searchChildIndustryEntity : searchIndustryEntity.childList) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(

                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                final TextView tvFocusName = new TextView(getActivity());
                tvFocusName.setText(searchChildIndustryEntity.industryName);
                tvFocusName.setTextSize(15);
                tvFocusName.setGravity(Gravity.CENTER);

                // A chip shows as selected if its entity flag is set or if RoadShowCache reports
                // its parentId and industryId pair as selected. A choice recorded only in the
                // cache therefore still appears highlighted.
                if (searchChildIndustryEntity.isSelected || RoadShowCache.getInstance().isSelectIndustryStr(searchChildIndustryEntity.parentId, searchChildIndustryEntity.industryId)) {
                    tvFocusName.setBackgroundColor(Color.parseColor("#001D3F"));
                    tvFocusName.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvFocusName.setBackgroundColor(Color.parseColor("#EDEDED"));
                    tvFocusName.setTextColor(Color.parseColor("#333333"));
                }
                tvFocusName.setPadding(DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 10), DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 10));
                tvFocusName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag, passes the entity to
                        // RoadShowCache.addSearchChildIndustryEntity and recolours only this chip,
                        // without rebuilding the list. Example: a grey chip tapped once turns dark
                        // blue with white text, and a second tap returns it to grey.
                        searchChildIndustryEntity.isSelected = !searchChildIndustryEntity.isSelected;
                        RoadShowCache.getInstance().addSearchChildIndustryEntity(searchChildIndustryEntity);
                        if (searchChildIndustryEntity.isSelected) {
                            tvFocusName.setBackgroundColor(Color.parseColor("#001D3F"));
                            tvFocusName.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            tvFocusName.setBackgroundColor(Color.parseColor("#EDEDED"));
                            tvFocusName.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                });
                // Each chip is wrapped in a LinearLayout with 6 dp padding on every side, which
                // spaces neighbouring chips inside the flow.
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setPadding(DensityUtil.dp2px(getActivity(), 6),DensityUtil.dp2px(getActivity(), 6),DensityUtil.dp2px(getActivity(), 6),DensityUtil.dp2px(getActivity(), 6));

                linearLayout.addView(tvFocusName, lp);
                int width;
                if(searchChildIndustryEntity.industryName.trim().length()<0){
                    width =  DensityUtil.dp2px(getActivity(), 88);
                }else {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                flowLayout.addView(linearLayout, new LinearLayout.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llContent.addView(flowLayout, ll);
        }
    }

    public FragmentRoadShowIndustrySearch setSearchIndustryEntities(List<SearchIndustryEntity> searchIndustryEntities) {
        this.searchIndustryEntities = searchIndustryEntities;
        return this;
    }

    /**
     * Invoked on submit, after the dialog is dismissed and RoadShowCache.clearIndustry has run.
     */
    public interface ISearchListener {
        public void search();
    }
}
