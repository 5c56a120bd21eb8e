/*
 * MessageCallback that ignores every result. It keeps the welcome dialog listener it was given but
 * never uses it.
 */
package de.norveza.forfamev1;

class SilentMessageCallback implements MessageCallback {

	final WelcomeDialogListener dialogListener;

	SilentMessageCallback(WelcomeDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onMessage(boolean success, String response) {
		// nix
	}
}
