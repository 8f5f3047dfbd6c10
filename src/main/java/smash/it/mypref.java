package smash.it;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class mypref extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.myref);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Home is started when this screen is left, not when it is recreated, so leaving
		// preferences always lands on Home.
		Intent i1 = new Intent(this,Home.class);
		if (isFinishing())
			startActivity(i1);
		
		
	}

	
	

}
