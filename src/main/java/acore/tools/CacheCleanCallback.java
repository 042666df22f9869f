/*
 * Network callback that removes a local file when a request finishes; the path is fixed at
 * construction, and the url and result object given to loaded are ignored.
 */
package acore.tools;

import android.content.Context;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilFile;

//flag >= 50 时删除指定路径的文件
final class CacheCleanCallback extends InternetCallback {
    final String path;

    CacheCleanCallback(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            UtilFile.delete(path);
        }
    }
}
