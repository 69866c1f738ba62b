/*
 * Application object that holds the shared news array, set by NewsActivity and read by the list
 * adapter.
 */
package com.evnedor.CinBaseball;

import com.alravik.android.news.EuclidApp;

import org.json.JSONArray;

public class AppData extends EuclidApp {
	private JSONArray news;
	
	public JSONArray getNews() {
		return news;
	}

	public void setNews(JSONArray news) {
		this.news = news;
	}
}
