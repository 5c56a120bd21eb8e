package de.norveza.forfamev1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * First step of a follower order: checks on Twitter that the named account exists.
 */
public class ReedemFollowerClass extends Activity {

	public static String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reedem_follower_layout);
		((EditText) findViewById(R.id.et_follower_name)).setText(LoginActivity.getSavedUsername(this));
	}

	public void check_user(View v) {
		final EditText input = (EditText) findViewById(R.id.et_follower_name);
		LoginActivity.showProgressDialog(this);
		// The name is stored as it is checked: without "@" and surrounding blanks.
		username = input.getText().toString().replace("@", "").trim();
		HttpHelper.requestWithoutBody(TwitterClient.host + "/" + username,
				TwitterClient.httpClient, new ReedemUserCheckListener(this, input));
	}
}
