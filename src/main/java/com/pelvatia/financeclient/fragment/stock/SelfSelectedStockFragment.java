/*
 * Shows a member's self-selected stock list, with server-side sorting by market value, change or
 * latest price, plus three index panels for the codes HSI, HSCEI and HSCCI. initView reads the
 * member id and profile flag from the arguments and binds every view. It then has initDatas build
 * the shared list, presenter and adapter and issue the first loadData, before the three index
 * quotes are requested and the click listeners are wired. loadData is the single reload path:
 * pull-to-refresh, the header sort taps, the successful activity results and the EventBus update
 * event all call it with the current sortKey and sortMethod. A sequence counter makes sure only
 * the newest list response updates the screen.
 */
package com.pelvatia.financeclient.fragment.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.stock.activity.SearchStockActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity2;
import com.pelvatia.financeclient.activity.stock.activity.StockSortedActivity;
import com.pelvatia.financeclient.activity.stock.presener.SelftSelectedStockPresener;
import com.pelvatia.financeclient.adapter.SelfSelectedStockListAdapter;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.event.UpdateSelfSelectStockEvent;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.StockRealData2Resp;
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.RecyclerViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股票Fragment
 */

public class SelfSelectedStockFragment extends BaseLazyFragment {
    /**
     * The same list instance is handed to the adapter in initDatas, so responses are applied by
     * clearing and refilling it in place; assigning a new list here would leave the adapter
     * showing its old rows. It is also passed whole to StockSortedActivity.
     */
    private List<SelfSelectedStock> stocks;
    /**
     * Created in initDatas, which runs from initView, so loadData and getStockRealData2 must not
     * be called before the view has been initialised.
     */
    private SelftSelectedStockPresener presener;
    private SelfSelectedStockListAdapter adapter;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mList;
    /**
     * The current sort column sent to the server: empty until a header is tapped, then one of
     * "hktotalvalue", "chg" or "newprice". sortMethod is empty at the same time and otherwise
     * holds "asc" or "desc".
     */
    String sortKey = "";
    String sortMethod = "";
    /**
     * Incremented by every loadData call; each request remembers its own value so its response can
     * tell whether a newer request has started since.
     */
    private int loadSeq = 0;
    private RelativeLayout mEmptyView;
    private LinearLayout llHeadPanel;
    private ImageView mIvLastedPriceSort;
    private ImageView mIvStockIncreaseSort;
    private ImageView mIvStockMarketValueSort;
    private TextView mTvHengshengZhisu;
    private TextView mTvHengshengDianshu;
    private TextView mTvHengshengZhangfu;
    private TextView mTvGuoqiZhishu;
    private TextView mTvGuoqiDianshu;
    private TextView mTvGuoqiZhangfu;
    private TextView mTvHongchouZhishu;
    private TextView mTvHongchouDianshu;
    private TextView mTvHongchouZhangfu;

    private ImageView mIvHengshengImage;
    private LinearLayout mLlHengshengPanel;
    private ImageView mIvGuoqiImage;
    private LinearLayout mLlGuoqiPanel;
    private ImageView mIvHongchouImage;
    private LinearLayout mLlHongchouPanel;
    /**
     * Stays the empty string when the fragment has no arguments; it is sent as-is with every list
     * request.
     */
    private String memberId = "";
    /**
     * When true, initView hides the sort header panel.
     */
    boolean isFromProfile = false;
    public static final String MEMBER_ID = "member_id";

