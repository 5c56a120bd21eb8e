package de.norveza.forfamev1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import java.util.UUID;

/**
 * The launcher: checks for updates, logs in again with a saved session, or lets the user log in
 * with Twitter name and password.
 */
public class LoginActivity extends Activity {

	private static Context appContext;
	private static Handler handler;
	public static String username = "";

	String appVersion = "";
	String storeUrl = "https://play.google.com/store/apps/details?id=de.norveza.forfamev1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		appContext = this;

		// The device id is stored the way ServerApi stores its other values.
		SharedPreferences sp = getSharedPreferences("de.norveza.forfamev1", Context.MODE_PRIVATE);
		if (sp.getString("device", "").equals("")) {
			sp.edit().putString("device", ServerApi.base64Encode(UUID.randomUUID().toString()
					+ "rgtrzh5zreghet56j46hj4h57hjk65g47kj4jk7h56h7zhjtrgfdhgskjhfdbgsgd")).apply();
		}
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		((EditText) findViewById(R.id.et_username)).setText(getSavedUsername(this));
		((Button) findViewById(R.id.btn_login)).setOnClickListener(new LoginClickListener(this));

		showProgressDialog(this);
		HttpHelper.requestWithoutBody(ServerApi.apiHost + "/api/version.php", ServerApi.httpClient, new VersionCheckCallback(this));
	}

	/** Logs in by itself when a name and a Twitter session are saved; else the form stays. */
	void autoLogin() {
		username = getSavedUsername(this);
		if (!username.equals("") && !TwitterClient.loadSession(this, username).equals("")) {
			showProgressDialog(this);
			TwitterClient.checkSession(this, username, new LoginStepCallback(this, username));
		}
	}

	void performLogin() {
		username = ((EditText) findViewById(R.id.et_username)).getText().toString().replace("@", "").trim();
		String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
		getSharedPreferences("de.norveza.forfamev1", Context.MODE_PRIVATE).edit().putString("username", username).apply();
		showProgressDialog(this);
		TwitterClient.login(this, username, password, new TwitterLoginCallback(this, username));
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static String getSavedUsername(Context context) {
		return context.getSharedPreferences("de.norveza.forfamev1", Context.MODE_PRIVATE).getString("username", "");
	}

	public static void openMainActivity(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	public static void showErrorDialog(Context context, String code) {
		AlertDialog.Builder errorDialog = new AlertDialog.Builder(context);
		errorDialog.setTitle("Login failed");
		errorDialog.setMessage("Please check your name and password and try again. Error code: " + code);
		errorDialog.setPositiveButton("OK", new EmptyDialogClickListener());
		errorDialog.show();
	}

	public static void showProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please Wait ...");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		handler = new DismissHandler(progressDialog);
	}

	public static void dismissProgressDialog() {
		try {
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
	}
}
