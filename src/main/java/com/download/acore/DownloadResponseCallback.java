/*
 * Receives the OkHttp result of a progress download, writes the body to savePath through
 * ReqInternetFile.saveSDFile on OkHttp's callback thread, and posts the outcome to the handler. A
 * completed save becomes code 70, a cancelled save becomes 89, and anything else, including a
 * network failure, becomes 10.
 */
package com.download.acore;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadResponseCallback implements Callback {
    final ReqInternetFile file;
    final Handler handler;
    final String savePath;

    DownloadResponseCallback(ReqInternetFile file, Handler handler, String savePath) {
        this.file = file;
        this.handler = handler;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A connection or I/O failure goes to ReqInternetFile.sendMessage with code 10, the same
        // code the save-failure branch below uses.
        file.sendMessage(handler, 10, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            InputStream is = response.body().byteStream();
            // Blocks this callback thread until the whole body is written; the returned flag picks
            // the message below.
            int flag = file.saveSDFile(savePath, is, false);
            Log.i("appTag", "flag::" + flag + "::" + "filePath:::" + savePath);
            // 根据保存结果构建消息
            Message msg;
            switch (flag) {
                case ReqInternetFile.resultCancelled:
                    msg = handler.obtainMessage(89, savePath);
                    break;
                case ReqInternetFile.resultDone:
                    msg = handler.obtainMessage(70, savePath);
                    break;
                default:
                    // Any other save result becomes code 10 with an empty payload, which
                    // FileDownloadHandler replaces with its own failure text.
                    msg = handler.obtainMessage(10, "");
                    break;
            }
            // 向 Handler 发送消息
            handler.sendMessage(msg);
        }
    }
}
