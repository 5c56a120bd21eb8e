/*
 * Parses a tweet list response into TweetItem objects and hands them to a ListCallback. A failed
 * request or an expired-token reply passes an empty list with failure. A parse error passes the
 * items read so far with failure. Otherwise all parsed items are passed with success.
 */
package de.norveza.forfamev1;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class TweetsResponseHandler implements ResponseListener {
    final ListCallback callback;

    TweetsResponseHandler(final ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(final boolean success, String stringResponse, final Header[] headers) {
        if (success) {
            // Token errors are reported with the fixed text TOKEN-ERROR in place of the server's
            // body.
            if (stringResponse.contains("Invalid or expired token")) {
                this.callback.onList(false, "TOKEN-ERROR", new ArrayList());
            } else {
                final ArrayList<TweetItem> tweetList = new ArrayList<TweetItem>();

                try {
                    // The response is a bare JSON array; wrap it so it can be read as an object
                    stringResponse = "{\"tweets\":" + stringResponse + "}";
                    final JSONObject resultObject = new JSONObject(stringResponse);
                    final JSONArray jArray = resultObject.getJSONArray("tweets");
                    final Integer responseLength = jArray.length();

                    for (int i = 0; i < responseLength; ++i) {
                        // A non-object element throws out of the loop; the items parsed before it
                        // are passed on as a failure.
                        final JSONObject jsonObj = jArray.getJSONObject(i);
                        // An element missing one of the fields, or with a date that cannot be
                        // parsed, is skipped and the loop goes on.
                        try {
                            final String dateCreated = jsonObj.getString("created_at");
                            // The created_at text is parsed by the deprecated Date(String)
                            // constructor and shown in the device locale's format.
                            final Date date = new Date(dateCreated);
                            final String dateString = date.toLocaleString();
                            final String text = jsonObj.getString("text");
                            final String tweetId = jsonObj.getString("id_str");

                            tweetList.add(new TweetItem(dateString, text, tweetId));
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ex) {
                    // The callback gets the wrapped string here, not the raw response body.
                    this.callback.onList(false, stringResponse, tweetList);
                    return;
                }

                this.callback.onList(true, stringResponse, tweetList);
            }
        } else {
            this.callback.onList(false, stringResponse, new ArrayList());
            Toast.makeText(LoginActivity.getAppContext(), "Connection to server failed.", Toast.LENGTH_LONG).show();
        }
    }
}
