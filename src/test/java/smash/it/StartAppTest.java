package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherOpensMakkhiAndStartOpensHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("smash.it");
		assertNotNull(launch);
		Activity makkhi = Robolectric.buildActivity(Makkhi.class, launch).setup().get();
		assertEquals(View.VISIBLE, makkhi.findViewById(R.id.btn1).getVisibility());
		makkhi.findViewById(R.id.btnstart).performClick();
		assertEquals(Home.class.getName(), shadowOf(makkhi).getNextStartedActivity().getComponent().getClassName());
	}
}
