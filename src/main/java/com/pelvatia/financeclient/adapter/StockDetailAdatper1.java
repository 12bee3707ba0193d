/*
 * Binds a mixed list of stock-detail rows: quote figures, a chart pager, tab selectors, a company
 * profile, discussion posts, news and announcements. Each bean's type field picks both the layout
 * inflated in getViewHolder and the branch taken in onConvert. Tab rows do not change the list
 * themselves; they report a type and sub-type to an outside OnTabClickListener. Discussion rows
 * send praise changes over HTTP and comments through StockDetailPresener, then update the bean and
 * the views captured at bind time when a reply arrives. The chart pager is built only once per
 * adapter, guarded by the init flag.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.PDFDatabaseActivity;
import com.pelvatia.financeclient.activity.stock.activity.CompanyManagerActivity;
import com.pelvatia.financeclient.activity.stock.activity.SelfSelectedHomePageActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockCompanyIntroductionActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockDiscussDetailActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockFenHongActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockNewsDetailActivity;
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener;
import com.pelvatia.financeclient.bean.StockDetailAdapterBean;
import com.pelvatia.financeclient.fragment.ChartKLineFragment;
import com.pelvatia.financeclient.fragment.ChartOneDayFragment;
import com.pelvatia.financeclient.fragment.news.OnCommentReplyListener;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.StockCompanyManager;
import com.pelvatia.financeclient.net.module.StockDetailBean;
import com.pelvatia.financeclient.net.module.StockFenHongBean;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.BottomShareDialog;
import com.pelvatia.financeclient.widget.CommentDialog;
import com.pelvatia.financeclient.widget.NoTouchScrollViewpager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Rows are StockDetailAdapterBean items whose type field holds one of the TYPE_ constants below;
 * the same bean may carry several payloads, but only the one matching its type is read.
 */
public class StockDetailAdatper1 extends BaseCommonAdapter<StockDetailAdapterBean> {

    /**
     * Row type codes, returned by getViewType and matched in both getViewHolder and onConvert.
     * TYPE_DISCUSS, TYPE_INTROS, TYPE_NEWS and TYPE_NOTICE are also the values sent to
     * OnTabClickListener.clickTab when a tab is picked.
     */
    public static final int TYPE_BASIC = 4;
    public static final int TYPE_KLINE = 5;
    public static final int TYPE_TAB = 6;
    public static final int TYPE_DISCUSS = 7;
    public static final int TYPE_NEWS = 8;
    public static final int TYPE_NOTICE = 9;
    public static final int TYPE_INTROS = 10;
    /**
     * Stock code passed to every chart fragment and sent as businessid with new comments; it is
     * set once in the constructor.
     */
    private String stockcode = "";

    private FragmentActivity mContext;
    /**
     * Same list handed to the superclass; getViewType indexes into it, so positions must stay in
     * step with what the base adapter shows.
     */
    private List<StockDetailAdapterBean> datas;

    /**
     * The activity must be a FragmentActivity because the chart pager needs its support fragment
     * manager and the click handlers start activities from it.
     */
    public StockDetailAdatper1(FragmentActivity context, List<StockDetailAdapterBean> datas, String stockcode) {
        super(context, datas);
        this.datas = datas;
        this.mContext = context;
        this.stockcode = stockcode;
        init = true;
    }


    public void setOnCommentReplyListener(OnCommentReplyListener onCommentReplyListener) {
        this.onCommentReplyListener = onCommentReplyListener;
    }

