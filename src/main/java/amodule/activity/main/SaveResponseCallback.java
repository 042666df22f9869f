/*
 * Dumps a response to a text file. It records the result code as a stat event, then writes
 * object.toString() to the SD directory under the name at activity.requestTypes[position] plus
 * .txt.
 */
package amodule.activity.main;

import acore.tools.Tools;

import android.content.Context;

import plug.basic.InternetCallback;

import third.umeng.XHClick;

import xh.basic.tool.UtilFile;

class SaveResponseCallback extends InternetCallback {

    final MainMore activity;
    final int position;

    SaveResponseCallback(MainMore activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void loaded(int code, String url, Object object) {
        XHClick.mapStat(activity, "test", "2222", "33333:" + code);
        String path = UtilFile.getSDDir();
        Tools.showLog("路径：" + path);
        // No separator is added between the directory and the file name.
        UtilFile.saveFileToCompletePath(path + activity.requestTypes[position] + ".txt", object.toString(), false);
    }
}
