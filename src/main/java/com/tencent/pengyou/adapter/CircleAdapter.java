/*
 * Renders CircleInfo entries as CircleListItemView rows showing each circle's icon, name, a
 * description line and unread indicators. The constructor preloads three bitmaps (default icon,
 * frame, recommended) from the activity's resources. getView reuses them for every row, and
 * release recycles them. setThumbs supplies a map from icon keys to thumbnail lists, which getView
 * reads once it is set. Unread counts are fetched from the UnreadCounter singleton on each bind
 * and written back into the CircleInfo.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.view.CircleListItemView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 群组列表Adapter
 */
public final class CircleAdapter extends ArrayAdapter {

	/* private members */
	private BaseActivity 		activity;
	/**
	 * Shared ResourceManager singleton; release clears its URL counts and icon cache, and
	 * clearCache clears only the icon cache.
	 */
	private ResourceManager 	circleManager;
	private Bitmap 				defaultBitmap;
	private Bitmap 				frameBitmap;
	private Bitmap 				recommendBitmap;
	/**
	 * Maps icon keys of the form circleId + "_icon" to ArrayLists of thumbnails. It stays null
	 * until setThumbs is called.
	 */
	private Map 				thumbs;
	private final int tag = 123;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param list
	 */
	public CircleAdapter(Context context,
			ArrayList list) {
		super(context, 0, list);

		// The constructor needs a BaseActivity. With any other context, activity stays null and
		// the getResources calls below cannot run.
		if (context instanceof BaseActivity) {
			this.activity = (BaseActivity) context;
		}

		circleManager 	= ResourceManager.getInstance();

		//预加载3般bitmap
		defaultBitmap 		= BitmapFactory.decodeResource(activity.getResources(), R.drawable.group_image_default);
		frameBitmap 		= BitmapFactory.decodeResource(activity.getResources(), R.drawable.group_image_frame);
		recommendBitmap 	= BitmapFactory.decodeResource(activity.getResources(), R.drawable.recommend_group);
	}
	
	/**
	 * @param thumbs
	 */
	public void setThumbs(Map thumbs)
	{
	    this.thumbs         = thumbs;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView = null;
				// Any convertView that is not a CircleListItemView is replaced with a new one, so
				// the cast below always succeeds.
				if (convertView == null) {
					returnedView = new CircleListItemView(getContext());
				}
				else {
					if (convertView instanceof CircleListItemView) {
						returnedView = convertView;
						
					} else {
						returnedView = new CircleListItemView(getContext());
						
					}
				}
		

		final CircleListItemView slv = (CircleListItemView) returnedView;
		try {
			// The ClassCastException handler covers list items that are not CircleInfo. Such a row
			// is printed to the log and returned without being rebound.
			final CircleInfo moodValue = (CircleInfo) super.getItem(position);
			if (moodValue != null) {
				//群类型
				long circleType = moodValue.circleType;

				// circleType 0 is bound as a recommended circle: images are cleared and
				// recommendBitmap becomes the default bitmap.
				if (circleType == 0) {
					//推荐群
					slv.circleIcon.setImages(null,null);
					slv.circleIcon.setDefaultBmp(recommendBitmap);
					slv.circleIcon.invalidate();
				}
				else {
				    
				    //群头像
                    final String iconUrl    = moodValue.circleId + "_icon";
					final String key = iconUrl;
					final String substraUrl = moodValue.circleName;

					// The key always ends with "_icon", so it is never empty and this branch runs
					// for every circle whose type is not 0.
					if (!TextUtils.isEmpty(key)) {
						// set etc stuffs
						slv.circleIcon.setBottomBmp(frameBitmap);
						slv.circleIcon.setDefaultBmp(defaultBitmap);
						
						// setImages is called only once setThumbs has supplied a map. For key
						// "42_icon" it passes thumbs.get("42_icon"), which is null when the map
						// lacks that key.
						if (thumbs != null) {
                            slv.circleIcon.setImages(key, (ArrayList) thumbs.get(key));
                        }
						
						slv.circleIcon.setTag(substraUrl);
						slv.circleIcon.invalidate();
						
						
					}
				}

				// set circleId and name
				slv.circleId 			= moodValue.circleId;
				slv.circleName.setText(moodValue.circleName);
	
				// set circle time/last dialog
				slv.circleDesc.setVisibility(View.VISIBLE);
				
					// Only type 0 (the recommend string) and type 1 (the update time) set the
					// description. Any other type leaves the text a recycled row already had, even
					// though the view is made visible.
					if (circleType == 0) {
						//推荐群
						slv.circleDesc.setText(activity.getResources().getString(R.string.circle_recommend));
					}
					else if (circleType == 1){
						// updateTime is in seconds, so it is multiplied by 1000L to get
						// milliseconds for Date; the long literal keeps the product in long
						// arithmetic. For example, 90 gives 90000 ms after the epoch, formatted in
						// the device's default time zone.
						Date date = new Date(moodValue.updateTime*1000L);
						DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
						slv.circleDesc.setText(df.format(date));
					}
					
					//设置红点
					moodValue.passiveFeedCount = UnreadCounter.getInstance().getSecondCount(moodValue.circleId);
					moodValue.unreadCount = UnreadCounter.getInstance().getFirstCount(moodValue.circleId);
					
					// Badge rule: 1 to 99 show the number, 100 or more show "99+", and 0 or a
					// negative count hides the badge. For example, 150 shows 99+.
					if(moodValue.passiveFeedCount >0 && moodValue.passiveFeedCount<100)
					{
						slv.newsNumText.setText(String.valueOf(moodValue.passiveFeedCount));
						slv.newsNumText.setVisibility(View.VISIBLE);
					}else if(moodValue.passiveFeedCount>=100)
					{
						slv.newsNumText.setText("99+");
						slv.newsNumText.setVisibility(View.VISIBLE);
					}else
					{
						slv.newsNumText.setVisibility(View.GONE);
					}
					
					// The new-member icon shows only when unreadCount is positive and the circle
					// is type 1; every other combination hides it.
					if(moodValue.unreadCount>0)
					{
						if(moodValue.circleType==1)
						{
						    slv.newMemberIcon.setVisibility(View.VISIBLE);
						}else{
							slv.newMemberIcon.setVisibility(View.GONE);
						}
					}else
					{
					    slv.newMemberIcon.setVisibility(View.GONE);
					}

				// Tags the row with the bound CircleInfo so it can be read back from the view.
				returnedView.setTag(moodValue);    
			}
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		}

		return returnedView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	public int getCount() {
		return super.getCount();
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Clean up before object being destroyed
	 */
	public void release() {
		// Clears the shared ResourceManager caches and recycles the three preloaded bitmaps. After
		// this, rows must not be drawn with this adapter again.
		circleManager.clearUrlCounts();
		circleManager.clearIconCache();
		
		defaultBitmap.recycle();
		frameBitmap.recycle();
		recommendBitmap.recycle();
	}
	
	//扫除缓存
	public void clearCache()
	{
	    // Unlike release, this clears only the icon cache and keeps the bitmaps and URL counts, so
	    // the adapter stays usable.
	    circleManager.clearIconCache();
	}
}
