/*
 * Downloads a file from a URL on a background thread into update.apk in the app's files directory,
 * and posts progress, success or failure to the listener on the main thread. install() then hands
 * that file to the system package installer through a content URI. Only a completed download sets
 * apkFile, so install() does nothing before the first success. A new download rewrites the same
 * file from the start.
 */
package com.mall.liveshop.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载新版本安装包并交给系统安装
public class AppUpdateOnlineHelper {
    /**
     * Authority passed to InstallApiFileProvider when it builds the content URI for the downloaded
     * file.
     */
    private static final String AUTHORITY = "com.mall.liveshop.fileprovider";

    private Activity mContext;
    /**
     * Set only after the whole body has been written and the streams closed; install() returns
     * early while it is null.
     */
    private File apkFile;
    /**
     * Bound to the main looper, so every listener callback is posted to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public AppUpdateOnlineHelper(Activity context) {
        mContext = context;
    }

    // 回调都在主线程
    public void downloadFile(final String url, final OnDownloadListener listener) {
        new Thread(() -> {
            File file = new File(mContext.getFilesDir(), "update.apk");
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // The value is -1 when the server sends no length; the total > 0 check then skips
                // progress reports, and only success or failure is posted.
                int total = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Worked in long so sum * 100 cannot overflow for large files; for
                            // example, 4096 of 8192 bytes gives 50. A report is posted after every
                            // chunk, so the same percentage can arrive many times.
                            int progress = (int) (sum * 100 / total);
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                }
                // Assigned only after the try-with-resources has closed both streams.
                apkFile = file;
                handler.post(listener::onDownloadSuccess);
            } catch (IOException e) {
                // Any IOException ends in onDownloadFailed, including a failed connect or a read
                // error.
                e.printStackTrace();
                handler.post(listener::onDownloadFailed);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    public void install() {
        if (apkFile == null) {
            return;
        }
        Uri uri = InstallApiFileProvider.getUriForFile(mContext, AUTHORITY, apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the app-private file through the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
