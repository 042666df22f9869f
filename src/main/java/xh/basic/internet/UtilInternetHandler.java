/*
 * Runs on the looper it is given and turns each result code into one InterCallback call. Codes 10,
 * 20 and 30 become backResError, 50 becomes backResStr, 70 becomes backResIS, and any other code
 * goes straight to loaded followed by finish. It marks the owner finished before dispatching.
 */
package xh.basic.internet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;

class UtilInternetHandler extends Handler {
    final UtilInternet owner;
    final String reqType;
    final String url;
    final InterCallback callback;
    final String postParams;
    final String cookie;

    UtilInternetHandler(UtilInternet owner, Looper looper, String reqType, String url, InterCallback callback, String postParams, String cookie) {
        super(looper);
        this.owner = owner;
        this.reqType = reqType;
        this.url = url;
        this.callback = callback;
        this.postParams = postParams;
        this.cookie = cookie;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.isFinish = true;
        switch (msg.what) {
            case 10:
            case 20:
            case 30:
                // reqType is passed in the dataKey slot and the cookie in the encryptParams slot.
                callback.backResError(msg.what, url, msg.obj, "", postParams, reqType, cookie);
                break;
            case 50:
                // The same text is given as both the raw and the encoded string.
                callback.backResStr(url, (String) msg.obj, (String) msg.obj, postParams, cookie);
                break;
            case 70:
                callback.backResIS(url, (InputStream) msg.obj);
                break;
            default:
                callback.loaded(msg.what, url, msg.obj);
                callback.finish();
                break;
        }
    }
}
