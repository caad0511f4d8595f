package com.LanmeRio.InappPurchase;

/**
 * The in-app item that removes the ads.
 */
public class RemoveAds {

	public static final String SKU = "remove_ads";

}
