package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupHomeMenu {

    public List<String> menuNames;
    Drawable redDot;
    private PopupWindow categoryPopup;
    private ListView mPopupListView;

    private void initPopupMenu(Context context) {

        // Recreated on every showPopup call. Position 0 is version update and position 1 is scan,
        // and that is the position the listener receives.
        menuNames = new ArrayList<>(2);
        menuNames.add(context.getResources().getString(R.string.home_version_update));
        menuNames.add(context.getResources().getString(R.string.home_scan));
    }

    public void showPopup(final Context context, final int width, final View anchor, boolean hasViewVersion, final IChoiceListener listener) {
        initPopupMenu(context);

        // Bounds are set because setCompoundDrawables draws a drawable by its bounds. Without them
        // the dot would take no space.
        redDot = context.getDrawable(R.drawable.ic_red_dot);
        redDot.setBounds(0, 0, redDot.getMinimumWidth(), redDot.getMinimumHeight());

        View pmView = LayoutInflater.from(context).inflate(
                R.layout.popup_phone_area_choice_menu, null, false);
        // 创建 PopupWindow 对象，指定宽度和高度
        categoryPopup = new PopupWindow(pmView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置可触摸
        categoryPopup.setTouchable(true);
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        mPopupListView = (ListView) pmView
                .findViewById(R.id.popup_listview);
        mPopupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The popup is dismissed before the listener runs.
                categoryPopup.dismiss();
                if (listener != null)
                    listener.choice(position);
            }
        });
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, (List<String>) menuNames, R.layout.item_popup) {
            @Override
            public void convert(ViewHolder helper, String item) {

                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                // The row is found by indexOf on the item text, so the dot goes on the row whose
                // text equals the first entry.
                if (menuNames.indexOf(item) == 0 && hasViewVersion) {
                    tvName.setCompoundDrawables(null, null, redDot, null);
                    tvName.setCompoundDrawablePadding(DensityUtil.dp2px(context, 8));
                }

                helper.setText(R.id.tv_name, item);

            }
        };
        mPopupListView.setAdapter(adapter);
        categoryPopup.setOutsideTouchable(true);
        // Shows the popup below the anchor, shifted 20 px upward.
        categoryPopup.showAsDropDown(anchor, 0, -20);

    }

    public interface IChoiceListener {
        void choice(int position);
    }
}
