/*
 * Feeds a list view for one stock's detail page, turning each StockDetailAdapterBean into one of
 * seven row kinds picked by its type field: a quote grid, a paged chart area, a tab bar, and
 * discussion, news, announcement or company-profile rows. getView switches on getItemViewType,
 * inflates a layout when no recycled view is given, and then binds the bean's data. Most row kinds
 * keep their looked-up child views in a holder stored as the view's tag. The tab row turns
 * radio-button checks into clickTab(type, childType) calls on the listener set through
 * setOnTabClickListener, and leaves the host to react. Content rows start other activities through
 * the FragmentActivity passed in, which also supplies the fragment manager for the chart pager.
 */
package com.pelvatia.financeclient.adapter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.PDFDatabaseActivity;
import com.pelvatia.financeclient.activity.stock.activity.SelfSelectedHomePageActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockCompanyIntroductionActivity;
import com.pelvatia.financeclient.bean.StockDetailAdapterBean;
import com.pelvatia.financeclient.fragment.ChartOneDayFragment;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.net.module.StockDetailBean;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.NoTouchScrollViewpager;

import java.util.ArrayList;
import java.util.List;

public class StockDetailAdatper extends BaseAdapter {
    /**
     * Backing rows, held by reference rather than copied. Each bean's type field selects its row
     * kind, and only the field matching that kind is read in getView.
     */
    private List<StockDetailAdapterBean> datas;
    /**
     * Passed to every chart fragment the chart row creates. The empty default is replaced in the
     * constructor.
     */
    private String stockcode="";
    /**
     * These values serve two purposes: they are the row types returned by getItemViewType, and
     * they are the first argument sent to OnTabClickListener.clickTab.
     */
    public static final int TYPE_BASIC = 0;                     //代表基本信息
    public static final int TYPE_KLINE = 1;                     //代表K线
    public static final int TYPE_TAB = 2;                       //代表分页
    public static final int TYPE_DISCUSS = 3;                   //代表股票讨论
    public static final int TYPE_NEWS = 4;                      //代表股票资讯
    public static final int TYPE_NOTICE = 5;                    //代表公告
    public static final int TYPE_INTROS = 6;                    //代表公司简介

    /**
     * Stays null until setOnTabClickListener is called. Tab check changes are dropped while it is
     * null, because both radio-group callbacks test it first.
     */
    private OnTabClickListener onTabClickListener;

    /**
     * A FragmentActivity rather than a plain Context, because the chart row needs
     * getSupportFragmentManager. It is also used to inflate layouts and to start activities.
     */
    private FragmentActivity mContext;

    public StockDetailAdatper(FragmentActivity context, List<StockDetailAdapterBean> datas,String stockcode) {
        this.datas = datas;
        this.mContext = context;
        this.stockcode = stockcode;
    }

