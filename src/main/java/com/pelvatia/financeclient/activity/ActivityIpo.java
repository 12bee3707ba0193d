/*
 * Screen that combines a promotional banner, a four-entry shortcut grid and a refreshable news
 * list for news type "12". onCreate creates and attaches a NewsItemPresenter before initView wires
 * the refresh and load-more listeners to it. init then fetches banner data over HTTP, fills the
 * grid and triggers an automatic refresh that makes the presenter reload the list. The presenter
 * reports back through the NewsItemView callbacks: setNewsItem replaces the adapter's rows, and
 * onSuccess, onError and onComplete close whichever refresh or load-more indicator is running.
 * Grid taps either return a typeId to the calling screen or open another screen.
 */
package com.pelvatia.financeclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.fragment.news.NewsItemAdapter;
import com.pelvatia.financeclient.fragment.news.NewsItemPresenter;
import com.pelvatia.financeclient.fragment.news.NewsItemView;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsBannerResp;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.GlideImageLoader;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 上市辅导
 */
public class ActivityIpo extends AppCompatActivity implements View.OnClickListener, NewsItemView {

    /**
     * Filled by loadBannerData; its height is set to a 120:375 ratio of the screen width once it
     * is laid out.
     */
    private Banner banner;
    Context mContext;
    private ImageView iv_back;
    GridView gv_function;
    ArrayList<FunctionGridData> functionList;
    GridFunctionAdapter gridFunctionAdapter;
    /**
     * Screen metrics read in initView and used only for the banner height.
     */
    DisplayMetrics dm;

