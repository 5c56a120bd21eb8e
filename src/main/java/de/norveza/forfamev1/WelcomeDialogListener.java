/*
 * Finishes a first login after the welcome dialog, using the reply body and headers that
 * LoginResponseHandler2 captured. The positive button first requests the welcome gift through
 * ServerApi.fetchFreeFollowers. After that, both buttons run the same steps as the handler's
 * normal path. They parse the nested "Data" JSON for the token, the coins and the push flag, store
 * the optional prices, save the token, register for push if asked, and report through the
 * handler's OutcomeCallback. Each failure is logged with its own tag, so the paths can be told
 * apart in the log.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

class WelcomeDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The body and headers are kept so that the later button click can parse and log them after
	 * onResult has returned.
	 */
	final String responseBody;
	final LoginResponseHandler2 loginHandler;
	final Header[] responseHeaders;

	WelcomeDialogListener(LoginResponseHandler2 loginHandler,
			String response, Header[] headers) {

		this.loginHandler = loginHandler;
		this.responseBody = response;
		this.responseHeaders = headers;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button value does nothing, and no outcome is reported for it.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {

			String this_auth_token = "";

			// This first parse only fetches the token for the gift request. If it fails, the gift
			// is skipped, and the second parse below then logs the error and fails the login.
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(this.responseBody);
				String string_data = jsonObject.getString("Data");
				JSONObject sub_object = new JSONObject(string_data);
				this_auth_token = sub_object.getString("AuthToken");

			} catch (Exception ee) {

			}

			if (!"".equals(this_auth_token)) {
				// SilentMessageCallback discards the gift request's result, so the toast appears
				// right away whether or not the server accepts the request.
				ServerApi.fetchFreeFollowers(this_auth_token,
						new SilentMessageCallback(this));
				Toast.makeText(LoginActivity.getAppContext(),
						"This was successfully! Your welcome-followers should arrive in the next hour.",
						Toast.LENGTH_LONG).show();
			}

			Boolean may_register_gcm = false;
			JSONObject sub_object;

			// The body is parsed again from scratch, which reassigns this_auth_token from the same
			// field.
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(this.responseBody);
				String string_data = jsonObject.getString("Data");

				sub_object = new JSONObject(string_data);
				this_auth_token = sub_object
						.getString("AuthToken");
				// The balance is stored before the push flag is read, so a missing flag still
				// leaves the new coins in place while login fails.
				ServerApi.coins = (sub_object.getString("Coins"));

				may_register_gcm = sub_object.getBoolean("Gcms_token_required");

			} catch (Exception e) {
				Log.w("JSONERROR", e.toString());

				ServerApi.logRequest(
						loginHandler.userName,
						loginHandler.request.toString(),
						this.responseBody,
						"API LOGIN JSON ERROR",
						ServerApi.headersToString(this.responseHeaders));

				// Failures go to the callback that was given to LoginResponseHandler2, so its
				// caller sees the same outcome contract as a normal login.
				loginHandler.callback.onOutcome(false, "");
				return;
			}

			// As in the handler, a missing price key keeps the values of that key and all keys
			// after it, while earlier prices are already updated.
			try {
				ServerApi.favoritePrice = (sub_object
						.getString("price_per_favorite"));
				ServerApi.followPrice = (sub_object
						.getString("price_per_follower"));
				ServerApi.retweetPrice = (sub_object
						.getString("price_per_retweet"));

			} catch (Exception e) {
			}

			if (!"".equals(this_auth_token)) {

				ServerApi.saveAuthToken(loginHandler.context, loginHandler.userName,
						this_auth_token);

				if (may_register_gcm == true) {
					Log.w("gcm", "trüüüüüeee");
					// registerGCM
					try {
						ServerApi.registerGcm();
					} catch (Exception e) {
						Log.w("Regid-Error", e.toString());
					}
				} else {
					Log.w("gcm", may_register_gcm.toString());
				}

				// Reported only after the token has been saved and push registration has been
				// attempted.
				loginHandler.callback.onOutcome(true, "");

			} else {

				ServerApi.logRequest(
						loginHandler.userName,
						loginHandler.request.toString(),
						this.responseBody,
						"API LOGIN this_auth_token empty #2",
						ServerApi.headersToString(this.responseHeaders));

				loginHandler.callback.onOutcome(false, "");
			}

			break;
		}

		// Declining skips only the gift. Otherwise it completes the login exactly like the
		// positive button, so the user is logged in either way.
		case DialogInterface.BUTTON_NEGATIVE: {

			String this_auth_token = "";
			Boolean may_register_gcm = false;
			JSONObject sub_object;

			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(this.responseBody);
				String string_data = jsonObject.getString("Data");

				sub_object = new JSONObject(string_data);
				this_auth_token = sub_object
						.getString("AuthToken");
				ServerApi.coins = (sub_object.getString("Coins"));

				may_register_gcm = sub_object.getBoolean("Gcms_token_required");

			} catch (Exception e) {
				Log.w("JSONERROR", e.toString());

				// This tag differs slightly from the positive button's tag, which keeps the two
				// parse failures apart in the log.
				ServerApi.logRequest(
						loginHandler.userName,
						loginHandler.request.toString(),
						this.responseBody,
						"API LOGIN JSONERROR",
						ServerApi.headersToString(this.responseHeaders));

				loginHandler.callback.onOutcome(false, "");
				return;
			}

			try {
				ServerApi.favoritePrice = (sub_object
						.getString("price_per_favorite"));
				ServerApi.followPrice = (sub_object
						.getString("price_per_follower"));
				ServerApi.retweetPrice = (sub_object
						.getString("price_per_retweet"));

			} catch (Exception e) {
			}

			if (!"".equals(this_auth_token)) {

				ServerApi.saveAuthToken(loginHandler.context, loginHandler.userName,
						this_auth_token);

				if (may_register_gcm == true) {
					Log.w("gcm", "trüüüüüeee");
					// registerGCM
					try {
						ServerApi.registerGcm();
					} catch (Exception e) {
						Log.w("Regid-Error", e.toString());
					}
				} else {
					Log.w("gcm", may_register_gcm.toString());
				}

				loginHandler.callback.onOutcome(true, "");

			} else {

				// This tag names the negative-button path, so it can be told apart from the "#2"
				// tag used after the positive button.
				ServerApi.logRequest(
						loginHandler.userName,
						loginHandler.request.toString(),
						this.responseBody,
						"API LOGIN this_oauth_token2 empty",
						ServerApi.headersToString(this.responseHeaders));

				loginHandler.callback.onOutcome(false, "");
			}

			break;
		}
		}
	}
}