    /**
     * Inflates one layout per row type with a null parent. TYPE_NOTICE and any unknown type fall
     * through to the news-list layout, which is why notice rows can reuse the tv_news_time and
     * tv_news_title ids.
     */
    @Override
    protected BaseCommonViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BASIC) {
            View view = View.inflate(mContext, R.layout.item_stock_detail_basic_info, null);
            return new BaseCommonViewHolder(view);
        } else if (viewType == TYPE_KLINE) {
            View view = View.inflate(mContext, R.layout.item_stock_detail_kline, null);
            return new BaseCommonViewHolder(view);
        } else if (viewType == TYPE_TAB) {
            View view = View.inflate(mContext, R.layout.item_stock_detail_tab, null);
            return new BaseCommonViewHolder(view);
        } else if (viewType == TYPE_INTROS) {
            View view = View.inflate(mContext, R.layout.item_stock_intros, null);
            return new BaseCommonViewHolder(view);
        } else if (viewType == TYPE_DISCUSS) {
            View view = View.inflate(mContext, R.layout.item_stock_discuss_list, null);
            return new BaseCommonViewHolder(view);
        } else if (viewType == TYPE_NEWS) {
            View view = View.inflate(mContext, R.layout.item_stock_news_list, null);
            return new BaseCommonViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_stock_news_list, null);
            return new BaseCommonViewHolder(view);
        }
    }


    /**
     * True until the first TYPE_KLINE row is bound, after which the chart pager is never set up
     * again by this adapter.
     */
    private boolean init = true;

    /**
     * Dispatches on data.type. A type that matches none of the branches binds nothing and leaves
     * the inflated layout as it is.
     */
    @Override
    protected void onConvert(final BaseCommonViewHolder holder, final StockDetailAdapterBean data) {
        if (data.type == TYPE_BASIC) {
            final TextView tvCurrentStockPrice = holder.getView(R.id.tv_current_stock_price);
            final TextView tvStockDianshu = holder.getView(R.id.tv_stock_dianshu);
            final TextView tvStockZhangfu = holder.getView(R.id.tv_stock_zhangfu);
            final TextView tvStockTodayKai = holder.getView(R.id.tv_stock_today_kai);
            final TextView tvStockTodayZuigao = holder.getView(R.id.tv_stock_today_zuigao);
            final TextView tvStockTodayChengjiaoliang = holder.getView(R.id.tv_stock_today_chengjiaoliang);
            final TextView tvStockZuoshou = holder.getView(R.id.tv_stock_zuoshou);
            final TextView tvStockZuidi = holder.getView(R.id.tv_stock_zuidi);
            final TextView tvStockChengjiaoe = holder.getView(R.id.tv_stock_chengjiaoe);
            final TextView tvStockZhenngfu = holder.getView(R.id.tv_stock_zhenngfu);
            final TextView tvStock52zhouzuigao = holder.getView(R.id.tv_stock_52zhouzuigao);
            final TextView tvStockZongguben = holder.getView(R.id.tv_stock_zongguben);
            final TextView tvStockShiyinlv = holder.getView(R.id.tv_stock_shiyinlv);
            final TextView tvStock52zhouzuidi = holder.getView(R.id.tv_stock_52zhouzuidi);
            final TextView tvStockZongshizhi = holder.getView(R.id.tv_stock_zongshizhi);
            final TextView tvStockMeishou = holder.getView(R.id.tv_stock_meishou);
            final TextView tvStockGuxi = holder.getView(R.id.tv_stock_guxi);
            final TextView tvStockLiutonggu = holder.getView(R.id.tv_stock_liutonggu);
            final TextView tvStockHuanshoulv = holder.getView(R.id.tv_stock_huanshoulv);
            final TextView tvStockGuxilv = holder.getView(R.id.tv_stock_guxilv);


            final ImageView ivZhankaiOrShouSuo = holder.getView(R.id.iv_zhankai_or_shousuo);
            final View llStockDetailControlPanel = holder.getView(R.id.ll_stock_detail_control_panel);
            // Expand and collapse toggle. It flips the control panel between VISIBLE and GONE and
            // swaps the arrow icon to match. The listener is reattached on every bind, so it
            // always acts on this holder's panel.
            ivZhankaiOrShouSuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llStockDetailControlPanel.getVisibility() == View.VISIBLE) {
                        llStockDetailControlPanel.setVisibility(View.GONE);
                        ivZhankaiOrShouSuo.setImageResource(R.drawable.ic_stock_detail_xiala);
                    } else {
                        llStockDetailControlPanel.setVisibility(View.VISIBLE);
                        ivZhankaiOrShouSuo.setImageResource(R.drawable.ic_stock_detail_shouqi);
                    }
                }
            });
            // Without a quote bean, the text views keep whatever they already showed; the expand
            // toggle above still works.
            if (data.stockDetailBean != null) {
                tvCurrentStockPrice.setText(data.stockDetailBean.getLast());
                tvStockDianshu.setText(data.stockDetailBean.getChange());
                tvStockZhangfu.setText(data.stockDetailBean.getChg());
                tvStockTodayKai.setText(data.stockDetailBean.getOpen());
                tvStockTodayZuigao.setText(data.stockDetailBean.getHigh());
                tvStockTodayChengjiaoliang.setText(data.stockDetailBean.getVolume());
                tvStockZuoshou.setText(data.stockDetailBean.getPreClose());
                tvStockZuidi.setText(data.stockDetailBean.getLow());
                tvStockChengjiaoe.setText(data.stockDetailBean.getTurnover());
                tvStockZhenngfu.setText(data.stockDetailBean.getZf());
                tvStock52zhouzuigao.setText(data.stockDetailBean.getYearHigh());
                tvStockZongguben.setText(data.stockDetailBean.getHktotalequity());
                tvStockShiyinlv.setText(data.stockDetailBean.getPE());
                tvStock52zhouzuidi.setText(data.stockDetailBean.getYearLow());
                tvStockZongshizhi.setText(data.stockDetailBean.getHktotalvalue());
                tvStockMeishou.setText(data.stockDetailBean.getLotSize());
                tvStockGuxi.setText(data.stockDetailBean.getDiv());
                tvStockLiutonggu.setText(data.stockDetailBean.getpShares());
                tvStockHuanshoulv.setText(data.stockDetailBean.getTurnoverrate());
                tvStockGuxilv.setText(data.stockDetailBean.getDivrate());
            }
        } else if (data.type == TYPE_KLINE) {
            // Built only once, so binding this row again does not create a second pager adapter
            // and a second set of chart fragments under the same fragment manager.
            if (init) {
                NoTouchScrollViewpager viewPager = holder.getView(R.id.no_touch_view_pager);
                TabLayout tabLayout = holder.getView(R.id.tab);
                // Fragments and titles are paired by index: six of each, so tab i shows fragment
                // i. The first page is the intraday chart, and the rest are ChartKLineFragment
                // instances with the numeric arguments 2 to 6.
                List<Fragment> fragments = new ArrayList<>();
                fragments.add(ChartOneDayFragment.newInstance(stockcode, false));
                fragments.add(ChartKLineFragment.newInstance(2, false, stockcode));
                fragments.add(ChartKLineFragment.newInstance(3, false, stockcode));
                fragments.add(ChartKLineFragment.newInstance(4, false, stockcode));
                fragments.add(ChartKLineFragment.newInstance(5, false, stockcode));
                fragments.add(ChartKLineFragment.newInstance(6, false, stockcode));
                List<String> titles = new ArrayList<>();
                titles.add("分时");
                titles.add("日K");
                titles.add("周K");
                titles.add("1年");
                titles.add("3年");
                titles.add("5年");

                // A limit equal to the page count (6) keeps every chart fragment alive, so
                // switching tabs does not rebuild the charts.
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.setAdapter(new SimpleFragmentPagerAdapter(mContext.getSupportFragmentManager(), fragments, titles));
                // Tab labels come from the pager adapter's titles once the TabLayout is linked to
                // the pager.
                tabLayout.setupWithViewPager(viewPager);
                init = false;
            }
        } else if (data.type == TYPE_TAB) {
            RadioGroup rgStockDetail = holder.getView(R.id.rg_stock_detail);
            RadioGroup rgDiscussPost = holder.getView(R.id.rg_discuss_post);
            // Top-level tab: each button maps to a row type plus a sub-type. The discussion tab
            // asks for sub-type 1, the same value the "new" sub-button sends, and the other tabs
            // send 0. If no listener is set, selections are ignored.
            rgStockDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onTabClickListener != null) {
                        switch (checkedId) {
                            case R.id.rb_stock_discuss:
                                onTabClickListener.clickTab(TYPE_DISCUSS, 1);
                                break;
                            case R.id.rb_stock_intros:
                                onTabClickListener.clickTab(TYPE_INTROS, 0);
                                break;
                            case R.id.rb_stock_news:
                                onTabClickListener.clickTab(TYPE_NEWS, 0);
                                break;
                            case R.id.rb_stock_notice:
                                onTabClickListener.clickTab(TYPE_NOTICE, 0);
                                break;
                        }
                    }
                }
            });
            // Discussion sort buttons: "hot" sends sub-type 2 and "new" sends 1, both under
            // TYPE_DISCUSS.
            rgDiscussPost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onTabClickListener != null) {
                        switch (checkedId) {
                            case R.id.rb_discuss_hot:
                                onTabClickListener.clickTab(TYPE_DISCUSS, 2);
                                break;
                            case R.id.rb_discuss_new:
                                onTabClickListener.clickTab(TYPE_DISCUSS, 1);
                                break;
                        }
                    }
                }
            });
            // The sort buttons show only while the tab row's childType is 1 or 2, the two values
            // the discussion buttons send; any other value, such as 0 from the other tabs, hides
            // them.
            if (data.childType == 1) {
                rgDiscussPost.setVisibility(View.VISIBLE);
            } else if (data.childType == 2) {
                rgDiscussPost.setVisibility(View.VISIBLE);
            } else {
                rgDiscussPost.setVisibility(View.GONE);
            }
        } else if (data.type == TYPE_INTROS) {
            // All text and click handlers in this branch depend on the introduction bean. When it
            // is null, none of them are set on this bind.
            if (data.stockIntroductionBean != null) {
                holder.setText(R.id.tv_company_name, data.stockIntroductionBean.getFname());
                holder.setText(R.id.tv_belong_area, data.stockIntroductionBean.getChiadd());
                holder.setText(R.id.tv_internal_type, data.stockIntroductionBean.getHsics());
                holder.setText(R.id.tv_company_introduction, data.stockIntroductionBean.getProfile());
                holder.getView(R.id.rl_company_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StockCompanyIntroductionActivity.class);
                        intent.putExtra("stockIntroductionBean", data.stockIntroductionBean);
                        mContext.startActivity(intent);
                    }
                });

                holder.getView(R.id.rl_company_gaoguan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CompanyManagerActivity.class);
                        // The cast needs the manager list object to implement Serializable at
                        // runtime; if it does not, ClassCastException is thrown on click, not on
                        // bind.
                        intent.putExtra("StockCompanyManager", (Serializable) data.stockCompanyManagers);
                        mContext.startActivity(intent);
                    }
                });

                holder.getView(R.id.rl_company_fenhongpaixi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StockFenHongActivity.class);
                        intent.putExtra("StockFenHongBean", (Serializable) data.stockFenHongBeans);
                        mContext.startActivity(intent);
                    }
                });

                final LinearLayout llGaoguanPanel = holder.getView(R.id.ll_gaoguan_panel);
                // Clears rows added by an earlier bind of this holder before adding the current
                // managers, so rebinding does not stack duplicates.
                llGaoguanPanel.removeAllViews();
                if (data.stockCompanyManagers != null) {
                    for (StockCompanyManager stockCompanyManager : data.stockCompanyManagers) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_manager, null, false);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        TextView tvZhiwu = view.findViewById(R.id.tv_zhiwu);
                        tvName.setText(stockCompanyManager.getName());
                        tvZhiwu.setText(stockCompanyManager.getPosition());
                        llGaoguanPanel.addView(view);
                    }
                }
                final LinearLayout llFenhongPanel = holder.getView(R.id.ll_fenhong_panel);
                // Same clear-then-fill pattern for the dividend rows; a null list leaves the panel
                // empty.
                llFenhongPanel.removeAllViews();
                if (data.stockFenHongBeans != null) {

                    for (StockFenHongBean stockFenHongBean : data.stockFenHongBeans) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stock_fenhong, null, false);
                        TextView tvFaname = view.findViewById(R.id.tv_name);
                        TextView tvChuxi = view.findViewById(R.id.tv_chuxi);
                        TextView tvPaixi = view.findViewById(R.id.tv_paixi);
                        tvFaname.setText(stockFenHongBean.getFaname());
                        tvChuxi.setText(stockFenHongBean.getChuxi());
                        tvPaixi.setText(stockFenHongBean.getPaixi());
                        llFenhongPanel.addView(view);
                    }
                }

            }
        } else if (data.type == TYPE_DISCUSS) {
            // This branch reads commentItem without a null check, so every TYPE_DISCUSS bean must
            // carry one.
            ImageView ivHead = holder.getView(R.id.iv_head);
            ViewUtil.loadImage(ivHead, data.commentItem.getHeadportrait());
            holder.setText(R.id.tv_user_name, data.commentItem.getMembername());
            holder.setText(R.id.tv_discuss_time, data.commentItem.getCreatetime());
            holder.setText(R.id.tv_discuss_content, data.commentItem.getContent());
            final TextView tvStockPraiseNum = holder.getView(R.id.tv_stock_praise_num);
            // Concatenating with an empty string turns the numeric counts into text for setText.
            tvStockPraiseNum.setText("" + data.commentItem.getPraisecount());
            final TextView tvStockCommentNum = holder.getView(R.id.tv_stock_comment_num);
            tvStockCommentNum.setText("" + data.commentItem.getMycomment());
            // Only the exact string "1" counts as praised; any other value, including null, shows
            // the unpraised icon.
            if ("1".equals(data.commentItem.getIspraise())) {
                holder.setImageResource(R.id.iv_stock_praise, R.drawable.ic_stock_detail_praised);
            } else {
                holder.setImageResource(R.id.iv_stock_praise, R.drawable.ic_stock_discuss_praise);
            }

            holder.getView(R.id.ll_praise_panel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" praises, "2" withdraws an existing praise
                    String isPraise = "1";
                    // The request code is picked from the current flag: praised "1" sends "2" to
                    // withdraw, anything else sends "1".
                    if ("1".equals(data.commentItem.getIspraise())) {
                        isPraise = "2";
                    }
                    // The request is tagged with its own URL and authenticated with the app token
                    // header; parid names the comment being praised.
                    OkHttpUtils
                            .post()
                            .url(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                            .tag(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                            .addHeader("token", AppUtil.getInstance().getToken())
                            .addParams("parid", data.commentItem.getCommentid())
                            .addParams("code", isPraise)
                            .build()
                            .execute(new Callback<BaseResp>() {
                                @Override
                                public BaseResp parseNetworkResponse(Response response, int id) throws Exception {
                                    String s = response.body().string();
                                    BaseResp readValue = new Gson().fromJson(s, BaseResp.class);
                                    return readValue;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(BaseResp response, int id) {
                                    // Local state changes only when the reply status is 200. The
                                    // flag, count and icon are toggled from the bean's current
                                    // flag, not from the code that was sent.
                                    if (response.getStatus() == 200) {
                                        if ("1".equals(data.commentItem.getIspraise())) {
                                            data.commentItem.setIspraise("2");
                                            data.commentItem.setPraisecount(data.commentItem.getPraisecount() - 1);
                                            // Floors the count at zero. For example, a praised
                                            // comment showing 0 would drop to -1 on withdrawal,
                                            // and this sets it back to 0 before it is displayed.
                                            if (data.commentItem.getPraisecount() <= 0) {
                                                data.commentItem.setPraisecount(0);
                                            }
                                            holder.setImageResource(R.id.iv_stock_praise, R.drawable.ic_stock_discuss_praise);
                                        } else {
                                            holder.setImageResource(R.id.iv_stock_praise, R.drawable.ic_stock_detail_praised);
                                            data.commentItem.setIspraise("1");
                                            data.commentItem.setPraisecount(data.commentItem.getPraisecount() + 1);
                                        }
                                        // Writes to the TextView captured when the row was bound,
                                        // not one looked up again from the holder.
                                        tvStockPraiseNum.setText("" + data.commentItem.getPraisecount());
                                    }
                                }
                            });
                }
            });
            // Tapping the comment count opens a dialog for replying to this comment. The commit
            // listener is attached after show().
            tvStockCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog commentDialog = new CommentDialog(mContext);
                    commentDialog.show();
                    commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
                        @Override
                        public void onCommit(EditText editText, View view) {
                            String s = editText.getText().toString();
                            // Blank input stops here with a toast, and no request is sent.
                            if (TextUtils.isEmpty(s)) {
                                ToastUtil.showLong(mContext, "评论内容不能为空");
                                return;
                            }
                            // A reply targets the comment's author via topersonid and the comment
                            // itself via parid. businesstype "3" is the same value the share
                            // dialog below uses.
                            Map<String, String> params = new HashMap<>();
                            params.put("businessid", stockcode);
                            params.put("businesstype", "3");
                            params.put("content", s);
                            params.put("topersonid", data.commentItem.getMemberid());
                            params.put("parid", data.commentItem.getCommentid());
                            new StockDetailPresener().doComment(params, new ResponseListener<BaseResp>() {
                                @Override
                                public void onError(Exception error) {
                                    ToastUtil.showShort(mContext, "评论失败!");
                                }

                                @Override
                                public void onResponse(BaseResp response) {
                                    // The shown count is raised on every onResponse call, whatever
                                    // the response body holds; onError only shows a toast.
                                    ToastUtil.showShort(mContext, "评论成功!");
                                    // The displayed count goes up by one for each posted comment.
                                    data.commentItem.setMycomment(data.commentItem.getMycomment() + 1);
                                    tvStockCommentNum.setText("" + data.commentItem.getMycomment());
                                }
                            });
                        }
                    });

                }
            });

            // The avatar opens the author's home page, keyed by the comment's memberId.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SelfSelectedHomePageActivity.class);
                    intent.putExtra("memberId", data.commentItem.getMemberid());
                    mContext.startActivity(intent);
                }
            });
            //分享
            holder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shares the post using businesstype "3", the stock businessid as the item id,
                    // the post text as the title and an empty description.
                    BottomShareDialog bottomShareDialog = new BottomShareDialog(mContext);
                    bottomShareDialog.setBusinesstype("3");
                    bottomShareDialog.setNewsId(data.commentItem.getBusinessid());
                    bottomShareDialog.setTitle(data.commentItem.getContent());
                    bottomShareDialog.setMemberId(data.commentItem.getMemberid());
                    bottomShareDialog.setDescription("");
                    bottomShareDialog.configDialog(null);
                    bottomShareDialog.show();
                }
            });
            //跳转到详情
            holder.getView(R.id.ll_discuss_panel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StockDiscussDetailActivity.class);
                    intent.putExtra("data", data.commentItem);
                    mContext.startActivity(intent);
                }
            });

        } else if (data.type == TYPE_NEWS) {
            // Like the discussion branch, this reads stockNewsBean without a null check, so news
            // beans must carry one.
            holder.setText(R.id.tv_news_time, data.stockNewsBean.getUpdatetime());
            holder.setText(R.id.tv_news_title, data.stockNewsBean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StockNewsDetailActivity.class);
                    // The id is passed as a String extra under "newsId".
                    intent.putExtra("newsId", "" + data.stockNewsBean.getId());
                    mContext.startActivity(intent);
                }
            });
        } else if (data.type == TYPE_NOTICE) {
            // Each announcement field is written only when present, so a null field leaves the
            // previous text in the view.
            if (data.stockAnnouncementBean != null) {
                if (data.stockAnnouncementBean.getUpdateTime() != null) {
                    holder.setText(R.id.tv_news_time, data.stockAnnouncementBean.getUpdateTime());
                }
                if (data.stockAnnouncementBean.getSubject()!=null){
                    holder.setText(R.id.tv_news_title, data.stockAnnouncementBean.getSubject());
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing unless there is a non-empty website. The file name is
                    // passed along but is not checked.
                    if (data.stockAnnouncementBean != null && !TextUtils.isEmpty(data.stockAnnouncementBean.getWebSite())) {
                        Intent intent = new Intent(mContext, PDFDatabaseActivity.class);
                        intent.putExtra("pdf_url", data.stockAnnouncementBean.getWebSite());
                        intent.putExtra("pdf_name", data.stockAnnouncementBean.getFileName());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The type comes straight from the bean at that position, so an out-of-range position throws
     * from List.get.
     */
    @Override
    protected int getViewType(int position) {
        return datas.get(position).type;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives tab and sort selections. The host is expected to rebuild or filter the list in
     * response, since this adapter only reports the choice.
     */
    private OnTabClickListener onTabClickListener;

    /**
     * type is one of TYPE_DISCUSS, TYPE_INTROS, TYPE_NEWS or TYPE_NOTICE. childType is 0 for the
     * non-discussion tabs, 1 for newest discussions and 2 for hot ones.
     */
    public interface OnTabClickListener {
        void clickTab(int type, int childType);
    }

    private OnCommentReplyListener onCommentReplyListener;

    @Override
    protected int onGetLayoutResId() {
        return 0;
    }
}
