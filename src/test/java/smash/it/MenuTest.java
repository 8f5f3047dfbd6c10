/*
 * Tests the options menu items menu1, which opens the settings screen mypref, and abtme, which
 * opens the about screen Start. They are checked from Home, from the launch screen and from the
 * game-over screen. choose() fires a menu item straight through the window and expects the screen
 * to finish. Both target screens start Home only when they are finishing, not on every destroy.
 */
package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Picks an item of the screen's options menu: the screen finishes and hands on this intent. */
	static Intent choose(Activity screen, int item) {
		// Fires the options-panel action directly, without opening the menu.
		screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void settingsHoldTheKeysTheGameReadsAndLeadHome() {
		ActivityController<mypref> settings = Robolectric
				.buildActivity(mypref.class, choose(HomeTest.openHome(), R.id.menu1)).setup();
		// "checkbox" and "childlock" are the preference keys that the game reads for music and for
		// the child lock.
		assertTrue(settings.get().findPreference("checkbox") instanceof CheckBoxPreference);
		assertTrue(settings.get().findPreference("childlock") instanceof CheckBoxPreference);
		// Recreating the settings screen destroys it without finishing it, so Home must not be
		// started.
		settings.recreate();
		assertNull(shadowOf(settings.get()).getNextStartedActivity());
		settings.get().finish();
		settings.pause().stop().destroy();
		assertEquals(Home.class.getName(), StartAppTest.next(settings.get()));
	}

	@Test
	public void aboutAnimatesAndLeadsHome() {
		ActivityController<Start> about = Robolectric
				.buildActivity(Start.class, choose(HomeTest.openHome(), R.id.abtme)).create();
		ViewGroup content = (ViewGroup) about.get().findViewById(android.R.id.content);
		// The inflated layout is the first child of the content frame; onCreate started its
		// animation.
		assertNotNull(content.getChildAt(0).getAnimation());
		about.get().finish();
		// Start's onDestroy opens Home because finish() was called first.
		about.destroy();
		assertEquals(Home.class.getName(), StartAppTest.next(about.get()));
	}

	@Test
	public void launchScreenAndGameOverMenusOpenSettingsAndAbout() throws InterruptedException {
		// The game-over intent is played once, which takes about a second of real time, and is
		// reused for every item.
		Intent gameOver = GameTest.overIntent();
		for (int item : new int[] { R.id.menu1, R.id.abtme }) {
			String opened = (item == R.id.menu1 ? mypref.class : Start.class).getName();
			assertEquals(opened, choose(StartAppTest.launch(), item).getComponent().getClassName());
			Over over = Robolectric.buildActivity(Over.class, gameOver).setup().get();
			assertEquals(opened, choose(over, item).getComponent().getClassName());
		}
	}
}
