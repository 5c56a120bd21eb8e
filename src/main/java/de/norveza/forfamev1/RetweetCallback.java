package de.norveza.forfamev1;

public interface RetweetCallback {
	public void onRetweetDecided(boolean success, String response);
}
