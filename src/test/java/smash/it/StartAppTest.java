/*
 * Tests the launch screen Makkhi, which has a fly that follows the accelerometer and a Start
 * button. Both the fly and the button lead to Home. launch() opens the screen from the package's
 * launch intent, so it also checks that the manifest declares a launcher entry. next() reads the
 * screen that an activity started last.
 */
package smash.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	/** Starts the app as a phone's launcher does; the README's start command runs this class. */
	static Makkhi launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("smash.it");
		// A null launch intent means the manifest has no launcher activity for the package.
		assertNotNull(launch);
		return Robolectric.buildActivity(Makkhi.class, launch).setup().get();
	}

	/** The class name of the screen that {@code from} started last. */
	static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensMakkhiAndStartOpensHome() {
		Makkhi makkhi = launch();
		// The fly is shown as soon as the screen opens.
		assertEquals(View.VISIBLE, makkhi.findViewById(R.id.btn1).getVisibility());
		makkhi.findViewById(R.id.btnstart).performClick();
		assertEquals(Home.class.getName(), next(makkhi));
		// The launch screen finishes once Home is started.
		assertTrue(makkhi.isFinishing());
	}

	@Test
	public void flyFollowsTheAccelerometerAndTappingItOpensHome() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before launch, so it exists when Makkhi is created.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Makkhi makkhi = launch();
		View fly = makkhi.findViewById(R.id.btn1);
		int left = fly.getLeft(), top = fly.getTop();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 5, 3, 0 }).build());
		AbsoluteLayout.LayoutParams moved = (AbsoluteLayout.LayoutParams) fly.getLayoutParams();
		// An event of x=5, y=3 moves the fly 5 left and 3 down: x goes from left to left - 5, and
		// y goes from top to top + 3.
		assertEquals(left - 5, moved.x);
		assertEquals(top + 3, moved.y);

		fly.performClick();
		assertEquals(View.INVISIBLE, fly.getVisibility());
		assertEquals(View.VISIBLE, makkhi.findViewById(R.id.blood).getVisibility());
		assertNotNull(makkhi.findViewById(R.id.blood).getAnimation());
		assertEquals(Home.class.getName(), next(makkhi));
		// Calls onDestroy directly, then checks that Makkhi no longer listens to the sensor.
		new Instrumentation().callActivityOnDestroy(makkhi);
		assertFalse(shadowOf(sensors).hasListener(makkhi));
	}
}
