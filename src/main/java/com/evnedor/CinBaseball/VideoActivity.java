/*
 * Plays the video whose address arrives in the videoURL extra, with a media controller; tapping
 * the title-bar icon finishes the activity.
 */
package com.evnedor.CinBaseball;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoActivity extends Activity {
	
	public VideoView player;	
	public ImageView closeButton;
	
	public View.OnClickListener closeListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

	@Override
	public void onCreate (Bundle instance) {
		super.onCreate (instance);
		setContentView (R.layout.video);  
		
		closeButton = (ImageView) findViewById(R.id.titlebar_icon);
        closeButton.setOnClickListener(closeListner);

		player = (VideoView) findViewById(R.id.videoView);
		Bundle extras = getIntent().getExtras();				
		
		// The launching intent must carry extras with a videoURL string; playback starts right
		// after focus is requested.
		player.setVideoURI(Uri.parse(extras.getString("videoURL")));
		player.setMediaController( new MediaController( this ) );
		
		player.requestFocus();
		player.start(); 		
	}
	
}
