/*
 * Tests SplashPage's switch to Welcome, by countdown or by touch, its early exits, and Welcome's
 * button. started, idle and assertOpened are static helpers that QuizTest and ShowImageTest import
 * too.
 */
package com.pelronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash and the welcome page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndWelcomeTest {

	static Intent started() {
		// Pops the next intent the app started, or null when none is left, so each call consumes
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle(long millis) {
		// Robolectric's main looper is paused, so this advances its clock by millis and runs the
		// tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** from started `to` alone, finished, and slid up. */
	static void assertOpened(Activity from, Class<?> to) {
		// The first started intent must target `to`, and the null that follows means nothing else
		// was started.
		assertEquals(to.getName(), started().getComponent().getClassName());
		assertNull(started());
		assertTrue(from.isFinishing());
		// Only the enter half of the slide is checked.
		assertEquals(R.anim.slide_in_up, shadowOf(from).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void countdownOpensWelcomeAfterThreeSeconds() {
		SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
		// Nothing has opened at 2900 ms, and at 3000 ms Welcome opens.
		idle(2900);
		assertNull(started());
		idle(100);
		assertOpened(splash, Welcome.class);
	}

	@Test
	public void backDuringCountdownOpensNothing() {
		ActivityController<SplashPage> controller = Robolectric.buildActivity(SplashPage.class).setup();
		idle(1000);
		Start.back(controller.get());
		assertTrue(controller.get().isFinishing());
		// The splash is taken through destroy, then time runs well past the countdown; no start
		// proves that the pending switch was dropped.
		controller.pause().stop().destroy();
		idle(5000);
		assertNull(started());
	}

	@Test
	public void touchOpensWelcomeOnce() {
		SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertOpened(splash, Welcome.class);
		// After a touch has opened Welcome, the countdown must not open a second one.
		idle(5000);
		assertNull(started());
	}

	@Test
	public void exitExtraClosesSplash() {
		// With EXIT true, the splash finishes in onCreate and starts nothing, even after the
		// countdown would have ended.
		Intent exit = new Intent(RuntimeEnvironment.getApplication(), SplashPage.class).putExtra("EXIT", true);
		SplashPage splash = Robolectric.buildActivity(SplashPage.class, exit).setup().get();
		assertTrue(splash.isFinishing());
		idle(5000);
		assertNull(started());
	}

	@Test
	public void welcomeButtonOpensQuiz() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.btn).performClick();
		assertOpened(welcome, QuestionandAnswer.class);
	}
}
