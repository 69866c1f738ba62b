/*
 * Main tab screen. onCreate inflates the main layout and adds five tabs in a fixed order: News,
 * Media, Boxscore, Players, Standings. Each tab pairs an activity intent, used as its content,
 * with an indicator view from createTabView. It then selects the tab whose index is held in
 * currentTab. The numbers 1 to 5 passed to createTabView follow the order the tabs are added, so
 * each tab's icon and label match its content.
 */
package com.evnedor.CinBaseball;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class CinBaseball extends TabActivity 
{
	private String eventType;
	/**
	 * Tab index kept as a string and parsed with Integer.parseInt at the end of onCreate; "0"
	 * selects the first tab added, News.
	 */
	private String currentTab = "0";
	private TabHost tabHost;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
      	setContentView(R.layout.main);

      	try
      	{
	      	Intent tabIntent;
	    	TabHost.TabSpec tabSpec;
	        // getTabHost finds the TabHost in the layout set just above, so setContentView must
	        // run first.
	        tabHost = getTabHost();   	      	        	
	        	
	        // Create our tabs
	        // News		
	      	tabIntent = new Intent().setClass(this, NewsActivity.class);
	    	// The number passed matches this tab's place in the order of addTab calls, so
	    	// createTabView picks the matching icon and label.
	    	View tabview1=createTabView(tabHost.getContext(),1);
	      	// The tag names the tab within the host; a tab whose content is an intent runs that
	      	// activity when the tab is shown.
	      	tabSpec = tabHost.newTabSpec("news").setIndicator(tabview1).setContent(tabIntent);            
            tabHost.addTab(tabSpec);
           
            // Media
            tabIntent = new Intent().setClass(this, MediaActivity.class);
          	View tabview2=createTabView(tabHost.getContext(),2);
          	tabSpec = tabHost.newTabSpec("media").setIndicator(tabview2).setContent(tabIntent);            
          	tabHost.addTab(tabSpec);

            // Boxscore
            tabIntent = new Intent().setClass(this, ScheduleActivity.class);
            // Only the Boxscore tab's intent carries FLAG_ACTIVITY_CLEAR_TOP; the other four
            // intents have no flags.
            tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          	View tabview3=createTabView(tabHost.getContext(),3);
            tabSpec = tabHost.newTabSpec("boxscore").setIndicator(tabview3).setContent(tabIntent);            
            tabHost.addTab(tabSpec);
            
            // Players
            tabIntent = new Intent().setClass(this, PlayersActivity.class);
           	View tabview4=createTabView(tabHost.getContext(),4);
            // The tag is "events" while the label from createTabView reads Players, so code that
            // looks this tab up by tag must use "events".
            tabSpec = tabHost.newTabSpec("events").setIndicator(tabview4).setContent(tabIntent);	            
            tabIntent.putExtra("eventType", eventType);
            tabHost.addTab(tabSpec);

            // More...
            tabIntent = new Intent().setClass(this, StandingsActivity.class);
           	View tabview5=createTabView(tabHost.getContext(),5);
            tabSpec = tabHost.newTabSpec("more").setIndicator(tabview5).setContent(tabIntent);            
            tabHost.addTab(tabSpec);
            
            // Setup our Tab state
            tabHost.setCurrentTab(Integer.parseInt(currentTab));
      	}
      	catch (Exception ex)
      	{
      		// An exception part way through leaves only the tabs added before it; the error is
      		// printed, not thrown, so the activity still shows.
      		ex.printStackTrace();
      	}
    }
    
    @Override 
    protected void onChildTitleChanged(Activity childActivity, CharSequence title)
    {
    	super.onChildTitleChanged(childActivity, title);
    	tabHost.getCurrentTab();
    }
    
    /**
     * Builds a tab indicator from main_tab_bg. The tab number runs from 1 to 5;
     * any other value falls back to the News icon and label.
     */
    public View createTabView(final Context context, final int tabNumber) 
    {
        // Inflated with no parent, so each call returns a new view that the tab host attaches as
        // the indicator.
        View view=getLayoutInflater().inflate(R.layout.main_tab_bg, null);
        ImageView imgTab = (ImageView) view.findViewById(R.id.imgTab);
        TextView tabText = (TextView)view.findViewById(R.id.tabText);
        // Only the not-selected icons are set here; nothing in this method switches a tab to a
        // selected image.
        switch(tabNumber)
        {
        	case 1: // news
        	{
        		imgTab.setImageResource(R.drawable.news_not_selected);
        		tabText.setText("News");
        	}
        	break;        	
        	case 2: // media
        	{
        		imgTab.setImageResource(R.drawable.media_not_selected);
        		tabText.setText("Media");
        	}
        	break;
        	case 3: // schedule
        	{
        		imgTab.setImageResource(R.drawable.schedule_not_selected);
        		tabText.setText("Boxscore");
        	}
        	break;
        	case 4: // players
        	{	
        		imgTab.setImageResource(R.drawable.players_not_selected);
        		tabText.setText("Players");
        	}
        	break;
        	case 5: // more
        	{
        		imgTab.setImageResource(R.drawable.standings_not_selected);
        		tabText.setText("Standings");
        	}
        	break;

        	default:
        	{
        		imgTab.setImageResource(R.drawable.news_not_selected);
        		tabText.setText("News");
        	}
        	break;
        }
        return view;
    }
}
