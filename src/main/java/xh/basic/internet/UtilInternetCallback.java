/*
 * Receives the OkHttp outcome on a background thread and posts a coded message to the handler. The
 * codes are 10 for an I/O failure, 20 for runtime errors, 30 with the status code for a non-2xx
 * response, 50 with the decoded body text, and 70 with the open body stream. Set-Cookie pairs are
 * handed to the InterCallback before the status is checked.
 */
package xh.basic.internet;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import xh.basic.BasicConf;

class UtilInternetCallback implements Callback {
    final UtilInternet owner;
    final Handler handler;
    final String url;
    final InterCallback callback;
    final boolean stream;

    UtilInternetCallback(UtilInternet owner, Handler handler, String url, InterCallback callback, boolean stream) {
        this.owner = owner;
        this.handler = handler;
        this.url = url;
        this.callback = callback;
        this.stream = stream;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.sendMessage(handler, 10, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Map<String, String> cookies = new HashMap<>();
            for (String setCookie : response.headers("Set-Cookie")) {
                // Only the name=value part before the first ';' counts, so "sid=ab; Path=/" gives
                // sid → ab; a pair with nothing before '=' is dropped.
                String pair = setCookie.split(";", 2)[0];
                int index = pair.indexOf('=');
                if (index > 0) cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
            if (!cookies.isEmpty()) callback.saveCookie(cookies, url, "");
            if (!response.isSuccessful()) {
                // Closing releases the connection, since no body is passed on for an error status.
                response.close();
                owner.sendMessage(handler, 30, response.code());
            } else if (stream) {
                // The stream stays open for the receiver to read and close.
                owner.sendMessage(handler, 70, response.body().byteStream());
            } else {
                owner.sendMessage(handler, 50, new String(response.body().bytes(), BasicConf.netEncoding));
            }
        } catch (IOException e) {
            owner.sendMessage(handler, 10, e);
        } catch (RuntimeException e) {
            owner.sendMessage(handler, 20, e);
        }
    }
}
