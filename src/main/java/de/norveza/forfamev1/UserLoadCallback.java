package de.norveza.forfamev1;

public interface UserLoadCallback {
	public void onFollowLoaded(boolean success, String targetId, String screenName, String followerCount, String followingCount, String tweetCount, String imageUrl, String coinReward, String actionId);

	public void onTweetLoaded(boolean success, String targetId, String actionType, String screenName, String retweetCount, String favoriteCount, String tweetText, String imageUrl, String coinReward, String actionId);

	public void onLoadFailed();
}
