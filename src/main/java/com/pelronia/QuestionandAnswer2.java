/*
 * Runs a four-question yes/no quiz whose entries, taken from the myArray resource, hold two lines
 * split at '#' for tv and tv1. Only the starting entry is random, chosen from indexes 0 to 13, and
 * each later answered press of next shows the entry after the previous one, so the four questions
 * are consecutive. A press counts only after an option is checked. On the fourth answered press
 * the quiz views are hidden and see_ur_face appears, whose listener, attached by addCounter at the
 * third answer, opens ShowImage. Without a checked option a dialog asks for one, and back does
 * nothing.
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

public class QuestionandAnswer2  extends Activity implements OnCheckedChangeListener,OnClickListener{

	TextView tv,tv1;
	int c = 0; 
	RadioGroup radiobtn;
	RadioButton radioButton;
	RadioButton yes,no;
	Animation in, out,facebtn_in;
	String msg1;
	/**
	 * counter counts answered presses, while counter2 counts the entries shown after the first and
	 * is the offset from ts.
	 */
	int counter =0,counter2=0;
	ImageButton next;
	ImageButton see_ur_face;
	
	int sum=0;
	String radiobtncheck="";
	String test;
	String q,q1,q2;
	String value="";
	/**
	 * total holds the index of the entry shown after the first, computed as ts plus counter2.
	 */
	int ts,total=0;
	int nextpage=0;
	
	private static final Random rgenerator = new Random();
	private String[] myString;
	private String[] myString1;
	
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
	    in.setDuration(2000); 
	       
		out  = new AlphaAnimation(1.0f, 0.0f);  
	    out.setDuration(2000); 
	    
	    facebtn_in = new AlphaAnimation(0.0f, 1.0f); 
	    in.setDuration(2000); 
	     
	    
	    myString=getResources().getStringArray(R.array.myArray);
		// The start lies in 0 to 13 and up to three entries follow it, so the array needs at least
		// 17 entries.
		ts=rgenerator.nextInt(14);
		
		// each entry holds two lines separated by '#'
		q=myString[ts];
		// Reading index 1 requires a '#' in the entry; the part before it goes to tv and the part
		// after it to tv1.
		String[] separated = q.split("#");
	    q1 = separated[0];
	    q2=separated[1];
		
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chunk.ttf"));
		tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chunk.ttf"));
		
		tv.setText(q1);
		tv1.setText(q2);
		
		// The opening entry fades in over the 2 second duration set above.
		tv.startAnimation( in );
		tv1.startAnimation( in );
				
		radiobtn.setOnCheckedChangeListener(this);
		
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		radiobtncheck="1";
		
	}

	public void onClick(View v) {
		// Only a press made after an option is checked advances; otherwise the dialog is shown.
		if (radiobtncheck.equals("1")) {
			c = 1;
			addCounter(c);

			counter++;
			if (counter <= 3) {
				// following questions are taken in order after the first one
				counter2++;
				// For example, with ts=5 the next three answered presses show entries 6, 7 and 8,
				// in that order.
				total=ts+counter2;
				q = myString[total];
					
										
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
				
				// clearCheck triggers onCheckedChanged with id -1, which sets the flag again, so
				// the flag is cleared after it.
				radiobtn.clearCheck();
				radiobtncheck = "";
					
				

			} else {

				// Hiding the quiz and showing see_ur_face leaves that button as the only way
				// forward.
				tv.setVisibility(View.INVISIBLE);
				tv1.setVisibility(View.INVISIBLE);
				in.cancel();
				radiobtn.setVisibility(View.INVISIBLE);
				next.setVisibility(View.INVISIBLE);
				see_ur_face.setVisibility(View.VISIBLE);
				radiobtncheck = "";

			}

		} else {

			AlertDialog diaBox = makeOptionDialog();
            // Remember: This will not make the dialog box disappear if the back button is pressed
            diaBox.setCanceledOnTouchOutside(false);
            // The dialog ignores back and touches outside it, so only OK closes it.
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
                     msg1 = "OK "+ Integer.toString(whichButton);  
                    }       //end of onClick
                }       //end of DialogInterface
                )//end of setPositiveButton
            .create();      //end of Builder
        return optionDialog;
    }   //end of makeOptionDialog

	
	/**
	 * Adds amount to sum and returns the total. When it reaches exactly 3, see_ur_face gets a
	 * listener that sets nextpage, starts ShowImage, finishes this activity and slides the screens
	 * upward.
	 */
	protected int addCounter(int amount){
		
		
		sum= sum + amount;
		
		if (sum==3) {
			see_ur_face.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					nextpage = 1;
					Intent intent = new Intent(QuestionandAnswer2.this,ShowImage.class);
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
	    // Returning true swallows back so the quiz can't be left that way; other keys go to the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
   
   

}
