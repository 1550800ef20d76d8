/*
 * Builds ShowImage under Robolectric and checks four things: which face it shows for a screen
 * width, the laugh that starts one second after opening, the share chooser, and the close button
 * that goes home. The shown face is read from the default preferences key image_number. The key
 * valueofval is checked after a share and again after recreation.
 */
package com.pelronia;

import static com.pelronia.SplashAndWelcomeTest.idle;
import static com.pelronia.SplashAndWelcomeTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** ShowImage: the face, the laugh, share and close. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

	/**
	 * The default preferences that ShowImage itself reads and writes, so the tests can see its
	 * keys.
	 */
	final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void knowTheLaugh() {
		Start.knowTheLaugh();
	}

	static int face(ShowImage image) {
		// The resource id the image view's drawable was created from, which lets tests compare it
		// with entries of the id arrays.
		return shadowOf(((ImageView) image.findViewById(R.id.imgview)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsAFaceOfTheWidthsSetThenLaughs() {
		// Paired by index with sets below: w200dp, w320dp and w400dp expect the small array,
		// w500dp the normal one and w600dp the large one.
		String[] widths = {"w200dp", "w320dp", "w400dp", "w500dp", "w600dp"};
		for (int w = 0; w < widths.length; w++) {
			RuntimeEnvironment.setQualifiers(widths[w]);
			ShowImage image = Robolectric.buildActivity(ShowImage.class).setup().get();
			Integer[][] sets = {image.mImageIds_small, image.mImageIds_small, image.mImageIds_small, image.mImageIds, image.mImageIds_large};
			// The expected face is the id at image_number in the array chosen for this width.
			assertEquals((int) sets[w][sp.getInt("image_number", -1)], face(image));
			// At 900 ms the laugh is still silent and at 1000 ms it plays, so it starts one second
			// after setup.
			idle(900);
			assertFalse(image.bgmusic.isPlaying());
			idle(100);
			assertTrue(image.bgmusic.isPlaying());
			// Back here does not finish ShowImage.
			Start.back(image);
			assertFalse(image.isFinishing());
		}
	}

	@Test
	public void shareStopsTheLaughAndTheScreenMadeAnewShowsTheSameFace() {
		ActivityController<ShowImage> controller = Robolectric.buildActivity(ShowImage.class).setup();
		ShowImage image = controller.get();
		int face = face(image);
		// Waits past the one-second start so that the laugh is playing when share is tapped.
		idle(1000);
		image.findViewById(R.id.fb).performClick();
		assertFalse(image.bgmusic.isPlaying());
		// A share leaves valueofval at 2; after recreation it reads 1 and the laugh does not start
		// within a second.
		assertEquals(2, sp.getInt("valueofval", 0));
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/developer?id="));

		// recreate makes a new ShowImage, which must show the same face id as before.
		image = controller.recreate().get();
		assertEquals(face, face(image));
		idle(1000);
		assertFalse(image.bgmusic.isPlaying());
		assertEquals(1, sp.getInt("valueofval", 0));
	}

	@Test
	public void closeGoesHome() {
		ShowImage image = Robolectric.buildActivity(ShowImage.class).setup().get();
		image.findViewById(R.id.close).performClick();
		// Close sets image_number back to 0.
		assertEquals(0, sp.getInt("image_number", -1));
		Intent home = started();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertArrayEquals(new Object[] {Intent.CATEGORY_HOME}, home.getCategories().toArray());
		// The flags must be exactly NEW_TASK and CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(image.isFinishing());
	}
}
