/*
 * Live video search screen that reuses the news search layout and calls LiveBroadcastPresener
 * directly instead of going through an MVP view. A submitted keyword goes to searchVideo, whose
 * callback refills the shared dataList in place and notifies the single adapter built in
 * initDatas. Tapping a result records its index in current_index and opens it through LiveOpener.
 * current_index survives recreation through the saved instance state, so a later RESULT_OK for
 * request code 61166 can reopen the same item. showRenZhengDialog picks a RepeatShengHeDialog
 * according to a numeric status.
 */
package com.pelvatia.financeclient.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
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
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener;
import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.net.module.SearchVideoResp;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_keyword;
    private ImageView iv_back;
    private TextView tvCancel;
    private CommonAdapter commonAdapter;
    private ListView result_list;
    private LiveBroadcastPresener mPresener;
    /**
     * Backing list held by commonAdapter; searchVideo changes its contents in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    List<LiveVideoListResp.PageBeanBean.ListBean> dataList = new ArrayList<>();
    /**
     * -1 means no item has been chosen; onActivityResult checks the index against the adapter's
     * bounds before using it.
     */
    int current_index = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the index written in onSaveInstanceState, falling back to -1 when the key is
        // absent.
        if (savedInstanceState!=null){
            current_index = savedInstanceState.getInt("current_index",-1);
        }
    }

    @Override
    public void onClick(View v){
        int i = v.getId();
        if (i == R.id.iv_back
                || i == R.id.tv_cancel){
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void configViews() {
        et_keyword = findViewById(R.id.et_keyword);
        tvCancel = findViewById(R.id.tv_cancel);
        result_list = findViewById(R.id.result_list);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mPresener = new LiveBroadcastPresener();
        et_keyword.setFocusable(true);
        et_keyword.setFocusableInTouchMode(true);
        et_keyword.requestFocus();

        et_keyword.postDelayed(new Runnable(){
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_keyword, 0);
            }
        }, 200);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both overloads write the same key, so the index is saved whichever one the framework
        // calls.
        outState.putInt("current_index",current_index);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("current_index",current_index);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 61166 acts, and only if current_index is still within
        // the adapter. For example, with 3 results, index 2 reopens the third item, while index 3
        // does nothing.
        if (requestCode == 61166 && resultCode == RESULT_OK){
            if(current_index > -1 && current_index < commonAdapter.getCount()) {
                LiveOpener.openLiveDetail(this, (LiveVideoListResp.PageBeanBean.ListBean) commonAdapter.getItem(current_index));
            }
        }
    }

    /**
     * Uses result_list, et_keyword and mPresener, so configViews must have run before this.
     */
    @Override
    public void initDatas() {
        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(commonAdapter == null) return;
                // The index is stored before opening so that onActivityResult can reopen the same
                // item.
                current_index = position;
                LiveVideoListResp.PageBeanBean.ListBean item = (LiveVideoListResp.PageBeanBean.ListBean) commonAdapter.getItem(position);
                LiveOpener.openLiveDetail(SearchVideoActivity.this,item);
            }
        });
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so submitting an empty field
                    // still closes it.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = et_keyword.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        // An empty keyword shows a toast and returns false without searching.
                        ToastUtil.showLong(SearchVideoActivity.this, "搜索内容不能为空");
                        return false;
                    } else {
                        searchVideo(key);
                    }

                    return true;
                }
                return false;
            }
        });
        // Built once over dataList; later searches only change dataList's contents and call
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<LiveVideoListResp.PageBeanBean.ListBean>(SearchVideoActivity.this,
                dataList, R.layout.module_search_result_item) {
            @Override
            public void convert(ViewHolder helper, LiveVideoListResp.PageBeanBean.ListBean item) {
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                textView.setText(item.getNewstitle());
            }
        };
        result_list.setAdapter(commonAdapter);
    }
    /**
     * Status 1 shows a single-button notice with its own title and message, and its confirm does
     * nothing. Status 0 and status 3 both open AuthenticationActivity on confirm; 0 sets its own
     * title and message, while 3 sets neither here. Any other status shows nothing.
     */
    public void showRenZhengDialog(int status) {
        if (status == 1) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            dialog.setTitle("审核中");
            dialog.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {

                }
            });
            dialog.setOnlyShowSinlgeButton(true);
            dialog.show();
        } else if (status == 3) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(SearchVideoActivity.this, AuthenticationActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else if (status == 0) {
            RepeatShengHeDialog dialog = new RepeatShengHeDialog(this);
            dialog.setTitle("请上传名片");
            dialog.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            dialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(SearchVideoActivity.this, AuthenticationActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }
    /**
     * Sends the raw keyword to LiveBroadcastPresener. The callback clears dataList first, so a
     * null data list in the response leaves the list empty rather than showing the previous
     * results.
     */
    public void searchVideo(String key){
        mPresener.searchVideo(key, new ResponseListener<SearchVideoResp>() {
            @Override
            public void onResponse(SearchVideoResp response) {
                dataList.clear();
                if (response.getDataList() != null) {
                    dataList.addAll(response.getDataList());
                }
                commonAdapter.notifyDataSetChanged();
            }

            // On an error the previous results are cleared and a notice is shown.
            @Override
            public void onError(Exception exception) {
                dataList.clear();
                commonAdapter.notifyDataSetChanged();
                ToastUtil.showLong(SearchVideoActivity.this, "搜索失败");
            }
        });
    }
}
