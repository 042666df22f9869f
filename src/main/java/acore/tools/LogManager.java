/*
 * Builds report parameters and uploads a warning log. getReportLog returns an ordered map of type,
 * status, addTime and content, normalising content into a JSON array string. sendWornLog reads
 * warn_log.txt from the SD directory and posts it through getReportLog when it holds more than ten
 * characters.
 */
package acore.tools;

import acore.override.XHApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plug.basic.ReqInternet;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilLog;

public class LogManager extends UtilLog {

	public static LinkedHashMap<String, String> getReportLog(String logType, String status, String time, Object content) {

		LinkedHashMap<String, String>logParems = new LinkedHashMap<String, String>();
		logParems.put("type", logType);
		logParems.put("status", status);
		logParems.put("addTime", time);

		// A Map becomes one single-key object per entry: {"a":1,"b":{"c":"d"}} gives
		// [{"a":1},{"b":"{\"c\":\"d\"}"}], with nested maps turned into strings.
		if(content instanceof Map) { //Map
			JSONArray array = new JSONArray();
			Map<?, ?> contentMap = (Map<?, ?>) content;
			Iterator<?> iter = contentMap.keySet().iterator();
			while(iter.hasNext()){
				// Keys are cast to String, so a map with keys of any other type throws
				// ClassCastException.
				String key = (String)iter.next();
				Object value = contentMap.get(key);

				if(value instanceof Map) {
					Map<?, ?> map = (Map<?, ?>) value;
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(key, new JSONObject(map).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					array.put(jsonObject);

				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(key, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					array.put(jsonObject);

				}
			}
			logParems.put("content", array.toString());
		} else if(content instanceof JSONArray) {
			// A JSONArray is passed through unchanged.
			logParems.put("content", content.toString());
		} else if(content instanceof JSONObject) {
			// A single JSONObject is wrapped in a one-element array.
			JSONArray array = new JSONArray();//json转string
			array.put(content);

			logParems.put("content", array.toString());
		} else {
			// Any other value becomes [{"content":"..."}] via toString, so content must not be
			// null.
			JSONArray array = new JSONArray();//json转string
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("content", content.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(jsonObject);

			logParems.put("content", array.toString());
		}


		return logParems;
	}

	public static void sendWornLog() {
		String url = UtilFile.getSDDir() + "warn_log.txt";
		String content = UtilFile.readFile(url);
		if(content.length() > 10){
			LinkedHashMap<String, String> params = getReportLog("loadImg", "图片加载过程", Tools.getAssignTime("yyyy-MM-dd HH:mm:ss",0), content);
			// The callback is given the application and the log path.
			ReqInternet.in().doPost("http://crash.example/crash/report2", params, new CacheCleanCallback(XHApplication.in(),url));
		}
	}
}
