/*
 * Processes the login reply. A reply with "AuthToken" and "Account Created" first shows a welcome
 * dialog, and WelcomeDialogListener completes the login after the user picks a button. Other
 * replies that carry a token are handled here. The nested "Data" JSON supplies the token, the coin
 * balance, the prices and whether push registration is needed. The token is then saved and the
 * OutcomeCallback gets true. Every failure path logs the request, reply and headers through
 * ServerApi.logRequest and reports false.
 */
package de.norveza.forfamev1;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

final class LoginResponseHandler2 implements ResponseListener {
	/**
	 * userName, request, callback and context are also read by WelcomeDialogListener, which uses
	 * them to finish the new-account path.
	 */
	final String userName;

	final RequestParams request;
	final OutcomeCallback callback;
	final Context context;

	LoginResponseHandler2(String userName, RequestParams request,
			OutcomeCallback callback, Context context) {
		this.userName = userName;
		this.request = request;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {

		String this_auth_token = "";

		if (success == true) {
			if (response.contains("AuthToken")) {

				// For a new account, onOutcome is not called here. The outcome is left to the
				// dialog buttons.
				if (response.contains("Account Created")) { // nur beim FIRST
															// Login...

					Log.w("FIRST Login", "Make up");

					WelcomeDialogListener welcomeListener = new WelcomeDialogListener(
							this, response, headers);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"Congratulations! You are now a member of our great community! As welcome gift, tap yes to get 100 FREE TWITTER FOLLOWERS!")
							.setPositiveButton("Yes", welcomeListener)
							.setNegativeButton("No", welcomeListener).show();

				} else {
					Boolean may_register_gcm = false;
					JSONObject sub_object;

					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(response);
						String string_data = jsonObject.getString("Data");

						sub_object = new JSONObject(string_data);
						this_auth_token = sub_object
								.getString("AuthToken");
						// Coins is written before "Gcms_token_required" is read. So a reply
						// missing that flag still updates the balance, even though login then
						// fails.
						ServerApi.coins = (sub_object.getString("Coins"));

						may_register_gcm = sub_object
								.getBoolean("Gcms_token_required");
					
					} catch (Exception e) {
						ServerApi
								.logRequest(userName, request.toString(),
										response, "API LOGIN JSON CATCH ERROR",
										ServerApi.headersToString(headers));

						Log.w("JSONERROR", e.toString());
						callback.onOutcome(false, "");
						return;
					}

					// Prices are optional. If one key is missing, the prices before it are already
					// updated and those after it keep their earlier values.
					try {
						ServerApi.favoritePrice = (sub_object
								.getString("price_per_favorite"));
						ServerApi.followPrice = (sub_object
								.getString("price_per_follower"));
						ServerApi.retweetPrice = (sub_object
								.getString("price_per_retweet"));

					} catch (Exception e) {
					}

					// An empty token counts as a failure even when the key was present.
					if (!"".equals(this_auth_token)) {
						ServerApi.saveAuthToken(context, userName,
								this_auth_token);

						if (may_register_gcm == true) {
							Log.w("gcm", "trüüüüüeee");
							// registerGCM
							try {
								// A push registration error is only logged and does not fail the
								// login.
								ServerApi.registerGcm();
							} catch (Exception e) {
								Log.w("Regid-Error", e.toString());
							}
						} else {
							Log.w("gcm", may_register_gcm.toString());
						}

						callback.onOutcome(true, "");

					} else {
						ServerApi.logRequest(userName, request.toString(),
								response, "API LOGIN this_auth_token empty",
								ServerApi.headersToString(headers));

						callback.onOutcome(false, "");

					}
				}

			} else {
				ServerApi.logRequest(userName, request.toString(), response,
						"API LOGIN response without AuthToken",
						ServerApi.headersToString(headers));

				callback.onOutcome(false, "");

			}

		} else {
			ServerApi.logRequest(userName, request.toString(), response,
					"API LOGIN request false",
					ServerApi.headersToString(headers));

			// Only a failed request shows a toast. The parse and empty-token failures are silent
			// apart from the log.
			Toast.makeText(LoginActivity.getAppContext(),
					"Connection to server failed.", Toast.LENGTH_SHORT).show();

			callback.onOutcome(false, "");
			Log.w("err-resp", response);
		}

	}

}
