package de.norveza.forfamev1;

public interface AuthResultCallback {
	public void onOAuthTokenChecked(boolean success);
}
