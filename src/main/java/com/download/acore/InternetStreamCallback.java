package com.download.acore;

import android.os.Handler;

import xh.basic.internet.InterCallback;

class InternetStreamCallback extends InterCallback {
    final ReqInternet internet;
    final String tag;
    final Handler handler;
    final InterCallback callback;

    InternetStreamCallback(ReqInternet internet,
                           String tag,
                           Handler handler,
                           InterCallback callback) {
        this.internet = internet;
        this.tag = tag;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void loaded(int reqCode, String resCode, Object loadObj) {
        if (reqCode >= 70) {
            new Thread(new SaveStreamTask(this, loadObj)).start();
        } else {
            if (callback != null) {
                callback.loaded(reqCode, resCode, loadObj);
            }
        }
    }
}
