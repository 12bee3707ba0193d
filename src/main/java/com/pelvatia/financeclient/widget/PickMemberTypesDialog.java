/*
 * A centered dialog lists member types with checkboxes and ticks the ones the caller already has.
 * On confirm it hands back the ticked ones. configDialog must run after construction and before
 * show(). It clears and sets the checked flag on the caller's own MemberType objects, builds an id
 * list of owned types, and binds the list and the buttons. The adapter's rows and pickedCallback
 * both read those same checked flags, so a tick in a row is what confirm later sees. show() then
 * widens the window to 85% of the screen width.
 */
package com.pelvatia.financeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.bean.MemberType;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PickMemberTypesDialog extends Dialog {
    public PickMemberTypesDialog mInstance;
    Activity mContext;
    /**
     * Read only inside configDialog, so it must be set before configDialog to take effect. There
     * it hides only the divider view.
     */
    private boolean onlyShowSinlgeButton;


    ListView listView;
    MyAdapter myAdapter;
    List<MemberType> allMemberTypeList;
    PickResult pickResult;
    /**
     * Ids of the types the user has ticked. configDialog creates it anew on each call, so it stays
     * null until then, which getView checks.
     */
    List<String> hasTypeSidList;

    /**
     * Theme constructor used by the public constructor. It stores the activity for toasts and the
     * adapter's inflater.
     */
    PickMemberTypesDialog(Activity mContext, int theme) {
        super(mContext, theme);
        this.mContext = mContext;
        mInstance = this;
    }

    /**
     * Applies the inputDialog theme, then centers the window and sets its animation. The layout is
     * not inflated until configDialog.
     */
    public PickMemberTypesDialog(Activity mContext) {
        this(mContext, R.style.inputDialog);
        this.mContext = mContext;
        mInstance = this;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    /**
     * memberTypeList must be non-null because it is iterated. hasTypeList may be null or empty,
     * which leaves every type unticked. Returns this, so calls can be chained.
     */
    public PickMemberTypesDialog configDialog(boolean cancelable, List<MemberType> hasTypeList, List<MemberType> memberTypeList,
                                              PickResult pickResult) {
        this.setCancelable(cancelable);
        this.setContentView(R.layout.activity_type_list);
        hasTypeSidList = new ArrayList<>();
        // Flags are cleared first so that ticks left on the same objects from an earlier use do
        // not carry over.
        for (MemberType memberType : memberTypeList) {
            memberType.setChecked(false);
        }
        if (hasTypeList != null && hasTypeList.size() > 0) {
            for (MemberType type : hasTypeList) {
                // Each owned entry adds its type_sid when that is non-empty, else its sid. For
                // example, sid "a" with an empty type_sid adds "a".
                if (HlpUtils.isEmpty(type.getType_sid())) {
                    hasTypeSidList.add(type.getSid());
                } else {
                    hasTypeSidList.add(type.getType_sid());
                }
            }
        }
        for (MemberType type : memberTypeList) {
            // A listed type counts as owned if either its sid or its type_sid is in the id list.
            if (hasTypeSidList.contains(type.getSid()) || hasTypeSidList.contains(type.getType_sid())) {
                type.setChecked(true);
            } else {
                type.setChecked(false);
            }
        }
        // Kept by reference. The adapter and pickedCallback work on these same objects, so ticks
        // made in rows reach the confirm step.
        this.allMemberTypeList = memberTypeList;
        this.pickResult = pickResult;
        // Views are looked up on the decor view after setContentView above. Before that call these
        // lookups would find nothing.
        View myView = getWindow().getDecorView();
        listView = (ListView) myView.findViewById(R.id.listView);
        myAdapter = new MyAdapter(this.allMemberTypeList, mContext);
        listView.setAdapter(myAdapter);

        TextView btnOk = (TextView) myView.findViewById(R.id.tv_comfirm);
        // Only the divider is hidden here. The cancel button stays visible and is wired below.
        if (onlyShowSinlgeButton) {
            View diverView = myView.findViewById(R.id.view_diver);
            diverView.setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss directly. pickedCallback decides whether the dialog
                // closes.
                pickedCallback();
            }
        });
        View btnCancel = myView.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return this;
    }

    /**
     * Collects the ticked items in list order. If none are ticked, it shows a toast and returns
     * with the dialog still open. Otherwise it passes the non-empty list to the callback (when one
     * was given) and then dismisses.
     */
    private void pickedCallback() {
        List<MemberType> listResult = new ArrayList<>();
        for (MemberType item : allMemberTypeList) {
            if (item.isChecked()) {
                listResult.add(item);
            }
        }
        if (listResult.isEmpty()) {
            ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.pick_one_type));
            return;
        }
        if (pickResult != null) {
            pickResult.picked(listResult);
        }
        dismiss();
    }

    /**
     * Sets the width to 85% of the display width and leaves the height as it is. For example, a
     * 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
     */
    void setSize() {
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();//获取对话框当前的参值
        p.width = (int) (d.getWidth() * 0.85);
        this.getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        // setSize runs after super.show(), so the width is applied to the window once it is
        // showing.
        super.show();
        setSize();
    }

    public void setView(View view) {
    }

    public void setOnlyShowSinlgeButton(boolean onlyShowSinlgeButton) {
        this.onlyShowSinlgeButton = onlyShowSinlgeButton;
    }


    /**
     * Receives the ticked types. pickedCallback calls it only when at least one type is ticked.
     */
    public interface PickResult {
        void picked(List<MemberType> types);
    }

    public class MyAdapter extends BaseAdapter {
        List<MemberType> items;
        int selectItem = -1;
        Context context;


        public MyAdapter(List<MemberType> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public void setSelection(int position) {
            this.selectItem = position;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            if (items == null)
                return 0;
            else
                return items.size();
        }

        @Override
        public MemberType getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. Each row's state
            // is therefore rebuilt from the item's checked flag.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_type_list_item, parent, false);
            final CheckBox checkBox = (CheckBox) convertView
                    .findViewById(R.id.has_checkBox);
            final MemberType memberType = items.get(position);
            checkBox.setText(memberType.getName());
            // The drawn check state is read from the item's checked flag, so it survives scrolling
            // when rows are inflated again.
            if (hasTypeSidList != null) {
                checkBox.setChecked(memberType.isChecked());
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click updates both the item flag, which pickedCallback and redrawn rows
                    // read, and the sid list. This keeps the two in step. The contains
                    // check stops duplicates.
                    memberType.setChecked(checkBox.isChecked());
                    if (memberType.isChecked()) {
                        if (!hasTypeSidList.contains(memberType.getSid())) {
                            hasTypeSidList.add(memberType.getSid());
                        }
                    } else {
                        hasTypeSidList.remove(memberType.getSid());
                    }
                }
            });
            return convertView;
        }
    }

    public interface IChoiceListener {
        void confirm(String value);
    }
}
