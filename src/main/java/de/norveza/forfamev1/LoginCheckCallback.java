package de.norveza.forfamev1;

public interface LoginCheckCallback {
	public void onStepCheck(boolean success);
}
