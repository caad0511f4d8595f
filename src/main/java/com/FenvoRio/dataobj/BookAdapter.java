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

/**
 * Flat list of books. The row whose position equals the stored bookmark is highlighted.
 */
public class BookAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<BookInfo> favArray ;
	private DataManager appdatamanager;
	private int favbookmarkpos;
	
	public BookAdapter(Context context, ArrayList<BookInfo> favArray ){
		mContext = context;
		// Holds the caller's list without copying it.
		this.favArray = favArray;
		mLayoutInflater = LayoutInflater.from(mContext);
		appdatamanager = new DataManager(mContext);
		
	}

	@Override
	public int getCount() {
		return favArray.size();
	}

	@Override
	public BookInfo getItem(int position) {
		
		
		return favArray.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		
		// Every item id is 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup view) {
		
		MyViewContain containMyview;
		
		
		BookInfo favOBJ = favArray.get(position);
		
		if(convertview == null){
			
			containMyview = new MyViewContain();
			
			convertview = mLayoutInflater.inflate(R.layout.bookrow, null);
			containMyview.prophetname = (TextView) convertview.findViewById(R.id.prophitname);
			containMyview.topititle = (TextView) convertview.findViewById(R.id.topictitle);
			
			convertview.setTag(containMyview);
		}
		else{
			containMyview = (MyViewContain) convertview.getTag();
		}
		
		// favbookmarkpos keeps its last non -1 value. Until one is stored it stays 0, so row 0
		// matches.
		if(appdatamanager.getBookmark()!=-1){
			favbookmarkpos = appdatamanager.getBookmark();
		}
		
		// The bookmark is a list position, not a book id.
		if(favbookmarkpos == position){
			containMyview.prophetname.setTextColor(Color.parseColor("#CB8641"));
			containMyview.topititle.setTextColor(Color.parseColor("#CB8641"));
			
		}else{
			containMyview.prophetname.setTextColor(Color.BLACK);
			containMyview.topititle.setTextColor(Color.BLACK);
		}
		
		
		containMyview.prophetname.setText(favOBJ.getBook_name());
		containMyview.topititle.setText(favOBJ.getBookinfo_id());
		
		
		return convertview;
	}
	
	
	private static class MyViewContain{
		TextView prophetname;
		TextView topititle;
	}

}
