package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper, since no billing service can be had here. It answers
 * unpaid: setup succeeds, the inventory owns only what a test marked with markOwned, and every
 * purchase ends unsuccessful.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private static final String OWNED = "billing_standin_owned";

	private Context mContext;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context context) {
		mContext = context;
	}

	/**
	 * For tests only: marks sku as owned in this app's stand-in inventory.
	 */
	public static void markOwned(Context context, String sku) {
		context.getSharedPreferences(OWNED, 0).edit().putBoolean(sku, true).commit();
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : mContext.getSharedPreferences(OWNED, 0).getAll().keySet()) {
			inventory.addPurchase(new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."), null);
	}
}
