/*
 * Calls the app's network layer directly, UserImpl, NewsImpl and RoadShowImpl through
 * IDataCallback plus raw OkHttpUtils posts parsed with Gson, against StubServer. Answers arrive
 * asynchronously: Got blocks on a latch through MainLooper.await, and post idles the main looper
 * for up to 10 seconds. Auth state is the token held by AppUtil, which signIn sets from a login
 * answer and which later requests send, so tests set the token they rely on before the calls that
 * need it.
 */
package com.pelvatia.financeclient.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.MainLooper;
import com.pelvatia.financeclient.net.dal.CompanyDetailResp;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.net.module.NewsDetail;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.VerifyPasswordResp;
import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.module.req.CompanyIdReq;
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/**
 * The app's own network code (UserImpl, NewsImpl, RoadShowImpl over Retrofit, and OkHttpUtils with the
 * app's beans) against the stand-in backend started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackendJobsTest {

    /**
     * Starts the server once for the class; all tests share its accounts and data.
     */
    @BeforeClass
    public static void startBackend() {
        StubServer.startForTests();
    }

    /** An IDataCallback that keeps what arrives: the answer, or the IFailure. */
    private static final class Got<T> implements IDataCallback<T> {
        /**
         * A count of one lets get return after the first callback; a later callback would only
         * overwrite value.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Holds either the answer or the IFailure; get casts it to whatever the caller asks for,
         * so a failure where an answer is expected shows up as a ClassCastException at the caller.
         */
        private Object value;

        @Override
        public void onResponse(T t) {
            // The value is stored before countDown, and the latch makes that write visible to the
            // thread returning from get.
            value = t;
            done.countDown();
        }

        @Override
        public void onFailure(com.pelvatia.financeclient.net.request.failure.IFailure failure) {
            value = failure;
            done.countDown();
        }

        @SuppressWarnings("unchecked")
        <R> R get() throws InterruptedException {
            // A false result from await means no callback came in time.
            assertTrue("no answer", MainLooper.await(done));
            return (R) value;
        }
    }

    private static Response<User> login(String phone, String password) throws Exception {
        LoginParms parms = new LoginParms();
        parms.setPhone(phone);
        // The percent-encoded form of the prefix that appears as "+86" in the message address read
        // during registration.
        parms.setPhonepre("%2B86");
        parms.setPassword(password);
        Got<Response<User>> got = new Got<>();
        new UserImpl(got).userLogin(parms);
        return got.get();
    }

    private static void signIn(String phone, String password) throws Exception {
        // The token is taken from the login answer without checking success.
        AppUtil.getInstance().setToken(login(phone, password).token);
    }

    /** Posts form params with the token header through OkHttpUtils and parses the body as the app does. */
    private static <T> T post(Type type, String url, String... params) throws Exception {
        // Params must come in key, value pairs; an odd count runs past the end at params[i + 1].
        PostFormBuilder builder = OkHttpUtils.post().url(url).addHeader("token", AppUtil.getInstance().getToken());
        for (int i = 0; i < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        final Object[] got = new Object[1];
        builder.build().execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // Parsing against a Type rather than a Class lets callers pass TypeToken types
                // such as ResponseListResp<SelfSelectedStock>.
                return new Gson().fromJson(response.body().string(), type);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // The exception lands in got[0] and is returned cast to T, so the caller's first
                // use of it fails.
                got[0] = e;
            }

            @Override
            public void onResponse(T response, int id) {
                got[0] = response;
            }
        });
        // Idling the main looper lets callbacks posted to it run; after 10 seconds without a
        // result the method returns null.
        for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    @Test
    public void registeredAccountSignsInWithItsPasswordOnly() throws Exception {
        Map<String, String> phone = new HashMap<>();
        phone.put("phone", "13911112222");
        phone.put("phonepre", "%2B86");
        // Plain OkHttp is used here to read the VerifySession header; the stub records the picture
        // code it issued, read back below.
        try (okhttp3.Response picture = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(ServerAddressUtil.BASE_URL + "api/user/genVerifyCode").build()).execute()) {
            phone.put("sessionId", picture.header("VerifySession"));
        }
        phone.put("verifyCode", StubServer.lastPictureCode());
        Got<Response> sent = new Got<>();
        new UserImpl(sent).getVerificationCode(phone);
        // Only with the matching session and picture code does the server send the message code
        // read next.
        assertTrue(sent.<Response>get().isSuccess());

        Map<String, String> form = new HashMap<>(phone);
        form.put("password", "secret99");
        form.put("code", StubServer.lastMessageTo("+8613911112222"));
        Got<Response<User>> registered = new Got<>();
        new UserImpl(registered).doRegister(form);
        assertTrue(registered.<Response<User>>get().isSuccess());

        // A wrong password fails with the server's fixed error message.
        Response<User> wrong = login("13911112222", "secret00");
        assertFalse(wrong.isSuccess());
        assertEquals("密码错误", wrong.getMsg());

        // The token from the correct login is what getUserInfo sends to identify the account.
        AppUtil.getInstance().setToken(login("13911112222", "secret99").token);
        Got<Response<User>> me = new Got<>();
        new UserImpl(me).getUserInfo();
        assertEquals("13911112222", me.<Response<User>>get().getData().getPhone());
    }

    @Test
    public void collectedArticleAndNewCommentShowOnLaterReads() throws Exception {
        signIn("13800000002", "pass1234");
        Map<String, String> collect = new HashMap<>();
        collect.put("businessid", "n2");
        collect.put("businesstype", "1");
        collect.put("code", "1");
        Got<Response> collected = new Got<>();
        new NewsImpl(collected).doCollection(collect);
        assertTrue(collected.<Response>get().isSuccess());
        Got<Response<NewsDetail>> detail = new Got<>();
        new NewsImpl(detail).getNewsDetail("n2", "1");
        // After collecting, the detail for the same article reports attendnews as "1".
        assertEquals("1", detail.<Response<NewsDetail>>get().getDataMap().getAttendnews());

        Map<String, String> comment = new HashMap<>();
        comment.put("businessid", "n2");
        comment.put("businesstype", "1");
        comment.put("content", "央行操作符合预期");
        Got<Response> commented = new Got<>();
        new NewsImpl(commented).doComment(comment);
        assertTrue(commented.<Response>get().isSuccess());
        Map<String, String> page = new HashMap<>();
        page.put("businessid", "n2");
        page.put("businesstype", "1");
        page.put("currentPage", "1");
        page.put("rowPage", "10");
        Got<Response<CommentEntity>> comments = new Got<>();
        new NewsImpl(comments).getCommentList(page);
        CommentEntity entity = comments.<Response<CommentEntity>>get().getPageBen();
        // The new comment comes back first on page 1, with the member name the stub holds for the
        // signed-in account.
        assertEquals("央行操作符合预期", entity.getList().get(0).getContent());
        assertEquals("李娜", entity.getList().get(0).getMembername());
    }

    @Test
    public void followingACompanyNeedsAValidTokenAndShowsInItsDetail() throws Exception {
        AttentionCompanyReq follow = new AttentionCompanyReq();
        follow.companyId = "c3";
        follow.code = "1";
        // A token the server never issued is refused with a non-200 status.
        AppUtil.getInstance().setToken("expired");
        Got<Response> refused = new Got<>();
        new RoadShowImpl<>(refused).attentionCompany(follow);
        assertNotEquals(200, refused.<Response>get().getStatus());

        signIn("13800000003", "wq123456");
        Got<Response> followed = new Got<>();
        new RoadShowImpl<>(followed).attentionCompany(follow);
        assertTrue(followed.<Response>get().isSuccess());
        CompanyIdReq company = new CompanyIdReq();
        company.companyId = "c3";
        Got<CompanyDetailResp> detail = new Got<>();
        new RoadShowImpl<>(detail).queryCompanyDetail(company);
        // After following, the company detail reports focus as 1.
        assertEquals(1, detail.<CompanyDetailResp>get().focus);
    }

    @Test
    public void addedStockJoinsTheMembersList() throws Exception {
        signIn("13800000002", "pass1234");
        BaseResp added = post(BaseResp.class, ServerAddressUtil.S_ADD_STOCK_URL, "stockcode", "00700");
        assertEquals(200, added.getStatus());
        ResponseListResp<SelfSelectedStock> mine = post(new TypeToken<ResponseListResp<SelfSelectedStock>>() {
        }.getType(), ServerAddressUtil.S_MEMBER_STOCKS_URL, "memberid", "m2");
        List<SelfSelectedStock> stocks = mine.getData();
        assertTrue(stocks.stream().anyMatch(s -> "00700".equals(s.stockcode)));
    }

    @Test
    public void livePlayPasswordIsCheckedAgainstTheVideo() throws Exception {
        // An empty token shows the play-password check works without a signed-in account.
        AppUtil.getInstance().setToken("");
        VerifyPasswordResp wrong = post(VerifyPasswordResp.class, ServerAddressUtil.S_VERIFYPLAYPASSWORD_URL, "newsid", "v3", "password", "0000");
        assertNotEquals(200, wrong.getStatus());
        // For video v3 only this password gives status 200.
        VerifyPasswordResp right = post(VerifyPasswordResp.class, ServerAddressUtil.S_VERIFYPLAYPASSWORD_URL, "newsid", "v3", "password", "8866");
        assertEquals(200, right.getStatus());
    }
}
