/*
 * Drives the chapter index, the topic text screen, the favourites list and the favourite detail
 * screen with taps, then reads back views, toasts, started intents and favlist rows. The small
 * helpers read text, text colour and the drawable resource behind a view. The two setup helpers
 * build shared starting points, and App.tap and App.next move between screens. Each test begins
 * with its own first start. Every position passed to tap is a flat list position, which counts the
 * visible topics of an open chapter as rows between chapters.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.FenvoRio.dataobj.Topics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading, stepping and favourites, each reached from the splash the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	/**
	 * Text colour of a bookmarked row; unmarked rows are checked against Color.BLACK.
	 */
	private static final int MARK = Color.parseColor("#CB8641");
	@Rule
	public App.Service bookService = new App.Service();

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int colour(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Robolectric's shadow records which resource a drawable was created from, so a background can
	 * be compared with an R.drawable id.
	 */
	private static int drawable(View view, int id) {
		return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static ExpandableListView chapters(Activity index) {
		return (ExpandableListView) index.findViewById(R.id.expandablelist);
	}

	/** Book 1's first chapter is open; the first topic of its second chapter. */
	private static DetailIndex openTimesOfPrayer() throws Exception {
		ExpandableIndex index = App.openBook(1);
		// Chapter 0 is open with its two topics at flat 1 and 2, so flat 3 is chapter 1. Tapping
		// it opens chapter 1 and closes chapter 0. Flat 2 is then chapter 1's first topic.
		App.tap(chapters(index), 3);
		App.tap(chapters(index), 2);
		return App.next(index, DetailIndex.class);
	}

	/** Both topics of the first chapter saved from DetailIndex, then its Favourites tab. */
	private static FavoruitListIndex twoFavourites() throws Exception {
		ExpandableIndex index = App.openBook(0);
		// Flat 1 is the first topic of the open first chapter, Oneness. After next_btn moves to
		// Trust, two rows are saved in that order.
		App.tap(chapters(index), 1);
		DetailIndex detail = App.next(index, DetailIndex.class);
		detail.findViewById(R.id.fav_btn_red).performClick();
		detail.findViewById(R.id.next_btn).performClick();
		detail.findViewById(R.id.fav_btn_red).performClick();
		// The Favourites tab opens the list only because favlist now holds rows.
		detail.findViewById(R.id.favtablay).performClick();
		return App.next(detail, FavoruitListIndex.class);
	}

	@Test
	public void chapterIndexKeepsOneChapterOpenAndItsArrowFollows() throws Exception {
		ExpandableIndex index = App.openBook(0);
		ExpandableListView list = chapters(index);
		assertEquals("Book of Faith", text(index, R.id.topbartitle));
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Trust", ((Topics) adapter.getChild(0, 1)).getTopics());
		assertEquals("Following the Sunnah", ((Topics) adapter.getChild(1, 1)).getTopics());
		assertTrue(list.isGroupExpanded(0));

		// Flat rows start as 0 chapter 0, 1 and 2 its topics, 3 chapter 1. Tapping 3 opens chapter
		// 1 and closes chapter 0, so the rows become 0 chapter 0, 1 chapter 1, 2 and 3 its topics.
		// Each arrow follows its own chapter.
		App.tap(list, 3);
		assertTrue(list.isGroupExpanded(1));
		assertFalse(list.isGroupExpanded(0));
		assertEquals(R.drawable.down_arrow, drawable(list.getChildAt(0), R.id.downsymboll));
		assertEquals(R.drawable.up_arrow, drawable(list.getChildAt(1), R.id.downsymboll));

		// Chapter 1 now sits at flat 1, so this tap closes it and leaves no chapter open.
		App.tap(list, 1);
		assertFalse(list.isGroupExpanded(1));
		assertEquals(R.drawable.down_arrow, drawable(list.getChildAt(1), R.id.downsymboll));
	}

	@Test
	public void tappingATopicBookmarksItAndOpensItsText() throws Exception {
		ExpandableIndex index = App.openBook(0);
		// The first tap swaps the open chapter, which leaves chapter 1's second topic at flat 3;
		// the second tap opens that topic.
		App.tap(chapters(index), 3);
		App.tap(chapters(index), 3);
		DetailIndex detail = App.next(index, DetailIndex.class);
		assertEquals("Following the Sunnah", text(detail, R.id.titleheading));

		// A fresh index screen restores what the tap left behind. Chapter 1 is open, and only it
		// and its second topic at flat 3 carry MARK.
		ExpandableListView again = chapters(Robolectric.setupActivity(ExpandableIndex.class));
		assertTrue(again.isGroupExpanded(1));
		assertEquals(MARK, colour(again.getChildAt(1), R.id.headingtext));
		assertEquals(Color.BLACK, colour(again.getChildAt(0), R.id.headingtext));
		assertEquals(MARK, colour(again.getChildAt(3), R.id.topictitle));
		assertEquals(Color.BLACK, colour(again.getChildAt(2), R.id.topictitle));
	}

	@Test
	public void detailStepsThroughTheChapterOnly() throws Exception {
		DetailIndex detail = openTimesOfPrayer();
		assertEquals("Times of Prayer", text(detail, R.id.topbartitle));
		assertEquals("Fajr and Ẓuhr", text(detail, R.id.titleheading));
		assertEquals("Sample text on the morning and noon prayers.", text(detail, R.id.detailtext));

		// Stepping is bounded by the chapter's two topics. Prev on the first topic and next on the
		// last topic only show a toast.
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals("move forward", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals("ʿAṣr, Maghrib and ʿIshāʾ", text(detail, R.id.titleheading));
		assertEquals("Sample text on the afternoon, sunset and night prayers.", text(detail, R.id.detailtext));
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals("move Backword", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals("Fajr and Ẓuhr", text(detail, R.id.titleheading));
		assertEquals("Sample text on the morning and noon prayers.", text(detail, R.id.detailtext));
	}

	@Test
	public void favouriteButtonAddsTheTextAndASecondTapRemovesIt() throws Exception {
		DetailIndex detail = openTimesOfPrayer();
		// A row from another book is inserted first. The counts of 2 and then 1 then show that the
		// button adds and deletes only this topic's row.
		App.sql("INSERT INTO favlist VALUES(?,?,?,?,?,?)", "107", "Other book", "Other topic", "Other text", "99", "9");
		View root = detail.getWindow().getDecorView();
		// selectfav marks a topic not yet saved, and selectunfav marks a saved one.
		assertEquals(R.drawable.selectfav, drawable(root, R.id.fav_btn_red));
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(R.drawable.selectunfav, drawable(root, R.id.fav_btn_red));
		assertEquals(2, App.rows("favlist"));
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(R.drawable.selectfav, drawable(root, R.id.fav_btn_red));
		assertEquals(1, App.rows("favlist"));
		// Every cursor opened by the save and the delete has been closed again.
		assertEquals(0, App.openCursors());
	}

	@Test
	public void favouritesTabToastsWhenEmptyAndOpensTheListOtherwise() throws Exception {
		ExpandableIndex index = App.openBook(0);
		// With favlist empty, the tab shows only a toast and starts no screen.
		index.findViewById(R.id.favtablay).performClick();
		assertEquals("Your favorite List is Empty", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());

		App.tap(chapters(index), 1);
		DetailIndex detail = App.next(index, DetailIndex.class);
		// Clearing the toasts keeps the next assertion from passing on the toast the index screen
		// showed.
		ShadowToast.reset();
		detail.findViewById(R.id.favtablay).performClick();
		assertEquals("Your favorite List is Empty", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.fav_btn_red).performClick();
		detail.findViewById(R.id.favtablay).performClick();
		App.next(detail, FavoruitListIndex.class);

		// A new index screen also opens the list, so the saved row outlives the detail screen.
		ExpandableIndex back = Robolectric.setupActivity(ExpandableIndex.class);
		back.findViewById(R.id.favtablay).performClick();
		App.next(back, FavoruitListIndex.class);
	}

	@Test
	public void favouriteListOpensTheTappedRowAndBooksTabReturns() throws Exception {
		FavoruitListIndex favs = twoFavourites();
		ListView list = (ListView) favs.findViewById(R.id.favlist);
		// Rows appear in saving order, with Oneness at 0 and Trust at 1.
		assertEquals(2, list.getCount());
		assertEquals("Trust", ((TextView) list.getChildAt(1).findViewById(R.id.topictitle)).getText().toString());

		App.tap(list, 1);
		assertEquals(MARK, colour(list.getChildAt(1), R.id.topictitle));
		assertEquals(Color.BLACK, colour(list.getChildAt(0), R.id.topictitle));
		// The tapped row is marked and opened; prophetname shows the topic's chapter name.
		FavDetailExt shown = App.next(favs, FavDetailExt.class);
		assertEquals("Trust", text(shown, R.id.titleheading));
		assertEquals("Belief in the One God", text(shown, R.id.prophetname));
		assertEquals("Sample text on trust: tie your camel, then trust.", text(shown, R.id.detailtext));

		// The Books tab returns to the index and finishes the list screen.
		favs.findViewById(R.id.favtabbook).performClick();
		App.next(favs, ExpandableIndex.class);
		assertTrue(favs.isFinishing());
	}

	@Test
	public void favouriteDetailPagesRemovesAndReturns() throws Exception {
		FavoruitListIndex favs = twoFavourites();
		FavDetailExt shown = openFirstFavourite(favs);
		assertEquals("Oneness", text(shown, R.id.titleheading));
		shown.findViewById(R.id.prev_btn).performClick();
		assertEquals("move forward", ShadowToast.getTextOfLatestToast());
		shown.findViewById(R.id.next_btn).performClick();
		assertEquals("Trust", text(shown, R.id.titleheading));
		shown.findViewById(R.id.next_btn).performClick();
		assertEquals("move Backword", ShadowToast.getTextOfLatestToast());

		// Removing the shown favourite leaves one row and finishes the old list. It starts a new
		// list that shows only Oneness. Removing that last row opens the index instead.
		shown.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(1, App.rows("favlist"));
		assertTrue(favs.isFinishing());
		FavoruitListIndex rest = App.next(shown, FavoruitListIndex.class);
		assertEquals("Oneness", ((TextView) ((ListView) rest.findViewById(R.id.favlist)).getChildAt(0)
				.findViewById(R.id.topictitle)).getText().toString());

		FavDetailExt last = openFirstFavourite(rest);
		last.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(0, App.rows("favlist"));
		App.next(last, ExpandableIndex.class);

		// A fresh pair of favourites checks that the detail screen's Books tab also returns to the
		// index.
		FavDetailExt again = openFirstFavourite(twoFavourites());
		again.findViewById(R.id.favtabbook).performClick();
		App.next(again, ExpandableIndex.class);
	}

	private static FavDetailExt openFirstFavourite(FavoruitListIndex favs) {
		App.tap((ListView) favs.findViewById(R.id.favlist), 0);
		return App.next(favs, FavDetailExt.class);
	}

	/** Tapping the top bar shows and hides the menu; three entries start their ACTION_VIEW pages. */
	private static void checkMenu(Activity screen, int topBar, int menu) {
		// Menu and top bar ids differ per screen, so each caller passes its own.
		View container = screen.findViewById(menu);
		assertEquals(View.GONE, container.getVisibility());
		screen.findViewById(topBar).performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		String[] pages = new String[3];
		// Each entry is clicked while the menu is shown and starts an ACTION_VIEW intent. The rate
		// entry goes to the app's market page, more apps goes to a publisher search, and the like
		// entry goes to an https page.
		int[] entries = { R.id.rateus, R.id.moreapp, R.id.facebooklike };
		for (int i = 0; i < 3; i++) {
			container.findViewById(entries[i]).performClick();
			Intent page = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			pages[i] = page.getDataString();
		}
		assertEquals("market://details?id=com.LanmeRio.alHadisUlMuntakhabah", pages[0]);
		assertTrue(pages[1], pages[1].startsWith("market://search?q=pub:"));
		assertTrue(pages[2], pages[2].startsWith("https://"));
		screen.findViewById(topBar).performClick();
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void dropDownMenuOnEachScreen() throws Exception {
		// Screens are reached in a user's order. A favourite is saved on the detail screen so that
		// its tab can open the list.
		ExpandableIndex index = App.openBook(0);
		checkMenu(index, R.id.topbarlay, R.id.dropdowncontainer);
		App.tap(chapters(index), 1);
		DetailIndex detail = App.next(index, DetailIndex.class);
		checkMenu(detail, R.id.topbar_layout, R.id.dropdownbox);
		detail.findViewById(R.id.fav_btn_red).performClick();
		detail.findViewById(R.id.favtablay).performClick();
		FavoruitListIndex favs = App.next(detail, FavoruitListIndex.class);
		checkMenu(favs, R.id.topbarlay, R.id.dropdownbox);
		checkMenu(openFirstFavourite(favs), R.id.topbar_layout, R.id.dropdowncontainer);
	}
}
