/*
 * Immutable value object: the product id, receipt and signature are set once in the constructor
 * and the getters return them unchanged.
 */
package de.norveza.forfamev1.billing;

/**
 * A paid product with the store's receipt and its signature.
 */
public class Purchase {

	final String productId;
	final String receipt;
	final String signature;

	public Purchase(String productId, String receipt, String signature) {
		this.productId = productId;
		this.receipt = receipt;
		this.signature = signature;
	}

	public String getProductId() {
		return productId;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getSignature() {
		return signature;
	}
}
