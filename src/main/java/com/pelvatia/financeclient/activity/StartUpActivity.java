/*
 * Splash screen that decides where the app goes after launch. A repeated launcher start into an
 * existing task simply finishes. The very first launch marks itself done and goes to
 * FirstShowActivity. Otherwise a frame animation plays, and after 3 seconds the advert is fetched
 * with the token header; an image URL in the response leads to downloading that bitmap, saving it
 * and opening AdvertActivity with the bean and saved path. Errors, empty data or a null bitmap
 * fall back to enterIndex, which opens MainActivity unless this screen is already finishing.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.module.AdvertBean;
import com.pelvatia.financeclient.net.module.AdvertResp;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.MediaUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class StartUpActivity extends BaseActivity {

    private String TAG = StartUpActivity.class.getSimpleName();

    private ImageView imageView;

    private AnimationDrawable animationDrawable;


    private Bitmap mBitmap;
    private AdvertBean advertBean;

    /**
     * Shared by all instances; onDestroy removes this instance's pending runnable so a destroyed
     * splash does not go on to fetch the advert.
     */
    private static Handler mEntryHandler = new Handler(Looper.myLooper());
    private Runnable mEntryRunnable;
    private volatile boolean isWaitTime = false;
    private volatile boolean isLoaded = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_start_up;
    }

    @Override
    public void configViews() {
        imageView = findViewById(R.id.loading);
    }

    @Override
    public void initDatas() {
        // Launcher starting this activity again on top of an existing task finishes at once
        // instead of restarting the startup flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // First launch is recorded before leaving, so the next launch skips FirstShowActivity and
        // plays the splash.
        if (!AppUtil.getInstance().getFirstLuncher()) {
            AppUtil.getInstance().setFirstLuncher(true);

            startActivity(new Intent(StartUpActivity.this, FirstShowActivity.class));
            finish();
            return;
        }
        imageView.setImageResource(R.drawable.splash_go_animation);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        mEntryHandler.postDelayed(mEntryRunnable = new Runnable() {
            @Override
            public void run() {
                isWaitTime = true;
                // Fetches the advert unless a bean with an http(s) image URL and a bitmap are
                // already present. Both are set only by getAdvert and downImg, which this runnable
                // itself triggers.
                if (advertBean == null || TextUtils.isEmpty(advertBean.getAdvertimg()) ||
                        !(URLUtil.isHttpUrl(advertBean.getAdvertimg()) || URLUtil.isHttpsUrl(advertBean.getAdvertimg())) || mBitmap == null) {
                    getAdvert();
                } else {
                    enterIndex();
                }
            }
        }, 3 * 1000);


    }


    public void getAdvert() {
        // POST to the advert address with the stored token as the "token" header and 20-second
        // connect and read timeouts, tagged with the same URL.
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_ADVERT)
                .tag(ServerAddressUtil.S_ADVERT)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .connTimeOut(20 * 1000L)
                .readTimeOut(20 * 1000L)
                .execute(new Callback<AdvertResp>() {
                    @Override
                    public AdvertResp parseNetworkResponse(Response response, int i) throws Exception {
                        // Reads the whole body as a string and maps it onto AdvertResp with Gson.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        AdvertResp bean = gson.fromJson(string, AdvertResp.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failed request clears isLoaded and goes straight to the main screen.
                        isLoaded = false;
                        enterIndex();
                    }

                    @Override
                    public void onResponse(AdvertResp resp, int i) {
                        // Skips the response if the splash is already finishing, so a late reply
                        // cannot start another screen.
                        if (isFinishing()) {
                            return;
                        }
                        // Missing data or an empty image URL goes to the main screen without
                        // downloading anything.
                        if (resp == null || resp.getData() == null || TextUtils.isEmpty(resp.getData().getAdvertimg())) {
                            enterIndex();
                        } else {
                            advertBean = resp.getData();
                            downImg(advertBean.getAdvertimg());
                        }
                    }
                });
    }


    public void downImg(String url) {

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failed image download still leads to the main screen.
                        enterIndex();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final Bitmap bitmap, int i) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap != null) {
                            // Whatever MediaUtil.saveBitmap returns for the "advert" name is
                            // passed to AdvertActivity as picPath, together with the bean as
                            // "data".
                            isLoaded = true;
                            mBitmap = bitmap;

                            Intent intent = new Intent(StartUpActivity.this, AdvertActivity.class);
                            intent.putExtra("data", advertBean);
                            intent.putExtra("picPath", MediaUtil.saveBitmap(StartUpActivity.this, mBitmap, "advert"));
                            startActivity(intent);
                            finish();
                        } else {
                            enterIndex();
                        }
                    }
                });

    }

    public void enterIndex() {
        // Guard stops a second MainActivity start when several callbacks reach this method after
        // finish() has already been called.
        if (!isFinishing()) {
            startActivity(new Intent(StartUpActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending 3-second runnable if the splash is destroyed before it fires.
        if (mEntryRunnable != null) {
            mEntryHandler.removeCallbacks(mEntryRunnable);
        }

        // Stopping the animation is wrapped so that any exception is only logged as a warning
        // under TAG.
        try {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        } catch (Exception e) {
            Log.w(TAG, e + "");
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
