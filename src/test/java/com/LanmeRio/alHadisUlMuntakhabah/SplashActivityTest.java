package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.FenvoRio.dataobj.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Rule
	public App.Service bookService = new App.Service();

	@Test
	public void firstStartStoresTheDownloadsAndOpensTheBookList() throws Exception {
		App.firstStart();
		assertEquals(4, App.rows("prophits"));
		assertEquals(8, App.rows("topics"));
		assertEquals(8, App.rows("contextdetail"));
		assertEquals(2, App.rows("bookinfo"));
		SessionManager session = SessionManager.getInstance();
		assertEquals(4, session.getCategoryarray().size());
		assertEquals(8, session.getDetailContextArray().size());
		assertEquals("Book of Prayer", session.getBookinfoArray().get(1).getBook_name());
		assertEquals(2, session.getCategoryarray().get(0).getTopicsarray().size());
		assertEquals("Sample text on washing before prayer: wuḍū' is half of faith.",
				session.getDetailContextArray().get(4).getDetail());
	}

	@Test
	public void laterStartOpensTheBookListFromTheStoredData() throws Exception {
		App.firstStart();
		bookService.stop();
		SessionManager.instance = null;
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(BookInfoIndex.class.getName(), intent.getComponent().getClassName());
		SessionManager session = SessionManager.getInstance();
		assertEquals(4, session.getCategoryarray().size());
		assertEquals("Oneness", session.getCategoryarray().get(0).getTopicsarray().get(0).getTopics());
		assertEquals(8, session.getDetailContextArray().size());
		assertEquals(2, session.getBookinfoArray().size());
	}

	private static AlertDialog errorDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Network Connection error", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void withoutNetworkTheErrorDialogOffersWifiSettingsAndExit() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog dialog = errorDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serviceDownWhileOnlineShowsTheErrorDialog() throws Exception {
		bookService.stop();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		long end = System.currentTimeMillis() + 20000;
		while (ShadowAlertDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		errorDialog();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
