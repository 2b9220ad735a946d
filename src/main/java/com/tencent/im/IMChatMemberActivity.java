/*
 * Shows the members of a one-to-one chat or a group chat in a grid and offers the matching
 * actions: shield or lift shield, quit, rename, refresh and add people. doCreate reads the chat
 * type from the intent, builds the views, fills the member list from the group database or from
 * the friend's hash plus the user's own hash, then registers for profile updates. Members without
 * a cached profile get placeholder entries and one batch profile request, and onUpdateProfile
 * later fills in their names and refreshes the grid. Adding people goes through toFriendActivity
 * to SelectFriendsActivity, and a successful result is handed back to this screen's caller before
 * it finishes.
 */
package com.tencent.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.im.base.IMBaseActivity;
import com.tencent.im.base.ImInfoHolder;
import com.tencent.im.chat.ChatMemberAdapter;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.logic.ProfileUpdateListener;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.manager.GroupManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;

/**
 *  单聊，群成员
 */
public class IMChatMemberActivity extends IMBaseActivity implements ProfileUpdateListener{
    /**
     * Operation codes: CHATMEMBERCREATGROUP is sent as the "type" extra by toFriendActivity, and
     * MemberProcessActivity reads CHATMEMBERADDMEMBER and CHATMEMBERCREATGROUP as its operation
     * types and "operation" result values.
     */
    public static final int CHATMEMBERDELETE =0;
    public static final int CHATMEMBERADDMEMBER =1;
    public static final int CHATMEMBERCREATGROUP =2;
    public static final int CHATMEMBERSHIELDMSG =3;
    /**
     * Matched in onActivityResult to recognise the answer from SelectFriendsActivity.
     */
    private static final int REQUEST_CODE_SELECT_FRIENDS = 1;

    /**
     * Values of the "ChatType" intent extra; a missing extra leaves mChatType at
     * IMCHATMEMBERTYPE_PERSON.
     */
    public static final int IMCHATMEMBERTYPE_PERSON =0;
    public static final int IMCHATMEMBERTYPE_GROUP =1;
    
    private Button mMemberQuitButton; /*单聊的屏蔽按钮和群聊的退出按钮*/
    ChatMemberAdapter mChatMemberGridAdapter;
    private GridView mGridView;
    private TextView mMemberCount;
    private LinearLayout mGroupNameLayout;
    EditText  mGroupName;
    String mNewGrpName="";
    
    int mChatType = IMCHATMEMBERTYPE_PERSON;
    /**
     * Set from server config in doCreate before GetMemberList, which compares the list size
     * against it to decide whether to append the add tile.
     */
    int mMaxMembers = 0;
    /**
     * Stays 0 unless a group chat supplies "GroupId"; menuRefresh refreshes group data only when
     * it is positive.
     */
    long mGrpId =0;
    String mTroopName = "";
 
    /**
     * Holds ImInfoHolder entries shared by reference with the adapter; the last entry may be the
     * add tile, which has count 1 and a null firstText.
     */
    ArrayList mChatMemberList;/*聊天成员的列表*/
    final FriendRelationManager mProfileCache = FriendRelationManager.getInstance();
    /**
     * Hashes with no cached profile, gathered by GetMemberList and sent in a single
     * requestProfiles call.
     */
    ArrayList newHashs = new ArrayList();
    /**
     * Filled only for one-to-one chats and used for the shield label and the blacklist query.
     */
    String friendHash = "";
    
    private Handler handlerInquireBlackList= new BlackListResultHandler(this);
    
    Handler mRefreshHandler = new MemberActivityHandler(this);
    TextWatcher textWatcher = new MemberNameWatcher(this);
    Handler handlerShield = new ShieldResultHandler(this);
    Handler handlerLiftShield = new LiftShieldResultHandler(this);
	/**
	 * 填充界面数据
	 */
    @Override
	protected void doCreate(Bundle savedInstanceState) {
		setContentView(R.layout.imchatmember);
		Intent mIntent = getIntent();
		if (mIntent == null) {
			finish();
			return;
		}
		// mMaxMembers and mChatType must be set before InitUI and GetMemberList, which both branch
		// on them; upDateUI runs after GetMemberList because friendHash is assigned there.
		mMaxMembers = ServerConfigManager.getInstance().getMaxGroupMemberNum();
		mChatType = mIntent.getIntExtra("ChatType", IMCHATMEMBERTYPE_PERSON);
		// 加载控件
		InitUI();
		GetMemberList();
		// Registered after the list is built so that profile updates find matching entries;
		// doDestroy removes the listener.
		mProfileCache.addListener(IMChatMemberActivity.this);
		upDateUI();
		mIsFront = true;
		if(ServerConfigManager.getInstance().containsId(friendHash))
		{
			toast(R.string.shield_cue);
		}
	}
    
