/*
 * Drives the home screen's service grid, the research request form and the Activities tab through
 * Robolectric against StubServer, checking each screen's text, its toasts and the screens it
 * starts. The server is started once for the class, and sticky EventBus events are cleared before
 * each test. After each step that waits on a server answer, MainLooper.settle runs about 1.5 s of
 * real and looper time so that the reply reaches the main thread. The signed-in cases call signIn
 * first and then build the home screen again, so the next screen reads the new session.
 */
package com.pelvatia.financeclient;

import static com.pelvatia.financeclient.Screens.main;
import static com.pelvatia.financeclient.Screens.next;
import static com.pelvatia.financeclient.Screens.shown;
import static com.pelvatia.financeclient.Screens.signIn;
import static com.pelvatia.financeclient.Screens.tab;
import static com.pelvatia.financeclient.Screens.text;
import static com.pelvatia.financeclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvatia.financeclient.activity.BusinessWriteInfoActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.fragment.ActivityFragment;
import com.pelvatia.financeclient.fragment.LiveVideoFragment;
import com.pelvatia.financeclient.fragment.NewsFragment;
import com.pelvatia.financeclient.fragment.activity.ActivityApplyActivity;
import com.pelvatia.financeclient.fragment.activity.ActivityDetailActivity;
import com.pelvatia.financeclient.fragment.activity.SearchActActivity;
import com.pelvatia.financeclient.widget.NavigateTabBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home grid, research form and activities from the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeEventsJobsTest {

    @BeforeClass
    public static void server() {
        // Started in BeforeClass, so one server serves every test of the class, and it is up
        // before main() builds the first screen, whose tabs request data from it.
        StubServer.startForTests();
    }

    @Before
    public void noStickyEvents() {
        // EventBus.getDefault() is one instance for the whole process, so a sticky event posted in
        // one test would still reach subscribers registered by the next; clearing it first gives
        // each test the same start.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Finds the grid tile by its shown text and clicks it. The label is wrapped in « », the same
     * marks the assertions in this file use to match whole texts, so a label that is only part of
     * a longer text does not match. When no tile matches, the AssertionError names the label.
     */
    private static void tile(MainActivity main, String label) {
        GridView grid = main.findViewById(R.id.service_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built from the adapter with no view to reuse, so every tile is
            // checked whether or not the grid has laid it out. That same view is then passed to
            // performItemClick, with the index as both position and id.
            View item = grid.getAdapter().getView(i, null, grid);
            if (shown(item).contains("«" + label + "»")) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    @Test
    public void gridTilesOpenTheirTabs() throws Exception {
        MainActivity main = main(0);
        NavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        // This tile selects tab index 3 of the bar; settle gives the live list time to load before
        // its text is read.
        tile(main, "路演直播");
        MainLooper.settle();
        assertEquals(3, bar.getCurrentSelectedTab());
        String lives = shown(tab(main, LiveVideoFragment.class).getView());
        // The list reached this way must hold both live titles and must leave out the replay
        // title.
        assertTrue(lives, lives.contains("«腾讯控股业绩说明会直播»") && lives.contains("«美团机构专场路演»"));
        assertFalse(lives, lives.contains("«比亚迪业绩会回放»"));

        // No settle is needed: only the selected tab index is checked, and it changes on the click
        // itself.
        tile(main, "IR Link");
        assertEquals(2, bar.getCurrentSelectedTab());
        tile(main, "财经资讯");
        MainLooper.settle();
        assertEquals(1, bar.getCurrentSelectedTab());
        // After the news tile selects tab 1, the news pager must be on its first page, index 0.
        ViewPager news = tab(main, NewsFragment.class).getView().findViewById(R.id.idt_tab_viewpage);
        assertEquals(0, news.getCurrentItem());
    }

    @Test
    public void researchFormSubmitsForAGuestAndIsPrefilledForAUser() throws Exception {
        MainActivity main = main(0);
        tile(main, "我要调研");
        BusinessWriteInfoActivity form = next(main, BusinessWriteInfoActivity.class);
        assertEquals("我要调研", text(form, R.id.tv_title));
        // As a guest, the name field starts empty.
        assertEquals("", text(form, R.id.et_name));
        // With no name, the submit stops at the name check with a toast and sends no request, so
        // the toast can be read at once.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "王先生");
        type(form, R.id.et_phone, "13900000009");
        type(form, R.id.et_email, "wang@example.com");
        type(form, R.id.et_your_need, "调研比亚迪工厂");
        // With all four fields filled, the request goes to the server. Settle lets the answer
        // arrive, and then the success toast shows and the form finishes.
        form.findViewById(R.id.btn_submit).performClick();
        MainLooper.settle();
        assertEquals("信息提交成功请保持手机畅通\n24小时内给您反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The home screen is built again after signIn, so the form opens in the new session.
        signIn("13800000002", "pass1234");
        main = main(0);
        tile(main, "我要调研");
        form = next(main, BusinessWriteInfoActivity.class);
        // For a signed-in user, the name, phone and email come prefilled; the phone reads back
        // with a +86 country prefix that the sign-in number did not have.
        assertEquals("李娜", text(form, R.id.et_name));
        assertEquals("+8613800000002", text(form, R.id.et_phone));
        assertEquals("lina@example.com", text(form, R.id.et_email));
        type(form, R.id.et_your_need, "参加业绩会");
        form.findViewById(R.id.btn_submit).performClick();
        MainLooper.settle();
        // Only the need field is typed, and the prefilled fields are submitted as they stand; the
        // form still finishes.
        assertTrue(form.isFinishing());
    }

    /** The detail of the activity a2 from the Activities tab list. */
    private static ActivityDetailActivity bydVisitFromTheList() throws InterruptedException {
        MainActivity main = main(0);
        // setTab(2) opens the Activities tab, and settle lets its list request answer before the
        // rows are counted.
        main.setTab(2);
        MainLooper.settle();
        RecyclerView rows = tab(main, ActivityFragment.class).getView().findViewById(R.id.recyclerView);
        // getChildCount counts only the rows laid out, two here. The second row, at index 1, is
        // the activity whose detail is returned.
        assertEquals(2, rows.getChildCount());
        assertTrue(shown(rows.getChildAt(0)).contains("«00700»«腾讯控股»«反向路演,深圳市南山区腾讯滨海大厦»"));
        assertTrue(shown(rows.getChildAt(1)).contains("«01211»«比亚迪股份»"));
        rows.getChildAt(1).performClick();
        return next(main, ActivityDetailActivity.class);
    }

    @Test
    public void activityDetailShowsContactsTimesAndApplyState() throws Exception {
        ActivityDetailActivity detail = bydVisitFromTheList();
        assertEquals("比亚迪工厂参观调研", text(detail, R.id.meeting_name_textView));
        // Only the end of the time text, the time range, is checked, not its date part.
        assertTrue(text(detail, R.id.time_textView).endsWith(",10:00-16:00"));
        assertTrue(text(detail, R.id.board_meeting_time_textView).endsWith("16:30"));
        assertEquals("刘先生证券事务代表", text(detail, R.id.linker_name_textView));
        // getNextStartedActivity also removes the intent it returns, so the next read gets the
        // mail intent and not the dial one.
        detail.findViewById(R.id.phone_textView).performClick();
        assertEquals("tel:+86 75500000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.email_textView).performClick();
        assertEquals("mailto:ir2@example.com", shadowOf(detail).getNextStartedActivity().getDataString());
        // A guest sees the apply button and not the applied mark.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_textView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.applied_textView).getVisibility());

        // This user has already applied to the activity, so the reopened detail swaps the two
        // views.
        signIn("13800000001", "abc12345");
        detail = bydVisitFromTheList();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.applied_textView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.apply_textView).getVisibility());
    }

    @Test
    public void applyFormIsPrefilledAndAsksForTheAddress() throws Exception {
        // The list helper builds a new home screen after this sign-in, so the detail opens as this
        // user.
        signIn("13800000002", "pass1234");
        ActivityDetailActivity detail = bydVisitFromTheList();
        detail.findViewById(R.id.apply_textView).performClick();
        ActivityApplyActivity apply = next(detail, ActivityApplyActivity.class);
        assertEquals("比亚迪工厂参观调研", text(apply, R.id.act_name_textView));
        // Name and mobile come from the user; unlike the research form's phone, this mobile has no
        // country prefix.
        assertEquals("李娜", text(apply, R.id.name_editText));
        assertEquals("13800000002", text(apply, R.id.mobile_editText));
        // With the mobile cleared, a code request stops at the empty-number check, whose toast is
        // there without a settle.
        type(apply, R.id.mobile_editText, "");
        apply.findViewById(R.id.tv_get_sms_code).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activitySearchFindsByKeyword() throws Exception {
        MainActivity main = main(0);
        main.setTab(2);
        MainLooper.settle();
        tab(main, ActivityFragment.class).getView().findViewById(R.id.tv_search).performClick();
        SearchActActivity search = next(main, SearchActActivity.class);
        EditText keyword = search.findViewById(R.id.edit);
        shadowOf(search).setCurrentFocus(keyword); // Robolectric keeps the activity's focus apart
        // With an empty keyword, the search action shows the string resource as a toast instead of
        // searching.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_not_empty), ShadowToast.getTextOfLatestToast());
        keyword.setText("比亚迪");
        // After the keyword is set, the same editor action runs the search; settle lets the answer
        // arrive before the result list is read.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.settle();
        ListView results = search.findViewById(R.id.list);
        // Exactly one activity matches the keyword, and its row shows code, company and title run
        // together as one text.
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getChildAt(0);
        assertEquals("«01211比亚迪股份-比亚迪工厂参观调研»", shown(row));
        // A click on the result opens the same detail screen that the Activities list opens.
        results.performItemClick(row, 0, 0);
        ActivityDetailActivity detail = next(search, ActivityDetailActivity.class);
        assertEquals("比亚迪工厂参观调研", text(detail, R.id.meeting_name_textView));
    }
}
