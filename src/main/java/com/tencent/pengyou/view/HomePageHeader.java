/*
 * Title bar that inflates its layout into itself and sends every button's clicks to one shared
 * HomePageHeaderClickListener built with this header. Callers register per-button callbacks
 * through the setters. Title setters format a name into string resources and remember the last
 * type, so later calls without a type reuse it. A rotating animation on the loading image marks a
 * refresh, and isLoading reports whether that animation is still attached. The left navigation
 * button shows only when the hosting activity's parent is a HomeActivity.
 */
package com.tencent.pengyou.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HomeActivity;

public class HomePageHeader extends RelativeLayout {

	RefreshListener refreshListener;
	FirstActionButtonListener firstActionListener;
	Marker secondActionListener;
	ActionCallback thirdActionListener;
	SimpleCallback rightActionListener;
	private TextView titleView;
	private ImageView loadingView;
	private ImageView firstActionView;
	private ImageView secondActionView;
	private ImageView thirdActionView;
	private ImageView leftNavButton; 
	private ImageView rightActionView;
	
	private Animation refreshAnimation = null;
	
	/**
	 * 0 selects the own-profile title and 1 uses the given name; any other value leaves the title
	 * null. Set by setTitleForType and setTitleFormatted, and reused by setTitleResource and
	 * setShortTitle.
	 */
	private int type;
	
	public HomePageHeader(Context context, AttributeSet attrs) {

		super(context, attrs);

		// 获得loadingView和titleView
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below find them.
		inflater.inflate(R.layout.home_page_tab_title, this, true);

		titleView = (TextView) findViewById(R.id.title);

		loadingView = (ImageView) findViewById(R.id.img_loading);
		// clickListener is a field initializer, which runs after super() and before this body, so
		// it is already non-null here.
		loadingView.setOnClickListener(clickListener);

		firstActionView = (ImageView) findViewById(R.id.home_page_tab_title_first_action);
		firstActionView.setOnClickListener(clickListener);

		secondActionView = (ImageView) findViewById(R.id.home_page_tab_title_second_action);
		secondActionView.setOnClickListener(clickListener);

		thirdActionView = (ImageView) findViewById(R.id.third_image_button);
		thirdActionView.setOnClickListener(clickListener);

		// 刷新按钮动画
		refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_refresh_drawable_default);
		
		leftNavButton = (ImageView) findViewById(R.id.left_nav_btn);
		leftNavButton.setOnClickListener(clickListener);
		rightActionView = (ImageView)findViewById(R.id.right_image_button);
		rightActionView.setOnClickListener(clickListener);
		
