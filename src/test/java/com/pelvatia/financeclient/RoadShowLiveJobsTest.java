/*
 * Drives the live calendar, company portal, roadshow tab's live list and its gates, the
 * viewer-info form, roadshow detail and company page through Robolectric against StubServer. The
 * server's base URL is kept to check file links and to fetch a served file. Before each test, a
 * stub calendar provider is registered under CalendarContract.AUTHORITY so that enrolment writes
 * events the test can count. Waiting goes through MainLooper.until, which runs the looper until a
 * condition holds and fails with "timed out" after 10 s; each step therefore goes on as soon as
 * its answer arrives. Helpers find a row by its visible text and climb to the ancestor holding a
 * given id.
 */
package com.pelvatia.financeclient;

import static com.pelvatia.financeclient.MainLooper.until;
import static com.pelvatia.financeclient.Screens.click;
import static com.pelvatia.financeclient.Screens.find;
import static com.pelvatia.financeclient.Screens.main;
import static com.pelvatia.financeclient.Screens.next;
import static com.pelvatia.financeclient.Screens.shown;
import static com.pelvatia.financeclient.Screens.signIn;
import static com.pelvatia.financeclient.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatia.financeclient.activity.ActivityCompanyPortal;
import com.pelvatia.financeclient.activity.ActivityLiveCalendar;
import com.pelvatia.financeclient.activity.Bind4LiveActivity;
import com.pelvatia.financeclient.activity.CompanyDetailRelativeMeActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.PDFDatabaseActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.activity.stock.activity.VideoPlayActivity;
import com.pelvatia.financeclient.fragment.LiveVideoFragment;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.widget.PickMemberTypesDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubcalendar.CalendarProvider;
import stubserver.StubServer;

