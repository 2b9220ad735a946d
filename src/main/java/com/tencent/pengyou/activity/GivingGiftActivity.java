/*
 * Editing screen for a gift message: it shows the chosen gift's image and caption and a text box
 * held to 140 characters, with the OK button wired to GivingGiftSendListener. onCreate builds the
 * views before praseIntent reads the extras, because praseIntent writes into edit, giftTextView
 * and giftImg. If recipients, type, item id or image URL are missing, the activity shows a toast
 * and finishes. The first enableEdit after creation schedules a one-shot GivingGiftShowInputTask
 * one second later. The watcher, listeners, handler and timer task are separate classes that each
 * receive this activity.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.Timer;

/**
 * 赠送礼物：送礼物编辑界面
 */
public class GivingGiftActivity extends BaseActivity {
	
	/**
	 * Extra keys read by praseIntent; callers must put values under these exact names.
	 */
	public static final String FLAG_HASHES = "hashes";
	public static final String FLAG_TYPE = "type";
	public static final String FLAG_ITEMID = "item_id";
	public static final String FLAG_CONTENT = "content";
	public static final String FLAG_GIFT_TV = "gift_tv";
	public static final String FLAG_URL = "url";
	 private String imageUrl;
	
	String[] hashes;
	int type;
	long itemId;
	EditText edit;
	TextView txtCharCnt;
	boolean isOnCreate = true;
	private Timer showInputTimer;
	
	InputMethodManager imm;   
	
	String editText;   
		
	private TextView giftTextView; 
	private String giftTv;   

    Dialog previewDialog;

    ImageView giftImg;
    
	private TextView btnOk; 
	Context mContext; 
	
	public  static String imageUri = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setActivityType((byte) 2);
        uin = ProfileCache.getInstance().getUin();

