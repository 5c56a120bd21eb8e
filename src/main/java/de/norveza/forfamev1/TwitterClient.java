package de.norveza.forfamev1;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * Talks to Twitter for the app: signs in by name and password, checks a saved session, gets the
 * OAuth token and secret for a session, and follows, retweets and favorites. Session, token and
 * secret are kept per user in the app's preferences.
 */
public class TwitterClient {

	public static String host = "https://twitter.com";
	// The Twitter user id of the signed-in user; the server login sends it as userdataid.
	public static String signedInUserId = "";
	public static String cachedOAuthToken = "";
	public static String cachedOAuthSecret = "";
	public static String authenticityToken = "";
	public static AsyncHttpClient httpClient = new AsyncHttpClient();
	public static BasicCookieStore cookieStore = new BasicCookieStore();

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("de.norveza.forfamev1", Context.MODE_PRIVATE);
	}

	public static void saveSession(Context context, String username, String session) {
		preferences(context).edit().putString("session" + username, session).apply();
	}

	public static String loadSession(Context context, String username) {
		return preferences(context).getString("session" + username, "");
	}

	public static void saveOAuthToken(Context context, String username, String token, String secret) {
		preferences(context).edit().putString("oauthtoken" + username, token)
				.putString("oauthsecret" + username, secret).apply();
	}

	public static String loadOAuthToken(Context context, String username) {
		return preferences(context).getString("oauthtoken" + username, "");
	}

	public static String loadOAuthSecret(Context context, String username) {
		return preferences(context).getString("oauthsecret" + username, "");
	}

	/** Opens the login page for its authenticity token, then signs in with name and password. */
	public static void login(Context context, String username, String password, LoginCallback callback) {
		httpClient.setCookieStore(cookieStore);
		HttpHelper.requestWithoutBody(host + "/login", httpClient,
				new LoginPageCallback(context, username, password, callback));
	}

	static void postLogin(LoginPageCallback page) {
		RequestParams params = new RequestParams();
		params.put("session[username_or_email]", page.username);
		params.put("session[password]", page.password);
		params.put("authenticity_token", authenticityToken);
		HttpHelper.requestWithBody(host + "/sessions", httpClient, params, new SessionLoginCallback(page));
	}

	/** Checks the session saved for username; success also sets signedInUserId. */
	public static void checkSession(Context context, String username, LoginCheckCallback callback) {
		HttpHelper.requestWithoutBody(host + "/account/verify_session?session=" + loadSession(context, username),
				httpClient, new SessionVerifyCallback(callback));
	}

	/** Gets a new OAuth token and secret for the saved session and stores them for username. */
	public static void startAuthFlow(Context context, String username, String screenName, AuthResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("session", loadSession(context, username));
		params.put("screen_name", screenName);
		HttpHelper.requestWithBody(host + "/oauth/authorize", httpClient, params,
				new OAuthResponseCallback(context, username, callback));
	}

	public static void follow(Context context, String userId, FollowCallback callback) {
		act(context, "/friendships/create", "user_id", userId, callback);
	}

	public static void retweet(Context context, String tweetId, RetweetCallback callback) {
		act(context, "/statuses/retweet", "id", tweetId, callback);
	}

	public static void favorite(Context context, String tweetId, FavoriteCallback callback) {
		act(context, "/favorites/create", "id", tweetId, callback);
	}

	static void act(Context context, String path, String key, String target, Object callback) {
		RequestParams params = new RequestParams();
		params.put("session", loadSession(context, MainActivity.loggedInUser));
		params.put(key, target);
		HttpHelper.requestWithBody(host + path, httpClient, params, new TwitterActionCallback(callback));
	}

	/** The value of name="value" in an HTML or JSON text, or "" when it is missing. */
	static String attribute(String text, String name) {
		int start = text.indexOf(name);
		if (start < 0) {
			return "";
		}
		start = text.indexOf('"', start + name.length()) + 1;
		return text.substring(start, text.indexOf('"', start));
	}
}
