/*
 * Shows a document whose URL comes from the arguments, picking a viewer by file extension only
 * after the user taps the placeholder text. URLs ending in .pdf go to the remote PDF pager, and
 * .htm or .html URLs to the web view. Anything else is downloaded with FileDownLoadUtil and shown
 * in the file reader. The fragment is the download listener for both the PDF pager and the
 * downloader: onSuccess builds a PDFPagerAdapter for PDFs or hands the local path to the file
 * reader, and onDestroy closes that adapter.
 */
package com.pelvatia.financeclient.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fanneng.android.web.file.FileReaderView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.widget.FileDownLoadUtil;
import com.pelvatia.financeclient.widget.RemotePDFViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * 直播文档
 */
public class LiveDocumentFragment extends BaseLazyFragment implements DownloadFile.Listener {
    private RemotePDFViewPager mPdfPageContainer;
    private TextView tvEmptyView;
    private BridgeWebView bridgeWebView;
    /**
     * Created only in onSuccess for PDFs; it stays null for other types, which is why onDestroy
     * checks it.
     */
    private PDFPagerAdapter adapter;
    private FileReaderView fileReaderView;
    private String docuUrl;

    public static LiveDocumentFragment newInstance(String docuUrl) {
        Bundle args = new Bundle();
        args.putSerializable("docuUrl", docuUrl);
        LiveDocumentFragment fragment = new LiveDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_live_document;
    }



    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if(adapter!=null)
            adapter.close();
        super.onDestroy();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            docuUrl = getArguments().getString("docuUrl");
        }
        tvEmptyView = (TextView) view.findViewById(R.id.tv_open_document);
        fileReaderView = (FileReaderView) view.findViewById(R.id.documentReaderView);
        mPdfPageContainer = (RemotePDFViewPager) view.findViewById(R.id.pdf_page_container);
        bridgeWebView = (BridgeWebView) view.findViewById(R.id.bridge_webview);
        // A missing or empty URL gets a message and no click listener, so isPdf and isHtml, which
        // dereference docuUrl, are only reached with a non-empty value.
        if (TextUtils.isEmpty(docuUrl)) {
            tvEmptyView.setText("无文档");
        } else {
            tvEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvEmptyView.setVisibility(View.GONE);
                    if (isPdf()) {
                        // Passing this fragment as listener makes the pager report the downloaded
                        // local path to onSuccess.
                        mPdfPageContainer.config(docuUrl, LiveDocumentFragment.this).load();
                        mPdfPageContainer.setVisibility(View.VISIBLE);
                    } else if (isHtml()) {
                        bridgeWebView.setVisibility(View.VISIBLE);
                        bridgeWebView.loadUrl(docuUrl);
                    } else {
                        fileReaderView.setVisibility(View.VISIBLE);
                        // This fragment is the listener here too; in onSuccess, isPdf is false for
                        // this branch, so the path goes to the file reader.
                        FileDownLoadUtil.download(getActivity(), docuUrl, new Handler(), LiveDocumentFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reader together with the view it belongs to.
        fileReaderView.stop();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The extension is checked again because the PDF pager and the generic downloader both
        // report to this one callback.
        if (isPdf()) {
            adapter = new PDFPagerAdapter(getActivity(), destinationPath);
            mPdfPageContainer.setAdapter(adapter);
        } else {
            fileReaderView.show(destinationPath);
        }
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    public boolean isPdf() {
        // Case-insensitive suffix test on the whole URL: "a.PDF" matches, but "a.pdf?x=1" does not
        // and falls through to the other viewers.
        return docuUrl.toLowerCase().endsWith(".pdf");
    }

    public boolean isHtml() {
        // Accepts both the short and the long HTML extension, also compared in lower case.
        return docuUrl.toLowerCase().endsWith(".htm") || docuUrl.toLowerCase().endsWith(".html");
    }
}
