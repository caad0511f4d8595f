/*
 * Shows one saved favourite at a time, found in the SessionManager favourite list by the numeric
 * topic id passed in the "currentposition" extra. Next and previous step through that list within
 * its bounds, and each entry shown stores its index through DataManager as the favourite bookmark.
 * The red favourite button deletes the entry from the favlist table in StorageDB. It then restarts
 * either the favourites list or, when that was the last entry, the book index; the book tab
 * restarts the index. Ads, billing and the drop-down menu are set up once, in onCreate.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.FenvoRio.dataobj.DataAppManager;
import com.FenvoRio.dataobj.DataManager;
import com.FenvoRio.dataobj.Favoruit;
import com.FenvoRio.dataobj.SessionManager;
import com.LanmeRio.InappPurchase.InappPurchaseHandler;
import com.LanmeRio.InappPurchase.RemoveAds;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavDetailExt extends Activity implements View.OnClickListener {

	private TextView topicheading, detailTextView, titleBar, prophitname;
	private ArrayList<Favoruit> favarray;
	/**
	 * currentposition indexes favarray; currentTopicId is the topic id parsed from the intent.
	 */
	private int currentTopicId, currentposition = 0;
	private Button nextButton, prevButton, favButton;
	private SQLiteDatabase db;
	private DataManager appdatamanager;
	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	private SessionManager sessionManager;
	private View favtabbook;
	private DataAppManager datamanager;
	private InappPurchaseHandler purchaseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.favdetailext);
		datamanager = new DataAppManager(this);
		purchaseHandler = new InappPurchaseHandler(this);
		// The ads flag is read once here. An inventory result that arrives later only affects
		// screens created afterwards.
		ManageInappPurchase();
		// adds
		if (!datamanager.isAdsRemoved()) {
			AdView adview = (AdView) findViewById(R.id.adview);
			AdRequest adrequest = new AdRequest.Builder().build();
			adview.loadAd(adrequest);
		}

		AccessView();
		managemydropdown();

	}

	private void AccessView() {

		favtabbook = findViewById(R.id.favtabbook);
		sessionManager = SessionManager.getInstance();
		favarray = sessionManager.getFavoruitarray();
		appdatamanager = new DataManager(this);
		// The extra holds a topic id, not an index. A missing or non-numeric value makes parseInt
		// throw NumberFormatException, and the screen fails to open.
		currentTopicId = Integer.parseInt(getIntent().getStringExtra(
				"currentposition"));

		topicheading = (TextView) findViewById(R.id.titleheading);
		detailTextView = (TextView) findViewById(R.id.detailtext);
		titleBar = (TextView) findViewById(R.id.topbartitle);
		prophitname = (TextView) findViewById(R.id.prophetname);
		Dropbutton = findViewById(R.id.topbar_layout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuContainer.showHideMenu();

			}
		});

		nextButton = (Button) findViewById(R.id.next_btn);
		prevButton = (Button) findViewById(R.id.prev_btn);
		favButton = (Button) findViewById(R.id.fav_btn_red);

		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		favButton.setOnClickListener(this);

		favtabbook.setOnClickListener(this);

		// Linear search from index 0 for the favourite with that topic id: in ids [12, 40, 7], id
		// 40 stops at index 1 and is shown. With no match, currentposition ends at size() and no
		// text is set.
		while (currentposition < favarray.size()) {
			if (Integer.parseInt(favarray.get(currentposition).getTopicidfav()) == currentTopicId) {
				SetTextToView();
				break;

			}
			currentposition++;

		}
	}

	/**
	 * Fills the views from favarray at currentposition and saves that index as the favourite
	 * bookmark, so currentposition must be a valid index.
	 */
	private void SetTextToView() {

		detailTextView.setText(favarray.get(currentposition).getTopicDetail());
		topicheading.setText(favarray.get(currentposition).getTopictitlefav());
		titleBar.setText("Favourite");
		prophitname.setText(favarray.get(currentposition).getProphetnamefav());
		appdatamanager.setfavbookmark(currentposition);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.next_btn:
			PrevNextButtonClick(true);
			break;

		case R.id.prev_btn:
			PrevNextButtonClick(false);

			break;
		// Deletes every favlist row with this topic id, creating the table first so the delete
		// cannot hit a missing table. The in-memory favarray is left as it was.
		case R.id.fav_btn_red:

			// delete/remove selected fav from database
			db = openOrCreateDatabase("StorageDB", MODE_PRIVATE,
					null);
			db.execSQL("CREATE TABLE IF NOT EXISTS favlist(topicid VARCHAR,prophetname VARCHAR,childtitle VARCHAR, detailtext VARCHAR,cid VARCHAR,bookid VARCHAR);");

			db.execSQL("DELETE FROM favlist WHERE topicid=?",
					new Object[] { favarray.get(currentposition).getTopicidfav() });
			db.close();

			// The size is the count before deletion, so more than one means entries remain. In
			// that case the list screen held in FavoruitListIndex.favoruit_context is finished and
			// a new one started; otherwise the book index opens.
			if (favarray.size() > 1) {

				Intent movebacktoindex = new Intent(FavDetailExt.this,
						FavoruitListIndex.class);
				FavoruitListIndex.favoruit_context.finish();
				finish();
				startActivity(movebacktoindex);
			} else {
				Intent movetoexpandable = new Intent(FavDetailExt.this,
						ExpandableIndex.class);
				finish();
				startActivity(movetoexpandable);

			}
			break;

			case R.id.favtabbook:
				Intent backtoExpandable = new Intent(FavDetailExt.this,
						ExpandableIndex.class);
				// Finishes the existing index instance before starting a new one, so the old index
				// is not left beneath it.
				ExpandableIndex.expandable_context.finish();
				finish();
				startActivity(backtoExpandable);

				break;

		}

	}

	/**
	 * Moves one entry only if the result stays within 0..size-1: with 3 entries at index 2, next
	 * shows a toast and stays put. Each toast names the direction still possible.
	 */
	private void PrevNextButtonClick(Boolean isNext) {
		if (isNext == true) {
			if (currentposition < favarray.size() - 1) {
				currentposition++;
				SetTextToView();
			} else {
				Toast.makeText(this, "move Backword", Toast.LENGTH_SHORT).show();
			}

		} else {
			if (currentposition > 0) {
				currentposition--;
				SetTextToView();
			} else {
				Toast.makeText(this, "move forward", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Same menu wiring as the book index. A successful remove-ads purchase only stores the flag,
	 * and the banner loaded in onCreate stays until the screen is recreated.
	 */
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onRateusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="+ getPackageName()));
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
				purchaseHandler.PurchaseItem(RemoveAds.SKU,
						new IabHelper.OnIabPurchaseFinishedListener() {

							@Override
							public void onIabPurchaseFinished(IabResult result,
									Purchase info) {
								if (result.isSuccess()) {
									datamanager.setRemoveAds(true);
									Toast.makeText(FavDetailExt.this,
											"Ads Successfully Removed.",
											Toast.LENGTH_LONG).show();
								}
							}

						});

			}
		});

	}

	/**
	 * After a successful setup, an owned remove-ads purchase sets the flag. Otherwise nothing
	 * changes, apart from a log line when setup fails.
	 */
	private void ManageInappPurchase() {// method for manage inapp purchase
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
														&& remove.getSku()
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

}
