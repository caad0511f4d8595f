package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory: the purchases the user owns, by SKU.
 */
public class Inventory {

	private Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	/**
	 * Null when sku is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
