/*
 * Checks the path from a first start through the book list into a chosen book's chapter index,
 * using the two books the book service serves.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.FenvoRio.dataobj.Prophets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookInfoIndexTest {

	@Rule
	public App.Service bookService = new App.Service();

	@Test
	public void tappingTheSecondBookOpensItsChapters() throws Exception {
		BookInfoIndex books = App.firstStart();
		ListView list = (ListView) books.findViewById(R.id.booklist);
		// The first start downloads two books, so position 1 is the second one, Book of Prayer.
		assertEquals(2, list.getCount());
		App.tap(list, 1);
		TextView name = (TextView) list.getChildAt(1).findViewById(R.id.prophitname);
		assertEquals("Book of Prayer", name.getText().toString());
		// The tapped row's name turns #CB8641 because the tap bookmarks that row and redraws the
		// list.
		assertEquals(Color.parseColor("#CB8641"), name.getCurrentTextColor());

		// The chapter screen's title and groups follow the tapped book, so it shows Book of
		// Prayer's two chapters in order.
		ExpandableIndex index = App.next(books, ExpandableIndex.class);
		assertEquals("Book of Prayer", ((TextView) index.findViewById(R.id.topbartitle)).getText().toString());
		ExpandableListAdapter chapters = ((ExpandableListView) index.findViewById(R.id.expandablelist))
				.getExpandableListAdapter();
		assertEquals(2, chapters.getGroupCount());
		assertEquals("Purity before Prayer", ((Prophets) chapters.getGroup(0)).getProphet_name());
		assertEquals("Times of Prayer", ((Prophets) chapters.getGroup(1)).getProphet_name());
	}
}