    /**
     * Applies only to one-to-one chats and replaces the label set by InitUI with lift-shield when
     * friendHash is in ServerConfigManager's id set, or shield otherwise.
     */
    final void upDateUI(){
		if (mChatType == IMCHATMEMBERTYPE_PERSON) {
			if(ServerConfigManager.getInstance().containsId(friendHash))
			{
				mMemberQuitButton.setText(getText(R.string.lift_shield));
			}
			else
			{
				mMemberQuitButton.setText(getText(R.string.shield));
			}
		}
    }
	
	@Override
	protected void menuRefresh() {
		if (mChatType == IMCHATMEMBERTYPE_GROUP) {
			// A group chat refreshes only when a group id came in the intent; otherwise nothing
			// happens and no dialog is shown.
			boolean mActionFlag = (mGrpId > 0);
			if (mActionFlag) {
				showMsgDialog(R.string.refresh_group_info);
				// The progress dialog is shown first, and mRefreshHandler receives the batch
				// result.
				GroupManager.getInstance().fetchGroupsBatch(mGrpId, mRefreshHandler);
			}
		}
		else if(mChatType == IMCHATMEMBERTYPE_PERSON)
		{
			showMsgDialog(R.string.refresh_group_info);
			// For a one-to-one chat the refresh instead re-queries the friend's blacklist status.
			AppSessionManager.getInstance().getGroupManager().inquireBlackList(friendHash, handlerInquireBlackList);
		}
	}	
	
    @Override
    public void doDestroy() {
    	if (!isInterrupt) {
    		mProfileCache.removeListener(this);    	
		}
    	super.doDestroy();
    }

    /**
     * Finds the views and wires their listeners; it must run before GetMemberList, which writes
     * into mMemberCount, mGroupName and mGroupNameEditButton.
     */
    private void InitUI() {
    	mGridView = (GridView) findViewById(R.id.imchatmember_gridview);
		mGridView.setSelector(R.drawable.trans);
        // 初始化成员数
        mMemberCount = (TextView) findViewById(R.id.imchatmember_membercount);
        // 初始化退出按钮
        mMemberQuitButton = (Button) findViewById(R.id.imchatmember_quit);
        mMemberQuitButton.setOnClickListener(mMemberClickListener);
        mChatMemberList = new ArrayList();
		// The adapter keeps this same list instance, so later additions appear after
		// notifyDataSetChanged.
		mChatMemberGridAdapter = new ChatMemberAdapter(this,mChatMemberList);
        mGridView.setAdapter(mChatMemberGridAdapter);
		mGridView.setOnItemClickListener(mMemberItemClickListener);
		mGroupNameLayout = (LinearLayout)findViewById(R.id.imchatmember_groupname_layout);
        // 初始化分组名
		mGroupName = (EditText)findViewById(R.id.imchatmember_groupname_edittext);
		// The watcher is attached before GetMemberList calls setText with the group name, so it
		// also sees that initial text; GetMemberList hides the rename button again afterwards.
		mGroupName.addTextChangedListener(textWatcher);
        mGroupNameEditButton = (Button)findViewById(R.id.imchatmember_groupname_button);
        mGroupNameEditButton.setOnClickListener(mMemberClickListener);
        if (mChatType == IMCHATMEMBERTYPE_PERSON) {
			mMemberQuitButton.setText(getText(R.string.imchatmember_shieldmsg));
			mMemberQuitButton.setVisibility(View.VISIBLE);
			mMemberCount.setText("2");
			mGroupNameLayout.setVisibility(View.GONE);
        }
        else if(mChatType == IMCHATMEMBERTYPE_GROUP){
        	mMemberQuitButton.setText(getText(R.string.imchatmember_quittext));
        	// GetMemberList later overwrites this with the real member count.
        	mMemberCount.setText("N");
			mGroupNameLayout.setVisibility(View.VISIBLE);
        }
    }
    
    Button mGroupNameEditButton;
    void showModifyButton(boolean show){
    	if (show) {
    		mGroupNameEditButton.setVisibility(View.VISIBLE);
		}
    	else{
    		mGroupNameEditButton.setVisibility(View.GONE);
    	}
    }
    
