/*
 * Joins a roadshow's live room. openActivity packs the orientation flag and the item into the
 * intent. onCreate reads the item back, builds the screen through setUp, and starts the SDK login
 * with the item's room id and user id. Success and failure of the login each only replace the
 * status line.
 */
package com.pelvatia.financeclient.activity.stock.activity.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp;

/**
 * CC live room of a roadshow: joins the room through the CC live SDK and shows the room's state.
 */
public class CcLivePlayActivity extends CcPlayActivity {

    private static final String EXTRA_ITEM = "item";

    public static void openActivity(Activity activity, boolean landscape, LiveVideoDetailResp.DataBean item) {
        Intent intent = new Intent(activity, CcLivePlayActivity.class);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveVideoDetailResp.DataBean item = (LiveVideoDetailResp.DataBean) getIntent().getSerializableExtra(EXTRA_ITEM);
        // Without the item there is no room to join, so the activity closes before any view is set
        // up.
        if (item == null) {
            finish();
            return;
        }
        // setUp must run before showStatus, because showStatus writes to the status view that
        // setUp looks up.
        setUp(item.getNewstitle());
        showStatus("正在进入直播间…");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(item.getRoom_sid());
        loginInfo.setUserId(item.getLive_uid());
        // Both callbacks go through showStatus, which posts the text to the UI thread whichever
        // thread the SDK answers on.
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
}
