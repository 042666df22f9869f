/*
 * Finds the build's distribution channel in one of two independent ways. The one-argument
 * getChannel reads the UMENG_CHANNEL manifest metadata and caches it in the public static channel
 * field. The two-argument getChannel scans the installed APK archive on every call for an entry
 * under META-INF/ whose name starts with the channel marker. If that scan finds nothing, it falls
 * back to the caller's default.
 */
package acore.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <pre>
 * 
 * 说明：该工具类主要用于获得打包时渠道
 * <p/>
 * 1、在AndroidManifest中定义如下元数据，记得要在AndroidManifest中替换掉：
 * 2、Umeng中渠道就是channel所对应的值
 * <p/>
 * <!-- UMENG INIT MESSAGE Channel	-->
 * <meta-data
 * android:name="UMENG_CHANNEL"
 * android:value="***REPLACE THIS FIELD***"
 * />
 * <p/>
 * </pre>
 */
public class ChannelUtil {

	/**
	 * 读取apk文件默认内的渠道信息,即META-INF/目录下的文件<br/>
	 * 渠道标记分隔符是 _ ， META-INF/[channelMarker]_[channel]
	 * 
	 * @param context
	 *            context
	 * @return 默认渠道， 空字符串也属于默认渠道
	 */
	private static String readChannelFromApk(Context context, String channelMarker) {
		final String noChannel = "";
		String channel = noChannel;

		ZipFile zipfile = null;
		try {

			ApplicationInfo ai = context.getApplicationInfo();
			String source = ai.sourceDir;
			// Prefix to match: an entry named "META-INF/cztchannel_abc" starts with this key.
			String key = "META-INF/" + channelMarker;
			// find channel
			zipfile = new ZipFile(source);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String name = entry.getName();
				// The first matching entry wins, and channel keeps its whole entry name until it
				// is cut below.
				if (name.startsWith(key)) {
					channel = name;
					break;
				}
			}

		} catch (IOException e) {
			// An unreadable archive leaves channel empty, which the cut below turns into the empty
			// result.
			e.printStackTrace();
		} finally {
			if (null != zipfile) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// cut channel you want
		String[] split = channel.split("_");
		// Everything after the first "_" is kept, e.g. "META-INF/cztchannel_abc_1" splits into
		// three parts and yields "abc_1". A name with no "_" yields "".
		if (split != null && split.length >= 2) {
			channel = channel.substring(split[0].length() + 1);
		} else {
			channel = noChannel;
		}

		return channel;

	}
	
	private static final String channelMarker = "cztchannel";
	/**
	 * Cache shared by every caller of getChannel(Context). An empty value makes the next call read
	 * the manifest again.
	 */
	public static String channel = "";
	/**
	 * 获取渠道：读取AndroidManifest中UMENG_CHANNEL元数据，读取后缓存
	 * 
	 * @param context context
	 * @return 渠道
	 */
	public static String getChannel(Context context) {
		if(TextUtils.isEmpty(channel)){
			if(context==null){
				// A null context returns a fixed fallback without caching it.
				return "demoapp";
			}
			ApplicationInfo ai;
			try {
				ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// A numeric manifest value is stored as an integer, so getString gives no string
				// and the getInt fallback below is used. A missing key therefore ends up as "0".
				channel = ai.metaData.getString("UMENG_CHANNEL");
				if(TextUtils.isEmpty(channel)){
					int intChannel = ai.metaData.getInt("UMENG_CHANNEL");


					channel = String.valueOf(intChannel);
				}
				Tools.showLog("getChanel appChannel:" + channel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return channel;
	}
	
	/**
	 * 获取渠道
	 * @param context context
	 * @param defaultChannel 默认渠道
	 * @return 渠道
	 */
	public static String getChannel(Context context, String defaultChannel) {
		// No caching here: the APK is scanned again on each call.
		String ret = readChannelFromApk(context, channelMarker);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        return defaultChannel;
	}

}