    @Override
    public int getCount() {
        // Throws if datas is null. Items added to the shared list only appear after
        // notifyDataSetChanged.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every value from getItemViewType to lie in 0..7. The seven
        // constants, 0 through 6, fit inside that range.
        return 8;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // contentView is the value returned. Each branch sets it to the inflated or recycled view
        // before break.
        View contentView = convertView;
        StockDetailAdapterBean bean = datas.get(position);
        // The ListView recycles views only between rows of the same view type, so a non-null
        // convertView here already has the layout this branch inflates.
        switch (getItemViewType(position)) {
            case TYPE_BASIC:
                if (convertView == null) {
                    // The quote row keeps no holder, so all fifteen TextViews are looked up again
                    // on every bind.
                    convertView = View.inflate(mContext, R.layout.item_stock_detail_basic_info, null);
                }
                    TextView tvCurrentStockPrice = (TextView) convertView.findViewById
                            (R.id.tv_current_stock_price);
                    TextView tvStockDianshu = (TextView) convertView.findViewById(R.id
                            .tv_stock_dianshu);
                    TextView tvStockZhangfu = (TextView) convertView.findViewById(R.id
                            .tv_stock_zhangfu);
                    TextView tvStockTodayKai = (TextView) convertView.findViewById(R.id
                            .tv_stock_today_kai);
                    TextView tvStockTodayZuigao = (TextView) convertView.findViewById(R.id
                            .tv_stock_today_zuigao);
                    TextView tvStockTodayChengjiaoliang = (TextView) convertView.findViewById
                            (R.id.tv_stock_today_chengjiaoliang);
                    TextView tvStockZuoshou = (TextView) convertView.findViewById(R.id
                            .tv_stock_zuoshou);
                    TextView tvStockZuidi = (TextView) convertView.findViewById(R.id
                            .tv_stock_zuidi);
                    TextView tvStockChengjiaoe = (TextView) convertView.findViewById(R.id
                            .tv_stock_chengjiaoe);
                    TextView tvStockZhenngfu = (TextView) convertView.findViewById(R.id
                            .tv_stock_zhenngfu);
                    TextView tvStock52zhouzuigao = (TextView) convertView.findViewById(R.id
                            .tv_stock_52zhouzuigao);
                    TextView tvStockZongguben = (TextView) convertView.findViewById(R.id
                            .tv_stock_zongguben);
                    TextView tvStockShiyinlv = (TextView) convertView.findViewById(R.id
                            .tv_stock_shiyinlv);
                    TextView tvStock52zhouzuidi = (TextView) convertView.findViewById(R.id
                            .tv_stock_52zhouzuidi);
                    TextView tvStockZongshizhi = (TextView) convertView.findViewById(R.id
                            .tv_stock_zongshizhi);

                    StockDetailBean stockDetailBean = bean.stockDetailBean;
                    // When stockDetailBean is null, none of the setText calls run, and a recycled
                    // view keeps the text it showed before.
                    if (stockDetailBean != null) {
                        tvCurrentStockPrice.setText(stockDetailBean.getLast());
                        tvStockDianshu.setText(stockDetailBean.getChange());
                        tvStockZhangfu.setText(stockDetailBean.getChg());
                        tvStockTodayKai.setText(stockDetailBean.getOpen());
                        tvStockTodayZuigao.setText(stockDetailBean.getHigh());
                        tvStockTodayChengjiaoliang.setText(stockDetailBean.getVolume());
                        tvStockZuoshou.setText(stockDetailBean.getPreClose());
                        tvStockZuidi.setText(stockDetailBean.getLow());
                        tvStockChengjiaoe.setText(stockDetailBean.getTurnover());
                        tvStockZhenngfu.setText(stockDetailBean.getZf());
                        tvStock52zhouzuigao.setText(stockDetailBean.getYearHigh());
                        // The total-share-capital and total-market-value cells are filled from the
                        // getter pair whose names begin with hk.
                        tvStockZongguben.setText(stockDetailBean.getHktotalequity());
                        tvStockShiyinlv.setText(stockDetailBean.getPE());
                        tvStock52zhouzuidi.setText(stockDetailBean.getYearLow());
                        tvStockZongshizhi.setText(stockDetailBean.getHktotalvalue());
                    }
                    contentView = convertView;
                break;
            case TYPE_KLINE:
                if (convertView == null) {
                    // The pager and tabs are built only when the view is first inflated. Later
                    // binds of a recycled chart row skip this block completely.
                    convertView = View.inflate(mContext, R.layout.item_stock_detail_kline, null);
                    StockKLineHolder holder = new StockKLineHolder();
                    holder.viewpager = (NoTouchScrollViewpager) convertView.findViewById(R.id
                            .no_touch_view_pager);
                    holder.tab = (TabLayout) convertView.findViewById(R.id.tab);
                    convertView.setTag(holder);
                    contentView = convertView;
                    List<Fragment> fragments = new ArrayList<>();
                    // Six fragments are created with identical arguments, one for each title added
                    // below. The pager adapter pairs fragments and titles by index, so the two
                    // lists must have the same length.
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    fragments.add(ChartOneDayFragment.newInstance(stockcode,false));
                    List<String> titles = new ArrayList<>();
                    titles.add("分时");
                    titles.add("日K");
                    titles.add("周K");
                    titles.add("1年");
                    titles.add("3年");
                    titles.add("5年");
                    // With the limit equal to the page count of 6, all pages stay alive once
                    // created, so switching chart tabs does not destroy and rebuild them.
                    holder.viewpager.setOffscreenPageLimit(fragments.size());
                    // Uses the activity's fragment manager, so the chart fragments belong to the
                    // hosting activity rather than to a parent fragment.
                    holder.viewpager.setAdapter(new SimpleFragmentPagerAdapter(mContext
                            .getSupportFragmentManager(), fragments, titles));
                    // Builds one tab per pager page, using the titles supplied by the adapter, and
                    // keeps the tab selection and the page in sync.
                    holder.tab.setupWithViewPager(holder.viewpager);
                }
                break;
            case TYPE_TAB:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_stock_detail_tab, null);
                    RadioGroup rgStock = (RadioGroup) convertView.findViewById(R.id
                            .rg_stock_detail);
                    RadioGroup rgDiscuss = (RadioGroup) convertView.findViewById(R.id
                            .rg_discuss_post);
                    // Listeners are attached only when the view is inflated. They read the
                    // onTabClickListener field at check time, so a listener registered later still
                    // receives events.
                    rgStock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (onTabClickListener != null) {
                                switch (checkedId) {
                                    // Picking the discussion tab sends (TYPE_DISCUSS, 1), the same
                                    // pair the rb_discuss_new button sends below.
                                    case R.id.rb_stock_discuss:
                                        onTabClickListener.clickTab(TYPE_DISCUSS, 1);
                                        break;
                                    case R.id.rb_stock_news:
                                        // News, notice and intro tabs always send 0 as childType,
                                        // which hides rgDiscuss the next time this row is bound.
                                        onTabClickListener.clickTab(TYPE_NEWS, 0);
                                        break;
                                    case R.id.rb_stock_notice:
                                        onTabClickListener.clickTab(TYPE_NOTICE, 0);
                                        break;
                                    case R.id.rb_stock_intros:
                                        onTabClickListener.clickTab(TYPE_INTROS, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                    rgDiscuss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (onTabClickListener != null) {
                                switch (checkedId) {
                                    case R.id.rb_discuss_new:
                                        onTabClickListener.clickTab(TYPE_DISCUSS, 1);
                                        break;
                                    case R.id.rb_discuss_hot:
                                        // The second argument tells the two discussion choices
                                        // apart: 1 for rb_discuss_new and 2 for rb_discuss_hot.
                                        onTabClickListener.clickTab(TYPE_DISCUSS, 2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                    contentView = convertView;
                }
                // Looked up again on every bind, because no holder is kept for this row. The
                // visibility is set on each bind because a recycled tab row may carry the state of
                // an earlier bean.
                RadioGroup rgDiscuss = (RadioGroup) convertView.findViewById(R.id.rg_discuss_post);
                    // childType 1 or 2 shows the discussion sub-tabs. Any other value, for example
                    // 0 from the news tab, sets them to GONE.
                    if (bean.childType == 1) {
                        rgDiscuss.setVisibility(View.VISIBLE);
                    } else {
                        if (bean.childType == 2) {
                            rgDiscuss.setVisibility(View.VISIBLE);
                        } else {
                            rgDiscuss.setVisibility(View.GONE);
                        }
                    }
                break;
            case TYPE_DISCUSS:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_stock_discuss_list, null);
                    StockDiscussHolder holder = new StockDiscussHolder();
                    holder.ivAvatar = (ImageView) convertView.findViewById(R.id.civ_avatar);
                    holder.ivStockCommentShare = (ImageView) convertView.findViewById(R.id
                            .iv_stock_comment_share);
                    holder.tvDiscussName = (TextView) convertView.findViewById(R.id
                            .tv_discuss_name);
                    holder.tvDiscussTime = (TextView) convertView.findViewById(R.id
                            .tv_discuss_time);
                    holder.tvDiscussContent = (TextView) convertView.findViewById(R.id
                            .tv_discuss_content);
                    holder.tvStockCommentNum = (TextView) convertView.findViewById(R.id
                            .tv_stock_comment_num);
                    holder.tvStockCommentPraiseNum = (TextView) convertView.findViewById(R.id
                            .tv_stock_comment_praise_num);
                    convertView.setTag(holder);
                    contentView = convertView;
                } else {
                    contentView = convertView;
                }
                // Read from the tag, which was set either just above or when this recycled view
                // was first inflated.
                StockDiscussHolder holder = (StockDiscussHolder) contentView.getTag();
                // bean.commentItem must be non-null for discussion rows, because it is
                // dereferenced here without a check.
                ViewUtil.loadImage(holder.ivAvatar, bean.commentItem.getHeadportrait());
                holder.tvDiscussName.setText(bean.commentItem.getMembername());
                holder.tvDiscussTime.setText(bean.commentItem.getCreatetime());
                holder.tvDiscussContent.setText(bean.commentItem.getContent());
                // Appending an empty string turns the count into text, so setText(CharSequence) is
                // called instead of setText(int), which would treat the number as a resource id.
                holder.tvStockCommentPraiseNum.setText(bean.commentItem.getPraisecount() + "");
                // The listener is replaced on each bind, so a recycled avatar never keeps a
                // listener from an earlier row. The intent carries no extras.
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SelfSelectedHomePageActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_NEWS:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_stock_news_list, null);
                    StockNewsHolder stockNewsHolder = new StockNewsHolder();
                    stockNewsHolder.tvNoticeTitle = (TextView) convertView.findViewById(R.id
                            .tv_notice_title);
                    stockNewsHolder.tvNoticeTime = (TextView) convertView.findViewById(R.id
                            .tv_notice_time);
                    convertView.setTag(stockNewsHolder);
                    contentView = convertView;
                } else {
                    contentView = convertView;
                }
                StockNewsHolder newsHolder = (StockNewsHolder) contentView.getTag();
                // bean.stockNewsBean must be non-null for news rows, because it is read here
                // without a check.
                newsHolder.tvNoticeTime.setText(bean.stockNewsBean.getUpdatetime());
                newsHolder.tvNoticeTitle.setText(bean.stockNewsBean.getTitle());
                // Set on each bind so that a recycled row opens the current bean. The captured
                // bean is the one for this position.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        // The id is sent as a String extra under the key newsId, turned into text
                        // by appending an empty string.
                        intent.putExtra("newsId", bean.stockNewsBean.getId() + "");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_NOTICE:
                if (convertView == null) {
                    // Reuses the news row layout, but keeps its own holder class. Both holders
                    // look up the same two TextViews.
                    convertView = View.inflate(mContext, R.layout.item_stock_news_list, null);
                    StockNoticeHolder newsHolde = new StockNoticeHolder();
                    newsHolde.tvNoticeTitle = (TextView) convertView.findViewById(R.id
                            .tv_notice_title);
                    newsHolde.tvNoticeTime = (TextView) convertView.findViewById(R.id
                            .tv_notice_time);
                    convertView.setTag(newsHolde);
                    contentView = convertView;
                } else {
                    contentView = convertView;
                }
                StockNoticeHolder holder1 = (StockNoticeHolder) contentView.getTag();
                // A null bean or a null field skips setText, so a recycled row can still show the
                // previous announcement's time or subject.
                if (bean.stockAnnouncementBean != null) {
                    if (bean.stockAnnouncementBean.getUpdateTime() != null) {
                        holder1.tvNoticeTime.setText(bean.stockAnnouncementBean
                                .getUpdateTime());
                    }
                    if (bean.stockAnnouncementBean.getSubject() != null) {
                        holder1.tvNoticeTitle.setText(bean.stockAnnouncementBean
                                .getSubject());
                    }
                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing unless a non-empty website is present.
                        // TextUtils.isEmpty treats both null and an empty string as empty.
                        if (bean.stockAnnouncementBean != null
                                && !TextUtils.isEmpty(bean.stockAnnouncementBean.getWebSite())) {

                            Intent intent = new Intent(mContext, PDFDatabaseActivity.class);
                            intent.putExtra("pdf_url", bean.stockAnnouncementBean.getWebSite());
                            // The file name is passed along even if it is null. Only the website
                            // is checked first.
                            intent.putExtra("pdf_name", bean.stockAnnouncementBean.getFileName());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_INTROS:
                if (convertView == null) {
                    // No holder is kept here. The four TextViews and the detail area are looked up
                    // on every bind.
                    convertView = View.inflate(mContext, R.layout.item_stock_intros, null);
                }
                    TextView tvCompanyName = (TextView) convertView.findViewById(R.id
                            .tv_company_name);
                    TextView tvBelongArea = (TextView) convertView.findViewById(R.id
                            .tv_belong_area);
                    TextView tvIndustry = (TextView) convertView.findViewById(R.id
                            .tv_industry);
                    TextView tvProfile = (TextView) convertView.findViewById(R.id
                            .tv_profile);
                    // bean.stockIntroductionBean must be non-null for intro rows, because all four
                    // getters and the click extra use it without a check.
                    tvCompanyName.setText(bean.stockIntroductionBean.getFname());
                    tvBelongArea.setText(bean.stockIntroductionBean.getChiadd());
                    tvIndustry.setText(bean.stockIntroductionBean.getHsics());
                    tvProfile.setText(bean.stockIntroductionBean.getProfile());
                    contentView = convertView;

                    // The click is bound to the rl_company_detail area only, not to the whole row.
                    // The listener is replaced on each bind.
                    contentView.findViewById(R.id.rl_company_detail).setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, StockCompanyIntroductionActivity.class);
                            // This putExtra overload only accepts a Parcelable or Serializable
                            // value, so the bean's type must be one of those.
                            intent.putExtra("stockIntroductionBean", bean.stockIntroductionBean);
                            mContext.startActivity(intent);
                        }
                    });

