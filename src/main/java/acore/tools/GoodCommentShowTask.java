/*
 * Decides whether the rating prompt is due, using two counters and a timestamp kept in shared
 * storage plus online config applied to GoodCommentManager. It writes showCount, lastShowTime or
 * rated on the manager and calls recordShowAndPrompt when a prompt is due.
 */
package acore.tools;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import third.umeng.OnLineParems;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

class GoodCommentShowTask implements Runnable {
    final GoodCommentManager manager;

    GoodCommentShowTask(GoodCommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Nothing runs while the guide dialog is marked as shown, so the two prompts do not both
        // come from the same pass.
        if (GuideManager.shown) {return;}
        String showNum = (String) UtilFile.loadShared(manager.context, "goodcomment_show_num", "goodcomment_show_num");
        String showTime = (String) UtilFile.loadShared(manager.context, "goodcomment_show_time", "goodcomment_show_time");
        // On a first run or with missing data, the counters are seeded with '0' and the clock with
        // the current time, and nothing is shown this time.
        if (TextUtils.isEmpty(showNum) || TextUtils.isEmpty(showTime)) {
            UtilFile.saveShared(manager.context, "goodcomment_show_num", "goodcomment_show_num", "0");
            UtilFile.saveShared(manager.context, "goodcomment_show_num_all", "goodcomment_show_num_all", "0");
            UtilFile.saveShared(manager.context, "goodcomment_show_time", "goodcomment_show_time", String.valueOf(System.currentTimeMillis()));
        } else {
            int showAll = Integer.parseInt((String) UtilFile.loadShared(manager.context, "goodcomment_show_num_all", "goodcomment_show_num_all"));
            // Past the total limit, only the rated flag is set and no prompt is shown.
            if (showAll > manager.defaultShowLimit) {
                manager.rated = true;
            } else {
                ArrayList<Map<String, String>> listMap = UtilString.getListMapByJson(OnLineParems.getGoodPing(manager.context));
                // The config is applied before the checks below, which read
                // manager.showMinInterval.
                manager.applyConfig(listMap);
                if (showAll == 0) {
                    UtilFile.saveShared(manager.context, "goodcomment_show_time", "goodcomment_show_time", String.valueOf(System.currentTimeMillis()));
                    manager.showCount = Integer.parseInt(showNum);
                    manager.recordShowAndPrompt(listMap);
                } else {
                    manager.lastShowTime = Long.parseLong(showTime);
                    // showMinInterval is in minutes: a value of 30 requires 30*60*1000 = 1,800,000
                    // ms to have passed since the stored time.
                    if (System.currentTimeMillis() - manager.lastShowTime >= manager.showMinInterval * 60 * 1000) {
                        manager.showCount = Integer.parseInt(showNum);
                        manager.recordShowAndPrompt(listMap);
                    }
                }
            }
        }
    }
}
