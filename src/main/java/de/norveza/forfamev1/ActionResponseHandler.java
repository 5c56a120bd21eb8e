package de.norveza.forfamev1;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

final class ActionResponseHandler implements ResponseListener {

	final UserLoadCallback callback;

	ActionResponseHandler(UserLoadCallback callback) {
		this.callback = callback;

	}

	@Override
	public void onResult(boolean success, String response, Header[] headers) {

		if (success == true) {

			// einenActionFinden
			if (response.contains("ActionID")) {

				try {

					JSONObject jsonObject4 = new JSONObject(response);
					String string_data4 = jsonObject4.getString("Data");
					String action_method = jsonObject4.getString("Method");
					String get_coins = jsonObject4.getString("GetCoins");

					String string_data5 = jsonObject4.getString("Data");

					JSONObject sub_object4 = new JSONObject(string_data5);
					if (action_method.equals("follow")) {
						try {

							String string_sub_string = sub_object4
									.getString("ActionID");

							
							String string_UserDataID = (sub_object4
									.getString("UserDataID"));
							String string_Followers = (sub_object4
									.getString("Followers"));
							String string_Follows = (sub_object4
									.getString("Follows"));
							String string_Tweets = (sub_object4
									.getString("Tweets"));
							String string_UserName = (sub_object4
									.getString("Username"));
							String string_PictureURL = (sub_object4
									.getString("PictureURL").replace("&#92;/",
											"/").replace("https://",
											"http://"));

							callback.onFollowLoaded(true, string_UserDataID,
									string_UserName, string_Followers,
									string_Follows, string_Tweets,
									string_PictureURL, get_coins, string_sub_string);

						} catch (Exception e) {
							callback.onLoadFailed();
							Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
									Toast.LENGTH_LONG).show();
						}

					} else {
						// tweet
						try {

							String string_sub_string = sub_object4
									.getString("ActionID");

							

							String string_UserDataID = (sub_object4
									.getString("Tweet-ID"));
							String string_Favorites = (sub_object4
									.getString("Favorites"));
							String string_Retweets = (sub_object4
									.getString("Retweets"));
							String string_Tweetdata = (sub_object4
									.getString("Tweetdata"));
							String string_UserName = (sub_object4
									.getString("Username"));
							String string_PictureURL = (sub_object4
									.getString("PictureURL").replace("&#92;/",
											"/").replace("https://",
											"http://"));

							callback.onTweetLoaded(true, string_UserDataID,
									action_method, string_UserName,
									string_Retweets, string_Favorites,
									string_Tweetdata, string_PictureURL, get_coins, string_sub_string);

						} catch (Exception e) {
							callback.onLoadFailed();
							Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
									Toast.LENGTH_LONG).show();
						}

					}
					

				} catch (Exception e) {
					callback.onLoadFailed();
					Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
							Toast.LENGTH_LONG).show();

				}

			} else {
				callback.onLoadFailed();
			}
		} else {
			callback.onLoadFailed();
			Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
					Toast.LENGTH_LONG).show();
		}
	}

}