		// Reset here so enableEdit schedules the input timer once per creation.
		isOnCreate = true;
		initUI();
		praseIntent(getIntent());
	}
	
	
	private void initUI()
	{
		setContentView(R.layout.giving_gift_layout);
		
		edit =(EditText)this.findViewById(R.id.entry);
		txtCharCnt = (TextView)this.findViewById(R.id.TextViewCharCnt);
		edit.addTextChangedListener(editWatcher);
		btnOk = (TextView)this.findViewById(R.id.ok);
		btnOk.setOnClickListener(btnPostGiftOnClick);
		
		giftImg = (ImageView)findViewById(R.id.upImg);
		giftTextView = (TextView)findViewById(R.id.gift_tv);
	}
	
	private void praseIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			hashes = extras.getStringArray(FLAG_HASHES);
			// The -1 defaults mark a missing type or item id, and the check below relies on them.
			type = extras.getInt(FLAG_TYPE,-1);
			itemId = extras.getLong(FLAG_ITEMID,-1);
			editText = extras.getString(FLAG_CONTENT);
			giftTv = extras.getString(FLAG_GIFT_TV);
			imageUrl = extras.getString(FLAG_URL);
			
			// Any missing parameter ends the screen; for example, an empty hashes array finishes
			// it even when everything else is present.
			if(hashes==null||hashes.length<1||type==-1||itemId==-1 || imageUrl==null)
			{
				appEntity.showToastRes(R.string.giving_gift_params_fails);
				finish();
				// Returning here skips all view setup for an activity that is finishing.
				return;
			}
		}
		else
		{
			appEntity.showToastRes(R.string.giving_gift_params_fails);
			finish();
			return;
		}
		
		// A missing content extra falls back to the default greeting string.
		if(editText!=null)
		{
			edit.setText(editText);
		}
		else
		{
			edit.setText(R.string.giving_gift_default_str);
		}
		
		if(!TextUtils.isEmpty(giftTv)){
			giftTextView.setVisibility(View.VISIBLE);
			giftTextView.setText(giftTv);
		}else{
			giftTextView.setVisibility(View.GONE);
		}
		// The requested size is the view's current width and height, each minus one.
		giftImg.setImageDrawable(CachedImageDrawable.createSizedDrawable(imageUrl,giftImg.getWidth() - 1, giftImg.getHeight() - 1));
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		enableEdit();
	}
	
	Handler mHandler = new GivingGiftHandler(this);
    		
		private ImageView uploadFlagImage = null;
		private ProgressBar publishDialogPb = null;

    	
    	int msgWhat = 0;
    	/**
    	 * True while disableEdit has locked the text box, false again after enableEdit.
    	 */
    	boolean isReWrite = false;
            	
    	private void showPublishDialog(int resId) {
    		showPublishDialog(getResources().getString(resId));
    	}
    	Dialog publishDialog;
    	private TextView publishDialogText;
    	
    	private void showPublishDialog(String msg) {
    		// The dialog is built lazily once and reused; a call while it is showing changes
    		// nothing, not even the text.
    		if(publishDialog==null||!publishDialog.isShowing()){
    			
    			if(publishDialog==null){
    				publishDialog = new Dialog(this,R.style.qZoneInputDialog);
    				publishDialog.setContentView(R.layout.publishdialog);
    				publishDialogText=(TextView) publishDialog.findViewById(R.id.dialogText);
    				uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
    				publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
    			}
    			publishDialogText.setText(msg);
    			
    			// Each showing resets to the spinner state and hides the flag image.
    			uploadFlagImage.setVisibility(View.GONE);
    			publishDialogPb.setVisibility(View.VISIBLE);
    			publishDialog.show();
    		}
    	}
    
    	
    	private void closePublishDialog() {
    		if (publishDialog != null) {
    			if (publishDialog.isShowing()) {
    				publishDialog.dismiss();
    			}
    		}
    	}
    
    	View.OnClickListener btnAtClick = new GivingGiftSelectListener(this);
    	
    	
    	private TextWatcher editWatcher = new GivingGiftTextWatcher(this);  
    	
    	
    	
    	
    	final void disableEdit()
    	{
    		isReWrite = true;
    	
    		edit.setFocusable(false);
    		// OK is enabled here regardless of text length; only checkText disables it.
    		btnOk.setEnabled(true);
    		giftImg.setClickable(false);
    	}
    	
    	/**
    	 * 弹出编辑框使能框架
    	 */
    	final void enableEdit()
    	{
    		isReWrite = false;
    		edit.setFocusable(true);
    		edit.setFocusableInTouchMode(true);
    		edit.requestFocus(); 
    		giftImg.setClickable(true);
    		
    		// The keyboard timer is scheduled only on the first call after onCreate.
    		if(isOnCreate)
    		{
    			showInputTimer = new Timer();
    			showInputTimer.schedule(new GivingGiftShowInputTask(this), 1000);
    			isOnCreate = false;
    		}
    	}
    	
    	/**
    	 * 清理界面，重新编辑输入内容
    	 */
    	final void clearUI()
    	{
    		edit.setText(null);
    		giftImg.setVisibility(View.GONE);
    	}

    	private String uin;

    
    	@Override
    	protected void onPause() {
    		// Hides the soft keyboard before the activity pauses.
    		dismissInputMothed(edit);
    		super.onPause();
	}
	
    	String getOverLoadString()
    	{
    		String overloadText = null;
    		// Leading and trailing spaces are not counted: 130 characters give "10字", and 150 give
    		// "超出10字".
    		String text = edit.getText().toString().trim();
    		if(text.length()<=140)
    		{
    			overloadText = (140-text.length())+"字";
    		}
    		else
    		{
    			overloadText = "超出"+(text.length() - 140)+"字";
    		}
    		return overloadText;
    		
    	}
    

    	   protected void checkText() {
    	        String inputText = edit.getText().toString().trim();
    	        int msgLen = inputText.length();

    	        // Exactly 140 trimmed characters is still allowed; only 141 or more disables OK.
    	        if (msgLen > 140) {
    	            btnOk.setEnabled(false);
    	        } else {
    	            btnOk.setEnabled(true);
    	        }
    	    }
    	   	
    	   private void resetEdit() {
    	   		dismissInputMothed(edit);
    	   }
    	    
    		View.OnClickListener btnDialogCancelClick = new GivingGiftDismissListener(this);
    	
	    	View.OnClickListener btnPostGiftOnClick = new GivingGiftSendListener(this);
	    	
			@Override
			public void onDestroy() {
				super.onDestroy();
				// Clears queued messages and cancels the timer, so no task fires after destroy.
				mHandler.removeCallbacksAndMessages(null);
				if (showInputTimer != null) {
					showInputTimer.cancel();
					showInputTimer = null;
				}
			}
	    
}
