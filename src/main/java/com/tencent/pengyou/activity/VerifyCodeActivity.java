/*
 * Shows a verification code image from a VerifyCodeInfo and collects the typed answer. The info
 * arrives in the verify_code extra at creation and again through onNewIntent, and updateVerifyCode
 * keeps the latest one in the info field. Listener classes built with this activity handle
 * submitting, resending and the on-screen back button. The hardware back key cancels the current
 * info through the send manager.
 */
package com.tencent.pengyou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.CommonUtils;

public class VerifyCodeActivity extends BaseActivity {

	private final String tag = getClass().getSimpleName();
	
	private Button btn_back;
    private Button btn_complete;
    private TextView btn_changeImg;
    
    private ImageView img_validation;
    EditText txt_validation;
    /**
     * Latest non-null code info; onKeyDown passes it to cancelVerifyCode.
     */
    VerifyCodeInfo info;
    private TextView txt_tip;
    private ProgressBar probar_validation;
    
    private ProgressDialog loading_Dialog=null;
    
    private boolean fromLoginUi = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	setCommonBackground(false);
    	setCommonBackgroundColor(false);
    	super.onCreate(savedInstanceState);
    	setActivityType((byte) 2);
    	setContentView(R.layout.pengyou_validation);
    	final Bundle extras = getIntent().getExtras();
    	img_validation = (ImageView)findViewById(R.id.img_validation);
        txt_validation = (EditText)findViewById(R.id.txt_validation);
        probar_validation = (ProgressBar)findViewById(R.id.probar_validation);
        btn_complete = (Button)findViewById(R.id.btn_done);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_changeImg = (TextView)findViewById(R.id.btn_changeImg);
        // The change-image link is hidden, though its listener is still attached below.
        btn_changeImg.setVisibility(View.GONE);
        txt_tip = (TextView)findViewById(R.id.lab_validation);
        // This local shadows the info field; the field is set only through updateVerifyCode.
        VerifyCodeInfo info = (VerifyCodeInfo)extras.getSerializable("verify_code");
		fromLoginUi = extras.getBoolean("from_login_ui", false);
		updateVerifyCode(info);
				


        
        btn_changeImg.setOnClickListener(new VerifyCodeResendListener(this));
        btn_complete.setOnClickListener(new VerifyCodeSubmitListener(this));
        btn_back.setOnClickListener(new VerifyCodeConfirmListener(this));
       
	      // The keyboard is raised for the input box after a delay rather than at once.
	      CommonUtils.showKeyboardDelayed(this, txt_validation);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first press acts; key repeats from a held back key are ignored. It reports
		// RESULT_OK and finishes, then sends cancelVerifyCode with the current info.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			AppSessionManager.getInstance().getSendManager().cancelVerifyCode(info);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
    protected boolean needCheckLogin(){
		return false;
	}
	
	@Override
	protected  void onNewIntent(final Intent intent){
		final Bundle extras = intent.getExtras();
		// A re-delivered intent replaces the shown code; a null verify_code value keeps the old
		// one.
		updateVerifyCode((VerifyCodeInfo)extras.getSerializable("verify_code"));
		super.onNewIntent(intent);
	}
	
	
	public void updateVerifyCode(VerifyCodeInfo inputInfo){
		// A null input changes nothing, while a null bmData clears the image instead of keeping
		// the old one.
		if (inputInfo != null){
			info = inputInfo;
			Bitmap bmap = info.bmData==null ? null : CachedImageDrawable.decodeFromBytes(info.bmData);
			img_validation.setImageBitmap(bmap);
			// the picture has come: the bar that stood for it while it loaded goes
			probar_validation.setVisibility(View.GONE);
			
			
	        txt_tip.setText(info.notice);
			 
		}
	}
	
	
}
