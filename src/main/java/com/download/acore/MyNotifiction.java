/*
 * Builds and posts one ongoing notification from a custom RemoteViews layout looked up by name,
 * which must contain views with the ids progressBar, content, iv_icon and title. The constructor
 * creates the notification, and the chainable setters change its layout, icons, flags or click
 * intent in place. Nothing reaches the screen until show() posts it under notifyId. Calling show()
 * again after more setters re-posts the same id and updates what is shown, while cancel() removes
 * it.
 */
package com.download.acore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.download.tools.Tools;

public class MyNotifiction
{
	public Notification notification;
	public Context context;
	public NotificationManager notificationManager;
	public int notifyId = 0;
	
	
	public MyNotifiction(Context context,String layoutName,String tickerText,Intent activityIntent,int icon)
	{
		this.context = context;
		// hashCode gives each instance its own id, used both as the notification id and as the
		// PendingIntent request code, so instances do not share one click PendingIntent.
		notifyId = hashCode();
		notificationManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);  
        notification = new Notification(icon, tickerText, System.currentTimeMillis());
        // Starts ongoing and not clearable by the user; setIsCanClear(true) lifts both.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS; 
        notification.contentView = new RemoteViews(context.getPackageName(),Tools.getIdByName(context, "layout",layoutName));
        // The progress bar stays indeterminate until setProgressBar supplies real values.
        notification.contentView.setProgressBar(Tools.getIdByName(this.context, "id","progressBar"), 0, 0, true);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so setClickIntent can later swap the target.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, notifyId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
        notification.contentIntent = contentIntent;
	}
	
	public void cancel()
	{
		try
		{
			if(notificationManager!=null)
			{
				notificationManager.cancel(notifyId);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public int getNotifyId()
	{
		return notifyId;
	}
	
	public MyNotifiction setClickIntent(Intent clickIntent)
	{
		PendingIntent contentIntent= PendingIntent.getActivity(this.context, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
        notification.contentIntent = contentIntent;
		return this;
	}
	
	public MyNotifiction setContentText(CharSequence sequence)
	{
		notification.contentView.setTextViewText(Tools.getIdByName(context, "id", "content"), sequence);
        return this;
	}
	
    public MyNotifiction setIcon(int resId)
    {
    	notification.contentView.setImageViewResource(Tools.getIdByName(context, "id", "iv_icon"), resId);
        return this;
    }
    
    public MyNotifiction setIsCanClear(boolean isCanClear)
    {
    	// true adds FLAG_AUTO_CANCEL and clears NO_CLEAR and ONGOING, so the notification can be
    	// swiped away and is removed when tapped. false only adds NO_CLEAR back and leaves ONGOING
    	// off if an earlier call cleared it.
    	if(isCanClear)
    	  {notification.flags |= Notification.FLAG_AUTO_CANCEL; notification.flags &= ~(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT);}
    	else
    	  {notification.flags |= Notification.FLAG_NO_CLEAR;}
        return this;
    }
    
    public MyNotifiction setProgressBar(int max,int progress,boolean indeterminate)
    {
    	notification.contentView.setProgressBar(Tools.getIdByName(context, "id", "progressBar"),max, progress,indeterminate);
		return this;
    }
    
    public MyNotifiction setSmlIcon(int resId)
    {
    	notification.icon = resId;
        return this;
    }
    
    public MyNotifiction setTitle(CharSequence sequence)
    {
    	notification.contentView.setTextViewText(Tools.getIdByName(context, "id", "title"), sequence);
        return this;
    }
    
	public void show()
	{
		// Posting with an id that is already shown replaces that notification.
		notificationManager.notify(notifyId, notification);
	}
}
