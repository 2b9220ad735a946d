/*
 * Shows one user's profile as read-only text fields, filling them from a Profile object that comes
 * from a local cache first and from the network otherwise. onCreate binds the views, reads the
 * extras and starts a cached load through doRefresh, and any empty field is then given placeholder
 * text. loadProfileInfo writes every profile field, rebuilds the education rows and fills the
 * interest rows, then runs hideItem again so that fields left blank by the data also show the
 * placeholder. The header's loading flag is the shared state that stops overlapping refreshes.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.Education;
import cannon.Interest;
import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfoActivity extends BaseActivity implements RefreshListener 
{
	/**
	 * The same handler serves two paths: doRefresh passes it cached messages directly, and the
	 * network request delivers its reply to it.
	 */
	private Handler handler = new ProfileInfoHandler(this);
	private int type;
	/**
	 * Identifies whose profile to show; it keys both the cache read and the network request, and
	 * is empty when the activity starts without extras.
	 */
	private String hash;
	private SocialRequestSender sender;          
	
	private LayoutInflater inf;
	
	private EditText edit_qq, edit_phone, edit_email;
	private TextView  text_birthday, text_sign, text_blood, text_location , text_home ,text_vocation , text_company,  text_star, text_music, text_film, text_book ,text_food ,text_travel , text_digit , text_sport , text_game , text_sex;
	private LinearLayout parentEducation;
	private ImageView userIcon;
	
	private String iconUrl;
	private String username;
	
    /**
     * Its loading flag is the only guard against starting a second refresh while one is running.
     */
    HomePageHeader mHeader;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.profileinfo);
        inf = LayoutInflater.from(this);

        // top bar
        this.sender = AppSessionManager.getInstance().getSendManager();
        mHeader = (HomePageHeader)findViewById(R.id.homepage_title);
        mHeader.setRefreshListener(this);
        
        initUI();
        
        // The extras must be read before doRefresh, because the request uses hash; the icon URL
        // they supply is applied last.
        setParam(this.getIntent().getExtras());  
        doRefresh(0);
        hideItem();
    	if(iconUrl!= null)updateUserIcon(iconUrl);
    }
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, so no reply reaches the views
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	
	
	private void setParam(Bundle param){
		// Without extras the title is never set and username and iconUrl stay null, so onCreate
		// skips the icon.
		if (null == param) {
			hash = "";
			type = 0;
		} else {
			type = param.getInt("type");
			hash = param.getString("hash");
			username = param.getString("username");
			iconUrl = param.getString("url");
			mHeader.setTitleFormatted(type, R.string.profile_title, username);
		}
		
	}
	
	
	private void initUI() {
		edit_qq = (EditText) findViewById(R.id.edit_qq);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_email = (EditText) findViewById(R.id.edit_email);
		
		text_birthday = (TextView) findViewById(R.id.text_birthday);
		text_sex = (TextView) findViewById(R.id.text_sex);
		text_sign = (TextView) findViewById(R.id.text_sign);
		text_blood = (TextView) findViewById(R.id.text_blood);
		text_location = (TextView) findViewById(R.id.text_location);
		text_home = (TextView) findViewById(R.id.text_home);
		text_vocation = (TextView) findViewById(R.id.text_vocation);
		text_company = (TextView) findViewById(R.id.text_company);
		text_star = (TextView) findViewById(R.id.text_star);
		text_music = (TextView) findViewById(R.id.text_music);
		text_film = (TextView) findViewById(R.id.text_film);
		text_book = (TextView) findViewById(R.id.text_book);
		text_food = (TextView) findViewById(R.id.text_food);
		text_travel = (TextView) findViewById(R.id.text_travel);
		text_digit = (TextView) findViewById(R.id.text_digit);
		text_sport = (TextView) findViewById(R.id.text_sport);
		text_game = (TextView) findViewById(R.id.text_game);
		parentEducation = (LinearLayout) findViewById(R.id.parent_layout);
		userIcon = (ImageView) findViewById(R.id.user_icon);
	}
	
	private View makeEducationView(Education education) {
		View view = View.inflate(this, R.layout.education, null);
		
		TextView text_school = (TextView) view.findViewById(R.id.text_school);
		TextView textAcademy = (TextView) view.findViewById(R.id.text_academy);
		TextView text_time = (TextView) view.findViewById(R.id.text_time);
		
		text_school.setText(education.school);
		textAcademy.setText(education.dept);
		text_time.setText(String.valueOf(education.enrollyear));
		// String.valueOf on an int never yields an empty string, so the year field only gets the
		// placeholder through the enrollyear == 0 check below.
		if (text_school.getText().toString().equals("")) {
			text_school.setText("暂未填写");
		}
		if (textAcademy.getText().toString().equals("")) {
			textAcademy.setText("暂未填写");
		}
		if (text_time.getText().toString().equals("")) {
			text_time.setText("暂未填写");
		}
		if(education.enrollyear == 0){
			text_time.setText("暂未填写");
		}
		
		

		return view;
	}

	

	
	/**
	 * Package-visible, so code outside this class in the same package can push a freshly received
	 * Profile into the views. It can run more than once, and each run replaces the education rows.
	 */
	final void loadProfileInfo(Profile profile) {
		StringBuffer sb = new StringBuffer();
		// If any one of the three parts is 0, the whole date shows the private marker; for
		// example, 1990, 5, 3 becomes "1990年5月3日".
		if (profile.birth_year == 0 || profile.birth_month == 0
				|| profile.birth_day == 0) {
			sb.append("保密");
		}else {
			sb.append(profile.birth_year + "年");
			sb.append(profile.birth_month + "月");
			sb.append(profile.birth_day + "日");
		}
		
		if(profile.qq==0){
			edit_qq.setText("保密");
		}else{
			// The QQ number is not shown itself: its decimal text is the key of a stored
			// preference, and that preference's value is displayed.
			String qqstr=String.valueOf(profile.qq);
			String qqbtitle = com.tencent.pengyou.manager.AppSessionManager.getInstance().getPref(qqstr);		
			edit_qq.setText(qqbtitle);
		}
		
		
		edit_phone.setText(profile.mobile);
		edit_email.setText(profile.email);
		
		text_birthday.setText(sb);
		// Only 0 maps to the female label; every other value, including unknown ones, shows the
		// male label.
		if(profile.sex == 0){
			text_sex.setText("女");
		}else{
			text_sex.setText("男");
		}

		
		text_sign.setText(profile.astro);
		text_blood.setText(profile.bloodtype);
		
		// The parts are joined with no separator, so the fields must already carry whatever
		// spacing the display needs.
		text_location.setText(profile.city + profile.district);
		text_home.setText(profile.homeprov + profile.homecity+ profile.homedistrict);
		text_vocation.setText(profile.trade);
		text_company.setText(profile.company);
		// 教育

		if (null != profile.education_list && profile.education_list.size() > 0) {
			List<Education> educationList = profile.education_list;
			parentEducation.removeAllViews();
			for (Education education : educationList) {
				View view = makeEducationView(education);
				parentEducation.addView(view);
			}
		}else{
			// With no education data, one row is still built from a new Education, so the section
			// is never empty; a zero enrollyear gives it the placeholder text.
			parentEducation.removeAllViews();
			Education education=new Education();
			View view = makeEducationView( education);
			parentEducation.addView(view);
		}

		// 兴趣
		if (null != profile.interest_list && profile.interest_list.size() > 0) {
			ArrayList<Interest> interestList = profile.interest_list;
			fillInterest(interestList);
		}
	
		
		hideItem();
	}

	private void fillInterest(ArrayList<Interest> interestList) {
		

		// Each type string picks one field, and '|' separators become full-width commas, so "a|b"
		// shows as "a，b". Types not listed are ignored, and a later entry of the same type
		// overwrites an earlier one.
		for (Interest interest : interestList) {
			if (interest.type.equals("明星")) {
				String value=interest.value.replace("|", "，");
				text_star.setText(value);
			} else if (interest.type.equals("音乐")) {
				String value=interest.value.replace("|", "，");
				text_music.setText(value);
			} else if (interest.type.equals("影视")) {
				String value=interest.value.replace("|", "，");
				text_film.setText(value);
			} else if (interest.type.equals("书籍")) {
				String value=interest.value.replace("|", "，");
				text_book.setText(value);
			} else if (interest.type.equals("美食")) {
				String value=interest.value.replace("|", "，");
				text_food.setText(value);
			} else if (interest.type.equals("旅游")) {
				String value=interest.value.replace("|", "，");
				text_travel.setText(value);
			} else if (interest.type.equals("运动")) {
				String value=interest.value.replace("|", "，");
				text_sport.setText(value);
			} else if (interest.type.equals("游戏")) {
				String value=interest.value.replace("|", "，");
				text_game.setText(value);
			} else if (interest.type.equals("数码")) {
				String value=interest.value.replace("|", "，");
				text_digit.setText(value);
			}
		}
	}



	/**
	 * Gives every field that is still empty the placeholder text. It does not touch the education
	 * rows, because makeEducationView fills those itself.
	 */
	private void hideItem() {
		if (text_birthday.getText().toString().equals("")) {
			text_birthday.setText("暂未填写");
		}
		if (edit_qq.getText().toString().equals("")) {
			edit_qq.setText("暂未填写");
		}
		if (edit_phone.getText().toString().equals("")) {
			edit_phone.setText("暂未填写");
		}
		if (edit_email.getText().toString().equals("")) {
			edit_email.setText("暂未填写");
		}
		if (text_sex.getText().toString().equals("")) {
			text_sex.setText("暂未填写");
		}
		if (text_sign.getText().toString().equals("")) {
			text_sign.setText("暂未填写");
		}
		if (text_blood.getText().toString().equals("")) {
			text_blood.setText("暂未填写");
		}
		if (text_location.getText().toString().equals("")) {
			text_location.setText("暂未填写");
		}
		if (text_home.getText().toString().equals("")) {
			text_home.setText("暂未填写");
		}
		if (text_vocation.getText().toString().equals("")) {
			text_vocation.setText("暂未填写");
		}
		if (text_company.getText().toString().equals("")) {
			text_company.setText("暂未填写");
		}
		if (text_star.getText().toString().equals("")) {
			text_star.setText("暂未填写");
		}
		if (text_music.getText().toString().equals("")) {
			text_music.setText("暂未填写");
		}
		if (text_film.getText().toString().equals("")) {
			text_film.setText("暂未填写");
		}
		if (text_book.getText().toString().equals("")) {
			text_book.setText("暂未填写");
		}
		if (text_food.getText().toString().equals("")) {
			text_food.setText("暂未填写");
		}
		if (text_travel.getText().toString().equals("")) {
			text_travel.setText("暂未填写");
		}
		if (text_digit.getText().toString().equals("")) {
			text_digit.setText("暂未填写");
		}
		if (text_sport.getText().toString().equals("")) {
			text_sport.setText("暂未填写");
		}
		if (text_game.getText().toString().equals("")) {
			text_game.setText("暂未填写");
		}

	}
	
	
	
	public void doRefresh(int refreshType)
	{
		// A request made while loading is in progress is dropped rather than queued.
		if (!mHeader.isLoading())
		{
			mHeader.startLoading();
			Message msg;
			switch(refreshType)
			{
			case 0:  // 加载缓存
				msg = sender.readCachedProfileInfo(hash);
				// The loading state is stopped before falling through to the network. Otherwise
				// the isLoading guard would reject the nested doRefresh(1), and nothing would
				// load.
				if (msg == null || msg.obj == null)
				{
					mHeader.stopLoading();
					this.doRefresh(1);
					return;
				}
				// The cached message is handled at once on the calling thread, not posted, so the
				// views are filled before doRefresh returns.
				handler.handleMessage(msg);
				break;
			case 1: // 网络加载
				// The reply arrives later through the handler.
				sender.getProfileInfo(hash, handler);
				break;
			}
		}
	}


	@Override
	public void onRefresh() {
		doRefresh(1);		
	}

	
	@Override
	public void menuRefresh()
	{
		doRefresh(1);
	}
	
	
	private void updateUserIcon(String url)
	{
		// The URL is stored as the view's tag, which ties the view to the image it is showing. The
		// drawable is requested one pixel smaller than the view's current width and height.
		userIcon.setTag(url);
		userIcon.setImageDrawable(CachedImageDrawable.createBitmapSizedDrawable(url, userIcon.getWidth()-1, userIcon.getHeight()-1));
	}
}
