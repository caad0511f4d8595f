/*
 * Shows the index of the selected book as an expandable list. Each group is a prophet row from the
 * local StorageDB database, its children are that prophet's topic rows, and tapping a topic opens
 * DetailIndex. onCreate sets up the window and starts loading an interstitial ad. Each onResume
 * rebuilds the billing handler, loads ads unless ad removal is recorded, reopens the database,
 * rebuilds the list and wires the menu. The book id, book name and topic details come from the
 * SessionManager singleton, while the scroll, expanded-group and child marks go through
 * DataManager so the list reopens where it was left.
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
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.FenvoRio.dataobj.AdapterExpandable;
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
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ExpandableIndex extends Activity {
	private ExpandableListView expandableList;
	private ArrayList<DetailContext> detailContextArray;
	private ArrayList<Prophets> prophetsArray;
	private String bookid;
	private SessionManager sessionManager;
	private AdapterExpandable arrayAdapter;
	private TextView topbartitle;
	private DataManager appdatamanager;
	private SQLiteDatabase db;
	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	private ArrayList<Favoruit> favArray;
	private View favtablay;
	/**
	 * Scroll position passed to setSelectionFromTop; it is 1 when no group mark is stored.
	 */
	private int openedgroup = 0;
	private TextView tempbookid;
	/**
	 * Text of the last tapped group header's prophettext view, starting as "0". The expand and
	 * collapse listeners parse it with parseInt, so it must always hold digits or they throw.
	 */
	private String prophetidtext = "0";
	private DataAppManager datamanager;
	private InappPurchaseHandler purchaseHandler;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Set in onCreate to the newest instance so FavDetailExt can finish this screen before
	 * starting a fresh one.
	 */
	public static ExpandableIndex expandable_context;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_expandable_index);

		expandable_context = this;
		// The interstitial loads once per instance, here. onResume shows it only if isLoaded() is
		// already true at that moment, and nothing in this class loads it again after that.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handlers are recreated on every resume. ManageInappPurchase must run after
		// purchaseHandler is assigned because it registers on that instance. The ad check below
		// reads the flag as stored right now, before the asynchronous inventory query answers.
		datamanager = new DataAppManager(this);
		purchaseHandler = new InappPurchaseHandler(this);
		ManageInappPurchase();
		if (!datamanager.isAdsRemoved()) {
			AdView adview = (AdView) findViewById(R.id.adview);
			AdRequest adrequest = new AdRequest.Builder().build();
			adview.loadAd(adrequest);
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
		// AccessView runs first, but the top bar click it sets calls menuContainer, which exists
		// only after managemydropdown has run.
		AccessView();
		managemydropdown();
	}

	/**
	 * Opens StorageDB and creates the three tables if they are absent, so the reads below still
	 * work on a fresh install. It then loads favourites and prophets and closes the database
	 * before any listener can run; the listeners never touch db.
	 */
	private void AccessView() {
		db = openOrCreateDatabase("StorageDB", Context.MODE_PRIVATE,
				null);
		db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR,cid VARCHAR,bookid VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS prophits(prophit_id VARCHAR,prophit_name VARCHAR,book_id VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS topics(topic_id VARCHAR,topic_name VARCHAR,prophit_id VARCHAR,prophit_id_hidden VARCHAR, book_id VARCHAR);");
		// Must run while db is open. The result only decides whether the favourites tab may open.
		favArray = selectArrayDb();
		expandableList = (ExpandableListView) findViewById(R.id.expandablelist);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		favtablay = findViewById(R.id.favtablay);
		Dropbutton = findViewById(R.id.topbarlay);
		tempbookid =  (TextView) findViewById(R.id.tempbookid);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuContainer.showHideMenu();
				
			}
		});

		appdatamanager = new DataManager(this);
		sessionManager = SessionManager.getInstance();
		// Reads every prophet together with its topics. db is closed right after this, so no later
		// step may query it.
		prophetsArray = dataselectionlist();
		db.close();
		// With no prophet rows, nothing is shown and no list listeners are set.
		if (!prophetsArray.isEmpty()) {
			detailContextArray = sessionManager.getDetailContextArray();
			String bookname = sessionManager.getBookname();
			 bookid = sessionManager.getBookid();
			// An empty or null book id only raises a toast. A null id then matches no prophet
			// below, because equals(null) is false, so the list has no groups.
			if(bookid==null || bookid.isEmpty()){
				Toast.makeText(this, "book id is empty ", Toast.LENGTH_SHORT).show();
			}
			topbartitle.setText(bookname);

			// selected book temp
			ArrayList<Prophets> tempProphets = new ArrayList<Prophets>();
			// Keeps only the current book's prophets, in table order. Their positions here become
			// the group positions used by the bookmarks.
			for (int i = 0; i < prophetsArray.size(); i++) {
				if (prophetsArray.get(i).getP_bookid().equals(bookid)) {
					tempProphets.add(prophetsArray.get(i));

				}
			}
			if (!tempProphets.isEmpty()) {

				arrayAdapter = new AdapterExpandable(this, tempProphets);
				expandableList.setAdapter(arrayAdapter);
				expandableList.setGroupIndicator(null);
				arrayAdapter.notifyDataSetChanged();
				// A stored group mark of -1 means none, so the list scrolls to position 1.
				// Otherwise the stored value is used directly as the scroll position.
				if (appdatamanager.getGroupbookMark() == -1)
					openedgroup = 1;
				else
					openedgroup = appdatamanager.getGroupbookMark();
				expandableList.setSelectionFromTop(openedgroup, 1);
				// Expands the remembered group, or group 0 when none is stored or the stored one
				// is out of range: with 4 groups and a stored 6, group 0 opens. These expansions
				// happen before the listeners are set, so they write no bookmarks.
				if (appdatamanager.getopenedbookmark() == -1) {
					expandableList.expandGroup(0);
				} else {
					if (appdatamanager.getopenedbookmark() >= tempProphets
							.size()) {
						expandableList.expandGroup(0);
					} else
						expandableList.expandGroup(appdatamanager
								.getopenedbookmark());

				}

				arrayAdapter.notifyDataSetChanged();

				// on group click
				expandableList
						.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

							@Override
							public boolean onGroupClick(ExpandableListView arg0,
									View v, int position, long arg3) {
								// Captures the header's prophet id before the expand or collapse
								// listener reads it. Returning false lets the list expand or
								// collapse the group itself.
								prophetidtext = ((TextView) v
										.findViewById(R.id.prophettext))
										.getText().toString();

								return false;

							}
						});
				// set on group expand
				expandableList
						.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

							@Override
							public void onGroupExpand(int groupPosition) {
								// Collapses every other group so only one stays open: expanding
								// group 2 of 4 collapses groups 0, 1 and 3.
								int length = arrayAdapter.getGroupCount();
								if(length!=0){
								for (int i = 0; i < length; i++) {
									if (i != groupPosition) {
										expandableList.collapseGroup(i);
									}
								}
								}

								// save arrowbook mark
								appdatamanager.setarrowbookmark(-1);

								appdatamanager
										.setarrowbookmarked(Integer
												.parseInt(prophetidtext));
								
								arrayAdapter.notifyDataSetChanged();

							}
						});
				//on group collaps
				expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					
					@Override
					public void onGroupCollapse(int groupPosition) {
						// save arrowbook mark
						appdatamanager.setarrowbookmark(Integer
								.parseInt(prophetidtext));
						arrayAdapter.notifyDataSetChanged();

					}
				});

				// deal with click listerner
				expandableList
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(ExpandableListView parent,
									View v, int groupPosition,
									int childPosition, long id) {

								// Both ids are read from text views inside the child row, not from
								// the adapter data. The row layout must therefore carry both, and
								// both must parse as ints below.
								String topicid = ((TextView) v
										.findViewById(R.id.tempid)).getText()
										.toString();
								String prophetheadingid = ((TextView) v
										.findViewById(R.id.prophetidtext))
										.getText().toString();
								// save book mark
								appdatamanager
										.setopenedbookmark(groupPosition);
								arrayAdapter.notifyDataSetChanged();
								// save group mark
								appdatamanager.setGroupbookmark(Integer
										.parseInt(prophetheadingid));
								// save child mark
								appdatamanager.setchildmark(
										Integer.parseInt(prophetheadingid),
										Integer.parseInt(topicid));
								arrayAdapter.notifyDataSetChanged();

								// Only the first detail entry whose topic id equals the tapped one
								// opens DetailIndex; if none matches, nothing is started. All
								// extras are strings, including the group position after
								// String.valueOf.
								for (int i = 0; i < detailContextArray.size(); i++) {
									if (topicid.equals(detailContextArray.get(i)
											.getTopicID())) {
										Intent moveIntent = new Intent(
												ExpandableIndex.this,
												DetailIndex.class);
										moveIntent.putExtra("currenttopicid",
												detailContextArray.get(i)
														.getTopicID());
										moveIntent.putExtra("currentgroupid",
												prophetheadingid);
										moveIntent.putExtra("currentchildid",
												topicid);
										moveIntent.putExtra("groupvalue",
												String.valueOf(groupPosition));
										startActivity(moveIntent);
										break;
									}
								}

								// Returning false leaves the click unconsumed, so the list's
								// default handling still runs.
								return false;
							}

						});

				favtablay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						switch (v.getId()) {

						case R.id.favtablay:

							// favArray is the snapshot read in this resume, so a favourite saved
							// on another screen counts here only after the next resume.
							if (favArray.isEmpty()) {
								Toast.makeText(ExpandableIndex.this,
										"Your favorite List is Empty",
										Toast.LENGTH_SHORT).show();

							} else {
								Intent movetofav = new Intent(
										ExpandableIndex.this,
										FavoruitListIndex.class);
								startActivity(movetofav);

							}

							break;

						}

					}
				});

			}

		}

	}

	/**
	 * Maps each favlist row by column index: 0 is topic id, 1 prophet name, 2 child title and 3
	 * detail text; cid and bookid are not read. It requires db to be open, and an empty table
	 * gives an empty list.
	 */
	private ArrayList<Favoruit> selectArrayDb() {

		Cursor c = db.rawQuery("SELECT * FROM favlist", null);
		ArrayList<Favoruit> temfav = new ArrayList<Favoruit>();
		while (c.moveToNext()) {
			Favoruit favOBJ = new Favoruit();
			String topicid = c.getString(0);
			String topicdetail = c.getString(3);
			String prophetname = c.getString(1);
			String topictitle = c.getString(2);
			favOBJ.setProphetnamefav(prophetname);
			favOBJ.setTopictitlefav(topictitle);
			favOBJ.setTopicidfav(topicid);
			favOBJ.setTopicDetail(topicdetail);
			temfav.add(favOBJ);
		}
		c.close();

		return temfav;
	}
	/**
	 * Creates the drop-down over its container and routes its four buttons. Rating and more-apps
	 * open market URIs, the page button opens a browser link, and remove-ads starts a purchase.
	 */
	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this,DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			
			@Override
			public void onRateusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				startActivity(rateintent);
				
			}
			
			@Override
			public void onMoreAppClick() {
				String mrktlink = "market://search?q=pub:\"ExampleApps\"";
			
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(mrktlink));
				
				startActivity(i);
				
			}
			
			@Override
			public void onFblikeClick() {
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.social.example/ExampleDevPage"));
				
				startActivity(browserIntent);
				
				
			}
			
			@Override
			public void onRemoveAdsClick() {
				// A successful purchase only stores the flag. Nothing on this screen hides a
				// banner already loaded; the next onResume simply skips loading one.
				purchaseHandler.PurchaseItem(RemoveAds.SKU,
						new IabHelper.OnIabPurchaseFinishedListener() {

							@Override
							public void onIabPurchaseFinished(IabResult result,
									Purchase info) {
								if (result.isSuccess()) {
									datamanager.setRemoveAds(true);
									Toast.makeText(ExpandableIndex.this,
											"Ads Successfully Removed.",
											Toast.LENGTH_LONG).show();
								}
							}

						});
				
				
			}
		});
		
	}
	/**
	 * Registers a setup callback. When billing setup succeeds, it queries owned items and records
	 * ad removal if a purchase with the remove-ads SKU is present. A missing purchase or a failed
	 * query leaves the flag unchanged, and a failed setup is only logged.
	 */
	private void ManageInappPurchase() {
		purchaseHandler
				.setonsetupCompleteListener(new IabHelper.OnIabSetupFinishedListener() {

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
														&& remove
																.getSku()
																.equalsIgnoreCase(
																		RemoveAds.SKU)) {
													datamanager
															.setRemoveAds(true);
												}

											}

										}
									});
						} else {

							Log.d("TAG",
									"Inapp billing setup error: " + result);

						}

					}

				});

	}

	/**
	 * Builds each prophet with its topic children using one query per prophet row. The outer
	 * cursor stays open while each inner cursor is read and closed.
	 */
	private ArrayList<Prophets> dataselectionlist() {
		Cursor c = db.rawQuery("SELECT * FROM prophits", null);
		ArrayList<Prophets> prophitsrecordarray = new ArrayList<Prophets>();
		while (c.moveToNext()) {

			Prophets prophitsRecord = new Prophets();
			// set prophets field
			String prophet_id = c.getString(0);
			String prophetsname = c.getString(1);
			String bookid = c.getString(2);
			prophitsRecord.setProphet_name(prophetsname);
			prophitsRecord.setProphet_id(prophet_id);
			prophitsRecord.setP_bookid(bookid);

			// set topic record

			ArrayList<Topics> topicArray = new ArrayList<Topics>();

			// Topic rows whose topic_id column equals this prophet's id become its children, in
			// row order. Each one also gets the prophet's id as its hidden prophet id.
			Cursor topiccursor = db
					.rawQuery("SELECT * FROM topics  where topic_id= ?",
							new String[] { String.valueOf(prophet_id) });
			if (topiccursor.moveToFirst()) {
				do {
					Topics topicsOBJ = new Topics();

					String topic_id_topics = topiccursor.getString(0);
					String topicName = topiccursor.getString(1);
					String prophits_id_topic = topiccursor.getString(2);
					String bookid2 = topiccursor.getString(4);

					topicsOBJ.setTopics(topicName);
					topicsOBJ.setTopic_id(topic_id_topics);
					topicsOBJ.setProphet_id_topic(prophits_id_topic);
					topicsOBJ.setP_t_bookid(bookid2);
					topicsOBJ.setProphetidtexthidden(prophitsRecord.getProphet_id());

					topicArray.add(topicsOBJ);
				} while (topiccursor.moveToNext());
			}
			topiccursor.close();

			// add topic array to prophet class

			prophitsRecord.setTopicsarray(topicArray);
			// add the prophet to the prohets array
			prophitsrecordarray.add(prophitsRecord);

		}
		c.close();

		return prophitsrecordarray;
	}
}
