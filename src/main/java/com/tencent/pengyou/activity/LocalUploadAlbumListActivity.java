/*
 * Shows the user's photo albums as a paged list for picking an upload target, always led by a
 * "create new album" entry. onCreate builds the views and then calls doRefresh, which requests
 * page 0 through the send manager and records the returned sequence number in mSeqMap; doLoadMore
 * does the same for the next page. requestSuccess and requestFail take a reply with its sequence
 * number and act only when that number is in mSeqMap. Both then show or remove the "load more"
 * footer by comparing mCurPageNum with mTotalPage. creatNewAlbum sends its request with the
 * separate mNewAlbumHandler.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Album;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.LocalAlbumAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.AlbumInfo;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.MultySelectHeader;
import com.tencent.pengyou.view.MultySelectRefreshListener;
import com.tencent.qqservice.sub.wup.model.PhotoPage;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LocalUploadAlbumListActivity extends MsgListActivity implements LeftButtonListener, MultySelectRefreshListener{
	 
	private LocalAlbumAdapter mAdapter;//相册列表adpater
	protected ArrayList mAlbumList;//相册列表
	private LayoutInflater inf = null;
	private RelativeLayout emptyView;
	private LinearLayout listFooter;
	private ListView mListView;
	MultySelectHeader mMultyHeader;
	/**
	 * Guards doRefresh: while true, the header still starts its refresh animation but no second
	 * page-0 request is sent.
	 */
	boolean isRefreshing = false;//是否正在刷新
	
	/**
	 * Maps request sequence numbers to RequestState. doRefresh stores RequestState(0, 0, 1) and
	 * doLoadMore stores RequestState(0, 1, 1). Replies whose number is absent are ignored, and
	 * loadType 0 means a full reload.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
    /**
     * Last page number the server reported; doLoadMore asks for this plus one.
     */
    private int mCurPageNum = 0;
    private int mTotalPage = 0;
    
    TextView mTextViewMore;//最下面的加载更多Footer文字控件
	ProgressBar mProgressBarMore;//最下面的进度条
	PhotoPage photoPage;
	/**获取创建新相册时本地输入的名字*/
	String mNewAlbumName = "";
	
	Dialog mDialog;
	EditText mEditText; 
	InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        inf = LayoutInflater.from(this);
        mAlbumList = new ArrayList();
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载并初始化组建
        initUI();
        //首次访问网络，获取相册列表
        doRefresh();
	}
	
	private void initUI() {
		setContentView(R.layout.localalbumlist);
		mMultyHeader = (MultySelectHeader) findViewById(R.id.multySelect_header);
		mMultyHeader.setTitleText(getString(R.string.localalbum_newalbum_title));//标题“相册”
		mMultyHeader.setLeftButtonText("返回");
		mMultyHeader.setLeftButtonClickListener(this);//返回事件监听
		mMultyHeader.setRefreshVisibility(View.VISIBLE);//显示右上角刷新按钮
		mMultyHeader.setRightButtonVisibility(View.GONE);//隐藏右边的取消按钮
		mMultyHeader.setRefreshListener(this);
		
		emptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
		mListView = (ListView)findViewById(R.id.localalbum_list);
		mListView.setOnItemClickListener(mItemClickListener);//相册单项点击事件监听
		mListView.setEmptyView(emptyView);
		
		listFooter = (LinearLayout) inf.inflate(R.layout.feedlistfooter, null);
		listFooter.setOnClickListener(listFooterOnClickListener);
		mProgressBarMore = (ProgressBar) listFooter
                .findViewById(R.id.ImageViewMoreLoading);
        mProgressBarMore.setVisibility(View.GONE);
        mTextViewMore = (TextView)listFooter.findViewById(R.id.ViewMore);
        //增加相册列表最下面的加载更多Footer
        mListView.addFooterView(listFooter);
				
		mAdapter = new LocalAlbumAdapter(this, mAlbumList);
		// The list is mutated directly, so changes appear only through the explicit
		// notifyDataSetChanged calls in requestSuccess.
		mAdapter.setNotifyOnChange(false);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		initScrollTop(mMultyHeader, mListView, 2);
	}

	private AdapterView.OnItemClickListener mItemClickListener = new LocalUploadAlbumItemClickListener(this);

	/**列表底部Footer的点击事件*/
	private View.OnClickListener listFooterOnClickListener = new UploadAlbumLoadMoreClickListener(this);
	
	private void doRefresh(){
		mMultyHeader.startRefresh();
		if(!isRefreshing){
			String mUin = ProfileCache.getInstance().getHash();
			int seq = AppSessionManager.getInstance().getSendManager().getPhotoPage(0, mUin, handler);
			mSeqMap.put(seq, new RequestState(0, 0, 1));
			isRefreshing = true;
		}
	}
	
	private Handler handler = new LocalAlbumUploadHandler(LocalUploadAlbumListActivity.this);
	private Handler mNewAlbumHandler = new CreateAlbumHandler(LocalUploadAlbumListActivity.this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every pending message and callback on both handlers so no queued reply runs after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		mNewAlbumHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onRefresh() {
		doRefresh();
	}

	@Override
	protected void menuRefresh() {
		super.menuRefresh();
		doRefresh();
	}

	final void doLoadMore(){
		int seq = AppSessionManager.getInstance().getSendManager().getPhotoPage(mCurPageNum + 1, ProfileCache.getInstance().getHash(), handler);
		mSeqMap.put(seq, new RequestState(0, 1, 1));
	}
	
	/**
	 * Requires a known sequence number and a PhotoPage payload; anything else is silently dropped.
	 * The page and total from the reply drive the footer: page 1 of 3 keeps "load more", page 3 of
	 * 3 removes it.
	 */
	final void requestSuccess(Message msg, int seq) {
		if (mSeqMap.containsKey(seq) && msg.obj != null && msg.obj instanceof PhotoPage) {
			photoPage = (PhotoPage)msg.obj;
			mCurPageNum = photoPage.page;
            mTotalPage = photoPage.total_page;
            
            // A full reload rebuilds the list: clear, add the placeholder with index 1 at position
            // 0, then one entry with index 0 per album. For example, 4 albums give 5 rows.
            if (((RequestState)mSeqMap.get(seq)).loadType == 0) {
				mAlbumList.clear();
				/**创建新相册*/
				AlbumInfo newalbum = new AlbumInfo();
				newalbum.index = 1;//index是1表示是创建新相册
				mAlbumList.add(newalbum);
				if(photoPage.albumlist != null && photoPage.albumlist.size() > 0){
					int size = photoPage.albumlist.size();
					for(int i=0; i<size; i++){
						AlbumInfo album = new AlbumInfo();
						album.album = (Album)photoPage.albumlist.get(i);
						album.index = 0;
						mAlbumList.add(album);
					}
				}
				
				mAdapter.notifyDataSetChanged();
				// Scrolls back to the top so the refreshed list starts at the "create new album"
				// row.
				mListView.setSelection(0);
			} else {
				if(photoPage.albumlist != null && photoPage.albumlist.size() > 0){
					int size = photoPage.albumlist.size();
					for(int i=0; i<size; i++){
						AlbumInfo album = new AlbumInfo();
						album.album = (Album)photoPage.albumlist.get(i);
						album.index = 0;
						mAlbumList.add(album);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
			setFooterBar(mCurPageNum < mTotalPage);
		}
	}

	/**
	 * A blank or null payload picks a generic toast from the load type and whether msg.what is the
	 * -101 timeout code. A non-blank payload is shown as the message itself. The footer is then
	 * restored and the sequence entry removed.
	 */
	final void requestFail(Message msg, int seq) {
		if (mSeqMap.containsKey(seq)) {
			if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
				// -101 表示请求超时
				boolean isTimeout = msg.what == -101;
				if (((RequestState)mSeqMap.get(seq)).loadType == 0) {
					if (isTimeout) {
						toast(R.string.toast_refresh_timeout);
					} else {
						toast(R.string.toast_refresh_fail);
					}
				} else {
					if (isTimeout) {
						toast(R.string.toast_load_more_timeout);
					} else {
						toast(R.string.toast_load_more_fail);
					}
				}
			} else {
				toast(msg.obj.toString());
			}
			setFooterBar(mCurPageNum < mTotalPage);
			mSeqMap.remove(seq);
		}
	}

	private void setFooterBar(boolean hasMore) {
		if (hasMore) {
			// Any footer count above zero is taken to be this footer; otherwise it is re-added
			// before being shown.
			if (mListView.getFooterViewsCount() > 0) {
				listFooter.setVisibility(View.VISIBLE);
            } else {
                mListView.addFooterView(listFooter);
                listFooter.setVisibility(View.VISIBLE);
            }
            // Resets the footer from its loading look back to the plain "load more" text.
            mProgressBarMore.setVisibility(View.GONE);
            mTextViewMore.setText(R.string.load_more);
        } else {
        	mListView.removeFooterView(listFooter);
        }
	}
	
	/**创建新相册*/
	final void creatNewAlbum(String name){
		// Null or empty names do nothing. Otherwise the name is kept in mNewAlbumName and a
		// progress message is shown while the request runs.
		if(!TextUtils.isEmpty(name)){
			mNewAlbumName = name;
			AppSessionManager.getInstance().getSendManager().newMyAlbum(name, mNewAlbumHandler);
			showMsgDialog("正在创建新相册");
		}
	}

	@Override
	public void onLeftButtonClick() {
		// Reports RESULT_CANCELED to the caller, so backing out never returns an album choice.
		setResult(RESULT_CANCELED);
		finish();
	}
}