    /**
     * 从数据库中获取列表信息
     */
    private void GetMemberList() {
        // Builds one ImInfoHolder per member: firstText is the hash, secondText the name,
        // thirdText the avatar URL and flag the isTop value; unknown profiles get an empty name,
        // flag true, and a queued hash.
        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        
        ArrayList mMemberUins;
        RecentEntry mItemChatInfo;
        ImInfoHolder holder;
        int mTempCount;
        if (mChatType == IMCHATMEMBERTYPE_GROUP)/* 如果是群聊 获取群聊的成员的列表 */
        {
            mGrpId = mIntent.getLongExtra("GroupId", 0);// 获取群聊的ID
            
            // Member hashes for mGrpId come from the local database.
            mMemberUins = GroupDataHelper.getMemberUins(this,mGrpId);

            newHashs.clear();
            mTempCount = mMemberUins.size();
            for (int i = 0; i < mTempCount; i++) {
                mItemChatInfo = mProfileCache.getProfile((String) mMemberUins.get(i));
                holder = new ImInfoHolder();
                holder.firstText = (String) mMemberUins.get(i);
                holder.thirdText = PengyouUtils.getFriendLogoUrl(holder.firstText);
                holder.count = 0; /* 是否显示加号的标志,0表示不显示 */
                if (mItemChatInfo != null) {
                    holder.secondText = mItemChatInfo.name;
                    holder.flag = mItemChatInfo.isTop;
                } else {
                    holder.secondText = "";
                    holder.flag = true;
                    // Keeps newHashs free of duplicates, so each hash is requested only once.
                    if (!newHashs.contains(holder.firstText)) {
                        newHashs.add(holder.firstText);
                    }
                }
                mChatMemberList.add(holder);
            }

            if (newHashs.size() > 0) {
                String[] hashs = new String[newHashs.size()];
                for (int i = 0; i < newHashs.size(); i++) {
                    hashs[i] = (String) newHashs.get(i);
                }
                // All unknown hashes go out in one request; their profiles arrive later through
                // onUpdateProfile.
                mProfileCache.requestProfiles(hashs);
            }
            
			/* 设置群聊的成员的个数 */
			mMemberCount.setText(mMemberUins.size() + "");
			// The group name is looked up with the user's own hash and falls back to the default
			// group-chat text when empty.
			mTroopName = GroupDataHelper.getGroupName(this, mGrpId, ProfileCache.getInstance().getHash());
			if (TextUtils.isEmpty(mTroopName)) {
				mTroopName = (String) getText(R.string.chat_groupchat);
			}
			mGroupName.setText(mTroopName);
			// Moves the cursor to the end of the name so editing appends.
			int pos = mGroupName.getText().length();
			if (pos > 0) {
				mGroupName.setSelection(pos);
			}
			mGroupNameEditButton.setVisibility(View.GONE);
        } else if (mChatType == IMCHATMEMBERTYPE_PERSON) {
        	
            // The friend is added first and the user second, so index 0 of the list is the friend;
            // MemberProcessActivity relies on that order.
            String friendHash = mIntent.getStringExtra("FriendHash");
            this.friendHash = mIntent.getStringExtra("FriendHash");
            mItemChatInfo = FriendRelationManager.getInstance()
                    .getProfile(
                            friendHash);
            holder = new ImInfoHolder();
            holder.firstText = friendHash; /* 设置好友的hash */
            holder.thirdText = PengyouUtils.getFriendLogoUrl(holder.firstText);
            holder.count = 0;
            if (mItemChatInfo != null) {
                holder.secondText = mItemChatInfo.name;
                holder.flag = mItemChatInfo.isTop; 
            } else {
                holder.secondText = "";
                holder.flag = true;
                newHashs.add(friendHash);
            }
            mChatMemberList.add(holder);
            
            String sfHash = ProfileCache.getInstance().getHash();
            mItemChatInfo = FriendRelationManager.getInstance()
                    .getProfile(
                            sfHash);
            holder = new ImInfoHolder();
            holder.firstText = sfHash; /* 设置自己的hash */
            holder.thirdText = PengyouUtils.getFriendLogoUrl(holder.firstText);
            holder.count = 0;
            if (mItemChatInfo != null) {
                holder.secondText = mItemChatInfo.name;
                holder.flag = mItemChatInfo.isTop; 
            } else {
                holder.secondText = "";
                holder.flag = true;
                newHashs.add(holder.firstText);
            }
            mChatMemberList.add(holder);
            
            if (newHashs.size() > 0) {
                String[] hashs = new String[newHashs.size()];
                for (int i = 0; i < newHashs.size(); i++) {
                    hashs[i] = (String) newHashs.get(i);
                }
                mProfileCache.requestProfiles(hashs);
            }
            
            /* 单聊的成员数为2 */
            mMemberCount.setText("2");

        }
        // The add tile is appended only below the limit; with mMaxMembers 50, a 49-member group
        // gets a tile (size 50), but a 50-member group does not.
        if (mChatMemberList.size() < mMaxMembers) {
			holder = new ImInfoHolder();
			holder.count = 1; /* 显示加号的标志 */
			mChatMemberList.add(holder);
		}

        mChatMemberGridAdapter.notifyDataSetChanged();
    }

    /**
     * GridView点击的响应事件
     */
    private AdapterView.OnItemClickListener mMemberItemClickListener = new MemberItemClickListener(this);
    
