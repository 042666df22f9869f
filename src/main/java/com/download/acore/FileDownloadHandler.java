/*
 * Runs on the looper given at construction, which is the main looper in ReqInternetFile, and turns
 * download result messages into InterCallback.loaded calls carrying the request path. Codes 70 and
 * 89 pass the saved path through, 10 passes a fixed failure text, and other codes are dropped.
 */
package com.download.acore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import xh.basic.internet.InterCallback;

class FileDownloadHandler extends Handler {
    final ReqInternetFile file;
    final InterCallback callback;
    final String path;

    FileDownloadHandler(ReqInternetFile file, Looper looper, InterCallback callback, String path) {
        super(looper);
        this.file = file;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 70:
                callback.loaded(70, path, msg.obj);
                break;
            case 89:
                callback.loaded(89, path, msg.obj);
                break;
            case 10:
                callback.loaded(10, path, "加载失败");
                break;
        }
    }
}
