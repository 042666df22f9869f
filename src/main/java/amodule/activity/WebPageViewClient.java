package amodule.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) and file pages inside the WebView; other schemes go to the app that handles them.
 */
public class WebPageViewClient extends WebViewClient
{
	private final WebActivity activity;

	public WebPageViewClient (WebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url)
	{
		// The "http" prefix also matches https. Returning false lets the WebView load the page
		// itself.
		if (url.startsWith("http") || url.startsWith("file:"))
		{
			return false;
		}
		try
		{
			// Other schemes are handed to whichever app handles them. If none does, the error is
			// only logged, and true still stops the WebView from loading the URL.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
