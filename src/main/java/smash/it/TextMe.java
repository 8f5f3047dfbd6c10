/*
 * Screen that sends the typed text as an SMS to one fixed number when the send button is pressed,
 * and opens Home when the back button is pressed. onCreate loads the layout, finds both buttons
 * and the text field, then attaches one click listener to each button.
 */
package smash.it;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TextMe extends Activity {
	Button backButton,sendButton;
	EditText message;
	String sms;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_me);

		backButton=(Button)findViewById(R.id.bckhme);
		sendButton=(Button)findViewById(R.id.btnsend);
		message=(EditText)findViewById(R.id.msg);
		sms=message.getText().toString();
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// read the text the user typed at the moment of sending
				sms=message.getText().toString();
				SmsManager smsManager=SmsManager.getDefault();
				// Empty text sends nothing. Otherwise the text goes out with no sent or delivery
				// callbacks.
				if (sms.length() > 0)
					smsManager.sendTextMessage("+15555550123", null,sms, null,null);
				
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// This screen is not finished here, so it stays on the back stack beneath the new
				// Home.
				Intent jao=new Intent(TextMe.this,Home.class);
				startActivity(jao);
			}
		});

			}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_text_me, menu);
		return true;
	}

}
