package com.android.vending.billing.util;

/**
 * Stand-in for the billing helper's record of one owned item.
 */
public class Purchase {

	private String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
