/*
 * Shows one detail entry for a chosen prophet and topic, lets the user step to neighbouring
 * topics, and adds or removes the shown entry in a local SQLite favorites table. onCreate starts
 * billing setup and loads an ad unless removal is already recorded. AccessView then opens the
 * database, binds the views, pulls the shared arrays from the SessionManager singleton and calls
 * getIntentValues, which turns the intent IDs into three positions: group, topic and detail.
 * SetTextToView, onClick, isDataPresent and PrevNextButtonClick all read or move those positions.
 * The drop-down built in managemydropdown opens the store or a web page, or starts the remove-ads
 * purchase.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.FenvoRio.dataobj.DataAppManager;
import com.FenvoRio.dataobj.DataManager;
import com.FenvoRio.dataobj.DetailContext;
import com.FenvoRio.dataobj.Favoruit;
import com.FenvoRio.dataobj.Prophets;
import com.FenvoRio.dataobj.SessionManager;
import com.FenvoRio.dataobj.Topics;
import com.LanmeRio.InappPurchase.InappPurchaseHandler;
import com.LanmeRio.InappPurchase.RemoveAds;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailIndex extends Activity implements OnClickListener{
	private TextView topicheading;
	private ArrayList<Prophets> prophetsArray;
	private ArrayList<Topics> topicArray;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Favoruit> favArray;
	private SessionManager sessionManager;
	private int TopicIDCurrent;
	private int prophettextid;
	private int childtopicid;
	private TextView titleBar;
	private TextView detailTextView;
	private Button favButton;
	private SQLiteDatabase db;
	private int groupvalue;
	/**
	 * The three positions start at 0 because getIntentValues searches upward from their current
	 * values.
	 */
	private int currentposition=0;
	private int currentgroupposition=0;
	private int currentchildposition=0;
	private Button nextButton;
	private Button prevButton;
	private DataManager appdatamanager;
	
	// for dropdown
	private View Dropbutton;
	private View favtablay;
	private DropDown menuContainer;
	private View DropDowncontain;
	
	
	private DataAppManager datamanager;
	private InappPurchaseHandler purchaseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.detail_index);
		datamanager = new DataAppManager(this);
		purchaseHandler = new InappPurchaseHandler(this);
		
        // Billing setup runs before the ad check, but the inventory callback that may record ad
        // removal can arrive after it, so that result only affects a later onCreate.
        ManageInappPurchase();
		
        if(!datamanager.isAdsRemoved()){
    		// For admob
    		AdView adview = (AdView)findViewById(R.id.adview);
    		AdRequest adrequest = new AdRequest.Builder().build();
    		adview.loadAd(adrequest);
        }
		AccessView();
		managemydropdown();
	}

	/**
	 * Refreshes the three text views from the current positions, stores the topic and group as
	 * bookmarks through DataManager, then picks the favorite drawable: selectunfav when the entry
	 * is already saved, selectfav otherwise.
	 */
	private void SetTextToView(){
		titleBar.setText(prophetsArray.get(currentgroupposition).getProphet_name());
		topicheading.setText(prophetsArray.get(currentgroupposition).getTopicsarray().get(currentposition).getTopics());
		detailTextView.setText(detailContextArray.get(currentchildposition).getDetail());
		
		// Both IDs are strings parsed to int here, so a non-numeric value throws
		// NumberFormatException.
		appdatamanager.setchildmark(Integer.parseInt(prophetsArray.get(currentgroupposition).getTopicsarray().get(currentposition).getTopic_id()), Integer.parseInt(prophetsArray.get(currentgroupposition).getTopicsarray().get(currentposition).getProphet_id_topic()));
		appdatamanager.setGroupbookmark(Integer.parseInt(prophetsArray.get(currentgroupposition).getProphet_id() ));
		
	  Boolean check = isDataPresent();
		if(check){
			
			favButton.setBackgroundResource(R.drawable.selectunfav);
			
		}
		else{
			favButton.setBackgroundResource(R.drawable.selectfav);
		}
		
	}
	
	private void AccessView(){
		
		// IF NOT EXISTS keeps saved favorites across launches; the column order matters because
		// isDataPresent and selectArrayDb read columns by index 0 to 5.
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR,cid VARCHAR,bookid VARCHAR);");
		
		topicheading=(TextView)findViewById(R.id.titleheading);
		detailTextView = (TextView)findViewById(R.id.detailtext);
		titleBar=(TextView)findViewById(R.id.topbartitle);
		
		/////////////////// For Menu dropdown ///////////
		Dropbutton = findViewById(R.id.topbar_layout);

		// menuContainer is assigned in managemydropdown, which onCreate calls after AccessView, so
		// a tap relies on that order having completed.
		Dropbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menuContainer.showHideMenu();
			}
		});
		// --- the fav btn from tab---//
		favtablay=findViewById(R.id.favtablay);
		nextButton=(Button)findViewById(R.id.next_btn);
		prevButton=(Button)findViewById(R.id.prev_btn);
		favButton=(Button)findViewById(R.id.fav_btn_red);
		
		favtablay.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		
	
		
		appdatamanager=new DataManager(this);
		sessionManager=SessionManager.getInstance();
		// getIntentValues dereferences both arrays, so the session must already hold them when
		// this activity starts.
		detailContextArray=sessionManager.getDetailContextArray();
		prophetsArray=sessionManager.getCategoryarray();
		sessionManager.setCategoryarray(prophetsArray);
		sessionManager.setDetailContextArray(detailContextArray);



	// This must follow the view and database setup above, because it writes to the text views and
	// calls isDataPresent, which queries db.
	getIntentValues();
	favArray=selectArrayDb();
	
	
	}
	
	/**
	 * Each of the four extras is parsed to int, so a missing or non-numeric extra throws
	 * NumberFormatException; the rest converts IDs to positions by linear search.
	 */
	private void getIntentValues()
	{
		
		TopicIDCurrent=Integer.valueOf(getIntent().getStringExtra("currenttopicid"));
		prophettextid=Integer.parseInt(getIntent().getStringExtra("currentgroupid"));
		childtopicid=Integer.parseInt(getIntent().getStringExtra("currentchildid"));
		groupvalue= Integer.parseInt(getIntent().getStringExtra("groupvalue"));
		// Example: prophet IDs 3, 7, 9 with currentgroupid 7 stop at position 1; with no match the
		// position ends at size and the get on the next list line throws
		// IndexOutOfBoundsException.
		while(currentgroupposition<prophetsArray.size()){
			if(prophettextid==Integer.valueOf(prophetsArray.get(currentgroupposition).getProphet_id())){
				titleBar.setText(prophetsArray.get(currentgroupposition).getProphet_name());
				break;
				
			}
			else
			{
			currentgroupposition++;	
			}
	    }
		topicArray=prophetsArray.get(currentgroupposition).getTopicsarray();
		// Topics are matched on getProphet_id_topic against currenttopicid; with no match
		// currentposition ends at the list size, which the later get calls on this list cannot
		// use.
		while(currentposition<topicArray.size()){
			if(TopicIDCurrent==Integer.parseInt(topicArray.get(currentposition).getProphet_id_topic())){
				topicheading.setText(prophetsArray.get(currentgroupposition).getTopicsarray().get(currentposition).getTopics());
									
				break;
			}
		  else
		  {
			currentposition++;  
		  }
		}
		
		// The detail is found in the whole session detail array, not within the group; with no
		// match currentchildposition ends at size and the get calls inside isDataPresent then fail
		// as soon as favlist has a row.
		while(currentchildposition<detailContextArray.size()){
			if(childtopicid==Integer.valueOf(detailContextArray.get(currentchildposition).getTopicID())){
				detailTextView.setText(detailContextArray.get(currentchildposition).getDetail());
				break;
				
			}
			else
			{
			currentchildposition++;	
			}
	    }
		
		Boolean check = isDataPresent();
		if(check){
			favButton.setBackgroundResource(R.drawable.selectunfav);
		}
		else{
			favButton.setBackgroundResource(R.drawable.selectfav);
		}
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) 
		 {
		 case R.id.prev_btn:
				PrevNextButtonClick(false);
				break;
		 case R.id.fav_btn_red:
			
			// Toggles the favorite: if it is present, the row is deleted and the add drawable is
			// shown; otherwise the remove drawable is shown and a row is inserted.
			Boolean check = isDataPresent();
			if(check){
				// The delete matches the same three columns as isDataPresent.
				db.execSQL("DELETE FROM favlist WHERE topicid=? AND cid=? AND bookid=?", new Object[]{detailContextArray.get(currentchildposition).getTopicID(), detailContextArray.get(currentchildposition).getC_ID(), detailContextArray.get(currentchildposition).getDetail_bookid()});
				favButton.setBackgroundResource(R.drawable.selectfav);
			}else{
				favButton.setBackgroundResource(R.drawable.selectunfav);
				// Values follow the CREATE TABLE column order: topicid, prophetname, childtitle,
				// detailtext, cid, bookid; the insert itself has no uniqueness check, so only the
				// isDataPresent test above keeps this button from duplicating rows.
				db.execSQL("INSERT INTO favlist VALUES(?,?,?,?,?,?);", new Object[]{detailContextArray.get(currentchildposition).getTopicID(), prophetsArray.get(currentgroupposition).getProphet_name(),
						prophetsArray.get(currentgroupposition).getTopicsarray().get(currentposition).getTopics(), detailContextArray.get(currentchildposition).getDetail(), detailContextArray.get(currentchildposition).getC_ID(), detailContextArray.get(currentchildposition).getDetail_bookid()});
			}
			break;
		 case R.id.next_btn:
			 PrevNextButtonClick(true);
			 break;
		 case R.id.favtablay:
			 // Favorites are reloaded from the database so the empty check reflects rows changed
			 // since onCreate.
			 favArray.clear();
			 favArray=selectArrayDb();
			 if(favArray.isEmpty()){
				 Toast.makeText(DetailIndex.this, "Your favorite List is Empty", Toast.LENGTH_SHORT).show();
			 }else{
			 Intent movetofav=new Intent(DetailIndex.this,FavoruitListIndex.class);
			 startActivity(movetofav);
			 }
			 break;
		 default:
				break;
		 }	
	}

	/**
	 * Scans every row and compares columns 0, 4 and 5 case-insensitively with the current detail's
	 * topic ID, C_ID and book id; the cursor is closed on both the match and no-match exits.
	 */
	private Boolean isDataPresent()
	{
		Cursor cm= db.rawQuery("SELECT * FROM favlist", null);
		while(cm.moveToNext())
		{
		String value = cm.getString(0);
		String cid = cm.getString(4);
		String bookid = cm.getString(5);
		
	    
		if(value.equalsIgnoreCase(detailContextArray.get(currentchildposition).getTopicID())==true && cid.equalsIgnoreCase(detailContextArray.get(currentchildposition).getC_ID())==true && bookid.equalsIgnoreCase(detailContextArray.get(currentchildposition).getDetail_bookid())==true)
		{
		cm.close();
		return true;
		}
		
		} 
		cm.close();
		return false;
	}

	/**
	 * Moves the topic and detail positions together by one, so it relies on detail entries lining
	 * up in order with the group's topics; only the topic position is bounds-checked and
	 * navigation never leaves the current group. Example: with 4 topics, Next at position 3 only
	 * shows a toast, as does Prev at position 0.
	 */
	private void PrevNextButtonClick(Boolean isNext){
		if(isNext){
			if(currentposition < prophetsArray.get(currentgroupposition).getTopicsarray().size()-1){
				currentchildposition=currentchildposition+1;
				currentposition=currentposition+1;
				SetTextToView();
			}else{
				Toast.makeText(DetailIndex.this,"move Backword",Toast.LENGTH_SHORT).show();
			}
		}else{
			if(currentposition > 0){
				currentposition=currentposition-1;
				currentchildposition=currentchildposition-1;
				SetTextToView();
		    }else{
		    	Toast.makeText(DetailIndex.this,"move forward",Toast.LENGTH_SHORT).show();
		    }
		}
	}
	
	
	/**
	 * Builds a new list with one Favoruit per row from columns 0 to 3; cid and bookid are not
	 * read, and no rows gives an empty list.
	 */
	private ArrayList<Favoruit> selectArrayDb(){
		ArrayList<Favoruit> temfav = new ArrayList<Favoruit>();
		Favoruit favOBJ;
		Cursor c= db.rawQuery("SELECT * FROM favlist", null);
		while(c.moveToNext())
		{
			favOBJ= new Favoruit();
			String topicid=c.getString(0);
			String topicdetail=c.getString(3);
			String prophetname=c.getString(1);
		    String topictitle=c.getString(2);
		   
			favOBJ.setProphetnamefav(prophetname);
			favOBJ.setTopictitlefav(topictitle);
			favOBJ.setTopicidfav(topicid);
			favOBJ.setTopicDetail(topicdetail);
			temfav.add(favOBJ);
		}
		c.close();
		return temfav;
	}
	
	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdownbox);
		// DropDown hides its container when constructed, so the menu starts closed.
		menuContainer = new DropDown(DetailIndex.this, DropDowncontain);

		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onRateusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// A market URI built from this app's own package opens its store listing.
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);

			}
			@Override
			public void onMoreAppClick() {
				String mrktlink = "market://search?q=pub:\"SampleStudio\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(mrktlink));
				startActivity(i);
			}

			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/samplestudio"));
				startActivity(browserIntent);
	
			}
	
			@Override
			public void onRemoveAdsClick() {
				
				purchaseHandler.PurchaseItem(RemoveAds.SKU, new IabHelper.OnIabPurchaseFinishedListener() {
					
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase info) {
						// Only a successful purchase sets the flag; the ad already loaded on this
						// screen stays until a later onCreate reads the flag.
						if(result.isSuccess()){
							datamanager.setRemoveAds(true);
							Toast.makeText(DetailIndex.this, "Ads Successfully Removed.", Toast.LENGTH_LONG).show();
						}
					}
				});
			}

		});
	}
	
	@Override
	protected void onDestroy() {
		// Closes the database opened in AccessView.
		db.close();
		super.onDestroy();
	}

	/**
	 * On successful setup, inventory is queried asynchronously and removal is recorded when the
	 * remove-ads purchase is owned; a setup failure is only logged, leaving the stored flag
	 * unchanged.
	 */
	private void ManageInappPurchase() {
		purchaseHandler.setonsetupCompleteListener(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {

				if (result.isSuccess()) {

					purchaseHandler
							.OnItemInventoryAsyn(new IabHelper.QueryInventoryFinishedListener() {

								@Override
								public void onQueryInventoryFinished(
										IabResult result, Inventory inv) {

									if (result.isSuccess()) {

										Purchase remove = inv
												.getPurchase(RemoveAds.SKU);
										if (remove != null
												&& remove.getSku()
														.equalsIgnoreCase(
																RemoveAds.SKU)) {
											datamanager.setRemoveAds(true);
										}
									}

								}
							});

				} else {
					Log.d("TAG", "Inapp billing setup error: " + result);
				}
			}
		});
	}
	
}
