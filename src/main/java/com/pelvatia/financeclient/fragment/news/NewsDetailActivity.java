/*
 * Shows one news article and its comment thread, and lets the user comment, reply, like comments,
 * follow, collect the article and change text size. initViewAndData hands newsId and businesstype
 * to NewsDetailPresenter and starts a chain of calls: the detail request, then setNewsDetail
 * building the header rows, then the first comment page. More pages come from the load-more
 * listener. Actions that need a login store their arguments in fields and open LoginActivity with
 * a request code. onActivityResult matches that code and replays the action once the login
 * succeeds.
 */
package com.pelvatia.financeclient.fragment.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.NewsDetail;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.BottomMoreDialog;
import com.pelvatia.financeclient.widget.CommentDialog;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields from to_id down to form_id hold the arguments of the last reply, like or follow. A login
 * result can then resend that request without the original callback.
 */
public class NewsDetailActivity extends BaseMvpActivity<NewsDetailView, NewsDetailPresenter> implements NewsDetailView,
        View.OnClickListener, OnCommentReplyListener, DialogInterface.OnKeyListener {
    private ImageView iv_back;
    private ImageView ivMoreNext;        //显示更多按钮
    private TextView tv_title;        //文章标题
    private CheckBox iv_collection; //收藏按钮
    private TextView tv_comment_count; //评论数量
    private TextView et_comment;       //评论按钮
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NewsItemDetailAdapter newsItemDetailAdapter;
    private List<NewDetailItem> newDetailItems;

    /**
     * The same value goes to the presenter and into every comment request. The collection request
     * writes its own literal "1" instead.
     */
    private String businesstype = "1";
    private String newsId;
    private CommentDialog commentDialog;        //评论弹出框
    private CommentDialog repleyCommentDialog;  //回复输入框

    private NewsDetail newsDetail;
    /**
     * This value is sent as the reply's "parid". form_id is sent as "topersonid".
     */
    private String to_id;  //被回复的评论ID
    private String parid; //点赞的评论ID
    private boolean isThumbsUp;
    private String follow_platid; //关注的目标ID
    private String follow_code;
    private String form_id;

    public NewsDetailActivity() {
        // The list is created here, and the adapter built in initViewAndData keeps this same
        // instance. setNewsDetail clears and refills it in place rather than replacing it.
        newDetailItems = new ArrayList<>();
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The article id comes only from the launching intent's "newsId" extra. It is read before
        // super.init() runs.
        newsId = intent.getStringExtra("newsId");
        super.init();
    }

    @Override
    protected void initViewAndData() {
        // The presenter reads both values into every request map, so they must be set before
        // getNewsDetail or any comment request.
        mPresenter.setNewsId(newsId);
        mPresenter.setBusinesstype(businesstype);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        et_comment = (TextView) findViewById(R.id.et_comment);
        iv_collection = (CheckBox) findViewById(R.id.iv_collection);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ivMoreNext = (ImageView) findViewById(R.id.iv_news_more);
        ivMoreNext.setOnClickListener(this);

        commentDialog = new CommentDialog(this);
        repleyCommentDialog = new CommentDialog(this);
        // Both dialogs share one key listener, onKey.
        commentDialog.setOnKeyListener(this);
        repleyCommentDialog.setOnKeyListener(this);
        // A new top-level comment. Empty text shows a toast and sends nothing; otherwise only the
        // article id, type and content are sent.
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(NewsDetailActivity.this, "评论内容不能为空");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("businessid", newsId);
                map.put("businesstype", businesstype);
                map.put("content", content);
                mPresenter.doComment(map);
            }
        });

        // A reply sends the same map as a top-level comment plus the target person and parent
        // comment that onReplay stored.
        repleyCommentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(NewsDetailActivity.this, "评论内容不能为空");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("businessid", newsId);
                map.put("businesstype", businesstype);
                map.put("content", content);
                map.put("topersonid", form_id);
                map.put("parid", to_id);
                mPresenter.doComment(map);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        newsItemDetailAdapter = new NewsItemDetailAdapter(this, newDetailItems, this);
        recyclerView.setAdapter(newsItemDetailAdapter);

        et_comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        // Pull-to-refresh is off. The only paging is load-more, which asks for the next page
        // without resetting the page counter.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getCommentList(false);
            }
        });
        // Only the article is requested here. The first comment page is requested from
        // setNewsDetail, once the header rows exist.
        mPresenter.getNewsDetail();
    }

    @Override
    public NewsDetailPresenter initPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) cancels commentDialog. Returning false leaves the
        // dialog's own key handling in place.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            commentDialog.cancel();
        }
        return false;
    }


    /**
     * 回复评论，未登录时先跳转登录
     */
    @Override
    public void onReplay(String topersonid, String parid) {
        // Both ids are stored before the login check, so request code 4354 can reopen the reply
        // dialog with the same target after login.
        this.form_id = topersonid;
        this.to_id = parid;
        if (AppUtil.getInstance().isLogin()) {
            repleyCommentDialog.show();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 4354);
        }
    }

    /**
     * 评论点赞，未登录时先跳转登录
     */
    @Override
    public void onthumbsUp(String parid, boolean isThumbsUp) {
        this.parid = parid;
        this.isThumbsUp = isThumbsUp;
        if (AppUtil.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("parid", parid);
            // True sends code "1" and false sends "2". The same mapping is repeated for request
            // code 4355.
            map.put("code", isThumbsUp ? "1" : "2");
            mPresenter.doThumbsUp(map);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 4355);
        }
    }

    @Override
    public void onFlollow(String platid, String code) {
        this.follow_platid = platid;
        this.follow_code = code;
        if (AppUtil.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("platid", platid);
            map.put("code", code);
            mPresenter.doFollow(map);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 4357);
        }
    }


    /**
     * 文章数据
     */
    @Override
    public void setNewsDetail(NewsDetail newsDetail) {
        tv_title.setText(newsDetail.getNewstitle());
        // The article counts as collected only when attendnews is exactly "1". Null, empty or any
        // other value leaves the box unchecked.
        boolean attendnews = !TextUtils.isEmpty(newsDetail.getAttendnews()) && "1".equals(newsDetail.getAttendnews());
        iv_collection.setChecked(attendnews);
        // Rows are rebuilt with show types 1, 2 and 3, then 4 only when the stock list is
        // non-empty, then 5, which has no NewsDetail. For example, an article without stocks gives
        // four rows: 1, 2, 3 and 5.
        newDetailItems.clear();
        this.newsDetail = newsDetail;
        NewDetailItem titleItem = new NewDetailItem();
        titleItem.setShow_type(1);
        titleItem.setNewsDetail(newsDetail);
        newDetailItems.add(titleItem);
        NewDetailItem showContentItem = new NewDetailItem();
        showContentItem.setShow_type(2);
        showContentItem.setNewsDetail(newsDetail);
        newDetailItems.add(showContentItem);
        NewDetailItem showActionItem = new NewDetailItem();
        showActionItem.setShow_type(3);
        showActionItem.setNewsDetail(newsDetail);
        newDetailItems.add(showActionItem);
        if (newsDetail.getStockList() != null && !newsDetail.getStockList().isEmpty()) {
            NewDetailItem showStcackItem = new NewDetailItem();
            showStcackItem.setShow_type(4);
            showStcackItem.setNewsDetail(newsDetail);
            newDetailItems.add(showStcackItem);
        }
        NewDetailItem showAllItem = new NewDetailItem();
        showAllItem.setShow_type(5);
        newDetailItems.add(showAllItem);
        // This count from the detail is later overwritten by the count a successful comment
        // returns.
        tv_comment_count.setText("" + newsDetail.getCommentcount());
        newsItemDetailAdapter.setBean(newDetailItems);
        // Passing false requests the presenter's current page, which starts at 1, so this loads
        // the first comment page.
        mPresenter.getCommentList(false);
    }

    @Override
    public void setCommontList(CommentEntity commentEntity, boolean isRefresh) {
        // Passes the page's comments and the refresh flag on to the adapter.
        newsItemDetailAdapter.notifyItemChanged(commentEntity.getList(), isRefresh);
    }

    @Override
    public void onSuccess(MvpParam mvpParam) {
        super.onSuccess(mvpParam);
        if (mvpParam != null) {
            // The presenter sets has_more only when the server's total page count is above the
            // page just loaded. setNoMoreData then stops load-more at the last page.
            if (mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_GET_LIST_SUCCESS) {
                boolean hasMore = mvpParam.has_more();
                smartRefreshLayout.setNoMoreData(!hasMore);
            } else if (mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_REPLY_SUCCESS) {
                // A comment reply carries a DoCommentResp as its object, and its count replaces
                // the header count.
                DoCommentResp doCommentResp = (DoCommentResp) mvpParam.getObj();
                tv_comment_count.setText("" + doCommentResp.count);
            } else if (mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_DOCOLLECTION_SUCCESS && mvpParam.getObj() != null) {
                // The collection carries the code it sent ("1" collect, "2" uncollect), so the
                // next tap sends the other one.
                newsDetail.setAttendnews("1".equals(mvpParam.getObj()) ? "1" : "0");
            }
        }
        // Every success, including ones with no interface type such as the detail load, stops both
        // spinners. onError and onComplete do the same, so every response path ends them.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(MvpParam mvpParam) {
        super.onError(mvpParam);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.et_comment) {
            if (AppUtil.getInstance().isLogin()) {
                commentDialog.show();
            } else {
                Intent loginIntent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                startActivityForResult(loginIntent, 4353);
            }

        } else if (i == R.id.iv_collection) {
            // A CheckBox toggles itself before onClick runs. Before the detail arrives, flipping
            // it back undoes the tap and no request is sent.
            if (newsDetail == null) {
                iv_collection.setChecked(!iv_collection.isChecked());
                return;
            }
            if (AppUtil.getInstance().isLogin()) {
                Map<String, String> map = new HashMap<>();
                // The code sent is the opposite of the stored state: attendnews "1" sends "2",
                // anything else sends "1". attendnews itself changes only in onSuccess, after the
                // server accepts.
                boolean isCollected = !TextUtils.isEmpty(newsDetail.getAttendnews()) && "1".equals(newsDetail.getAttendnews());
                map.put("businessid", newsId);
                map.put("businesstype", "1");
                map.put("code", isCollected ? "2" : "1");
                mPresenter.doCollection(map);
            } else {
                // When logged out, the box is reset to the stored state, and request code 4356
                // resends the toggle after login.
                iv_collection.setChecked("1".equals(newsDetail.getAttendnews()));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 4356);
            }

        } else if (i == R.id.iv_news_more) {
            // The dialog needs the article title, so taps are ignored until the detail has loaded.
            if (newsDetail == null) return;
            BottomMoreDialog materialDialog = new BottomMoreDialog(this);
            materialDialog.setBusinesstype(businesstype);
            materialDialog.setNewsId(newsId);
            materialDialog.setTitle(newsDetail.getNewstitle());
            materialDialog.configDialog(new BottomMoreDialog.IChoiceListener() {
                @Override
                public void choicePositin(int checkBoxId, int level, float textSize) {
                    // The reading level and text size chosen in the dialog are pushed to the
                    // adapter, which renders the article rows.
                    newsItemDetailAdapter.setLevel(level);
                    newsItemDetailAdapter.setTextSizef(textSize);
                }
            });
            materialDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login does nothing. Each request code resumes exactly the action
        // that started that login.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 4353) {  //  登录后显示底部评论的输入窗口
            commentDialog.show();
        } else if (requestCode == 4354) {//  登录后显示回复评论的输入窗口
            repleyCommentDialog.show();
        } else if (requestCode == 4355) {//  登录后点赞
            Map<String, String> map = new HashMap<>();
            map.put("parid", parid);
            map.put("code", isThumbsUp ? "1" : "2");
            mPresenter.doThumbsUp(map);
        } else if (requestCode == 4356) {//  登录后收藏
            Map<String, String> map = new HashMap<>();
            // This recomputes the same code as onClick, then checks the box for the state expected
            // after the request, before the server replies.
            boolean isCollected = !TextUtils.isEmpty(newsDetail.getAttendnews()) && "1".equals(newsDetail.getAttendnews());
            map.put("businessid", newsId);
            map.put("businesstype", "1");
            map.put("code", isCollected ? "2" : "1");
            mPresenter.doCollection(map);
            iv_collection.setChecked(!isCollected);
        } else if (requestCode == 4357) {  //  登录后关注
            Map<String, String> map = new HashMap<>();
            map.put("platid", follow_platid);
            map.put("code", follow_code);
            mPresenter.doFollow(map);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons at 0.2 alpha, then the base class's immersion setup.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_news_detail;
    }
}