/**
 * Roadshow and live jobs through the app's screens against the stand-in
 * server: live calendar, company portal, live list and its gates (login, password, whitelist,
 * viewer info), roadshow detail with its video and documents, enrolment with the calendar event,
 * and the company page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class RoadShowLiveJobsTest {
    /**
     * The expected URLs append a path with no leading slash, so the base as returned must end with
     * one for them to match.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        // Started once in BeforeClass, before any screen is built.
        base = StubServer.startForTests();
    }

    @Before
    public void device() {
        // Registered before each test, because Robolectric gives each test a fresh application and
        // the provider must be there when enrolment writes an event.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Written to the app's preferences before any screen is built, as each test starts with
        // fresh preferences.
        SharedPreferencesUtil.getInstance().putString("KeyAcceptAgreement", "1");
    }

    // ---- helpers: wait, find, click, next screen, sign in ----------------------------------------

    /** The view with the id in the list row that shows the text. */
    private static View inRow(View root, String text, int id) {
        // Fails with an assertion message naming the text if nothing shows it.
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        // Climbs parents until one contains a view with the id and returns that view. If no
        // ancestor has it, the climb ends in a ClassCastException or NullPointerException rather
        // than an assertion.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        // Builds the screen with one string extra, then idles the looper once so that already
        // posted tasks run. Server answers are not awaited, so callers follow with until.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void toast(String text) throws InterruptedException {
        // Passes as soon as the latest toast has this text, so an earlier toast with the same text
        // would satisfy it at once; ShadowToast.reset is called before a toast is expected twice
        // in a row.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view of the roadshow tab's live list. */
    private static View liveList(MainActivity main) {
        return tab(main, LiveVideoFragment.class).getView();
    }

    private static void homeTile(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.service_gridView);
        // getChildAt counts only laid-out children, so the tile at the position must be on screen;
        // the position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The follow button of a company's row in the portal. */
    private static TextView follow(Activity portal, String company) {
        // The follow button is found inside the company's row in the gv_company list.
        return (TextView) inRow(portal.findViewById(R.id.gv_company), company, R.id.tv_favorite);
    }

    /** The enrol button of the roadshow row (found by its address) on the company page. */
    private static TextView enrol(Activity company) {
        // The row is found by a fixed text it shows, then its enrol button. Callers look it up
        // again after each change, so a row that was bound again is the one read.
        return (TextView) inRow(company.findViewById(R.id.main_fl_container), "北京市朝阳区望京", R.id.tv_enroll);
    }

    private static Dialog dialog() throws InterruptedException {
        // The newest dialog counts once it is showing, so a dialog still open from an earlier step
        // would also satisfy this.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static int calendarEvents(String title) {
        // Queries the registered provider's events for an exact title match. The try block closes
        // the cursor, and the count is 0 when no event has the title.
        Uri events = Uri.parse("content://" + CalendarContract.AUTHORITY + "/events");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(events, null, "title=?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    // ---- live calendar -----------------------------------------------------------------------------

    @Test
    public void liveCalendarListsTodaysLivesAndRoadshowsAndOpensEachItsScreen() throws Exception {
        MainActivity main = main(0);
        // Tile 0 of the home grid opens the live calendar.
        homeTile(main, 0);
        ActivityLiveCalendar calendar = next(main, ActivityLiveCalendar.class);
        RecyclerView rows = calendar.findViewById(R.id.recyclerView);
        // The month opens with every live and roadshow of the month, however many.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        long inMonth = Stream.concat(StubServer.table("videos").stream(), StubServer.table("roadshows").stream())
                .filter(row -> row.get("meetingDate").getAsString().startsWith(month)).count();
        until(() -> rows.getAdapter().getItemCount() == inMonth);
        // The current-day control narrows the list to today's two items.
        calendar.findViewById(R.id.fl_current).performClick();
        until(() -> rows.getAdapter().getItemCount() == 2);

        click(rows, "腾讯控股业绩说明会");
        RoadShowDetailActivity detail = next(calendar, RoadShowDetailActivity.class);
        // The roadshow row opens its detail with id r3.
        assertEquals("r3", detail.roadshowId);
        click(rows, "腾讯控股业绩说明会直播");
        // A guest who opens the live row is sent to the login screen.
        next(calendar, LoginActivity.class);
    }

    // ---- company portal ----------------------------------------------------------------------------

    @Test
    public void companyPortalFiltersByParentIndustryAndReadsBackAFollow() throws Exception {
        MainActivity main = main(0);
        // Tile 1 of the home grid opens the company portal.
        homeTile(main, 1);
        ActivityCompanyPortal portal = next(main, ActivityCompanyPortal.class);
        until(() -> shown(portal).contains("比亚迪股份"));
        // Picking a parent industry shows its companies. A company outside it must disappear, and
        // the three companies under it must all show.
        click(portal.findViewById(R.id.rv_industry), "科技");
        until(() -> !shown(portal).contains("比亚迪股份"));
        assertTrue(shown(portal).contains("腾讯控股") && shown(portal).contains("美团") && shown(portal).contains("星河半导体"));
        follow(portal, "美团").performClick();
        // A guest's follow stops at a login toast.
        toast("请先登录");

        signIn("13800000001", "abc12345");
        homeTile(main, 1);
        ActivityCompanyPortal signedIn = next(main, ActivityCompanyPortal.class);
        until(() -> shown(signedIn).contains("美团"));
        // After sign-in, the reopened portal reads the follow state from the server: one company
        // is followed and the other is not.
        assertEquals("已关注", follow(signedIn, "腾讯控股").getText());
        assertEquals("关注", follow(signedIn, "美团").getText());
        follow(signedIn, "美团").performClick();
        // The button text changes only after the server answers, so the test waits for it rather
        // than reading it at once.
        until(() -> "已关注".equals(follow(signedIn, "美团").getText().toString()));
        click(signedIn.findViewById(R.id.gv_company), "美团");
        // A click on the company opens WebViewActivity with an https URL in URL_STR.
        assertTrue(next(signedIn, WebViewActivity.class).getIntent().getStringExtra("URL_STR").startsWith("https://"));

        homeTile(main, 1);
        ActivityCompanyPortal reopened = next(main, ActivityCompanyPortal.class);
        until(() -> shown(reopened).contains("美团"));
        // A third portal reads the new follow back from the server, and the unfollow that ends the
        // test returns the button to its first text.
        assertEquals("已关注", follow(reopened, "美团").getText());
        follow(reopened, "美团").performClick();
        until(() -> "关注".equals(follow(reopened, "美团").getText().toString()));
    }

    // ---- the roadshow tab's live list and the gates of opening a live ----------------

    @Test
    public void liveListFiltersByParentIndustryAndOpensReplayPasswordAndWhitelistLives() throws Exception {
        MainActivity main = main(3);
        // Tab 3 holds the live list, whose titles load from the server.
        View list = liveList(main);
        until(() -> shown(list).contains("半导体行业专家访谈"));
        // The industry filter keeps the replay and drops the other title.
        click(list.findViewById(R.id.rv_industry), "汽车");
        until(() -> !shown(list).contains("半导体行业专家访谈"));
        assertTrue(shown(list).contains("比亚迪业绩会回放"));
        click(list, "比亚迪业绩会回放");
        // A guest who opens the replay is sent to the login screen.
        next(main, LoginActivity.class);

        signIn("13800000001", "abc12345");
        click(list, "比亚迪业绩会回放");
        // Signed in, the replay gets past the login gate and ends at the replay-service toast.
        toast("回放服务不可用");

        // The all-industries control brings back every title, including the password-protected
        // live.
        list.findViewById(R.id.tv_all_industry).performClick();
        until(() -> shown(list).contains("半导体行业专家访谈"));
        click(list, "半导体行业专家访谈");
        // This live asks for a password in a dialog. A wrong entry gives the wrong-password toast
        // and the right one goes on to the live-service toast.
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.password_editText)).setText("1234");
        password.findViewById(R.id.tv_comfirm).performClick();
        toast("观看密码不正确");
        ((EditText) password.findViewById(R.id.password_editText)).setText("8866");
        password.findViewById(R.id.tv_comfirm).performClick();
        toast("直播服务不可用");

        // Reset so that the live-service toast already shown cannot satisfy the next wait.
        ShadowToast.reset();
        // This whitelisted live lets the signed-in user through to the live-service toast.
        click(list, "美团机构专场路演");
        toast("直播服务不可用");

        ShadowToast.reset();
        main.setTab(0);
        // Home tile 7 asks for an access code in the same kind of dialog before the live.
        homeTile(main, 7);
        Dialog vip = dialog();
        ((EditText) vip.findViewById(R.id.password_editText)).setText("VIP2024");
        vip.findViewById(R.id.tv_comfirm).performClick();
        toast("直播服务不可用");
    }

    @Test
    public void viewerInfoIsCompletedWithoutACodeForTheOwnPhoneThenTheWhitelistDecides() throws Exception {
        MainActivity main = main(3);
        View list = liveList(main);
        // This user's viewer info is not yet complete, so the whitelisted live opens
        // Bind4LiveActivity.
        signIn("13800000004", "zl123456");
        until(() -> shown(list).contains("美团机构专场路演"));
        click(list, "美团机构专场路演");
        Bind4LiveActivity form = next(main, Bind4LiveActivity.class);
        // The verification row is hidden because the form uses the user's own phone, so no SMS
        // code is asked for.
        assertEquals(View.GONE, form.findViewById(R.id.verify_ll).getVisibility());
        ((EditText) form.findViewById(R.id.et_company)).setText("华信证券");
        ((EditText) form.findViewById(R.id.et_position)).setText("研究员");
        // Each poll clicks the type picker again until the latest dialog is PickMemberTypesDialog,
        // so the wait also covers clicks made before the picker could open.
        until(() -> form.findViewById(R.id.pickType_textView).performClick()
                && ShadowDialog.getLatestDialog() instanceof PickMemberTypesDialog);
        Dialog types = ShadowDialog.getLatestDialog();
        // The type names load after the dialog opens, so the test waits for the wanted one before
        // clicking it.
        until(() -> find(types.getWindow().getDecorView(), "个人投资者") != null);
        click(types.getWindow().getDecorView(), "个人投资者");
        types.findViewById(R.id.tv_comfirm).performClick();
        ((CheckBox) form.findViewById(R.id.agree_checkBox)).setChecked(true);
        // With the agreement ticked, the bind request is sent; the form finishes once the server
        // accepts it.
        form.findViewById(R.id.tv_bind_phone).performClick();
        until(form::isFinishing);
        // The app's user record now holds the completed info and the company typed above.
        assertTrue(AppUtil.getInstance().getUser().isBindOk());
        assertEquals("华信证券", AppUtil.getInstance().getUser().getCompany());

        click(list, "美团机构专场路演");
        // With the info complete, the whitelist decides, and this user is not on it.
        toast("你没有在邀请列表");
    }

    // ---- roadshow detail, its video, website and documents -----------------------

    @Test
    public void roadshowDetailShowsContactsAndOpensItsVideoWebsiteAndDocumentsFromTheServer() throws Exception {
        RoadShowDetailActivity guest = open(RoadShowDetailActivity.class, RoadShowDetailActivity.ROAD_SHOW_ID, "r3");
        until(() -> shown(guest).contains("腾讯控股"));
        guest.findViewById(R.id.tv_btn_enroll).performClick();
        // A guest's enrol opens a dialog asking for a business card.
        assertTrue(shown(dialog().getWindow().getDecorView()).contains("请上传名片"));

        signIn("13800000001", "abc12345");
        // Reopened after sign-in, the detail shows contacts, both documents and this user's
        // enrolled state.
        RoadShowDetailActivity detail = open(RoadShowDetailActivity.class, RoadShowDetailActivity.ROAD_SHOW_ID, "r3");
        until(() -> shown(detail).contains("王敏"));
        String texts = shown(detail);
        for (String shown : new String[]{"0755-86013388", "wangmin@example.com", "李强", "业绩演示材料", "投资者问答", "已报名"}) {
            assertTrue(shown, texts.contains(shown));
        }

        detail.findViewById(R.id.tv_company_website).performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        // The website button starts WebViewActivity with the site file's URL under the server
        // base.
        assertEquals(base + "files/roadshow/r3-site.html", site.getStringExtra("URL_STR"));

        detail.findViewById(R.id.btn_company_video_play).performClick();
        VideoPlayActivity video = next(detail, VideoPlayActivity.class);
        String videoPath = video.getIntent().getStringExtra("videoPath");
        // The video screen gets the served file's URL under the server base.
        assertEquals(base + "files/roadshow/r3.mp4", videoPath);
        // The file is fetched with a real OkHttp request. Bytes 4 to 7 of an MP4 file are the ftyp
        // box type, which comes after the box's 4-byte size field.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(videoPath).build()).execute()) {
            assertEquals("ftyp", new String(served.body().bytes(), 4, 4, "US-ASCII"));
        }

        click(detail.findViewById(R.id.ll_company_yanshiziliao_panel), "业绩演示材料");
        PDFDatabaseActivity pdf = next(detail, PDFDatabaseActivity.class);
        ViewPager pages = pdf.findViewById(R.id.pdf_page_container);
        // The pager gets an adapter once the PDF has been downloaded; the file is then read from
        // the cache directory and checked for its text.
        until(() -> pages.getAdapter() != null);
        byte[] saved = Files.readAllBytes(new File(pdf.getCacheDir(), "r3-demo.pdf").toPath());
        assertTrue(new String(saved, "US-ASCII").contains("Results presentation r3"));

        click(detail.findViewById(R.id.ll_company_yanshiziliao_panel), "投资者问答");
        PDFDatabaseActivity page = next(detail, PDFDatabaseActivity.class);
        // The Q&A document opens the same screen but loads its HTML page in the WebView.
        assertEquals(base + "files/roadshow/r3-qa.html",
                shadowOf((WebView) page.findViewById(R.id.bridge_webview)).getLastLoadedUrl());
    }

    // ---- enrolment with the calendar event, and the company page ---------------------

    @Test
    public void companyPageRowPlaysTheRoadshowVideo() throws Exception {
        // Signed in, so that the company page's rows are loaded for this user.
        signIn("13800000001", "abc12345");
        CompanyDetailRelativeMeActivity company = open(CompanyDetailRelativeMeActivity.class, CompanyDetailRelativeMeActivity.COMPANY_ID, "c1");
        until(() -> shown(company).contains("线上直播"));
        // The play icon in the live row opens the roadshow video of r3.
        inRow(company.findViewById(R.id.main_fl_container), "线上直播", R.id.ic_road_show_bofang).performClick();
        VideoPlayActivity video = next(company, VideoPlayActivity.class);
        assertEquals(base + "files/roadshow/r3.mp4", video.getIntent().getStringExtra("videoPath"));
    }

    /**
     * Enrolment writes a calendar event and cancelling removes it, while follow and enrol states
     * are read back from the server on each reopened screen.
     */
    @Test
    public void companyPageFollowsAndEnrolsWithACalendarEventThenCancels() throws Exception {
        signIn("13800000001", "abc12345");
        RoadShowDetailActivity detail = open(RoadShowDetailActivity.class, RoadShowDetailActivity.ROAD_SHOW_ID, "r4");
        until(() -> shown(detail).contains("美团"));
        // Before the test enrols, r4's detail shows the enrol button in its first state.
        assertEquals("报名", ((TextView) detail.findViewById(R.id.tv_btn_enroll)).getText());
        detail.findViewById(R.id.ll_look_compay_detail).performClick();
        CompanyDetailRelativeMeActivity company = next(detail, CompanyDetailRelativeMeActivity.class);
        until(() -> shown(company).contains("北京市朝阳区望京") && shown(company).contains("美团"));
        // On the company page, tv_btn_enroll is the follow button.
        TextView follow = company.findViewById(R.id.tv_btn_enroll);
        assertEquals("关注", follow.getText());
        follow.performClick();
        until(() -> "已关注".equals(follow.getText().toString()));

        assertEquals("报名", enrol(company).getText());
        enrol(company).performClick();
        until(() -> "已报名".equals(enrol(company).getText().toString()));
        // The enrolment writes exactly one calendar event with the roadshow's title.
        assertEquals(1, calendarEvents("美团业绩路演"));

        // A new company page for c3 reads back both the follow and the enrolment.
        CompanyDetailRelativeMeActivity reopened = open(CompanyDetailRelativeMeActivity.class, CompanyDetailRelativeMeActivity.COMPANY_ID, "c3");
        until(() -> shown(reopened).contains("北京市朝阳区望京"));
        assertEquals("已关注", ((TextView) reopened.findViewById(R.id.tv_btn_enroll)).getText());
        assertEquals("已报名", enrol(reopened).getText());
        enrol(reopened).performClick();
        ListView confirm = dialog().findViewById(R.id.bottom_listview);
        // Enrolling again opens a bottom list, and its item at index 1 cancels the enrolment.
        confirm.performItemClick(confirm.getChildAt(1), 1, 1);
        until(() -> "报名".equals(enrol(reopened).getText().toString()));
        // Cancelling removes the calendar event, so no event has the title.
        assertEquals(0, calendarEvents("美团业绩路演"));
        reopened.findViewById(R.id.tv_btn_enroll).performClick();
        until(() -> "关注".equals(((TextView) reopened.findViewById(R.id.tv_btn_enroll)).getText().toString()));

        RoadShowDetailActivity again = open(RoadShowDetailActivity.class, RoadShowDetailActivity.ROAD_SHOW_ID, "r4");
        until(() -> shown(again).contains("美团"));
        // A fresh r4 detail shows the enrolment cancelled.
        assertEquals("报名", ((TextView) again.findViewById(R.id.tv_btn_enroll)).getText());
    }
}
