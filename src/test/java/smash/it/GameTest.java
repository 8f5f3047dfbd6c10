/*
 * Robolectric tests of the fly-smashing game screen, which is started with the intent that Home
 * builds for the name "Ann" and level "10". The game counts its seconds from the intent's
 * "initial_time" against the real clock. So the helpers move that start 19 seconds into the past,
 * then sleep and idle the main looper until the timer's ticks end the game at second 20. play()
 * keeps the last game in a field so that the @After method can cancel its timer. Tests that start
 * a second game cancel the first one's timer themselves.
 */
package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Makkhi_Maro game;

	/** The intent that Home hands the game for a good name and level. */
	static Intent gameIntent() {
		// Goes through the launch screen and Home, so the intent carries the same extras that Home
		// itself puts in.
		Home home = HomeTest.openHome();
		HomeTest.play(home, "Ann", "10");
		return shadowOf(home).getNextStartedActivity();
	}

	/** Idles the main looper, to which the game's timer posts its ticks, until {@code done}. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The loop gives up after 500 rounds of 10 ms, about five seconds of real time, so a timer
		// that never fires fails the test instead of hanging it.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 500)
				throw new AssertionError("the game's timer did not get there");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Intent awaitNext(Activity from) throws InterruptedException {
		// The lambda can only capture an effectively final variable, so a one-slot array holds the
		// intent that the condition finds. Each call to getNextStartedActivity consumes the intent
		// it returns.
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The intent of a game that began 19 seconds ago. */
	static Intent gameAt19() {
		Intent intent = gameIntent();
		// Shifts the start back 19000 ms, so the game's first tick already counts 19 of its 20
		// seconds.
		intent.putExtra("initial_time", intent.getLongExtra("initial_time", 0) - 19000);
		return intent;
	}

	/** The game reads the real clock: sleeps past its second 20, while its ticks queue up. */
	static void sleepPastSecond20(Intent game) throws InterruptedException {
		// If the intent was built at T-19000 and setup took 300 ms, this sleeps 20100 - 19000 -
		// 300 = 800 ms. Math.max keeps the argument from going negative, which Thread.sleep
		// rejects.
		Thread.sleep(Math.max(0, game.getLongExtra("initial_time", 0) + 20100 - System.currentTimeMillis()));
	}

	/** Plays a game from its second 19 on, with one fly smashed: the intent it hands Over. */
	static Intent overIntent() throws InterruptedException {
		Intent intent = gameAt19();
		Makkhi_Maro game = Robolectric.buildActivity(Makkhi_Maro.class, intent).setup().get();
		// Moves both fly-turned-bomb seconds to -1, away from the 0 that the bomb test sets to
		// make a tapped fly end the game.
		game.makkhiBombTime = game.makkhiBombTime2 = -1;
		idleUntil(() -> game.seconds == 19);
		// At second 19 the time label shows the 1 second that is left of 20.
		assertEquals("Time : 1 Sec", ((TextView) game.findViewById(R.id.time)).getText().toString());
		game.findViewById(R.id.flies).performClick();
		// A tap on a fly only scores; it must not start another screen.
		assertNull(shadowOf(game).getNextStartedActivity());
		sleepPastSecond20(intent);
		Intent over = awaitNext(game);
		// The ticks that queued during the sleep must start Over just once.
		assertNull("a second Over screen", shadowOf(game).getNextStartedActivity());
		return over;
	}

	/** Starts a game from Home with the given preferences switched on. */
	Makkhi_Maro play(String... on) {
		for (String preference : on)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean(preference, true).commit();
		// Preferences are written before the game is built, so they are set before its onCreate
		// runs.
		game = Robolectric.buildActivity(Makkhi_Maro.class, gameIntent()).setup().get();
		game.makkhiBombTime = game.makkhiBombTime2 = -1;
		return game;
	}

	@After
	public void stopTimer() {
		// Stops the timer so that its ticks cannot post into the next test's looper.
		if (game != null)
			game.gameTimer.cancel();
	}

	@Test
	public void tappingAFlyScoresVibratesMovesItAndBleedsUnlessChildLock() {
		play();
		View fly = game.findViewById(R.id.flies);
		Object place = fly.getLayoutParams();
		fly.performClick();
		assertEquals(10, game.points);
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// A new LayoutParams object shows that the fly was moved after the tap.
		assertNotSame(place, fly.getLayoutParams());
		assertNotNull(game.findViewById(R.id.imageView1).getAnimation());
		game.findViewById(R.id.flies2).performClick();
		assertEquals(20, game.points);
		assertNotNull(game.findViewById(R.id.blood2).getAnimation());
		// The timer is cancelled by hand because the field is overwritten by the next play.
		game.gameTimer.cancel();

		// With "childlock" on, a tap still scores 10, but no blood animation starts.
		play("childlock");
		game.findViewById(R.id.flies).performClick();
		assertEquals(10, game.points);
		assertNull(game.findViewById(R.id.imageView1).getAnimation());
	}

	@Test
	public void secondTwentyEndsTheGameWithNameAndScore() throws InterruptedException {
		Intent over = overIntent();
		assertEquals(Over.class.getName(), over.getComponent().getClassName());
		assertEquals("Ann", over.getStringExtra("name"));
		assertEquals(10, over.getIntExtra("score", 0));

		// A game that is finished and destroyed at second 19 must not start Over when its second
		// 20 passes.
		Intent intent = gameAt19();
		ActivityController<Makkhi_Maro> left = Robolectric.buildActivity(Makkhi_Maro.class, intent).setup();
		idleUntil(() -> left.get().seconds == 19);
		left.get().finish();
		left.pause().stop().destroy();
		sleepPastSecond20(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("Over after the game was left", shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void tappingAShownBombOrAFlyTurnedBombEndsTheGame() throws InterruptedException {
		// bombTime4 is drawn at random and can come out 0 by chance. Up to ten games are played,
		// and the test passes once any one of them has a nonzero value.
		boolean fourthDrawn = false; // the fourth bomb's second is drawn like the others, not always 0
		for (int i = 0; i < 10 && !fourthDrawn; i++) {
			fourthDrawn = play().bombTime4 != 0;
			game.gameTimer.cancel();
		}
		assertTrue(fourthDrawn);

		play();
		// Moves the first bomb to second 0 so that it appears on an early tick.
		game.bombTime1 = 0;
		View bomb = game.findViewById(R.id.bomb);
		idleUntil(() -> bomb.getVisibility() == View.VISIBLE);
		bomb.performClick();
		assertEquals(Over.class.getName(), awaitNext(game).getComponent().getClassName());

		play();
		game.makkhiBombTime = 0;
		game.findViewById(R.id.flies).performClick();
		assertEquals(Over.class.getName(), awaitNext(game).getComponent().getClassName());
	}

	@Test
	public void musicPlaysWhileItsPreferenceIsOn() {
		// the host's media player needs to know the raw resource's media
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		play("checkbox");
		assertTrue(game.music.isPlaying());
	}
}
