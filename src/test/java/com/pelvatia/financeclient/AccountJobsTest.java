/*
 * Drives the account and Mine-tab screens under Robolectric as a user would. Each test builds
 * MainActivity on the Mine tab through mine(), taps views, types text and waits on the main looper
 * with until, while StubServer answers the network calls. Screens the app starts are opened with
 * next, from the last started intent, and finished screens pass their result back through back, so
 * the calls must follow the order in which the app starts and finishes screens. Codes are never
 * guessed: code and sent read the message StubServer recorded after the button press, and picture
 * reads the captcha answer from the server.
 */
package com.pelvatia.financeclient;

import static com.pelvatia.financeclient.MainLooper.until;
import static com.pelvatia.financeclient.Screens.text;
import static com.pelvatia.financeclient.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.activity.AcountBindActivity;
import com.pelvatia.financeclient.activity.AcountSafeActivity;
import com.pelvatia.financeclient.activity.AreaActivity;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.CityActivity;
import com.pelvatia.financeclient.activity.CommentActivity;
import com.pelvatia.financeclient.activity.EditMemberTypeActivity;
import com.pelvatia.financeclient.activity.BindPhoneActivity;
import com.pelvatia.financeclient.activity.ForgetActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.RegisterActivity;
import com.pelvatia.financeclient.activity.SettingActivity;
import com.pelvatia.financeclient.activity.SmsLoginActivity;
import com.pelvatia.financeclient.activity.StartUpActivity;
import com.pelvatia.financeclient.activity.UserModifyActivity;
import com.pelvatia.financeclient.fragment.activity.ActivityApplyActivity;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Objects;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The account and Mine jobs (38-62, and the picture captcha of 28) from the Mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * StubServer is started once for the whole class, so messages recorded in one test stay
     * visible to later ones; that is why every code read compares against the message that was
     * there before.
     */
    @BeforeClass
    public static void server() {
        StubServer.startForTests();
    }

    @Test
    public void codeLoginRefusesAWrongPictureCodeThenSignsInWithTheSmsCode() throws Exception {
        MainActivity main = mine();
        LoginActivity login = openLogin(main);
        SmsLoginActivity sms = codeLogin(login, "13800000001");
        // This is captured before the request, so sent can tell a new code from one left over by
        // an earlier test.
        String before = StubServer.lastMessageTo("+8613800000001");
        sms.findViewById(R.id.tv_get_sms_code).performClick();
        // picture() first waits for the captcha image to load, and wrong turns the server's real
        // code into an answer that is certain to differ from it.
        answerPicture(wrong(picture()));
        until(() -> "图片验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The last message is still the one captured before, which shows that the refused answer
        // sent nothing.
        assertEquals(before, StubServer.lastMessageTo("+8613800000001"));

        answerPicture(picture());
        // sent waits until the last message differs from before, so it returns the code from the
        // second, accepted request.
        type(sms, R.id.et_sms_code, sent("+8613800000001", before));
        // submit finishes the code-login screen and passes its result through the login screen to
        // main, so the Mine header shows the signed-in nickname.
        submit(main, login, sms, R.id.tv_login);
        assertEquals("张明", text(main, R.id.tv_nick_name));
    }

    @Test
    public void logoutThenCodeLoginByEmail() throws Exception {
        MainActivity main = mine();
        login(main, "13800000002", "pass1234");
        main.findViewById(R.id.tv_exit_login).performClick();
        // Tapping the exit button only opens a confirmation dialog; the logout happens when its
        // confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        assertEquals(main.getString(R.string.log_reg), text(main, R.id.tv_nick_name));

        LoginActivity login = openLogin(main);
        SmsLoginActivity sms = codeLogin(login, "lina@example.com");
        // The address is passed to code as typed, because in e-mail mode StubServer records the
        // message under the plain address.
        type(sms, R.id.et_sms_code, code(sms, "lina@example.com"));
        submit(main, login, sms, R.id.tv_login);
        assertEquals("李娜", text(main, R.id.tv_nick_name));
    }

    @Test
    public void registerByEmailThenBindAPhoneFromAccountSafety() throws Exception {
        MainActivity main = mine();
        register(main, "xiaoyu@example.com", "xy123456");
        assertEquals("xiaoyu@example.com", AppUtil.getInstance().getUser().getEmail());

        main.findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.tv_account_safe).performClick();
        next(AcountSafeActivity.class).findViewById(R.id.tv_bind_phone).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.et_username, "13900000009");
        // The field takes the bare number, but code looks the message up under the number with +86
        // in front, the form under which the phone's messages are recorded.
        type(bind, R.id.et_sms_code, code(bind, "+8613900000009"));
        // The agreement checkbox is ticked before the bind button is tapped.
        bind.findViewById(R.id.agree_checkBox).performClick();
        bind.findViewById(R.id.tv_bind_phone).performClick();
        until(bind::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", AppUtil.getInstance().getUser().getPhone());
        assertEquals("xiaoyu@example.com", AppUtil.getInstance().getUser().getEmail());
    }

    @Test
    public void registerByPhoneThenResetTheForgottenPasswordAndLogInWithIt() throws Exception {
        MainActivity main = mine();
        register(main, "13900000008", "first123");
        // Clearing the login state directly makes the Mine header open the login screen again.
        // While logged in, the same view opens UserModifyActivity instead.
        AppUtil.getInstance().removeLoginStatus();

        LoginActivity login = openLogin(main);
        // The account is typed here, before the forgotten-password screen opens; the test types no
        // account on that screen, only the code and the two passwords.
        type(login, R.id.et_username, "13900000008");
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetActivity forget = next(ForgetActivity.class);
        type(forget, R.id.et_sms_code, code(forget, "+8613900000008"));
        type(forget, R.id.et_password, "second123");
        type(forget, R.id.et_password2, "second123");
        forget.findViewById(R.id.tv_submit).performClick();
        until(forget::isFinishing);
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
        // The finished forget screen hands its result to the login screen, which stays open with
        // the account still typed.
        back(login, forget);
        type(login, R.id.et_password, "second123");
        login.findViewById(R.id.tv_login).performClick();
        until(login::isFinishing);
        assertEquals("用户0008", AppUtil.getInstance().getUser().getNickname());
        // Every captured log line is scanned, so a password in any log message fails the test and
        // the assertion message shows that line.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("first123") || line.msg.contains("second123"));
        }
    }

    @Test
    public void activityApplyInEmailModeChecksThePictureCodeAndTheMailedCode() throws Exception {
        login(mine(), "13800000005", "zm123456");
        ActivityListResp.PageBeanBean.ListBean detail = new ActivityListResp.PageBeanBean.ListBean();
        detail.setSid("a1");
        ActivityApplyActivity apply = Robolectric.buildActivity(ActivityApplyActivity.class,
                new Intent().putExtra("detail", JSON.toJSONString(detail))).setup().get();
        apply.findViewById(R.id.email_radio).performClick();
        String before = StubServer.lastMessageTo("zhaomin@example.com");
        apply.findViewById(R.id.tv_get_sms_code).performClick();
        answerPicture(wrong(picture()));
        // A refused picture answer gives this screen nothing to wait for, so the test lets the
        // main looper settle and then checks that no mail went out.
        MainLooper.settle();
        assertEquals(before, StubServer.lastMessageTo("zhaomin@example.com"));
        answerPicture(picture());
        type(apply, R.id.verify_code_editText, sent("zhaomin@example.com", before));
        apply.findViewById(R.id.btn_submit).performClick();
        until(apply::isFinishing);
        assertEquals("报名信息已成功提交\n谢谢您的参与！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileUploadsTheAvatarAndSavesNameGenderAndArea() throws Exception {
        MainActivity main = mine();
        login(main, "13800000005", "zm123456");
        main.findViewById(R.id.ll_modify_or_sign).performClick();
        UserModifyActivity modify = next(UserModifyActivity.class);
        // The bytes returned are the PNG handed to the app; they are compared at the end with what
        // the avatar URL serves.
        byte[] picture = pickPicture(modify);
        // The upload counts as done once the latest dialog is a ProgressDialog that is no longer
        // showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        type(modify, R.id.tv_nick_name, "赵敏敏");
        modify.findViewById(R.id.tv_gender).performClick();
        // The gender dialog's tv_boy choice is stored as sex "1", which is checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_boy).performClick();
        modify.findViewById(R.id.tv_area).performClick();
        AreaActivity area = next(AreaActivity.class);
        // The area list loads asynchronously, so the test waits for its three rows before clicking
        // position 2. The city screen is handled the same way: two rows, position 1.
        until(() -> ((ListView) area.findViewById(R.id.lv_areas)).getCount() == 3);
        ((ListView) area.findViewById(R.id.lv_areas)).performItemClick(null, 2, 2);
        CityActivity city = next(CityActivity.class);
        until(() -> ((ListView) city.findViewById(R.id.lv_areas)).getCount() == 2);
        ((ListView) city.findViewById(R.id.lv_areas)).performItemClick(null, 1, 1);
        // Results go back innermost first, city to area and then area to profile, matching the
        // order in which the screens were started.
        back(area, city);
        back(modify, area);
        modify.findViewById(R.id.tv_submit).performClick();
        until(modify::isFinishing);
        back(main, modify);

        User user = AppUtil.getInstance().getUser();
        assertEquals("赵敏敏", text(main, R.id.tv_nick_name));
        assertEquals("1", user.getSex());
        assertEquals("深圳市", user.getCity());
        // The avatar is fetched from the URL saved on the user and must match the picked file
        // exactly.
        assertArrayEquals(picture, download(user.getHeadportrait()));
    }

    @Test
    public void memberTypeApplicationUploadsTheCardToObjectStorage() throws Exception {
        MainActivity main = mine();
        login(main, "13800000005", "zm123456");
        main.findViewById(R.id.tv_type_apply).performClick();
        EditMemberTypeActivity apply = next(EditMemberTypeActivity.class);
        // The write panel becomes visible only after the screen has loaded the member's state;
        // picking before that point could race the load.
        until(() -> apply.findViewById(R.id.ll_write_panel).getVisibility() == View.VISIBLE);
        byte[] picture = pickPicture(apply);
        // headImageUrl is the screen's field, read directly; it is set once the upload has
        // finished, and submit needs it.
        until(() -> apply.headImageUrl != null);
        pickFirstType(apply);
        apply.findViewById(R.id.tv_submit).performClick();
        until(apply::isFinishing);
        assertEquals(apply.getString(R.string.type_submit_tip), ShadowToast.getTextOfLatestToast());

        // A second screen, built from a fresh intent, has to read the type and the picture back
        // from the server rather than from the first screen.
        main.findViewById(R.id.tv_type_apply).performClick();
        EditMemberTypeActivity again = next(EditMemberTypeActivity.class);
        until(() -> again.headImageUrl != null);
        assertEquals("机构投资者", text(again, R.id.typeText_textview));
        assertArrayEquals(picture, download(again.headImageUrl));
    }

    @Test
    public void authenticationUploadsTheCardAndSubmitsWithTheMailedCode() throws Exception {
        login(mine(), "13800000005", "zm123456");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        until(() -> auth.findViewById(R.id.ll_write_panel).getVisibility() == View.VISIBLE);
        byte[] picture = pickPicture(auth);
        until(() -> auth.headImageUrl != null);
        type(auth, R.id.et_email, "zhaomin@corp.example");
        auth.findViewById(R.id.tv_get_sms_code).performClick();
        // Passing null as before accepts the first message recorded for this address:
        // Objects.equals(null, x) is false once x exists.
        type(auth, R.id.et_code, sent("zhaomin@corp.example", null));
        pickFirstType(auth);
        auth.findViewById(R.id.tv_submit).performClick();
        until(() -> auth.findViewById(R.id.ll_submit_result_panel).getVisibility() == View.VISIBLE);

        AuthenticationActivity again = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // A new screen instance showing the info panel means the server now reports a submitted
        // authentication.
        until(() -> again.findViewById(R.id.ll_show_info_panel).getVisibility() == View.VISIBLE);
        assertEquals("认证中", text(again, R.id.tv_auth));
        assertArrayEquals(picture, download(auth.headImageUrl));
    }

    @Test
    public void settingsShowTheLiveFilterToAnInHouseMemberAndSwitchTheLanguage() throws Exception {
        MainActivity main = mine();
        login(main, "13800000005", "zm123456");
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.zhibo_rl).getVisibility());
        settings.findViewById(R.id.checkbox_private).performClick();
        assertEquals("0", AppUtil.getInstance().getBzType());

        settings.findViewById(R.id.tv_lang).performClick();
        // The language list is read from the latest popup window the application opened, not from
        // a dialog.
        ListView langs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        langs.performItemClick(null, 1, 1);
        // The restart intent is resolved through the package manager, so the check holds whether
        // the intent names the class or leaves the class to be resolved.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(),
                settings.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
        // A freshly built MainActivity picks up the new locale, so its resource strings change
        // along with the views.
        MainActivity restarted = mine();
        assertEquals("資訊", restarted.getString(R.string.tab_news));
        assertNotNull(Screens.find(restarted.getWindow().getDecorView(), "我的評論"));
        restarted.findViewById(R.id.tv_setting).performClick();
        assertEquals("清除緩存", text(next(SettingActivity.class), R.id.tv_clear_cache));
    }

    @Test
    public void unbindingWechatReachesTheServer() throws Exception {
        MainActivity main = mine();
        login(main, "13800000005", "zm123456");
        main.findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.tv_account_safe).performClick();
        next(AcountSafeActivity.class).findViewById(R.id.tv_acount_bind).performClick();
        AcountBindActivity bind = next(AcountBindActivity.class);
        assertEquals("已绑定", text(bind, R.id.tv_wechat_bind_status));
        bind.findViewById(R.id.tv_acount_wechat).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_listview)).performItemClick(null, 1, 1);
        until(() -> "未绑定".equals(text(bind, R.id.tv_wechat_bind_status)));

        // Logging in again fetches the user anew, so isbindwx being 0 shows that the server stored
        // the unbind, not only the screen.
        AppUtil.getInstance().removeLoginStatus();
        login(main, "13800000005", "zm123456");
        assertEquals(0, AppUtil.getInstance().getUser().getIsbindwx());
    }

    @Test
    public void myCommentsListTheNewsAndTheStockComments() throws Exception {
        MainActivity main = mine();
        login(main, "13800000001", "abc12345");
        main.findViewById(R.id.tv_comment).performClick();
        View comments = next(CommentActivity.class).getWindow().getDecorView();
        Screens.waitFor(comments, "回购持续，长期看好");
        Screens.waitFor(comments, "科技股反弹力度不错");
    }

    // ---- helpers: the user's hands -----------------------------------------------------------------

    /** The main screen on the Mine tab, consent already given. */
    private static MainActivity mine() throws InterruptedException {
        // The agreement flag is preset to "1", so MainActivity skips the consent dialog that a
        // fresh install shows.
        SharedPreferencesUtil.getInstance().putString("KeyAcceptAgreement", "1");
        // currentIndex 4 selects the fifth and last tab, the Mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("currentIndex", 4)).setup().get();
        MainLooper.settle();
        return main;
    }

    /** Opens the screen the app started last, which must be of the given type. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be taken once and next calls must follow the order of starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own intent, so every extra the app put there reaches
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen, opened from the Mine header of a logged-out user. */
    private static LoginActivity openLogin(MainActivity main) {
        // This opens the login screen only while logged out; every caller logs out first or starts
        // from a fresh state.
        main.findViewById(R.id.ll_modify_or_sign).performClick();
        return next(LoginActivity.class);
    }

    /** Logs in with a password from the Mine header, as a user does. */
    private static void login(MainActivity main, String phone, String password) throws InterruptedException {
        LoginActivity login = openLogin(main);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // Login is complete when the screen finishes itself; back then delivers its result so main
        // refreshes the header.
        until(login::isFinishing);
        back(main, login);
    }

    /** Registers from the Mine header: by e-mail when the address has an @, else by phone. */
    private static void register(MainActivity main, String address, String password) throws InterruptedException {
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // An address containing @ switches the screen to e-mail mode before the account is typed,
        // so the field and the code request use mail.
        if (address.contains("@")) {
            register.findViewById(R.id.email_ll).performClick();
        }
        type(register, R.id.et_username, address);
        // Phone numbers are looked up with the +86 prefix and addresses as typed, matching how
        // code reads the messages.
        type(register, R.id.et_sms_code, code(register, address.contains("@") ? address : "+86" + address));
        type(register, R.id.et_password, password);
        register.findViewById(R.id.agree_checkBox).performClick();
        submit(main, login, register, R.id.tv_register);
    }

    /** The code login screen opened from the login screen, in e-mail mode for an address with an @, the account typed. */
    private static SmsLoginActivity codeLogin(LoginActivity login, String account) {
        login.findViewById(R.id.tv_code_login).performClick();
        SmsLoginActivity sms = next(SmsLoginActivity.class);
        if (account.contains("@")) {
            sms.findViewById(R.id.email_ll).performClick();
        }
        type(sms, R.id.et_username, account);
        return sms;
    }

    /** Taps a screen's button that signs in, and hands the result through the login screen back to the Mine tab. */
    private static void submit(MainActivity main, LoginActivity login, Activity screen, int button) throws InterruptedException {
        // The screen finishes itself on success. Its result then goes to login, and login's own
        // result goes to main, in that order.
        screen.findViewById(button).performClick();
        until(screen::isFinishing);
        back(login, screen);
        back(main, login);
    }

    /** Asks the screen for a code (its account field filled), answers the picture, and reads the code the server sent. */
    private static String code(Activity screen, String address) throws InterruptedException {
        // This is captured before the tap, so sent ignores any message already recorded for the
        // address.
        String before = StubServer.lastMessageTo(address);
        screen.findViewById(R.id.tv_get_sms_code).performClick();
        // Tapping the request button opens the picture captcha dialog, and the code is sent only
        // after it is answered.
        answerPicture(picture());
        return sent(address, before);
    }

    /** The code the server sends to the address next. */
    private static String sent(String address, String before) throws InterruptedException {
        // Objects.equals treats a null before correctly, so the first message to a new address
        // also ends the wait.
        until(() -> !Objects.equals(before, StubServer.lastMessageTo(address)));
        return StubServer.lastMessageTo(address);
    }

    /** Picks a picture through the avatar sheet's album, as the gallery app hands it back; its bytes. */
    private static byte[] pickPicture(Activity screen) throws Exception {
        screen.findViewById(R.id.iv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // A 40 by 30 solid-colour PNG is written to the cache dir; its file bytes are what the app
        // is expected to upload.
        File file = new File(screen.getCacheDir(), "card.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album choice must start a GET_CONTENT picker, which is answered with a file URI as a
        // gallery app would.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Files.readAllBytes(file.toPath());
    }

    /** Picks the first member type in the type dialog, once the screen has the list. */
    private static void pickFirstType(Activity screen) throws InterruptedException {
        // The type list loads asynchronously, so the tap is retried until the latest dialog holds
        // the list view.
        until(() -> {
            screen.findViewById(R.id.pickType_textView).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = dialog.findViewById(R.id.listView);
        // The adapter builds a new row for position 0, and tapping that row's checkbox marks the
        // first type without the list being laid out.
        types.getAdapter().getView(0, null, types).findViewById(R.id.has_checkBox).performClick();
        dialog.findViewById(R.id.tv_comfirm).performClick();
    }

    private static byte[] download(String url) throws IOException {
        // A plain OkHttp GET; try-with-resources closes the response after its body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Hands a closed screen's result to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // The child must already have finished itself; otherwise its result code and data are not
        // final.
        assertTrue(child.isFinishing());
        // The parent receives the child's result code and data, tied to the intent that started
        // the child, as its activity result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling the main looper runs any work the parent posted while handling the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the picture captcha dialog's picture and answers the code drawn on it, as read by the server. */
    private static String picture() throws InterruptedException {
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.pic_imageView);
        // The code is read only after the image has a bitmap, so lastPictureCode belongs to the
        // picture now on screen.
        until(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        return StubServer.lastPictureCode();
    }

    private static String wrong(String code) {
        // The answer never matches: "0000" maps to "1111" and any other code maps to "0000".
        return "0000".equals(code) ? "1111" : "0000";
    }

    private static void answerPicture(String code) {
        // The answer goes into the latest dialog, which callers have already confirmed is the
        // captcha dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verifyCode_editText)).setText(code);
        dialog.findViewById(R.id.ok_button).performClick();
    }

}
