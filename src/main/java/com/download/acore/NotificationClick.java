/*
 * Activity launched from a download notification that reads the intent extras and finishes at
 * once. It shows a failure toast, installs a finished download through FileUtils.install, or shows
 * a downloading toast or the system downloads screen. The launching intent must carry extras,
 * because b is used directly.
 */
package com.download.acore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.download.tools.FileUtils;

public class NotificationClick extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle b = this.getIntent().getExtras();
		if(b.getBoolean("isFail",false))
		{
			Toast.makeText(NotificationClick.this, "下载失败",Toast.LENGTH_SHORT).show();
		}
		else
		{
			boolean isDownOk = b.getBoolean("isDownOk",false);
			// isOld defaults to true, so a missing flag shows the toast instead of opening the
			// downloads screen.
			boolean isOld = b.getBoolean("isOld",true);
			Uri uri = null;
			if(isDownOk)
			  uri = b.getParcelable("uri");
			if(isDownOk && uri!=null)
			{
				if(!FileUtils.install(NotificationClick.this, uri))
					Toast.makeText(NotificationClick.this, "安装失败",Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(isOld)
				{
					Toast.makeText(NotificationClick.this, "正在下载...",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// resolveActivity avoids ActivityNotFoundException on devices with no activity
					// for this action.
					if(intent.resolveActivity(getPackageManager())!=null)
						startActivity(intent);
					else
						Toast.makeText(NotificationClick.this, "正在下载...",Toast.LENGTH_SHORT).show();
				}
			}
		}
		this.finish();
	}
}
