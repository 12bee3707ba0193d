/*
 * RemotePDFViewPager's code is a ViewPager that downloads a PDF from a URL into the app's cache
 * directory. It relays the download's success, failure and progress callbacks to a listener. The
 * URL comes either from config followed by load, or from an XML attribute read while the view is
 * inflated. No page adapter is set in this class.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelvatia.financeclient.R;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class RemotePDFViewPager extends ViewPager implements DownloadFile.Listener {
    protected Context context;
    /**
     * Must be set, through config or setListener, before any download callback arrives, since each
     * callback calls it without a null check.
     */
    protected DownloadFile.Listener listener;
    private String pdfUrl;

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Only stores the URL and the listener. No download starts until load().
     */
    public RemotePDFViewPager config(String url, DownloadFile.Listener listener) {
        this.listener = listener;
        pdfUrl = url;
        return this;
    }

    public void load() {
        init(pdfUrl);
    }

    /**
     * The file is saved in the cache directory under the name FileUtil.extractFileNameFromURL
     * gives for the URL. This view is passed as the listener, so the callbacks below receive the
     * results.
     */
    private void init(String url) {
        DownloadFileUrlConnectionImpl strategy = new DownloadFileUrlConnectionImpl(context, new Handler(), this);

        String fileName = FileUtil.extractFileNameFromURL(url);
        strategy.download(url, new File(context.getCacheDir(),
                fileName).getAbsolutePath());
    }

    /**
     * When the attribute at index 1 of the PDFViewPager styleable is non-empty, the download
     * starts during construction. The TypedArray is recycled in either case.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PDFViewPager);
            String cat = ta.getString(1);
            if (cat != null && cat.length() > 0)
                init(cat);
            ta.recycle();
        }
    }

    public void setListener(DownloadFile.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url, String filePath) {
        this.listener.onSuccess(url, filePath);
    }

    @Override
    public void onFailure(Exception e) {
        this.listener.onFailure(e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        this.listener.onProgressUpdate(progress, total);
    }

    /**
     * Each callback does nothing. It can be passed as the listener when download events should be
     * ignored.
     */
    public class NullListener implements DownloadFile.Listener {
        @Override
        public void onSuccess(String url, String destinationPath) {
        }

        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onProgressUpdate(int progress, int total) {
        }
    }
}
