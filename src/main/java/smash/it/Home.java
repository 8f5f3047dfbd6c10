/*
 * Collects a player name and a level, checks both, and launches the Makkhi_Maro game with them and
 * the start time as extras. The activity is also its own TextToSpeech init listener: onCreate
 * creates the engine, onInit selects UK English and speaks a welcome, and onDestroy stops and
 * shuts the engine down. Options menu items replace this screen with the preferences screen or the
 * Start activity.
 */
package smash.it;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Home extends Activity implements TextToSpeech.OnInitListener {
	Button startButton;

	EditText nameInput, level;
	TextToSpeech tts;
	TextView usernameView;
	/**
	 * Wall-clock milliseconds at the moment Start is tapped; the game counts its 20-second round
	 * from this value.
	 */
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		startButton = (Button) findViewById(R.id.button1);
		// Passing this as the listener means onInit runs once the engine is ready; speech only
		// works after that point.
		tts = new TextToSpeech(this, this);

		nameInput = (EditText) findViewById(R.id.editText1);
		level = (EditText) findViewById(R.id.level);
		usernameView = (TextView) findViewById(R.id.username);

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: name, then level, then level below 11. Each failure shows
				// its own toast and launches nothing; for example level "10" passes and "11" shows
				// "Enter Valid Level".
				if (!nameInput.getText().toString().equalsIgnoreCase("")) {
					if (!level.getText().toString().equalsIgnoreCase("")) {
						if (Integer.parseInt(level.getText().toString()) < 11) {

							speakGameStart();
							String playerName = nameInput.getText().toString();
							String levelText = level.getText().toString();

							Intent intent = new Intent(Home.this,
									Makkhi_Maro.class);

							startTime = System.currentTimeMillis();
							// Level travels as text; the game parses it and derives its tick rate
							// from it.
							intent.putExtra("name", playerName);
							intent.putExtra("initial_time", startTime);
							intent.putExtra("level", levelText);

							Toast myToast = Toast.makeText(Home.this,
									"Game Start", Toast.LENGTH_SHORT);
							myToast.show();
							startActivity(intent);
							// Finishing Home keeps it off the back stack while the game runs.
							finish();

						}

						else {
							Toast myToast = Toast.makeText(Home.this,
									"Enter Valid Level", Toast.LENGTH_SHORT);
							myToast.show();
						}
					}

					else {
						Toast myToast = Toast.makeText(Home.this,
								"Enter Level", Toast.LENGTH_SHORT);
						myToast.show();

					}

				} else {
					Toast myToast = Toast.makeText(Home.this,
							"Please Enter Player Name", Toast.LENGTH_SHORT);
					myToast.show();

				}

			}
		});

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
			Intent ii = new Intent(Home.this, mypref.class);

			startActivity(ii);
			finish();

		}
		if (item.getItemId() == R.id.abtme) {
			Intent ii = new Intent(Home.this, Start.class);

			startActivity(ii);
			finish();

		}

		return super.onMenuItemSelected(featureId, item);
	}

	protected void onDestroy() {

		// Don't forget to shutdown tts!
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.UK);

			// If UK English data is missing or unsupported, nothing is spoken; otherwise the
			// welcome line plays.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED)
				;
			else {

				speakWelcome();
			}

		}

	}

	public void speakGameStart() {
		String data = "Game Start";
		// QUEUE_FLUSH drops any speech still queued, so the game-start line cuts off an unfinished
		// welcome.
		tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void speakWelcome() {
		String data = "Welcome To Fly Smasher";
		tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
	}

}
