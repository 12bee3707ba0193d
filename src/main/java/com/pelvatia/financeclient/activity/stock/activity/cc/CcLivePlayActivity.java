package com.pelvatia.financeclient.activity.stock.activity.cc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp;

/**
 * CC live room of a roadshow: joins the room through the CC live SDK and shows the room's state.
 */
public class CcLivePlayActivity extends AppCompatActivity {

    private static final String EXTRA_LANDSCAPE = "landscape";
    private static final String EXTRA_ITEM = "item";

    public static void openActivity(Activity activity, boolean landscape, LiveVideoDetailResp.DataBean item) {
        Intent intent = new Intent(activity, CcLivePlayActivity.class);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
    }

    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_cc_play);
        TextView tvTitle = findViewById(R.id.tv_cc_title);
        tvStatus = findViewById(R.id.tv_cc_status);
        findViewById(R.id.iv_cc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LiveVideoDetailResp.DataBean item = (LiveVideoDetailResp.DataBean) getIntent().getSerializableExtra(EXTRA_ITEM);
        if (item == null) {
            finish();
            return;
        }
        tvTitle.setText(item.getNewstitle());
        tvStatus.setText("正在进入直播间…");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(item.getRoom_sid());
        loginInfo.setUserId(item.getLive_uid());
        DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                showStatus("已进入直播间");
            }

            @Override
            public void onException(DWLiveException e) {
                showStatus("进入直播间失败：" + e.getMessage());
            }
        });
    }

    /** The SDK may answer on another thread. */
    private void showStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(status);
            }
        });
    }
}
