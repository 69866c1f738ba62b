/*
 * Shows one news story, chosen by a position extra, as a locally built HTML page in the main
 * WebView, with an ad page loaded into a second WebView. onCreate sets up both views and a
 * progress dialog. A background thread then reads the story's fields from the application's news
 * list and posts buildHTML to the UI thread. The page's links use bare targets (backtoheadlines,
 * fbcomments, share, backtostory), which the client turns into finishing, opening comments,
 * sharing or rebuilding; any other url loads in the same view with the dialog shown.
 */
package com.evnedor.CinBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class StoryActivity extends Activity {
	private WebView webView, adWebView;
	private ProgressDialog progressBar;
	/**
	 * Written by the background thread in onCreate and read on the UI thread by buildHTML,
	 * shareStory and the comments link.
	 */
	private String storyHeadline, storyByline, storyURL, imageURL, storyType, credit, caption, storyText, stringFromDate;
	private Bundle extras;

	@Override
	public void onCreate( Bundle instance ) {
		Log.e("StoryActivity", "Begin onCreate");
		
		super.onCreate( instance );
		setContentView( R.layout.story );
				
		// Created visible; the client dismisses it when the built page finishes loading or fails.
		progressBar = ProgressDialog.show( this, getResources().getString( R.string.app_name ), "Loading..." );
				
		webView = (WebView) findViewById( R.id.webView );
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webView.setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );		
		webView.setWebViewClient(new CincyWebViewClient());
		
		adWebView = (WebView) findViewById( R.id.adWebView );
				
		adWebView.setWebChromeClient( new WebChromeClient() );
		WebSettings wSettings = adWebView.getSettings();
		
		wSettings.setAppCacheEnabled( true );
		wSettings.setJavaScriptEnabled( true );
		wSettings.setJavaScriptCanOpenWindowsAutomatically( true );
		wSettings.supportMultipleWindows();
		
		adWebView.setVerticalScrollbarOverlay( true );								
				
		// Kept in a field so the background thread can read the pos extra.
		extras = getIntent().getExtras();
				
		// Reading the story runs off the UI thread; buildHTML is posted back only after every
		// field has been assigned or the failure swallowed.
		new Thread(new Runnable() {
			@Override
			public void run() {			
				Log.e("StoryActivity", "Begin getExtras");
				
				// A missing key leaves that field empty (a missing photo reads as none), and a bad
				// date keeps the raw LastModified text. buildHTML still runs afterwards.
				try {
					// pos indexes the application's news list; with no pos extra, getInt returns 0
					// and the first story is shown. The element is cast to JSONObject.
					JSONObject data = (JSONObject) ((AppData)getApplicationContext()).getNews().get(extras.getInt("pos"));
															
					storyHeadline = data.optString("title");
					storyByline = data.optString("author");
					stringFromDate = data.optString("LastModified");
					storyURL = data.optString("link");
					
					// With no photo key the text "null" is stored, which buildHTML treats as no
					// photo.
					imageURL = data.optString("photo", "null");					
					storyType = data.optString("type");
					credit = data.optString("caption-leadin");
					caption = data.optString("caption");
					
					storyText = data.optString("description");
					// fromHtml turns markup and entities into plain text, which buildHTML escapes
					// again: A &amp; B becomes A & B here and A &amp; B in the page.
					storyText = Html.fromHtml(storyText).toString();
					
					// h is the 1–12 hour, so a time at noon prints as 12:mm PM. If parsing fails,
					// stringFromDate keeps the raw LastModified text.
					SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
					// Date.parse returns epoch milliseconds, which format accepts as a Number.
					stringFromDate = sdf.format(Date.parse(stringFromDate));
				}
				catch(Exception e) {}
				
				Log.e("StoryActivity", "End getExtras");
				
				// WebView calls must run on the UI thread, so the page is built there.
				runOnUiThread( new Runnable() {					
					@Override
					public void run() {
						buildHTML();
					} 
				});
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
				
		// Destroying both WebViews after super releases their resources once the activity is gone.
		webView.destroy();
		adWebView.destroy();
	}
	
	/**
	 * Concatenates a style sheet, a top bar with back and share links, the headline, byline and
	 * date, a comments link, an optional photo with caption, the body text and a second comments
	 * link. It then loads the result and reloads the ad page.
	 */
	private void buildHTML() {
		Log.e("StoryActivity", "Begin buildHTML");
		
		// htmlPage is always passed as a %s argument, never as the format string, so the percent
		// signs in the CSS survive String.format.
		String htmlPage = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0' />";
		htmlPage = htmlPage +"<style type='text/css'>";
		htmlPage = htmlPage + "body {font-family: Arial, Helvetica, sans-serif; font-size: 15px; color: #000;"; 
		htmlPage = htmlPage + "-webkit-text-size-adjust: none;";
		htmlPage = htmlPage + "margin: 0; padding: 0;} ";
		htmlPage = htmlPage + "img {height:auto !important;} ";
		htmlPage = htmlPage + "div {height:auto !important;} ";
		htmlPage = htmlPage + "iframe {;height:auto !important;} ";
		htmlPage = htmlPage + "object {height:auto !important;} ";
		htmlPage = htmlPage + "embed {height:auto !important;} ";
		htmlPage = htmlPage + ".byline {font-size:14px; color: #666; font-weight: bold;} ";
		htmlPage = htmlPage + ".dateline {font-size:14px; color: #666;} ";
		htmlPage = htmlPage + ".headline {font-size: 21px; color: #000; font-weight:bold;} ";
		htmlPage = htmlPage + "a {color: #2e72c5; font-size:14px; text-decoration: none;} ";
		htmlPage = htmlPage + "@media (orientation: portrait) {";
		htmlPage = htmlPage + "body {max-width:100%;} ";
		htmlPage = htmlPage + "img {max-width:90%;} ";
		htmlPage = htmlPage + "div {max-width:100%;} ";
		htmlPage = htmlPage + "iframe {max-width:100%;} ";
		htmlPage = htmlPage + "object {max-width:100%;} ";
		htmlPage = htmlPage + "embed {max-width:100%;}} ";
		htmlPage = htmlPage + "@media (orientation: landscape) {";
		htmlPage = htmlPage + "body {max-width:100%;} ";
		htmlPage = htmlPage + "img {max-width:100%;} ";
		htmlPage = htmlPage + "div {max-width:100%;} ";
		htmlPage = htmlPage + "iframe {max-width:100%;} ";
		htmlPage = htmlPage + "object {max-width:100%;} ";
		htmlPage = htmlPage + "embed {max-width:100%;}} ";
		htmlPage = htmlPage + "#fadebar {margin: 0; padding: 2px 0 2px 5px; border: 1px #ddd solid; border-bottom: 1px #aaa solid; background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#ffffff), color-stop(50%,#f1f1f1), color-stop(51%,#e1e1e1), color-stop(100%,#f6f6f6)); background: -webkit-linear-gradient(top,  #ffffff 0%,#f1f1f1 50%,#e1e1e1 51%,#f6f6f6 100%);} ";
		htmlPage = htmlPage + ".caption {font-size:9px; display: block; padding-top: 2px;} ";
		htmlPage = htmlPage + "#container {padding: 12px 8px;}";
		htmlPage = htmlPage +"</style>";
		// From here on, the page built so far goes in as the first %s, and each story field passes
		// through escape so markup in the data shows as text.
		htmlPage = String.format("%s</head><body><script src=\"http://connect.facebook.net/en_US/all.js#xfbml=1\"></script>", htmlPage);
		
		htmlPage = String.format("%s<div id=\"fadebar\"><a href=\"backtoheadlines\"><img src=\"http://local.sportspaper.example/iphone/graphics/blackback.png\" /></a>", htmlPage, storyHeadline);
		htmlPage = String.format("%s<div style=\"float: right;\"><a href=\"share\"><img src=\"http://local.sportspaper.example/iphone/graphics/share.png\" alt=\"Share\" style=\"vertical-align: right; padding-right: 10px;\"/></a></div>", htmlPage);
		htmlPage = String.format("%s</div>", htmlPage, storyHeadline);
		
				
		htmlPage = String.format("%s<div id=\"container\"><span class='headline'>%s</span><br />", htmlPage, escape(storyHeadline));
		htmlPage = String.format("%s<span class='byline'>%s</span><br />", htmlPage, escape(storyByline));
		htmlPage = String.format("%s<span class='dateline'>%s</span><br />", htmlPage, escape(stringFromDate));
		
		htmlPage = String.format("%s<a href=\"fbcomments\"><img src=\"http://local.sportspaper.example/iphone/graphics/comments.png\" alt=\"comments\" style=\"vertical-align:middle;border:0px;\"><div class=\"fb-comments-count\" data-href=\"%s\" style=\"display:inline;margin-left:5px;\">&nbsp;&nbsp;</div>", htmlPage, escape(storyURL));
		htmlPage = String.format("%s&nbsp;Comments</a>", htmlPage);
		
		// A photo is shown only when the story type is exactly News and the photo text is not
		// "null".
		if(imageURL!=null) {
			if (("News".equals(storyType))&&(!imageURL.equals("null"))) {
				htmlPage = String.format("%s<img src='%s' /><span class=\"caption\">%s<br />%s</span>", htmlPage, escape(imageURL), escape(credit), escape(caption) );
			}
		}
		
		htmlPage = String.format("%s<span style='font-size:15px;'>%s</span>", htmlPage, escape(storyText) );
				
		htmlPage = String.format("%s<a href=\"fbcomments\" style=\"font-weight:bold;\"><div style=\"padding: 2px 0 2px 0; background: #eff7ff; border-radius: 6px; border: 1px solid #dae6f1; text-align: center;\">", htmlPage);
		htmlPage = String.format("%s<a href=\"fbcomments\"><img src=\"http://local.sportspaper.example/iphone/graphics/comments.png\" alt=\"comments\" style=\"vertical-align:middle;border:0px;\"><div class=\"fb-comments-count\" data-href=\"%s\" style=\"display:inline;margin-left:5px;\">&nbsp;&nbsp;</div>", htmlPage, escape(storyURL));
		htmlPage = String.format("%s&nbsp;Comments</a></div></body></html>", htmlPage);
				
		// Loaded as is: loadData would read '#' as the start of a fragment and decode '%' sequences.
		webView.loadDataWithBaseURL( null, htmlPage, "text/html", "utf-8", null );
		
		Log.e("StoryActivity", "End buildHTML");
		
		// The ad page is reloaded each time the story is built, including after backtostory.
		adWebView.loadUrl("http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=News&site=35777");
	}

	/**
	 * Encodes the characters HTML treats specially, such as < > & and quotes; null passes through,
	 * and String.format then prints it as null.
	 */
	private static String escape(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private void shareStory() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		String shareSubject = "I found this article at SportsPaper.example";
		// A headline H and link L give a body of H, a newline, then L.
		String shareBody = String.format( "%s\n%s", storyHeadline, storyURL);
		
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

		startActivity( Intent.createChooser( shareIntent, "Share..." ) );
	}
		
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown( keyCode, event );
	}
		
	private class CincyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {		
			// Returning false for the four bare targets lets the WebView carry on with that load
			// itself; only other urls are loaded here and reported as handled with true.
			boolean isActivityDone = false;
			
			// Each branch compares the whole url exactly against a link target written by
			// buildHTML.
			if(url.equals("backtoheadlines")) {
				webView.goBack();
				finish();
			}
			else if(url.equals("fbcomments")) {
				// The comments screen receives the headline and link as its title and link extras;
				// this local Bundle shadows the activity's extras field.
				Bundle extras = new Bundle();
				extras.putString("title", storyHeadline);
				extras.putString("link", storyURL);
				
				Intent comments = new Intent(StoryActivity.this, CommentsActivity.class);
				comments.putExtras(extras);
				startActivity(comments);
				
				// Each branch that does not leave goes back one step in history after its action.
				webView.goBack();
			}
			else if(url.equals("backtostory")) {
				// Rebuilding reloads the story page and the ad page from the fields already read.
				buildHTML();
				
				webView.goBack();
			}
			else if(url.equals("share")) {
				shareStory();
				
				webView.goBack();
			}
			else {
				// An ordinary link reopens the dialog; onPageFinished or onReceivedError closes
				// it.
				if( !progressBar.isShowing() ) {
					progressBar.show();
				}
				
				view.loadUrl( url );
				isActivityDone = true;
			}

			return isActivityDone;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			progressBar.isShowing();
			
			// A resource request for backtoheadlines also finishes the activity.
			if(url.equals("backtoheadlines")) {	
				finish();
			}
			else {
				super.onLoadResource(view, url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if( progressBar.isShowing() ) {
				progressBar.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			if( progressBar.isShowing() ) {
				progressBar.dismiss();
			}
		}


	}
}
