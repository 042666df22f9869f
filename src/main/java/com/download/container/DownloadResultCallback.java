/*
 * Turns the ReqInternet result into DownloadCallBack calls. A flag of 70 or more marks the owning
 * container complete and reports the saved file built from loadObj, which holds the path. Lower
 * flags report loadObj's text as the error, so loadObj must be non-null in both cases.
 */
package com.download.container;

import java.io.File;

import xh.basic.internet.InterCallback;

class DownloadResultCallback extends InterCallback {
    final DownloadCommon common;

    DownloadResultCallback(DownloadCommon common) {
        this.common = common;
    }

    @Override
    public void loaded(int flag, String url, Object loadObj) {
        if (flag >= 70) {
            common.complete = true;
            if (common.callback != null)
                common.callback.downOk(new File(loadObj.toString()));
        } else {
            if (common.callback != null)
                common.callback.downError(loadObj.toString());
        }
    }
}
