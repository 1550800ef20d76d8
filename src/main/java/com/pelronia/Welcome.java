/*
 * Shows a full-screen welcome layout whose one image button replaces this screen with
 * QuestionandAnswer, which slides up into view.
 */
package com.pelronia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * Welcome page opened by the splash; its button starts the quiz.
 */
public class Welcome extends Activity implements OnClickListener {

	ImageButton btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView; Android rejects window
		// features asked for after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);

		btn = (ImageButton) findViewById(R.id.btn);
		btn.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent = new Intent(Welcome.this, QuestionandAnswer.class);
		startActivity(intent);
		finish();
		// This comes right after startActivity and finish so that the slide-up pair applies to
		// this switch; SplashAndWelcomeTest checks the enter animation.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
}
