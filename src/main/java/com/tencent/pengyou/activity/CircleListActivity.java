package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import circle.FetchGroupInfoRequest;
import circle.FetchGroupInfoResponse;
import circle.FetchGroupMemberRequest;
import circle.FetchGroupMemberResponse;
import circle.stGroupMemberInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CircleAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.UnreadCounter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.provider.CircleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 生活圈列表: the circles of the account (type 1) and the recommended ones (type 0), read from
 * CircleProvider and refreshed from the server. A tap opens the circle's feed, a long press on a
 * type 1 circle offers to quit it, and the title buttons go back and create a circle.
 */
public class CircleListActivity extends BaseActivity {

	/** Managed dialog id of the first-use guide; FreshGuideClickListener dismisses it. */
	static final int DLG_FRESH_GUIDE = 3;

	/** Delay before the first server refresh, so the stored list is drawn first. */
	private static final long REFRESH_DELAY = 500L;

	ArrayList circlelist = new ArrayList();
	CircleAdapter adapter;
	Comparator fComparator = new CircleInfoComparator(this);

	/** Id of the circle whose quit request is in flight; CircleDeleteHandler deletes it locally. */
	int lastDeleteCircleId = -1;
	boolean isRefreshing = false;

	/** Thumbnail urls of each circle's members, keyed by circleId + "_icon". */
	private HashMap thumbs = new HashMap();

	private ListView listView;
	private View refreshButton;
	private Animation refreshAnimation;

	Handler handler = new Handler();
	Handler handlerGroupInfo = new CircleListGroupInfoHandler(this);
	Handler handlerMember = new CircleMemberListHandler(this);
	Handler handlerQuitCircle = new CircleDeleteHandler(this);

