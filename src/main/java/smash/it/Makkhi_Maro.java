/*
 * Runs the timed fly-swatting round. Two fly buttons wander the screen on a fixed-rate Timer, each
 * tap scores 10 points and respawns that fly, and a bomb button appears at random seconds. Level
 * and start time come from Home's intent: the level sets the timer period, and the seconds elapsed
 * since the start drive the countdown, the bomb appearances and the swap of flies into bombs. The
 * Timer thread only posts each tick to the UI thread, so view and field updates happen there. The
 * round ends through gameOver, which cancels the timer, releases the music if it is playing and
 * hands name and score to Over.
 */
package smash.it;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Makkhi_Maro extends Activity implements View.OnClickListener {
	ImageButton flyButton1, flyButton2, bombButton;
	ImageView bloodImage1, bloodImage2;
	Animation fadeAnimation;
	int posX, posY;
	boolean flipX;
	boolean flipY;
	/**
	 * Static, so udo and udo1 share it and it keeps its count across instances of this activity.
	 */
	static int flipCounter = 0;

	/**
	 * Timer period factor: 11 minus the level, so level 1 gives 10 and level 10 gives 1.
	 */
	int speed;
	Random random, bombRandom;
	Timer gameTimer;
	TextView timeText;
	int screenWidth, screenHeight;
	String playerName, levelText;
	/**
	 * Whole seconds elapsed in the round, refreshed each tick. The bomb checks, onClick and the
	 * move methods compare against it.
	 */
	int seconds;
	long now;
	long initialTime;
	long elapsed;

	int points = 0;

	boolean musicOn = false;
	MediaPlayer music;
	SharedPreferences prefs;
	boolean childlock = false;

	Intent overIntent;

	static int count = 0;
	/**
	 * Seconds 0 to 19 at which the bomb button shows; duplicate values simply coincide.
	 */
	int bombTime1, bombTime2, bombTime3, bombTime4;
	int bombX1, bombY1;
	int bombX2, bombY2;
	int bombX3, bombY3;
	int bombX4, bombY4;

	/**
	 * Two seconds, each 0 to 19, during which both flies are drawn as bombs and tapping either
	 * ends the round.
	 */
	int makkhiBombTime, makkhiBombTime2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makkhi__maro);

		flyButton1 = (ImageButton) findViewById(R.id.flies);
		flyButton2 = (ImageButton) findViewById(R.id.flies2);

		bombButton = (ImageButton) findViewById(R.id.bomb);

		bloodImage1 = (ImageView) findViewById(R.id.imageView1);
		bloodImage2 = (ImageView) findViewById(R.id.blood2);
		timeText = (TextView) findViewById(R.id.time);

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		childlock = prefs.getBoolean("childlock", false);
		// Music

		musicOn = prefs.getBoolean("checkbox", false);
		if (musicOn) {
			music = MediaPlayer.create(Makkhi_Maro.this, R.raw.aashique);
			music.start();

		}

		playerName = getIntent().getStringExtra("name");

		levelText = getIntent().getStringExtra("level");
		// There is no range check here; Home only lets through values below 11.
		speed = Integer.parseInt(levelText);
		speed = 11 - speed;
		// The start time comes from Home, so the countdown also includes time spent before this
		// activity started.
		initialTime = getIntent().getExtras().getLong("initial_time");
		bloodImage1.setVisibility(View.INVISIBLE);
		bloodImage2.setVisibility(View.INVISIBLE);
		bombButton.setVisibility(View.INVISIBLE);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		moveIt1();
		moveIt2();

		// /////////////////////////////////////Timer//////////////////////////////

		gameTimer = new Timer();
		TimerTask gameTask = new TimerTask() {
			public void run() {

				runOnUiThread(new Runnable() {
					public void run() {
						// a tick queued before the game ended or was left does nothing
						if (isFinishing())
							return;

						now = System.currentTimeMillis();
						elapsed = now - initialTime;
						Date d = new Date(elapsed);
						// Seconds field of the elapsed milliseconds read as a Date; for example
						// 12,480 ms gives 12.
						seconds = d.getSeconds();
						// Reaching 20 ends the round; before that the label counts down from 20.
						if (seconds == 20) {

							gameOver();
						}
						timeText.setText("Time : " + (20 - seconds) + " Sec");

						// Each tick nudges both flies by a few pixels, which makes them appear to
						// crawl.
						udo();
						udo1();

						if (seconds == bombTime1 || seconds == bombTime2
								|| seconds == bombTime3 || seconds == bombTime4) {
							// If several bomb times equal the current second, later checks
							// overwrite the margins, so bombTime4's position wins over
							// bombTime1's.
							RelativeLayout.LayoutParams bombParams = new RelativeLayout.LayoutParams(
									60, 80);
							if (seconds == bombTime1) {

								bombParams.leftMargin = bombX1;
								bombParams.topMargin = bombY1;
							}
							if (seconds == bombTime2) {
								bombParams.leftMargin = bombX2;
								bombParams.topMargin = bombY2;

							}
							if (seconds == bombTime3) {
								bombParams.leftMargin = bombX3;
								bombParams.topMargin = bombY3;

							}
							if (seconds == bombTime4) {
								bombParams.leftMargin = bombX4;
								bombParams.topMargin = bombY4;

							}

							bombButton.setVisibility(View.VISIBLE);
							bombButton.setLayoutParams(bombParams);
							// The listener is set again on every tick while the bomb shows;
							// tapping the bomb ends the round.
							bombButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									gameOver();
								}
							});

						} else
							bombButton.setVisibility(View.INVISIBLE);

					}
				});
			}

		};
		// ////////////Bomb Random
		bombRandom = new Random();
		bombTime1 = bombRandom.nextInt(20);
		bombTime2 = bombRandom.nextInt(20);
		bombTime3 = bombRandom.nextInt(20);
		bombTime4 = bombRandom.nextInt(20);
		bombX1 = bombRandom.nextInt(350);
		bombY1 = bombRandom.nextInt(320);
		bombX2 = bombRandom.nextInt(350);
		bombY2 = bombRandom.nextInt(320);
		bombX3 = bombRandom.nextInt(350);
		bombY3 = bombRandom.nextInt(320);
		bombX4 = bombRandom.nextInt(350);
		bombY4 = bombRandom.nextInt(320);
		makkhiBombTime = bombRandom.nextInt(20);
		makkhiBombTime2 = bombRandom.nextInt(20);

		// Starts at once and repeats every 6 × speed ms, so level 1 ticks every 60 ms and level 10
		// every 6 ms. The bomb values above are assigned before this call, so the first tick sees
		// them.
		gameTimer.scheduleAtFixedRate(gameTask, new Date(), 6 * speed);
	}

	void gameOver() {

		// Cancelling first stops further ticks from being scheduled.
		gameTimer.cancel();
		overIntent = new Intent(Makkhi_Maro.this, Over.class);

		overIntent.putExtra("name", playerName);
		// Score is copied here, so anything added to points after this call never reaches Over.
		overIntent.putExtra("score", points);
		if (musicOn)
			music.release();

		startActivity(overIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_makkhi__maro, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

		// A tap during a fly-bomb second ends the round. Because gameOver has already copied
		// points, that tap's 10 points are not counted.
		if (makkhiBombTime == seconds || makkhiBombTime2 == seconds) {
			gameOver();
		}
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
		points += 10;
		// With child lock on, a hit still scores and respawns the fly, but no blood splash is
		// shown.
		if (!childlock) {
			if (v.getId() == flyButton1.getId()) {
				// The blood image takes the fly's current params, so the splash appears where the
				// fly was, just before moveIt moves it.
				bloodImage1.setLayoutParams(flyButton1.getLayoutParams());
				bloodImage1.startAnimation(fadeAnimation);
			}
			if (v.getId() == flyButton2.getId()) {
				bloodImage2.setLayoutParams(flyButton2.getLayoutParams());
				bloodImage2.startAnimation(fadeAnimation);
			}
		}
		if (v.getId() == flyButton1.getId())
			moveIt1();
		if (v.getId() == flyButton2.getId())
			moveIt2();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Until focus arrives both sizes stay 0, and the wrap checks in udo and udo1 then pin
			// each fly at 0,0.
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		}
	}

	/**
	 * Respawns fly 1 at a random left margin of 0–349 and top margin of 0–319 as a 60×60 button.
	 * It shows the bomb image if the current second is a fly-bomb second, and moveIt2 does the
	 * same for fly 2.
	 */
	public void moveIt1() {
		random = new Random();
		posX = random.nextInt(350);
		posY = random.nextInt(320);
		if (makkhiBombTime == seconds || makkhiBombTime2 == seconds) {
			flyButton1.setImageResource(R.drawable.bomb);
		} else {
			flyButton1.setImageResource(R.drawable.ic_launcher);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60,
				60);
		params.leftMargin = posX;
		params.topMargin = posY;
		flyButton1.setLayoutParams(params);

		flyButton1.setOnClickListener(this);
	}

	public void moveIt2() {
		random = new Random();
		posX = random.nextInt(350);
		posY = random.nextInt(320);
		if (makkhiBombTime == seconds || makkhiBombTime2 == seconds) {
			flyButton2.setImageResource(R.drawable.bomb);

		} else {
			flyButton2.setImageResource(R.drawable.ic_launcher);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60,
				60);
		params.leftMargin = posX;
		params.topMargin = posY;
		flyButton2.setLayoutParams(params);

		flyButton2.setOnClickListener(this);
	}

	/**
	 * Moves fly 1 by a random step of 0 to 9 pixels on each axis, with the direction set by the
	 * shared flipX and flipY flags. udo and udo1 both advance the static flipCounter, so it rises
	 * by two per tick. The call that sees it at 30 resets it and gives each flag a one-in-two
	 * chance to toggle.
	 */
	public void udo() {
		random = new Random();
		posX = random.nextInt(10);
		posY = random.nextInt(10);
		if (flipCounter++ >= 30) {
			flipCounter = 0;
			int r = random.nextInt(2);

			if (r == 0)
				flipX = !flipX;
			r = random.nextInt(2);
			if (r == 0)
				flipY = !flipY;
		}

		if (flipX) {
			posX = -posX;
		}
		if (flipY) {
			posY = -posY;
		}

		// Fly 1 adds the step while udo1 subtracts it, so with the shared flags the two flies
		// drift in opposite directions.
		int newX = flyButton1.getLeft() + posX;
		int newY = flyButton1.getTop() + posY;
		// Edges wrap: a position of 0 or less jumps to the far edge, and one at or past the screen
		// size jumps back to 0.
		if (newX <= 0)
			newX = screenWidth;
		else if (newX >= screenWidth)
			newX = 0;
		if (newY <= 0)
			newY = screenHeight;
		else if (newY >= screenHeight)
			newY = 0;
		RelativeLayout.LayoutParams params = null;

		// In a fly-bomb second the button grows to 60×80 with the bomb image; otherwise it is a
		// 60×60 fly.
		if (makkhiBombTime == seconds || makkhiBombTime2 == seconds) {
			flyButton1.setImageResource(R.drawable.bomb);
			params = new RelativeLayout.LayoutParams(60, 80);

		} else {
			flyButton1.setImageResource(R.drawable.ic_launcher);
			params = new RelativeLayout.LayoutParams(60, 60);
		}
		params.leftMargin = newX;
		params.topMargin = newY;
		flyButton1.setLayoutParams(params);

		flyButton1.setOnClickListener(this);

	}

	/**
	 * Same stepping as udo, but for fly 2, with the step subtracted from its position.
	 */
	public void udo1() {
		random = new Random();
		posX = random.nextInt(10);
		posY = random.nextInt(10);
		if (flipCounter++ >= 30) {
			flipCounter = 0;
			int r = random.nextInt(2);

			if (r == 0)
				flipX = !flipX;
			r = random.nextInt(2);
			if (r == 0)
				flipY = !flipY;
		}

		if (flipX) {
			posX = -posX;
		}
		if (flipY) {
			posY = -posY;
		}

		int newX = flyButton2.getLeft() - posX;
		int newY = flyButton2.getTop() - posY;
		if (newX <= 0)
			newX = screenWidth;
		else if (newX >= screenWidth)
			newX = 0;
		if (newY <= 0)
			newY = screenHeight;
		else if (newY >= screenHeight)
			newY = 0;
		RelativeLayout.LayoutParams params = null;

		if (makkhiBombTime == seconds || makkhiBombTime2 == seconds) {
			flyButton2.setImageResource(R.drawable.bomb);
			params = new RelativeLayout.LayoutParams(60, 80);

		} else {
			flyButton2.setImageResource(R.drawable.ic_launcher);
			params = new RelativeLayout.LayoutParams(60, 60);
		}
		params.leftMargin = newX;
		params.topMargin = newY;
		flyButton2.setLayoutParams(params);

		flyButton2.setOnClickListener(this);

	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (musicOn)
			music.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (musicOn)
			music.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here also stops the timer when the activity is left without going through
		// gameOver.
		gameTimer.cancel();
	}
}
