/*
 * Extends the shared file utility with the shared-preference keys that the favourite, rating and
 * guide managers read and write. It also adds a camera cache path, a same-day modification test
 * and fire-and-forget background writes to files.
 */
package acore.tools;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

import xh.basic.tool.UtilFile;

public class FileManager extends UtilFile {

	public final static String cacheDir = "cache";

	public final static String longTag = "long";

	/**
	 * Preference names and keys; some are used as both the file name and the key of one stored
	 * value.
	 */
	public final static String appInfoKey = "appInfo";
	public final static String deviceKey = "device";
	public final static String imeiKey = "IMEI";
	public final static String deviceImeiKey = "deviceIMEI";
	public final static String pregInfoKey = "pregInfo";
	public final static String todayRecKey = "todayRec";
	public final static String randPromotionConfigKey = "randPromotionConfig";

	// 收藏
	public final static String favorUnlockedKey = "favor_is_unlocked";
	/**
	 * Epoch milliseconds of the last unlock attempt, or "0" when none is pending.
	 */
	public final static String favorGoTimeKey = "favor_go_time";
	public final static String appUrlKey = "appUrl";
	public final static String confirnCountKey = "confirnCount";

	// GoodComment
	public final static String goodCommentShowNumKey = "goodcomment_show_num";
	public final static String goodCommentShowTimeKey = "goodcomment_show_time";
	public final static String goodCommentShowNumAllKey = "goodcomment_show_num_all";
	public final static String goodCommentTypeKey = "goodcomment_type";

	/**
	 * @return 获取照相的缓存目录
	 */
	public static String getCameraDir() {
		// The result is the SD directory followed by "cache/".
		return getSDDir() + FileManager.cacheDir + "/";
	}

	/**
	 * 判断文件是否为当天修改的
	 */
	public static boolean isTodayModify(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			System.out.println("File Exist.");
			return false;
		}
		// Day of month, month and year are compared in the device's local time zone; all three
		// must match to return true.
		long time = file.lastModified();
		Date date = new Date(time);
		Date today = new Date(System.currentTimeMillis());
		if (date.getDate() != today.getDate()) {
			return false;
		}

		if (date.getMonth() != today.getMonth()) {
			return false;
		}
		if (date.getYear() != today.getYear()) {
			return false;
		}

		return true;
	}

	/**
	 * Starts a new thread per call and returns at once, with no completion signal. Two writes to
	 * the same path may finish in either order.
	 */
	public static void scynSaveFile(String path, final String content, final boolean append) {
		new Thread(new FileSaveTask(path, content,append)).start();
	}

	public static void scynSaveFile(String path, final InputStream inputStream, final boolean append) {
		new Thread(new StreamSaveTask(path, inputStream,append)).start();
	}

}
