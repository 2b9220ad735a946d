/*
 * Lets the user edit a phone number and an email address that arrive in the launching intent under
 * chirp_tel_num and chirp_email. onCreate reads those extras and creates a ChirpSetcardRequest
 * before setupView loads the values into two EditTexts with the cursor at the end. The cancel and
 * OK images and both editors share one click listener built with this activity. Two handlers, also
 * built with this activity, are kept in fields. onDestroy drops the request, clears pending work
 * on the phone-number handler and dismisses the dialog if it is showing.
 */
package com.tencent.pengyou.activity;

import RalleRo.ChirpSetcardRequest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;

public class ChirpModifyTelNumActivity extends BaseActivity{
	EditText edtEditor;
	EditText edtEditor2;
	private ImageView btnCancle;
	private ImageView btnOk;
	/**
	 * These empty strings remain only when the intent has no extras; with extras but no matching
	 * key, getString sets the field to null.
	 */
	private String userPhonenumber = "";
	private String userEmail = "";
	Context ctx ;
	
	private static final int CHIRP_DO_REQUEST           = 300;
	private static final int CHIRP_REQUEST_TIMEOUT      = 100;
	private static final int _APPLYING_DIALOG           = 200;
	private static final int CHIRP_CANCEL_REQUEST = 201;
	
	ChirpSetcardRequest  chirpSetCardRequest = null ;
	
	private static final int CHIRP_TIMEOUT  = 3000;
	private View.OnClickListener clickListener = new ChirpModifyTelNumClickListener(this);
	Handler setPhoneNumberHandler =new ChirpCardHandler(this) ;
	Handler setEmailHandler = new ChirpEmailHandler(this);
	
	Dialog dialog  = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chirp_modify_tel_num);
		ctx = this ;
		// initData must run before setupView, because setupView copies userPhonenumber and
		// userEmail into the editors.
		initData() ;
		setupView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		chirpSetCardRequest = null ;
		if(setPhoneNumberHandler != null){
			// Passing null removes every pending callback and message from this handler, so none
			// of them runs after the activity is gone.
			setPhoneNumberHandler.removeCallbacksAndMessages(null);
		}
		if(dialog != null && dialog.isShowing()){
			// Any exception thrown while dismissing is swallowed so that it cannot escape
			// onDestroy.
			try{
				dialog.dismiss();
			}catch(Exception e){
			}
		}
	}
	

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu)
	{
		return false;
	}

	private void initData(){
		if(getIntent() != null && getIntent().getExtras() != null){
			userPhonenumber = getIntent().getExtras().getString("chirp_tel_num") ;
			userEmail = getIntent().getExtras().getString("chirp_email") ;
		}
		// The guard keeps an existing request instead of replacing it if initData runs while one
		// is already set.
		if(chirpSetCardRequest == null){
			chirpSetCardRequest = new ChirpSetcardRequest() ;
		}
	}


	private void setupView() {
		btnCancle = (ImageView) this.findViewById(R.id.chirp_modify_tel_num_cancel);
		btnCancle.setOnClickListener(clickListener);
		btnOk = (ImageView)this.findViewById(R.id.chirp_modify_tel_num_ok) ;
		btnOk.setOnClickListener(clickListener);
		edtEditor = (EditText)this.findViewById(R.id.chirp_modify_tel_edittext);
		edtEditor.setText(userPhonenumber);
		Editable etext = edtEditor.getText();
		// Setting the selection from length to length puts a collapsed cursor at the end of the
		// text, e.g. after the 11th character of an 11-digit number.
		Selection.setSelection(etext, etext.length());
		edtEditor.setOnClickListener(clickListener);
		edtEditor2 = (EditText)this.findViewById(R.id.chirp_modify_email_edittext);
		edtEditor2.setText(userEmail);
		Editable etext2 = edtEditor2.getText();
		Selection.setSelection(etext2, etext2.length());
		edtEditor2.setOnClickListener(clickListener);
	}


	public void closeKeyBoard(){
		View currentFocus = getWindow().peekDecorView();//获得当前页面的View
		if (currentFocus != null)//页面存在时，将输入法隐藏
		{
		    // The input method service is looked up by its string name; hiding with flags 0 closes
		    // the soft keyboard attached to the decor view's window.
		    InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
		    localInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}
	
}
