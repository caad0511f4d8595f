/*
 * Checks the splash screen's start paths. These are a first download that fills four tables and
 * the session, and a later start that loads the stored data after a delay. They also include a
 * download that refills partly emptied tables, and the network error dialog with its Try Again and
 * Exit buttons. SessionManager.instance is cleared before each second start so that the session is
 * rebuilt from what that start loads.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
		// The first download stores 4 prophits, 8 topics, 8 contextdetail and 2 bookinfo rows. The
		// session mirrors them, with topics nested under their chapter.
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
		// With the service stopped, the later start can only use the rows the first start stored.
		bookService.stop();
		SessionManager.instance = null;
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Nothing starts at 2900 ms, and the book list starts once 100 ms more have passed, so the
		// delay is 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(BookInfoIndex.class.getName(), intent.getComponent().getClassName());
		SessionManager session = SessionManager.getInstance();
		assertEquals(4, session.getCategoryarray().size());
		assertEquals("Oneness", session.getCategoryarray().get(0).getTopicsarray().get(0).getTopics());
		// p_t_bookid links a topic to its book; Oneness belongs to book "1".
		assertEquals("1", session.getCategoryarray().get(0).getTopicsarray().get(0).getP_t_bookid());
		assertEquals(8, session.getDetailContextArray().size());
		assertEquals(2, session.getBookinfoArray().size());
	}

	@Test
	public void aDownloadAddsWhatPartlyFilledTablesLack() throws Exception {
		App.firstStart();
		// One row is kept in each of three tables and contextdetail is emptied. The exact counts
		// after the second download show that missing rows are added without duplicating the kept
		// ones.
		App.sql("DELETE FROM bookinfo WHERE topic_id_detail <> ?", "1");
		App.sql("DELETE FROM prophits WHERE prophit_id <> ?", "10");
		App.sql("DELETE FROM topics WHERE prophit_id <> ?", "101");
		App.sql("DELETE FROM contextdetail");
		App.firstStart();
		assertEquals(2, App.rows("bookinfo"));
		assertEquals(4, App.rows("prophits"));
		assertEquals(8, App.rows("topics"));
		assertEquals(8, App.rows("contextdetail"));
		// Every cursor opened while comparing and inserting has been closed.
		assertEquals(0, App.openCursors());
	}

	private static AlertDialog errorDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Network Connection error", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
	}

	/** Taps Try Again, which opens the Wi-Fi settings. */
	private static void tryAgain(SplashActivity splash) {
		// The positive button is Try Again, and clicking it starts the Wi-Fi settings screen.
		errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutNetworkTryAgainAsksAgainAndExitCloses() {
		// With no active network, the splash shows the error dialog as soon as it is created.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AlertDialog first = errorDialog();
		tryAgain(splash);
		// After three seconds of idling while still offline, a new dialog is showing, not the
		// first one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog dialog = errorDialog();
		assertNotSame(first, dialog);
		// The negative button, Exit, finishes the splash.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tryAgainDownloadsOnceTheNetworkIsBack() throws Exception {
		// The current network is saved first so it can be restored after Try Again.
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		tryAgain(splash);
		// With the network back, the next check downloads the data and opens the book list.
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		Intent intent = App.awaitStarted(splash, 20000);
		assertEquals(BookInfoIndex.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void serviceDownWhileOnlineShowsTheErrorDialog() throws Exception {
		// Here the network is up but the service is down, so the download fails.
		bookService.stop();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		long end = System.currentTimeMillis() + 20000;
		// This polls for up to 20 seconds of real time, idling the looper in 100 ms steps, until a
		// dialog appears.
		while (ShadowAlertDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		errorDialog();
		// The failed download shows only the dialog and starts no screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
