/*
 * OkHttp callback for a download started by UtilInternetFile: it streams the response body into
 * savePath through the owner's saveSDFile and reports the outcome to the owner's handler with
 * sendMessage. A network failure and a failed save both end as code 10.
 */
package xh.basic.internet.progress;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final UtilInternetFile owner;
    final Handler handler;
    final String savePath;
    DownloadCallback(UtilInternetFile owner,Handler handler,String savePath) {
        this.owner = owner;
        this.handler = handler;
        this.savePath = savePath;
    }
    @Override
    public void onFailure(Call call, final IOException e) {
        owner.sendMessage(handler, 10, null);
    }
    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // On a null response no message is sent.
        if (response != null) {
            // isContinue is false, so the .temp file is written from its start rather than
            // appended to; saveSDFile also closes the body stream.
            int resultSave = owner.saveSDFile(savePath, response.body().byteStream(), false);
            // Success and cancel send the response; errors send 10 with null.
            switch (resultSave) {
                //全部保存完成
                case UtilInternetFile.resultDone:
                    owner.sendMessage(handler, 90, response);
                    break;
                //取消下载
                case UtilInternetFile.resultCancelled:
                    owner.sendMessage(handler, 89, response);
                    break;
                //发生错误
                case UtilInternetFile.resultError:
                // Any code besides done or cancelled is treated as an error.
                default:
                    owner.sendMessage(handler, 10, null);
                    break;
            }
        }
    }
}
