/*
 * Binds a list of FeedsItem objects to rows: type 1 items become business card rows, and every
 * other type gets a photo row, which is filled only for type 2. A row comes from the recycled
 * convertView, or else from a small position-keyed PhotoViewCache, or else is built new, and it is
 * swapped out when its class does not match the item. Card rows show name, company or school,
 * avatar, phone and email. The adapter itself listens for clicks on the avatar and on the owner's
 * phone-edit icon, and reads the CardInfo stored in each view's tag. Photo rows take their image
 * from the hosting activity's imageCache.
 */
package com.tencent.pengyou.adapter;

import RalleRo.CardInfo;
import RalleRo.FeedsItem;
import RalleRo.PhotoInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.R;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.activity.CardDetailActivity;
import com.tencent.pengyou.activity.ChirpModifyTelNumActivity;
import com.tencent.pengyou.activity.ChirpSendPicActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChirpCardItemView;
import com.tencent.pengyou.view.ChirpPhotoItemView;

import java.util.ArrayList;

public final class ChirpCardAdapter extends ArrayAdapter implements View.OnClickListener{

	/**
	 * Read once when the adapter is built; the cast fails if the app delegate is not an
	 * AppEnvironment.
	 */
	protected final AppEnvironment app = ((AppEnvironment)App.getAppDelegate());
    Context context;
	/**
	 * The same list object that is given to ArrayAdapter, so changes the caller makes to the list
	 * are seen by both getItem and getCount.
	 */
	private ArrayList items;
	private boolean selectable = false;
	private String currentKeyword = "";
	private String currentQuery = "";
	boolean callEnabled = true;
	/**
	 * Holds at most three row views keyed by position, evicting the least recently used one.
	 */
	private PhotoViewCache viewCache = new PhotoViewCache(this);
	private Bitmap placeholderBitmap = null;

	@Override
	public Object getItem(int position) {
		// Casts to FeedsItem, so the list must hold only FeedsItem objects; an out-of-range
		// position throws from ArrayList.get.
		return (FeedsItem)items.get(position);
	}	

