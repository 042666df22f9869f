/*
 * Process-wide singleton that downloads a URL as a stream and delivers the saved file path on the
 * main thread. init stores the context and must run before getInputStream, which reads that
 * context's main looper.
 */
package com.download.acore;

import android.content.Context;
import android.os.Handler;

import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;

public class ReqInternet extends UtilInternet
{
	private static Context appContext = null;
	private volatile static ReqInternet instance;
	
	private ReqInternet(){}
	
	private static ReqInternet getInstance()
	{
		if(instance==null)
		{
			synchronized (ReqInternet.class)
			{
				if(instance==null)
				{
					instance = new ReqInternet();
				}
			}
		}
		return instance;
	}
	
	public static ReqInternet init(Context context)
	{
		// Each call replaces the stored context; the instance itself is created only once.
		appContext = context;
		return ReqInternet.getInstance();
	}
	
	public void getInputStream(String url, String filePath, String fileName,InterCallback callback) 
	{
		// This is plain concatenation, so filePath needs a trailing separator.
		final String filePathAll = filePath + fileName;
		// The main-looper handler with ReqMessageHandler makes SaveStreamTask's completion message
		// reach the callback on the main thread.
		Handler handler = new Handler(appContext.getMainLooper(), new ReqMessageHandler(this, callback));
		super.getInputStream(url, new InternetStreamCallback(this,filePathAll, handler, callback));
	}
	
}
