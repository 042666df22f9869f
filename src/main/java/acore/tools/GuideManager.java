/*
 * Shows a dialog, built from a server map, that guides the user to another app. otherAppGuide
 * stores a static context and posts GuideLoadTask after five seconds. showGuideDialog shows the
 * dialog only while count is below limit, recording the URL and the new count each time it shows.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import xh.basic.tool.UtilFile;

/**
 * 引导用户打开其他App的弹窗
 */
public class GuideManager {

    static String eventId = "ADa_diversion"; // 统计客户端导流

    /**
     * Shared by otherAppGuide and showGuideDialog; it must be set before the dialog can be built.
     */
    public static Context context;

    public static boolean shown = false; // 引导弹窗是否已显示

    static void showGuideDialog(Map<String, String> map, int count, int limit) {

    	if (null == map || null == context) {
			return;
		}
        final XhNewDialog dialog = new XhNewDialog(context);
        dialog
                .setTitle(map.get("pop_title"))
                .setMessage(map.get("pop_text"))
                .setSureButton(map.get("confirm_button_text"), new GuideClickListener(map, dialog))
                .setCanselButton(map.get("cancel_button_text"), new GuideCancelListener(dialog));
        // The dialog is always built but shown only under the limit. For count 2 and limit 3, it
        // shows and stores "3".
        if (count < limit) {
            GuideManager.shown = true;
            UtilFile.saveShared(context, FileManager.appUrlKey, FileManager.confirnCountKey, map.get("url"));
            UtilFile.saveShared(context, FileManager.appInfoKey, FileManager.confirnCountKey, count + 1 + "");
            dialog.show();
        }
    }

    public static void otherAppGuide(Context context) {
        GuideManager.context = context;
        new Handler().postDelayed(new GuideLoadTask(context), 5000);
    }


}
