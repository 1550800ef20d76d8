/*
 * Plays the app step by step as a JUnit run. run opens the first activity, then for each step take
 * performs it and idles the looper. report then acts on any starts and finishes, and prints and
 * saves the screen. screen holds the current activity's controller: report swaps in the last
 * in-package activity that was started, and sets it to null when the activity finished with none
 * to follow, which makes run skip the remaining steps. knowTheLaugh and back are also used by the
 * tests.
 */
package com.pelronia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start, not a test: Robolectric plays the phone. It starts the launcher's activity (or the one
 * that -Dactivity names), takes the user's steps that -Dsteps gives, comma-separated (a view's id
 * name to tap, touch, back, ok, wait N, anew), and after each prints the screen and writes its
 * picture under target/screens. README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null once the current activity finished and nothing of this package started.
	 */
	ActivityController<? extends Activity> screen;
	/**
	 * Counts the pictures, so the files come out numbered 1, 2, 3 in step order.
	 */
	int shots;

	/** The host's part: Robolectric's MediaPlayer must know the laugh's source. */
	static void knowTheLaugh() {
		// Describes the raw laugh resource as a 1000 ms clip that is ready at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pelronia/" + R.raw.laugh),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The back key, pressed and let go. */
	static void back(Activity a) {
		// Both halves are sent because Activity handles back on the key's release after tracking
		// it on the press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void run() throws Exception {
		knowTheLaugh();
		// An empty property means the launcher's activity; otherwise the short class name gets the
		// package prefix, as in "Welcome".
		String name = System.getProperty("activity", "");
		open(name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, app.getPackageName() + "." + name));
		report("start");
		for (String step : System.getProperty("steps", "").split(",")) {
			// Blank entries are skipped, and "".split(",") gives one blank entry, so no steps are
			// taken by default. Steps after the screen is gone are skipped too.
			if (screen != null && !step.trim().isEmpty()) {
				take(step.trim());
				report(step.trim());
			}
		}
	}

	void open(Intent intent) throws Exception {
		Class<?> activity = Class.forName(intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup();
	}

	void take(String step) {
		Activity a = screen.get();
		if (step.equals("touch")) {
			a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		} else if (step.equals("back")) {
			back(a);
		} else if (step.equals("ok")) {
			// ok taps the positive button of the latest dialog.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else if (step.startsWith("wait ")) {
			// For example, "wait 3" advances the clock by three seconds, enough for the splash
			// countdown.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5).trim())));
		} else if (step.equals("anew")) {
			// anew rebuilds the current activity in place, through its full recreation.
			screen.recreate();
		} else {
			// Any other step is taken as a view's id name, looked up in this package and clicked.
			a.findViewById(a.getResources().getIdentifier(step, "id", app.getPackageName())).performClick();
		}
		// Runs the work already due, so the step's effects are in place before report reads the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the system's part for what the step set off, then shows the screen. */
	void report(String step) throws Exception {
		System.out.println("> " + step);
		Activity a = screen.get();
		Intent started, next = null;
		// Drains every started intent and prints each. Only the last one aimed at this package is
		// kept to open; others, such as the share chooser or the home intent, have no such
		// component and are only printed.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("  started: " + describe(started));
			if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
				next = started;
			}
		}
		// A finishing activity is taken through pause, stop and destroy so its teardown runs, for
		// example cancelling a pending countdown.
		if (a.isFinishing()) {
			screen.pause().stop().destroy();
			screen = null;
			System.out.println("  " + a.getClass().getSimpleName() + " finished");
		}
		if (next != null) {
			open(next);
		}
		// There is nothing to show when the activity finished and no in-package activity followed.
		if (screen == null) {
			return;
		}
		a = screen.get();
		List<View> shown = new ArrayList<>();
		walk(a.getWindow().getDecorView(), shown);
		// Orders by position, top to bottom and then left to right. The key is y*10000+x, so x 50
		// at y 120 gives 1200050, which holds while x stays below 10000.
		shown.sort(Comparator.comparingInt(view -> {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			return at[1] * 10000 + at[0];
		}));
		StringBuilder texts = new StringBuilder(), buttons = new StringBuilder();
		for (View view : shown) {
			if (view instanceof TextView) {
				// Radio buttons are TextViews too, so they are listed with the texts and marked
				// when checked.
				boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
				texts.append(" \"").append(((TextView) view).getText()).append(checked ? "\" (picked)" : "\"");
			} else {
				// What is left are image buttons, listed by their id entry name.
				buttons.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
			}
		}
		System.out.println("  screen: " + a.getClass().getSimpleName() + "\n  texts:" + texts + "\n  buttons:" + buttons);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog is printed only while it is still up, so one that was already closed
		// is not reported again.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
		View root = a.getWindow().getDecorView();
		// The decor view is drawn into a bitmap of its own size; native graphics mode gives a real
		// picture.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// For example, the third picture on the quiz is 3-QuestionandAnswer.png.
		File file = new File("target/screens/" + ++shots + "-" + a.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + file);
	}

	/** Collects the texts and image buttons that show. */
	static void walk(View view, List<View> shown) {
		// isShown needs the view and all its ancestors to be visible, so views inside a hidden
		// parent are left out.
		if (view.isShown() && (view instanceof TextView || view instanceof ImageButton)) {
			shown.add(view);
		}
		// Only ViewGroups have children; for other views the condition fails at once and the walk
		// stops there.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			walk(((ViewGroup) view).getChildAt(i), shown);
		}
	}

	/**
	 * Appends each extra as key=value to the intent's own text. Intent extras, such as the
	 * chooser's wrapped share, are described the same way in turn.
	 */
	static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(intent.toString());
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
			Object value = extras.get(key);
			s.append(' ').append(key).append('=').append(value instanceof Intent ? describe((Intent) value) : value);
		}
		return s.toString();
	}
}
