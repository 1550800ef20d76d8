/*
 * Drives the three quiz activities under Robolectric and checks the order in which they ask the
 * entries of R.array.myArray. draws reseeds a screen's static rgenerator through reflection, so it
 * must run before that activity is built. play answers four questions and returns what was asked.
 * assertPrompt checks the dialog that Next raises when no option is picked. Indexes in the
 * expected lists are positions in entries.
 */
package com.pelronia;

import static com.pelronia.SplashAndWelcomeTest.assertOpened;
import static com.pelronia.SplashAndWelcomeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three quiz screens, and the rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The same string array the screens draw from, so entries[i] is the text shown for draw i.
	 */
	final String[] entries = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.myArray);

	/** Seeds the screen's own generator so that its first draws below bound are the given ones. */
	static void draws(Class<?> screen, int bound, int... wanted) throws Exception {
		Field generator = screen.getDeclaredField("rgenerator");
		generator.setAccessible(true);
		for (long seed = 0;; seed++) {
			Random r = new Random(seed);
			int i = 0;
			// A seed is dropped at the first draw that differs, so most seeds cost one nextInt
			// call.
			while (i < wanted.length && r.nextInt(bound) == wanted[i]) {
				i++;
			}
			if (i == wanted.length) {
				((Random) generator.get(null)).setSeed(seed);
				return;
			}
		}
	}

	/** The question shown, as its entry: tv, then tv1 after a '#' where the screen splits it. */
	static String asked(Activity quiz) {
		// An empty tv1 means the entry was shown whole in tv, and then no '#' is added back.
		String second = ((TextView) quiz.findViewById(R.id.tv1)).getText().toString();
		String first = ((TextView) quiz.findViewById(R.id.tv)).getText().toString();
		return second.isEmpty() ? first : first + "#" + second;
	}

	/** Next with nothing picked: the modal prompt so titled, the question kept; OK closes it. */
	static void assertPrompt(Activity quiz, String title) {
		// Read before the click so that it can be compared afterwards, which proves that Next did
		// not move on.
		String question = asked(quiz);
		quiz.findViewById(R.id.next).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(title, shadowOf(prompt).getTitle());
		assertEquals(question, asked(quiz));
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the pending main-looper work so that the dismissal takes effect before isShowing is
		// checked.
		idle(0);
		assertFalse(prompt.isShowing());
		// Clears the latest dialog, so a later assertPrompt cannot pick up this one.
		ShadowAlertDialog.reset();
	}

	/** Answers the four questions and returns them; then see_ur_face alone shows, and opens ShowImage. */
	static List<String> play(Activity quiz) {
		List<String> asked = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			asked.add(asked(quiz));
			// Alternates yes and no, so both options are exercised over the four questions.
			quiz.findViewById(i % 2 == 0 ? R.id.yes : R.id.no).performClick();
			quiz.findViewById(R.id.next).performClick();
		}
		for (int id : new int[] {R.id.tv, R.id.radiobtn, R.id.next}) {
			assertEquals(View.INVISIBLE, quiz.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.see_ur_face).getVisibility());
		// On the end screen, back leaves the quiz open.
		Start.back(quiz);
		assertFalse(quiz.isFinishing());
		quiz.findViewById(R.id.see_ur_face).performClick();
		assertOpened(quiz, ShowImage.class);
		return asked;
	}

	@Test
	public void questionandAnswerAsksFourEntriesNoneTwice() throws Exception {
		// Bound 12 with draws 5, 4, 4.
		draws(QuestionandAnswer.class, 12, 5, 4, 4);
		QuestionandAnswer quiz = Robolectric.buildActivity(QuestionandAnswer.class).setup().get();
		TextView tv = quiz.findViewById(R.id.tv);
		assertEquals("fonts/Chunk.ttf", shadowOf(tv.getTypeface()).getFontDescription().getFamilyName());
		List<String> asked = play(quiz);
		// The second 4 repeats an entry already shown, so the next one not shown, 6, comes.
		assertEquals(Arrays.asList(entries[5], entries[4], entries[6]), asked.subList(0, 3));
		// Four distinct texts among four asked means that no entry came twice.
		assertEquals(4, new HashSet<>(asked).size());
	}

	@Test
	public void questionandAnswer2AsksFourEntriesInOrder() throws Exception {
		// Only the first draw, 13 of 14, is seeded; the expected entries 13 to 16 show that the
		// rest follow in order from it.
		draws(QuestionandAnswer2.class, 14, 13);
		QuestionandAnswer2 quiz = Robolectric.buildActivity(QuestionandAnswer2.class).setup().get();
		assertEquals(Arrays.asList(entries).subList(13, 17), play(quiz));
	}

	@Test
	public void copyOfQuestionandAnswerShowsWholeEntriesNoneTwice() throws Exception {
		// Here the bound is the whole array, so last is the highest index a draw can give.
		int last = entries.length - 1;
		// A repeat of the last draws anew until a fresh one comes (last again, then 3); a repeat of
		// 2 moves past 3, shown, to 4.
		draws(CopyOfQuestionandAnswer.class, entries.length, last, last, last, 3, 2, 2);
		CopyOfQuestionandAnswer quiz = Robolectric.buildActivity(CopyOfQuestionandAnswer.class).setup().get();
		assertEquals(Arrays.asList(entries[last], entries[3], entries[2], entries[4]), play(quiz));
	}

	@Test
	public void nextNeedsAFreshPickForEveryQuestion() {
		Class<?>[] screens = {QuestionandAnswer.class, QuestionandAnswer2.class, CopyOfQuestionandAnswer.class};
		// Paired by index with screens; the third screen uses its own title.
		String[] titles = {"Choose any one option", "Choose any one option", "Click the options"};
		for (int s = 0; s < screens.length; s++) {
			Activity quiz = Robolectric.buildActivity(screens[s].asSubclass(Activity.class)).setup().get();
			for (int i = 0; i < 3; i++) {
				assertPrompt(quiz, titles[s]);
				quiz.findViewById(R.id.yes).performClick();
				quiz.findViewById(R.id.next).performClick();
			}
			assertPrompt(quiz, titles[s]);
			assertEquals(View.INVISIBLE, quiz.findViewById(R.id.see_ur_face).getVisibility());
		}
	}
}