    /**
     * Registers for UpdateSelfSelectStockEvent as soon as the fragment is created. The
     * isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice, and onViewCreated performs the same registration right after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is kept across onDestroyView, so registering again happens here, not in initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the superclass tears the view down, so no update event reaches
     * updateStockList while there is no view.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_self_selected_stock;
    }

    public static final String IS_FROM_PROFILE = "is_from_profile";

    /**
     * Stores both values in the arguments bundle rather than in fields so they are restored when
     * the system recreates the fragment; initView reads them back under the same keys.
     */
    public static SelfSelectedStockFragment newInstance(String memberId, boolean isFromProfile) {
        SelfSelectedStockFragment fragment = new SelfSelectedStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MEMBER_ID, memberId);
        bundle.putBoolean(IS_FROM_PROFILE, isFromProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters here: the views must be bound before initDatas, because it attaches the
     * adapter to mList and its first load later touches mEmptyView and swipeToLoadLayout. The
     * index requests need both the panel views and the presenter that initDatas creates.
     */
    @Override
    public void initView(View view) {
        // Without arguments memberId stays "" and isFromProfile stays false.
        if (getArguments() != null) {
            memberId = getArguments().getString(MEMBER_ID);
            isFromProfile = getArguments().getBoolean(IS_FROM_PROFILE);
        }

        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mList = (RecyclerView) view.findViewById(R.id.list);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        llHeadPanel = (LinearLayout) view.findViewById(R.id.ll_head_panel);
        mIvLastedPriceSort = (ImageView) view.findViewById(R.id.iv_lasted_price_sort);
        mIvStockIncreaseSort = (ImageView) view.findViewById(R.id.iv_stock_increase_sort);
        mIvStockMarketValueSort = (ImageView) view.findViewById(R.id.iv_stock_market_value_sort);


        mIvHengshengImage = (ImageView) view.findViewById(R.id.iv_hengsheng_image);
        mTvHengshengZhisu = (TextView) view.findViewById(R.id.tv_hengsheng_zhisu);
        mTvHengshengDianshu = (TextView) view.findViewById(R.id.tv_hengsheng_dianshu);
        mTvHengshengZhangfu = (TextView) view.findViewById(R.id.tv_hengsheng_zhangfu);
        mLlHengshengPanel = (LinearLayout) view.findViewById(R.id.ll_hengsheng_panel);


        mIvGuoqiImage = (ImageView) view.findViewById(R.id.iv_guoqi_image);
        mTvGuoqiZhishu = (TextView) view.findViewById(R.id.tv_guoqi_zhishu);
        mTvGuoqiDianshu = (TextView) view.findViewById(R.id.tv_guoqi_dianshu);
        mTvGuoqiZhangfu = (TextView) view.findViewById(R.id.tv_guoqi_zhangfu);
        mLlGuoqiPanel = (LinearLayout) view.findViewById(R.id.ll_guoqi_panel);


        mIvHongchouImage = (ImageView) view.findViewById(R.id.iv_hongchou_image);
        mTvHongchouZhishu = (TextView) view.findViewById(R.id.tv_hongchou_zhishu);
        mTvHongchouDianshu = (TextView) view.findViewById(R.id.tv_hongchou_dianshu);
        mTvHongchouZhangfu = (TextView) view.findViewById(R.id.tv_hongchou_zhangfu);
        mLlHongchouPanel = (LinearLayout) view.findViewById(R.id.ll_hongchou_panel);


        if (isFromProfile) {
            llHeadPanel.setVisibility(View.GONE);
        }

        // Only pull-to-refresh is enabled. A refresh reloads with whatever sort is currently
        // selected, and refreshOver hides the spinner once the response or an error arrives.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(sortKey, sortMethod);
            }
        });

        // Search requires login: a logged-in user goes straight to search with request code 1000,
        // otherwise login opens with 4357 and onActivityResult continues to search when login
        // succeeds.
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), SearchStockActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 4357);
                }
            }
        });


        // Creates the list and adapter and starts the first list load with an empty sort key and
        // method.
        initDatas();

        // Three independent quote requests; each response fills only the panel matching its code,
        // so their arrival order does not matter.
        getStockRealData2("HSI");
        getStockRealData2("HSCEI");
        getStockRealData2("HSCCI");

        initListener(view);
    }

    /**
     * A successful search (1000), sort-order screen (1001) or 1002 result reloads the list with
     * the current sort. A successful login (4357) immediately opens search, whose own result then
     * arrives here as 1000. Results that are not RESULT_OK, such as a cancelled login, do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            loadData(sortKey, sortMethod);
        } else if (requestCode == 4357 && Activity.RESULT_OK == resultCode) {
            Intent intent = new Intent(getActivity(), SearchStockActivity.class);
            startActivityForResult(intent, 1000);
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadData(sortKey, sortMethod);
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            loadData(sortKey, sortMethod);
        }
    }

    /**
     * Wires the add-stock button with the same login gate as the search field, the three sort
     * headers, the sort-order screen and the three index panels.
     */
    private void initListener(View view) {
        view.findViewById(R.id.ll_self_add_stock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), SearchStockActivity.class);
                    startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 4357);
                }
            }
        });
        // Each sort header cycles its own column: the first tap selects it ascending, later taps
        // alternate desc and asc, and the other two arrows go back to the default icon. For
        // example, starting unsorted, taps here give hktotalvalue asc, then desc, then asc again;
        // tapping the change header afterwards switches to chg asc.
        view.findViewById(R.id.tv_stock_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortKey.equalsIgnoreCase("hktotalvalue")) {
                    if (sortMethod.equalsIgnoreCase("asc")) {
                        sortMethod = "desc";
                        mIvStockMarketValueSort.setImageResource(R.drawable.ic_stock_sort_daoxu);
                    } else {
                        sortMethod = "asc";
                        mIvStockMarketValueSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                    }
                } else {
                    sortKey = "hktotalvalue";
                    mIvStockMarketValueSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                    sortMethod = "asc";
                }
                // Resetting the other arrows leaves only the active column's arrow non-default,
                // matching the single sortKey sent to the server.
                mIvStockIncreaseSort.setImageResource(R.drawable.ic_stock_sort_default);
                mIvLastedPriceSort.setImageResource(R.drawable.ic_stock_sort_default);
                loadData(sortKey, sortMethod);
            }
        });

        // Same toggle as the market-value header, for the "chg" key.
        view.findViewById(R.id.tv_stock_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortKey.equalsIgnoreCase("chg")) {
                    if (sortMethod.equalsIgnoreCase("asc")) {
                        sortMethod = "desc";
                        mIvStockIncreaseSort.setImageResource(R.drawable.ic_stock_sort_daoxu);
                    } else {
                        mIvStockIncreaseSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                        sortMethod = "asc";
                    }
                } else {
                    mIvStockIncreaseSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                    sortKey = "chg";
                    sortMethod = "asc";
                }
                mIvLastedPriceSort.setImageResource(R.drawable.ic_stock_sort_default);
                mIvStockMarketValueSort.setImageResource(R.drawable.ic_stock_sort_default);
                loadData(sortKey, sortMethod);
            }
        });

        // Same toggle again, for the "newprice" key.
        view.findViewById(R.id.tv_lasted_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortKey.equalsIgnoreCase("newprice")) {
                    if (sortMethod.equalsIgnoreCase("asc")) {
                        sortMethod = "desc";
                        mIvLastedPriceSort.setImageResource(R.drawable.ic_stock_sort_daoxu);
                    } else {
                        mIvLastedPriceSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                        sortMethod = "asc";
                    }
                } else {
                    mIvLastedPriceSort.setImageResource(R.drawable.ic_stock_sort_zhengxu);
                    sortKey = "newprice";
                    sortMethod = "asc";
                }
                mIvStockIncreaseSort.setImageResource(R.drawable.ic_stock_sort_default);
                mIvStockMarketValueSort.setImageResource(R.drawable.ic_stock_sort_default);
                loadData(sortKey, sortMethod);
            }
        });

        // Opens the sort-order screen with the currently loaded list; the cast works because
        // stocks is the ArrayList created in initDatas. A successful result comes back as 1001 and
        // triggers a reload.
        view.findViewById(R.id.iv_stock_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockSortedActivity.class);
                intent.putExtra("stocks", (Serializable) stocks);
                startActivityForResult(intent, 1001);
            }
        });

        // Each index panel opens the detail screen for its fixed code under the "stockcode" extra;
        // the codes match the ones requested in initView.
        mLlHengshengPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockDetailActivity2.class);
                intent.putExtra("stockcode", "HSI");
                startActivity(intent);
            }
        });

        mLlGuoqiPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockDetailActivity2.class);
                intent.putExtra("stockcode", "HSCEI");
                startActivity(intent);
            }
        });

        mLlHongchouPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockDetailActivity2.class);
                intent.putExtra("stockcode", "HSCCI");
                startActivity(intent);
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators. It is called on every list response that is
     * still current and on every error, including index-quote errors.
     */
    private void refreshOver() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }


    /**
     * The adapter receives stocks by reference, which is why loadData refills it instead of
     * reassigning. RecyclerViewUtil attaches the adapter to mList before the first load is issued.
     */
    private void initDatas() {
        stocks = new ArrayList<>();

        presener = new SelftSelectedStockPresener();
        adapter = new SelfSelectedStockListAdapter(getActivity(), stocks);
        RecyclerViewUtil.initRecyclerViewV(getActivity(), mList, adapter);
        loadData(sortKey, sortMethod);
    }

    /**
     * Sends the member id with the given sort and applies the result. Stale responses are dropped,
     * the list is replaced in place, and the empty view takes the list's place when nothing came
     * back.
     */
    public void loadData(String sortKey, String sortMethod) {
        // Example: two quick header taps give seq 1 and 2. If the reply for 1 arrives after
        // loadSeq became 2 it is ignored, together with its refreshOver call, so the screen never
        // ends up showing the older sort; the reply for 2 stops the spinner.
        final int seq = ++loadSeq;
        presener.selfSelectedStocks(memberId, sortKey, sortMethod, new ResponseListener<ResponseListResp<SelfSelectedStock>>() {
            @Override
            public void onResponse(ResponseListResp<SelfSelectedStock> authResp) {
                if (seq != loadSeq) {
                    return;
                }
                refreshOver();
                // A null data field is treated like an empty list, so it also shows the empty
                // view.
                stocks.clear();
                if (authResp.getData() != null)
                    stocks.addAll(authResp.getData());
                adapter.notifyDataSetChanged();
                // With no stocks the empty view replaces the whole refresh layout; otherwise the
                // list is shown and the empty view hidden.
                if (stocks.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                }
            }

            // Errors are not checked against loadSeq and leave the current list and visibility
            // unchanged; only the spinner is stopped.
            @Override
            public void onError(Exception error) {
                refreshOver();
            }
        });
    }

    // 恒生指数：HSI && 国企指数：HSCEI && 红筹指数：HSCCI
    public void getStockRealData2(final String stockcodeZhiShu) {
        // Fills the panel for stockcodeZhiShu and colours it by the sign of the change string. Any
        // code other than HSI and HSCEI fills the HSCCI panel. For example, a change of "+1.2%"
        // for HSI turns the three HSI texts to color_raise, shows the red icon and displays
        // "+1.2%" as the change.
        presener.getStockRealData2(stockcodeZhiShu, new ResponseListener<StockRealData2Resp>() {
            @Override
            public void onResponse(StockRealData2Resp authResp) {
                // The response can arrive after the fragment is detached; getActivity is then null
                // and the colour lookups below would fail, so the update is skipped.
                if (getActivity() == null) {
                    return;
                }
                // getData and getChg are used without null checks, so the response must carry data
                // with a non-null change string.
                String chg = authResp.getData().getChg();
                if (chg.startsWith("+")) {
                    if ("HSI".equals(stockcodeZhiShu)) {
                        mLlHengshengPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvHengshengDianshu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvHengshengZhangfu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvHengshengZhisu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mIvHengshengImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvHengshengZhangfu.setText(chg);
                        mTvHengshengZhisu.setText(authResp.getData().getLast());
                        mTvHengshengDianshu.setText(authResp.getData().getChange());
                    } else if ("HSCEI".equals(stockcodeZhiShu)) {
                        mLlGuoqiPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvGuoqiZhangfu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvGuoqiDianshu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvGuoqiZhishu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mIvGuoqiImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvGuoqiZhangfu.setText(chg);
                        mTvGuoqiZhishu.setText(authResp.getData().getLast());
                        mTvGuoqiDianshu.setText(authResp.getData().getChange());
                    } else {
                        mLlHongchouPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvHongchouZhangfu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvHongchouDianshu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mTvHongchouZhishu.setTextColor(getActivity().getColor(R.color.color_raise));
                        mIvHongchouImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvHongchouZhangfu.setText(chg);
                        mTvHongchouZhishu.setText(authResp.getData().getLast());
                        mTvHongchouDianshu.setText(authResp.getData().getChange());
                    }
                } else if (chg.startsWith("-")) {
                    // A leading "-" uses the decline colour, the green icon and a background of
                    // its own.
                    if ("HSI".equals(stockcodeZhiShu)) {
                        mLlHengshengPanel.setBackgroundColor(Color.parseColor("#FFF5FCF5"));
                        mTvHengshengDianshu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvHengshengZhangfu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvHengshengZhisu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mIvHengshengImage.setImageResource(R.drawable.ic_self_stock_green);

                        mTvHengshengZhangfu.setText(chg);
                        mTvHengshengZhisu.setText(authResp.getData().getLast());
                        mTvHengshengDianshu.setText(authResp.getData().getChange());
                    } else if ("HSCEI".equals(stockcodeZhiShu)) {
                        mLlGuoqiPanel.setBackgroundColor(Color.parseColor("#FFF5FCF5"));
                        mTvGuoqiZhangfu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvGuoqiDianshu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvGuoqiZhishu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mIvGuoqiImage.setImageResource(R.drawable.ic_self_stock_green);

                        mTvGuoqiZhangfu.setText(chg);
                        mTvGuoqiZhishu.setText(authResp.getData().getLast());
                        mTvGuoqiDianshu.setText(authResp.getData().getChange());
                    } else {
                        mLlHongchouPanel.setBackgroundColor(Color.parseColor("#FFF5FCF5"));
                        mTvHongchouZhangfu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvHongchouDianshu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mTvHongchouZhishu.setTextColor(getActivity().getColor(R.color.color_decline));
                        mIvHongchouImage.setImageResource(R.drawable.ic_self_stock_green);

                        mTvHongchouZhangfu.setText(chg);
                        mTvHongchouZhishu.setText(authResp.getData().getLast());
                        mTvHongchouDianshu.setText(authResp.getData().getChange());
                    }
                } else {
                    // A change without a sign, such as "0.00%", gets the balance text colour but
                    // keeps the same background and red icon as a rise.
                    if ("HSI".equals(stockcodeZhiShu)) {
                        mLlHengshengPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvHengshengDianshu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvHengshengZhangfu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvHengshengZhisu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mIvHengshengImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvHengshengZhangfu.setText(chg);
                        mTvHengshengZhisu.setText(authResp.getData().getLast());
                        mTvHengshengDianshu.setText(authResp.getData().getChange());
                    } else if ("HSCEI".equals(stockcodeZhiShu)) {
                        mLlGuoqiPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvGuoqiZhangfu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvGuoqiDianshu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvGuoqiZhishu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mIvGuoqiImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvGuoqiZhangfu.setText(chg);
                        mTvGuoqiZhishu.setText(authResp.getData().getLast());
                        mTvGuoqiDianshu.setText(authResp.getData().getChange());
                    } else {
                        mLlHongchouPanel.setBackgroundColor(Color.parseColor("#FFFCF5F5"));
                        mTvHongchouZhangfu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvHongchouDianshu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mTvHongchouZhishu.setTextColor(getActivity().getColor(R.color.color_balance));
                        mIvHongchouImage.setImageResource(R.drawable.ic_self_stock_red);

                        mTvHongchouZhangfu.setText(chg);
                        mTvHongchouZhishu.setText(authResp.getData().getLast());
                        mTvHongchouDianshu.setText(authResp.getData().getChange());
                    }
                }

            }

            // A failed quote leaves that panel as it was and also calls refreshOver, which stops
            // the list's refresh spinner even if a list request is still running.
            @Override
            public void onError(Exception error) {
                refreshOver();
            }
        });
    }


    /**
     * Delivered on the main thread, so the view updates in loadData run there. The list is
     * reloaded with the current sort whenever an UpdateSelfSelectStockEvent is posted while the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStockList(UpdateSelfSelectStockEvent event) {
        loadData(sortKey, sortMethod);
    }


    /**
     * Left empty because the list and index data are already requested from initView, so becoming
     * visible for the first time starts no extra loading.
     */
    @Override
    public void onFirstUserVisible() {

    }
}
