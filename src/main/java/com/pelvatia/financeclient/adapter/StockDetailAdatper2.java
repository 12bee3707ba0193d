/*
 * Drives a multi-type stock detail list. Each StockDetailAdapterBean carries a type: getViewType
 * returns it, getViewHolder turns it into a layout, and onConvert uses it to decide which fields
 * to bind. A basic-info row shows quote fields from a StockRealData2Resp, and a chart row hosts a
 * tab-linked pager of intraday and K-line fragments for the stock code passed to the constructor.
 * A tab row forwards radio selections to an OnTabClickListener, and ranking rows show name, code,
 * price and a change or turnover figure.
 */
package com.pelvatia.financeclient.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.bean.StockDetailAdapterBean;
import com.pelvatia.financeclient.fragment.ChartKLineFragment;
import com.pelvatia.financeclient.fragment.ChartOneDayFragment;
import com.pelvatia.financeclient.net.module.StockRealData2Resp;
import com.pelvatia.financeclient.widget.NoTouchScrollViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 股票详情页面，第二版本
 */
public class StockDetailAdatper2 extends BaseCommonAdapter<StockDetailAdapterBean> {

    /**
     * Type codes are stored in each bean's type field and are also the values passed to
     * OnTabClickListener.clickTab, so the three ranking constants name both a row kind and the tab
     * that selects it.
     */
    public static final int TYPE_BASIC = 4;//基本信息
    public static final int TYPE_KLINE = 5;//实时数据区域 ,K 线
    public static final int TYPE_TAB = 6;//涨幅、跌幅，成交额
    public static final int TYPE_ZHANGFU = 7;//涨幅排行list
    public static final int TYPE_DIEFU = 8;//跌幅排行list
    public static final int TYPE_CHENGJIAOE=9;//成交额
    /**
     * The same list given to super, kept here so getViewType can read the type of the item at a
     * position.
     */
    private List<StockDetailAdapterBean> datas;
    private OnTabClickListener onTabClickListener;
    /**
     * Stock code handed to every chart fragment built in onConvert.
     */
    private String stockcode="";
    private FragmentActivity mContext;
    private boolean init = true;

    public StockDetailAdatper2(FragmentActivity context, List<StockDetailAdapterBean> datas, String stock) {
        super(context, datas);
        this.datas = datas;
        mContext = context;
        this.stockcode=stock;
        init = true;
    }

    /**
     * Returns 0 because this adapter picks a layout per view type in getViewHolder rather than
     * using one fixed layout.
     */
    @Override
    protected int onGetLayoutResId() {
        return 0;
    }

