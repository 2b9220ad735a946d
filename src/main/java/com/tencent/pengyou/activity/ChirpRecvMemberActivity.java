/*
 * Shows who received a chirp as a grid of member icons, titled as a card list or a photo list
 * depending on recv_type. onCreate does all setup only when the intent has extras. It converts the
 * serialized FeedsRecvItem list into UserBasicInfo entries, wires the title and panel controls,
 * and sizes the scroll view to the screen. It then binds the entries to a CircleIconAdapter in the
 * grid and shows the member count. While the adapter is in edit mode, the back key first leaves
 * edit mode before falling through to the default handling. CreateDataList sorts UserBasicInfo
 * entries by type into a ChirpMemberData.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsRecvItem;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CircleIconAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.ExGridView;

import java.util.ArrayList;
import java.util.Iterator;

public class ChirpRecvMemberActivity extends BaseActivity
{
	public static final String BUNDLE_KEY_DATA_LIST = "LIST";
	public static final int REQUEST_CODE_NAME_MODIFY = 1;
	public static final int REQUEST_CODE_REMOVE_INVIT_MEMBER = 2;

	Context context ;
	/**
	 * Holds the raw FeedsRecvItem objects from the intent; memberList holds the converted entries
	 * that the adapter shows.
	 */
	private ArrayList recvItemList;
	private CircleIconAdapter memberGridViewAdapter;
	/**
	 * The list is created with the field, so it is never null: initGridView's null check always
	 * passes and updateRecoCount can read its size.
	 */
	private ArrayList memberList = new ArrayList();
	private ArrayList rmMemberList = new ArrayList();
	private UserBasicInfo selfAccInfo = null;
	private TextView tvTitle = null;
	/**
	 * The value is -1 only until initMemberList runs; after that it comes from recv_type,
	 * defaulting to 1.
	 */
	private int recvType = -1;

	private ExGridView memberDisplayGrideView;
	private String userHash ;
	private TextView tvRecommendFriends;


	static final String TAG = CircleSettingActivity.class.getName();

	
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.chirp_recv_member);
		context = this ;

		// Without extras no view is wired and memberGridViewAdapter stays null, which is why
		// onKeyDown checks it for null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Members must be converted before initGridView hands memberList to the adapter and
			// before updateRecoCount reads its size.
			initMemberList(bundle);
			initCtrl();
			initScrView();
			initGridView();
			updateRecoCount();
			memberGridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause()
       {
	       super.onPause();
       }

	@Override
	protected void onResume()
       {
	       super.onResume();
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

	@Override
	protected void menuRefresh() {
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean ret = false;
		// 复写返回键的事件
		if (event.getAction() == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// In edit mode, one back press only turns edit mode off and redraws the grid, then
			// returns false without calling the superclass. A later press, with edit mode off,
			// reaches super.onKeyDown.
			if(memberGridViewAdapter != null && memberGridViewAdapter.editMode)
			{
				memberGridViewAdapter.editMode = false;
				memberGridViewAdapter.notifyDataSetChanged();
				return ret;
			}
		}
		ret = super.onKeyDown(keycode, event);
		return ret;
	}

	// 处理成员列表
	private void initMemberList(Bundle bundle) {
		// A missing chirp_recv_list leaves memberList empty, so the grid is blank and the count
		// shows 0.
		recvItemList = (ArrayList)bundle.getSerializable("chirp_recv_list");
		recvType = bundle.getInt("recv_type", 1);
		if (recvItemList != null)
		{
			for (Iterator it = recvItemList.iterator(); it.hasNext();) {
				FeedsRecvItem item = (FeedsRecvItem) it.next() ;
				UserBasicInfo info = new UserBasicInfo() ;
				info.hash = item.hash ;
				info.name = item.name ;
				info.pic = item.pic ;
				// Each received item becomes a type 0 entry with itemKind 2, which CreateDataList
				// would treat as a member hash.
				info.type = 0 ;
				info.itemKind = 2 ;
				memberList.add(info);
			}
		}
	}

	private void initCtrl() {
		tvTitle = (TextView)findViewById(R.id.txt_view_title);
		// A value of 1, also the default when recv_type is absent, selects the card-list title;
		// any other value selects the photo-list title.
		if (recvType == 1) {
			tvTitle.setText(R.string.chirp_recv_card_list);
		} else {
			tvTitle.setText(R.string.chirp_recv_photo_list);
		}
		// The content area, the icon panel and the left title button all share onClkLsnr, while
		// the right title button is hidden.
		findViewById(R.id.circle_setting_content_view).setOnClickListener(onClkLsnr);
		findViewById(R.id.circle_setting_icon_panel).setOnClickListener(onClkLsnr);
		findViewById(R.id.img_view_left_btn).setOnClickListener(onClkLsnr);
		((ImageView)findViewById(R.id.img_view_right_btn)).setVisibility(View.GONE);

		tvRecommendFriends = (TextView) findViewById(R.id.circle_recommend_member);
		tvRecommendFriends.setVisibility(View.VISIBLE);

		findViewById(R.id.circle_setting_panel).setVisibility(View.VISIBLE);
	}

	private void initScrView() {
		// 全宽，高度为屏幕高度减去 64
		int scrHeight = App.screenHeight - 64;

		// LayoutParams sizes are in pixels, so a screen height of 800 gives the scroll view a
		// height of 736.
		LinearLayout.LayoutParams pgvLp = new LinearLayout.LayoutParams( -1, scrHeight);

		ScrollView svView = (ScrollView)findViewById(R.id.circle_setting_scroll_view);
		svView.setLayoutParams(pgvLp);

	}

	private void initGridView() {
		if (memberList != null) {
			// The adapter is given onIconClkListener along with the member entries.
			memberGridViewAdapter = new CircleIconAdapter(this, memberList, onIconClkListener);
			memberDisplayGrideView = (ExGridView)findViewById(R.id.egv_member_list);
			memberDisplayGrideView.setAdapter(memberGridViewAdapter);
		}
	}

	private void updateRecoCount()
	{
		if (tvRecommendFriends != null) {
			// chirp_recv_number is a format pattern filled with the member count, e.g. 3 when
			// three items were received.
			tvRecommendFriends.setText(String.format(getString(R.string.chirp_recv_number), memberList.size()));
		}
	}

	/**
	 * Splits entries by type. Type 0 adds the hash to members, and type 1 maps qq to name in
	 * nameMap. Type 2 maps email to name in idMap when email is non-empty, otherwise mobile to
	 * name in statusMap when mobile is non-empty. Other types, and type 2 entries with both fields
	 * empty, are skipped. E.g. entries of types 0, 0 and 1 give two members and one nameMap pair.
	 */
	private ChirpMemberData CreateDataList(ArrayList memberList)
	{
		ChirpMemberData tmpData = new ChirpMemberData(this);
		for(Iterator iterator = memberList.iterator(); iterator.hasNext();)
		{
			UserBasicInfo info = (UserBasicInfo)iterator.next();
			if(info.type == 0)
			{
				tmpData.members.add(info.hash);
				continue;
			}
			if(info.type == 1)
			{
				tmpData.nameMap.put(info.qq, info.name);
				continue;
			}
			if(info.type == 2)
				if(!info.email.equals(""))
					tmpData.idMap.put(info.email, info.name);
				else
				if(!info.mobile.equals(""))
					tmpData.statusMap.put(info.mobile, info.name);
		}

		return tmpData;
	}

	/**
	 * Both listeners are built with this activity when the fields are initialised, before onCreate
	 * passes them to the adapter and the views.
	 */
	private View.OnClickListener onIconClkListener=new ChirpMemberClickListener(this);

	private View.OnClickListener onClkLsnr = new ChirpBackClickListener(this);

}
