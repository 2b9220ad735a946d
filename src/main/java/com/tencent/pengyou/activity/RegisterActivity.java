/*
 * Runs a registration form that collects name, sex, birthday and vocation. The birthday dialog
 * opens at 1985-01-01. Once a date is set, updateDisplay stores year, month and day and rebuilds
 * the vocation choices by age. The vocation chooser is dialog DIALOG_SINGLE_CHOICE over adapter,
 * which wraps arr. vocationsmap turns the chosen label into the id kept in mID. Listeners and
 * handlers are separate classes given this activity, and the back key logs the session out and
 * returns to the login screen.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.manager.base.SocialRequestSender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by all instances for the life of the process.
	 */
	public static boolean isCheck = true;
	/** 底层数据和请求 */
	SocialRequestSender sender = AppSessionManager.getInstance().getSendManager();
	EditText editName;
	RadioButton man;
	RadioButton woman;
	EditText vocation;
	// 四项基本信息
	String name;
	private ArrayAdapter adapter;
	private CheckBox addAllQQFriends;
	int sex = 2;
	private Button commit;
	private EditText editBirthday;
	private View title;
	private View content;
	HashMap vocationsmap = new HashMap();
	ArrayList arr = new ArrayList();

	/**
	 * Order matters: updateVocations drops index 0 for users aged 25 or more.
	 */
	private String[] vocations = { "学生", "IT信息技术", "金融", "互联网", "广告传媒", "贸易零售",
			"交通物流", "房地产", "旅游餐饮", "加工制造业", "石化采掘", "农林牧渔", "社会服务", "医药生物",
			"教育培训科研" };

	// 时间控件使用变量
	int mID;
	String mVocationStr;
	int mYear;
	int mMonth;
	int mDay;
	Profile mProfileInfo = new Profile();
	static final int DATE_DIALOG_ID = 0;
	static final int DIALOG_SINGLE_CHOICE = 1;

	Dialog friendRequestDialog;
	private TextView friendRequestDialogText;
	private RadioGroup sexRadio;
	int year;
	int month;
	int day;
	private ImageView uploadFlagImage;
	private ProgressBar friendRequestDialogPb;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// AccountChange finishes this activity, and super.onKeyDown still receives the key
			// afterwards.
			AccountChange();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The ids do not follow array positions. From 互联网 on, each id is the label's index plus one;
	 * for example, 互联网 at index 3 maps to 4.
	 */
	private void initVocations() {
		vocationsmap.put("学生", 0);
		vocationsmap.put("IT信息技术", 1);
		vocationsmap.put("金融", 2);
		vocationsmap.put("互联网", 4);
		vocationsmap.put("广告传媒", 5);
		vocationsmap.put("贸易零售", 6);
		vocationsmap.put("交通物流", 7);
		vocationsmap.put("房地产", 8);
		vocationsmap.put("旅游餐饮", 9);
		vocationsmap.put("加工制造业", 10);
		vocationsmap.put("石化采掘", 11);
		vocationsmap.put("农林牧渔", 12);
		vocationsmap.put("社会服务", 13);
		vocationsmap.put("医药生物", 14);
		vocationsmap.put("教育培训科研", 15);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.register);
		setActivityType((byte) 2);
		// initVocations must come first, because initarr looks up arr's first label in
		// vocationsmap. initarr must come before initUI, which wraps arr in the adapter.
		initVocations();
		initarr();
		initUI();
	}

	private void initUI() {

		title = findViewById(R.id.titleBar);
		content = findViewById(R.id.register_content_layout);

		title.setOnTouchListener(screenOntouch);
		content.setOnTouchListener(screenOntouch);

		editName = (EditText) findViewById(R.id.register_name);
		editBirthday = (EditText) findViewById(R.id.register_birthday);

		editBirthday.setOnClickListener(new ShowDateDialogListener(this));
		// Only sets the dialog's starting date. The year, month and day fields stay 0 until a date
		// is set.
		getTime();
		sexRadio = (RadioGroup) findViewById(R.id.sex_radio);
		sexRadio.setOnCheckedChangeListener(mChangeRadio);
		man = (RadioButton) findViewById(R.id.man);
		woman = (RadioButton) findViewById(R.id.woman);
		vocation = (EditText) findViewById(R.id.edit_vocation);
		vocation.setOnClickListener(new ShowVocationDialogListener(this));
		// The adapter holds arr itself, so updateVocations changes arr in place and then notifies.
		adapter = new ArrayAdapter(this,
				android.R.layout.select_dialog_singlechoice, arr);

		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new RegisterSubmitListener(this));
		friendRequestDialog = new Dialog(this, R.style.qZoneInputDialog);
		friendRequestDialog.setContentView(R.layout.publishdialog);
		friendRequestDialogText = (TextView) friendRequestDialog
				.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) friendRequestDialog
				.findViewById(R.id.uploadDialogImage);
		friendRequestDialogPb = (ProgressBar) friendRequestDialog
				.findViewById(R.id.footLoading);
		addAllQQFriends = (CheckBox) findViewById(R.id.add_all_friend);
		addAllQQFriends.setOnCheckedChangeListener(new AgreeCheckListener(this));
	}

	private void initarr() {
		arr.clear();
		for (int i = 0; i < vocations.length; i++) {
			arr.add(vocations[i]);
		}
		// The default selection is the first label, so 学生 gives mID 0.
		mID = (Integer) vocationsmap.get(arr.get(0));
		mVocationStr = (String) arr.get(0);
	}

	private void updateVocations() {
		// Age counts calendar years only, ignoring month and day. For a birth year 25 years back,
		// age is 25, 学生 is dropped, and the default becomes IT信息技术 with id 1. At age 24 the full
		// list is kept.
		int age = Calendar.getInstance().get(Calendar.YEAR) - year;
		arr.clear();
		if (age >= 25) {
			for (int i = 1; i < vocations.length; i++) {
				arr.add(vocations[i]);
			}
		} else {
			for (int i = 0; i < vocations.length; i++) {
				arr.add(vocations[i]);
			}
		}
		adapter.notifyDataSetChanged();
		mID = (Integer) vocationsmap.get(arr.get(0));
		mVocationStr = (String) arr.get(0);
		// The field is kept only if it already shows the new first choice; otherwise it is emptied
		// so the user picks again.
		if (!mVocationStr.equals(vocation.getText().toString())) {
			vocation.setText("");
		}
	}

	private void getTime() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, so 0 is January. The time fields keep their current values
		// but are never read.
		c.set(1985, 0, 1);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new RegisterDateSetListener(
			this);

	private RadioGroup.OnCheckedChangeListener mChangeRadio = new SexCheckedChangeListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case DIALOG_SINGLE_CHOICE:
			AlertDialog singlechoice = new AlertDialog.Builder(this)
					.setTitle("请选择您的行业")
					.setSingleChoiceItems(adapter, 0,
							new VocationSelectListener(this))
					.setPositiveButton("确认", new VocationConfirmListener(this))
					.setNegativeButton("取消", new RegisterDialogCancelListener(this))
					.create();
			return singlechoice;
		}
		return null;
	}

	final void updateDisplay() {
		// mMonth counts from 0, so 1 is added for display and for month. For example, 1985, 0, 1
		// gives "1985/1/1" and month 1.
		this.editBirthday.setText(new StringBuilder().append(mYear).append("/")
				.append(mMonth + 1).append("/").append(mDay));
		year = mYear;
		month = mMonth + 1;
		day = mDay;
		updateVocations();
	}

	/**
	 * Hides the soft keyboard that typing the name opened, so the submit result is not covered.
	 */
	final void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
	}

	/** 获取Profile */
	final void getProfileInfo() {
		// The reply is handled by handlerProfile.
		sender.getProfileInfo(null, handlerProfile);
	}

	Handler handlerProfile = new RegisterProfileHandler(this);

	Handler handler = new RegisterHandler(this);

	final void showfriendRequestDialog() {
		friendRequestDialogText.setText(R.string.add_friend);
		friendRequestDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		friendRequestDialog.show();
	}

	private View.OnTouchListener screenOntouch = new RegisterTouchListener(this);

	/** Reads the form's name; the submit listener calls it before checking the fields. */
	final void loadData() {
		name = editName.getText().toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handlerProfile.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		// Dismissed here so the dialog's window is not left attached after the activity goes away.
		friendRequestDialog.dismiss();
	}

	private void AccountChange() {
		// Auto-login is turned off and the session cleared before the login screen is opened. Both
		// gotoLogin and the explicit LoginActivity intent are issued.
		ConfigPrefs.getInstance().setAutoLogin(false);
		AppSessionManager.getInstance().logoutCleanup();
		AppSessionManager.getInstance().gotoLogin((Context) RegisterActivity.this);
		Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
