package de.norveza.forfamev1;

public interface LoginCallback {
	public void onTwitterLogin(boolean success, String errorMessage);
}
