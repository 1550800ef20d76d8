/*
 * Shows a random face or animal picture full screen, picking its image set from the screen width,
 * and plays a laugh one second later. The chosen index and a share flag are kept in default shared
 * preferences under "image_number" and "valueofval". When onCreate runs again after the share
 * button was pressed, it redisplays the same picture without the laugh instead of picking a new
 * one. The close button clears both keys and sends the user to the home screen, and the back key
 * is swallowed, so close is the way out.
 */
package com.pelronia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class ShowImage extends Activity implements View.OnClickListener {

	/**
	 * val is the share flag: 2 means the share button was pressed and the next creation should
	 * reuse the stored picture, while any other value means a new one is drawn. bckvalue holds the
	 * index of the picture on screen.
	 */
	int val = 1, bckvalue, random_value, screenWidth, screenHeight;
	TextView tv, tv1, tv2;
	private ImageView imgview;
	MediaPlayer bgmusic;
	Handler handler = new Handler();
	Runnable runnableBG;
	private ImageView fb;

	/**
	 * The three 8-entry arrays used below share indexes 0 to 7, so a stored index is in range for
	 * whichever of them the width picks.
	 */
	Integer[] mImageIds = { R.drawable.face1_l, R.drawable.face2_l,
			R.drawable.face3_l, R.drawable.bear_l, R.drawable.cat_l,
			R.drawable.ele_l, R.drawable.lion_l, R.drawable.tiger_l };

	Integer[] mImageIds_large = { R.drawable.face1_t7, R.drawable.face2_t7,
			R.drawable.face3_t7, R.drawable.bear_t7, R.drawable.cat_t7,
			R.drawable.ele_t7, R.drawable.lion_t7, R.drawable.tiger_t7 };

	Integer[] mImageIds_small = { R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.bear, R.drawable.cat, R.drawable.ele,
			R.drawable.lion, R.drawable.tiger };

	Integer[] mImageIds_tablet = { R.drawable.face1_b, R.drawable.face2_b,
			R.drawable.face3_b };

	ImageButton close;
	private  static  final Random rgenerator = new Random();
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.showimage);
		fb = (ImageButton) findViewById(R.id.fb);
        
		fb.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.tv);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);

		tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chunk.ttf"));
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Chunk.ttf"));
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Chunk.ttf"));

		imgview = (ImageView) findViewById(R.id.imgview);

		close = (ImageButton) findViewById(R.id.close);

		bgmusic = MediaPlayer.create(ShowImage.this, R.raw.laugh);

		Resources res1 = getResources();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to the field's 1 when the key has never been written, so a first launch draws
		// a random picture.
		val = sp.getInt("valueofval", val);

		close.setOnClickListener(this);

		// Width chooses the set: widths up to 480 use the small set, 481 to 599 the default set,
		// and 600 or wider the large set.
		if (val != 2) {
			// Example: a 720-pixel-wide screen fails each test down to the last branch and draws
			// from the large set, while a 540-pixel one stops at the 481 to 599 branch and uses
			// the default set.
			if (screenWidth == 240) {
				// nextInt(8) yields 0 to 7. The index is committed before the picture is shown so
				// that a creation after sharing can find it again.
				random_value = rgenerator.nextInt(mImageIds_small.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[random_value]));

			} else if (screenWidth <= 320) {
				random_value = rgenerator.nextInt(mImageIds_small.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[random_value]));

			} else if (screenWidth <= 480) {
				random_value = rgenerator.nextInt(mImageIds_small.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[random_value]));

			} else if (screenWidth > 480 && screenWidth <= 599) {
				random_value = rgenerator.nextInt(mImageIds.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds[random_value]));
			}

			else if (screenWidth == 600) {

				random_value = rgenerator.nextInt(mImageIds_large.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_large[random_value]));
			}

			else if (screenWidth >= 600) {

				random_value = rgenerator.nextInt(mImageIds_large.length);
				bckvalue = random_value;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("image_number", bckvalue);
				editor.commit();
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_large[random_value]));
			}

			// play the laugh sound one second after the image is shown
			handler.postDelayed(new Runnable() {
				public void run() {
					bgmusic.start();
				}
			}, 1000);

		} else {
			// returning from sharing: show the previously chosen image again
			sp = PreferenceManager.getDefaultSharedPreferences(this);
			// If the key is missing, this falls back to bckvalue's current value, which is 0 on a
			// fresh instance.
			bckvalue = sp.getInt("image_number", bckvalue);
			// Clearing the flag at once means only the first creation after a share reuses the
			// picture, and the one after that draws again.
			val = 1;
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("valueofval", val);
			editor.commit();

			// Same width ranges as the drawing branch, but no laugh is scheduled on this path.
			if (screenWidth == 240) {
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[bckvalue]));

			} else if (screenWidth <= 320) {
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[bckvalue]));

			} else if (screenWidth <= 480) {
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_small[bckvalue]));

			} else if (screenWidth > 480 && screenWidth <= 599) {
				imgview.setImageDrawable(res1.getDrawable(mImageIds[bckvalue]));
			}

			else if (screenWidth == 600) {

				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_large[bckvalue]));
			}

			else if (screenWidth >= 600) {
				imgview.setImageDrawable(res1
						.getDrawable(mImageIds_large[bckvalue]));
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The laugh must not start once its player is released.
		handler.removeCallbacksAndMessages(null);
		bgmusic.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back keeps the activity on screen, so leaving goes through the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(close)) {

			SharedPreferences.Editor editor = sp.edit();
			// Resets the stored index to the first face, and the share flag, before leaving.
			editor.putInt("image_number", 0);
			editor.putInt("valueofval", 1);
			editor.commit();

			// Opens the launcher's home screen in a new task rather than returning to an earlier
			// activity, then finishes this one and plays the slide-up transition.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			finish();
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}

	
		if (v.equals(fb)) {

			// Storing 2 before the chooser opens is what sends the next onCreate into the reuse
			// branch.
			val = 2;

			// Silences the laugh while the share chooser is shown.
			bgmusic.stop();
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("valueofval", val);
			editor.commit();

			// Shares a plain-text link through the system chooser, so the user picks the target
			// app.
			Intent share = new Intent(Intent.ACTION_SEND );
		    share.setType("text/plain" );  
		    
		    share.putExtra( Intent.EXTRA_TEXT, 
				    "https://play.google.com/store/apps/developer?id=Example+Studio");

					startActivity( Intent.createChooser(share, "Share via"  ));
		}


	}
}
