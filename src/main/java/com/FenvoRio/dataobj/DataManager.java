/*
 * Persists the app's bookmarks as ints in private SharedPreferences files, one file per kind of
 * mark, and the adapters read them back each time they draw a row. Every setter clears its whole
 * file before writing and commits synchronously, and every getter returns -1 when nothing is
 * stored. setfavbookmark and setBookmark share the "fav_bookmark" file, so saving either erases
 * the other; the "mark" file is also written by DataAppManager.
 */
package com.FenvoRio.dataobj;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManager {
	
	public static DataManager instance;
	private Context mContext;
	
	public DataManager(Context context){
		this.mContext = context;
	}
	
	/**
	 * Read back as getchildmark()[0] and [1]. AdapterExpandable compares index 0 to a topic's
	 * getTopic_id (its prophet's id) and index 1 to its getProphet_id_topic (its own id).
	 */
	public void setchildmark(int prophetid, int topicid){
		SharedPreferences mpref = mContext.getSharedPreferences("sms_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
				
		// Clearing first means only the latest pair is ever kept.
		mEditor.clear();
		mEditor.putInt("catpos",prophetid);
		mEditor.putInt("smspos", topicid);
		mEditor.commit();
	}
	
	public int[] getchildmark(){
		// Index 0 holds "catpos" and index 1 "smspos"; a new array is returned on each call, with
		// -1 for any part never saved.
		int[] bookMarkdata = new int[2];
		
		SharedPreferences mpref = mContext.getSharedPreferences("sms_bookmark", Context.MODE_PRIVATE);
		
		bookMarkdata[0]= mpref.getInt("catpos", -1);
		bookMarkdata[1]= mpref.getInt("smspos",-1);
		
		return bookMarkdata;
	}
	
	
	public void setGroupbookmark(int pos ){
		SharedPreferences mpref = mContext.getSharedPreferences("cat_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
				
		mEditor.clear();
		mEditor.putInt("bookmark",pos);
		mEditor.commit();
	}
	
	public int getGroupbookMark(){
		SharedPreferences mpref = mContext.getSharedPreferences("cat_bookmark", Context.MODE_PRIVATE);
		// AdapterExpandable compares this with each group's prophet id.
		return mpref.getInt("bookmark", -1);
	}
	
	
	public void setopenedbookmark(int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("open_cat_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		mEditor.clear();
		mEditor.putInt("opendbookmark",pos);
		mEditor.commit();
	}
	
	public int getopenedbookmark(){
		SharedPreferences mpref=mContext.getSharedPreferences("open_cat_bookmark", Context.MODE_PRIVATE);
		return mpref.getInt("opendbookmark", -1);
	}
	
	public void setarrowbookmark (int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("arrow_cat_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		mEditor.clear();
		mEditor.putInt("arrowbookmark",pos);
		mEditor.commit();
	}
	
	/**
	 * AdapterExpandable treats -1 here as the case where the "mark" value decides which group
	 * shows an up arrow.
	 */
	public int getarrowbookMark(){
		SharedPreferences mpref=mContext.getSharedPreferences("arrow_cat_bookmark", Context.MODE_PRIVATE);
		return mpref.getInt("arrowbookmark", -1);
	}
	
	public void setfavbookmark (int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("fav_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		// This clear also removes the "bookmark" key that setBookmark stores in the same file.
		mEditor.clear();
		mEditor.putInt("favbookmark",pos);
		mEditor.commit();
	}

	public int getfavbookmark(){
		SharedPreferences mpref=mContext.getSharedPreferences("fav_bookmark", Context.MODE_PRIVATE);
		return mpref.getInt("favbookmark", -1);
	}
	
	public void setBookmark (int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("fav_bookmark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		// Likewise removes "favbookmark", so the favourites mark and the book mark cannot both be
		// held at once.
		mEditor.clear();
		mEditor.putInt("bookmark",pos);
		mEditor.commit();
	}

	public int getBookmark(){
		SharedPreferences mpref=mContext.getSharedPreferences("fav_bookmark", Context.MODE_PRIVATE);
		// BookAdapter compares this with each row position.
		return mpref.getInt("bookmark", -1);
	}
	
	public void setarrowbookmarked (int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("mark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		// Writes the same file and key as DataAppManager.setarrowbookmarked.
		mEditor.clear();
		mEditor.putInt("mark",pos);
		mEditor.commit();
	}
	
	public int getarrowbookmarked(){
		SharedPreferences mpref=mContext.getSharedPreferences("mark", Context.MODE_PRIVATE);
		return mpref.getInt("mark", -1);
	}	

}
