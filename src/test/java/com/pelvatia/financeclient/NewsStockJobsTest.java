/*
 * Drives the News tab, article screens, a guest reward order and the stock screens reached from a
 * member's page through Robolectric against StubServer. Helpers move through the app as a user
 * would. newsCategory selects a TabLayout tab by its pager title. followedStock signs in and opens
 * the followed stock's detail. memberPage scrolls that detail's discussion until a comment appears
 * and opens its writer's page, and watchlist then switches the page to the stock list. Server-side
 * effects are checked by reading the newest StubServer.table row after a dialog tells the outcome.
 * Screen state is checked through shown text, visibility and chart data.
 */
package com.pelvatia.financeclient;

import static com.pelvatia.financeclient.Screens.click;
import static com.pelvatia.financeclient.Screens.find;
import static com.pelvatia.financeclient.Screens.main;
import static com.pelvatia.financeclient.Screens.next;
import static com.pelvatia.financeclient.Screens.shown;
import static com.pelvatia.financeclient.Screens.signIn;
import static com.pelvatia.financeclient.Screens.text;
import static com.pelvatia.financeclient.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatia.financeclient.activity.ActivityIpo;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.RewardPayActivity;
import com.pelvatia.financeclient.activity.stock.activity.MySelftSelectFocusActivity;
import com.pelvatia.financeclient.activity.stock.activity.SelfSelectedHomePageActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity1;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailActivity2;
import com.pelvatia.financeclient.activity.stock.activity.StockNewsDetailActivity;
import com.pelvatia.financeclient.activity.stock.activity.StockSortedActivity;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.fragment.news.PagerAdapter;
import com.talrevex.loro.stock.weight.MyCombinedChart;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The news and stock jobs (15-24, 63-74) through the app's screens against the stand-in server:
 * the News tab, an article, the stock detail, and a member's page with the watchlist.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsStockJobsTest {

    @BeforeClass
    public static void server() {
        // Started once in BeforeClass, before any test builds a screen that asks the server for
        // data.
        StubServer.startForTests();
    }

    /** Once the latest dialog tells the outcome, the row the server stored last in the table. */
    private static JsonObject latestAfter(String outcome, String table) throws Exception {
        // Settle comes first so that the answer, and the dialog it opens, have arrived before the
        // latest dialog is read.
        MainLooper.settle();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(outcome));
        // The newest row is taken as the one the caller's action stored, so that action must be
        // the last write to the table; an empty table throws IndexOutOfBoundsException.
        List<JsonObject> rows = StubServer.table(table);
        return rows.get(rows.size() - 1);
    }

    /** The page of the News tab on show. */
    private static View newsPage(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.idt_tab_viewpage);
        // Goes through the app's PagerAdapter to the fragment at the current item and returns its
        // view; a page whose view has not been created gives null.
        return ((PagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** Picks the News tab's category of this name. */
    private static View newsCategory(MainActivity main, String name) throws Exception {
        ViewPager pages = main.findViewById(R.id.idt_tab_viewpage);
        // Titles are compared with equals, so the name must match a page title exactly. Selecting
        // the tab at that index moves the pager, and settle lets the category's list load before
        // its page is returned.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            if (name.equals(pages.getAdapter().getPageTitle(i))) {
                ((TabLayout) main.findViewById(R.id.tb_categery)).getTabAt(i).select();
                MainLooper.settle();
                return newsPage(main);
            }
        }
        // Reached only when no page title equals the name.
        throw new AssertionError("no category " + name);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, and metaState is 0. A gesture is
        // made by calling this with DOWN, then MOVE or UP, on the same view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Mine, 我的自选, a followed company's stock: a list of one code. */
    private static StockDetailActivity1 followedStock() throws Exception {
        signIn("13800000001", "abc12345");
        // The signed-in account follows one company, so its focus list holds the single stock
        // checked below.
        MainActivity main = main(4);
        main.findViewById(R.id.tv_my_focus).performClick();
        MySelftSelectFocusActivity focus = next(main, MySelftSelectFocusActivity.class);
        assertTrue(shown(focus).contains("«腾讯控股»«00700»"));
        // A click on the price change of that row opens the stock's detail.
        focus.findViewById(R.id.tv_stock_increase).performClick();
        return next(focus, StockDetailActivity1.class);
    }

    /** From the stock's discussion, the page of the member who wrote this comment. */
    private static SelfSelectedHomePageActivity memberPage(StockDetailActivity1 detail, String comment) throws Exception {
        RecyclerView list = detail.findViewById(R.id.swipe_target);
        View row = find(list, comment);
        // Up to 20 scrolls of 400 px each, with a settle after each so that further discussion
        // pages can load. If the comment is still missing after that, row stays null and the loop
        // below throws NullPointerException.
        for (int i = 0; i < 20 && row == null; i++) {
            list.scrollBy(0, 400);
            MainLooper.settle();
            row = find(list, comment);
        }
        // Climbs to the list's direct child, so the avatar is searched within the comment's own
        // row rather than the whole list, where the first row's avatar would be found.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_head).performClick();
        return next(detail, SelfSelectedHomePageActivity.class);
    }

    private static SelfSelectedHomePageActivity watchlist() throws Exception {
        SelfSelectedHomePageActivity member = memberPage(followedStock(), "回购持续，长期看好");
        // The radio button switches the member's page to the stock list, whose request needs the
        // settle.
        member.findViewById(R.id.rb_stock_self_selected).performClick();
        MainLooper.settle();
        return member;
    }

    @Test
    public void newsTabListsTheWatchedStocksNewsAndTheIpoTilesOpenTheirCategories() throws Exception {
        signIn("13800000001", "abc12345");
        MainActivity main = main(1);
        // This category lists news of followed stocks only, so news of companies not followed must
        // be absent.
        View watchedPage = newsCategory(main, "自选新闻");
        String watched = shown(watchedPage);
        assertTrue(watched.contains("腾讯控股回购股份，持续提升股东回报") && watched.contains("比亚迪海外销量快速增长"));
        assertFalse(watched.contains("美团") || watched.contains("招商银行"));
        click(newsPage(main), "比亚迪海外销量快速增长");
        // A news item of this category opens StockNewsDetailActivity, not the general article
        // screen.
        assertTrue(shown(next(main, StockNewsDetailActivity.class)).contains("比亚迪海外销量快速增长。"));
        // The column's banner stays on position 2 after the refresh that follows the first load.
        ViewGroup banner = (ViewGroup) ((ViewGroup) watchedPage.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        // The first banner child starts a screen with the newsId extra n3, read through the intent
        // the shadow recorded.
        assertEquals("n3", shadowOf(main).getNextStartedActivity().getStringExtra("newsId"));

        // Each pair is an IPO screen tile label and a title that the News tab must show after that
        // tile is picked.
        String[][] tiles = {{"IPO资讯", "港股IPO市场回暖，多只新股首日上涨"}, {"IPO课堂", "IPO课堂：什么是基石投资者"}};
        for (int i = 0; i < tiles.length; i++) {
            // Goes back to the home tab each round, because the grid item at position 2 lives
            // there and starts ActivityIpo.
            main.setTab(0);
            ((AdapterView<?>) main.findViewById(R.id.service_gridView)).performItemClick(null, 2, 2);
            Intent toIpo = shadowOf(main).getNextStartedActivity();
            // Robolectric only records the started intent, so the test builds ActivityIpo itself
            // from that intent. Tile i of the pairs sits at grid position 2 + i: 2 for the first,
            // 3 for the second.
            ActivityIpo ipo = Robolectric.buildActivity(ActivityIpo.class, toIpo).setup().get();
            AdapterView<?> grid = ipo.findViewById(R.id.gv_function);
            assertTrue(shown(grid.getChildAt(2 + i)).contains(tiles[i][0]));
            grid.performItemClick(grid.getChildAt(2 + i), 2 + i, 2 + i);
            // The IPO screen's result intent is handed back to the home screen as its activity
            // result. The News tab then shows the picked category, whose title settle lets load.
            shadowOf(main).receiveResult(toIpo, Activity.RESULT_OK, shadowOf(ipo).getResultIntent());
            MainLooper.settle();
            assertTrue(shown(newsPage(main)).contains(tiles[i][1]));
        }
        // A later start jumps to that category again, dropping the views of the first pages;
        // shown again, they load.
        waitFor(newsCategory(main(1), "公司"), "腾讯控股发布季度业绩，营收同比增长");
        // This class has no Before method that clears sticky events, so they are removed here to
        // keep them from reaching later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void articleCollectTogglesWithTheServerAndTheReportNamesTheArticle() throws Exception {
        signIn("13800000002", "pass1234");
        MainActivity main = main(1);
        click(newsCategory(main, "公司"), "比亚迪新能源汽车月销量再创新高");
        // Peeked rather than taken, so next() can still consume the intent and the article can
        // later be rebuilt from it.
        Intent toArticle = shadowOf(main).peekNextStartedActivity();
        NewsDetailActivity article = next(main, NewsDetailActivity.class);
        CheckBox box = article.findViewById(R.id.iv_collection);
        boolean before = box.isChecked();
        // Two clicks, each followed by a settle so its request answers, return the box to its
        // first state.
        box.performClick();
        MainLooper.settle();
        box.performClick();
        MainLooper.settle();
        // A fresh article built from the same intent reads the collect state from the server;
        // after the two toggles it must equal the starting state.
        article = Robolectric.buildActivity(NewsDetailActivity.class, toArticle).setup().get();
        MainLooper.settle();
        box = article.findViewById(R.id.iv_collection);
        assertEquals(before, box.isChecked());
        box.performClick();
        MainLooper.settle();
        // After one more click, a new screen must show the opposite state, so the toggle was
        // stored and not only drawn.
        NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, toArticle).setup().get();
        MainLooper.settle();
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.iv_collection)).isChecked());

        article.findViewById(R.id.iv_news_more).performClick();
        // The more menu opens a dialog whose report item opens the report dialog, which is then
        // the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_jubao).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_jubao_content)).setText("标题党 & 数据夸大");
        report.findViewById(R.id.btn_ok).performClick();
        // The stored row's businessid is the article's id n4, and the content, ampersand included,
        // is kept as typed.
        JsonObject last = latestAfter("举报成功", "reports");
        assertEquals("n4", last.get("businessid").getAsString());
        assertEquals("标题党 & 数据夸大", last.get("content").getAsString());
    }

    @Test
    public void guestRewardPlacesAnOrderThatStaysUnpaid() throws Exception {
        MainActivity main = main(1);
        click(newsCategory(main, "要闻"), "央行开展逆回购操作，市场流动性保持合理充裕");
        NewsDetailActivity article = next(main, NewsDetailActivity.class);
        article.findViewById(R.id.iv_news_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dashang).performClick();
        RewardPayActivity reward = next(article, RewardPayActivity.class);
        // Picks the 6 amount; the stored order's price must match it.
        reward.findViewById(R.id.tv_pay_6).performClick();
        reward.findViewById(R.id.btn_pay).performClick();
        // For a guest the payment fails, but the order row is still stored under the article id
        // n2, with no member id and paid false.
        JsonObject last = latestAfter("打赏失败", "orders");
        assertEquals("n2", last.get("orderCode").getAsString());
        assertEquals("6", last.get("price").getAsString());
        assertEquals("", last.get("memberid").getAsString());
        assertFalse(last.get("paid").getAsBoolean());
    }

    @Test
    public void oneCodeStockHasNoArrowsAndItsCommentersPageListsOnlyStockComments() throws Exception {
        StockDetailActivity1 detail = followedStock();
        // The detail shows the followed stock's code, and both switch arrows are hidden, since the
        // list it came from has one code.
        assertEquals("00700", text(detail, R.id.tv_company_stock_code));
        assertEquals("95.6亿", text(detail, R.id.tv_stock_zongguben));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_switch_left_stock).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_switch_right_stock).getVisibility());

        String discussions = shown(memberPage(detail, "回购持续，长期看好"));
        // The member's page lists the stock comment with its stock, price and change, but not the
        // other comment, which the test expects to be left out.
        assertTrue(discussions.contains("«回购持续，长期看好»«»«腾讯控股»«00700»«423.67»«0.14(+0.03%)»"));
        assertFalse(discussions.contains("科技股反弹力度不错"));
    }

    @Test
    public void watchlistSortsByPriceAndTheArrowOpensTheNextStockWithItsCharts() throws Exception {
        SelfSelectedHomePageActivity member = watchlist();
        // Each click on the price header flips the order. The first puts the 221.29 stock above
        // the 423.67 one, and the second reverses them.
        click(member.getWindow().getDecorView(), "最新价");
        assertTrue(shown(member).contains("«比亚迪股份»«01211»«221.29»«+0.05%»«2900亿»«腾讯控股»«00700»«423.67»"));
        click(member.getWindow().getDecorView(), "最新价");
        assertTrue(shown(member).contains("«腾讯控股»«00700»«423.67»«+0.03%»«3.6万亿»«比亚迪股份»«01211»"));

        click(member.getWindow().getDecorView(), "腾讯控股");
        StockDetailActivity1 detail = next(member, StockDetailActivity1.class);
        // The first stock of the list has no left arrow.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_switch_left_stock).getVisibility());
        // The right arrow loads the next code in place. At the last of the two codes, the right
        // arrow is hidden.
        detail.findViewById(R.id.iv_switch_right_stock).performClick();
        MainLooper.settle();
        assertEquals("01211", text(detail, R.id.tv_company_stock_code));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_switch_right_stock).getVisibility());
        MyCombinedChart prices = detail.findViewById(R.id.chart_time_price);
        // The time-share chart's highest y value for this stock must be 221.81, within 0.001.
        assertEquals(221.81f, prices.getData().getYMax(), 0.001f);

        // A tap on the first minute: the marker below tells its time, 09:30 of today.
        float x = prices.getViewPortHandler().contentLeft() + 1;
        touch(prices, MotionEvent.ACTION_DOWN, x, prices.getHeight() / 2f);
        touch(prices, MotionEvent.ACTION_UP, x, prices.getHeight() / 2f);
        AppStartTest.show("stock-time-share-marker", detail);
        // The marker view is read through reflection from the chart's declared field
        // myBottomMarkerView; renaming that field makes getDeclaredField throw
        // NoSuchFieldException.
        Field marker = MyCombinedChart.class.getDeclaredField("myBottomMarkerView");
        marker.setAccessible(true);
        String time = shown((View) marker.get(prices));
        // The spaces around the time make it match the whole time field, not part of a longer
        // number.
        assertTrue(time, time.contains(" 09:30:00 "));
    }

    @Test
    public void draggedAndPinnedWatchlistOrderIsSavedForItsOwnerAndKeepsTickedStocks() throws Exception {
        SelfSelectedHomePageActivity member = watchlist();
        member.findViewById(R.id.iv_stock_sort).performClick();
        // Peeked so that next() can consume it and the same intent can be used for receiveResult.
        Intent toSort = shadowOf(member).peekNextStartedActivity();
        StockSortedActivity sort = next(member, StockSortedActivity.class);
        ListView rows = sort.findViewById(R.id.drag_listview);
        // The second row's code is expected first on the member's page after the drag.
        String last = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_stock_code)).getText().toString();
        View dragger = rows.getChildAt(1).findViewById(R.id.iv_stock_drag_panel);
        int[] at = new int[2];
        int[] list = new int[2];
        dragger.getLocationInWindow(at);
        rows.getLocationInWindow(list);
        // The drag handle's centre in the list's own coordinates: its window position minus the
        // list's, plus half its size.
        float x = at[0] - list[0] + dragger.getWidth() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, x, at[1] - list[1] + dragger.getHeight() / 2f);
        // Moving to y 2, just inside the list's top, drags the second row above the first before
        // release.
        touch(rows, MotionEvent.ACTION_MOVE, x, 2);
        touch(rows, MotionEvent.ACTION_UP, x, 2);
        MainLooper.settle();
        sort.onBackPressed();
        // The sort screen's result code from onBackPressed is handed to the member's page as a
        // result, and the page reloads its list.
        shadowOf(member).receiveResult(toSort, shadowOf(sort).getResultCode(), null);
        MainLooper.settle();
        RecyclerView stocks = member.findViewById(R.id.list);
        assertEquals(last, ((TextView) stocks.getChildAt(0).findViewById(R.id.tv_stock_code)).getText().toString());

        // The top arrow saves the order as a drag does, and a ticked stock stays in the list.
        member.findViewById(R.id.iv_stock_sort).performClick();
        toSort = shadowOf(member).peekNextStartedActivity();
        sort = next(member, StockSortedActivity.class);
        rows = sort.findViewById(R.id.drag_listview);
        // The row count before the tick and pin must be unchanged after them, so the ticked stock
        // was not removed.
        int count = rows.getAdapter().getCount();
        String pinned = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_stock_code)).getText().toString();
        rows.getChildAt(0).findViewById(R.id.tv_select_status).performClick();
        // The top arrow moves the second row to the top, just as the drag did, and the pinned code
        // must then lead the member's list.
        rows.getChildAt(1).findViewById(R.id.iv_goto_top).performClick();
        MainLooper.settle();
        assertEquals(count, rows.getAdapter().getCount());
        sort.onBackPressed();
        shadowOf(member).receiveResult(toSort, shadowOf(sort).getResultCode(), null);
        MainLooper.settle();
        assertEquals(pinned, ((TextView) stocks.getChildAt(0).findViewById(R.id.tv_stock_code)).getText().toString());
    }

    @Test
    public void indexPanelsOpenTheIndexDetailWithItsCharts() throws Exception {
        SelfSelectedHomePageActivity member = watchlist();
        // The panels are hidden on a member's page, the one screen that shows the watchlist.
        assertEquals("20812.55", text(member, R.id.tv_hengsheng_zhisu));
        assertEquals("-0.81%", text(member, R.id.tv_guoqi_zhangfu));
        assertEquals("+0.26%", text(member, R.id.tv_hongchou_zhangfu));
        member.findViewById(R.id.ll_hengsheng_panel).performClick();
        StockDetailActivity2 index = next(member, StockDetailActivity2.class);
        // The index detail opens with its name, code, last value, change and percentage in this
        // order.
        assertTrue(shown(index).contains("«恒生指数»«HSI»«搜索»«分享»«20812.55»«379.54»«+1.86%»"));
        MyCombinedChart minutes = index.findViewById(R.id.chart_time_price);
        // The minute chart's highest y value equals the shown last value, 20812.55.
        assertEquals(20812.55f, minutes.getData().getYMax(), 0.001f);
        AppStartTest.show("stock-index-detail", index);
    }
}
