/*
 * Loads the news feed off the UI thread and shows it as a list. onCreate shows a progress dialog
 * and starts a thread that calls getArticles. getArticles fetches the feed over HTTP, strips an
 * XML wrapper and parses the rss, channel, item array into stories. The thread then posts a
 * runnable that hands stories to AppData, binds a JSONArrayAdapter to the list, dismisses the
 * dialog, and only then sets up and loads the ad view. The adapter reads the array from AppData,
 * not from this activity, so setNews must come before setAdapter.
 */
package com.evnedor.CinBaseball;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends ListActivity {
	/**
	 * Written by getArticles on the worker thread and read by the UI runnable afterwards. It stays
	 * null if the fetch or parse fails, which gives the adapter a count of zero.
	 */
	private JSONArray stories;
	private JSONArrayAdapter jsonArrayAdapter;
	private ProgressDialog progressBar;
	private ListView scroll;
	private WebView adWebView;
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        scroll = this.getListView();
        scroll.setItemsCanFocus(true);
        
        String title = "Loading News";
	    String message = "Please wait...";								
        // Shown before the thread starts and dismissed only in the UI runnable, which runs whether
        // or not getArticles succeeded.
        progressBar = ProgressDialog.show(this, title, message);
        
        Thread t = new Thread() 
	    {
		    public void run() 
		    {
		    	try
		    	{
		    		// Runs on the worker thread, so the HTTP request does not block the UI thread.
		    		getArticles();
		    	}
		    	catch (Exception ex)
		    	{
		    		// The exception is dropped and the runnable below is still posted, so the
		    		// dialog closes even on failure.
		    		ex.toString();
		    	}
		    				    		
		    	// The list, adapter and views are touched only on the UI thread, through
		    	// runOnUiThread.
		    	runOnUiThread(new Runnable() 
    	    	{
    	    		public void run()
    	    		{
    	    			// Adapt the JSON Array to the ListView
    	    			jsonArrayAdapter = new JSONArrayAdapter(NewsActivity.this);
    	    			((AppData) getApplicationContext()).setNews(stories);
    	    			// After the handover AppData holds the array and this field is cleared.
    	    			stories = null;
    	    			scroll.setAdapter(jsonArrayAdapter);
    	    			if(progressBar.isShowing()) 
    	    				progressBar.dismiss();
    	    			
    	    			// Setup the ads
    	    			adWebView = (WebView)findViewById(R.id.adWebView);
    	    			adWebView.setWebChromeClient(new WebChromeClient());
    	    			adWebView.getSettings().setAppCacheEnabled(true);
    	    			adWebView.getSettings().setJavaScriptEnabled(true);
    	    			adWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	    			adWebView.getSettings().supportMultipleWindows();
    	    			adWebView.setVerticalScrollbarOverlay(true);    	    			
    	    			adWebView.loadUrl("http://local.newsapp.example/commonwidgets/iphone/trackingads.aspx?app=Reds&page=News&site=35777");
    	    		}
		    	});	    	
		    }
	    };
	    
	    t.start();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
	}
    
	private void getArticles()
    {
		String baseURL = "http://services.newsapp.example/FeedServices/FeedDataStore.asmx/GetFeedXml?p_url=services.newsapp.example/FeedServices/MobileFeeds.asmx/FetchArticlesJSON?p_cat=Redsamp;p_breakingNews=false";
    	String rv = new String();
    	StringBuilder builder = new StringBuilder();
    	HttpClient client = new DefaultHttpClient();
    	HttpGet httpGet = new HttpGet(baseURL);
    	
    	try
    	{
			// A status other than 200 leaves builder empty, and the JSON parse below then fails.
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			final int statusCode = statusLine.getStatusCode(); 
			if (statusCode == HttpStatus.SC_OK)
			{
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				// readLine drops line breaks, so the body is rebuilt as one line; the reader
				// decodes with the platform default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				
				String line;  
				while((line = reader.readLine()) != null)
				{  
				    builder.append(line);  
				}
				reader.close();
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached after success, a non-200 status, or a caught protocol or I/O error, so the
		// connections are released in each of those cases.
		client.getConnectionManager().shutdown();
    	
        // Strip the XML wrapper around the JSON payload
        rv = builder.toString().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>","").replace("<string xmlns=\"http://newsapp.example/\">", "").replace("</string>", "");
        
        try
        {
        	// Walks rss, then channel, then item. An empty body throws JSONException, which leaves
        	// stories null and the list empty.
        	stories = new JSONObject(rv).getJSONObject("rss").getJSONObject("channel").getJSONArray("item");
        }
        catch (JSONException je)
        {
        	je.printStackTrace();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
}
