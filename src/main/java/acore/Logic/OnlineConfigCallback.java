/*
 * Network callback that stores the online config reply in shared storage when the request
 * succeeds.
 */
package acore.Logic;

import android.content.Context;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilFile;

final class OnlineConfigCallback extends InternetCallback {
    final Context context;

    OnlineConfigCallback(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        // Flags of 50 or more count as success; on failure the previously saved config is kept.
        if (flag >= 50) {
            UtilFile.saveShared(context, OnlineConfig.configKey, OnlineConfig.configKey, String.valueOf(msg));
        }
    }
}
