/*
 * Singleton that downloads a URL with OkHttp while reporting progress, then saves the body to a
 * local path. downloadFileProgress resets the inherited request state, builds headers from the
 * caller's callback and enqueues the call. ProgressInterceptor, built with fileCallback, handles
 * progress, DownloadResponseCallback saves the body, and FileDownloadHandler delivers the result
 * to callback on the main thread.
 */
package com.download.acore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import xh.basic.BasicConf;
import xh.basic.internet.FileDownloadCallback;
import xh.basic.internet.InterCallback;
import xh.basic.internet.progress.UtilInternetFile;
import xh.basic.tool.UtilLog;

public class ReqInternetFile extends UtilInternetFile
{
	private static Context appContext = null;
	private volatile static ReqInternetFile instance;

	public static ReqInternetFile getInstance()
	{
		if(instance==null)
		{
		   instance = new ReqInternetFile(appContext);
		}
		return instance;
	}
	
	public static ReqInternetFile init(Context context)
	{
		// Only the first getInstance call builds the instance; a later init changes appContext but
		// returns the existing one.
		appContext = context;
		return ReqInternetFile.getInstance();
	}
	
	private ReqInternetFile(Context appContext)
	{
		
	}

	@Override
	public void downloadFileProgress(String path,final String savePath, final InterCallback callback, FileDownloadCallback fileCallback)
	{
		// url, isFinish and msg are inherited state shared by every download on this singleton, so
		// starting a new download overwrites the previous one's values.
		url = path;
		isFinish = false;
		msg = "";
		LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
		// The caller's callback supplies the request headers, which changeHeader may then alter;
		// an empty LinkedHashMap is passed along.
		Map<String,String> headerMap = changeHeader(path ,callback.getReqHeader(new HashMap<String,String>(), path, map));
		UtilLog.print(BasicConf.logTag, "d","------------------REQ_downloadFileProgress------------------"+"\n"+path+"\n"+"header:"+headerMap.toString(),7);
		final Handler handler = new FileDownloadHandler(this,Looper.getMainLooper(),callback,path);
		Interceptor myInterceptor = new ProgressInterceptor(this,fileCallback);
		// A new client is built for each call, with read and write timeouts six times the connect
		// timeout: a netTimeout of 10 gives 10 s to connect and 60 s per read or write.
		OkHttpClient client = new OkHttpClient.Builder().addInterceptor(myInterceptor).connectTimeout(BasicConf.netTimeout, TimeUnit.SECONDS).writeTimeout(BasicConf.netTimeout*6, TimeUnit.SECONDS).readTimeout(BasicConf.netTimeout*6, TimeUnit.SECONDS).build();
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(path).headers(toHeaders(headerMap));
		okhttp3.Request request = builder.build();
		Call call = client.newCall(request);
		// enqueue returns at once; the response is handled on an OkHttp worker thread.
		call.enqueue(new DownloadResponseCallback(this,handler, savePath));
	}
	
}
