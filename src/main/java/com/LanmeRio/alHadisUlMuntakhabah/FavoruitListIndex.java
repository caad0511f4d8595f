/*
 * Shows the saved favourites from a local SQLite table in a list, and opens the tapped one in a
 * detail screen. onCreate sets up a full-screen layout and starts loading an interstitial ad.
 * Every onResume rebuilds the screen's state: it starts billing setup and a check of past
 * purchases, loads the banner and shows the interstitial unless ads are removed, then reads the
 * table. The rows go to SessionManager and the list adapter. A drop-down menu offers rating, more
 * apps, a social page and an ad-removal purchase.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.FenvoRio.dataobj.DataAppManager;
import com.FenvoRio.dataobj.DataManager;
import com.FenvoRio.dataobj.Favoruit;
import com.FenvoRio.dataobj.FavruitAdapter;
import com.FenvoRio.dataobj.SessionManager;
import com.LanmeRio.InappPurchase.InappPurchaseHandler;
import com.LanmeRio.InappPurchase.RemoveAds;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FavoruitListIndex extends Activity{
	
	//Local favourites database
	private SQLiteDatabase db;
	private ArrayList<Favoruit> favarray;
	
	private ListView favList;
	private FavruitAdapter favAdapter;
	/**
	 * Set in onCreate to the newest instance and never cleared, so it can still point at a
	 * finished activity until the next onCreate replaces it.
	 */
	public static FavoruitListIndex favoruit_context;
	//Initialize Views
	private View DropDowncontain,Dropbutton;
	private DropDown menuContainer;
	private TextView topbartitle;
	

	//Trigger Classes
	private SessionManager sessionmanager;
	
	//AdMob
	private InterstitialAd interstitialAd;
	private DataAppManager datamanager;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	//Inapp Purchase
	private InappPurchaseHandler purchaseHandler;
	
	private DataManager appdatamanager;
    //Bottom Tab elements
    private View favtabbook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		/* full screen code */
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        // Both window calls come before setContentView, because requesting a window feature after
        // content is set throws at runtime.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.favoruitindex);
		
		favoruit_context = FavoruitListIndex.this;
        
        /* full screen code ends here*/
        interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId(AD_UNIT_ID);

	    AdRequest adRequest = new AdRequest.Builder().build();
				
	    // The ad is requested only here, once per instance, so onResume can show it only after
	    // this load has finished.
	    interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onResume(){
		super.onResume();
		  //Remove Ads Code.
		
		datamanager = new DataAppManager(this);
		
		// The handler and both managers are rebuilt on each resume, so billing setup and the
		// inventory query run again each time the screen comes back.
		purchaseHandler = new InappPurchaseHandler(this);
		ManageInappPurchase();
        
		// This reads the flag straight after ManageInappPurchase starts. If its callbacks have not
		// yet set the flag, ads still load on this resume and are skipped on a later one.
		if(!datamanager.isAdsRemoved()){
			AdView adview= (AdView)findViewById(R.id.adview);		
			AdRequest adrequest = new AdRequest.Builder().build();
			adview.loadAd(adrequest);
		// No new ad is requested after it is shown, so the same loaded ad decides whether later
		// resumes show anything.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
		}
        //Remove Ads code ends here.
        

			appdatamanager = new DataManager(this);
			
		// Runs on every resume. It reopens the database, re-reads the table and attaches the
		// listeners again.
		Accessviews();
		// menuContainer is created only here. The drop-down click set up in Accessviews can only
		// fire after onResume returns, so the field is set by then.
		managemydropdown();
		
	}
	private void Accessviews(){
		//Open Db
		db=openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE, null);
		//Create Table
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR,cid VARCHAR,bookid VARCHAR);");
		
		
		favList   =(ListView)findViewById(R.id.favlist);
		
		favtabbook = findViewById(R.id.favtabbook);
		topbartitle = (TextView)findViewById(R.id.topbartitle);
	    topbartitle.setText("Favourite");
		sessionmanager=SessionManager.getInstance();
		
		//Dropdown Div
		Dropbutton = findViewById(R.id.topbarlay);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				menuContainer.showHideMenu();
				
			}
		});
		
		// The read must finish before close. The same list object is then handed to SessionManager
		// and to the adapter.
		favarray = selectArrayDb();
		db.close();
		sessionmanager.setFavoruitarray(favarray);
		
		
		favAdapter = new FavruitAdapter(this, favarray);
		favList.setAdapter(favAdapter);
		favAdapter.notifyDataSetChanged();
		
		favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					String Posconve = String.valueOf(position);
					Log.d("positionchavlssssssssssss", Posconve);
					// The stored value is the row's index in the list, not its topic id.
					appdatamanager.setfavbookmark(position);
					favAdapter.notifyDataSetChanged();
					
				
				
				// The id is read from the tapped row's view, not from favarray. It is sent under
				// the key "currentposition" even though it is a topic id.
				String topicid = ((TextView)view.findViewById(R.id.topicid)).getText().toString();
				Intent movetodetail = new Intent(FavoruitListIndex.this,FavDetailExt.class);
				movetodetail.putExtra("currentposition", topicid);
				startActivity(movetodetail);

			}
		});
		
		favtabbook.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				switch(v.getId()){
		        case R.id.favtabbook:
		        		Intent BacktoExpandable = new Intent(FavoruitListIndex.this,ExpandableIndex.class);
		        		// Finishes the existing ExpandableIndex before starting a fresh one, so
		        		// only one stays on the back stack. expandable_context must be non-null
		        		// here, or this throws.
		        		ExpandableIndex.expandable_context.finish();
						startActivity(BacktoExpandable);
            			finish();
		        	break;
		        
				}
				
			}
		});
	}
	private void managemydropdown() {
		DropDowncontain=findViewById(R.id.dropdownbox);
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			
			public void onRateusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Intent.ACTION_VIEW with a market: URI needs an app that handles it, or
				// startActivity throws ActivityNotFoundException.
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateintent);
				
			}
			
			public void onMoreAppClick() {
				
				String mrktlink = "market://search?q=pub:\"SampleStudio\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(mrktlink));
				startActivity(i);
				
			}
			
			public void onFblikeClick() {
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SampleStudio"));
				startActivity(browserIntent);
				
			}
			
			public void onRemoveAdsClick() {
				
				// On success only the stored flag changes. The banner already loaded stays on
				// screen until a later resume checks isAdsRemoved.
				purchaseHandler.PurchaseItem(RemoveAds.SKU, new IabHelper.OnIabPurchaseFinishedListener() {
					
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if(result.isSuccess()){		
							//Inapp Completed.
							
							datamanager.setRemoveAds(true);
							Toast.makeText(FavoruitListIndex.this, "Ads Successfully Removed.", Toast.LENGTH_LONG).show();
						}
					}
				});
				
				
			}
		});
	}
    // Fetch
  	private ArrayList<Favoruit> selectArrayDb(){
  			
  			// SELECT * returns columns in table order. Indexes 0 to 3 map to topicid, prophetname,
  			// childtitle and detailtext, and cid and bookid are not read. An empty table yields an
  			// empty list.
  			Cursor c =db.rawQuery("SELECT * FROM favlist",null);
  			
  			ArrayList<Favoruit> temfav =  new ArrayList<Favoruit>();
  			while(c.moveToNext()){
  				final Favoruit  favOBJ = new Favoruit();
  				String topicid = c.getString(0);
  				String topicdetail = c.getString(3);
  				String prophetname = c.getString(1);
  				String topictitle =  c.getString(2);
  				
  				
  				
  				favOBJ.setProphetnamefav(prophetname);
  				favOBJ.setTopictitlefav(topictitle);
  				favOBJ.setTopicidfav(topicid);
  				favOBJ.setTopicDetail(topicdetail);
  				
  				temfav.add(favOBJ);
  			}
  			c.close();
  			return temfav;
  				
  			
  		}
  	private void ManageInappPurchase() {
		
		//Set up listener for Initial Setup.
		purchaseHandler.setonsetupCompleteListener(new IabHelper.OnIabSetupFinishedListener() {
			
			public void onIabSetupFinished(IabResult result) {

				// If setup fails, only a log line is written and the ad flag is left as it was.
				if(result.isSuccess()){
					
					purchaseHandler.OnItemInventoryAsyn(new IabHelper.QueryInventoryFinishedListener() {
						
						public void onQueryInventoryFinished(IabResult result, Inventory inv) {
							if(result.isSuccess()){								
								Purchase remove = inv.getPurchase(RemoveAds.SKU);
								// Both places in this class that write the flag set it to true, so
								// once a purchase is found, ads stay off here.
								if((remove != null) && remove.getSku().equalsIgnoreCase(RemoveAds.SKU)){
									
									datamanager.setRemoveAds(true);
									
								}
							}
						}
					});
				}
				else
					Log.d("TAG", "Inapp billing setup error: "+result);
			}
		});
	}
}
