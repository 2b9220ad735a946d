/*
 * Lets the user type a circle name, either to rename an existing circle or to name one being
 * created. In onCreate, the KEY_TYPE extra picks the mode: rename mode reads the circle id and
 * current name, and the create modes prefill a suggested name and keep the member lists from the
 * intent. createCircle and modifyCircleName send requests whose replies go to requestHandler.
 * setResultAndExit hands the typed name back to the calling activity.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import circle.AddGroupRequest;
import circle.ModifyGroupNameRequest;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleNameModifyActivity extends BaseActivity {
	/**
	 * Values of the KEY_TYPE extra; a missing or other value leaves actionType at -1, and onCreate
	 * then only sets up the views.
	 */
	public static final int ACTION_TYPE_MODIFY_NAME = 0;
	public static final int ACTION_TYPE_CREATE_CIRCLE = 1;
	public static final int ACTION_TYPE_CREATE_MAGIC_CIRCLE = 2;
	//const string
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_CIRCLIE_ID = "KEY_CIRCLIE_ID";
	public static final String KEY_CIRCLIE_NAME = "KEY_CIRCLIE_NAME";	
	public static final String KEY_BASIC_INFO_LIST = "KEY_BASIC_INFO_LIST";
	public static final String KEY_MEMBER_LIST = "KEY_MEMBER_LIST";
	public static final String KEY_QQ_LIST = "KEY_QQ_LIST";
	public static final String KEY_EMAIL_LIST = "KEY_EMAIL_LIST";
	public static final String KEY_MOBILE_LIST = "KEY_MOBILE_LIST";
	//logic
	static final String TAG = CircleNameModifyActivity.class.getName();
	Context context;
	int actionType = -1;	
    /**
     * -1 when the extra is absent, in which case modifyCircleName sends nothing.
     */
    int circleId;
    String circleName;
    String newCircleName;
    /**
     * Basic-info list from KEY_BASIC_INFO_LIST, passed to the member editor when back is pressed
     * in ACTION_TYPE_CREATE_CIRCLE mode.
     */
    ArrayList uList;
    
    private ArrayList member_list;//创建圈子参数: 人员列表,hash
    private HashMap qq_list;//创建圈子参数: qq 帐号列表
    private HashMap email_list;//创建圈子参数: email 列表
    private HashMap mobile_list;
    
    //UI
    private TextView titleView;
    private ImageView okBtn;
    EditText etCircleNameInput;    
    
	private final int maxLength = 15;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.circle_name_modify);
        
        context = this;
        
        // Must run before the extras are read, because the prefill below writes into the input
        // found here; onClkLsnr is a field initializer, so it already exists even though it is
        // declared further down.
        initCrl();
        
        Intent data = getIntent();
		if (data != null) {
			actionType = data.getIntExtra(KEY_TYPE, -1);
			switch (actionType) {
			case ACTION_TYPE_MODIFY_NAME:// 修改圈子名称
				circleId = data.getIntExtra(KEY_CIRCLIE_ID, -1);
				circleName = data.getStringExtra(KEY_CIRCLIE_NAME);
				if (circleName != null) {
					etCircleNameInput.setText(circleName);
					// Select-all on focus lets typing replace the prefilled name in one step.
					etCircleNameInput.setSelectAllOnFocus(true);
				}
				break;
				
			case ACTION_TYPE_CREATE_CIRCLE:
			case ACTION_TYPE_CREATE_MAGIC_CIRCLE:
				circleName = data.getStringExtra(KEY_CIRCLIE_NAME);
				if(circleName!=null){
					etCircleNameInput.setText(circleName);
					etCircleNameInput.setSelectAllOnFocus(true);
				}
				// Cleared after prefilling, so in the create modes circleName stays null and only
				// the input box carries the suggested name.
				circleName = null;
				fetchMemberData(data);
				break;
			}
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    // Only the first event of a held back key, and only in
                    // ACTION_TYPE_CREATE_CIRCLE (not the magic-circle type), reopens the member
                    // editor; super.onKeyDown still runs afterwards for every key.
                    if (event.getRepeatCount() == 0) {
                    	if (actionType == ACTION_TYPE_CREATE_CIRCLE) {
	                        startMeaActivity();
                    	}
                    }
                    break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private Handler requestHandler=new CircleNameModifyHandler(this);
    
    private View.OnClickListener onClkLsnr = new CircleNameClickListener(this);
    
    
    private void initCrl() {
		etCircleNameInput = (EditText) findViewById(R.id.et_circle_name_input);
		titleView = (TextView) findViewById(R.id.txt_view_title);
		titleView.setText(R.string.circle_name_mod_title);
		findViewById(R.id.img_view_left_btn).setOnClickListener(onClkLsnr);
		okBtn = (ImageView) findViewById(R.id.img_view_right_btn);
		okBtn.setImageResource(R.drawable.icon_submit);
		okBtn.setOnClickListener(onClkLsnr);
	}
    
    /**
     * An empty input only shows a warning toast, and the screen stays open. Otherwise the text is
     * returned under "newCircleName" with result code 1, and CircleNameFinishRunnable is posted to
     * run after 200 ms.
     */
    final void setResultAndExit() {
		Editable data = etCircleNameInput.getText();
		if (data.length() <= 0) {
			Toast.makeText(getBaseContext(), 
					R.string.circle_name_mod_empty_warining,
					Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent();
			i.putExtra("newCircleName", data.toString());
			setResult(1, i);
			new Handler().postDelayed(
					new CircleNameFinishRunnable(this), 200);
		}
    }
    
    /**
     * Each getter returns null for an absent extra; the serializable extras are cast to HashMap.
     */
    private void fetchMemberData(Intent data) {
    	uList= (ArrayList) data.getParcelableArrayListExtra(KEY_BASIC_INFO_LIST);
    	member_list= data.getStringArrayListExtra(KEY_MEMBER_LIST);
    	qq_list=(HashMap) data.getSerializableExtra(KEY_QQ_LIST);
    	email_list=(HashMap) data.getSerializableExtra(KEY_EMAIL_LIST);
    	mobile_list=(HashMap) data.getSerializableExtra(KEY_MOBILE_LIST);
    }
    
    /**
     * Sends nothing when member_list is null, even if QQ, email or mobile lists are present.
     * Otherwise it removes the user's own hash from member_list, the list taken from the intent,
     * before sending the AddGroupRequest.
     */
    final void createCircle(String circleName) {
		AddGroupRequest req = new AddGroupRequest();
		req.member_list = member_list;
		req.email_list = email_list;
		req.mobile_list = mobile_list;
		req.qq_list = qq_list;
		req.name = circleName;
		if (req.member_list != null) {
			req.member_list.remove(ProfileCache.getInstance().getHash());// 剔除自己
			
			AppSessionManager.getInstance().getSendManager().addGroup(req,requestHandler);
		}

	}
    
    final void modifyCircleName(String circleName) {
		if (circleId != -1) {
			ModifyGroupNameRequest md = new ModifyGroupNameRequest();
			md.group_id = circleId;
			md.new_group_name = circleName;

			AppSessionManager.getInstance().getSendManager().modifyGroupName(md, requestHandler);
		}
    }
    
    /**
     * Opens the member editor with uList and closes this activity.
     */
    void startMeaActivity() {
		Intent meditorActivity = IntentHelper.buildCircleMembersEditorIntent(this, uList,0,203);
		startActivity(meditorActivity);
		finish();
    }
}
