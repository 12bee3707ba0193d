/*
 * Lets the user choose a search keyword and returns it to the calling screen as a result. The
 * keyword is the typed text, the caller's current value when the text is blank, or a hot keyword
 * tapped in the grid. The caller supplies the hot keywords as a JSON string array and the current
 * value as intent extras. Every choice goes through returnWithValue, which sets RESULT_OK and
 * closes the screen.
 */
package com.pelvatia.financeclient.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.utils.HlpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Caller's current keyword: shown as the hint and used as the fallback when the field is
     * empty; it may be null if the extra is absent.
     */
    String current_value;
    GridView gv_seach_hot;
    /**
     * Starts as an empty list and is replaced in initDatas only when the hot_list extra is
     * non-empty, so the grid is blank rather than failing when no list is given.
     */
    List<String> searchHotList = new ArrayList<>();
    SearchHotAdapter searchHotAdapter;
    private EditText mEtSearchContent;
    private TextView tv_search;
    private ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_hot;
    }

    @Override
    public void configViews() {
        mEtSearchContent = findViewById(R.id.et_search_content);
        gv_seach_hot = findViewById(R.id.gv_seach_hot);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEtSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //返回搜索内容
                    String search_value = mEtSearchContent.getText().toString();
                    // Blank input falls back to current_value, so pressing search without typing
                    // returns the caller's existing keyword.
                    if (HlpUtils.isEmpty(search_value)) {
                        search_value = current_value;
                    }
                    returnWithValue(search_value);
                    return true;
                }
                return false;
            }
        });
        mEtSearchContent.setFocusable(true);
        mEtSearchContent.setFocusableInTouchMode(true);
        mEtSearchContent.requestFocus();
        mEtSearchContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearchContent, 0);
            }
        }, 200);
        gv_seach_hot = findViewById(R.id.gv_seach_hot);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        String hot_list = intent.getStringExtra("hot_list");
        current_value = intent.getStringExtra("current_value");
        if (!HlpUtils.isEmpty(hot_list))
            searchHotList = JSON.parseArray(hot_list, String.class);
        if (!HlpUtils.isEmpty(current_value)) {
            mEtSearchContent.setHint(current_value);
        }

        searchHotAdapter = new SearchHotAdapter(this);
        searchHotAdapter.setArrayList(searchHotList);
        gv_seach_hot.setAdapter(searchHotAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String search_value = mEtSearchContent.getText().toString();
                if (HlpUtils.isEmpty(search_value)) {
                    search_value = current_value;
                }
                returnWithValue(search_value);
                break;
        }
    }

    /**
     * The single exit used by the keyboard action, the search button and the grid cells. The
     * caller reads the keyword from the "search_value" extra on a RESULT_OK result.
     */
    private void returnWithValue(String search_value) {
        Intent intent = new Intent();
        intent.putExtra("search_value", search_value);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Inner, non-static adapter so each cell's click can call the activity's returnWithValue
     * directly.
     */
    public class SearchHotAdapter extends BaseAdapter {
        List<String> arrayList;
        Context context;
        /**
         * -1 means no cell is highlighted; setSelection stores the position to highlight.
         */
        int selectItem = -1;

        public SearchHotAdapter(Context context) {
            this.context = context;
        }

        public void setArrayList(List<String> arrayList) {
            this.arrayList = arrayList;
        }

        public void setSelection(int position) {
            selectItem = position;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows nothing.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public String getItem(int position) {
            if (arrayList == null)
                return null;
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh view on every call and ignores convertView, so a recycled cell never
         * carries another position's highlight or click listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.fragment_live_video_hot_adapter, parent, false);
            TextView textView = convertView.findViewById(R.id.textView);
            final String gridData = arrayList.get(position);
            textView.setText(gridData);
            // Only the stored selection gets the green background; every other cell keeps the
            // layout's default.
            if (selectItem == position) {
                convertView.setBackgroundColor(0xFF00ff00);
            }
            // Tapping a keyword returns it at once, without touching the text field.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnWithValue(gridData);
                }
            });
            return convertView;
        }
    }
}
