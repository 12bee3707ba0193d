/*
 * Shows a full-width list of strings anchored to the bottom of the screen and reports which row
 * the user tapped. The public constructor sets bottom gravity and the popup animation.
 * configDialog inflates the layout, fills mDatas with an optional title row followed by the
 * caller's list, and wires the row and cancel clicks. configDialog has to run before show, because
 * the views it looks up exist only after setContentView. When a title row is present, tap
 * positions are shifted back by one, so the listener gets indices into the caller's list rather
 * than adapter rows.
 */
package com.pelvatia.financeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的Dialog
 */
public class BottomDialog extends Dialog {
    private Button btn_cancel;
    private Button btn_confirm;
    TextView tvTitle;
    private List<String> mDatas = new ArrayList<>();
    private TextView tv_title;

    /**
     * Holds this dialog so the anonymous click listeners can dismiss it; both constructors assign
     * it.
     */
    public BottomDialog mInstance;

    BottomDialog(Context context, int theme) {
        super(context, theme);
        mInstance = this;
    }

    public BottomDialog(Context context) {
        this(context, R.style.bottom_dialog);
        mInstance = this;
        //底部弹出
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.bottom_popup_animation);
    }

    /**
     * 配置对话框内容，标题不为空时作为列表首项显示
     */
    public BottomDialog configDialog(boolean needConFirm, final String title, List<String> list, final IChoiceListener iChoiceListener) {
        // needConFirm only controls whether the back key can dismiss the dialog; the cancel button
        // dismisses it either way.
        this.setCancelable(needConFirm);       //是否可以按“取消键”消失
        this.setContentView(R.layout.dialog_pupop_parent_layout);

        View decorView = getWindow().getDecorView();
        LinearLayout ll_parent = (LinearLayout) decorView.findViewById(R.id.dialog_popup_parent_layout);

        mDatas.clear();
        // A non-empty title becomes adapter row 0, ahead of every list item.
        if (!TextUtils.isEmpty(title)) {
            mDatas.add(0, title);
        }

        // mDatas is cleared above, so a second call replaces the rows from the first. A null
        // list throws from addAll.
        mDatas.addAll(list);

        ListView listView = decorView.findViewById(R.id.bottom_listview);
        CommonAdapter<String> selectCouponAdapter = new CommonAdapter<String>(getContext(), mDatas, R.layout.item_value) {
            @Override
            public void convert(ViewHolder holder, final String s) {
                TextView textView = (TextView) holder.getView(R.id.tv_value);
                textView.setText(s);
            }
        };
        listView.setAdapter(selectCouponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener a row tap does nothing at all, and the dialog stays open.
                if (iChoiceListener != null) {
                    // Example: title "Pick" and list [A, B] give rows Pick, A, B. Tapping row 2
                    // (B) reports 1, while tapping row 0 (the title) returns early and leaves the
                    // dialog showing.
                    if (!TextUtils.isEmpty(title)) {
                        if (position == 0) {
                            return;
                        } else {
                            position = position - 1;
                        }
                    }
                    iChoiceListener.choicePositin(position);
                    // Dismisses only after the callback has run, so the listener executes while
                    // the dialog is still showing.
                    mInstance.dismiss();
                }
            }
        });
        Button button = decorView.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInstance.dismiss();
            }
        });
        return this;
    }

    /**
     * 调节宽
     */
    void setSize() {
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度铺满屏幕
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show and forces MATCH_PARENT width, overriding the width the theme gives
        // the window.
        setSize();
    }

    public void setView(View view) {
    }

    /**
     * The position is an index into the list passed to configDialog, never counting the title row.
     */
    public interface IChoiceListener {
        void choicePositin(int position);
    }
}
