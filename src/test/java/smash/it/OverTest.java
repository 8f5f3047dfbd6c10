/*
 * Tests the game-over screen Over and the feedback screen TextMe that Over opens. Before each test
 * a game is played through its second 20, and Over is built from the intent that game started,
 * which has the name "Ann" and a score of 10. The exit button asks through a dialog, and only its
 * positive button finishes the screen. The feedback screen sends its typed text by SMS and returns
 * to Home.
 */
package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OverTest {
	Over over;

	@Before
	public void endAGame() throws InterruptedException {
		// overIntent sleeps past the game's real second 20, so each test here takes about a
		// second.
		over = Robolectric.buildActivity(Over.class, GameTest.overIntent()).setup().get();
	}

	@Test
	public void showsTheScoreGivesCreditsAndAsksBeforeExit() {
		// The label joins the name from the intent with the score.
		assertEquals("Ann's Score : 10", ((TextView) over.findViewById(R.id.points)).getText().toString());
		over.findViewById(R.id.toast).performClick();
		assertEquals("Applicaton Made by Jordan Lee", ShadowToast.getTextOfLatestToast());

		over.findViewById(R.id.agn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Really Want To Exit", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the dialog's dismissal, which is posted there, takes effect
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		// The negative button closes the dialog and leaves Over open.
		assertFalse(over.isFinishing());
		over.findViewById(R.id.agn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(over.isFinishing());
	}

	@Test
	public void feedbackTextsTheTypedMessageAndGoesHome() {
		over.findViewById(R.id.FeedBack).performClick();
		// TextMe is built from the intent that Over's FeedBack button started.
		TextMe textMe = Robolectric.buildActivity(TextMe.class, shadowOf(over).getNextStartedActivity())
				.setup().get();
		textMe.findViewById(R.id.btnsend).performClick();
		// With the message field empty, pressing Send sends nothing.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		((EditText) textMe.findViewById(R.id.msg)).setText("Nice game");
		textMe.findViewById(R.id.btnsend).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15555550123", sms.getDestinationAddress());
		assertEquals("Nice game", sms.getText());
		// No service center address is given, so the device's default is used.
		assertNull(sms.getScAddress());

		textMe.findViewById(R.id.bckhme).performClick();
		assertEquals(Home.class.getName(), StartAppTest.next(textMe));
	}
}
