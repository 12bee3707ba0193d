/*
 * Shows a splash advert image for five seconds, then opens MainActivity. The image is decoded from
 * a file path passed in the intent. A CountDownTimer updates the skip label each second and opens
 * MainActivity when it ends. Tapping the label skips straight to MainActivity. Tapping the image
 * stops the timer and opens the advert page in WebViewActivity, and MainActivity follows when that
 * page returns.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.module.AdvertBean;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ServerAddressUtil;

public class AdvertActivity extends BaseActivity {

    /**
     * Request code that marks the advert page launch, so onActivityResult can tell its result
     * apart.
     */
    static final int REQUEST_VIEW_AD = 1000;
    private CountDownTimer countDownTimer;
    private ImageView mIvAdvert;
    private TextView mTvTips;
    private AdvertBean advertBean;
    private String picPath;

    @Override
    public void configViews() {
        HlpUtils.setMyLang(this);
        mIvAdvert=findViewById(R.id.iv_advert);
        mTvTips=findViewById(R.id.tv_tips);

        // The advert bean and image path both come from the launching intent, under the extras
        // "data" and "picPath".
        advertBean= (AdvertBean) getIntent().getSerializableExtra("data");
        picPath=getIntent().getStringExtra("picPath");
        // With no path the image view stays empty, but the timer and skip label still work.
        if(picPath!=null){
            mIvAdvert.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    public void initDatas() {
        // Runs for 5000 ms with a tick every 1000 ms.
        countDownTimer= new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 3400 ms left reads as the skip
                // text followed by "3s".
                mTvTips.setText(getString(R.string.skip_ad)+millisUntilFinished/1000+"s");
            }
            public void onFinish() {
                Intent intent=new Intent(AdvertActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();

        mTvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AdvertActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                // Cancelling stops onFinish from starting a second MainActivity after this one has
                // already been launched.
                countDownTimer.cancel();
            }
        });

        mIvAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty advert URL makes the tap do nothing, and the countdown keeps running.
                if (!TextUtils.isEmpty(advertBean.getAdverturl())) {
                    countDownTimer.cancel();
                    Intent intent=new Intent(AdvertActivity.this,WebViewActivity.class);
                    intent.putExtra("URL_STR", ServerAddressUtil.S_SHAREDETAIL_URL+advertBean.getAdverturl());
                    startActivityForResult(intent,REQUEST_VIEW_AD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any result code from the advert page, including a cancel or back press, leads on to
            // MainActivity.
            case REQUEST_VIEW_AD:
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending onFinish from opening MainActivity after this screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
