/*
 * First step of sending a gift: shows the chosen recipients as swipeable pages of four avatars,
 * and the gift catalogue as one ViewFlow page per gift category. Recipients come from the
 * launching intent's hashs, names and type extras. The catalogue is loaded after a
 * RefreshGiftRunnable posted 200 ms after onCreate, and results go to msgHandler. decode unpacks a
 * message whose obj is a list of GiftType into giftCategorys and giftCategoryItems, then
 * initGiftUI builds the ViewFlow and preselects a category by type. When the next step returns
 * RESULT_OK for FLAG_SEND_GIFT, this activity finishes as well.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cannon.GiftType;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.GiftFlowAdapter;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.adapter.PersonListAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.IntentInfo;
import com.tencent.pengyou.view.SlideView;
import com.tencent.pengyou.view.giftview.TitleFlowIndicator;
import com.tencent.pengyou.view.giftview.ViewFlow;
import com.tencent.pengyou.view.giftview.ViewSwitchListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 送礼物第一步，选择礼物
 */
public class GiftSendActivity extends BaseActivity implements IdleStateProvider {

	/**
	 * Request code for the next step; onActivityResult finishes this screen when that step returns
	 * RESULT_OK with it.
	 */
	private static final int FLAG_SEND_GIFT = 100;
	/**
	 * Values of the "type" extra: initGiftUI preselects a category for 1 and 2, while 0 keeps the
	 * ViewFlow's default page.
	 */
	public static final int TYPE_FROM_OTHER = 0;
	public static final int TYPE_FROM_GIFT_RETRUN = 1;
	public static final int TYPE_FROM_BIRTH = 2;
	private int type;
	
	private ViewFlow viewFlow;		
	 
	private SlideView sendMemberView; 
	private ArrayList mCertSpace; 
	private ArrayList mCertSpaceAdapter;
	public LayoutInflater inf; 
	
	ArrayList hashs ;
	private ArrayList names ;
	
	GiftFlowAdapter adapter;
	private Handler msgHandler;
	
	private ArrayList giftTypes = new ArrayList();
	private ArrayList giftItems = new ArrayList();

	private ArrayList sliderItems;
	/**
	 * Recipients per slider page; the (page << 2) indexing in loadSliderData assumes this is 4.
	 */
	private final int NUM_OF_PAGE = 4;// 4个头像一页　
	
	
	
	/**
	 * Reported by isIdle to the adapters; onGridViewIdle sets it back to true.
	 */
	boolean bScrollIdle = true;
	
