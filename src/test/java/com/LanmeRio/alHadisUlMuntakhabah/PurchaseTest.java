/*
 * Checks how the stored ads-removal flag follows the billing helper. A purchase started from the
 * drop-down menu leaves the flag unset and shows no success toast. An item the helper already
 * reports as owned sets the flag by the time a chapter screen is open.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.FenvoRio.dataobj.DataAppManager;
import com.LanmeRio.InappPurchase.RemoveAds;
import com.android.vending.billing.util.IabHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Rule
	public App.Service bookService = new App.Service();

	@Test
	public void removeAdsEntryEndsUnpaid() throws Exception {
		ExpandableIndex index = App.openBook(0);
		// The top bar shows the drop-down menu, and the invitefriends entry inside it is the one
		// tapped here.
		index.findViewById(R.id.topbarlay).performClick();
		index.findViewById(R.id.invitefriends).performClick();
		// Idling the main looper lets any posted billing callback run before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new DataAppManager(index).isAdsRemoved());
		assertNotEquals("Ads Successfully Removed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOwnedItemRemovesTheAdsWhenAScreenOpens() throws Exception {
		// The item is marked owned before the app starts, so it is already owned when any screen
		// asks the helper.
		IabHelper.markOwned(RuntimeEnvironment.getApplication(), RemoveAds.SKU);
		ExpandableIndex index = App.openBook(0);
		assertTrue(new DataAppManager(index).isAdsRemoved());
	}
}
