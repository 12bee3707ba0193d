/*
 * News search screen: the user types a keyword and submits it with the keyboard's search action,
 * and the activity hands it to NewsSearchPresenter. Results come back through setNewsItem and
 * appear as a list of titles. Tapping a result opens NewsDetailActivity with the item's news id
 * and a fixed businesstype of "1". Each result set gets a fresh CommonAdapter. On error
 * commonAdapter is set to null, so taps on the emptied list do nothing. The back icon and the
 * cancel text both just finish the activity.
 */
package com.pelvatia.financeclient.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.SearchResultItem;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.List;

public class SearchActivity extends BaseMvpActivity<NewsSearchView, NewsSearchPresenter> implements NewsSearchView, View.OnClickListener{

    private EditText et_keyword;
    private ImageView iv_back;
    private TextView tvCancel;
    /**
     * Replaced on every result set and set to null on error; the item click handler returns early
     * while it is null.
     */
    private CommonAdapter commonAdapter;
    private ListView result_list;

    @Override
    protected void initViewAndData() {
        et_keyword = findViewById(R.id.et_keyword);
        tvCancel = findViewById(R.id.tv_cancel);
        result_list = findViewById(R.id.result_list);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(commonAdapter == null) return;
                SearchResultItem bean = (SearchResultItem) commonAdapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this,NewsDetailActivity.class);
                intent.putExtra("newsId",bean.getNewsid());
                intent.putExtra("businesstype","1");
                startActivity(intent);

            }
        });
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so submitting an empty field
                    // still closes it.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String key = et_keyword.getText().toString();
                    // An empty field shows a toast and returns false, and the presenter is not
                    // called.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.showLong(SearchActivity.this, getString(R.string.search_not_empty));
                        return false;
                    } else {
                        // The keyword must be stored first, because doSearch reads it from
                        // presenter state rather than taking it as an argument.
                        mPresenter.setKeyword(key);
                        mPresenter.doSearch();
                    }

                    return true;
                }
                return false;
            }
        });

        // Focus is requested here so that the delayed showSoftInput below targets this field.
        et_keyword.setFocusable(true);
        et_keyword.setFocusableInTouchMode(true);
        et_keyword.requestFocus();

        // Opens the keyboard 200 ms after setup rather than immediately, once the focus request
        // above has had a chance to take effect.
        et_keyword.postDelayed(new Runnable(){
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_keyword, 0);
            }
        }, 200);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    public NewsSearchPresenter initPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    public void setNewsItem(List<SearchResultItem> list) {
        // An empty list shows a toast but still builds an adapter, so any previous results are
        // replaced with none.
        if(list.size() == 0){
            ToastUtil.showShort(this,"没有符合条件的数据");
        }
        // A new adapter for each result set; each row shows only the item's title in tv_value.
        commonAdapter = new CommonAdapter<SearchResultItem>(SearchActivity.this,list,R.layout.module_search_result_item) {
            @Override
            public void convert(ViewHolder helper, SearchResultItem item) {
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                textView.setText(item.getNewstitle());
            }
        };
        result_list.setAdapter(commonAdapter);
    }

    @Override
    public void onError(MvpParam param) {
        // The base activity's error handling runs first; the list is cleared after it.
        super.onError(param);
        // A failed search clears the previous keyword's results and says so.
        commonAdapter = null;
        result_list.setAdapter(null);
        ToastUtil.showShort(this, "搜索失败");
    }



    @Override
    public void onClick(View v){
        int i = v.getId();
        if (i == R.id.iv_back
                || i == R.id.tv_cancel){
            finish();
        }

    }
    /**
     * Enter-key alternative to the editor action: on key down with text it searches. With an empty
     * field it toasts and consumes the event. After a search it still returns false, so the key
     * event is not consumed.
     */
    public class KeywordKeyListener implements View.OnKeyListener{

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                String key = et_keyword.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.showLong(SearchActivity.this, getString(R.string.search_not_empty));
                    return true;
                } else {
                    mPresenter.setKeyword(key);
                    mPresenter.doSearch();
                }
            }
            return false;
        }
    }
}