                break;
            default:
                break;
        }

        // Returned to the ListView for display. Every branch assigns it, except where its block is
        // skipped.
        return contentView;
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds come straight from the bean, so every bean must carry a type in 0..7 to
        // satisfy getViewTypeCount.
        return datas.get(position).type;
    }

    /**
     * Holds the chart pager and its tabs so they can be fetched from the tag instead of looked up
     * again.
     */
    static class StockKLineHolder {
        NoTouchScrollViewpager viewpager;
        TabLayout tab;
    }

    /**
     * Caches the child views of a discussion row. The share icon and comment count are found here
     * but not written to in getView.
     */
    static class StockDiscussHolder {
        ImageView ivAvatar;
        ImageView ivStockCommentShare;
        TextView tvDiscussName;
        TextView tvDiscussTime;
        TextView tvDiscussContent;
        TextView tvStockCommentNum;
        TextView tvStockCommentPraiseNum;
    }

    static class StockNewsHolder {
        TextView tvNoticeTitle;
        TextView tvNoticeTime;
    }

    static class StockNoticeHolder {
        TextView tvNoticeTitle;
        TextView tvNoticeTime;
    }

    /**
     * Can be called at any time, even after tab rows exist, because their callbacks read this
     * field when a check happens rather than copying it when the row is built.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * type is one of the TYPE_ constants, and childType is 0, 1 or 2, as sent by the two radio
     * groups in the tab row.
     */
    public interface OnTabClickListener {
        void clickTab(int type, int childType);
    }

    private void initStockView() {

    }
}
