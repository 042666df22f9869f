/*
 * Runs a rate-the-app prompt. startGoodComment stores the activity as context and, unless disabled
 * or already rated, posts GoodCommentShowTask after nine seconds. applyConfig reads limits and an
 * on/off switch from the first map of a prompt list. recordShowAndPrompt counts and timestamps a
 * showing, then builds the dialog. recordRatingAttempt saves the rating type and time before
 * opening the rating page. setStictis later judges that attempt by elapsed time and, on success,
 * also unlocks favouriting.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import third.umeng.XHClick;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

public class GoodCommentManager {

	private static GoodCommentManager instance;

	private GoodCommentManager() {

	}

	public static GoodCommentManager getInstance() {
		// Lazy creation is done under the class lock so that only one instance is created.
		synchronized (GoodCommentManager.class) {
			if (instance == null)
				instance = new GoodCommentManager();
		}
		return instance;
	}

	int defaultShowLimit = 10; // 默认显示次数
	private int showNumLimit = 5; // 最大显示次数，可由‘showNum’字段覆盖
	/**
	 * Count of prompts shown in this cycle; it is checked against showNumLimit before each
	 * showing.
	 */
	int showCount;
	int showMinInterval = 20; // 弹框的间隔（分钟），可由‘showMin’字段覆盖
	long lastShowTime;// 上次弹框时间
	private boolean enabled = true;
	public static int waitSeconds = 5;
	/**
	 * Set by startGoodComment and used for the dialog and every preference write. It must be set
	 * before the config, show or record methods run.
	 */
	public Context context;
	/**
	 * Kept in memory only: once true, startGoodComment does nothing until the process restarts.
	 */
	boolean rated = false; // 是否已去评分成功

	String eventId = "ADa_evaluate";

	public void setStictis(Activity context) {
		// The stored type is the commentType saved by recordRatingAttempt, which also names the
		// preference holding the click time.
		String type = (String) UtilFile.loadShared(context, FileManager.goodCommentTypeKey, FileManager.goodCommentTypeKey);
		if (!TextUtils.isEmpty(type)) {
			String time = (String) UtilFile.loadShared(context, type, type);// 点击去评论的时间
			if (!TextUtils.isEmpty(time)) {
				long goTime = Long.parseLong(time);
				if (goTime > 0) {
					long currentTime = System.currentTimeMillis();
					long intervalTime = currentTime - goTime; // 距点击去评论的时间间隔
					// The same 5-second rule as the favourite unlock. Success also writes "2" to
					// unlock favouriting.
					if (intervalTime >= waitSeconds * 1000) {// 离开不少于waitSeconds秒，认为去评分成功
						UtilFile.saveShared(context, FileManager.favorUnlockedKey, FileManager.favorUnlockedKey, "2");//解锁收藏功能
						XHClick.mapStat(context, eventId,"还不错","评论成功");
						rated = true;
					} else {
						String recordIntervalTime = "0";
						long iTime = intervalTime / 1000;
						recordIntervalTime = String.valueOf(iTime);
						if (recordIntervalTime.contains(".")) {
							recordIntervalTime = recordIntervalTime.substring(0, recordIntervalTime.indexOf("."));
						}
						XHClick.mapStat(context, eventId,"还不错","评论失败");
					}
				}
			}

			// The threshold and the stored time are reset so each attempt is judged only once.
			waitSeconds = 5;
			UtilFile.saveShared(context, type, type, "0");
		}
	}


	public void startGoodComment(Activity context) {
		if (!enabled) {
			return;
		}
		if(rated) {
			return ;
		}
		this.context = context;
		//延时9秒
		new Handler().postDelayed(new GoodCommentShowTask(this), 9000);
	}

	private void showDialog(final ArrayList<Map<String, String>> promptList) {
		if (promptList == null || promptList.isEmpty()) {
			return;
		}

		// The first entry's "comment" field is JSON text. Its first object supplies the dialog's
		// title, subtitle and button labels.
		ArrayList<Map<String, String>> array = UtilString.getListMapByJson(promptList.get(0).get("comment"));
		// No dialog is built for a finishing activity, whose window is being torn down.
		if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
			return;
		}
		final XhNewDialog dialog = new XhNewDialog(context);
		dialog
		.setTitle(array.get(0).get("title"))
		.setMessage(array.get(0).get("subtitle"))
		.setSureButton(array.get(0).get("done"), new GoodCommentConfirmListener(this, dialog))
		.setCanselButton(array.get(0).get("cancel"), new GoodCommentCancelListener(this, dialog)).show();
	}



	final void recordShowAndPrompt(final ArrayList<Map<String, String>> promptList) {
		if (promptList.size() == 0) {
			return;
		}

		if (!enabled) {
			return;
		}

		// With showNumLimit at 5 and showCount at 5 nothing is shown. Otherwise the pre-increment
		// stores, for example, "1" on the first showing.
		if(showCount >= showNumLimit) {
			return ;
		}
		UtilFile.saveShared(context, FileManager.goodCommentShowNumKey, FileManager.goodCommentShowNumKey, String.valueOf(++showCount));

		//记录总弹出次数
		String _numAll = (String)UtilFile.loadShared(context, FileManager.goodCommentShowNumAllKey, FileManager.goodCommentShowNumAllKey);
		// parseInt throws if the stored total is absent or not numeric, so the preference must
		// already hold a number.
		int numAll = Integer.parseInt(_numAll);
		numAll++;
		UtilFile.saveShared(context, FileManager.goodCommentShowNumAllKey, FileManager.goodCommentShowNumAllKey, String.valueOf(numAll));

		long time = System.currentTimeMillis();
		//记录弹窗的时间
		UtilFile.saveShared(context, FileManager.goodCommentShowTimeKey, FileManager.goodCommentShowTimeKey, String.valueOf(time));

		showDialog(promptList);
	}

	void applyConfig(ArrayList<Map<String, String>> promptList) {
		if (promptList.size() == 0) {
			return;
		}

		String showNum = promptList.get(0).get("showNum");
		String showBool = promptList.get(0).get("showBool");
		String showMin = promptList.get(0).get("showMin");

		// 设置最大显示次数和弹框时间间隔
		if (!TextUtils.isEmpty(showNum) && !TextUtils.isEmpty(showBool) && !TextUtils.isEmpty(showMin)) {
			showNumLimit = Integer.parseInt(showNum);
			showMinInterval = Integer.parseInt(showMin);
			// Only "2" enables the prompt. Any other value disables it and resets the stored show
			// count to "0".
			if (showBool.equals("2")) {
				enabled = true;
			} else {
				enabled = false;
				UtilFile.saveShared(context, FileManager.goodCommentShowNumKey, FileManager.goodCommentShowNumKey, "0");
			}
		}
	}

	void recordRatingAttempt(String commentType) {

		// 记录去评论的类型和时间
		UtilFile.saveShared(context, FileManager.goodCommentTypeKey, FileManager.goodCommentTypeKey, commentType + "");
		// commentType serves as both the preference name and the key of the click timestamp, which
		// setStictis reads back.
		UtilFile.saveShared(context, commentType, commentType, System.currentTimeMillis() + "");
		Tools.goPing(context);
	}
}
