/*
 * Shows a splash layout and, after a countdown of about three seconds or on the first touch, opens
 * Welcome and finishes with a slide-up transition. One Handler carries one runnable whose seconds
 * field counts down. The touch path and onDestroy remove that runnable so Welcome is not opened a
 * second time.
 */
package com.pelronia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;

public class SplashPage extends Activity {
    
    protected int seconds = 3; 
    Handler handler = new Handler();
    public void onCreate(Bundle savedInstanceState) 
    {
    	
    	
        super.onCreate(savedInstanceState);

        
  		      // Must precede setContentView. An EXIT extra set to true closes the splash before
  		      // any layout loads.
  		      requestWindowFeature(Window.FEATURE_NO_TITLE);
  			  if(getIntent().getBooleanExtra("EXIT", false)){
                finish();
                return;
            }
 
        
       setContentView(R.layout.splash_page);
        
        // Clearing first keeps the countdown to a single chain.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);    
                
    }
    
   	
	private Runnable runnable = new Runnable() {
        
        public void run() {
                
                long future = System.currentTimeMillis();
            
                    // With seconds starting at 3, the runs at about 1, 2 and 3 seconds leave 2, 1
                    // and 0, and the third run opens Welcome.
                    seconds--;
            if(seconds > 0) {
                    handler.postAtTime(this, future);
                    handler.postDelayed( runnable, 1000 );
            } else {
                    
                    Intent it = new Intent(SplashPage.this,Welcome.class);                
                    startActivity(it);
                    
                    handler.removeCallbacks(runnable);    
                    finish();
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    
            }
        }
};

@Override
protected void onDestroy() {
        // A splash left by back opens nothing later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
}

@Override
public boolean onTouchEvent(MotionEvent event) {
        
        // Only the press starts Welcome, and returning true consumes every touch event.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(runnable);
                
                Intent it = new Intent(this,Welcome.class);                
                startActivity(it);
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                
        }        
        return true;
}
}