    /**
     * 根据子项的类型来填充布局文件，由此，就产生了一个类型为type的item的视图
     * 也就是上面说到的定义itemView的结构
     */
    @Override
    protected BaseCommonViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // The three ranking types and any unknown type all inflate the same list row layout; only
        // the basic, chart and tab rows have layouts of their own.
        if (viewType == TYPE_BASIC) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_basic_info2, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        } else if (viewType == TYPE_KLINE) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_kline, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        } else if (viewType == TYPE_TAB) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_tab2, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        } else if (viewType == TYPE_ZHANGFU) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_zhishu_list, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        } else if (viewType == TYPE_DIEFU) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_zhishu_list, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        }else if (viewType == TYPE_CHENGJIAOE) {
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_zhishu_list, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        }
        else {
            //默认类型
            View convertView = View.inflate(mContext, R.layout.item_stock_detail_zhishu_list, null);
            BaseCommonViewHolder holder = new BaseCommonViewHolder(convertView);
            return holder;
        }
    }

    //给列表的item赋值
    @Override
    protected void onConvert(BaseCommonViewHolder holder, StockDetailAdapterBean data) {

        // Branches are chosen by the bean's type, the same value getViewType returned when the
        // holder was created, so the ids looked up here exist in that holder's layout.
        if (data.type == TYPE_BASIC) {
            TextView tv_current_stock_price = ((TextView) holder.getView(R.id.tv_current_stock_price));//现价
            TextView tv_stock_dianshu = ((TextView) holder.getView(R.id.tv_stock_dianshu));//涨跌
            TextView tv_stock_zhangfu = ((TextView) holder.getView(R.id.tv_stock_zhangfu));//涨跌幅
            TextView tv_stock_today_kai = ((TextView) holder.getView(R.id.tv_stock_today_kai));//今开
            TextView tv_stock_today_zuigao = ((TextView) holder.getView(R.id.tv_stock_today_zuigao));//今高
            TextView tv_stock_chengjiaoe = ((TextView) holder.getView(R.id.tv_stock_chengjiaoe));
            TextView tv_stock_zuoshou = ((TextView) holder.getView(R.id.tv_stock_zuoshou));
            TextView tv_stock_zuidi = ((TextView) holder.getView(R.id.tv_stock_zuidi));
            TextView tv_stock_zhenngfu = ((TextView) holder.getView(R.id.tv_stock_zhenngfu));
            TextView tv_stock_zhangjia = ((TextView) holder.getView(R.id.tv_stock_zhangjia));
            TextView tv_stock_pingjia = ((TextView) holder.getView(R.id.tv_stock_pingjia));
            TextView tv_stock_diejia = ((TextView) holder.getView(R.id.tv_stock_diejia));
            TextView tv_stock_52zhouzuigao = ((TextView) holder.getView(R.id.tv_stock_52zhouzuigao));
            TextView tv_stock_52zhouzuidi = ((TextView) holder.getView(R.id.tv_stock_52zhouzuidi));

            // Fields are filled only when both the response and its data are non-null; otherwise
            // the views keep whatever text they already show.
            if (data.stockRealData2Resp != null) {
                StockRealData2Resp.DataBean temp = data.stockRealData2Resp.getData();
                if (temp != null) {
                    tv_current_stock_price.setText(temp.getLast());
                    tv_stock_dianshu.setText(temp.getChange());
                    tv_stock_zhangfu.setText(temp.getChg());
                    tv_stock_today_kai.setText(temp.getOpen());
                    tv_stock_today_zuigao.setText(temp.getHigh());
                    tv_stock_zuoshou.setText(temp.getPreClose());
                    tv_stock_zuidi.setText(temp.getLow());
                    tv_stock_chengjiaoe.setText(temp.getTurnover());

                    tv_stock_52zhouzuigao.setText(temp.getYearHigh());
                    tv_stock_52zhouzuidi.setText(temp.getYearLow());

                    tv_stock_zhangjia.setText(temp.getZhangjia());
                    tv_stock_pingjia.setText(temp.getPingjia());
                    tv_stock_diejia.setText(temp.getDiejia());
                }
            }
        } else if (data.type == TYPE_KLINE) {
            NoTouchScrollViewpager no_touch_view_pager = ((NoTouchScrollViewpager) holder.getView(R.id.no_touch_view_pager));
            TabLayout tab = ((TabLayout) holder.getView(R.id.tab));

            // Six pages are built in a fixed order: first the intraday chart, which gets the
            // response's data list directly, then five K-line fragments that receive only the
            // stock code and a differing first argument.
            List<Fragment> fragments = new ArrayList<>();
            if (data.stockRealData2Resp != null) {
                fragments.add(ChartOneDayFragment.newInstance(stockcode, true, data.stockRealData2Resp.getDataList()));
                fragments.add(ChartKLineFragment.newInstance(2, true, false,stockcode));
                fragments.add(ChartKLineFragment.newInstance(3, true, false,stockcode));
                fragments.add(ChartKLineFragment.newInstance(4, true, false,stockcode));
                fragments.add(ChartKLineFragment.newInstance(5, true, false,stockcode));
                fragments.add(ChartKLineFragment.newInstance(6, true, false,stockcode));

                // Titles are matched to fragments by index through the pager adapter, so both
                // lists must keep the same length and order; the first title labels the intraday
                // chart.
                List<String> titles = new ArrayList<>();
                titles.add("分时");
                titles.add("日K");
                titles.add("周K");
                titles.add("1年");
                titles.add("3年");
                titles.add("5年");

                // An offscreen limit equal to the page count, 6, keeps every chart fragment alive
                // once created, so switching tabs does not rebuild them; the pager and tab are set
                // up again each time this row is bound.
                no_touch_view_pager.setOffscreenPageLimit(fragments.size());
                SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(mContext.getSupportFragmentManager(), fragments, titles);
                no_touch_view_pager.setAdapter(simpleFragmentPagerAdapter);
                tab.setupWithViewPager(no_touch_view_pager);
            }

        } else if (data.type == TYPE_TAB) {
            RadioGroup rgRadioGroup = (RadioGroup) holder.getView(R.id.rg_stock_detail);

            // The listener field is read when a check happens, not when the row is bound, so a
            // listener set after binding still receives clicks; checks on ids other than the three
            // below are ignored.
            rgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onTabClickListener != null) {
                        switch (checkedId) {
                            case R.id.rb_stock_zhangfu:
                                onTabClickListener.clickTab(TYPE_ZHANGFU);//涨幅
                                break;
                            case R.id.rb_stock_diefu:
                                onTabClickListener.clickTab(TYPE_DIEFU);//跌幅
                                break;
                            case R.id.rb_stock_chengjiaoe:
                                onTabClickListener.clickTab(TYPE_CHENGJIAOE);//成交额
                                break;
                        }
                    }
                }
            });
        } else if (data.type == TYPE_DIEFU || data.type == TYPE_ZHANGFU||data.type==TYPE_CHENGJIAOE) {
            // Ranking rows read stockRankingDataBean without a null check, so every bean of these
            // three types must carry one.
            holder.setText(R.id.tv_stock_name, data.stockRankingDataBean.getName());
            holder.setText(R.id.tv_stock_code, data.stockRankingDataBean.getCode());
            TextView tv_stock_price = (TextView) holder.getView(R.id.tv_stock_price);
            TextView tv_stock_increase = (TextView) holder.getView(R.id.tv_stock_increase);

            tv_stock_price.setText(data.stockRankingDataBean.getPrice());

            // The right-hand column shows the turnover string for the turnover tab and the
            // change-percent string for the other two.
            if(data.type==TYPE_CHENGJIAOE){
                tv_stock_increase.setText(data.stockRankingDataBean.getCjestr());
            }else{
                tv_stock_increase.setText(data.stockRankingDataBean.getZdfstr());
            }

            // Colour always follows the sign of the change-percent string, even in the turnover
            // tab: "+1.5%" gives the raise colour to both price and column, "-0.8%" the decline
            // colour, and anything else, such as "0.00%", the balance colour.
            if (data.stockRankingDataBean.getZdfstr().startsWith("+")) {
                tv_stock_price.setTextColor(mContext.getColor(R.color.color_raise));
                tv_stock_increase.setTextColor(mContext.getColor(R.color.color_raise));
            } else if (data.stockRankingDataBean.getZdfstr().startsWith("-")) {
                tv_stock_price.setTextColor(mContext.getColor(R.color.color_decline));
                tv_stock_increase.setTextColor(mContext.getColor(R.color.color_decline));
            } else {
                tv_stock_price.setTextColor(mContext.getColor(R.color.color_balance));
                tv_stock_increase.setTextColor(mContext.getColor(R.color.color_balance));
            }
        }
    }

    /**
     * Returns the bean's own type, so the order of beans in the list alone decides which row kind
     * appears at each position.
     */
    @Override
    protected int getViewType(int position) {
        return datas.get(position).type;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives TYPE_ZHANGFU, TYPE_DIEFU or TYPE_CHENGJIAOE when the matching radio button in the
     * tab row is checked.
     */
    public interface OnTabClickListener {
        void clickTab(int type);
    }
}
