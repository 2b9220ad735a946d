/*
 * Runs the account and password login screen. Launch extras decide whether Back only closes the
 * screen and how the account field is prefilled. The login button validates the input, then passes
 * the credentials to the session's send manager together with a LoginHandler that reports the
 * outcome. While a login is pending, the keyboard is hidden, a progress dialog is shown and the
 * button is disabled. Known accounts are loaded on the background handler, and
 * showAccountErrorDialog and toHomeTab are package-visible finals for the next step after a login.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.ChatSummaryInfo;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private TextView btnReg;
    TextView btnLogin;
    EditText mAccountEdit;
    EditText mPswEdit;
    /**
     * getLogoUrl treats each element as a ChatSummaryInfo and matches its key against a uin; while
     * this is null, that lookup returns null.
     */
    ArrayList mAccountList;
    private CheckBox mAutoLogin;

    private boolean canCancel = false;
    private boolean isNoLogin = false;
    private static final int DIALOG_LOGINING = 1;
    protected void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so they are already in place while the base class's
        // onCreate runs.
        setNoUpdateNotice();
        setNoNotice();
        super.onCreate(savedInstanceState);
        setActivityType((byte) 0);
        // Account loading is posted to the background handler, so the layout below is set up
        // without waiting for it.
        appEntity.getBackgroundHandler().post(new LoadAccountListTask(this));

        setContentView(R.layout.login_2);
        initUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued profile messages so none are handled after the activity is gone.
        this.handlerPrifile.removeCallbacksAndMessages(null);
    }

    public void initUI() {
        // Both extras default to false; can_cancel picks finish over exitApp for Back, and
        // no_login picks the prefill branch below.
        canCancel = getIntent().getBooleanExtra("can_cancel", false);
        isNoLogin = getIntent().getBooleanExtra("no_login",false);
        btnLogin = (TextView) findViewById(R.id.checkOk);
        btnLogin.setOnClickListener(this);
        btnReg = (TextView)findViewById(R.id.btn_reg);
        btnReg.setOnClickListener(this);
        
        mAccountEdit = (EditText) findViewById(R.id.qqId);
        mAccountEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        mAccountEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
        
        mPswEdit = (EditText) findViewById(R.id.passWord);
        mPswEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        // 预填帐号后引导用户输入密码
        if(isNoLogin){
            // The login_uin extra is tried first, then the session's current uin.
            String uinforAutoLogin =  getIntent().getStringExtra("login_uin");
            if(TextUtils.isEmpty(uinforAutoLogin)){
                uinforAutoLogin = AppSessionManager.getInstance().getCurrentUin();
            }
            
            if(!TextUtils.isEmpty(uinforAutoLogin)){
                // The account field gets whatever getPref returns for that uin, the password is
                // cleared and the keyboard is brought up on the password field.
                String pwdPref =  AppSessionManager.getInstance().getPref(uinforAutoLogin);
                mAccountEdit.setText(pwdPref);
                mPswEdit.setText("");
                mPswEdit.requestFocus();
                CommonUtils.showKeyboardDelayed(this, mPswEdit);
            }else{
                CommonUtils.showKeyboardDelayed(this, mAccountEdit);
            }
        }else{
            
            String uinforLogin =  getIntent().getStringExtra("login_uin");
            if(!TextUtils.isEmpty(uinforLogin)){
                String pwdPref =  AppSessionManager.getInstance().getPref(uinforLogin);
                mAccountEdit.setText(pwdPref);
            }
            CommonUtils.showKeyboardDelayed(this, mAccountEdit);
        }
        
        
        
        
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id gets the same logging-in progress dialog; cancelling it goes to
        // LoginCancelListener.
        Dialog dialog = new Dialog(this, R.style.qZoneInputDialog);
        dialog.setContentView(R.layout.publishdialog);
        TextView textView = (TextView) dialog.findViewById(R.id.dialogText);
        textView.setText(R.string.logining);
        dialog.setOnCancelListener(new LoginCancelListener(this));
        return dialog;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // A repeat count of 0 ignores auto-repeat while Back is held, and the event is consumed in
        // both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (canCancel) {
                finish();
            } else {
                exitApp();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_reg:
            Intent intent;
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://fwd.3g.qq.com:8080/forward.jsp?bid=565"));
            startActivity(intent);
            
            break;
        case R.id.checkOk:
            // Checks run in order (empty account, empty password, short account) and each failure
            // stops at its own toast, so at most one message shows.
            String account = mAccountEdit.getText().toString();
            String psw = mPswEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                mAccountEdit.requestFocus();
                toast(R.string.tip_accountnull);
                break;
            }
            if (TextUtils.isEmpty(psw)) {
                mPswEdit.requestFocus();
                toast(R.string.tip_passwordnull);
                break;
            }
            
            
            // For example, "1234" has length 4 and is rejected here, while "12345" goes on to
            // loginAccount.
            if(account != null && account.length() < 5){
                toast("此帐号不存在！");
                break;
            }
            // When loginAccount returns false, nothing is sent and only a toast shows; when it
            // returns true, the screen stays locked until LoginHandler reacts.
            if(AppSessionManager.getInstance().getSendManager().loginAccount(account, psw,
                    new LoginHandler(LoginActivity.this,account))){
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The account field's window token is used to hide the keyboard even when the
                // password field has focus.
                imm.hideSoftInputFromWindow(mAccountEdit.getWindowToken(),0); 
                this.showDialog(DIALOG_LOGINING);
                btnLogin.setEnabled(false);
            }
            
            else {
                toast(R.string.account_not_validate);
            }
            break;
        default:
            break;
        }
    }

    
    boolean isRefreshProfile = false;
    
    Handler handler = new Handler();
    Handler handlerPrifile = new LoginProfileHandler(this); 


    final void showAccountErrorDialog(String desc) {
        SpannableString ss = new SpannableString(desc);
        // Linkify.ALL turns web addresses, email addresses and phone numbers in the message into
        // clickable spans.
        Linkify.addLinks(ss, Linkify.ALL);
        Dialog dialog = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(R.string.dialog_login_fail).setMessage(ss)
                .setPositiveButton(R.string.btn_ok, null).create();
        dialog.show();
        // LoginLinkifyRunnable is given the dialog only after show() has run.
        runOnUiThread(new LoginLinkifyRunnable(this,dialog));
        
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored; request 1000 with OK only closes the
        // progress dialog.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 1000:
            dismissDialog(DIALOG_LOGINING);
            break;
        }
    }


    final void toHomeTab() {
        Intent intent = null;
		// Calling showWhatNew also clears its flag, so the WhatNew screen is chosen on the first
		// call only.
		if (showWhatNew()) {
			Context context = getBaseContext();
			intent = new Intent(context, WhatNewActivity.class);
		} else {// 正常流程，进入main页面
			intent = new Intent(this, HomeActivity.class);
		}
		startActivity(intent);
		// Finishing means Back from the next screen does not return to login.
		finish();
    }


	/**
	 * @return get whether what new page
	 */
	public boolean showWhatNew() {
		// One-shot flag: the first read gets the default true and stores false, so that call
		// returns true and every later call returns false.
		final String FLAG = "is_whatnew_3.0";
		boolean result = ConfigPrefs.getInstance().getBoolean2(FLAG, true);
		if(result) {//是第一次，记录为false
			ConfigPrefs.getInstance().putBoolean2(FLAG, false);
		}
		return result;
	}
    
	protected void setAutoLogin(boolean flag){
		ConfigPrefs.getInstance().setAutoLogin(flag);
	}
	  @Override
	protected boolean needCheckLogin(){
		return false;
	}
	  
	  private String getLogoUrl(String uin){
		  
		  // This is a linear scan, and uin must not be null because uin.equals is called on it.
		  if(mAccountList != null){
			  for(Iterator itor = mAccountList.iterator();itor.hasNext();){
				  ChatSummaryInfo info = (ChatSummaryInfo) itor.next();
				  if(uin.equals(info.key)){
					  return info.description;
				  }
			  }
		  }
		return null;
		  
	  }
	  
	  private void prepareLocalAccounts(){
		  // Posts the same loading task that onCreate posts.
		  appEntity.getBackgroundHandler().post(new LoadAccountListTask(this));
	  }

	@Override
	protected void optionMenuValid(Menu menu) {
		
	    super.optionMenuValid(menu);
	    // After the base menu is built, the update, account-change and settings items are hidden
	    // on this screen.
	    menu.findItem(R.id.menu_update).setVisible(false);
	    menu.findItem(R.id.menu_account_change).setVisible(false);
		if(!AppConfig.isFlag03Enabled()){
			menu.findItem(R.id.menu_update).setVisible(false);
		}
		menu.findItem(R.id.menu_set).setVisible(false);
		return;
	
	}  
}
