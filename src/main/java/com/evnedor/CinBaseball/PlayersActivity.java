/*
 * Shows a fixed remote page in the main WebView, with a second WebView holding an ad page that is
 * reloaded on resume and on every followed link. A progress dialog opened in onCreate is shown
 * again when a link is followed, or when a resource loads before the page has finished, and
 * onPageFinished or onReceivedError dismisses it. Links stay in the same WebView, and Back walks
 * its history before leaving.
 */
package com.evnedor.CinBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PlayersActivity extends Activity {
	
	private WebView webView, adWebView;
	private ProgressDialog progressBar;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.players);
		
		webView = (WebView) findViewById( R.id.webView );
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webView.setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
		
		webView.setWebViewClient(new CincyWebViewClient());
		// show creates and displays the dialog at once, so it covers the first page load until
		// onPageFinished dismisses it.
		progressBar = ProgressDialog.show( this, getResources().getString( R.string.app_name ), "Loading..." );
		
		adWebView = (WebView) findViewById( R.id.adWebView );
				
		adWebView.setWebChromeClient( new WebChromeClient() );
		WebSettings wSettings = adWebView.getSettings();
		
		wSettings.setAppCacheEnabled( true );
		wSettings.setJavaScriptEnabled( true );
		wSettings.setJavaScriptCanOpenWindowsAutomatically( true );
		wSettings.supportMultipleWindows();
		
		adWebView.setVerticalScrollbarOverlay( true );
		
		webView.loadUrl( "http://local.sportspaper.example/sports/reds/newplayers_a.aspx" );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clearing on pause makes pages load afresh from the network when the user comes back.
		webView.clearCache( true );
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		adWebView.loadUrl("http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Players&site=35777");
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Back is consumed only while the page has history; with none, the default handling runs
		// and leaves the activity.
		if( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown( keyCode, event );
	}
	
	private class CincyWebViewClient extends WebViewClient {
		// Set once the page has finished, so a resource that loads later does not bring the
		// dialog back with nothing left to dismiss it.
		private boolean pageFinished;
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageFinished = false;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if( !progressBar.isShowing() ) {
				progressBar.show();
			}
			
			if( url.toLowerCase().contains( "newplayers_a" ) ) {
				
			} else if( url.toLowerCase().contains( "newplayerstat_a" ) ) {
				
			}
			
			// Every followed link reloads the same Players ad page, whatever the url.
			adWebView.loadUrl( "http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Players&site=35777" );			
			
			// Loading the url here and returning true keeps every link inside this WebView.
			view.loadUrl( url );
						
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// While the page is still loading, each resource reopens the dialog if it has been
			// closed.
			if( !pageFinished && !progressBar.isShowing() ) {
				progressBar.show();
			}
			
			if(url.equals("http://redirectexample.com")) {

			}
			else {
				super.onLoadResource(view, url);
				return;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageFinished = true;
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
