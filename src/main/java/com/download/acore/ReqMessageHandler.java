/*
 * Main-thread callback for ReqInternet. On message 70 it calls loaded with the saved path in
 * msg.obj as both url and result, and other codes are ignored. It returns false, so the Handler's
 * own handleMessage still runs afterward.
 */
package com.download.acore;

import android.os.Handler;
import android.os.Message;

import xh.basic.internet.InterCallback;

class ReqMessageHandler implements Handler.Callback
{
	final ReqInternet internet;
	final InterCallback callback;
	
	ReqMessageHandler(ReqInternet internet,InterCallback callback)
	{
		this.internet = internet;
		this.callback = callback;
	}
	
	@Override
	public boolean handleMessage(Message msg) 
	{
		if(msg.what==70)
		{
			callback.loaded(70, msg.obj.toString(), msg.obj);
		}
		return false;
	}
}