	private CircleListReceiver unreadReceiver = new CircleListReceiver(this);
	private View.OnClickListener clickListener = new CircleListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_list);

		findViewById(R.id.circle_back).setOnClickListener(clickListener);
		findViewById(R.id.circle_new).setOnClickListener(clickListener);
		refreshButton = findViewById(R.id.circle_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener());

		listView = (ListView) findViewById(R.id.circle_listview);
		adapter = new CircleAdapter(this, circlelist);
		adapter.setThumbs(thumbs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CircleListItemClickListener(this));
		listView.setOnItemLongClickListener(new CircleListLongClickListener(this));

		refreshAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		refreshAnimation.setDuration(1000L);
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshAnimation.setInterpolator(new LinearInterpolator());

		registerReceiver(unreadReceiver, new IntentFilter("pengyou.intent_broadcast_unread"));

		// The stored list first, then the server's.
		handler.post(new CircleListRefreshTask(this));
		handler.postDelayed(new CircleListRefreshRunnable(this), REFRESH_DELAY);

		if (ConfigPrefs.getInstance().getBoolean2("fresh_guide_circle_share_3.0", true)) {
			showDialog(DLG_FRESH_GUIDE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Circles may have been created, renamed or quit on other screens.
		refreshCircleList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unreadReceiver);
		handler.removeCallbacksAndMessages(null);
		handlerGroupInfo.removeCallbacksAndMessages(null);
		handlerMember.removeCallbacksAndMessages(null);
		handlerQuitCircle.removeCallbacksAndMessages(null);
	}

	@Override
	protected void menuRefresh() {
		handler.post(new CircleListFetchTask(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DLG_FRESH_GUIDE) {
			Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
			dialog.setContentView(R.layout.fresh_guide_layout);
			((LinearLayout) dialog.findViewById(R.id.root)).setOnClickListener(new FreshGuideClickListener(this));
			dialog.setOnDismissListener(new FreshGuideDismissListener(this));
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Asks the server for the circle list. Action 0 is the refresh at start, which is skipped while
	 * another refresh runs; action 1 is asked for by the user and also fetches the member icons of
	 * the circles already listed.
	 */
	final void doRefresh(int action) {
		if (isRefreshing) {
			return;
		}
		isRefreshing = true;
		startRefreshAnimation();
		FetchGroupInfoRequest request = new FetchGroupInfoRequest(new ArrayList());
		AppSessionManager.getInstance().getSendManager().fetchGroupInfo(request, handlerGroupInfo);
		if (action == 1) {
			fetchMembers();
		}
	}

	/** Reloads the list from the circle table, sorted by CircleInfoComparator. */
	final void refreshCircleList() {
		circlelist.clear();
		circlelist.addAll(CircleProvider.getAllCircles(this));
		updateCircleEntry();
		Collections.sort(circlelist, fComparator);
		adapter.notifyDataSetChanged();
	}

	/** Copies the current unread counts into the listed circles. */
	final void updateCircleEntry() {
		for (Iterator it = circlelist.iterator(); it.hasNext();) {
			CircleInfo info = (CircleInfo) it.next();
			info.passiveFeedCount = UnreadCounter.getInstance().getSecondCount(info.circleId);
			info.unreadCount = UnreadCounter.getInstance().getFirstCount(info.circleId);
		}
	}

	/** Stores the server's circles, redraws the list and asks for their members. */
	final void loadData(FetchGroupInfoResponse rsp) {
		if (rsp == null) {
			return;
		}
		CircleProvider.syncGroups(this, rsp.group_list);
		CircleProvider.syncRecommendGroups(this, rsp.recommend_list);
		refreshCircleList();
		fetchMembers();
	}

	/** Asks for the members of every type 1 circle listed; the reply gives the circle icons. */
	private void fetchMembers() {
		ArrayList ids = new ArrayList();
		for (Iterator it = circlelist.iterator(); it.hasNext();) {
			CircleInfo info = (CircleInfo) it.next();
			if (info.circleType == 1L) {
				ids.add(Integer.valueOf(info.circleId));
			}
		}
		if (ids.isEmpty()) {
			return;
		}
		FetchGroupMemberRequest request = new FetchGroupMemberRequest();
		request.group_id_list = ids;
		startRefreshAnimation();
		AppSessionManager.getInstance().getSendManager().fetchGroupMember(request, handlerMember);
	}

	/** Builds each circle's icon from the pictures of its members (the adapter draws up to nine). */
	final void loadCircleIcon(FetchGroupMemberResponse rsp) {
		if (rsp == null || rsp.member_list == null) {
			return;
		}
		for (Iterator it = rsp.member_list.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ArrayList members = (ArrayList) entry.getValue();
			ArrayList urls = new ArrayList();
			if (members != null) {
				for (Iterator m = members.iterator(); m.hasNext();) {
					stGroupMemberInfo member = (stGroupMemberInfo) m.next();
					if (member.have_pic && member.pic != null && member.pic.length() > 0) {
						urls.add(member.pic);
					}
				}
			}
			thumbs.put(entry.getKey() + "_icon", urls);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * push_close_flag_list maps a circle id to the push-closed flags by member hash; the flag of
	 * the current account marks the circle as screened.
	 */
	final void loadPushScreenRemark(FetchGroupMemberResponse rsp) {
		if (rsp == null || rsp.push_close_flag_list == null) {
			return;
		}
		String selfHash = ProfileCache.getInstance().getHash();
		for (Iterator it = rsp.push_close_flag_list.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Map flags = (Map) entry.getValue();
			if (flags == null || !flags.containsKey(selfHash)) {
				continue;
			}
			int circleId = ((Integer) entry.getKey()).intValue();
			boolean closed = ((Boolean) flags.get(selfHash)).booleanValue();
			CircleProvider.setCircleScreened(this, circleId, closed);
			for (Iterator c = circlelist.iterator(); c.hasNext();) {
				CircleInfo info = (CircleInfo) c.next();
				if (info.circleId == circleId) {
					info.screened = closed ? 1 : 0;
				}
			}
		}
	}

	private void startRefreshAnimation() {
		refreshButton.startAnimation(refreshAnimation);
	}

	/** Stops the refresh icon; isRefreshing is left to the caller. */
	final void stopRefreshAnimation() {
		refreshButton.clearAnimation();
	}

	private final class RefreshClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			doRefresh(1);
		}
	}
}
