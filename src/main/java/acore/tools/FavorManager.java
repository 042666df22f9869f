/*
 * Gates the favourite feature behind a rating prompt. isCanFavor allows favouriting when an online
 * switch turns the hint off, or when the stored unlock flag is "2". showHint offers a dialog whose
 * listeners receive this manager. setStictis judges a pending unlock attempt from the stored
 * go-time and sets the same "2" flag on success. GoodCommentManager also writes that flag and
 * shares the static waitSeconds threshold with this class.
 */
package acore.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xh.windowview.XhDialog;

import third.umeng.OnLineParems;
import third.umeng.XHClick;

import xh.basic.tool.UtilFile;

public class FavorManager {

    private static FavorManager instance;

    private FavorManager() {

    }

    /**
     * Lazy singleton without synchronization, so it should be first reached from one thread.
     */
    public static FavorManager getInstance() {
        if (instance == null)
            instance = new FavorManager();
        return instance;
    }

    static String unlockEventId = "ADa_favor_unlock";


    /** 是否可以收藏：不需要提示或已解锁 */
    public boolean isCanFavor(Context context) {
        String isUnlocked = (String) UtilFile.loadShared(context, FileManager.favorUnlockedKey, FileManager.favorUnlockedKey);
        boolean isNeed = OnLineParems.isShowFavorHint(context);
        // Any stored value other than "2", including none, counts as locked while the hint is
        // enabled.
        if (!isNeed || "2".equals(isUnlocked)) {
            return true;
        }
        return false;
    }


    public void setStictis(Activity context) {
        String time = (String) UtilFile.loadShared(context, FileManager.favorGoTimeKey, FileManager.favorGoTimeKey);
        if (!TextUtils.isEmpty(time)) {
            // The stored value is an epoch time in milliseconds. "0" means no attempt is pending.
            long goTime = Long.parseLong(time);
            if (goTime > 0) {
                long currentTime = System.currentTimeMillis();
                long intervalTime = currentTime - goTime; // 距点击去解锁的时间间隔
                // With waitSeconds at 5, the user must be gone at least 5000 ms. A 3000 ms gap is
                // logged as a failure.
                if (intervalTime >= GoodCommentManager.waitSeconds * 1000) {// 离开不少于waitSeconds秒，认为去评分成功
                    XHClick.mapStat(context, unlockEventId, "去解锁", "解锁成功");
                    UtilFile.saveShared(context, FileManager.favorUnlockedKey, FileManager.favorUnlockedKey, "2");
                } else {
                    XHClick.mapStat(context, unlockEventId, "去解锁", "解锁失败");
                }
                // Resetting the time to "0" makes sure each unlock attempt is judged only once.
                UtilFile.saveShared(context, FileManager.favorGoTimeKey, FileManager.favorGoTimeKey, "0");
            }
        }
        // waitSeconds is shared static state, so it is restored to 5 after every check.
        GoodCommentManager.waitSeconds = 5;
    }

    /**
     * 收藏必须五星好评
     */
    public void showHint(final Context context) {
        final XhDialog dialog = new XhDialog(context);
        dialog.setTitle("亲，五星好评后解锁收藏功能").setMessage("赏个五星好评吧")
                .setCanselButton("暂不收藏", new FavorSkipListener(this, context, dialog))
                .setSureButton("去解锁", new FavorUnlockListener(this, context, dialog));
        dialog.show();
    }

}
