package de.norveza.forfamev1;

public interface FollowCallback {
	public void onFollowDecided(boolean success, String response);
}
