/*
 * Starts a download of a remote file into the app's cache directory. The local file is named after
 * the name part of the URL. Progress and the result reach the caller through the given handler and
 * listener.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.os.Handler;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class FileDownLoadUtil {

    public static void download(Context context, String filePath, Handler handler, DownloadFile.Listener listener) {
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(context, handler, listener);
        String urlStr = filePath;
        String filename = FileUtil.extractFileNameFromURL(urlStr);
        // URLs that yield the same extracted name share one target path in the cache.
        File file = new File(context.getCacheDir(), filename);
        downloadFile.download(urlStr, file.getAbsolutePath());
    }
}
