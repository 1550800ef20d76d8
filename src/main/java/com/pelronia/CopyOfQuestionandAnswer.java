/*
 * Runs a short yes/no quiz. A random entry from the myArray string resource is shown first, and
 * each press of next made after an option is checked counts an answer and fades in another entry
 * not shown before. After the fourth answered press the quiz views are hidden and the see_ur_face
 * button appears. Its click listener, attached by addCounter when the count reaches three, opens
 * ShowImage and finishes this screen. The radiobtncheck flag, set by onCheckedChanged and cleared
 * after each step, gates every press, and the back key is swallowed.
 */
package com.pelronia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class CopyOfQuestionandAnswer  extends Activity implements OnCheckedChangeListener,OnClickListener{

	TextView tv;
	int c = 0; 
	RadioGroup radiobtn;
	RadioButton radioButton;
	RadioButton yes,no;
	Animation in, out,facebtn_in;
	String msg1;
	int counter =0;
	ImageButton next;
	ImageButton see_ur_face;
	
	/**
	 * Answered presses so far, advanced by addCounter; since onClick always passes 1, it stays
	 * equal to counter.
	 */
	int sum=0;
	/**
	 * Set to "1" by any check change and reset to "" after each step; onClick only advances while
	 * it holds "1".
	 */
	String radiobtncheck="";
	String test;
	String q;
	String value="";
	int ts;
	
	private static final Random rgenerator = new Random();
	private String[] myString;
	
   /**
    * Every entry shown so far, in order; onClick checks new picks against it so no entry is shown
    * twice.
    */
   List<String> name = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.questionandanswer);
		
		tv = (TextView)findViewById(R.id.tv);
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
		// The first entry is picked from the whole array and recorded in name so later picks skip
		// it.
		ts=rgenerator.nextInt(myString.length);
		q=myString[ts];
		name.add(q);
		tv.setText(q);
				
		radiobtn.setOnCheckedChangeListener(this);
		
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		radiobtncheck="1";
		
	}

	public void onClick(View v) {
		// Only a press made after an option was checked counts; otherwise a dialog asks for a
		// choice.
		if (radiobtncheck.equals("1")) {
			c = 1;
			addCounter(c);

			counter++;
			// Presses 1 to 3 each show a new entry, so four entries appear in all, and press 4
			// ends the quiz. Because addCounter runs first, sum is already 3 on press 3, so the
			// button's listener exists before press 4 reveals the button.
			if (counter <= 3) {
				ts = rgenerator.nextInt(myString.length);
				q = myString[ts];
				// On a repeat, the next entry not shown yet is shown instead, or, when it is the
				// last, a fresh random one not shown yet.
				if (!name.contains(q)) {
					name.add(q);
				tv.startAnimation(out);
				radiobtn.startAnimation(out);
				
				tv.setText(q);
				tv.startAnimation(in);
				radiobtn.startAnimation(in);
				
				// clearCheck reports the cleared selection to onCheckedChanged with id -1, which
				// sets the flag again, so the reset must come after it.
				radiobtn.clearCheck();
				radiobtncheck = "";
					
				}else {
					
					
					
					if (ts==myString.length-1) {
						
						 do q = myString[rgenerator.nextInt(myString.length)]; while (name.contains(q));
						 name.add(q);
					tv.startAnimation(out);
					radiobtn.startAnimation(out);
					
					tv.setText(q);
					tv.startAnimation(in);
					radiobtn.startAnimation(in);
					
					radiobtn.clearCheck();
					radiobtncheck = "";
					
				}else {
					// Scans forward from the repeated index, wrapping to 0, until an unseen entry
					// is found. For example, with 10 entries where index 4 was drawn again and
					// index 5 is also shown, index 6 is taken.
					do ts = (ts + 1) % myString.length; while (name.contains(myString[ts]));
					q=myString[ts];
					name.add(q);
					tv.startAnimation(out);
					radiobtn.startAnimation(out);
					
					tv.setText(q);
					tv.startAnimation(in);
					radiobtn.startAnimation(in);
					
					radiobtn.clearCheck();
					radiobtncheck = "";
					
				}
				
				}

			} else {

				// The quiz views are hidden and the fade-in is cancelled, leaving see_ur_face as
				// the only control on screen.
				tv.setVisibility(View.INVISIBLE);
				in.cancel();
				radiobtn.setVisibility(View.INVISIBLE);
				next.setVisibility(View.INVISIBLE);
				see_ur_face.setVisibility(View.VISIBLE);
				radiobtncheck = "";

			}

		} else {

			// The dialog can't be dismissed by touching outside it or by back, so only its OK
			// button closes it.
			AlertDialog diaBox = makeOptionDialog();
            // Remember: This will not make the dialog box disappear if the back button is pressed
            diaBox.setCanceledOnTouchOutside(false);
            diaBox.setCancelable(false);
            diaBox.show();

		}

	}
	
	private AlertDialog makeOptionDialog() {
       AlertDialog optionDialog = new AlertDialog.Builder(this)
            .setTitle( "Click the options" )
            .setMessage("You have to chose one of the two options")
            .setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                     // Only records which button was pressed; the dialog closes by itself after
                     // the click.
                     msg1 = "OK "+ Integer.toString(whichButton);  
                    }       //end of onClick
                }       //end of DialogInterface
                )//end of setPositiveButton
            .create();      //end of Builder
        return optionDialog;
    }   //end of makeOptionDialog

	
	/**
	 * Adds amount to sum and returns the new total. When the total is exactly 3, it gives
	 * see_ur_face a listener that starts ShowImage, finishes this activity so it is not returned
	 * to, and slides the screens upward.
	 */
	protected int addCounter(int amount){
		
		
		sum= sum + amount;
		
		if (sum==3) {
			see_ur_face.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(CopyOfQuestionandAnswer.this,ShowImage.class);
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
	    // Returning true consumes back so it can't close the quiz; other keys get the default
	    // handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
   
   

}
