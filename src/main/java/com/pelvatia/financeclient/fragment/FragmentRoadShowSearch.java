/*
 * A filter dialog that slides in from the right and shows the caller's search groups, each as a
 * bold heading over a wrapping row of tappable chips. Which chips are chosen lives in the
 * RoadShowCache singleton: a chip tap records its entry there and rebuilds every group, reset
 * clears the cache and rebuilds, and submit clears the extra-industry part, dismisses and calls
 * the listener. The industry group also gets a link that fetches every industry and opens a second
 * dialog; submitting that one closes this dialog too and reports to the same listener.
 * setSearchListShowEntities must be called before the dialog is shown, because onActivityCreated
 * builds the list from it.
 */
package com.pelvatia.financeclient.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.SearchChildListShowEntity;
import com.pelvatia.financeclient.net.module.SearchIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchListShowEntity;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.FlowLayout;

import java.util.List;

public class FragmentRoadShowSearch extends FragmentBaseSearch {
    /**
     * Holds the generated headings and chip rows. Every rebuild in addAreaList empties it first,
     * so it only ever shows the latest state.
     */
    private LinearLayout llContent;

    private TextView mBtnReset, mBtnSubmit;

    /**
     * This is the caller's own list, held by reference, so reset clears isSelected on the caller's
     * objects.
     */
    private List<SearchListShowEntity> searchListShowEntities;

    /**
     * This listener is optional; when it is null, submit only dismisses the dialog.
     */
    private ISearchListener searchListener;


    public interface ISearchListener {
        void search();

    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public FragmentRoadShowSearch setSearchListener(ISearchListener l) {
        this.searchListener = l;
        return this;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog builds its own content view, so initView runs here and has assigned the views
        // before onActivityCreated wires the buttons and builds the list.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        dialog.setContentView(root);
        initView(root);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window uses the right_popup_animation style for its enter and exit.
        dialogWindow.setWindowAnimations(R.style.right_popup_animation);
        dialogWindow.setAttributes(lp);

        // Together with setCanceledOnTouchOutside, this lets either the back key or a tap outside
        // close the dialog.
        setCancelable(true);
        return dialog;
    }

    @Override
    public void initView(View root) {
        llContent = (LinearLayout) root.findViewById(R.id.ll_content);
        mBtnReset = (TextView) root.findViewById(R.id.btn_reset);
        mBtnSubmit = (TextView) root.findViewById(R.id.btn_submit);
    }

    /**
     * This must run before the dialog is shown, and the list must not be null when reset is
     * pressed.
     */
    public FragmentRoadShowSearch setSearchListShowEntities(List<SearchListShowEntity> list) {
        this.searchListShowEntities = list;
        return this;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnReset.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // The first build happens here, once the view fields exist and the fragment is attached.
        addAreaList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Clears the isSelected flag on every child and skips groups whose list is null.
                // The chip colours come from the cache, so clearing the cache is what turns the
                // chips grey after the rebuild.
                for (SearchListShowEntity entity : searchListShowEntities) {
                    if (entity.list == null) {
                        continue;
                    }
                    for (SearchChildListShowEntity searchChildList : entity.list) {
                        searchChildList.isSelected = false;
                    }
                }
                RoadShowCache.getInstance().clearCache();
                addAreaList();
                break;
            case R.id.btn_submit:
                // Submit keeps the main selections in the cache for the listener to read and only
                // calls clearMoreIndustry. dismissAllowingStateLoss does not throw if the activity
                // state has already been saved.
                RoadShowCache.getInstance().clearMoreIndustry();
                dismissAllowingStateLoss();
                if (searchListener != null) {
                    searchListener.search();
                }
                break;
        }
    }


