/*
 * Shows the finished player's name and score from the game's intent and offers three actions. A
 * feedback button opens TextMe on top of this screen, a credit button shows a toast, and an exit
 * button asks for confirmation before finishing. The options menu replaces this screen with the
 * preferences screen or the Start activity, as Home's does.
 */
package smash.it;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Over extends Activity {

	Button exitButton;

	long elapsed;
	TextView titleView, scoreText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_over);
		exitButton = (Button) findViewById(R.id.agn);
		Button creditButton = (Button) findViewById(R.id.toast);
		Button feedbackButton = (Button) findViewById(R.id.FeedBack);
		feedbackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Over.this, TextMe.class);
				startActivity(i);

			}
		});

		creditButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast myToast = Toast.makeText(Over.this,
						"Applicaton Made by Jordan Lee", Toast.LENGTH_SHORT);
				myToast.show();

			}
		});
		String playerName = getIntent().getStringExtra("name");
		// Defaults to 0 when the extra is missing; the game passes its points here.
		int points = getIntent().getIntExtra("score", 0);
		scoreText = (TextView) findViewById(R.id.points);
		// For example, name "Sam" and 40 points display "Sam's Score : 40".
		String score = playerName + "'s Score : " + points;
		scoreText.setText(score);

		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Over.this);

				builder.setMessage("Do You Really Want To Exit");

				builder.setPositiveButton("Yes",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Yes finishes only this activity; No just dismisses the dialog.
						finish();
					}
				});

				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});
				builder.create();
				builder.show();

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
			Intent ii = new Intent(Over.this, mypref.class);

			startActivity(ii);
			finish();

		}
		if (item.getItemId() == R.id.abtme) {
			Intent ii = new Intent(Over.this, Start.class);

			startActivity(ii);
			finish();

		}

		return super.onMenuItemSelected(featureId, item);
	}
}
