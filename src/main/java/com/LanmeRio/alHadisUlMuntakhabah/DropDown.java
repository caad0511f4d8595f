/*
 * Drop-down menu over a container view: the constructor finds four child views, makes itself their
 * click listener and hides the container. Clicks are forwarded to a single
 * OndropDownButtonListener, and showHideMenu toggles visibility with a vertical scale animation.
 */
package com.LanmeRio.alHadisUlMuntakhabah;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.ScaleAnimation;

public class DropDown implements OnClickListener {

	private View  rateus, moreapp, facebooklike, invitefriends;
	private View myViewContain;
	private OndropDownButtonListener buttonlistener;

	public interface OndropDownButtonListener {

		public void onRateusClick();

		public void onMoreAppClick();

		public void onFblikeClick();

		public void onRemoveAdsClick();

	}

	public void setOnbuttonListener(OndropDownButtonListener listener) {

		buttonlistener = listener;

	}

	/**
	 * The context parameter is not stored; setbuttons must run before hideMenu so the child views
	 * are bound.
	 */
	public DropDown(Context mContexts, View myViewContains) {
		myViewContain = myViewContains;
		setbuttons();
		hideMenu();
	}

	private void setbuttons() {

		rateus = myViewContain.findViewById(R.id.rateus);
		moreapp = myViewContain.findViewById(R.id.moreapp);
		facebooklike = myViewContain
				.findViewById(R.id.facebooklike);
		invitefriends = myViewContain
				.findViewById(R.id.invitefriends);

		rateus.setOnClickListener(this);
		facebooklike.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		invitefriends.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks before setOnbuttonListener is called are ignored; views are matched by identity,
		// and the invitefriends view is routed to onRemoveAdsClick.
		if (buttonlistener != null) {
			if (v == rateus) {
				buttonlistener.onRateusClick();
			}  else if (v == facebooklike) {
				buttonlistener.onFblikeClick();
			} else if (v == moreapp) {
				buttonlistener.onMoreAppClick();
			} else if (v == invitefriends) {
				buttonlistener.onRemoveAdsClick();
			}
		}
	}

	//For DropDown Menu
	public void showHideMenu() {
		// Any state other than VISIBLE, including INVISIBLE, opens the menu.
		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());

		} else {
			myViewContain.setVisibility(View.VISIBLE);
			myViewContain.setAnimation(MenuDownAnim());
		}

	}

	public void hideMenu() {
		// Unlike showHideMenu this never opens the menu; an already hidden container is left
		// unchanged.
		if (myViewContain.getVisibility() == View.VISIBLE) {
			myViewContain.setVisibility(View.GONE);
			myViewContain.setAnimation(MenuUpAnim());
		}

	}

	public ScaleAnimation MenuDownAnim() {
		// Height scales from 0 to full over 500 ms with width unchanged; the default pivot is the
		// top-left corner, so the menu grows downward from its top edge.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		anim.setDuration(500);
		return anim;

	}

	public ScaleAnimation MenuUpAnim() {
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
		anim.setDuration(500);

		return anim;
	}

}