    /**
     * Builds one FlowLayout of chips for a group and appends it under the heading that addAreaList
     * has just added. The group's list must not be null, which addAreaList checks before calling.
     */
    public void addTypeBody(final SearchListShowEntity entity) {
        FlowLayout flowLayout = new FlowLayout(getActivity(), null);
        for (final SearchChildListShowEntity searchChildListShowEntity : entity.list) {
            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Stamps the group id onto the child before the cache lookup and before the click
            // handler hands the child to the cache, so both use the same (parentId, id) pair. For
            // example, a child with id 7 in group searchIndustry is looked up as (searchIndustry,
            // 7).
            searchChildListShowEntity.parentId = entity.id;
            TextView textView = new TextView(getActivity());
            textView.setText(searchChildListShowEntity.name);
            textView.setTag(entity);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            // Chips take their highlight from whether the cache holds this pair, not from
            // isSelected.
            if (RoadShowCache.getInstance().isAddEntity(searchChildListShowEntity.parentId, searchChildListShowEntity.id)) {
                textView.setBackgroundColor(Color.parseColor("#001D3F"));
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setBackgroundColor(Color.parseColor("#EDEDED"));
                textView.setTextColor(Color.parseColor("#333333"));
            }
            textView.setPadding(DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 10),
                    DensityUtil.dp2px(getActivity(), 15), DensityUtil.dp2px(getActivity(), 10));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache records the tapped child, then the whole list is rebuilt so every
                    // chip's colour matches the cache again.
                    RoadShowCache.getInstance().addRoadShowChildEntity(searchChildListShowEntity);
                    addAreaList();
                }
            });
            // Each chip is wrapped in a layout with 6dp padding, which spaces the chips apart
            // inside the flow.
            LinearLayout linear = new LinearLayout(getActivity());
            linear.setPadding(
                    DensityUtil.dp2px(getActivity(), 6),
                    DensityUtil.dp2px(getActivity(), 6),
                    DensityUtil.dp2px(getActivity(), 6),
                    DensityUtil.dp2px(getActivity(), 6));
            linear.addView(textView, childLayoutParams);
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (searchChildListShowEntity.name.trim().length() >= 0) {
                width = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                width = DensityUtil.dp2px(getActivity(), 88);
            }

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            flowLayout.addView(linear, param);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The flow fills the full width so that chips wrap at the dialog's edge.
        llContent.addView(flowLayout, layoutParams);
    }


    /**
     * Rebuilds the whole panel from searchListShowEntities. It returns early when the fragment is
     * detached, because getActivity() may then be null. A group whose child list is null or empty
     * gets neither a heading nor chips.
     */
    private void addAreaList() {
        if (!isAdded()) {
            return;
        }
        llContent.removeAllViews();
        if (searchListShowEntities != null && searchListShowEntities.size() > 0) {
            for (SearchListShowEntity entity : searchListShowEntities) {
                if (entity.list != null && entity.list.size() > 0) {
                    // Calling equalsIgnoreCase on the literal makes a null group id fall into the
                    // plain-heading branch instead of throwing.
                    if ("searchIndustry".equalsIgnoreCase(entity.id)) {
                        TextView textTitle = new TextView(getActivity());
                        textTitle.setText(entity.name);
                        textTitle.setTextColor(Gravity.CENTER_VERTICAL);
                        textTitle.setTextColor(Color.parseColor("#333333"));
                        textTitle.getPaint().setFakeBoldText(true);
                        // The industry heading row puts the title on the left and the more link on
                        // the right, both centred vertically.
                        RelativeLayout relativeLayout = new RelativeLayout(getActivity());

                        textTitle.setPadding(DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 15),
                                DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 5));
                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.addView(textTitle, textParams);

                        TextView textMore = new TextView(getActivity());
                        textMore.setPadding(DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 15),
                                DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 5));
                        textMore.setText("更多行业");
                        textMore.setTextColor(15);
                        textMore.setTextColor(Color.parseColor("#001D3F"));
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                        linearLayout.addView(textMore);
                        ImageView imgMore = new ImageView(getActivity());
                        imgMore.setImageResource(R.drawable.ic_road_show_more_industry);
                        linearLayout.addView(imgMore);
                        // The text and its icon sit in one layout, so a tap on either one starts
                        // the industry fetch.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllSearchIndustry();
                            }
                        });
                        RelativeLayout.LayoutParams textMoreParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textMoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        textMoreParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout.addView(linearLayout, textMoreParams);
                        llContent.addView(relativeLayout);
                        addTypeBody(entity);
                    } else {
                        // A plain heading uses 20dp of top padding, against 15dp in the industry
                        // row.
                        TextView textTitle = new TextView(getActivity());
                        textTitle.setText(entity.name);
                        textTitle.setTextColor(Gravity.CENTER_VERTICAL);
                        textTitle.setTextColor(Color.parseColor("#333333"));
                        textTitle.getPaint().setFakeBoldText(true);
                        textTitle.setPadding(DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 20),
                                DensityUtil.dp2px(getActivity(), 0), DensityUtil.dp2px(getActivity(), 5));
                        llContent.addView(textTitle);
                        addTypeBody(entity);
                    }

                }

            }
        }
    }

    /**
     * Requests the full industry list and, on success, shows it in FragmentRoadShowIndustrySearch
     * in this fragment's child manager. When that dialog submits, this dialog is dismissed and the
     * shared listener fires, so the caller handles both paths the same way. On failure, the error
     * message is shown as a toast.
     */
    public void getAllSearchIndustry() {
        RoadShowImpl cityImpl = new RoadShowImpl<>(getChildFragmentManager(), new IDataCallback<List<SearchIndustryEntity>>() {
            @Override
            public void onResponse(List<SearchIndustryEntity> data) {
                FragmentRoadShowIndustrySearch searchDialogFragment = new FragmentRoadShowIndustrySearch();
                searchDialogFragment.setSearchListener(new FragmentRoadShowIndustrySearch.ISearchListener() {
                    @Override
                    public void search() {
                        dismissAllowingStateLoss();
                        if (searchListener != null) {
                            searchListener.search();
                        }
                    }
                })
                        .setSearchIndustryEntities(data)
                        .show(getChildFragmentManager(), "FragmentRoadShowIndustrySearch");
            }

            @Override
            public void onFailure(IFailure error) {
                ToastUtil.showShort(getActivity(), error.getMessage());
            }
        });
        // The request starts only after the callback is in place, and the result arrives through
        // onResponse or onFailure.
        cityImpl.getAllSearchIndustry();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_road_show_search;
    }
}
