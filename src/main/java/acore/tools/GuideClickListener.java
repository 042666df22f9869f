/*
 * Confirm button of the guide dialog, acting on the config map that built it. It records '确定',
 * then branches on the 'type' entry, and it cancels the dialog on every branch, including unknown
 * types and a failed download setup.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.download.down.DownLoad;

import java.util.Map;

import third.umeng.XHClick;

import xh.basic.R;

final class GuideClickListener implements View.OnClickListener{
    final Map<String, String> data;
    final XhNewDialog dialog;

    GuideClickListener(Map<String, String> map, XhNewDialog dialog) {
        this.data = map;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "确定");
        String type = data.get("type");
        String url = data.get("url");
        // Type 1 downloads '<name>.apk' into FileManager.getCameraDir() with a notification;
        // GuideDownloadCallback reports the result and installs the file.
        if ("1".equals(type)) {
            try {
                DownLoad load = new DownLoad(GuideManager.context);
                load.setDownLoadTip("开始下载", data.get("name") + ".apk", "正在下载", R.drawable.ic_launcher, false);
                load.starDownLoad(url, FileManager.getCameraDir(), data.get("name"), true, new GuideDownloadCallback(this, load));
            } catch (Exception e) {
                // Setup errors are only printed, so the dialog still closes.
                e.printStackTrace();
            }
        } else if ("2".equals(type)) {
            // Types 2 and 3 behave the same: each counts a success at once and opens url with an
            // ACTION_VIEW intent.
            XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "成功");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GuideManager.context.startActivity(intent);
        } else if ("3".equals(type)) {
            XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "成功");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GuideManager.context.startActivity(intent);
        }
        dialog.cancel();
    }
}
