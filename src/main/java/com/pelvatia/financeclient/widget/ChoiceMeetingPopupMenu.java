/*
 * Shows a drop-down popup of chips for the entry in mDatas whose id is "searchType"; other entries
 * are touched only by reset. Chip selection is read from RoadShowCache alone: a tap hands the
 * child to the cache, and addTypeBody rebuilds every chip, recomputing each chip's style from
 * isAddEntity. showPopup must run before addTypeBody because it sets mContext, mDatas and
 * llContent. Reset clears isSelected on every child of every entry and wipes the cache, while
 * submit clears the cache's extra-industry data, dismisses and calls the listener.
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
import com.pelvatia.financeclient.net.module.SearchChildListShowEntity;
import com.pelvatia.financeclient.net.module.SearchListShowEntity;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;

import java.util.List;

public class ChoiceMeetingPopupMenu {

    private PopupWindow categoryPopup;
    private Context mContext;
    /**
     * The FlowLayout itself is the container here, so chips are added directly with no section
     * headers.
     */
    private FlowLayout llContent;
    private List<SearchListShowEntity> mDatas;

    public ChoiceMeetingPopupMenu() {

    }

    public void showPopup(final Context context, List<SearchListShowEntity> list, View viewDropDown, final ISearchListener listener) {
        mContext = context;
        this.mDatas = list;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_meeting_road_show_search, null, false);
        // Focusable, full-width popup with a fixed 350dp height.
        categoryPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 350), true);
        categoryPopup.setTouchable(true);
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
                // mDatas is iterated without a null check here and in addTypeBody, so showPopup
                // needs a non-null list.
                for (SearchListShowEntity entity : mDatas) {
                    if (entity.list == null) {
                        continue;
                    }
                    for (SearchChildListShowEntity searchChildListShowEntity : entity.list) {
                        searchChildListShowEntity.isSelected = false;
                    }
                }
                // clearCache wipes all cached selections, not only this popup's search type.
                RoadShowCache.getInstance().clearCache();
                addTypeBody();
            }
        });
        contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cache clearing and dismissal happen even when no listener was passed; only the
                // search call is guarded.
                RoadShowCache.getInstance().clearMoreIndustry();
                categoryPopup.dismiss();
                if (listener != null) {
                    listener.search();
                }
            }
        });
        addTypeBody();
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.showAsDropDown(viewDropDown, 0, 0);
    }


    public void addTypeBody() {
        SearchListShowEntity searchListShowEntity = null;
        for (SearchListShowEntity entity : mDatas) {
            // Putting the constant on the left keeps a null entity.id from throwing.
            if ("searchType".equals(entity.id)) {
                searchListShowEntity = entity;
                break;
            }
        }
        // Returns before removeAllViews, so when no entry matches, the chips already shown stay in
        // place.
        if (searchListShowEntity == null) {
            return;
        }
        llContent.removeAllViews();
        for (final SearchChildListShowEntity searchChildListShowEntity : searchListShowEntity.list) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // parentId is set from the entry's id on every rebuild, so both isAddEntity below and
            // addRoadShowChildEntity in the tap handler see the same parent key.
            searchChildListShowEntity.parentId = searchListShowEntity.id;
            final TextView tvFocusName = new TextView(mContext);
            tvFocusName.setText(searchChildListShowEntity.name);
            tvFocusName.setTag(searchListShowEntity);
            tvFocusName.setTextSize(12f);
            tvFocusName.setGravity(Gravity.CENTER);
            // Style comes only from the cache lookup; the child's isSelected flag plays no part in
            // this popup.
            if (RoadShowCache.getInstance().isAddEntity(searchChildListShowEntity.parentId, searchChildListShowEntity.id)) {
                tvFocusName.setBackgroundResource(R.drawable.shape_search_meetinged);
                tvFocusName.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvFocusName.setBackgroundResource(R.drawable.shape_search_meeting);
                tvFocusName.setTextColor(Color.parseColor("#333333"));
            }
            tvFocusName.setPadding(DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 7), DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 7));
            tvFocusName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the cache is updated, the whole list is rebuilt instead of restyling
                    // one view, so every chip's style is recomputed from the cache.
                    RoadShowCache.getInstance().addRoadShowChildEntity(searchChildListShowEntity);
                    addTypeBody();
                }
            });
            LinearLayout linearLayout = new LinearLayout(mContext);
            // The 6dp padding on every side gives the spacing between neighbouring chips in the
            // flow.
            linearLayout.setPadding(DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6), DensityUtil.dp2px(mContext, 6));
            linearLayout.addView(tvFocusName, params);
            int realWidth = searchChildListShowEntity.name.trim().length() >= 0 ? LinearLayout.LayoutParams.WRAP_CONTENT :  DensityUtil.dp2px(mContext, 80);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(realWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            llContent.addView(linearLayout, containerParams);
        }
    }

    public interface ISearchListener {
        void search();
    }
}
