package com.evnedor.CinBaseball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash screen that hands off to the main CinBaseball activity.
 */
public class StartupActivity extends Activity {
 
    protected boolean active = true;
    protected int splashTime = 5000; // time to display the splash screen in ms
 
    // Called when the activity is first created.
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
 
        // Set the content to the startup layout
        setContentView( R.layout.startup );
              
 
        // Polls every 100 ms, so the default 5000 ms is 50 polls. Setting active to false ends the
        // wait early.
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while( active && ( waited < splashTime ) ) {
                        sleep( 100 );
                        if( active ) {
                            waited += 100;
                        }
                    }
                } catch( InterruptedException e ) {
                  // do nothing
                } finally {
                    // Runs after an interrupt as well, so the app moves on, unless the user left
                    // this splash or it was recreated (its new instance moves on instead). The
                    // splash is finished before the next activity is started.
                    if( !isFinishing() && !isDestroyed() ) {
                        finish();
                        startActivity( new Intent( StartupActivity.this, CinBaseball.class ) );
                    }
                }
            }
        };
        splashTread.start();
 
    }
}
