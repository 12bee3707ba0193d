/*
 * Shows a document named by the "pdf_url" and "pdf_name" intent extras, picking a viewer from how
 * the URL ends. initDatas sends ".pdf" URLs to the RemotePDFViewPager, ".htm"/".html" URLs to the
 * BridgeWebView, and anything else through FileDownLoadUtil into the FileReaderView, making only
 * that view visible. Both download paths pass this activity as the DownloadFile.Listener, and
 * onSuccess picks the viewer again from pdfUrl's ending, so pdfUrl must not change between loading
 * and the callback. The PDFPagerAdapter built there is closed in onDestroy.
 */
package com.pelvatia.financeclient.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fanneng.android.web.file.FileReaderView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.widget.FileDownLoadUtil;
import com.pelvatia.financeclient.widget.RemotePDFViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PDFDatabaseActivity extends BaseActivity implements DownloadFile.Listener, View.OnClickListener {

    private View mVStatebar;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RelativeLayout mRlHead;
    private RemotePDFViewPager mPdfPageContainer;

    private PDFPagerAdapter adapter;
    private FileReaderView fileReaderView;
    /**
     * Set once in initDatas and read again in onSuccess to choose between the pager and the file
     * reader.
     */
    public String pdfUrl;
    private String pdfName;
    private BridgeWebView bridgeWebView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a ".pdf" download has succeeded, so it is null for HTML
        // pages, other files and downloads that failed or did not finish.
        if (adapter != null) {
            adapter.close();
        }
    }

    @Override
    public void configViews() {
        mVStatebar = findViewById(R.id.v_statebar);
        mTvTitle = (TextView) findViewById(R.id.tv_title_custom);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);
        mPdfPageContainer = findViewById(R.id.pdf_page_container);
        fileReaderView = findViewById(R.id.documentReaderView);
        bridgeWebView = findViewById(R.id.bridge_webview);

        mIvBack.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pefdatabase;
    }

    @Override
    public void initDatas() {
        if (getIntent() != null) {
            pdfUrl = getIntent().getStringExtra("pdf_url");
            pdfName = getIntent().getStringExtra("pdf_name");
        }
        // A missing or empty URL leaves every viewer hidden and the title unset.
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        // The check ignores case, so "a/REPORT.PDF" uses the pager, but a URL with anything after
        // ".pdf", such as a query string, falls through to the download branch.
        if (pdfUrl.toLowerCase().endsWith(".pdf")) {
            mPdfPageContainer.config(pdfUrl, this).load();
            mPdfPageContainer.setVisibility(View.VISIBLE);
        } else if (pdfUrl.toLowerCase().endsWith(".htm") || pdfUrl.toLowerCase().endsWith(".html")) {
            bridgeWebView.setVisibility(View.VISIBLE);
            bridgeWebView.loadUrl(pdfUrl);
        } else {
            fileReaderView.setVisibility(View.VISIBLE);
            FileDownLoadUtil.download(this, pdfUrl, new Handler(), this);
        }
        mTvTitle.setText(pdfName);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // Only the pager and FileDownLoadUtil branches download, so HTML URLs never reach here;
        // other files go to the file reader.
        if (pdfUrl.toLowerCase().endsWith(".pdf")) {
            adapter = new PDFPagerAdapter(this, destinationPath);
            mPdfPageContainer.setAdapter(adapter);
        } else {
            fileReaderView.show(destinationPath);
        }
    }

    /**
     * Failures and progress reports are not handled, so the chosen view stays visible but empty.
     */
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