	public GiftSendActivity(){
		super();
		msgHandler = new GiftRefreshHandler(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pareseIntent();
		initUI();
		
		// The delayed post lets the activity show before the gift list is loaded.
		msgHandler.postDelayed(new RefreshGiftRunnable(this), 200);
	}

	@Override
	public void menuRefresh() {
			doRefresh(1);
	}
	
	/**
	 * param 0 uses the cached list only if the message holds a non-empty list, and otherwise falls
	 * back to a network request (param 1); any other value only shows the loading dialog.
	 */
	public  void doRefresh(int param){
		showDialog();
		switch(param)
		{
			case 0://显示缓存
				Message msg = AppSessionManager.getInstance().getSendManager().readCachedGiftList();
				// handleMessage is called directly, so the cached list is processed synchronously
				// on the calling thread.
				if(msg!=null&&msg.obj!=null && 0<((ArrayList) msg.obj).size())
					msgHandler.handleMessage(msg);
				else
					doRefresh(1);
				break;
			case 1:
				AppSessionManager.getInstance().getSendManager().getGiftList(msgHandler);
		}
	}
	
	
	
	private void showDialog(){
		showMsgDialog(R.string.gift_loadding);
	}
	
	private ArrayList giftCategorys  = new ArrayList() ;
	private ArrayList giftCategoryItems  = new ArrayList();
	/**
	 * Requires extras, and a names list at least as long as hashs; index i pairs names[i] with
	 * hashs[i].
	 */
	private void pareseIntent(){
		Bundle bundles = getIntent().getExtras();
		hashs = bundles
				.getStringArrayList("hashs");
		names = bundles.getStringArrayList("names");
		type = bundles.getInt("type");
		sliderItems = new ArrayList();
		for(int i = 0;i<hashs.size();i++){
			// Builds one IntentInfo per recipient, with an avatar URL derived from that
			// recipient's hash.
			IntentInfo info = new IntentInfo(0, (String)names.get(i), (String)hashs.get(i), PengyouUtils.getFriendLogoUrl((String)hashs.get(i)));
		  	sliderItems.add(info);
		}
	}
	
	private void initUI(){
		inf = LayoutInflater.from(this);
		setContentView(R.layout.gift_send);
		sendMemberView = (SlideView) findViewById(R.id.gift_send_member);
		loadSliderData(sliderItems);
	}
	
	
	
	/**
	 * 加载礼物列表
	 */
	private void initGiftUI(){
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		
		viewFlow.setVisibility(View.VISIBLE);
		viewFlow.setOnViewSwitchListener(viewSwitchListener);
		adapter = new GiftFlowAdapter(this,giftCategoryItems,giftCategorys,hashs);
		adapter.setItemClickListener(onItemClickListener);
		adapter.setScrollListener(onScrollListener);
		viewFlow.setAdapter(adapter);
		
		TitleFlowIndicator indic = (TitleFlowIndicator)findViewById(R.id.viewflowindic);
		indic.setVisibility(View.VISIBLE);
		indic.setTitleProvider(adapter);
		viewFlow.setFlowIndicator(indic);
		
		// For type 2, the first category whose title matches gift_birth is selected; if none
		// matches, the default page stays.
		if(type==TYPE_FROM_BIRTH){
			for (int i = 0; i < giftCategorys.size(); i++)
			{
				if (((String)giftCategorys.get(i)).equals(getText(R.string.gift_birth)))
				{
					viewFlow.setSelection(i);
					break;
				}
			}
			return;
		}
		
		if(type==TYPE_FROM_GIFT_RETRUN){
			for (int i = 0; i < giftCategorys.size(); i++)
			{
				if (((String)giftCategorys.get(i)).equals(getText(R.string.gift_giftretrun)))
				{
					viewFlow.setSelection(i);
					break;
				}
			}
			return;
		}
	}
	
	ViewSwitchListener viewSwitchListener = new GiftViewSelectListener(this);
	
	final void decode(Message msg) {
		// Categories are cleared before rebuilding, so a second refresh does not duplicate pages.
		giftTypes = (ArrayList)msg.obj;
		giftCategorys.clear();
		giftCategoryItems.clear();
		for(int i=0;i<giftTypes.size();i++){
			loadGiftSliderData((GiftType)giftTypes.get(i));
		}
		
		initGiftUI();
	}
	
	private void loadGiftSliderData(GiftType item){
		
		// Categories with no gifts are skipped, so the ViewFlow never gets an empty page.
		if(item==null || item.gifts==null || item.gifts.size()==0){
			return;
		}
		// giftItems ends up holding the last non-empty category's list.
		giftItems = item.gifts;
		giftCategorys.add(item.typeDesc);
		giftCategoryItems.add(giftItems);
	}
	
	private void loadSliderData(ArrayList sliderDataList){
		if(sliderDataList==null || sliderDataList.size()==0){
			return;
		}
		sendMemberView.reset();
		
		int totalSize = sliderDataList.size();
		// Ceiling division: for example, 9 recipients give 9/4 = 2 with remainder 1, so 3 pages.
		int totalPage = totalSize % NUM_OF_PAGE == 0 ? totalSize / NUM_OF_PAGE
				: ((totalSize / NUM_OF_PAGE) + 1);
		mCertSpace = new ArrayList();
		mCertSpaceAdapter = new ArrayList();
		boolean isEnd = false;
		for (int page = 0; page < totalPage; page++) {
			ArrayList item = new ArrayList();
			for (int j = 0; j < NUM_OF_PAGE; j++) {
				// page << 2 equals page * 4: with 9 recipients, page 2 takes index 8, then j = 1
				// reaches 9 and sets isEnd.
				int currentPage = (page << 2) + j;
				if (currentPage >= totalSize) {
					isEnd = true;
					break;
				}
				item.add((IntentInfo) sliderDataList.get(currentPage));
			}
			PersonListAdapter adapter = new PersonListAdapter(this, item);
			GridView mGridView = (GridView) inf.inflate(R.layout.auth_space_gridview,
					null);
			mGridView.setNumColumns(4);
			mGridView.setSelector(R.drawable.trans);
			
			mGridView.setAdapter(adapter);
			// Change notices are sent once, by notifyDataSetChangedCertSpaceAdapter, after every
			// page is built.
			adapter.setNotifyOnChange(false);

			mGridView.setOnItemSelectedListener(new GiftSpinnerSelectedListener(this,adapter));
			
			mGridView.setOnItemClickListener(new GiftShortcutClickListener(this));
			sendMemberView.addScreen(mGridView);
			mCertSpace.add(item);
			mCertSpaceAdapter.add(adapter);
			
			if (isEnd)
				break;
		}
		notifyDataSetChangedCertSpaceAdapter();
	}
	
	private void notifyDataSetChangedCertSpaceAdapter() {
		if (mCertSpaceAdapter != null) {
			Iterator iter = mCertSpaceAdapter.iterator();
			while (iter.hasNext()) {
				PersonListAdapter adapter = (PersonListAdapter) iter.next();
				adapter.notifyDataSetChanged();
			}
		}
	}
	 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(giftTypes!=null){
			giftTypes.clear();
		}
		if(giftItems!=null){
			giftItems.clear();
		}
		if(mCertSpace!=null){
			mCertSpace.clear();
		}
		// Removes the pending RefreshGiftRunnable and any queued replies, so nothing is handled
		// after destroy.
		msgHandler.removeCallbacksAndMessages(null);
		if(adapter!=null)
			adapter.clear();
		
		if(hashs!=null){
			hashs.clear();
		}
		
		if(names!=null){
			names.clear();
		}
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new GiftSendItemClickListener(this);
	
	AbsListView.OnScrollListener onScrollListener = new GiftGridScrollListener(this);
	
	/**
	 * Requires initGiftUI to have run, since adapter and viewFlow are only set there; it refreshes
	 * the category page now on screen.
	 */
	public void onGridViewIdle()
	{
		bScrollIdle=true;
		adapter.refreshPage(getPosition());
	}
	
	@Override
	public boolean isIdle(){
		return bScrollIdle;
	}
	
	public int getPosition() {
		return viewFlow.getSelectedItemPosition();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		case RESULT_OK:
			switch(requestCode){
			case FLAG_SEND_GIFT:
				finish();
				break;
			}
			break;
		case RESULT_CANCELED:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
