/*
 * Tests Home, which greets the player by speech and checks the typed name and level. It hands a
 * good pair to the game screen and finishes; a bad pair only gets a toast. openHome and play are
 * shared with the game and menu tests, which reach Home the same way a user does, through the
 * launch screen's Start button.
 */
package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Home home;

	/** Opens Home as the launch screen's Start button does. */
	static Home openHome() {
		// Home is built from the intent the launch screen really started, not from a hand-made
		// one.
		Makkhi makkhi = StartAppTest.launch();
		makkhi.findViewById(R.id.btnstart).performClick();
		return Robolectric.buildActivity(Home.class, shadowOf(makkhi).getNextStartedActivity())
				.setup().get();
	}

	/** Types a name and a level and presses Start. */
	static void play(Home home, String name, String level) {
		((EditText) home.findViewById(R.id.editText1)).setText(name);
		((EditText) home.findViewById(R.id.level)).setText(level);
		home.findViewById(R.id.button1).performClick();
	}

	@Before
	public void open() {
		// Registers Locale.UK with Robolectric's speech engine before Home is created in openHome.
		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
		home = openHome();
	}

	@Test
	public void welcomesThenGoodInputStartsTheGame() {
		// the speech engine, Robolectric's part here, reports that it is ready
		shadowOf(home.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Welcome To Fly Smasher", shadowOf(home.tts).getLastSpokenText());

		play(home, "Ann", "10");
		assertEquals("Game Start", shadowOf(home.tts).getLastSpokenText());
		assertEquals("Game Start", ShadowToast.getTextOfLatestToast());
		Intent game = shadowOf(home).getNextStartedActivity();
		assertEquals(Makkhi_Maro.class.getName(), game.getComponent().getClassName());
		assertEquals("Ann", game.getStringExtra("name"));
		assertEquals("10", game.getStringExtra("level"));
		// initial_time is the Home field that the game counts its 20 seconds from.
		assertEquals(home.startTime, game.getLongExtra("initial_time", 0));
		assertTrue(home.isFinishing());
	}

	@Test
	public void refusesMissingNameMissingLevelAndLevelOverTen() {
		// Each row holds a name, a level and the toast expected for them. Level 11 is refused as
		// being over ten.
		String[][] refusals = { { "", "3", "Please Enter Player Name" }, { "Ann", "", "Enter Level" },
				{ "Ann", "11", "Enter Valid Level" } };
		for (String[] refusal : refusals) {
			play(home, refusal[0], refusal[1]);
			assertEquals(refusal[2], ShadowToast.getTextOfLatestToast());
			// A refused input starts no screen.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// Home stays open after all three refusals.
		assertFalse(home.isFinishing());
	}
}
