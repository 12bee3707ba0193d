/*
 * Starts a local HttpServer that answers every path with the JSON held in answer, and points
 * RetrofitManager's BASE_URL entry at a Retrofit for that server. The saved entry is put back
 * after each test. Each test sets answer, then fires one RoadShowImpl request whose callback
 * stores the result in a one-slot array and counts down a latch. It then waits on MainLooper.await
 * and casts what arrived to the type it expects.
 */
package com.pelvatia.financeclient.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvatia.financeclient.MainLooper;
import com.pelvatia.financeclient.MyApplication;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.RoadShowDetailEntity;
import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.module.req.QueryRoadShowDetailReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import retrofit2.Retrofit;

/**
 * RoadShowImpl against a tiny local server: what its callers receive, and the Chinese script
 * conversion that RetrofitManager's client applies to every answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoadShowImplTest {

    private HttpServer server;
    private Retrofit saved;
    /**
     * Read by the handler only when a request arrives, so each test sets it before sending its
     * request.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Content-Length must be the UTF-8 byte count, not the character count, because each
            // Chinese character here takes three bytes.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The impls build on ServerAddressUtil.BASE_URL; point that entry at this server.
        saved = RetrofitManager.retrofitMap.get(ServerAddressUtil.BASE_URL);
        RetrofitManager.retrofitMap.put(ServerAddressUtil.BASE_URL, RetrofitManager.getInstance().getRetrofit(url));
        // Baseline language for every test, so answers are converted to simplified unless a test
        // overrides it, as traditionalLanguageGetsTraditionalAnswers does.
        MyApplication.lang = "zh-CN";
    }

    @After
    public void tearDown() {
        // Remove before restoring so this test's Retrofit, bound to a server about to stop, never
        // stays in the shared map.
        RetrofitManager.retrofitMap.remove(ServerAddressUtil.BASE_URL);
        if (saved != null) {
            RetrofitManager.retrofitMap.put(ServerAddressUtil.BASE_URL, saved);
        }
        server.stop(0);
    }

    /** Waits for the one callback and returns what it received (an IFailure on failure). */
    private Object await(Runnable request, CountDownLatch done, Object[] got) throws Exception {
        request.run();
        // Fails with "no callback" when MainLooper.await reports that the latch was not counted
        // down.
        assertTrue("no callback", MainLooper.await(done));
        return got[0];
    }

    /**
     * Success and failure write to the same slot, so a test that casts the result to the wrong
     * type shows which branch actually ran.
     */
    private <T> RoadShowImpl<T> impl(final CountDownLatch done, final Object[] got) {
        return new RoadShowImpl<>(new IDataCallback<T>() {
            @Override
            public void onResponse(T t) {
                got[0] = t;
                done.countDown();
            }

            @Override
            public void onFailure(IFailure failure) {
                got[0] = failure;
                done.countDown();
            }
        });
    }

    /**
     * The server ignores path and body and sends the same answer for any roadshowId, so these
     * tests only see what happens to the reply.
     */
    private Object detail() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] got = new Object[1];
        final RoadShowImpl<RoadShowDetailEntity> impl = impl(done, got);
        final QueryRoadShowDetailReq req = new QueryRoadShowDetailReq();
        req.roadshowId = "7";
        return await(() -> impl.queryRoadShowDetail(req), done, got);
    }

    @Test
    public void roadShowDetailReachesTheCallerUnwrapped() throws Exception {
        answer = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"title\":\"年度路演\",\"city\":\"深圳\"}}";
        Object got = detail();
        // The callback gets the entity parsed from "data", not the status/msg envelope around it.
        assertEquals("年度路演", ((RoadShowDetailEntity) got).title);
    }

    @Test
    public void wrappedAnswerWithErrorStatusIsAFailure() throws Exception {
        answer = "{\"status\":500,\"msg\":\"路演不存在\"}";
        IFailure failure = (IFailure) detail();
        // The envelope's status 500 becomes the failure code, and its msg becomes the failure
        // message.
        assertEquals(500, failure.getCode());
        assertEquals("路演不存在", failure.getMessage());
    }

    @Test
    public void plainResponseReachesTheCallerWhole() throws Exception {
        answer = "{\"status\":200,\"msg\":\"关注成功\"}";
        CountDownLatch done = new CountDownLatch(1);
        Object[] got = new Object[1];
        final RoadShowImpl<Response> impl = impl(done, got);
        final AttentionCompanyReq req = new AttentionCompanyReq();
        req.companyId = "3";
        req.code = "1";
        // With the type parameter Response, the caller gets the envelope itself; there is no data
        // field to unwrap.
        Response response = (Response) await(() -> impl.attentionCompany(req), done, got);
        assertTrue(response.isSuccess());
        assertEquals("关注成功", response.getMsg());
    }

    @Test
    public void traditionalLanguageGetsTraditionalAnswers() throws Exception {
        // zh-Hant-HK selects traditional conversion, so 简体 comes back as 簡體.
        MyApplication.lang = "zh-Hant-HK";
        answer = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"title\":\"简体中文路演\"}}";
        assertEquals("簡體中文路演", ((RoadShowDetailEntity) detail()).title);
    }

    @Test
    public void otherLanguagesGetSimplifiedAnswers() throws Exception {
        // lang stays zh-CN from setUp, so traditional input is converted to simplified.
        answer = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"title\":\"繁體中文路演\"}}";
        assertEquals("繁体中文路演", ((RoadShowDetailEntity) detail()).title);
    }
}
