package com.LanmeRio.InappPurchase;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.util.IabHelper;

/**
 * Drives the billing helper for the screens: its setup, the query of owned items and a purchase.
 * The context must be the calling activity, which the purchase flow is launched from.
 */
public class InappPurchaseHandler {

	private static final int PURCHASE_REQUEST = 10001;
	private Context mContext;
	private IabHelper mHelper;

	public InappPurchaseHandler(Context context) {
		mContext = context;
		mHelper = new IabHelper(context);
	}

	/**
	 * Starts the billing setup and reports its result to listener.
	 */
	public void setonsetupCompleteListener(IabHelper.OnIabSetupFinishedListener listener) {
		mHelper.startSetup(listener);
	}

	/**
	 * Asks which items the user owns. Call it after a successful setup.
	 */
	public void OnItemInventoryAsyn(IabHelper.QueryInventoryFinishedListener listener) {
		mHelper.queryInventoryAsync(listener);
	}

	public void PurchaseItem(String sku, IabHelper.OnIabPurchaseFinishedListener listener) {
		mHelper.launchPurchaseFlow((Activity) mContext, sku, PURCHASE_REQUEST, listener);
	}

}
