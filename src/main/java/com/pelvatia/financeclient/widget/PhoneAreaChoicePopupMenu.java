/*
 * Shows a dropdown list of phone area codes under a sender view and returns the chosen code. Each
 * showPopup call rebuilds two parallel lists from the areacode.json asset: labels to display and
 * code values to return. If the asset gives no entries, four built-in entries are used instead.
 * The popup is focusable and closes on an outside touch or the back button. A tap closes it and
 * passes the value at the same position to the listener.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.bean.AreaCode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhoneAreaChoicePopupMenu {
    private PopupWindow categoryPopup;
    private ListView mPopupListView;
    /**
     * Parallel to showAreaCodeNames: index i of both lists describes the same entry, so they must
     * always grow together.
     */
    private List<String> phoneAreas;
    public List<String> showAreaCodeNames;

    public void showPopup(final Context context, final int width, View sender,
                          final IChoiceListener listener) {
        // Both lists are recreated on every call, so repeated showPopup calls do not add duplicate
        // entries.
        showAreaCodeNames = new ArrayList<>();
        phoneAreas = new ArrayList<>();
        initPopupMenu(context);
        // The lists are empty when the asset cannot be opened or parsed, or holds no entries; the
        // built-in list then stands in.
        if(showAreaCodeNames.isEmpty()) {
            initChina();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.popup_phone_area_choice_menu, null, false);
        // The fourth argument makes the popup focusable; its height follows the list content.
        categoryPopup = new PopupWindow(popupView, width, LayoutParams.WRAP_CONTENT, true);
        categoryPopup.setTouchable(true);

        // Touch events are not intercepted
        categoryPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        mPopupListView = (ListView) popupView.findViewById(R.id.popup_listview);
        mPopupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                categoryPopup.dismiss();
                if (listener != null) {
                    // The position indexes phoneAreas, not the labels, e.g. tapping row 1 of the
                    // built-in list returns "+852".
                    listener.choice(phoneAreas.get(position));

                }

            }
        });

        CommonAdapter<String> adapter;

        adapter = new CommonAdapter<String>(context,
                showAreaCodeNames, R.layout.item_popup) {
            @Override
            public void convert(ViewHolder holder, String data) {
                holder.setText(R.id.tv_name, data);

            }
        };
        mPopupListView.setAdapter(adapter);

        categoryPopup.setOutsideTouchable(true);

        // Click on the screen out of the pop or back button, pop will disappear
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        // Shown below the sender at no horizontal offset, moved up by 20 px so it overlaps the
        // sender.
        categoryPopup.showAsDropDown(sender, 0, -20);

    }

    private void initPopupMenu(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("areacode.json");
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            // A TypeToken is needed because List<AreaCode> loses its element type at runtime; Gson
            // would otherwise not build AreaCode objects.
            Type listType = new TypeToken<List<AreaCode>>() {
            }.getType();
            Gson gson = new Gson();
            List<AreaCode> areaCodes = gson.fromJson(json, listType);
            // A null result from empty JSON throws here and is caught below, which leaves both
            // lists empty.
            for (AreaCode areaCode : areaCodes) {
                showAreaCodeNames.add(areaCode.getLabel());
                phoneAreas.add(areaCode.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are ignored, so the lists built above are kept.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }

    }

    /**
     * Adds the labels and the codes in the same order, keeping both lists aligned by index.
     */
    private void initChina(){
        showAreaCodeNames.add("中国 +86");
        showAreaCodeNames.add("中国香港 +852");
        showAreaCodeNames.add("中国澳门 +853");
        showAreaCodeNames.add("中国台湾 +886");

        phoneAreas.add("+86");
        phoneAreas.add("+852");
        phoneAreas.add("+853");
        phoneAreas.add("+886");
    }

    public interface IChoiceListener {
        /**
         * Receives an entry from phoneAreas, e.g. "+86", not the label shown to the user.
         */
        void choice(String price);
    }


}
