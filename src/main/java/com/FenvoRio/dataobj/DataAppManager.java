/*
 * Stores two app settings in private SharedPreferences files: whether ads are removed, and an int
 * under "mark". Each setter clears its file before writing and commits synchronously. The "mark"
 * file and key are the same ones DataManager uses, so both classes read and write one shared
 * value.
 */
package com.FenvoRio.dataobj;

import android.content.Context;
import android.content.SharedPreferences;

public class DataAppManager {
	
	private Context mContext;
	
	public DataAppManager(Context context){
		mContext = context;
	}
	
	
	/**
	 * clear() empties the "removeads" file, so it only ever holds "removed".
	 */
	public void setRemoveAds(boolean isRemoved){
		SharedPreferences mpref = mContext.getSharedPreferences("removeads", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
				
		mEditor.clear();
		mEditor.putBoolean("removed",isRemoved);
		mEditor.commit();
	}
	
	public boolean isAdsRemoved(){
		SharedPreferences mpref = mContext.getSharedPreferences("removeads", Context.MODE_PRIVATE);
		// Returns false when nothing has been stored yet.
		return mpref.getBoolean("removed", false);
	}
	
	
	public void setarrowbookmarked (int pos ){
		SharedPreferences mpref=mContext.getSharedPreferences("mark", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mpref.edit();
			
		mEditor.clear();
		mEditor.putInt("mark",pos);
		mEditor.commit();
	}
	
	public int getarrowbookmarked(){
		SharedPreferences mpref=mContext.getSharedPreferences("mark", Context.MODE_PRIVATE);
		return mpref.getInt("mark", -1);
	}	

}
