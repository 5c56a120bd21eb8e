/*
 * Turns a server reply describing one action into a typed callback. A successful reply containing
 * "ActionID" is parsed as JSON whose "Data" field is itself a JSON string, and the top-level
 * "Method" value chooses the branch. "follow" yields profile counts through onFollowLoaded, and
 * every other method is treated as a tweet action and yields tweet counts through onTweetLoaded.
 * Every failure ends in onLoadFailed, and all but one failure path also show a long toast.
 */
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

					JSONObject jsonObject = new JSONObject(response);
					String action_method = jsonObject.getString("Method");
					String get_coins = jsonObject.getString("GetCoins");

					String string_data = jsonObject.getString("Data");

					// "Data" carries a nested JSON document encoded as a string, so it is parsed a
					// second time.
					JSONObject sub_object = new JSONObject(string_data);
					if (action_method.equals("follow")) {
						try {

							String string_ActionID = sub_object
									.getString("ActionID");

							
							String string_UserDataID = (sub_object
									.getString("UserDataID"));
							String string_Followers = (sub_object
									.getString("Followers"));
							String string_Follows = (sub_object
									.getString("Follows"));
							String string_Tweets = (sub_object
									.getString("Tweets"));
							String string_UserName = (sub_object
									.getString("Username"));
							String string_PictureURL = (sub_object
									.getString("PictureURL").replace("&#92;/",
											"/").replace("https://",
											"http://"));

							// All counts are forwarded as the raw strings from the reply, together
							// with the top-level "GetCoins" value and the action ID.
							callback.onFollowLoaded(true, string_UserDataID,
									string_UserName, string_Followers,
									string_Follows, string_Tweets,
									string_PictureURL, get_coins, string_ActionID);

						} catch (Exception e) {
							callback.onLoadFailed();
							Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
									Toast.LENGTH_LONG).show();
						}

					} else {
						// tweet
						try {

							// Any method other than "follow" lands here. The method string itself
							// is passed on, so the callback can tell which tweet action it is.
							String string_ActionID = sub_object
									.getString("ActionID");

							

							// This key uses a hyphen, unlike the other keys in the reply.
							String string_TweetID = (sub_object
									.getString("Tweet-ID"));
							String string_Favorites = (sub_object
									.getString("Favorites"));
							String string_Retweets = (sub_object
									.getString("Retweets"));
							String string_Tweetdata = (sub_object
									.getString("Tweetdata"));
							String string_UserName = (sub_object
									.getString("Username"));
							String string_PictureURL = (sub_object
									.getString("PictureURL").replace("&#92;/",
											"/").replace("https://",
											"http://"));

							callback.onTweetLoaded(true, string_TweetID,
									action_method, string_UserName,
									string_Retweets, string_Favorites,
									string_Tweetdata, string_PictureURL, get_coins, string_ActionID);

						} catch (Exception e) {
							// A missing field inside "Data" is caught here or in the follow
							// branch, so the outer catch is not reached.
							callback.onLoadFailed();
							Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
									Toast.LENGTH_LONG).show();
						}

					}
					

				} catch (Exception e) {
					// Reached when the outer reply or its "Data" string is not valid JSON, or when
					// "Method", "GetCoins" or "Data" is missing.
					callback.onLoadFailed();
					Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
							Toast.LENGTH_LONG).show();

				}

			} else {
				callback.onLoadFailed();
			}
		} else {
			// A failed request gets the same notification and toast as a parse failure.
			callback.onLoadFailed();
			Toast.makeText(MainActivity.getAppContext(), "Connection to server failed.",
					Toast.LENGTH_LONG).show();
		}
	}

}
