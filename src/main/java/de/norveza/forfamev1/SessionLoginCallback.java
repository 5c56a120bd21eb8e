package de.norveza.forfamev1;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * Keeps the session cookie and the user id that a successful sign-in returns.
 */
class SessionLoginCallback implements ResponseListener {
	final LoginPageCallback page;

	SessionLoginCallback(LoginPageCallback page) {
		this.page = page;
	}

	@Override
	public void onResult(boolean success, String result, Header[] headers) {
		String session = "";
		for (Cookie cookie : TwitterClient.cookieStore.getCookies()) {
			if (cookie.getName().equals("auth_token")) {
				session = cookie.getValue();
			}
		}
		if (success && !session.equals("")) {
			TwitterClient.saveSession(page.context, page.username, session);
			TwitterClient.signedInUserId = TwitterClient.attribute(result, "data-user-id=");
			page.callback.onTwitterLogin(true, "");
		} else {
			page.callback.onTwitterLogin(false, result);
		}
	}
}
