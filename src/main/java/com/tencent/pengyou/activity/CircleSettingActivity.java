/*
 * Shows a circle's member grid and, depending on the business type passed in the launching intent,
 * either the circle's settings (rename, message alert, quit) or a recommended-member list to
 * confirm. onCreate reads the extras, builds the controls and the grid adapter over the shared
 * memberList, then initCircleInfo fills that list, from the local provider cache when it has rows
 * and otherwise from the server. Server calls go through the session's request sender with
 * requestHandler as callback, and each returned request id is stored in reqMap against one of the
 * private request codes. memberList mixes real members with placeholder entries for the add,
 * remove and pending-invite icons, and those placeholders are stripped before the list is passed
 * to other screens.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cannon.Profile;

import circle.DeleteGroupMemberRequest;
import circle.FetchGroupInfoRequest;
import circle.FetchGroupMemberInviteListRequest;
import circle.FetchGroupMemberInviteListResponse;
import circle.FetchRecommendMemberInfoRequest;
import circle.FetchRecommendMemberInfoResponse;
import circle.QuiteGroupMemberRequest;
import circle.UpdateGroupPushCloseFlagRequest;
import circle.stGroupMemberInfo;
import circle.stInviteUserInfo;
import circle.stTopicUserInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CircleIconAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.model.MediaInfo;
import com.tencent.pengyou.model.SearchParams;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.provider.CircleProvider;
import com.tencent.pengyou.view.ExGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helpers such as the click listeners, the request handler, the runnables and the dialog listeners
 * are built with this activity in their constructors, and several fields and methods here are
 * package-visible for them.
 */
public class CircleSettingActivity extends BaseActivity
{
	static final String TAG = CircleSettingActivity.class.getName();
	
	private SocialRequestSender sender;
	
	public static final String BUNDLE_KEY_CIRCLE_ID = "BUNDLE_KEY_CIRCLE_ID";
	public static final String BUNDLE_KEY_DATA_LIST = "LIST";
	public static final String BUNDLE_KEY_TYPE = "TYPE";
	public static final String BUNDLE_KEY_CIRCLE_NAME = "BUNDLE_KEY_CIRCLE_NAME";
	/**
	 * Result codes for startActivityForResult; addBtnClick uses the literal codes 100 and 101 for
	 * the member editor, and onActivityResult handles all four.
	 */
	public static final int REQUEST_CODE_NAME_MODIFY = 1;
	public static final int REQUEST_CODE_REMOVE_INVIT_MEMBER = 2;
	
	public static final int BUSINESS_TYPE_CIRCLE_SETTING = 1;
	public static final int BUSINESS_TYPE_MEMBER_CONFIRM = 2;
	
	ImageView checkBoxAlert;
	CircleIconAdapter memberGridViewAdapter;
	private ExGridView memberDisplayGrideView;	
	FetchGroupMemberInviteListResponse miLst;
	
	/**
	 * Backs the grid adapter directly: self first, then members, then the placeholder holders, so
	 * every change needs notifyDataSetChanged to show.
	 */
	ArrayList memberList = new ArrayList(); 
	/**
	 * Members marked for deletion; deleteMembers sends their hashes and refreshMemberGrid empties
	 * it.
	 */
	ArrayList rmMemberList = new ArrayList();
	
	/**
	 * Static, so the value outlives this instance and is only replaced when onCreate finds intent
	 * extras.
	 */
	static int businessType = BUSINESS_TYPE_CIRCLE_SETTING;
	
	int circleId = 0;
	
	private final int REQUEST_CODE_QUITE_CIRCLE = 0;
	/**
	 * These codes are values in reqMap, a separate space from the activity result codes, so
	 * sharing the value 1 with REQUEST_CODE_NAME_MODIFY does not collide.
	 */
	private final int REQUEST_CODE_MSG_ALERT_SETTING = 1;
	private final int REQUEST_CODE_LAOD_MEMBERS = 2;
	private final int REQUEST_CODE_LAOD_CIRCLE_INFO = 3;
	private final int REQUEST_CODE_LAOD_RECOMMEND_MEMBERS = 4;
	private final int REQUEST_CODE_DELETE_MEMBERS = 5;
	private TextView tvMemberCount;
	private TextView tvRecommendFriends;
	
