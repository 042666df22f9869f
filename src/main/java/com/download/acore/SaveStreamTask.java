/*
 * Background job started by InternetStreamCallback. It writes the received InputStream to the
 * owner's file path, then posts message 70 with that path to the owner's main-thread handler,
 * where ReqMessageHandler reports completion.
 */
package com.download.acore;

import android.os.Message;

import com.download.tools.FileUtils;

import java.io.InputStream;

class SaveStreamTask implements Runnable {
    final InternetStreamCallback owner;
    final Object data;

    SaveStreamTask(InternetStreamCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // data must be an InputStream; anything else throws ClassCastException on this thread.
        FileUtils.saveSDFile(owner.filePath, (InputStream) data, false);
        // 保存完成后，发送一个完成消息
        Message msg = owner.handler.obtainMessage(70, owner.filePath);
        owner.handler.sendMessage(msg);
    }
}
