/*
 * Shows a splash screen, then loads three data sets: prophets with nested topics, detail texts and
 * a book list. They come from a local SQLite database, or from three HTTP GET calls when any of
 * the three tables is empty. onCreate opens the database and reads every table; after a 3 s delay
 * it either passes the lists to SessionManager and opens BookInfoIndex, or starts getCategoryData.
 * That task fetches the JSON, parses it, stores rows not yet saved and then hands off the same
 * way. An error marker in a response, or an exception, leads to a dialog that offers Wi-Fi
 * settings and a retry.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.FenvoRio.Handler.ServiceHandler;
import com.FenvoRio.dataobj.BookInfo;
import com.FenvoRio.dataobj.DetailContext;
import com.FenvoRio.dataobj.Prophets;
import com.FenvoRio.dataobj.SessionManager;
import com.FenvoRio.dataobj.Topics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	private Handler mHandler;
	private ProgressBar progressBar2,progressBar;
	private ServiceHandler servicehandler;
	private SessionManager sessionmanager;
	private ArrayList<Prophets>prophets_array;
	/**
	 * The three endpoints differ only in the action parameter; doInBackground requests them in the
	 * order index, detail, book.
	 */
	private static String indexURL ="http://books.example/MuntakhabAhadis/muntakhabAhadis_process.php?action=IndexChapters";
	private static String bookURL ="http://books.example/MuntakhabAhadis/muntakhabAhadis_process.php?action=IndexBooks";
	private static String detailurl ="http://books.example/MuntakhabAhadis/muntakhabAhadis_process.php?action=ContentAll";
	/**
	 * Milliseconds to wait before leaving the splash or starting the download, and before the
	 * connection is checked again after the settings screen.
	 */
	private static final int Delay_Time1=3000;
	private SQLiteDatabase db;
	private ArrayList<DetailContext>detailcontextarray;
	private ArrayList<BookInfo>bookinfoArray;
	private ProgressDialog pDialog;
	/**
	 * The only id onCreateDialog builds a dialog for; any other id returns null.
	 */
	public static final int CUSTOM_PROGRESS_DIALOG = 0;
	private View dialogview;

	/**
	 * Activity-level counter; the download task declares its own myProgress, which hides this one
	 * inside the task.
	 */
	int myProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashactivity);
		
		try {
			// Must run before the selection calls below because it assigns db and creates the
			// tables they read. On a first launch the tables exist but are empty, which sends
			// control to the download branch.
			dbinsertioncheck();
			// Must run before the isOnline check below, which uses servicehandler, mHandler and
			// sessionmanager.
			AccessViews();
			progressBar2=(ProgressBar) findViewById(R.id.progressBar2);
			progressBar=(ProgressBar) findViewById(R.id.progressBar1);
			progressBar2.setVisibility(View.INVISIBLE);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
			dialogview=findViewById(R.id.innerbox);
			
			prophets_array =dataselectionlist();
			detailcontextarray=detailcontextselection();
			bookinfoArray=bookinfoselection();
			// If any one of the three tables is empty, all three sets are downloaded again, not
			// just the missing one.
			if(prophets_array.isEmpty()||detailcontextarray.isEmpty()||bookinfoArray.isEmpty())
			{
				if(servicehandler.isOnline())
				{
					
					mHandler.postDelayed(new Runnable(){
						public void run() {
							new getCategoryData().execute();
						}
						
					}, Delay_Time1);
				}
				else{
					runOnUiThread(new Runnable() {
						public void run() {
							networkconnectioncheck();
						}
					});
				}
			}
			else{
				// Tables already filled: the stored lists go to the SessionManager instance and
				// BookInfoIndex opens after the delay, with db closed before the activity
				// finishes.
				mHandler.postDelayed(new Runnable(){
					public void run() {
						sessionmanager.settempprophetsession(prophets_array);
						sessionmanager.setDetailContextArray(detailcontextarray);
						sessionmanager.setBookinfoArray(bookinfoArray);
						Intent movetonext=new Intent(SplashActivity.this,BookInfoIndex.class);
						db.close();
						finish();	
						startActivity(movetonext);
					}
					
				}, Delay_Time1);
			}
			
		} catch (Exception e) {
			// Any exception from database setup, the reads or the view lookups ends here and shows
			// the connection dialog.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					networkconnectioncheck();
					
				}
			});
		}
	}
	/**
	 * The no-argument Handler binds to the thread that creates it, here the main thread, so every
	 * runnable posted through mHandler runs on the main thread.
	 */
	private void AccessViews()
	{
		servicehandler=new ServiceHandler(this);
		mHandler = new Handler();
		sessionmanager=SessionManager.getInstance();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case CUSTOM_PROGRESS_DIALOG:
			pDialog = new ProgressDialog(SplashActivity.this);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			return pDialog;
		
		default:
			return null;

		}
	}
	/**
	 * Runs the download off the main thread. The on-screen bar first fills over a fixed time; then
	 * the three responses are fetched, parsed and merged into the database. onPostExecute then
	 * hands off or shows the connection dialog.
	 */
	private class getCategoryData extends  AsyncTask<Void, Integer, Void>{

		/**
		 * Reset to 0 in onPreExecute, so each run, including one started from the retry dialog,
		 * starts the bar from empty.
		 */
		int myProgress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onCreate left the overlay's second bar invisible; the download makes the overlay and
			// both bars visible.
			dialogview.setVisibility(View.VISIBLE);
			progressBar2.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			myProgress=0;
			progressBar.setSecondaryProgress(0);
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The bar measures time, not transfer: 100 steps of 100 ms, so about 10 s pass before
			// the first request is sent.
			while (myProgress < 100) {
				myProgress++;
				publishProgress(myProgress);
				SystemClock.sleep(100);
			}
			// The requests run one after another on this worker thread, and the next one starts
			// only when the previous one returns.
			String indexJson = servicehandler.makeServiceCall(indexURL,ServiceHandler.GET);
			String detailJson = servicehandler.makeServiceCall(detailurl,ServiceHandler.GET);
			String bookJson = servicehandler.makeServiceCall(bookURL,ServiceHandler.GET);
			// contains is called directly, so each response must be non-null here. The lists
			// become null when any of the three responses carries the "!Error!" marker, and then
			// nothing is stored.
			if(indexJson.contains("!Error!")||bookJson.contains("!Error!")||detailJson.contains("!Error!"))
			{
				prophets_array =null;
				detailcontextarray =null;
				bookinfoArray=null;
			}
			else
			{
				// Parse errors don't reach the error branch: each parser logs the exception and
				// returns the items read so far, possibly none. Writes then go through the shared
				// db on this worker thread: details, prophets, topics taken from each prophet's
				// nested list, then books.
				prophets_array =updaterecordjson(indexJson);
				detailcontextarray=detailcontextmethod(detailJson);
				bookinfoArray=bookinfojson(bookJson);
				detailContextUpdation(detailcontextarray);
				prophitsdataupdation(prophets_array);
				topicsdataupdation(prophets_array);
				bookinfoupdation(bookinfoArray);
			}
			return null;
		}
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
			// Secondary progress is asked to run 5 ahead of the primary value, so at step 100 it
			// is set to 105.
			progressBar.setSecondaryProgress(values[0]+5);
			Log.d("checkprogressupdate", "PROGRESSUPDATEWORK");
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				dialogview.setVisibility(View.INVISIBLE);
				progressBar2.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				// Only the error branch produces null here.
				if (detailcontextarray !=null&&prophets_array !=null&&bookinfoArray!=null) {
					// Same handoff as the stored-data path in onCreate, but with the newly parsed
					// lists instead of lists read back from the database.
					sessionmanager.setDetailContextArray(detailcontextarray);
					sessionmanager.settempprophetsession(prophets_array);
					sessionmanager.setBookinfoArray(bookinfoArray);
					Intent movetonext=new Intent(SplashActivity.this,BookInfoIndex.class);
					db.close();
					finish();	
					startActivity(movetonext);
				} else {
					// onPostExecute already runs on the main thread, so runOnUiThread runs this
					// block at once.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							networkconnectioncheck();
							dialogview.setVisibility(View.INVISIBLE);
							
						}
					});
				}
			} 
			catch (Exception e) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						networkconnectioncheck();
					}
				});
			}

		}

	}
	/**
	 * Turns a JSON array of objects with B_Id and Title into BookInfo items. A null string is
	 * logged and gives an empty list. A missing key or a bad element stops the loop but keeps the
	 * items already added; an error at element 3 returns elements 0 to 2.
	 */
	private ArrayList<BookInfo> bookinfojson(String jsonStr) {
		JSONArray jarray=null;
		ArrayList<BookInfo>templist=new ArrayList<BookInfo>();
		if (jsonStr != null) {
			try {
				jarray = new JSONArray(jsonStr);

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonObject = jarray.getJSONObject(i);
					BookInfo bookinfo=new BookInfo();
					bookinfo.setBookinfo_id(jsonObject.getString("B"+"_"+"Id"));
					bookinfo.setBook_name(jsonObject.getString("Title"));
					Log.e("BookData", "loading . . . . .  .");
					templist.add(bookinfo);
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else{
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return templist;
	}

/**
 * Same pattern for detail objects: T_Id, Detail, Id and C_Id become the topic id, the text, the
 * book id and the C id.
 */
private ArrayList<DetailContext> detailcontextmethod(String jsonStr) {
	JSONArray jarray=null;
	ArrayList<DetailContext>templist=new ArrayList<DetailContext>();
	if (jsonStr != null) {
		try {
			jarray = new JSONArray(jsonStr);

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jsonObject = jarray.getJSONObject(i);


				DetailContext detail_obj=new DetailContext();




				detail_obj.setTopicID(jsonObject.getString("T_Id"));
				detail_obj.setDetail(jsonObject.getString("Detail"));
				detail_obj.setDetail_bookid(jsonObject.getString("Id"));
				detail_obj.setC_ID(jsonObject.getString("C_Id"));



				templist.add(detail_obj);

			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	else{
		Log.e("ServiceHandler", "Couldn't get any data from the url");
	}
	return templist;



}
/**
 * Builds Prophets items from Id, B_Id and Title, each with a Topics list parsed from its Topics
 * field. That field is read with getString and parsed again, which accepts a nested array or a
 * string holding array text. Each topic stores its parent's id as its hidden prophet id. A bad
 * topic ends parsing of the whole array, and the prophet it belongs to is not added.
 */
private ArrayList<Prophets> updaterecordjson(String jsonStr) {
	JSONArray jarray=null;
	ArrayList<Prophets>templist=new ArrayList<Prophets>();
	if (jsonStr != null) {
		try {
			jarray = new JSONArray(jsonStr);
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jsonObject = jarray.getJSONObject(i);
				Prophets prophets_obj=new Prophets();
				prophets_obj.setProphet_id(jsonObject.getString("Id"));
				prophets_obj.setP_bookid(jsonObject.getString("B_Id"));
				prophets_obj.setProphet_name(jsonObject.getString("Title"));

				JSONArray subJarray=new JSONArray(jsonObject.getString("Topics"));
				ArrayList<Topics>topics_array=new ArrayList<Topics>();
				for (int j = 0; j < subJarray.length(); j++) {
					JSONObject SubJsonOBJ = subJarray.getJSONObject(j);
					Topics topicsOBJ = new Topics();

					topicsOBJ.setProphet_id_topic(SubJsonOBJ.getString("Id"));
					topicsOBJ.setTopic_id(SubJsonOBJ.getString("C_Id"));
					topicsOBJ.setP_t_bookid(SubJsonOBJ.getString("B_Id"));
					topicsOBJ.setTopics(SubJsonOBJ.getString("Title"));
					topicsOBJ.setProphetidtexthidden(prophets_obj.getProphet_id());

					topics_array.add(topicsOBJ);
				}
				prophets_obj.setTopicsarray(topics_array);
				templist.add(prophets_obj);

			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	else{
		Log.e("ServiceHandler", "Couldn't get any data from the url");
	}



	return templist;
}
private void dbinsertioncheck()
{
	// Opens or creates the app-private StorageDB into db. Every column is VARCHAR, and no table
	// has a key or unique constraint, so duplicates are kept out only by the lookups in the
	// updation methods. bookinfo holds a book id and title under the column names topic_id_detail
	// and topicdetail.
	db=SplashActivity.this.openOrCreateDatabase("StorageDB",MODE_PRIVATE, null);
	db.execSQL("CREATE TABLE IF NOT EXISTS prophits"+
			"(prophit_id VARCHAR,prophit_name VARCHAR,book_id VARCHAR);");

	db.execSQL("CREATE TABLE IF NOT EXISTS topics"+
			"(topic_id   VARCHAR,topic_name   VARCHAR,prophit_id VARCHAR,prophit_id_hidden  VARCHAR, book_id  VARCHAR);");

	db.execSQL("CREATE TABLE IF NOT EXISTS contextdetail"+
			"(topic_id_detail   VARCHAR,topicdetail   VARCHAR,book_id VARCHAR,c_id  VARCHAR);");

	db.execSQL("CREATE TABLE IF NOT EXISTS bookinfo"+
			"(topic_id_detail   VARCHAR,topicdetail   VARCHAR);");

}
/**
 * Merges parsed books into bookinfo. An empty table gets every item through bookinfoentry;
 * otherwise an item is inserted only if its id is not yet stored. i is never reset, so the list is
 * walked once, during the first cursor row. Example: stored ids {1,2} and list [2,3,3] insert 3
 * once, because the second 3 finds the row just written.
 */
private void bookinfoupdation(ArrayList<BookInfo> contextarray) {
	int i=0;
	Cursor cd=db.rawQuery("SELECT * FROM bookinfo" ,null);
	if(cd.getCount()>0)
	{
		while (cd.moveToNext()) {
			for(;i<contextarray.size();i++)
			{
				// The id looked up comes from the bookinfoArray field, and the inserted values
				// come from the argument; at the only call site both are the same list.
				String changing_id=bookinfoArray.get(i).getBookinfo_id();
				Cursor c=db.rawQuery("SELECT topic_id_detail FROM bookinfo " +
						"where topic_id_detail= ?" , new String[]{changing_id});
				if(c.moveToFirst() == false)
				{
					String topic_id=contextarray.get(i).getBookinfo_id();
					String topicheading_name=contextarray.get(i).getBook_name();
					db.execSQL("INSERT INTO bookinfo VALUES" +
							"(?,?);", new Object[]{topic_id, topicheading_name});
					Log.d("topics", " check succeessfull insertion");
				}  
				c.close();
			}
		}
	}
	else
	{
		bookinfoentry(contextarray);
	}
	cd.close();
}
/**
 * Inserts every item without an existence check, so duplicate ids in the list become duplicate
 * rows.
 */
private void bookinfoentry(ArrayList<BookInfo> contextdetail) {
	for(int i=0;i<contextdetail.size();i++)
	{
		String detail_topic_id=contextdetail.get(i).getBookinfo_id();
		String detail_topicname=contextdetail.get(i).getBook_name();
		db.execSQL("INSERT INTO bookinfo VALUES" +
				"(?,?);", new Object[]{detail_topic_id, detail_topicname});
		Log.d("detailcontext", " succeessfull insertion");
	}

}
/**
 * Reads each bookinfo row by position: column 0 as book id, column 1 as name. An empty table gives
 * an empty list, which onCreate treats as a reason to download.
 */
private ArrayList<BookInfo> bookinfoselection() {
	Cursor c=db.rawQuery("SELECT * FROM bookinfo", null);
	ArrayList<BookInfo> bookrecordarray=new ArrayList<BookInfo>();
	while(c.moveToNext())
	{
		BookInfo bookrecord=new BookInfo();
		String catid=c.getString(0);
		String catname=c.getString(1);
		bookrecord.setBookinfo_id(catid);
		bookrecord.setBook_name(catname);
		
		bookrecordarray.add(bookrecord);
	}
	c.close();
	return bookrecordarray;
}
/**
 * Inserts all details in list order as topic id, text, book id and C id, matching contextdetail's
 * column order. No duplicate check.
 */
private void contextdetailentry(ArrayList<DetailContext> contextdetail) {
	for(int i=0;i<contextdetail.size();i++)
	{
		String detail_topic_id=contextdetail.get(i).getTopicID();
		String detail_topicname=contextdetail.get(i).getDetail();
		String bookid=contextdetail.get(i).getDetail_bookid();
		String cid=contextdetail.get(i).getC_ID();
		db.execSQL("INSERT INTO contextdetail VALUES" +
				"(?,?,?,?);", new Object[]{detail_topic_id, detail_topicname, bookid, cid});
		Log.d("detailcontext", " succeessfull insertion");
	}
	
}
/**
 * Same merge rule as bookinfoupdation, keyed on the detail's topic id. A downloaded detail whose
 * topic id already has any stored row is skipped, even if its text differs, because existing rows
 * are never updated.
 */
private void detailContextUpdation(ArrayList<DetailContext> contextarray) {
	int i=0;
	Cursor cd=db.rawQuery("SELECT * FROM contextdetail" ,null);
	if(cd.getCount()>0)
	{
		while (cd.moveToNext()) {
			for(;i<contextarray.size();i++)
			{
				String changing_id=detailcontextarray.get(i).getTopicID();
				Cursor c=db.rawQuery("SELECT topic_id_detail FROM contextdetail " +
						"where topic_id_detail= ?" , new String[]{changing_id});
				if(c.moveToFirst() == false)
				{
					String topic_id=contextarray.get(i).getTopicID();
					String topicheading_name=contextarray.get(i).getDetail();
					String bookinfoid=contextarray.get(i).getDetail_bookid();
					String C_ID=contextarray.get(i).getC_ID();
					
					db.execSQL("INSERT INTO contextdetail VALUES" +
							"(?,?,?,?);", new Object[]{topic_id, topicheading_name, bookinfoid, C_ID});
					Log.d("topics", " check succeessfull insertion");
				}  
				c.close();
			}
		}
	}
	else
	{
		contextdetailentry(contextarray);
	}
	cd.close();
}

/**
 * Rebuilds DetailContext objects by column position, in the same order contextdetailentry writes
 * them.
 */
private ArrayList<DetailContext> detailcontextselection() {
	Cursor c=db.rawQuery("SELECT * FROM contextdetail", null);
	ArrayList<DetailContext> detailrecordarray=new ArrayList<DetailContext>();
	while(c.moveToNext())
	{
		DetailContext detailrecord=new DetailContext();
		String catid=c.getString(0);
		String catname=c.getString(1);
		String bookid=c.getString(2);
		String C_id=c.getString(3);
		detailrecord.setTopicID(catid);
		detailrecord.setDetail(catname);
		detailrecord.setDetail_bookid(bookid);
		detailrecord.setC_ID(C_id);
		
		detailrecordarray.add(detailrecord);
	}
	c.close();
	return detailrecordarray;
}
private ArrayList<Prophets> dataselectionlist()
{
	// One extra query runs on topics for each prophet row, matching rows whose topic_id column
	// equals the prophet's id. In rows written by this class, that column holds each topic's C_Id.
	Cursor c=db.rawQuery("SELECT * FROM prophits", null);
	ArrayList<Prophets> prophitsrecordarray=new ArrayList<Prophets>();
	while(c.moveToNext())
	{
		Prophets prophitsRecord =new Prophets();
		String prophet_id=c.getString(0);
		String prophetsname=c.getString(1);
		String bookid=c.getString(2);
		prophitsRecord.setProphet_name(prophetsname);
		prophitsRecord.setProphet_id(prophet_id);
		prophitsRecord.setP_bookid(bookid);
		// topics belonging to this prophet
		ArrayList<Topics>topicArray=new ArrayList<Topics>();
		Cursor topiccursor=db.rawQuery("SELECT * FROM topics " +
				" where topic_id= ?" , new String[]{prophet_id});
		if(topiccursor.moveToFirst())
		{
			do {
				Topics topicsOBJ = new Topics();
				String topic_id_topics=topiccursor.getString(0);
				String topicName=topiccursor.getString(1);
				String prophits_id_topic=topiccursor.getString(2);
				// Column 3 (the stored hidden id) is skipped; the hidden id is taken from the
				// prophet record instead, and column 4 supplies the topic's book id.
				String bookid2=topiccursor.getString(4);
				
				topicsOBJ.setTopics(topicName); 
				topicsOBJ.setTopic_id(topic_id_topics);
				topicsOBJ.setProphet_id_topic(prophits_id_topic);
				topicsOBJ.setP_t_bookid(bookid2);
				topicsOBJ.setProphetidtexthidden(prophitsRecord.getProphet_id());
				topicArray.add(topicsOBJ);
			} while ( topiccursor.moveToNext());
		}
		topiccursor.close();
		prophitsRecord.setTopicsarray(topicArray);
		prophitsrecordarray.add(prophitsRecord);
		
	}
	c.close();
	
	
		
	return prophitsrecordarray;
}
/**
 * Turns each prophet's topic list into topics rows. The last two columns take the parent prophet's
 * id and book id, not the topic's own B_Id.
 */
private void topicstableentry(ArrayList<Prophets> prophitsArray) {
	for(int i=0;i<prophitsArray.size();i++)
	{
		for(int j=0;j<prophitsArray.get(i).getTopicsarray().size();j++)
		{
			String topic_id=prophitsArray.get(i).getTopicsarray().get(j).getTopic_id();
			String prophitsname=prophitsArray.get(i).getTopicsarray().get(j).getTopics();
			String prophit_id=prophitsArray.get(i).getTopicsarray().get(j).getProphet_id_topic();
			String prophit_id_hidden=prophitsArray.get(i).getProphet_id();
			String bookid=prophitsArray.get(i).getP_bookid();
			db.execSQL("INSERT INTO topics VALUES" +
					"(?,?,?,?,?);", new Object[]{topic_id, prophitsname, prophit_id, prophit_id_hidden, bookid});

			Log.d("topics", " succeessfull insertion");
		}
		
	}
	
}
/**
 * Same merge rule as the other updation methods, checked through the prophit_id column, which
 * holds each topic's own Id. Unlike topicstableentry, this branch stores the topic's own B_Id as
 * book id. j restarts for each prophet, but i is never reset between cursor rows.
 */
private void topicsdataupdation(ArrayList<Prophets> prophitsArray) {
	int i=0;
	int j=0;
	Cursor cd=db.rawQuery("SELECT * FROM topics" ,null);
	if(cd.getCount()>0)
	{
		while (cd.moveToNext()) {
			for(;i<prophitsArray.size();i++)
			{
				for(j=0;j<prophitsArray.get(i).getTopicsarray().size();j++)
				{
					// The lookup reads the prophets_array field, while the inserted values come
					// from the argument; at the only call site both are the same list.
					String changing_id=prophets_array.get(i).getTopicsarray().get(j).getProphet_id_topic();
					Cursor c=db.rawQuery("SELECT prophit_id FROM topics " +
							"where prophit_id= ?" , new String[]{changing_id});
					if(c.moveToFirst() == false)
					{
						String topic_id=prophitsArray.get(i).getTopicsarray().get(j).getTopic_id();
						String topicheading_name=prophitsArray.get(i).getTopicsarray().get(j).getTopics();
						String prophit_id=prophitsArray.get(i).getTopicsarray().get(j).getProphet_id_topic();
						String bookid=prophitsArray.get(i).getTopicsarray().get(j).getP_t_bookid();
						String prophit_id_hidden=prophitsArray.get(i).getProphet_id();
						db.execSQL("INSERT INTO topics VALUES" +
								"(?,?,?,?,?);", new Object[]{topic_id, topicheading_name, prophit_id, prophit_id_hidden, bookid});
						Log.d("topics", " check succeessfull insertion");
					}  
					c.close();
				}
			}

		}
	}
	else
	{
		topicstableentry(prophitsArray);
	}
	cd.close();

}

/**
 * Inserts one prophits row per item, in the column order id, name, book id, without checking for
 * duplicates.
 */
private void prophitsdataentry(ArrayList<Prophets> prophitsArray) {
	for(int i=0;i<prophitsArray.size();i++)
	{
		
		
		String prophit_id=prophitsArray.get(i).getProphet_id();
		String prophitsname=prophitsArray.get(i).getProphet_name();
		String bookid=prophitsArray.get(i).getP_bookid();
		db.execSQL("INSERT INTO prophits VALUES" +
				"(?,?,?);", new Object[]{prophit_id, prophitsname, bookid});
		Log.d("prophits", " succeessfull insertion");
	}
	
}
/**
 * Same merge rule keyed on prophit_id. A prophet whose id is already stored keeps its old name and
 * book id, because existing rows are only checked, never changed.
 */
private void prophitsdataupdation(ArrayList<Prophets> prophitsArray) {
	int i=0;
	Cursor cd=db.rawQuery("SELECT * FROM prophits" ,null);
	if(cd.getCount()>0)
	{
		while (cd.moveToNext()) {
			for(;i<prophitsArray.size();i++)
			{
				String idjson=prophitsArray.get(i).getProphet_id();
				Cursor c=db.rawQuery("SELECT prophit_id FROM prophits " +
						"where prophit_id= ?" , new String[]{idjson});
				if(c.moveToFirst() == false)
				{
					String prophit_id=prophitsArray.get(i).getProphet_id();
					String prophit_name=prophitsArray.get(i).getProphet_name();
					String bookid=prophitsArray.get(i).getP_bookid();
					db.execSQL("INSERT INTO prophits VALUES" +
							"(?,?,?);", new Object[]{prophit_id, prophit_name, bookid});
					Log.d("prophits", "check  succeessfull insertion");
				}  
				c.close();
			}
		}
	}
	else
	{
		prophitsdataentry(prophitsArray);
	}
	cd.close();
}


@SuppressLint("InlinedApi")
private void networkconnectioncheck()
{
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
			new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
	alertDialogBuilder.setTitle("Network Connection error");
	alertDialogBuilder
	.setMessage("Please check your network coonection")
	.setCancelable(false)
	.setPositiveButton("Try Again",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int id) {
			Intent connectionintent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(connectionintent);
			// startActivity returns at once, so the connection is checked when the 3 s delay ends.
			// If still offline then, this dialog shows again for another try.
			mHandler.postDelayed(new Runnable(){
				public void run() {
					if(servicehandler.isOnline())
						new getCategoryData().execute();
					else
						networkconnectioncheck();
				}

			}, Delay_Time1);
		}
	})
	.setNegativeButton("Exit",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) 
		{
			// Exit ends the activity here, and no download or handoff follows.
			dialog.dismiss();
			dialog.cancel();
			finish();

		}
	});
	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();
}
}
