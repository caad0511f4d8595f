package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.FenvoRio.dataobj.SessionManager;

import bookservice.BookService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.IOException;
import java.time.Duration;

/**
 * Test helper: takes the app from its start to a screen the way a user does, on the book-service
 * stand-in's data.
 */
class App {

	/** Runs the book-service stand-in around each test. */
	static class Service extends ExternalResource {
		private BookService service;

		@Override
		protected void before() throws IOException {
			service = BookService.start();
		}

		@Override
		protected void after() {
			stop();
		}

		void stop() {
			if (service != null) {
				service.stop();
				service = null;
			}
		}
	}

	/** Lets the clock run until activity starts another screen, for at most millis of real time. */
	static Intent awaitStarted(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		return started;
	}

	/** Runs the screen that from has just started, checking it is of type screen. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A first start on an empty database, up to the book list. */
	static BookInfoIndex firstStart() throws InterruptedException {
		SessionManager.instance = null;
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent intent = awaitStarted(splash, 20000);
		assertNotNull("the splash opened nothing", intent);
		return Robolectric.buildActivity(BookInfoIndex.class, intent).setup().get();
	}

	static ExpandableIndex openBook(int position) throws InterruptedException {
		BookInfoIndex books = firstStart();
		tap((ListView) books.findViewById(R.id.booklist), position);
		return next(books, ExpandableIndex.class);
	}

	/** The number of rows in a table of the app's database. */
	static long rows(String table) {
		return DatabaseUtils.queryNumEntries(
				RuntimeEnvironment.getApplication().openOrCreateDatabase("StorageDB", 0, null), table);
	}

	/** Runs one statement on the app's database, as an earlier run of the app could have left it. */
	static void sql(String statement, Object... args) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("StorageDB", 0, null);
		db.execSQL(statement, args);
		db.close();
	}

	/** The number of cursors that the app has opened and not closed. */
	static long openCursors() {
		return ShadowCloseGuard.getErrors().stream()
				.filter(error -> error.getMessage().contains("AbstractCursor.close")).count();
	}

	/** Taps the row at the list's flat position, as a finger on that row would. */
	static void tap(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