    /**
     * Collects hash and name pairs for every real member, skipping the add tile, whose hash is
     * null, and passes them to the friend picker along with the remaining capacity.
     */
    final void toFriendActivity() {
		ArrayList<String> grpMember = new ArrayList<String>();
		ArrayList<String> grpMemberName = new ArrayList<String>();
		String hash, name;
		int count = mChatMemberList.size();
		for (int i = 0; i < count; ++i) {
			hash = ((ImInfoHolder)mChatMemberList.get(i)).firstText;
			name = ((ImInfoHolder)mChatMemberList.get(i)).secondText;
			if (hash != null) {
				grpMember.add(hash);
				grpMemberName.add(name);
			}
		}

		// The remaining capacity subtracts both participants in a one-to-one chat; for a group,
		// size minus one discounts the add tile, e.g. max 50 with 30 members plus the tile gives
		// 50 - 31 + 1 = 20.
		int maxCnt = mMaxMembers;
		if (mChatType == IMCHATMEMBERTYPE_PERSON) {
			maxCnt -= 2;
		} else if (mChatType ==IMCHATMEMBERTYPE_GROUP) {
			maxCnt = maxCnt - mChatMemberList.size() + 1;
		}

		// With no room left, a toast is shown and the picker is not opened.
		if (maxCnt <= 0) {
			appEntity.showToast("群人数已达上限");
			return;
		}
		String mHashs = ProfileCache.getInstance().getHash();
		int type = mChatType;
		long grpId = mGrpId;
		Intent intent = new Intent();
		intent.putExtra("hash", mHashs);
		intent.putExtra("maxCnt", maxCnt);
		intent.putStringArrayListExtra("grpMember", grpMember);
		intent.putStringArrayListExtra("grpMemberName", grpMemberName);
		intent.putExtra("type", CHATMEMBERCREATGROUP);
		intent.putExtra("chatType", type);
		intent.putExtra("grpId", grpId);
		intent.setClass(this, SelectFriendsActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_FRIENDS);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ( resultCode == RESULT_OK )
        {
        	// Only an OK answer to the friend-picker request is forwarded to this screen's caller
        	// before finishing; non-OK results go to the base class.
        	switch (requestCode) {
			case REQUEST_CODE_SELECT_FRIENDS:
				setResult(RESULT_OK, data);
				finish();
			default:
				break;
			}
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }
    
    Handler quitGrpHandler = new QuitGroupHandler(this);

    /**
     * Asks for confirmation first; only the positive button's QuitGroupClickListener proceeds.
     */
    final void quitGroup() {
		new AlertDialog.Builder(this).setMessage("删除并退出后，本群聊的记录会被删除，你也不会再收到本群聊消息。")
		.setPositiveButton("确定", new QuitGroupClickListener(this))
		.setNegativeButton("取消", new EmptyDialogClickListener(this))
		.create().show();
	}
    
    Handler mUpdateGroupNameHandler = new UpdateGroupNameHandler(this);
    //修改群聊名
    Button.OnClickListener mMemberClickListener = new MemberButtonClickListener(this);
    
	/**
	 * 成员资料更新后刷新列表中的名称和标志
	 */
    @Override
	public void onUpdateProfile(RecentEntry... items) {
		if (items != null) {
			String msg = items.length + ":" + items;
		}
		// Each updated profile is matched by hash against firstText; the first match gets its
		// isTop flag and name, and the inner loop stops there.
		int count = items.length;
		boolean update = false;

		int size;
		for (int i = 0; i < count; i++) {
			size = mChatMemberList.size();
			for (int j = 0; j < size; j++) {
				// The add tile's null firstText never equals a hash, so it is never updated.
				if (items[i].hash.equals(((ImInfoHolder) mChatMemberList
						.get(j)).firstText)) {
					update = true;
					((ImInfoHolder) mChatMemberList.get(j)).flag = items[i].isTop;
					((ImInfoHolder) mChatMemberList.get(j)).secondText = items[i].name;
					break;
				}
			}
		}

		// The grid is refreshed through runOnUiThread only when at least one entry changed, so the
		// adapter is touched on the UI thread whichever thread delivers the update.
		if (update) {
			runOnUiThread(new MemberRefreshRunnable(this));
		}
	}
    
    /**
     * Shows the shield confirmation with two buttons; MemberShieldListener handles yes and
     * MemberDismissListener handles no.
     */
    final void showDialogShield() {
		DialogInterface.OnClickListener yes = new MemberShieldListener(this);
		DialogInterface.OnClickListener no = new MemberDismissListener(this);
		String title = getString(R.string.shield);
		String content = getString(R.string.shield_cue2);
		CommonUtils.showButtonDialog(this, title, content, new DialogInterface.OnClickListener[] { yes, no });
		return;
	}
}
