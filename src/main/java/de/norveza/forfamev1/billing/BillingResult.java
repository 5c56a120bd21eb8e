package de.norveza.forfamev1.billing;

/**
 * Outcome of a billing call: response code 0 is success, any other code a failure.
 */
public class BillingResult {

	public static final int OK = 0;
	public static final int UNPAID = 1;

	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