    private SmartRefreshLayout smartRefreshLayout;
    private NewsItemAdapter newsItemAdapter;
    NewsItemPresenter mPresenter;
    RelativeLayout rl_tool;
    RecyclerView rv_poi_list;
    Drawable selectedFilterDrawable;
    Drawable noFilterDrawable;
    Drawable selectedDrawable;
    Drawable attendDrawable;
    Drawable hasAttendDrawable;
    int colorWhite;
    int normalColor;
    int selectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ipo);
        // The presenter must exist and be attached before initView and init run, because the
        // refresh listeners call it and init's autoRefresh fires onRefresh.
        mPresenter = new NewsItemPresenter();
        // The same type id "12" is given to the adapter's NewsCategory in initView, so the
        // presenter and the adapter refer to one news category.
        mPresenter.setTypeId("12");
        mPresenter.attach(this);
        initView();
        init();
    }

    protected void initView() {
        banner = (Banner) findViewById(R.id.banner);
        gv_function = (GridView) findViewById(R.id.gv_function);

        smartRefreshLayout = findViewById(R.id.refreshLayout);

        // Pull-to-refresh restarts the list through the presenter, while load-more asks it for the
        // next chunk; each ends only when a presenter callback calls finishRefresh or
        // finishLoadMore.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.reLoading();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getNewsList();
            }
        });


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_tool = (RelativeLayout) findViewById(R.id.rl_tool);
        gv_function = (GridView) findViewById(R.id.gv_function);
        rv_poi_list = (RecyclerView) findViewById(R.id.rv_poi_list);
        rv_poi_list.setLayoutManager(new LinearLayoutManager(mContext));

        NewsCategory newsCategory = new NewsCategory();
        newsCategory.setTypeid("12");
        newsItemAdapter = new NewsItemAdapter(this, newsCategory);

        rv_poi_list.setAdapter(newsItemAdapter);
        rv_poi_list.setNestedScrollingEnabled(false);
        rv_poi_list.setHasFixedSize(true);
        rv_poi_list.setNestedScrollingEnabled(false);
        rv_poi_list.addItemDecoration(new DividerDecoration(mContext));

        dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Posted so it runs once the banner is attached and has layout params; the cast requires
        // the banner's parent to be a LinearLayout. Example: a 1080-pixel-wide screen gives 1080 *
        // 120 / 375 = 345 pixels, because integer division drops the .6.
        banner.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                layoutParams.height = dm.widthPixels * 120 / 375;
                banner.setLayoutParams(layoutParams);
            }
        });
    }

    private void init() {
        loadBannerData();
        initServiceGridView();
        // The 200 ms delayed autoRefresh shows the refresh header and invokes the
        // OnRefreshListener, which is what loads the first page of news.
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in onCreate.
        mPresenter.dettach();
    }


    private void initServiceGridView() {
        initGridData();
        gridFunctionAdapter = new GridFunctionAdapter(functionList, mContext);

        // Four columns, matching colCounts in setGrideViewHeightBasedOnChildren; the height fix is
        // posted so it runs after the grid has layout params.
        gv_function.setNumColumns(4);

        gv_function.setAdapter(gridFunctionAdapter);

        gv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItem indexes the list directly, so the null check only guards against null
                // entries.
                FunctionGridData selectTaemData = gridFunctionAdapter.getItem(position);
                if (selectTaemData != null) {
                    gotoIntent(selectTaemData);
                }
            }
        });
        gv_function.post(new Runnable() {
            @Override
            public void run() {

                setGrideViewHeightBasedOnChildren(gv_function);
            }
        });
    }

    /**
     * A MainActivity target does not start a new screen: the typeId is put into the intent that
     * launched this activity, returned as RESULT_OK, and this screen finishes so the caller can
     * act on it. Any other target is started with the same "typeId" extra, and a null target only
     * shows a toast.
     */
    private void gotoIntent(FunctionGridData selectTaemData) {
        if (selectTaemData.clazz != null) {
            if (selectTaemData.clazz.getName().equals(MainActivity.class.getName())) {
                Intent intent = this.getIntent();
                intent.putExtra("typeId", selectTaemData.typeId);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            } else {
                Intent shareInfo = new Intent(this, selectTaemData.clazz);
                shareInfo.putExtra("typeId", selectTaemData.typeId);

                this.startActivity(shareInfo);
            }

        } else {
            ToastUtil.showShort(this, "Not Deal!");
        }
    }
    /**
     * Sizes the grid so every row shows at once: height = first item's measured height *
     * ceil(count / 4). Example: 4 items give 4 / 4 = 1 row, and 5 items give 1 + 1 = 2 rows. Item
     * 0 is inflated and measured with unspecified specs before the count check, so the adapter is
     * expected to hold at least one item. Every item is assumed to be as tall as the first.
     */
    private static void setGrideViewHeightBasedOnChildren(GridView grideView){
        //数据适配器
        ListAdapter listAdapter = grideView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //高度 = (单个子View的高度 + 上下间距) * Math.ceil((double) 总Item个数 / 一行的列数)
        View view = listAdapter.getView(0, null, grideView);
        view.measure(0, 0);
        int totalHeight = view.getMeasuredHeight();
        //每行列数
        int colCounts = 4;
        if (listAdapter.getCount() - 1 >= 0) {
            int rowCounts = listAdapter.getCount() / colCounts;
            if (listAdapter.getCount() % colCounts != 0) {
                rowCounts = rowCounts + 1;
            }
            totalHeight = (totalHeight + -0) * rowCounts;
        }
        ViewGroup.LayoutParams params = grideView.getLayoutParams();//获取grideView属性
        params.height = totalHeight;//设置高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0,0,0,0);//设置间距
        grideView.setLayoutParams(params);//把参数赋值给grideView
    }

    /**
     * A fixed list of four shortcuts, each typeId passed on as the "typeId" extra by gotoIntent.
     * The three MainActivity entries return their typeId to the caller instead of opening a
     * screen.
     */
    private void initGridData() {
        functionList = new ArrayList<>(8);
        functionList.add(new FunctionGridData(R.mipmap.ic_portal, getResources().getString(R.string.service_yjly), ActivityCompanyPortal.class, "2"));
        functionList.add(new FunctionGridData(R.mipmap.htfh_icon, getResources().getString(R.string.ipo_live), MainActivity.class, "living_ipo"));
        functionList.add(new FunctionGridData(R.mipmap.cjzx_icon, getResources().getString(R.string.ipo_report), MainActivity.class, "ipo_info"));
        functionList.add(new FunctionGridData(R.mipmap.wyly_iocn, getResources().getString(R.string.ipo_class), MainActivity.class, "ipo_class"));
    }


    /**
     * Requests banners for position "3" with the user's token, tagging the request with the URL. A
     * failed call or a null parse result leaves the banner untouched. A non-200 status shows the
     * server message, and a 200 status with a list hands it to initBanner.
     */
    private void loadBannerData() {
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_BANNER_LIST_URL)
                .tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NewsBannerResp newsBannerResp = NewsBannerResp.fromJson(response);
                        if (newsBannerResp == null) {
                            return;
                        }
                        if (newsBannerResp.getStatus() == 200) {
                            if (newsBannerResp.getDataList() != null) {
                                initBanner(newsBannerResp.getDataList());
                            }
                        } else {
                            ToastUtil.showShort(mContext, newsBannerResp.getMsg());
                        }
                    }
                });

    }

    /**
     * Titles and image URLs are built from the same list in the same order, so a click index i
     * maps straight back to response.get(i). A null or empty list returns before the banner is
     * configured or started.
     */
    public void initBanner(final List<NewBanner> response) {
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        if (response != null) {
            for (NewBanner q : response) {
                titles.add(q.getNewstitle());
                images.add(q.getNewsimg());
            }
        }
        if (response == null || response.size() == 0) {
            return;
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                NewBanner q = response.get(i);
                Intent intent;
                // A btype of 2 opens the road-show detail by rsInfoId; any other value opens the
                // news detail by newsid, with an empty businesstype.
                if (q.getBtype() == 2) {
                    intent = new Intent(mContext, RoadShowDetailActivity.class);
                    intent.putExtra("road_show_id", q.getRsInfoId());
                } else {
                    intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("newsId", response.get(i).getNewsid());
                    intent.putExtra("businesstype", "");
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * has_more drives both flags: false marks the footer as having no more data and disables
     * further load-more. A null param leaves the load-more state as it was. Both finish calls are
     * made because this one callback ends either a refresh or a load-more.
     */
    @Override
    public void onSuccess(MvpParam param) {
        if(param != null){
            smartRefreshLayout.setNoMoreData(!param.has_more());
            smartRefreshLayout.setEnableLoadMore(param.has_more());
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(MvpParam param) {
        // On error only the indicators stop; the list already shown stays.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    /**
     * One grid shortcut: icon resource, label, target activity class and the typeId handed to that
     * target.
     */
    class FunctionGridData {
        FunctionGridData(int image, String text, Class clazz, String typeId) {
            this.image = image;
            this.text = text;
            this.clazz = clazz;
            this.typeId = typeId;
        }

        int image;
        String text;
        Class clazz;
        String typeId;
    }


    /**
     * Adapter for the shortcut grid. A selectItem of -1 means no item is highlighted, and
     * setSelection marks one position to be drawn with a green background.
     */
    public class GridFunctionAdapter extends BaseAdapter {
        ArrayList<FunctionGridData> arrayList;
        Context context;
        int selectItem = -1;

        public void setSelection(int position) {
            this.selectItem = position;
        }

        public GridFunctionAdapter(ArrayList<FunctionGridData> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public FunctionGridData getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated on every call and the recycled view is ignored, so
            // setGrideViewHeightBasedOnChildren can pass null and still get a view to measure.
            view = LayoutInflater.from(context).inflate(R.layout.fragment_home_2022_grid_adapter, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            FunctionGridData functionGridData = arrayList.get(i);
            imageView.setImageResource(functionGridData.image);
            textView.setText(functionGridData.text);
            if (selectItem == i) {
                view.setBackgroundColor(Color.GREEN);
            }
            return view;
        }
    }

    @Override
    public void setNewsItem(List<NewsItem.NewEntity> newEntities) {
        // Replaces the adapter's rows with the list the presenter delivers and redraws all of
        // them.
        newsItemAdapter.setBean(newEntities);
        newsItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Banners here come from loadBannerData, so the presenter's banner callback does nothing.
     */
    @Override
    public void setBanner(List<NewBanner> banners) {
    }

}
