/*
 * Started service that downloads one file over HttpURLConnection in an AsyncTask. It reports
 * start, progress, success or failure to a DownloadCallBack that a bound client sets through
 * LocalBinder. The URL and target path come from the first start intent's extras, and later starts
 * are ignored. Reports run on the main thread from the task's onPreExecute, onProgressUpdate and
 * onPostExecute, and each one is dropped while no callback is set. Destroying the service cancels
 * the task.
 */
package com.download.container;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    public static final String EXTRA_DOWN_PATH = "downPath";
    /**
     * Set through LocalBinder; unbinding does not clear it.
     */
    private DownloadCallBack callback;
    /**
     * Never reset, so each service instance downloads at most once.
     */
    private boolean started;
    private String downloadUrl;
    private String downloadPath;
    private ApkDownloadTask downloadTask;
    /**
     * The last progress value passed to the callback, starting at 0; used to thin out updates.
     */
    private int lastProgress;
    private LocalBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public void setCallback(DownloadCallBack callback) {
            UpdateService.this.callback = callback;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when a client binds again.
        return true;
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) {
            // cancel(true) interrupts the worker thread, and onPostExecute is then skipped, so
            // neither success nor failure is reported.
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("appTag", "onStartCommand()");
        // A null intent or a repeat start leaves the running download alone.
        if (!started && intent != null) {
            started = true;
            downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            downloadPath = intent.getStringExtra(EXTRA_DOWN_PATH);
            Log.i("appTag", "onStartCommand:"+downloadPath);
            downloadTask = new ApkDownloadTask(this,downloadPath);
            downloadTask.execute(downloadUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载后台任务
     */
    private class ApkDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * The weak reference keeps the running task from holding a destroyed service alive; each
         * hook checks it for null.
         */
        private WeakReference<UpdateService> serviceRef;
        private String path;

        public ApkDownloadTask(UpdateService updateService, String downPath) {
            this.serviceRef = new WeakReference<>(updateService);
            path = downPath;
            Log.i("appTag", "DownloadApk:"+path);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i("appTag", "doInBackground:"+strings[0]);
            // No target path means failure, which onPostExecute reports.
            if (path == null) return null;
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists())
                parentFile.mkdirs();

            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(strings[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // Allows 20 s to connect and 20 s between reads.
                httpURLConnection.setConnectTimeout(20000);
                httpURLConnection.setReadTimeout(20000);

                int responseCode = httpURLConnection.getResponseCode();
                // Only HTTP 200 downloads; any other code falls through to return null, which
                // counts as a failure.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // This is -1 when the server sends no length.
                    int total = httpURLConnection.getContentLength();

                    // An existing file of exactly the expected length counts as finished, with no
                    // progress reports; otherwise it is replaced. With total at -1 no file length
                    // matches, so the file is always replaced.
                    if (file.exists()) {
                        if (total == file.length())
                            return file.getAbsolutePath();
                        file.delete();
                    }
                    file.createNewFile();

                    inputStream = httpURLConnection.getInputStream();
                    int read = 0, count = 0;
                    fileOutputStream = new FileOutputStream(file, false);
                    byte[] buffer = new byte[4 * 1024];
                    while ((read = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, read);
                        // Progress is sent only when total is known. 100L keeps the product in
                        // long, because at a count of 30,000,000 the int product 3,000,000,000
                        // would overflow. For example, 12,500 of 50,000 bytes gives 25.
                        count += read;
                        // 上报下载进度（百分比）
                        if (total > 0)
                            publishProgress((int) (100L * count / total));
                    }
                    return file.getAbsolutePath();
                }
            } catch (Exception e) {
                // Any exception, such as a bad URL, an I/O error or a timeout, leads to return
                // null after the cleanup below.
                e.printStackTrace();
            } finally {
                // This cleanup runs on every path, including the early return for an existing
                // file.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            UpdateService updateService = serviceRef.get();
            if (updateService != null) {
                // 下载开始
                updateService.onDownloadStart();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.i("appTag", "onProgressUpdate:"+values[0]);
            UpdateService updateService = serviceRef.get();
            if (updateService != null) {
                // 更新进度
                updateService.onDownloadProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);

            UpdateService updateService = serviceRef.get();
            if (updateService != null) {
                // 下载结束
                if (filePath != null) {
                    // 下载成功
                    updateService.onDownloadSuccess(filePath);
                } else {
                    // 下载失败
                    updateService.onDownloadFailed();
                }
            }
        }
    }

    private void onDownloadStart() {
        if (callback != null) {
            callback.starDown();
        }
    }

    private void onDownloadSuccess(String filePath) {
        if (callback != null) {
            callback.downOk(new File(filePath));
        }
    }

    private void onDownloadFailed() {
        if (callback != null) {
            callback.downError("下载失败，请重试");
        }
    }

    private void onDownloadProgress(int progress) {
        if (callback != null) {
            // Reports only when progress rises more than 3 points above the last report: with
            // every percentage arriving in turn, from 0 the callback sees 4, 8, 12 and so on.
            if (progress - lastProgress > 3) {
                lastProgress = progress;
                callback.onProgressUpdate(progress);
            }
        }
    }

}
