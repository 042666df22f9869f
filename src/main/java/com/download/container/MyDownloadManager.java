/*
 * Singleton download container over Android's system DownloadManager. starDownLoad enqueues a
 * request and records, keyed by URL in three maps, the system download id, the expected local path
 * and the caller's callback. downLoadOk and downloadError must be called from outside to report
 * results, and stopDownLoad removes a download and its partial file. A second start for the same
 * URL overwrites the earlier entries, so the earlier id is no longer tracked.
 */
package com.download.container;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.download.tools.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//基于系统DownloadManager的下载容器
public class MyDownloadManager  extends DownloadParent
{
	private DownloadManager downloadManager = null;
	private Context context;
	private Map<String,Long> downloadIds;
	private Map<String,String> filePaths;
	private Map<String,DownloadCallBack> callbacks;
	private volatile static MyDownloadManager instance;

	/**
	 * Double-checked locking on a volatile field; only the first call's context is used, to fetch
	 * the system service.
	 */
	public static MyDownloadManager getInstance(Context context)
	{
		if (instance == null) 
		{
			synchronized(MyDownloadManager.class)
			{
				if(instance == null)
				{
					instance = new MyDownloadManager(context);
				}
			}
		}
		return instance;
	}
	
	private MyDownloadManager(Context context)
	{
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadIds = new HashMap<String,Long>();
		filePaths = new HashMap<String,String>();
		callbacks = new HashMap<String,DownloadCallBack>();
	}
	 
     @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void downLoadOk()
     {
    	 // Iterates over the live key set. The break right after remove ends the loop before the
    	 // changed map is read again, so each call reports at most one finished download.
    	 Set<String> tempIds = downloadIds.keySet();
    	 for(String urlStr : tempIds)
    	 {
    		 long id = downloadIds.get(urlStr);
    		 if(getDownloadIsOk(id))
    		 {
    			 downloadIds.remove(urlStr);
    			  Uri uri = downloadManager.getUriForDownloadedFile(id);
                  String type = downloadManager.getMimeTypeForDownloadedFile(id);
                 // A finished file with an empty MIME type is reported through downError, and its
                 // path stays in filePaths.
                 if(TextUtils.isEmpty(type))
                 {
                	 callbacks.get(urlStr).downError("解析错误");
                 }
                 else
                 {
                 	 callbacks.get(urlStr).downOk(new File(filePaths.get(urlStr)));
                 	 filePaths.remove(urlStr);
                 }
    			 break;
    		 }
    	 }
     }
    
     /**
      * Reports a network error to every tracked callback without removing any entry, so later
      * calls still see them.
      */
     public void downloadError()
     {
    	 Set<String> tempIds = downloadIds.keySet();
    	 for(String urlStr : tempIds)
    		 callbacks.get(urlStr).downError("网络错误");
     }
     
	/**
	 * An unknown or removed id gives an empty cursor and so false; only STATUS_SUCCESSFUL counts,
	 * and pending or failed downloads also give false.
	 */
	public boolean getDownloadIsOk(long id)
	 {
		 boolean isOk = false;
      Query query = new Query();
      query.setFilterById(id);
      Cursor c = downloadManager.query(query);
       if (c.moveToFirst()) 
       {
           int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
           if (status == DownloadManager.STATUS_SUCCESSFUL) 
           {
           	 isOk = true;
           }
       }
       c.close();
       return isOk;
	 }
	 
	  /**
	   * True unless the system downloads provider package is in one of the three disabled states
	   * checked.
	   */
	  public boolean isOk(Context context)
	  {
	        boolean isOk = true;
	        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
	        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
	        {
	          isOk = false;
	        }
	        return isOk;
	  }
	
	  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean starDownLoad(Context context, String urlStr, String filePath,String fileName, boolean isLandConfirm,DownloadCallBack callback)
	{
		boolean isStar = super.starDownLoad(context, urlStr, filePath, fileName, isLandConfirm, callback);
		if (isStar)
		{
		  this.context = context;
		  // Turns the absolute target directory into one relative to public external storage: if
		  // getExternalPath() returned /sdcard and filePath were /sdcard/app/, tempPath would be
		  // /app/.
		  String tempPath = filePath.replace(FileUtils.getExternalPath(), "");
		  Uri uri = Uri.parse(urlStr);
		  DownloadManager.Request req = null;
		  req = new DownloadManager.Request(uri);
		  req.setAllowedOverRoaming(false);
		  MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		  // The MIME type is guessed from the URL's file extension and is null when unknown.
		  String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(urlStr));
		  req.setMimeType(mimeString);
		  // Hidden, so the system shows no notification of its own for this download.
		  req.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
		  File destinationFile = Environment.getExternalStoragePublicDirectory(tempPath);
		  if (!destinationFile.exists()) {
			  destinationFile.mkdirs();
		  }
		  req.setDestinationInExternalPublicDir(tempPath, fileName);
		  long id = this.downloadManager.enqueue(req);
		  
		  downloadIds.put(urlStr, id);
		  // Expected full path, built as external root plus tempPath plus fileName:
		  // /storage/emulated/0 + /app/ + a.apk gives /storage/emulated/0/app/a.apk.
		  filePaths.put(urlStr, Environment.getExternalStorageDirectory().getAbsolutePath()+tempPath+fileName);
		  callbacks.put(urlStr, callback);
		  callback.starDown();
		}
		return isStar;
	}
	
	@Override
	public void stopDownLoad(String url)
	{
		super.stopDownLoad(url);
		try
		{
	       // Exceptions are swallowed, including the unboxing failure when url was never tracked.
	       downloadManager.remove(downloadIds.get(url));
		}
		catch(Exception e){}
		// An explicit iterator lets entries be removed during the loop. After the remove above,
		// the query for that id finds no row, so the entry counts as unfinished and its partial
		// file is deleted.
		Iterator<String> iterator = downloadIds.keySet().iterator();
		while(iterator.hasNext())
		 {
			 String urlx = iterator.next();
			 long idx = downloadIds.get(urlx);
			 if(urlx.equals(url) && !getDownloadIsOk(idx))
			 {
				 iterator.remove();
				 FileUtils.delSDFile(context, filePaths.get(urlx), 0);//如果没完成则删除文件。
			 }
		 }
	}
	
    /**
     * Removes every tracked download from the system manager but leaves the three maps and any
     * files unchanged.
     */
    public void stopDownLoadAll()
    {
    		Set<String> tempIds = downloadIds.keySet();
    		for(String urlx : tempIds)
    		{
    			long idx = downloadIds.get(urlx);
    			try{downloadManager.remove(idx);}catch(Exception e){}
    		}
    }
}
