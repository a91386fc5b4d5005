/*
 * Downloads one url to a file through a single OkHttpClient held by a lazily created singleton.
 * download builds the request on the caller's thread and enqueues it; the Callback then streams
 * the body to disk in 8 KB chunks and posts progress, success or failure to the main looper, with
 * postFailed as the shared failure path. A null listener is allowed and every call to it is
 * skipped.
 */
package com.galrelor.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载。The download runs on OkHttp's threads; every listener call is posted to the main
 * thread, so a listener may touch views.
 */
public class DownLoadHelper {

    /**
     * volatile makes the double-checked creation in getInstance hand a fully built helper to other
     * threads.
     */
    private static volatile DownLoadHelper instance;
    /**
     * One client serves every download, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient;

    private DownLoadHelper() {
        okHttpClient = new OkHttpClient();
    }

    public static DownLoadHelper getInstance() {
        if (instance == null) {
            synchronized (DownLoadHelper.class) {
                if (instance == null) {
                    instance = new DownLoadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 下载 url 到 destDir/fileName。The directory is created when missing and an existing file of
     * that name is replaced. Progress is reported in whole percent, only when it changes and only
     * when the server sends a length. A failed request, a non-2xx reply or a write error removes
     * the partial file and reports onDownloadFailed.
     */
    public void download(final String url, final String destDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // Building runs synchronously on the caller's thread, yet even this failure is
            // delivered later through the main looper, never during the call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // Not an http(s) url.
            postFailed(listener);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postFailed(listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Created here because onResponse runs on an OkHttp worker thread, which has no
                // looper of its own.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                File dir = new File(destDir);
                File file = new File(dir, fileName);
                // try-with-resources closes the body on every exit, including the early returns,
                // which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailed(listener);
                        return;
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        postFailed(listener);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, which the total > 0
                    // test below turns into no progress calls.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    int len;
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum * 100 stays in long, so files over 21 MB do not overflow.
                                // Example: 3,000,000 of 8,000,000 bytes gives 37, since the
                                // division truncates.
                                final int progress = (int) (sum * 100 / total);
                                // Posts only when the whole percent changes, so a 100 MB file
                                // sends about 100 progress messages rather than one per 8 KB read.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(() -> {
                                        if (listener != null) {
                                            listener.onDownloading(progress);
                                        }
                                    });
                                }
                            }
                        }
                        fos.flush();
                    }
                    final String path = file.getAbsolutePath();
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onDownloadSuccess(path);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Also reached when a read or write fails midway, so the partial file is
                    // removed before the failure is reported.
                    file.delete();
                    postFailed(listener);
                }
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDownloadFailed();
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功，path 为文件的绝对路径
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