	/**
	 * Maps the request id returned by the sender to the private request code of the call that
	 * produced it.
	 */
	HashMap reqMap = new HashMap();
	/**
	 * Placeholder entries are created lazily once and then removed and re-added through these same
	 * holder objects.
	 */
	private UserBasicInfo addNewBtnHodler = null;
	UserBasicInfo removeBtnHodler = null;
	UserBasicInfo selfAccInfo = null;
	private UserBasicInfo unPengyouUsersHodler = null;
	/*
	 * 当群成员的qq或邮箱或手机不是朋友时，将他们的集合保存在unPengyouList中，然后统一显示。
	 */
	ArrayList unPengyouList;
	/**
	 * Built on the thread that constructs the activity, so the delayed runnables posted here (100
	 * to 500 ms) run on the main thread.
	 */
	Handler backgroupHandler = new Handler();
	Context context;
	TextView txtViewCircleName;
	CircleInfo circleInfo = new CircleInfo();
	String userHash;
	/**
	 * Shared by showRecoView and showSettingView, so only the first of them to run does any work
	 * for this instance.
	 */
	private boolean isInited = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_setting);

		context = this;
		sender = AppSessionManager.getInstance().getSendManager();
		// Runs before any loading so self is the first grid entry and userHash is set before
		// addRemoveBtn compares it with the owner hash.
		initSelfInfo();

		Bundle extras = this.getIntent().getExtras();
		if(extras != null)
		{
			// getInt yields 0 for a missing key, which matches neither business type, so neither
			// branch below runs.
			businessType = extras.getInt(BUNDLE_KEY_TYPE);
			circleId = extras.getInt(BUNDLE_KEY_CIRCLE_ID);
			if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){
				checkBoxAlert = (ImageView)findViewById(R.id.checkbox_alert);
				boolean enabled = false;
				// screened == 1 marks the circle as muted, and the checkbox gets the inverse:
				// screened 1 gives enabled true and updateSettingChecked(false).
				if(circleId != -1){
					CircleInfo circleInfo = CircleProvider.getCircleById(this, circleId);
					if(circleInfo != null){
						enabled = circleInfo.screened == 1;
					}
				}
				updateSettingChecked(!enabled);
				
			}else if(businessType == BUSINESS_TYPE_MEMBER_CONFIRM){
				String circleName = extras.getString(BUNDLE_KEY_CIRCLE_NAME);
				circleInfo.circleName = circleName;
			}
			
			
			// Must precede initCircleInfo, which writes the circle name into txtViewCircleName.
			initCtrl();
			// 把ScrollView的高强制为显示区域的高度
			int height = App.screenHeight - 64;

			// Pins the ScrollView to the screen height minus 64 pixels instead of letting it wrap
			// its content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			ScrollView scrollView = (ScrollView) findViewById(R.id.circle_setting_scroll_view);
			scrollView.setLayoutParams(params);

			// 初始化面板数据
			initGridView();
			// Runs after initGridView because member loading calls notifyDataSetChanged on the
			// adapter.
			initCircleInfo();
		}
	}		

	/**
	 * Field initializers run at construction, so this listener exists before onCreate registers
	 * it.
	 */
	private View.OnClickListener onClkLsnr = new CircleSettingPageClickListener(this);
	
	@Override
	protected void onResume()
	{
		
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/* 触发back按钮消息 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0  ) {				
			// While deleting in edit mode, back leaves edit mode and restores the add button;
			// returning without calling super keeps the screen open.
			if(memberGridViewAdapter.editMode)
			{
				this.addNewBtn();
				memberGridViewAdapter.editMode = false;
				memberGridViewAdapter.notifyDataSetChanged();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);			
	}		
	
	/* 处理返回来的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// The rename screen returns the new name; both the in-memory circleInfo and the provider's
		// stored copy are updated before the title is redrawn.
		case REQUEST_CODE_NAME_MODIFY:
			if(data != null){
				String newCircleName = data.getStringExtra("newCircleName");
				if(circleInfo == null){
					circleInfo = new CircleInfo();
				}
				circleInfo.circleName = newCircleName;
				CircleInfo tCircleInfo = CircleProvider.getCircleById(context, circleInfo.circleId);
				if(tCircleInfo != null){
					String msg = "更新群名："+tCircleInfo.circleName
						+" > "+newCircleName;
					tCircleInfo.circleName = newCircleName;
					CircleProvider.updateCircle(context, tCircleInfo);
				}
				
				updateCircleName();
			}
			break;
			
		// The invite editor returns the invites that remain: an empty or missing list removes the
		// pending placeholder, otherwise its count becomes the new size.
		case REQUEST_CODE_REMOVE_INVIT_MEMBER:
			if(data != null){
				Bundle extras = data.getExtras();
				if(extras != null){
					unPengyouList = extras.getParcelableArrayList("EXTRA_KEY_EMAIL_LIST");
					
					String msg = "从删除邀请成员页面返回，unPengyouList.size="+(unPengyouList == null ? "" : unPengyouList.size());
					if(unPengyouList == null || unPengyouList.size() == 0){
						//还原图标：没有邀请好友
						if(memberList.remove(unPengyouUsersHodler)){
							memberGridViewAdapter.notifyDataSetChanged();
						}
					}else{
						addUnPengyouUserIcons(unPengyouList.size());
						memberGridViewAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
			
		// The member editor opened in settings mode; the list is re-fetched from the server rather
		// than merged locally.
		case 100:
			if(data != null){
				loadCircleMembersFromServer();
			}
			break;
			
		// The member editor opened in confirm mode; the returned users are merged into memberList
		// and the count label is refreshed.
		case 101: 
			if(data != null){
				Bundle extras = data.getExtras();
				updateDisplayList(extras, BUNDLE_KEY_DATA_LIST);
				updateRecoCount();
			}
			break;
		}
	}

	@Override
	protected void menuRefresh()
	{
		// Refresh only applies to settings mode; the confirm list is never re-fetched here.
		if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){
			showMsgDialog("正在刷新...");
			loadCircleMembersFromServer();			
		}
	}

	private void initCircleInfo(){
		// Confirm mode has no stored circle, so only the recommended members are loaded.
		if(businessType == BUSINESS_TYPE_MEMBER_CONFIRM){
			initMemberDisaplayList();
			
		}else{
			circleInfo = CircleProvider.getCircleById(this, circleId);
			
			// A circle missing from the provider still gets an object carrying circleId, so later
			// null checks pass and rename can use the id.
			if(circleInfo == null){
				circleInfo = new CircleInfo();
				circleInfo.circleId = circleId;
			}
			if(txtViewCircleName != null && circleInfo != null){
				txtViewCircleName.setText(circleInfo.circleName);
			}

			initMemberDisaplayList();
			
			if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){
				// Requests fresh group info for this one circle id; the reply goes to
				// requestHandler.
				FetchGroupInfoRequest req = new FetchGroupInfoRequest();
				ArrayList dataList = new ArrayList();
				dataList.add(circleId);
				req.group_id_list = dataList;
				int reqId = sender.fetchGroupInfo(req, requestHandler);
				reqMap.put(reqId, REQUEST_CODE_LAOD_CIRCLE_INFO);
			}
		}
	}

	private void initCtrl(){
				
		findViewById(R.id.circle_setting_content_view).setOnClickListener(
				onClkLsnr);
		findViewById(R.id.circle_setting_icon_panel).setOnClickListener(onClkLsnr);
		
		findViewById(R.id.img_view_left_btn).setOnClickListener(onClkLsnr);
		((TextView)findViewById(R.id.txt_view_title)).setText("设置");
		txtViewCircleName = (TextView) findViewById(R.id.circle_setting_circle_name);
		txtViewCircleName.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
		
		//右边显示确定按钮
		ImageView imgViewRightBtn = (ImageView)findViewById(R.id.img_view_right_btn);
		// Settings mode hides the right button; confirm mode turns it into a submit button wired
		// to the shared click listener.
		if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){
			imgViewRightBtn.setVisibility(View.GONE);
		}else{
			imgViewRightBtn.setImageResource(R.drawable.icon_submit);
			imgViewRightBtn.setOnClickListener(onClkLsnr);			
		}
		
	}

	private void initScrView() {
		int height = App.screenHeight - 64;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        
        ScrollView scr_view = (ScrollView)findViewById(R.id.circle_setting_scroll_view);
		scr_view.setLayoutParams(params);
	}	
	
	private View.OnClickListener onIconClkListener = new CircleMemberClickListener(this);
	private Handler requestHandler = new CircleSettingHandler(this);
    
	private void showRecoView(){
		if(!isInited){
			tvRecommendFriends = (TextView)findViewById(R.id.circle_recommend_member);
			tvRecommendFriends.setVisibility(View.VISIBLE);
			isInited = true;
		}
	}
	
	private void showSettingView(){
		if(!isInited){
			findViewById(R.id.circle_setting_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.circle_setting_name_modify).setOnClickListener(onClkLsnr);		//修改群名称
			findViewById(R.id.circle_setting_new_msg_alert).setOnClickListener(onClkLsnr);	//消息接收
			findViewById(R.id.circle_setting_quit).setOnClickListener(onClkLsnr);//删除并退出群		
			isInited = true;	
		}
	}	

	/**
	 * Settings mode reads the cache first and only falls back to the server when the cache is
	 * empty; confirm mode always asks the server.
	 */
	private void initMemberDisaplayList(){
		if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){	
			showSettingView();
			
			if(unPengyouList == null){
				unPengyouList = new ArrayList();
			}
			loadCircleMembersFromCache();//优化：如果有缓存，则直接用。
			
		}else if(businessType == BUSINESS_TYPE_MEMBER_CONFIRM){			
			showRecoView();
			loadCircleRecommendMembersFromServer();
			updateRecoCount();
		}
	}
	
	/**
	 * reserveCount counts the pending and remove placeholders so only real entries (self included)
	 * count toward the limit of 20. Example: self plus 18 members, pending and remove makes 21
	 * entries, 21 - 2 = 19 < 20, so the add button is shown.
	 */
	final void addNewBtn(){
		int reserveCount = 0;
		if(memberList.contains(unPengyouUsersHodler)){
			reserveCount++;
		}
		if(memberList.contains(removeBtnHodler)){
			reserveCount++;
		}
		memberList.remove(addNewBtnHodler);
	
		if(memberList.size() - reserveCount < 20)
		{
			if(addNewBtnHodler == null)
			{				
				addNewBtnHodler = new UserBasicInfo();				
				addNewBtnHodler.hash = Integer.toString(R.drawable.options_new);
				addNewBtnHodler.iconRes = R.drawable.options_new;				
				addNewBtnHodler.itemKind = 1;
				addNewBtnHodler.removable = false;
			}
			
			if(!memberList.contains(addNewBtnHodler))
			{
				// Takes the remove button out and re-adds it after the add button so that add
				// always comes before remove at the end of the grid.
				boolean hadRemoveBtn = memberList.remove(removeBtnHodler);
				memberList.add(addNewBtnHodler);
				if(hadRemoveBtn){
					addRemoveBtn();
				}
			}
		}	
	}

	/**
	 * Appends the remove button only for the circle owner or in confirm mode, and never twice.
	 */
	final void addRemoveBtn(){
		if(circleInfo != null){	
			//控制“删除”按钮：群主或确认成员时可见
			if(userHash.equals(circleInfo.ownerHash) || 
					businessType == BUSINESS_TYPE_MEMBER_CONFIRM){
				if(removeBtnHodler == null)
				{				
					removeBtnHodler = new UserBasicInfo();				
					removeBtnHodler.hash = Integer.toString(R.drawable.options_delete);
					removeBtnHodler.iconRes = R.drawable.options_delete;				
					removeBtnHodler.itemKind = 0;
					removeBtnHodler.removable = false;
				}
				if(!memberList.contains(removeBtnHodler)){
					memberList.add(removeBtnHodler);
				}
			}
		}
	}

	/**
	 * Does nothing unless the returned list has entries. Otherwise strips the placeholders, marks
	 * every non-self entry removable, appends the returned users only in confirm mode, then
	 * re-adds the buttons after them and leaves edit mode.
	 */
	private void updateDisplayList(Bundle extras, String key){
		if(extras != null){
			ArrayList data = extras.getParcelableArrayList(key);
			if(data != null && data.size() > 0){
				memberList.remove(unPengyouUsersHodler);
				memberList.remove(addNewBtnHodler);
				memberList.remove(removeBtnHodler);
				
				for(Iterator it=memberList.iterator(); it.hasNext();){
					UserBasicInfo u = (UserBasicInfo)it.next();
					if(u.isSelf){
						continue;
					}
					u.removable = true;
				}
				
				if(businessType == BUSINESS_TYPE_MEMBER_CONFIRM){
					memberList.addAll(data);
				}
				
				addNewBtn();
				addRemoveBtn();
				
				memberGridViewAdapter.editMode = false;
				memberGridViewAdapter.notifyDataSetChanged();				
				
				Toast.makeText(this, "添加成功!", Toast.LENGTH_LONG)
					.show();
			}
		}
	}
	
	/**
	 * In settings mode only the owner enters edit mode; anyone else loses the remove button and
	 * sees a permission toast. Confirm mode always enters edit mode.
	 */
	final void removeBtnClick()
	{
		//只有群主才可删除
		//非群成员可删除数据
		if(businessType == BUSINESS_TYPE_CIRCLE_SETTING){
			if(circleInfo != null && circleInfo.ownerHash.equals(userHash)){
				memberGridViewAdapter.editMode = true;
				memberGridViewAdapter.notifyDataSetChanged();
			}else{
				memberList.remove(removeBtnHodler);
				Toast.makeText(context,"获取权限失败！", Toast.LENGTH_LONG)
				.show();
				memberGridViewAdapter.notifyDataSetChanged();
			}
		}else{
			memberGridViewAdapter.editMode = true;
			memberGridViewAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * selfAccInfo is built once from the cached profile; with no profile, hash stays unset and so
	 * does userHash. The contains check lets this run again after memberList is cleared.
	 */
	private void initSelfInfo() {
		Profile profile;
		if(selfAccInfo == null)
		{
			profile = ProfileCache.getInstance().getProfile();
			selfAccInfo = new UserBasicInfo();
			if(profile != null){
				selfAccInfo.hash = profile.hash;
				selfAccInfo.pic = profile.getPic();
				selfAccInfo.name = profile.name;
			}
			selfAccInfo.isSelf = true;
			selfAccInfo.removable = false;
			selfAccInfo.type = 0;
			userHash = selfAccInfo.hash;
		}
		if (!memberList.contains(selfAccInfo)) {
			memberList.add(selfAccInfo);
		}
	}	

	/**
	 * miLst.member_list and all three invite lists must be non-null; the cache path builds all
	 * four as empty lists.
	 */
	final void initMemberList(FetchGroupMemberInviteListResponse miLst, boolean reviewUnPyList){

		// push_close_flag_list maps circle id to a Boolean close flag, and the checkbox shows its
		// inverse: true gives unchecked. A missing key means checked; a null map leaves the
		// checkbox unchanged.
		Map flagList = miLst.push_close_flag_list;
		if(flagList != null){
			if(flagList.containsKey(circleId)){
				boolean enabled = ! ((Boolean)flagList.get(circleId));
				updateSettingChecked(enabled);
				
				CircleMsgAlertRunnable runnable = new CircleMsgAlertRunnable(this, enabled, flagList);
				backgroupHandler.postDelayed(runnable, 500);
			}else{
				updateSettingChecked(true);
			}
		}
				
		// Rebuilds the list from scratch, putting self back first before the fetched members.
		if(memberList.size() > 0){
			memberList.clear();
			initSelfInfo();
		}
				
		ArrayList lst = miLst.member_list;
		for(Iterator it=lst.iterator(); it.hasNext();){
			stGroupMemberInfo item = (stGroupMemberInfo)it.next();
			if(item.hash.equals(userHash))
				continue;//自己不显示
			
			UserBasicInfo mInfo = new UserBasicInfo();
			mInfo.hash = item.hash;
			mInfo.name = item.name;
			mInfo.pic = item.have_pic ? item.pic : "";
            // Picture URLs ending in /100 get a fixed query suffix appended, here and in the other
            // loaders.
            if(mInfo.pic.endsWith("/100")){
            	mInfo.pic = mInfo.pic + "?12345"; 
            }
			mInfo.type = 0;
			
			memberList.add(mInfo);			
		}
		
		//添加非好友图标
		int count = miLst.invite_email_list.size() + miLst.invite_mobile_list.size()+ miLst.invite_qq_list.size();
		if(count > 0){
			addUnPengyouUserIcons(count);
			
			//加速：如果已缓存
			if(unPengyouList == null || unPengyouList.size() != count){
				UnpengyouListRunnable runnable = new UnpengyouListRunnable(this, miLst);
				backgroupHandler.postDelayed(runnable, 100);
			}
			
		}else if(reviewUnPyList){		
			if(unPengyouList != null && unPengyouList.size() > 0){
				addUnPengyouUserIcons(unPengyouList.size());
			}
		}
	
		addNewBtn();
		addRemoveBtn();
		memberGridViewAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Walks every group's list in the reply map, skips self and appends the rest without clearing
	 * memberList, then re-adds the buttons after them.
	 */
	final void initRecommendMembers(FetchRecommendMemberInfoResponse rmiLst){
		Set records = rmiLst.recommend_member_info_list.entrySet();
		Iterator<Map.Entry> it = records.iterator();
		while(it.hasNext()){
			Map.Entry o = it.next();
			ArrayList gmembers = (ArrayList)o.getValue();
			Iterator<stTopicUserInfo> it2 = gmembers.iterator();
			while(it2.hasNext()){
				stTopicUserInfo item = it2.next();
				if(item.u.equals(userHash))
					continue;//忽略自己
				
				UserBasicInfo mInfo = new UserBasicInfo();
				mInfo.hash = item.u;
				mInfo.name = item.realname;
				mInfo.pic = item.pic ? item.logo : "";
	            if(mInfo.pic.endsWith("/100")){
	            	mInfo.pic = mInfo.pic + "?12345"; 
	            }	            
				mInfo.type = 0;		
				
				memberList.add(mInfo);
			}
		}
		
		addNewBtn();
		addRemoveBtn();
		
		updateRecoCount();
		
		memberGridViewAdapter.notifyDataSetChanged();
	}
	
	private void loadCircleMembers(){
		if(unPengyouList == null){
			unPengyouList = new ArrayList();
		}
		loadCircleMembersFromCache();
		
	}
	
	
	/**
	 * The reply goes to requestHandler and is tagged REQUEST_CODE_LAOD_MEMBERS in reqMap.
	 */
	final void loadCircleMembersFromServer(){
		FetchGroupMemberInviteListRequest req = new FetchGroupMemberInviteListRequest();
		req.group_id = circleId;
		int reqId = sender.fetchGroupMemberInviteList(req, requestHandler);
		reqMap.put(reqId, REQUEST_CODE_LAOD_MEMBERS);
	}
	
	
	/**
	 * Rebuilds a server-shaped response from provider rows so initMemberList serves both sources.
	 * unPengyouList must already exist; both callers create it.
	 */
	private void loadCircleMembersFromCache(){
		FetchGroupMemberInviteListResponse miLst = new FetchGroupMemberInviteListResponse();
		miLst.member_list = new ArrayList();
		miLst.invite_email_list = new ArrayList();
		miLst.invite_mobile_list = new ArrayList();
		miLst.invite_qq_list = new ArrayList();
		
		ArrayList result = CircleProvider.getCircleMembers(context, circleId);
		String msg = "拉取到本地缓存的圈子成员数为"+(result!=null?String.valueOf(result.size()):"null");
		if(result != null && result.size() > 0){
			for(Iterator it=result.iterator(); it.hasNext();){
				SearchParams s = (SearchParams)it.next();
				stGroupMemberInfo item = new stGroupMemberInfo();
				// Cached member rows store the hash in sortOrder, the name in keyword and the
				// picture in category, which is used only when limit is 1.
				item.hash = s.sortOrder;
				item.name = s.keyword;
				item.pic = s.limit==1 ? s.category : "";
	            if(item.pic.endsWith("/100")){
	            	item.pic = item.pic + "?12345"; 
	            }
				miLst.member_list.add(item);
			}
		}
		
		result = CircleProvider.getInvitesByCircle(context, circleId);
		msg = "拉取到本地缓存的圈子邀请成员数为"+(result!=null?String.valueOf(result.size()):"null");
		
		if(result != null && result.size() > 0){
			for(Iterator it=result.iterator(); it.hasNext();){
				MediaInfo s = (MediaInfo)it.next();
				UserBasicInfo uInfo = new UserBasicInfo();
				stInviteUserInfo inviteInfo = new stInviteUserInfo();
				inviteInfo.id = s.url;
				inviteInfo.name = s.name;
				inviteInfo.pic = s.thumbUrl;
				
				//按邀请类型分别保存：0 邮箱，1 手机，2 QQ
				if(s.status == 0){
					miLst.invite_email_list.add(inviteInfo);
					uInfo.iconRes = R.drawable.contact_default_cion;
				}else if(s.status == 1){
					miLst.invite_mobile_list.add(inviteInfo);
					uInfo.iconRes = R.drawable.contact_default_cion;
				}else if(s.status == 2){
					miLst.invite_qq_list.add(inviteInfo);
					uInfo.iconRes = R.drawable.qq_default_icon;
				}
				
				uInfo.hash = s.url;
				uInfo.name = s.name;
				uInfo.pic = s.thumbUrl;
				unPengyouList.add(uInfo);
			}
			miLst.group_id = circleId;
		}
		
		// With neither members nor invites cached, a progress dialog is shown and the server is
		// asked; otherwise the cached data is shown at once and CircleMembersLoader is posted 200
		// ms later.
		if(miLst.member_list.size()<=0 && unPengyouList.size() <= 0)
		{
			//本地无缓存的
			showMsgDialog("正在拉取成员...");
			loadCircleMembersFromServer();
		}else{
		
			initMemberList(miLst, true);
			
			CircleMembersLoader loader = new CircleMembersLoader(this);
			backgroupHandler.postDelayed(loader, 200);
		}
	}
	
	
	private void loadCircleRecommendMembersFromServer(){
		showMsgDialog("正在拉取成员...");
		FetchRecommendMemberInfoRequest req = new FetchRecommendMemberInfoRequest();
		ArrayList dataList = new ArrayList();
		dataList.add(circleId);
		req.recommend_group_id_list = dataList;
		int reqId = sender.fetchRecommendMemberInfo(req, requestHandler);
		reqMap.put(reqId, REQUEST_CODE_LAOD_RECOMMEND_MEMBERS);
	}	
	
	/**
	 * One placeholder with itemKind 3 stands for all pending invites; calling again only updates
	 * its count.
	 */
	private void addUnPengyouUserIcons(int count){
		
		if(unPengyouUsersHodler == null){
			unPengyouUsersHodler = new UserBasicInfo();
			unPengyouUsersHodler.hash = "unPengyouUsersHodler";
			unPengyouUsersHodler.name = "待加入";
			unPengyouUsersHodler.removable = false;
			unPengyouUsersHodler.itemKind = 3;
		}
		
		unPengyouUsersHodler.count = count;
		
		if(!memberList.contains(unPengyouUsersHodler)){
			memberList.add(unPengyouUsersHodler);
		}
	}
	
	/**
	 * Enabled and selected are set together; in confirm mode checkBoxAlert is never looked up, so
	 * this is a no-op there.
	 */
	private void updateSettingChecked(boolean checked){
		String msg = "更新 消息接收勾选："+String.valueOf(checked);
		
		if(checkBoxAlert != null){
			checkBoxAlert.setEnabled(checked);
			checkBoxAlert.setSelected(checkBoxAlert.isEnabled());
			
			
			msg = "消息接收勾选已更新为："+String.valueOf(checked);
		}
	}
	
	private void initGridView(){
		
		if(memberList != null){
			memberGridViewAdapter = new CircleIconAdapter(this, memberList, onIconClkListener);
			memberDisplayGrideView = (ExGridView)findViewById(R.id.egv_member_list);
			memberDisplayGrideView.setAdapter(memberGridViewAdapter);		
		}
	}
	
	/**
	 * Works on a clone so stripping the placeholders leaves the grid untouched. Confirm mode sends
	 * action 202 with result code 101, settings mode action 201 with result code 100.
	 */
	final void addBtnClick(){
	
		ArrayList dataList = (ArrayList)memberList.clone();
		dataList.remove(removeBtnHodler);
		dataList.remove(addNewBtnHodler);
		dataList.remove(unPengyouUsersHodler);
		
		int actionId = 0;
		int requestId = 0;
		if(businessType == BUSINESS_TYPE_MEMBER_CONFIRM){
			actionId = 202;
			requestId = 101;
		}else{
			actionId  = 201;
			requestId = 100;
		}
		
		Intent intent = IntentHelper.buildCircleMembersEditorIntent(this, dataList, 
				circleId, actionId);
		startActivityForResult(intent, requestId);
	}

	/**
	 * Subtracts one for self and one more when the add button is present: 7 entries with the add
	 * button give 5.
	 */
	final void updateRecoCount(){
		if(tvRecommendFriends != null){
			int k;
			if(memberList.contains(addNewBtnHodler)){
				k = memberList.size()-2;
			}else{
				k = memberList.size()-1;
			}
			tvRecommendFriends.setText(String.format(getString(R.string.circle_recommend_member), k));
		}
	}
	
	void updateCircleName(){
		if(txtViewCircleName != null && circleInfo != null){
			txtViewCircleName.setText(circleInfo.circleName);
		}
	}
	
	final void quiteGroupMemberRequest(){
		showMsgDialog("正在退出...");
		ArrayList dataList = new ArrayList();
		dataList.add(circleId);
		
		QuiteGroupMemberRequest req = new QuiteGroupMemberRequest();
		req.group_id_list = dataList;
		int reqId = sender.quitGroupMember(req, requestHandler);
		reqMap.put(reqId, REQUEST_CODE_QUITE_CIRCLE);
	}
	
	/**
	 * true sends flag 1 and false sends 0 for this circle id.
	 */
	final void circleMsgAlertSetting(boolean setting){
		UpdateGroupPushCloseFlagRequest req = new UpdateGroupPushCloseFlagRequest();
		HashMap flagList = new HashMap();
		int flag = 0;
		if(setting){
			flag = 1;
		}
		flagList.put(circleId, flag);
		req.group_push_close_flag = flagList;
		int reqId = sender.updateGroupPushCloseFlag(req, requestHandler);
		reqMap.put(reqId, REQUEST_CODE_MSG_ALERT_SETTING);
	}
	
	/**
	 * Opens the name screen with KEY_TYPE 2, passing the real members split by account type; the
	 * placeholders are stripped first.
	 */
	final void intentToCreateCircle(){
		ArrayList baseList = new ArrayList();
		baseList.addAll(memberList);
		
		baseList.remove(removeBtnHodler);
		baseList.remove(addNewBtnHodler);
		baseList.remove(unPengyouUsersHodler);
		Intent intent = new Intent(this, CircleNameModifyActivity.class);
		
		CircleSettingData dataList = CreateDataList(baseList);

		intent.putExtra("KEY_TYPE", 2);
		intent.putStringArrayListExtra("KEY_MEMBER_LIST", dataList.items);
		intent.putExtra("KEY_QQ_LIST", dataList.itemsByHash);
		intent.putExtra("KEY_MOBILE_LIST", dataList.itemsById);
		intent.putExtra("KEY_EMAIL_LIST", dataList.itemsByName);
		if(circleInfo != null){
			intent.putExtra("KEY_CIRCLIE_NAME", circleInfo.circleName);
		}
		startActivity(intent);
	}
	
	/**
	 * Sends the hashes of every member in rmMemberList in a single request for this circle.
	 */
	final void deleteMembers(){
		showMsgDialog("正在删除...");
		DeleteGroupMemberRequest req = new DeleteGroupMemberRequest();
		req.group_id = circleId;
		ArrayList delIds = new ArrayList();
		for(Iterator it=rmMemberList.iterator(); it.hasNext();){
			UserBasicInfo u = (UserBasicInfo)it.next();
			delIds.add(u.hash);
		}
		req.member_list = delIds;
		int reqId = sender.deleteGroupMember(req, requestHandler);
		reqMap.put(reqId, REQUEST_CODE_DELETE_MEMBERS);
	}
	
	/**
	 * Friends (type 0) go into the hash list, QQ users (type 1) into itemsByHash keyed by QQ
	 * number, and contacts (type 2) into itemsByName by email or, failing that, into itemsById by
	 * mobile. The maps are keyed by contact, so a repeated contact keeps the last name seen.
	 */
	private CircleSettingData CreateDataList(ArrayList dataList)
	{
		CircleSettingData cdt = new CircleSettingData(this);		
		
		// accountType：0 朋友，1 QQ，2 通讯录
		Iterator it = dataList.iterator();
		while(it.hasNext() )
		{
			UserBasicInfo u = (UserBasicInfo)it.next();
			if(u.type == 0)
				cdt.items.add(u.hash);
			else if(u.type == 1)
				cdt.itemsByHash.put(u.qq, u.name);
			else if(u.type == 2)
			{
				if(!u.email.equals(""))
					cdt.itemsByName.put(u.email, u.name);
				else if(!u.mobile.equals(""))
					cdt.itemsById.put(u.mobile, u.name);
			}
		}
		
		//把待加入的邀请成员添加到cdt中
		if(unPengyouList != null && unPengyouList.size() > 0){
			for(Iterator it2=unPengyouList.iterator(); it2.hasNext();){
				UserBasicInfo ui = (UserBasicInfo)it2.next();
				
				if(!ui.email.equals(""))
					cdt.itemsByName.put(ui.email, ui.name);
				else if(!ui.mobile.equals(""))
					cdt.itemsById.put(ui.mobile, ui.name);
				else if(ui.qq > 0)
					cdt.itemsByHash.put(ui.qq, ui.name);
			}
		}
		
		return cdt;
	}
	
	/**
	 * Drops pending deletions, restores the add button if there is room and leaves edit mode.
	 */
	void refreshMemberGrid(){
		rmMemberList.clear();
		
		addNewBtn();
		memberGridViewAdapter.editMode = false;
		memberGridViewAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * OK and Cancel each get their own listener, and both receive the action id so they can act on
	 * the same action.
	 */
	final void showConfirmDialog(String title, String message, int whichActionTriggered) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.btn_ok, new ConfirmActionDialogListener(this, whichActionTriggered))
				.setNegativeButton(R.string.btn_cancel, new ConfirmDeleteDialogListener(this, whichActionTriggered)).create().show();
	}
	
	/**
	 * Clears unPengyouList first, then refills it in order email, mobile, QQ, with a contact icon
	 * for the first two and a QQ icon for the last.
	 */
	final void initUnpengyouList(FetchGroupMemberInviteListResponse miLst){
		unPengyouList.clear();
		
		addItemToList(miLst.invite_email_list, unPengyouList, R.drawable.contact_default_cion);
		addItemToList(miLst.invite_mobile_list, unPengyouList, R.drawable.contact_default_cion);
		addItemToList(miLst.invite_qq_list, unPengyouList, R.drawable.qq_default_icon);
	}
	
	/**
	 * A null source list adds nothing; each invite's id becomes the entry's hash.
	 */
	private void addItemToList(ArrayList dataList, ArrayList desList, int iconRes){
		if(dataList != null){
			for(Iterator it=dataList.iterator(); it.hasNext();){
				stInviteUserInfo item = (stInviteUserInfo)it.next();
				
				UserBasicInfo u = new UserBasicInfo();				
				u.hash = item.id;
				u.name = item.name;
				u.pic = item.pic;
				u.iconRes = iconRes;
				desList.add(u);
			}	
		}
	}
	
}
