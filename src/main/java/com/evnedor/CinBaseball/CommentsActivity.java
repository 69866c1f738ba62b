/*
 * Shows a comments page for one story. onCreate sets up a script-enabled main WebView with custom
 * view and chrome clients, plus an ad WebView, reads the story link from the intent and calls
 * buildComments. buildComments writes an HTML page with a back bar and a comments plugin pointed
 * at that link, then loads the ad page. The view client finishes the activity on the back link,
 * rebuilds the page on a URL containing login_success, and loads other URLs in place. The chrome
 * client opens script popups as a child WebView in parentLayout while hiding the main view, and
 * removes the last child on close.
 */
package com.evnedor.CinBaseball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class CommentsActivity extends Activity {
	/**
	 * Application context, used by the chrome client to create popup WebViews.
	 */
	private Context mContext;
	/**
	 * The activity itself, used by the chrome client to report page progress.
	 */
	private Activity mActivity;
	/**
	 * The chrome client adds popup views to this layout.
	 */
	private LinearLayout parentLayout;
	private WebView webView;
	private WebView adWebView;
	/**
	 * Story link from the intent's link extra; buildComments places it, HTML-encoded, in the
	 * plugin's data-href.
	 */
	private String storyURL;
	/**
	 * The popup WebView made in onCreateWindow; onCloseWindow sets it back to null.
	 */
	private WebView childView;
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story);
        
        mContext = this.getApplicationContext();
        mActivity = this;
        parentLayout = (LinearLayout)findViewById(R.id.rootLinearLayout);

		webView = (WebView)findViewById(R.id.webView);
		// The comments plugin is a script, so the page does nothing unless scripts run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new CincyChromeClient());
		webView.setWebViewClient(new CincyWebViewClient());
		webView.getSettings().setAppCacheEnabled(true);
		// Popups requested by script reach CincyChromeClient.onCreateWindow only if scripts may
		// open windows and multiple windows are supported.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.requestFocusFromTouch();
		
		Intent storyIntent = getIntent();
		Bundle extras = storyIntent.getExtras();
		storyURL = extras.getString("link");
		
		// Load ads
		adWebView = (WebView)findViewById(R.id.adWebView);
		// A plain chrome client, so popups from the ad view never reach
		// CincyChromeClient.onCreateWindow.
		adWebView.setWebChromeClient(new WebChromeClient());
		adWebView.getSettings().setAppCacheEnabled(true);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		adWebView.getSettings().supportMultipleWindows();
		adWebView.setVerticalScrollbarOverlay(true);		
		
		// Build the top bar HTML and page content
		this.buildComments();
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
	}
    
    private void buildComments() {
    	// Builds the head only: charset and viewport meta tags and the styles for the top bar,
    	// caption and container. The body is appended by String.format below.
    	String htmlData = "<html><" +
					    	"head>" +
					    	"<meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\">" +
					    	"<meta name=\"viewport\" content=\"width=device-width; user-scalable=yes;\" />" +
					    	"<style>#fadebar {" +
					    	"margin: 0; padding: 2px 0 2px 5px; border: 1px #ddd solid; border-bottom: 1px #aaa solid;" +
					    	" background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#ffffff), color-stop(50%,#f1f1f1), color-stop(51%,#e1e1e1), color-stop(100%,#f6f6f6));" +
					    	" background: -webkit-linear-gradient(top,  #ffffff 0%,#f1f1f1 50%,#e1e1e1 51%,#f6f6f6 100%);" +
					    	"}" +
					    	" .caption {font-size:9px; display: block; padding-top: 2px;}" +
					    	" #container {padding: 12px 8px;}" +
					    	"</style></head>";
		
		// The first %s takes the head built above and the second takes the story link. htmlEncode
		// turns quotes and ampersands into entities, so they stay inside data-href. A null link is
		// written by String.format as the text null.
		htmlData = String.format("%s<body style=\"margin:0;padding:0;\"><div id=\"fadebar\"><a href=\"backtoheadlines\"><img src=\"http://local.newsapp.example/iphone/graphics/blackback.png\" /></a></div>"
								+ "<br /><div id=\"fb-root\"></div><script src=\"http://connect.facebook.net/en_US/all.js#xfbml=1\"></script><div class=\"fb-comments\" data-href=\"%s\" data-num-posts=\"5\" data-width=\"300\" mobile=\"true\"></div>"
								+ "</body></html>"
								, htmlData
								, storyURL != null ? TextUtils.htmlEncode(storyURL) : null
								);

		// Loaded as is: loadData would read '#' as the start of a fragment and decode '%' sequences.
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

		// Load the ads
		adWebView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Comments&site=35777");
    }
    
	/**
	 * Back steps through the main view's history first, so a page reached from a link returns to
	 * the previous one before the activity closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
	    {
	        webView.goBack();
	        return true;
	    }
	    
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Used by the main view and by every popup view, so the back-link and login_success checks
	 * apply in both.
	 */
	private class CincyWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView p_view, final String p_url)
		{
			boolean rv = false;
			// Matches only the exact href of the back image in the top bar, and ends the activity.
			if (p_url.equals("backtoheadlines"))
			{
				finish();
			}
			else if (p_url.contains("login_success"))
			{
				buildComments();
			}
			else
			{
				// Other URLs load in whichever view raised them, main or popup; returning true
				// tells the WebView the load was handled here.
				p_view.loadUrl(p_url);
				rv = true;
			}

			return rv;
		}
		
		@Override
		public void onLoadResource(WebView p_view, final String p_url)
		{
			// The same back-link check applies to resource loads: the main view goes back in its
			// history, then the activity finishes.
			if (p_url.equals("backtoheadlines"))
			{
				webView.goBack();
				finish();
			}
			else
			{
				super.onLoadResource(p_view, p_url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{
		}	
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		}

	}
	
	public class CincyChromeClient extends WebChromeClient
	{
	    @Override
	    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
	    {
			// The superclass result is ignored; this method creates the popup itself and returns
			// true.
			super.onCreateWindow(view, dialog, userGesture, resultMsg);
			   
			// The popup uses the application context and a CincyWebViewClient, so its links follow
			// the same rules as the main view's.
			childView = new WebView(mContext);
			childView.getSettings().setJavaScriptEnabled(true);
			childView.setWebViewClient(new CincyWebViewClient());
			// Passing this chrome client lets a popup open its own popup through this method.
			childView.setWebChromeClient(this);
			childView.requestFocusFromTouch();
			childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Appended as the last child of parentLayout; onCloseWindow removes the last child, so
			// the newest popup must stay last.
			parentLayout.addView(childView);		
			childView.requestFocus();
			// Hide the main view while the popup window is shown
			webView.setVisibility(android.view.View.GONE);
			
		    // The message carries a transport. Setting childView on it and then sending the
		    // message hands the new view to the page that asked for it, so sendToTarget must come
		    // after setWebView.
		    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		    transport.setWebView(childView);
		    resultMsg.sendToTarget();
	    	
	        return true;
	    }
	    
	    @Override
	    public void onProgressChanged(WebView view, int newProgress) 
	    {
	    	super.onProgressChanged(view, newProgress);
			// WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, so 50 becomes
			// 5000, halfway.
			mActivity.setProgress(newProgress * 100);
	    }
	    
	    @Override
	    public void onCloseWindow(WebView window)
	    {
	    	// The last child is the newest popup; with 3 children the index is 2.
	    	int childViewIndex = parentLayout.getChildCount() - 1;
	    	parentLayout.removeViewAt(childViewIndex);
	    	childView = null;
	    	// Show the main view again
	    	webView.setVisibility(android.view.View.VISIBLE);
	    	webView.requestFocus();
	    }
	}
}
