/*
 * Shows a fixed remote page in the main WebView, with a second WebView holding an ad page whose
 * page name follows the kind of link the user follows. A progress dialog opened in onCreate is
 * shown again on each followed link, and on resources that load before the page finishes; it is
 * dismissed on finish or error. Links stay in the same WebView, and Back walks its history first.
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

public class ScheduleActivity extends Activity {
	private WebView webView, adWebView;
	private ProgressDialog progressBar;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the players layout, which supplies the webView and adWebView ids looked up below.
		setContentView(R.layout.players);
		
		webView = (WebView) findViewById( R.id.webView );
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webView.setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
		
		webView.setWebViewClient(new CincyWebViewClient());
		// The dialog is created visible and stays up until the first page finishes or fails.
		progressBar = ProgressDialog.show( this, getResources().getString( R.string.app_name ), "Loading..." );
		
		adWebView = (WebView) findViewById( R.id.adWebView );
				
		adWebView.setWebChromeClient( new WebChromeClient() );
		WebSettings wSettings = adWebView.getSettings();
		
		wSettings.setAppCacheEnabled( true );
		wSettings.setJavaScriptEnabled( true );
		wSettings.setJavaScriptCanOpenWindowsAutomatically( true );
		wSettings.supportMultipleWindows();
		
		adWebView.setVerticalScrollbarOverlay( true );
		
		webView.loadUrl( "http://local.sportspaper.example/sports/reds/boxscore_a.aspx" );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clearing on pause makes pages load afresh when the user returns.
		webView.clearCache( true );
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		adWebView.loadUrl("http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Boxscores&site=35777");
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Back is consumed only while there is history; otherwise the default handling leaves the
		// activity.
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
			
			// Checks run in order on the lowercased url, so one containing both boxscore and game,
			// such as .../game_boxscore.aspx, gets the Boxscores ad; a url matching none of the
			// three leaves the ad view as it was.
			if( url.toLowerCase().contains( "boxscore" ) ) {
				adWebView.loadUrl( "http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Boxscores&site=35777" );
			} else if( url.toLowerCase().contains( "game" ) ) {
				adWebView.loadUrl( "http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Schedule&site=35777" );
			} else if( url.toLowerCase().contains( "result" ) ) {
				adWebView.loadUrl( "http://local.sportspaper.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=Results&site=35777" );
			}
						
			// Loading here and returning true keeps every link inside this WebView.
			view.loadUrl( url );
						
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Each resource of a page still loading reopens the dialog if it was closed.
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
