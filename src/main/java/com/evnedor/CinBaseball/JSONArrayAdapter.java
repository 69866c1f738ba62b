package com.evnedor.CinBaseball;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter over the news array in AppData. It reads the array on every call instead of keeping
 * its own reference.
 */
public class JSONArrayAdapter extends BaseAdapter
{   
    private Context context;
    private DrawableBackgroundDownloader downloader;
    private Drawable placeholder;
    
    public JSONArrayAdapter(Context ctx)
    {
    	context = ctx; 
    	downloader = new DrawableBackgroundDownloader();         
        placeholder = context.getResources().getDrawable(R.drawable.thumb);
    }
    
    public int getCount() 
    {
    	// While the news array is null the list is simply empty.
    	return ((AppData) context.getApplicationContext()).getNews() != null ? ((AppData) context.getApplicationContext()).getNews().length() : 0;
    }

    public Object getItem(int position) 
    {
    	JSONObject object = null;
    	
    	try
    	{
    		// An out-of-range position or a non-object entry makes this return null.
    		object = (JSONObject) ((AppData) context.getApplicationContext()).getNews().get(position);
    	}
    	catch (Exception e) {}
    	
        return object;
    }

    public long getItemId(int position) 
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Rows are recycled, so every field below must be set for each position, including the
        // thumbnail.
        View view = convertView;
        
        if (view == null) 
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.newstablerow, null);
        }
        
        try
        {
        	JSONObject jsonObject = ((AppData) context.getApplicationContext()).getNews().getJSONObject(position);

            // Fetch the article metadata  
        	// A missing title or type shows as empty and a missing photo as none. getString throws
        	// if the date is missing; the catch at the bottom then returns the row as it was.
        	String headline = jsonObject.optString("title");
        	String imageURL = jsonObject.optString("photo", "null");
        	String pubDate = jsonObject.getString("LastModified");
        	String type = jsonObject.optString("type");
        	// The h pattern gives hours 1 to 12, so noon is shown as 12:00 PM.
        	SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
        	pubDate = sdf.format(Date.parse(pubDate));
        	
            // Headline
            TextView headlineText = (TextView) view.findViewById(R.id.generic_list_title);
            headlineText.setText(headline);
            
            // Pub Date
            TextView pubDateText = (TextView) view.findViewById(R.id.generic_list_pubdate);
            pubDateText.setText(type + "   " + pubDate);
            
            // Article index within collection (index)
            TextView indexText = (TextView) view.findViewById(R.id.generic_list_index);
            // The click handler parses this text back into the row position, so it must stay a
            // plain integer.
            indexText.setText(String.format("%d", position));
            
            // Story thumbnail
            final ImageView storyThumbnail = (ImageView)view.findViewById(R.id.generic_list_thumb);        
            // The feed sends the literal string "null" when a story has no photo.
            if (!"null".equals(imageURL)) 
            {
            	// Decodes HTML entities such as &amp; in the URL before fetching it.
            	imageURL = Html.fromHtml(imageURL).toString();
            	downloader.loadDrawable(imageURL, storyThumbnail, placeholder);
            }
            else
            {
            	// Through the downloader, so that a photo still loading for a recycled row is not set.
            	downloader.loadDrawable(null, storyThumbnail, placeholder);
            }
                
            // Assign story onclick handler
            view.setOnClickListener(
        		new View.OnClickListener()
        		{
        			@Override
					public void onClick(View v) 
					{
			            TextView indexText = (TextView)v.findViewById(R.id.generic_list_index);
			            Integer index = Integer.parseInt(indexText.getText().toString());
			            Bundle extras = new Bundle();
						try
						{
							// The story screen receives the row position under "pos".
							extras.putInt("pos", index);	
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
							        		        
			    		Intent story = new Intent(context, StoryActivity.class);
			    		story.putExtras(extras);
			    		context.startActivity(story);
					}	
        		});

        }
        catch (JSONException je) {}
        
        return view;
    }
}
