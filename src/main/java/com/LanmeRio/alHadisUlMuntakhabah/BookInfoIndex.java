/*
 * Shows the book list held by SessionManager and turns a tap into the choice of a book. The same
 * list object feeds the adapter's rows and is indexed by position in the click handler, so a
 * tapped position always names the row that was drawn. A tap records the bookmark through
 * DataManager and redraws the rows. It then stores the book's id and name in the session, and only
 * after that starts ExpandableIndex.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.FenvoRio.dataobj.BookAdapter;
import com.FenvoRio.dataobj.BookInfo;
import com.FenvoRio.dataobj.DataManager;
import com.FenvoRio.dataobj.SessionManager;

import java.util.ArrayList;

/**
 * Book list filled by SplashActivity. Tapping a book bookmarks its row, makes it the current book in
 * SessionManager and opens its chapters in ExpandableIndex.
 */
public class BookInfoIndex extends Activity {

	private ListView bookList;
	private BookAdapter bookAdapter;
	private ArrayList<BookInfo> bookinfoArray;
	private SessionManager sessionmanager;
	private DataManager appdatamanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the window features are
		// fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bookinfoindex);

		sessionmanager = SessionManager.getInstance();
		appdatamanager = new DataManager(this);
		bookinfoArray = sessionmanager.getBookinfoArray();

		bookList = (ListView) findViewById(R.id.booklist);
		bookAdapter = new BookAdapter(this, bookinfoArray);
		bookList.setAdapter(bookAdapter);
		bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bookmark is stored by list position, not by book id. notifyDataSetChanged
				// redraws the rows, so the tapped row shows as marked at once.
				appdatamanager.setBookmark(position);
				bookAdapter.notifyDataSetChanged();
				// Both session values are set before startActivity, so they are in place when the
				// chapter screen is created.
				sessionmanager.setBookid(bookinfoArray.get(position).getBookinfo_id());
				sessionmanager.setBookname(bookinfoArray.get(position).getBook_name());
				Intent movetoindex = new Intent(BookInfoIndex.this, ExpandableIndex.class);
				startActivity(movetoindex);
			}
		});
	}
}
