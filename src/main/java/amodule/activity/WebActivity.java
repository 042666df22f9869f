/*
 * Screen that shows one web page. The URL and an optional title arrive as intent extras, and
 * onCreate configures and loads a WebView. Back presses walk the page history before leaving.
 * startActiivty packs the extras under TITLE_KEY and URL_KEY, and any exception during setup
 * closes the activity.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import xh.basic.R;

public class WebActivity extends BaseActivity
{
	public static final String TITLE_KEY = "title";
	public static final String URL_KEY = "url";

	private WebView webView;
	private String title;
	private String url;

	private void readIntent ()
	{
		Intent intent = getIntent();
		title = intent.getStringExtra(TITLE_KEY);
		url = intent.getStringExtra(URL_KEY);
		// An empty URL requests finish, but finish only schedules the close, so onCreate still
		// runs the remaining setup calls.
		if (TextUtils.isEmpty(url))
		{
			finish();
		}
	}

	private void initWebView ()
	{
		// With no title extra, the title bar keeps the text from its layout.
		if (!TextUtils.isEmpty(title))
		{
			((TextView) findViewById(R.id.title)).setText(title);
		}
		webView = findViewById(com.garretix.children.R.id.commonWebView);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// LOAD_NO_CACHE makes every load come from the network rather than the cache.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSavePassword(false);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// A text zoom of 100 keeps the page's font size fixed regardless of the system font scale.
		mWebSettings.setTextZoom(100);
		// setMixedContentMode exists only from API 21. NEVER_ALLOW blocks insecure HTTP resources
		// on HTTPS pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.setWebViewClient(new WebPageViewClient(this));
	}

	public static void startActiivty (Context context, String title, String url)
	{
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(URL_KEY, url);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed ()
	{
		// webView is still null if setup failed before initWebView, so the check falls back to the
		// normal back press.
		if (webView != null && webView.canGoBack())
		{
			webView.goBack();
		} else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// The layout must be set before readIntent and initWebView, because initWebView looks
			// up views in it.
			initActivity("", 2,0,com.garretix.children.R.layout.a_title_bar,com.garretix.children.R.layout.a_web);
			readIntent();
			initWebView();
			webView.loadUrl(url);
		} catch (Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStart ()
	{
		super.onStart();
	}
}
