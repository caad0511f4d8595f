/*
 * Shows the list of BookInfo entries as rows of name and id, and highlights the row whose position
 * equals the bookmark stored through DataManager.setBookmark. Rows are inflated once and reused
 * through a tag holder.
 */
package com.FenvoRio.dataobj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LanmeRio.alHadisUlMuntakhabah.R;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<BookInfo> bookArray ;
	private DataManager appdatamanager;
	/**
	 * Row position of the bookmarked book, kept between binds.
	 */
	private int bookmarkpos;
	
	public BookAdapter(Context context, ArrayList<BookInfo> bookArray ){
		mContext = context;
		// The list is kept by reference, not copied, so changes made to it show once the list
		// redraws.
		this.bookArray = bookArray;
		mLayoutInflater = LayoutInflater.from(mContext);
		appdatamanager = new DataManager(mContext);
		
	}

	@Override
	public int getCount() {
		return bookArray.size();
	}

	@Override
	public BookInfo getItem(int position) {
		
		
		return bookArray.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup view) {
		
		MyViewContain containMyview;
		
		
		BookInfo bookOBJ = bookArray.get(position);
		
		if(convertview == null){
			
			containMyview = new MyViewContain();
			
			convertview = mLayoutInflater.inflate(R.layout.bookrow, null);
			containMyview.prophetname = (TextView) convertview.findViewById(R.id.prophitname);
			containMyview.topictitle = (TextView) convertview.findViewById(R.id.topictitle);
			
			convertview.setTag(containMyview);
		}
		else{
			containMyview = (MyViewContain) convertview.getTag();
		}
		
		// bookmarkpos keeps its last non -1 value. Until one is stored it stays 0, so row 0
		// matches.
		if(appdatamanager.getBookmark()!=-1){
			bookmarkpos = appdatamanager.getBookmark();
		}
		
		// Example: a stored bookmark of 2 colours the third row's two text views; every other row
		// is set back to black, which matters for recycled views.
		if(bookmarkpos == position){
			containMyview.prophetname.setTextColor(Color.parseColor("#CB8641"));
			containMyview.topictitle.setTextColor(Color.parseColor("#CB8641"));
			
		}else{
			containMyview.prophetname.setTextColor(Color.BLACK);
			containMyview.topictitle.setTextColor(Color.BLACK);
		}
		
		
		containMyview.prophetname.setText(bookOBJ.getBook_name());
		// The second text view shows the book id.
		containMyview.topictitle.setText(bookOBJ.getBookinfo_id());
		
		
		return convertview;
	}
	
	
	/**
	 * Static holder caching the two text views of a row.
	 */
	private static class MyViewContain{
		TextView prophetname;
		TextView topictitle;
	}

}