		// When the context is not an Activity, or its parent is not a HomeActivity, the button is
		// INVISIBLE: hidden but still taking its space.
		if(getContext() instanceof Activity){
			Activity activity = (Activity)getContext();
			if(activity.getParent() != null && activity.getParent() instanceof HomeActivity){
				leftNavButton.setVisibility(View.VISIBLE);
			}else{
				leftNavButton.setVisibility(View.INVISIBLE);
			}
		}else{
			leftNavButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Example: for type 1 and name "Alexander" (9 chars), the title becomes "Alex...". With a type
	 * other than 0 or 1, title stays null and the format argument renders as the text "null".
	 */
	public final void setTitleForType(int type, String name) {

		this.type = type;

		String title = null;

		switch (this.type) {
		case 0: {
			title = getContext().getString(R.string.personinfo_self);
		}
			break;
		case 1: {
			title = name;
		}
			break;
		}

		String formatedName = title;
		if (title != null) {
			// The check is "longer than 5", but the cut keeps 4 characters. A 5-character name
			// stays whole, while "ABCDEF" becomes "ABCD...".
			if (title.length() > 5) {
				formatedName = title.substring(0, 4) + "...";
			}
		}

		titleView.setText(getContext().getString(R.string.personinfo_title,
				formatedName));
	}

	/**
	 * No truncation happens here. resId must be a format string taking one argument.
	 */
	public final void setTitleFormatted(int type, int resId, String name) {

		this.type = type;

		String title = null;

		switch (this.type) {
		case 0: {
			title = getContext().getString(R.string.personinfo_self);
		}
			break;
		case 1: {
			title = name;
		}
			break;
		}

		titleView.setText(getContext().getString(resId, title));
	}

	/**
	 * Reuses the last type. Before any type is set the field is 0, so the name is ignored and the
	 * own-profile string is used.
	 */
	public final void setTitleResource(int resId, String name) {
		setTitleFormatted(this.type, resId, name);
	}

	/**
	 * title must not be null. The shortened name reaches the screen only when the stored type is
	 * 1; with type 0, setTitleFormatted replaces it with the own-profile string.
	 */
	public final void setShortTitle(String title) {
		String formatedName = title;
		if (title.length() > 5) {
			formatedName = title.substring(0, 4) + "...";
		}

		setTitleFormatted(this.type, R.string.personinfo_title, formatedName);
	}
	
	/**
	 * Sets the text as given, with no formatting and no change to the stored type.
	 */
	public void setTitleText(String title){
		titleView.setText(title);
	}

	public void setRefreshListener(RefreshListener listener) {

		this.refreshListener = listener;
	}
	
	// the title bar's buttons go to HomePageHeaderClickListener, which also serves a page inside a tab screen
	private OnClickListener clickListener = new HomePageHeaderClickListener(this);

	private OnClickListener ownClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.img_loading: {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
				break;
			case R.id.home_page_tab_title_first_action: {
				if (firstActionListener != null) {
					firstActionListener.onFirstActionBtnClick();
				}
			}
				break;
			case R.id.home_page_tab_title_second_action: {
				if (secondActionListener != null) {
					secondActionListener.onClicked();
				}
			}
				break;
			case R.id.third_image_button: {
				if (thirdActionListener != null) {
					thirdActionListener.onAction();
				}
			}
				break;
			case R.id.left_nav_btn:
				((HomeActivity)((Activity)getContext()).getParent()).toLeftView();
				break;
			case R.id.right_image_button:
				if (rightActionListener != null) {
					rightActionListener.onAction();
				}
				break;
			default:
				break;
			}
		}
	};

	public void setOnFirstActionListener(FirstActionButtonListener listener) {

		this.firstActionListener = listener;
	}

	public void setOnSecondActionListener(Marker listener) {

		this.secondActionListener = listener;
	}

	public void setOnThirdActionListener(ActionCallback listener) {

		this.thirdActionListener = listener;
	}
	
	public void setOnRightActionListener(SimpleCallback listener){
		rightActionListener = listener;
	}

	/**
	 * The back icon takes the left button's place; GONE also removes that button's space from the
	 * layout.
	 */
	public final void showBackButton() {
		firstActionView.setImageResource(R.drawable.title_back);
		leftNavButton.setVisibility(View.GONE);
		firstActionView.setVisibility(View.VISIBLE);
	}

	public final void showCameraButton() {
		
		thirdActionView.setImageResource(R.drawable.camera_shot_button_normal);
		
		thirdActionView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The loading image is removed so the right action image appears in its place.
	 */
	public final void showRightAction(int resId) {
		rightActionView.setImageResource(resId);
		loadingView.setVisibility(View.GONE);
		rightActionView.setVisibility(View.VISIBLE);
	}
	
	public void setLeftNavBtnVisibility(int param){
		leftNavButton.setVisibility(param);
	}

	/**
	 * isLoading stays true from here until stopLoading clears the animation.
	 */
	public final void startLoading() {
		if(refreshAnimation != null)
			loadingView.startAnimation(refreshAnimation);
	}

	public final void stopLoading() {
		loadingView.clearAnimation();
	}

	/**
	 * Only visibility changes; the animation stays attached, so isLoading can still return true.
	 */
	public final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * startAnimation attaches the animation and clearAnimation removes it, so this reads the state
	 * set by startLoading and stopLoading.
	 */
	public final boolean isLoading() {
		return loadingView.getAnimation() != null;
	}
}
