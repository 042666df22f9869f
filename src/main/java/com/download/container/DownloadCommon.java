/*
 * Download container built on ReqInternet. starDownLoad records the target and starts the stream
 * download, and DownloadResultCallback marks completion and reports to the caller. stopDownLoad
 * deletes a partly written file unless completion was recorded.
 */
package com.download.container;

import android.content.Context;

import com.download.acore.ReqInternet;
import com.download.tools.FileUtils;

//通用下载容器
public class DownloadCommon extends DownloadParent
{
	DownloadCallBack callback;
	private Context context;
	boolean complete = false;
	private String fullPath;
	
	@Override
	public boolean starDownLoad(Context context, String urlStr, String filePath, String fileName, boolean isLandConfirm, DownloadCallBack callback)
	{
		this.context = context;
		this.callback = callback;
		this.fullPath = filePath + fileName;
		boolean isStart = super.starDownLoad(context, urlStr, filePath, fileName, isLandConfirm, callback);
		// The parent may refuse to start; then no request is sent and starDown is not called.
		if(!isStart)
		  return isStart;
		ReqInternet.init(context).getInputStream(urlStr, filePath, fileName, new DownloadResultCallback(this));
		// Runs right after the request is queued, before any data arrives.
		callback.starDown();
		return isStart;
	}
	
	@Override
	public void stopDownLoad(String url)
	{
		super.stopDownLoad(url);//未下载完成时删除残留文件
		if(!complete)
		  FileUtils.delSDFile(context, fullPath, 0);
	}
}
