/*
 * A drop-down lets the user choose between simplified and traditional Chinese. Two parallel lists
 * hold, at the same index, the text shown and the matching language tag. Tapping a row dismisses
 * the popup and reports the position, the tag and the text together.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择语言弹出框
 */
public class PopupMenuLang {

    /**
     * Display texts, index-aligned with phoneAreas.
     */
    public List<String> showAreaCodeNames;
    /**
     * Language tags from Locale.toLanguageTag. For example, Locale.SIMPLIFIED_CHINESE gives
     * "zh-CN".
     */
    private List<String> phoneAreas;
    private PopupWindow categoryPopup;
    private ListView mPopupListView;

    /**
     * Both lists must already exist, which showPopup ensures. An exception is printed and
     * swallowed, and the lists may be left partly filled.
     */
    private void initPopupMenu(Context context) {

        try {
            showAreaCodeNames.add(context.getResources().getString(R.string.lang_cn_simple));
            showAreaCodeNames.add(context.getResources().getString(R.string.lang_cn_rtw));

            // Added in the same order as the texts above, so each index names one language in both
            // lists.
            phoneAreas.add(Locale.SIMPLIFIED_CHINESE.toLanguageTag());
            phoneAreas.add(Locale.TRADITIONAL_CHINESE.toLanguageTag());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopup(final Context context, final int width, final View anchor, final IChoiceListener listener) {

        // Lists are recreated on each call, so showing the popup again does not add duplicate
        // rows.
        showAreaCodeNames = new ArrayList<>();
        phoneAreas = new ArrayList<>();
        initPopupMenu(context);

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
                categoryPopup.dismiss();
                if (listener != null)
                    listener.choice(position, phoneAreas.get(position), showAreaCodeNames.get(position));
            }
        });
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, (List<String>) showAreaCodeNames, R.layout.item_popup) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        mPopupListView.setAdapter(adapter);
        categoryPopup.setOutsideTouchable(true);
        // A background drawable is set. On older Android releases a PopupWindow without one does
        // not dismiss on outside touches.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.showAsDropDown(anchor, 0, -20);

    }

    public interface IChoiceListener {
        void choice(int position, String area, String name);
    }
}
