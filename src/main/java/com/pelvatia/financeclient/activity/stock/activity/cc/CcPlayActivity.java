package com.pelvatia.financeclient.activity.stock.activity.cc;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

/**
 * The screen that the CC live and replay players share: back button, title and the state of the
 * SDK's room.
 */
abstract class CcPlayActivity extends AppCompatActivity {

    static final String EXTRA_LANDSCAPE = "landscape";

    private TextView tvStatus;

    /** Shows the player screen with its title. */
    protected void setUp(String title) {
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_cc_play);
        tvStatus = findViewById(R.id.tv_cc_status);
        findViewById(R.id.iv_cc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_cc_title)).setText(title);
    }

    /** The SDK may answer on another thread. */
    protected void showStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(status);
            }
        });
    }
}
