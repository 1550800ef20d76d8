/*
 * Runs a four-question yes/no quiz in which each entry of the myArray resource holds two lines
 * split at '#', shown in tv and tv1 in the Chunk asset font. onCreate shows a random entry from
 * the first twelve. Each press of next made after an option is checked counts an answer through
 * addCounter and fades in an entry not shown before, picked at random or, on a repeat, by scanning
 * forward. On the fourth answered press the quiz is hidden and see_ur_face appears, with a
 * listener attached at the third answer that opens ShowImage. An unchecked press brings up a
 * non-cancelable dialog, and back is ignored.
 */
package com.pelronia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestionandAnswer  extends Activity implements OnCheckedChangeListener,OnClickListener{

	TextView tv,tv1;
	int c = 0; 
	RadioGroup radiobtn;
	RadioButton radioButton;
	RadioButton yes,no;
	Animation in, out,facebtn_in;
	String msg1;
	int counter =0;
	ImageButton next;
	ImageButton see_ur_face;
	
	int sum=0;
	/**
	 * Set to "1" by onCheckedChanged and cleared after each step; a press of next only counts
	 * while it holds "1".
	 */
	String radiobtncheck="";
	String test;
	String q,q1,q2;
	String value="";
	int ts;
	
	private static final Random rgenerator = new Random();
	private String[] myString;
	private String[] myString1;
	
   /**
    * Whole entries already shown, '#' included; repeats are detected by comparing these full
    * strings.
    */
   List<String> name = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.questionandanswer);
		
		tv = (TextView)findViewById(R.id.tv);
		tv1=(TextView)findViewById(R.id.tv1);
		yes=(RadioButton)findViewById(R.id.yes);
		no=(RadioButton)findViewById(R.id.no);
		radiobtn=(RadioGroup)findViewById(R.id.radiobtn);
		
		next=(ImageButton)findViewById(R.id.next);
		next.setOnClickListener(this);
		
		see_ur_face=(ImageButton)findViewById(R.id.see_ur_face);
		see_ur_face.setVisibility(View.INVISIBLE);
		
		in = new AlphaAnimation(0.0f, 1.0f); 
	    in.setDuration(4000); 
	       
		out  = new AlphaAnimation(1.0f, 0.0f);  
	    out.setDuration(3000); 
	    
	    facebtn_in = new AlphaAnimation(0.0f, 1.0f); 
	    in.setDuration(4000); 
	     
	    
	    myString=getResources().getStringArray(R.array.myArray);
		// Draws an index from 0 to 11, so only the first twelve entries can open the quiz.
		ts=rgenerator.nextInt(12);
		
		// each entry holds two lines separated by '#'
		q=myString[ts];
		String[] separated = q.split("#");
	    q1 = separated[0];
	    // Reading index 1 requires every entry to contain a '#'; any text after a second '#' is
	    // dropped.
	    q2=separated[1];
		
		name.add(q);
		// Both lines are drawn in the same font loaded from the app's assets.
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chunk.ttf"));
		tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chunk.ttf"));
		
		tv.setText(q1);
		tv1.setText(q2);
				
		radiobtn.setOnCheckedChangeListener(this);
		
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		radiobtncheck="1";
		
	}

	public void onClick(View v) {
		// A press without a checked option falls to the dialog branch and counts nothing.
		if (radiobtncheck.equals("1")) {
			c = 1;
			addCounter(c);

			counter++;
			// counter runs from 1 to 3 here, giving four entries including the first; on press 4
			// it is 4 and the quiz ends.
			if (counter <= 3) {
				ts = rgenerator.nextInt(12);
				q = myString[ts];
				// A fresh random pick is shown directly, while a repeat goes to the else branch.
				if (!name.contains(q)) {
					name.add(q);
										
					String[] separated = q.split("#");
				    q1 = separated[0];
				    q2=separated[1];
						
				
				// The fade-in is started on each view right after the fade-out and replaces it, so
				// the new text appears as it fades in.
				tv.startAnimation(out);
				tv1.startAnimation(out);
				radiobtn.startAnimation(out);
				
				tv.setText(q1);
				tv1.setText(q2);
				tv.startAnimation(in);
				tv1.startAnimation(in);
				radiobtn.startAnimation(in);
				
				// clearCheck reports the cleared selection to onCheckedChanged with id -1, which
				// sets the flag again, so it must be reset afterwards.
				radiobtn.clearCheck();
				radiobtncheck = "";
					
				}else {
					
					
					
					// ts was just drawn from 0 to 11, so the else branch runs on a repeat. It
					// shows the next entry not shown yet, up to index 14, so the array needs at
					// least 15 entries.
					if (ts==12) {
						
						 ts = 13;
						 q = myString[ts];
						 name.add(q);
				
						String[] separated = q.split("#");
					     q1 = separated[0];
					    q2=separated[1];
					tv.startAnimation(out);
					tv1.startAnimation(out);
					radiobtn.startAnimation(out);
					
					tv.setText(q1);
					tv1.setText(q2);
					tv.startAnimation(in);
					tv1.startAnimation(in);
					radiobtn.startAnimation(in);
					
					radiobtn.clearCheck();
					radiobtncheck = "";
					
				}else {
					// Steps one index at a time past entries already in name. For example, if
					// entry 3 is drawn again while 3 and 4 are shown, ts moves to 4 and then 5,
					// and entry 5 is taken.
					do ts++; while (name.contains(myString[ts]));
					q=myString[ts];
					// The next entry not shown yet is taken, so no entry shows twice.
					name.add(q);
					String[] separated = q.split("#");
				  q1 = separated[0];
				    q2=separated[1];
					tv.startAnimation(out);
					tv1.startAnimation(out);
					radiobtn.startAnimation(out);
					
					tv.setText(q1);
					tv1.setText(q2);
					tv.startAnimation(in);
					tv1.startAnimation(in);
					radiobtn.startAnimation(in);
					
					radiobtn.clearCheck();
					radiobtncheck = "";
					
				}
				
				}

			} else {

				// Hides both lines and the options, cancels the fade-in and reveals see_ur_face,
				// the only way onward.
				tv.setVisibility(View.INVISIBLE);
				tv1.setVisibility(View.INVISIBLE);
				in.cancel();
				radiobtn.setVisibility(View.INVISIBLE);
				next.setVisibility(View.INVISIBLE);
				see_ur_face.setVisibility(View.VISIBLE);
				radiobtncheck = "";

			}

		} else {

			// The dialog ignores touches outside it and back, so only its OK button closes it.
			AlertDialog diaBox = makeOptionDialog();
            // Remember: This will not make the dialog box disappear if the back button is pressed
            diaBox.setCanceledOnTouchOutside(false);
            diaBox.setCancelable(false);
            diaBox.show();

		}

	}
	
	private AlertDialog makeOptionDialog() {
       AlertDialog optionDialog = new AlertDialog.Builder(this)
            .setTitle( "Choose any one option" )
            .setMessage("You have to chose one of the two options")
            .setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                     // Only records the pressed button; the dialog closes by itself after the
                     // click.
                     msg1 = "OK "+ Integer.toString(whichButton);  
                    }       //end of onClick
                }       //end of DialogInterface
                )//end of setPositiveButton
            .create();      //end of Builder
        return optionDialog;
    }   //end of makeOptionDialog

	
	/**
	 * Adds amount to sum and returns the total. Because onClick always passes 1, sum reaches 3 on
	 * the third answer, and only then does see_ur_face get its listener, which starts ShowImage,
	 * finishes this activity and slides the screens upward.
	 */
	protected int addCounter(int amount){
		
		
		sum= sum + amount;
		
		if (sum==3) {
			see_ur_face.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(QuestionandAnswer.this,ShowImage.class);
				    startActivity(intent);
				    finish();
				    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);  
					
				}
			});
		}
		
		return sum;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consuming back with true keeps the quiz open; other keys get the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
   
   

}
