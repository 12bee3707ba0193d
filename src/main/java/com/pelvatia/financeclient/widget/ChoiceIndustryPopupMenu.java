/*
 * Shows a drop-down PopupWindow listing industries, where each parent entity that has children
 * gets a bold header followed by a FlowLayout of toggleable child chips. showPopup stores the
 * context and entity list in fields, inflates the layout, wires the reset and submit buttons, then
 * calls addAreaList, so addAreaList depends on showPopup having set mContext, llContent and
 * searchIndustryEntities. A chip's selection is held in two places, the child entity's isSelected
 * flag and the RoadShowCache singleton, and a chip is drawn selected if either one says so. Reset
 * clears both and rebuilds, while submit dismisses, clears the cache's industry data and calls the
 * listener.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.SearchChildIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchIndustryEntity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;

import java.util.List;

public class ChoiceIndustryPopupMenu {

    /**
     * Recreated on every showPopup call; the submit handler dismisses whichever window was created
     * last.
     */
    private PopupWindow categoryPopup;
    private Context mContext;
    private LinearLayout llContent;
    /**
     * Held by reference, so toggling isSelected changes the caller's own entity objects.
     */
    private List<SearchIndustryEntity> searchIndustryEntities;

    public ChoiceIndustryPopupMenu() {

    }

    public void showPopup(final Context context, List<SearchIndustryEntity> entities,
                          View viewDropDown, final ISearchListener listener) {
        mContext = context;
        this.searchIndustryEntities = entities;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_industry_road_show_search, null, false);
        // Focusable popup, full width, with a fixed 350dp height converted to pixels by
        // DensityUtil.
        categoryPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 350), true);
        categoryPopup.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        llContent = contentView.findViewById(R.id.ll_content);
        contentView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sources must be cleared: addAreaList treats either the isSelected flag or a
                // cache match as selected. The rebuild then redraws every chip as unselected.
                if (searchIndustryEntities != null) {
                    for (SearchIndustryEntity entity : searchIndustryEntities) {
                        if (entity.childList == null) {
                            continue;
                        }
                        for (SearchChildIndustryEntity searchChildIndustryEntity : entity.childList) {
                            searchChildIndustryEntity.isSelected = false;
                        }
                    }
                }
                RoadShowCache.getInstance().clearMoreIndustry();
                addAreaList();
            }
        });
        contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, submit does nothing at all and the popup stays open.
                if (listener != null) {
                    categoryPopup.dismiss();
                    // The cache's industry data is cleared before listener.search runs, so the
                    // search sees the cache in its cleared state.
                    RoadShowCache.getInstance().clearIndustry();
                    listener.search();
                }
            }
        });
        // Chips are built before showAsDropDown so the popup opens already populated.
        addAreaList();
        categoryPopup.setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets a touch outside dismiss the
        // popup on older platform versions.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.showAsDropDown(viewDropDown, 0, 0);
    }

    private void addAreaList() {
        // Old rows are removed first, so calling this again after reset redraws the list instead
        // of appending to it.
        llContent.removeAllViews();

        if (searchIndustryEntities != null && searchIndustryEntities.size() > 0) {
            for (SearchIndustryEntity entity : searchIndustryEntities) {
                // Parents with a null or empty childList get no header either, so empty groups
                // leave no trace.
                if (entity.childList == null || entity.childList.size() <= 0) {
                    continue;
                }
                TextView textView = new TextView(mContext);
                textView.setText(entity.industryName);
                textView.setTextColor(13);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.getPaint().setFakeBoldText(true);
                // The 15dp top and 5dp bottom padding separates each header from the previous
                // group's chips.
                textView.setPadding(DensityUtil.dp2px(mContext, 0), DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 0), DensityUtil.dp2px(mContext, 5));
                llContent.addView(textView);
                FlowLayout flowLayout = new FlowLayout(mContext, null);
                for (final SearchChildIndustryEntity searchChildIndustryEntity : entity.childList) {
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    final TextView tvFocusName = new TextView(mContext);
                    tvFocusName.setText(searchChildIndustryEntity.industryName);
                    tvFocusName.setTextSize(12f);
                    tvFocusName.setGravity(Gravity.CENTER);
                    // Either source is enough to draw a chip selected. For example, a child
                    // matched in the cache by parentId and industryId still draws selected even
                    // when its isSelected flag is false.
                    if (searchChildIndustryEntity.isSelected || RoadShowCache.getInstance().isSelectIndustryStr(searchChildIndustryEntity.parentId, searchChildIndustryEntity.industryId)) {
                        tvFocusName.setBackgroundResource(R.drawable.shape_search_meetinged);
                        tvFocusName.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        tvFocusName.setBackgroundResource(R.drawable.shape_search_meeting);
                        tvFocusName.setTextColor(Color.parseColor("#333333"));
                    }
                    tvFocusName.setPadding(DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 7), DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 10));
                    tvFocusName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is flipped first and then the entity is handed to the
                            // cache. Only this chip is restyled; the list is not rebuilt.
                            searchChildIndustryEntity.isSelected = !searchChildIndustryEntity.isSelected;
                            RoadShowCache.getInstance().addSearchChildIndustryEntity(searchChildIndustryEntity);
                            if (searchChildIndustryEntity.isSelected) {
                                tvFocusName.setBackgroundResource(R.drawable.shape_search_meetinged);
                                tvFocusName.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                tvFocusName.setBackgroundResource(R.drawable.shape_search_meeting);
                                tvFocusName.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    });
                    // The wrapper LinearLayout adds 6dp on every side as the spacing between chips
                    // inside the FlowLayout.
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setPadding(DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6));
                    linearLayout.addView(tvFocusName, params);
                    int realWidth = searchChildIndustryEntity.industryName.trim().length() >= 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : DensityUtil.dp2px(mContext, 88);
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(realWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    flowLayout.addView(linearLayout, containerParams);
                }

                LinearLayout.LayoutParams flowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llContent.addView(flowLayout, flowLayoutParams);
            }
        }
    }

    public interface ISearchListener {
        void search();
    }
}
