/*
 * Uploads one file asynchronously to object storage with temporary STS credentials taken from a
 * token response, and reports the outcome through a listener. A single lazily created static
 * instance holds the token, the listener and the OSS client, and each uploadFile call overwrites
 * all three before it starts a new put. The bucket comes from the token's project field and the
 * object key is the file's bare name. On success the listener receives that key, and on failure it
 * receives the client and service messages joined by a newline.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelvatia.financeclient.net.module.QiNiuTokenResp;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class UploadAliyunOss {

    /**
     * Shared instance created on the first uploadFile call and reused afterwards, so its fields
     * always reflect the most recent call.
     */
    private static UploadAliyunOss uploadAliyunOss;
    OSS oss;
    private UploadManager uploadManager = new UploadManager();
    private QiNiuTokenResp tokenObj;
    public OnStateListener onStateListener;

    public static void uploadFile(Context context, QiNiuTokenResp tokenObj, File file, OnStateListener onStateListener) {
        if (uploadAliyunOss == null) uploadAliyunOss = new UploadAliyunOss();
        uploadAliyunOss.tokenObj = tokenObj;
        uploadAliyunOss.onStateListener = onStateListener;

        // Access key, secret key and security token all come from the same token response that
        // also supplies the endpoint and bucket.
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(tokenObj.getAccessKey(), tokenObj.getSecretKey(), tokenObj.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 ms gives a 15-second limit; the socket timeout on the next line uses the same
        // value.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // An endpoint given as an IP address takes its Host header from here.
        conf.setIpWithHeader(Uri.parse(tokenObj.getEndpoint()).getAuthority());
        // A new client is built on every call and replaces the one stored on the shared instance.
        uploadAliyunOss.oss = new OSSClient(context, tokenObj.getEndpoint(), credentialProvider, conf);
        uploadAliyunOss.upload(file, onStateListener);
    }

    // 异步上传
    private void upload(File file, final OnStateListener onStateListener) {
        // Only the name is used, with no directory, so two different files with the same name map
        // to the same key in the same bucket.
        final String objKey = file.getName();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(tokenObj.getProject(), objKey, file.getAbsolutePath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("onProgress - " + currentSize + " " + totalSize, false);
            }
        });

        // The call returns at once; the outcome arrives only through one of the two callbacks
        // below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The listener gets the object key, which is the plain file name rather than a
                // full path or URL.
                if (onStateListener != null) onStateListener.success(objKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // A missing exception contributes an empty string, so a client failure with
                // message "timeout" alone yields "timeout\n", and a service failure alone yields
                // "\n" followed by its raw message.
                if (onStateListener != null)
                    onStateListener.error((clientException == null ? "" : clientException.getMessage()) + "\n" + (serviceException == null ? "" : serviceException.getRawMessage()));
            }
        });
    }

    /**
     * Callback contract for one upload; success receives the stored object key and error receives
     * the combined message text.
     */
    public interface OnStateListener {
        void success(String reallyName);

        void error(String msg);
    }
}
