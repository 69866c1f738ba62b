package com.evnedor.CinBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/**
 * Shows the video list or the photo list in one WebView, with an ad strip below. Tapping an mp4
 * link opens VideoActivity instead.
 */
public class MediaActivity extends Activity
{
	private ProgressDialog progressBar;
	private Button videos;
	private Button photos;
	private WebView webView;
	private WebView adWebView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media);
        videos = (Button)findViewById(R.id.videoButton);
        videos.setOnClickListener(
    		new View.OnClickListener()
    		{
				public void onClick(View v) 
				{
					// Disabling this button and enabling the other marks which list is currently
					// showing.
					webView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/videolist_a.aspx?s=r");
					videos.setEnabled(false);
				    photos.setEnabled(true);
				    
				    // Load the ads
				    adWebView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Videos&site=35777");
				}        					
			});
        
        photos = (Button)findViewById(R.id.photobutton);
        photos.setOnClickListener(
    		new View.OnClickListener()
    		{
				public void onClick(View v) 
				{
					webView.loadUrl("http://local.newsapp.example/sports/reds/photolist_a.aspx");
					videos.setEnabled(true);
					photos.setEnabled(false);
					
				    // Load the ads
				    adWebView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Photos&site=35777");
				}        					
			});
       
        // Build the web view
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CincyWebViewClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        // Show the progress bar
        String title = getResources().getString(R.string.app_name);
	    String message = "Loading...";								
        // The dialog stays up until a page finishes or fails. The client shows it again for later
        // navigations.
        progressBar = ProgressDialog.show(this, title, message);
        
        // Load ads
  		adWebView = (WebView)findViewById(R.id.adWebView);
  		adWebView.setWebChromeClient(new WebChromeClient());
  		adWebView.getSettings().setAppCacheEnabled(true);
  		adWebView.getSettings().setJavaScriptEnabled(true);
  		adWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
  		adWebView.getSettings().supportMultipleWindows();
  		adWebView.setVerticalScrollbarOverlay(true);
  		
  		// Load default page
        webView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/videolist_a.aspx?s=r");
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
        // Load the ads, tagged with the list that shows (its button is the disabled one)
        adWebView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=" + (photos.isEnabled() ? "Videos" : "Photos") + "&site=35777");
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	
        // The WebView cache is shared by the whole app, so this also drops cached ad and comments
        // content. Passing true removes disk files too.
        webView.clearCache(true);
    }
    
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
	
    private class CincyWebViewClient extends WebViewClient
    {
	    	// Set once the page has finished, so a resource that loads later does not bring the
	    	// dialog back with nothing left to dismiss it.
	    	private boolean pageFinished;
	    	
	    	@Override
	    	public void onPageStarted(WebView view, String url, Bitmap favicon)
	    	{
	    		pageFinished = false;
	    	}
	    	
	    	@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) 
		    {
	    		// The dialog is reopened on every navigation. onPageFinished or onReceivedError
	    		// closes it again.
	    		if(!progressBar.isShowing()) 
	    			progressBar.show();
	    		
	   		 	view.loadUrl(url);
	   		 	
	   		 	return true;
		    }
	    	
	   		@Override 			
			public void onLoadResource(WebView view, String p_url)
   			{
   				// This runs for every subresource as well as for pages.
   				if(!pageFinished && !progressBar.isShowing()) 	
   					progressBar.show(); 							   				
   			    			   					
   				// Any URL ending in mp4, in any letter case, opens the player screen with the URL
   				// under "videoURL".
   				if ((p_url.toLowerCase().endsWith("mp4")))
   				{
   					Bundle extras = new Bundle();
					extras.putString("videoURL", p_url);		    					   							        		        
		    		Intent story = new Intent(MediaActivity.this, VideoActivity.class);
		    		story.putExtras(extras);
		    		MediaActivity.this.startActivity(story);
   				}
   				else
   				{
   					super.onLoadResource(view, p_url);		
   				}
   			}
	    	
	    	@Override
	    	public void onPageFinished(WebView view, String url)
	    	{
	    		pageFinished = true;
	    		if(progressBar.isShowing()) 
	    		{
	    			progressBar.dismiss();
	    		}	    		
	    	}
	    	
	    	@Override
	    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	    	{
	    		if(progressBar.isShowing()) 
	    		{
	    			progressBar.dismiss();
	    		}
	    	}	    	
	}   
}
