/*
 * Reports the guide download's outcome through stats and toasts: a toast when it starts, then
 * either a failure stat and a toast with the error, or a success stat and an install of the file.
 * Both end states cancel the download notification.
 */
package acore.tools;

import com.download.container.DownloadCallBack;
import com.download.down.DownLoad;
import com.download.tools.FileUtils;

import java.io.File;

import third.umeng.XHClick;

class GuideDownloadCallback extends DownloadCallBack {
    final GuideClickListener clickListener;
    final DownLoad load;

    GuideDownloadCallback(GuideClickListener clickListener, DownLoad load) {
        this.clickListener = clickListener;
        this.load = load;
    }

    @Override
    public void downError(String error) {
        XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "失败");
        Tools.showToast(GuideManager.context, "下载失败：" + error);
        load.cacelNotification();
    }

    @Override
    public void downOk(File f) {
        // The base handling of the finished file runs before the stat and the install.
        super.downOk(f);
        XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "成功");
        FileUtils.install(GuideManager.context, f);
        load.cacelNotification();
    }

    @Override
    public void starDown() {
        super.starDown();
        Tools.showToast(GuideManager.context, "开始下载");
    }
}
