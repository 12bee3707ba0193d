/*
 * Opens a roadshow replay. openActivity packs the orientation flag, the records JSON and two ids
 * into the intent. onCreate builds the screen, parses the records with Gson and logs in to the
 * first record through the replay SDK. Each stage is reported in the status line.
 */
package com.pelvatia.financeclient.activity.stock.activity.cc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * CC replay of a roadshow: opens its first record through the CC live SDK and shows the state.
 */
public class CcReplayActivity extends CcPlayActivity {

    private static final String EXTRA_RECORDS = "records";
    private static final String EXTRA_NEWS_ID = "newsid";
    private static final String EXTRA_COMPANY_ID = "rsCompanyId";

    public static void openActivity(Activity activity, boolean landscape, String records, String newsId, String rsCompanyId) {
        Intent intent = new Intent(activity, CcReplayActivity.class);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_RECORDS, records);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        intent.putExtra(EXTRA_COMPANY_ID, rsCompanyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp comes first so that the status view exists before any showStatus call, including
        // the one on the empty-record path.
        setUp("直播回放");

        List<CcRecordInfo> records = null;
        try {
            // Gson returns null for a null or empty string, and that case falls into the empty
            // check below just as an empty array does.
            records = new Gson().fromJson(getIntent().getStringExtra(EXTRA_RECORDS),
                    new TypeToken<List<CcRecordInfo>>() {
                    }.getType());
        } catch (RuntimeException e) {
            // An unreadable records field is treated as no record.
        }
        if (records == null || records.isEmpty()) {
            showStatus("回放记录为空");
            return;
        }
        showStatus("正在打开回放…");
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        // Only the first record is opened; from an array of three records, the one at index 0 is
        // used.
        loginInfo.setRecordId(records.get(0).getId());
        // The login outcome is only shown as text; nothing else in the screen changes on success
        // or on failure.
        DWLiveReplay.getInstance().startLogin(loginInfo, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                showStatus("回放已打开");
            }

            @Override
            public void onException(DWLiveException e) {
                showStatus("打开回放失败：" + e.getMessage());
            }
        });
    }
}
