package de.norveza.forfamev1;

import org.apache.http.Header;

/**
 * Hands the result of a follow, retweet or favorite to the callback that asked for it.
 */
class TwitterActionCallback implements ResponseListener {
	final Object callback;

	TwitterActionCallback(Object callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String result, Header[] headers) {
		if (callback instanceof FollowCallback) {
			((FollowCallback) callback).onFollowDecided(success, result);
		} else if (callback instanceof RetweetCallback) {
			((RetweetCallback) callback).onRetweetDecided(success, result);
		} else {
			((FavoriteCallback) callback).onFavoriteDecided(success, result);
		}
	}
}