	//初始化构造，需要context和一个ArrayList作为参数
	public ChirpCardAdapter(Context context, ArrayList items) {
		// Resource id 0 is never inflated, because getView builds every row itself.
		super(context, 0, items);
		this.context = context;
		this.items = items;
	}


	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		FeedsItem mFeedItem = (FeedsItem)items.get(position);
		//从缓存池中取View
		if (convertView == null) {
			// The cache is consulted only when no recycled view is offered, and the get refreshes
			// that entry's place in access order.
			if(viewCache.get(position) != null) {
				rowView = (View)viewCache.get(position);
			}else{
				//如果缓存池中的object实例为null，则进行实例化
				if(mFeedItem.type == 1){
					rowView = new ChirpCardItemView(context);
				}else{
					rowView = new ChirpPhotoItemView(context);
				}
				//将实例化的对象写入缓存池，唯一key为position
				viewCache.put(position, rowView);
			}
		}
		else{
			rowView = convertView;
		}
		// A cached or recycled view of the other kind is replaced by a new one of this item's kind.
		if ((mFeedItem.type == 1) != (rowView instanceof ChirpCardItemView)) {
			rowView = (mFeedItem.type == 1) ? new ChirpCardItemView(context) : new ChirpPhotoItemView(context);
			if (convertView == null) {
				viewCache.put(position, rowView);
			}
		}
		// A ClassCastException during binding is caught and printed, and the row is still returned
		// partly bound.
		try{
	        if (mFeedItem.type == 1)
	        {
	        	ChirpCardItemView holder1 = (ChirpCardItemView)rowView;
	            CardInfo mitem = mFeedItem.cardinfo;
	            String url = "url is " + mitem.pic;
	        	holder1.userInfoLayout.setVisibility(View.VISIBLE);
	        	holder1.divider.setVisibility(View.VISIBLE);
	            holder1.userName.setText(mitem.name);
				// Company name wins over school name. When both are empty the icon is removed but
				// the name stays INVISIBLE, so it still takes its space in the layout.
				if (!TextUtils.isEmpty(mitem.company_name)) {
					holder1.companyPic.setVisibility(View.VISIBLE);
					holder1.companyName.setVisibility(View.VISIBLE);
					holder1.companyName.setText(mitem.company_name);
				}else {
					if (!TextUtils.isEmpty(mitem.school_name)) {
						holder1.companyPic.setVisibility(View.VISIBLE);
						holder1.companyName.setVisibility(View.VISIBLE);
						holder1.companyName.setText(mitem.school_name);
					}else {
						holder1.companyPic.setVisibility(View.GONE);
						holder1.companyName.setVisibility(View.INVISIBLE);
					}
				}
	            
	            // Width and height are read from the ImageView at bind time; on a view not yet
	            // laid out both are 0, so -1 is passed.
	            holder1.userPic.setImageDrawable(CachedImageDrawable.createDrawable(mitem.pic, holder1.userPic.getWidth()-1, holder1.userPic.getHeight()-1));
	            int nColor = Color.parseColor("#cccccc");
	            int nColorText = Color.parseColor("#999999");
	            // Both branches set visibility explicitly, because a recycled row may still show
	            // the phone of a previous item.
	            if (TextUtils.isEmpty(mitem.mobile)) {
					holder1.telNumber.setVisibility(View.GONE);
					holder1.telNumberPic.setVisibility(View.GONE);
				}else {
					holder1.telNumber.setVisibility(View.VISIBLE);
					holder1.telNumberPic.setVisibility(View.VISIBLE);
					holder1.telNumber.setText(mitem.mobile);
					holder1.telNumber.setTextColor(nColorText);
				}
	            if (TextUtils.isEmpty(mitem.email)) {
					holder1.userEmail.setVisibility(View.GONE);
					holder1.emailPic.setVisibility(View.GONE);
				}else {
					holder1.userEmail.setVisibility(View.VISIBLE);
					holder1.emailPic.setVisibility(View.VISIBLE);
					holder1.userEmail.setText(mitem.email);
					holder1.userEmail.setTextColor(nColorText);
				}

	            holder1.userPic.setOnClickListener(this);
	            // The CardInfo stored in the tag is what onClick reads to decide whose page or
	            // editor to open.
	            holder1.userPic.setTag(mitem);
	            //只有自己才显示电话修改功能click
				if (!ProfileCache.getInstance().getProfile().hash.equals(mitem.hash)) {
					if (TextUtils.isEmpty(mitem.mobile)) {
						holder1.telModifyPic.setVisibility(View.GONE);
					}else {
						holder1.telModifyPic.setVisibility(View.VISIBLE);
						holder1.telModifyPic.setImageResource(R.drawable.namecard_icon_call);
						final String num = holder1.telNumber.getText().toString();
			            holder1.telModifyPic.setOnClickListener(new ChirpCallClickListener(this, num));
					}
					holder1.telModifyPic.setTag(mitem);
				}
				else {
					holder1.telModifyPic.setVisibility(View.VISIBLE);
					holder1.telModifyPic.setImageResource(R.drawable.chirp_feed_tel_editor);
					holder1.telModifyPic.setOnClickListener(this);
					holder1.telModifyPic.setTag(mitem);
				}
	        }else if (mFeedItem.type == 2) {
	        	ChirpPhotoItemView holder2 = (ChirpPhotoItemView)rowView;
	        	PhotoInfo photoInfo = mFeedItem.photoinfo;
	        	// Where the image comes from depends on the hosting activity. CardDetailActivity
	        	// keys its cache by photoInfo.lurl, while ChirpSendPicActivity keys it by the
	        	// position as a string, so position 3 looks up "3". Any other context leaves the
	        	// photo view as it was.
	        	if(context instanceof CardDetailActivity){
					CardDetailActivity cardDetailActivity = (CardDetailActivity)context;
					Bitmap bimap = cardDetailActivity.imageCache.getBitmap2(photoInfo.lurl);
					//已回收的bitmap不能再显示
					if(bimap != null && !bimap.isRecycled()){
						holder2.progressBar.setVisibility(View.GONE);
						holder2.photoView.setImageBitmap(bimap);
					}else{
						// With no usable bitmap, a cached AnimatedDrawable is stopped and shown
						// instead. If neither exists, the progress bar keeps its current
						// visibility.
						AnimatedDrawable drawable = cardDetailActivity.imageCache.getAnimatedDrawable(photoInfo.lurl);
						 if(drawable != null)
				            {
							 	holder2.progressBar.setVisibility(View.GONE);
				                drawable.stop();
				                holder2.photoView.setImageDrawable(drawable);
				            } 
					}
				}else if(context instanceof ChirpSendPicActivity){
					ChirpSendPicActivity chirpSendPicActivity = (ChirpSendPicActivity)context;
					Bitmap bimap = chirpSendPicActivity.imageCache.getBitmap2(String.valueOf(position));
					if(bimap != null){
						holder2.photoView.setImageBitmap(bimap);
					}else{
						AnimatedDrawable drawable = chirpSendPicActivity.imageCache.getAnimatedDrawable(String.valueOf(position));
						 if(drawable != null)
				            {
				                drawable.stop();
				                holder2.photoView.setImageDrawable(drawable);
				            } 
					}
				}
	        }

	        // The row's tag holds the bound FeedsItem.
	        rowView.setTag(mFeedItem);
			
        }catch(ClassCastException e){
        	e.printStackTrace();
        }

		return rowView;
    }


	@Override
    public int getCount() {
		// Counts the shared list directly, so items added to it by the caller show up on the next
		// layout pass.
		return items.size();
	}
	
	/**
	 * Assumes at least one item; an empty list makes get(0) throw.
	 */
	public FeedsItem getFirstItem(){
		return (FeedsItem)items.get(0);
	}
	
	@Override
    public long getItemId(int position) {
		// Delegates to ArrayAdapter, which returns the position itself as the id.
		return super.getItemId(position);
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.chirp_user_tel_modify:
			CardInfo info = (CardInfo)view.getTag();
			// The editor opens only for the user's own card; matching is case-sensitive here, and
			// report 101201 is added before the launch.
			if (info.hash.equals(ProfileCache.getInstance().getProfile().getHash())) {
				ReportManager.getInstance().addReport(101201L);
				Intent modifyIntent = new Intent(context, ChirpModifyTelNumActivity.class);
				// The current mobile and email go in as extras so the editor starts with them
				// filled in.
				modifyIntent.putExtra("chirp_tel_num", info.mobile);
				modifyIntent.putExtra("chirp_email", info.email);
				context.startActivity(modifyIntent);
			}
			break;
		case R.id.chirp_user_pic:
			info = (CardInfo)view.getTag();
			if (info != null)
			{
				// The hash match ignores case. The result passes 0 for the user's own page and 1
				// for anyone else, and a null intent is ignored.
				boolean self = info.hash.compareToIgnoreCase(ProfileCache.getInstance().getHash()) == 0;
				Intent intent = IntentHelper.buildPersonPageIntent(context, info.name, info.hash, info.pic, self ? 0 : 1);
				if (intent != null)
				{
					context.startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	
}
