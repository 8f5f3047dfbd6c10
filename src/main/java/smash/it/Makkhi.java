/*
 * Shows one fly image button that the device accelerometer pushes around an AbsoluteLayout,
 * wrapping at the screen edges. onCreate registers this activity as the accelerometer listener at
 * game rate. Each reading in onSensorChanged repositions the button, and onDestroy unregisters the
 * listener. Tapping the fly shows a blood image with a fade animation and returns to Home, and the
 * start button also returns to Home.
 */
package smash.it;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Makkhi extends Activity implements SensorEventListener {
	Button startButton;
	ImageButton flyButton;
	ImageView bloodImage;
	Animation fadeAnimation;
	/**
	 * Display size in pixels, read once in onCreate and used as the wrap bounds for the fly.
	 */
	int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makkhi);

		flyButton = (ImageButton) findViewById(R.id.btn1);
		startButton = (Button) findViewById(R.id.btnstart);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		bloodImage = (ImageView) findViewById(R.id.blood);
		bloodImage.setVisibility(View.INVISIBLE);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(Makkhi.this, Home.class);
				startActivity(myIntent);
				finish();
			}
		});

		flyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flyButton.setVisibility(View.INVISIBLE);
				bloodImage.setVisibility(View.VISIBLE);

				// change() runs straight after, so the activity finishes while the fade is only
				// starting.
				bloodImage.startAnimation(fadeAnimation);

				change();
			}
		});
	}

	public void change() {
		Intent myIntent = new Intent(Makkhi.this, Home.class);
		startActivity(myIntent);
		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sound, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.menu1) {
			Intent ii = new Intent(Makkhi.this, mypref.class);

			startActivity(ii);
			finish();

		}
		if (item.getItemId() == R.id.abtme) {
			Intent ii = new Intent(Makkhi.this, Start.class);

			startActivity(ii);
			finish();

		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Width and height are reused so the new layout params keep the button's current size.
		int width = flyButton.getWidth();
		int height = flyButton.getHeight();

		// Readings are truncated toward zero, so a tilt under 1 m/s² leaves that axis still. For
		// example values[0]=2.7 moves the fly 2 px left, and -2.7 moves it 2 px right.
		int accelX = (int) event.values[0];
		int accelY = (int) event.values[1];
		int newX = flyButton.getLeft() - accelX;
		int newY = flyButton.getTop() + accelY;
		// Crossing an edge wraps to the opposite one: x at or past screenWidth becomes 0, and x at
		// or below 0 becomes screenWidth. y wraps the same way against screenHeight.
		if (newX >= screenWidth) {
			newX = 0;
		} else if (newX <= 0) {
			newX = screenWidth;
		}
		if (newY >= screenHeight) {
			newY = 0;
		} else if (newY <= 0) {
			newY = screenHeight;
		}
		// AbsoluteLayout params place the button by absolute x and y, keeping the size read above.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				width, height, newX, newY);
		flyButton.setLayoutParams(params);

	}

}
