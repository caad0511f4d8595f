/*
 * Shows Favoruit entries as rows of three text views and highlights the row whose position equals
 * DataManager.getfavbookmark. Row views are inflated once and reused through a static tag holder.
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

public class FavruitAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<Favoruit> favArray ;
	private DataManager appdatamanager;
	/**
	 * Read fresh from preferences on every getView; -1 means nothing is stored and matches no row.
	 */
	private int favbookmarkpos;
	
	public FavruitAdapter(Context context, ArrayList<Favoruit> favArray ){
		mContext = context;
		// Kept by reference, not copied.
		this.favArray = favArray;
		mLayoutInflater = LayoutInflater.from(mContext);
		appdatamanager = new DataManager(mContext);
		
	}

	@Override
	public int getCount() {
		return favArray.size();
	}

	@Override
	public Favoruit getItem(int position) {
		
		
		return favArray.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup view) {
		
		MyViewContain containMyview;
		
		
		Favoruit favOBJ = favArray.get(position);
		
		if(convertview == null){
			
			containMyview = new MyViewContain();
			
			convertview = mLayoutInflater.inflate(R.layout.favrow, null);
			containMyview.prophetname = (TextView) convertview.findViewById(R.id.prophitname);
			containMyview.topictitle = (TextView) convertview.findViewById(R.id.topictitle);
			containMyview.topicid = (TextView) convertview.findViewById(R.id.topicid);
			
			
			convertview.setTag(containMyview);
		}
		else{
			containMyview = (MyViewContain) convertview.getTag();
		}
		
		// Saving a book mark with DataManager.setBookmark clears this value, since both live in
		// one preferences file.
		favbookmarkpos = appdatamanager.getfavbookmark();
		
		// Example: a stored fav mark of 0 colours the first row; every other row is set back to
		// black so a recycled view does not keep the highlight.
		if(favbookmarkpos == position){
			containMyview.prophetname.setTextColor(Color.parseColor("#CB8641"));
			containMyview.topictitle.setTextColor(Color.parseColor("#CB8641"));
			containMyview.topicid.setTextColor(Color.parseColor("#CB8641"));
			
			
		}else{
			containMyview.prophetname.setTextColor(Color.BLACK);
			containMyview.topictitle.setTextColor(Color.BLACK);
			containMyview.topicid.setTextColor(Color.BLACK);
		}
		
		
		containMyview.prophetname.setText(favOBJ.getProphetnamefav());
		containMyview.topictitle.setText(favOBJ.getTopictitlefav());
		containMyview.topicid.setText(favOBJ.getTopicidfav());
		

		return convertview;
	}
	
	/**
	 * Caches the three text views of a row.
	 */
	private static class MyViewContain{
		TextView prophetname;
		TextView topictitle;
		TextView topicid;
		
		
	}

}
