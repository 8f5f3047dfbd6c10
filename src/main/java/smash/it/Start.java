package smash.it;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * About screen, opened from the abtme menu item; its caller has finished, so leaving it lands on Home.
 */
public class Start extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so the root view itself can be kept and animated.
		View about = getLayoutInflater().inflate(R.layout.activity_start, null);
		setContentView(about);
		about.startAnimation(AnimationUtils.loadAnimation(this, R.anim.startanim));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_start, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent home = new Intent(this, Home.class);
		// Only a real finish reopens Home. A destroy for a configuration change has isFinishing
		// false and must not start a second Home.
		if (isFinishing())
			startActivity(home);
	}

}
