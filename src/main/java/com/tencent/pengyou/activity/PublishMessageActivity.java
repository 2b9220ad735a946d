/*
 * Sends a short text message to one user, identified by the "hash" extra, and shows the "name"
 * extra in the title. Every edit recounts the trimmed text against a 140-character limit, updates
 * a remaining-or-excess counter and enables submit only for 1 to 140 characters. Submitting passes
 * the content, the user hash and mHandler to the send manager and shows a progress dialog; pending
 * handler messages are dropped on destroy.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.MoodEditControl;

public class PublishMessageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private String mUserHash, mUserName;
	protected MoodEditControl editTextControl;
	EditText mEditText;
	TextView mSubmitButton;
	private TextView mTxtCountTextView;
	private TextView mTitleTextView;
	Dialog publishDialog;
	private ProgressBar publishDialogPb = null;
	private ImageView uploadFlagImage = null;
	private TextView publishDialogText;
	private final int maxInputSize = 140;
	private Handler mHandler = new PublishMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setActivityType((byte) 2);
		initUI();
		// mUserName must be read here, before the title string is formatted with it.
		setParam(getIntent().getExtras());
		String hello_msg = getResources().getString(R.string.publish_message_title, mUserName);
		mTitleTextView.setText(hello_msg);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every queued callback and message so none is handled after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}


	private void setParam(Bundle extras) {
		if (extras == null) {
			toast("缺少参数！");
			finish();
		} else {
			mUserHash = (String) extras.get("hash");
			mUserName = (String) extras.get("name");
		}
	}
	
	
	
	protected void initUI(){
		this.setContentView(R.layout.publish_message);
		editTextControl = new MoodEditControl(this);
		mEditText = (EditText) this.findViewById(R.id.entry);
		mSubmitButton = (TextView) this.findViewById(R.id.publish_message_ok);
		mTxtCountTextView = (TextView) this.findViewById(R.id.publish_message_count);
		mTitleTextView = (TextView) this.findViewById(R.id.publish_message_title);
		mSubmitButton.setOnClickListener(this);
		mEditText.addTextChangedListener(this);
	}


	@Override
	public void onClick(View view) {
		// The raw, untrimmed text is sent; checkText only gates whether the button is enabled.
		String content = mEditText.getText().toString();
		editTextControl.hideEmoView();
		AppSessionManager.getInstance().getSendManager().addMessage(content, mUserHash, mHandler);
		showPublishDialog(getResources().getString(R.string.publish_message_ing));
	}
	


	@Override
	protected boolean onBack() {
		// An open emoji panel is closed first, and that back press is consumed.
		if(editTextControl.hideEmoView()){
			return true;
		}else {
			return super.onBack();
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: 150 trimmed characters show "超出10字" in red; 100 show "40字" in grey.
		String postContent = mEditText.getText().toString().trim();
		
		if(postContent.length() <=maxInputSize ){
			int color = Color.parseColor("#aaaaaa") ;
			int le = maxInputSize - postContent.length() ;
			mTxtCountTextView.setText(le +"字");
			mTxtCountTextView.setTextColor(color);
		}else{
			int le = postContent.length() - maxInputSize ;
			mTxtCountTextView.setText("超出"+le +"字");
			mTxtCountTextView.setTextColor(Color.RED);
		}
		mTxtCountTextView.postInvalidate();
		
		checkText();
		
	}
	
	protected void checkText() {
		String content = mEditText.getText().toString().trim();
		// content is already trimmed, so whitespace-only input counts as empty and disables
		// submit, as does anything over 140 characters.
		if(content.length() > maxInputSize || content.trim().length()==0  ){
			mSubmitButton.setEnabled(false);
		}else{
			mSubmitButton.setEnabled(true);
		}
	}
	
	private void showPublishDialog(int resId) {
		showPublishDialog(getResources().getString(resId));
	}
	
	private void showPublishDialog(String text) {
		// The dialog is created once, lazily, and reused afterwards; a call made while it is
		// already showing does nothing, leaving its text unchanged.
		if (publishDialog == null || !publishDialog.isShowing()) {
			if (publishDialog == null) {
				publishDialog = new Dialog(this,R.style.qZoneInputDialog);
				publishDialog.setContentView(R.layout.publishdialog);
				publishDialog.setOnCancelListener(new PublishMessageCancelListener(this));
				publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
				uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
				publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
			}
			publishDialogText.setText(text);
			uploadFlagImage.setVisibility(View.GONE);
			publishDialogPb.setVisibility(View.VISIBLE);
			publishDialog.show();
		}
	}
	
	final void closePublishDialog() {
		if (publishDialog != null && publishDialog.isShowing()) {
			publishDialog.dismiss();
		}
	}

	
	private void disableEdit()
	{
		mEditText.setEnabled(false);
		mSubmitButton.setEnabled(false);
	}
	
	final void enableEdit()
	{
		mEditText.setEnabled(true);
		mSubmitButton.setEnabled(true);
	}
}
