/*
 * Shows the user's friends as a list grouped under first-letter headers, with a search box above
 * it and an A–Z/# letter bar beside it. onCreate reads the cached friend list through doRefresh
 * and falls back to a server request whose reply goes to handler. loaddata sorts a FriendList,
 * builds the section arrays and copies the entries into friendlist, the list handed to the
 * adapter. allfriendlist keeps the full list that doDeleteFriend edits. Touching the letter bar
 * maps a letter to a section and scrolls there through setSelectionWithLetter.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.MyFriendListAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.LetterListView;
import com.tencent.pengyou.view.LetterTouchListener;
import com.tencent.pengyou.view.PinnedHeaderListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.RefreshListener;
import com.tencent.qqservice.sub.wup.model.FriendList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的朋友列表(好友页)
 */
public class MyFriendsActivity extends MsgListActivity implements RefreshListener, LetterTouchListener, PullRefreshListViewListener
{
    PinnedHeaderListView listViewFriend;
    HomePageHeader mHeader;

    private LayoutInflater inf;

    /**
     * Built on friendlist in onCreate before initUI, because initUI attaches it to the list view.
     */
    MyFriendListAdapter adapter;

    /**
     * Full list taken from the cache in doRefresh; doDeleteFriend removes entries from it and
     * reloads the view from it.
     */
    FriendList allfriendlist;

    private ImageView addFriend;

    ImageView searchClear;

    private ImageView search;

    private int type;

    private String hash;

    private RelativeLayout emptyView;

    EditText editSearch;

    private String username;

    private Friend item;

    public Context context;

    /**
     * loaddata clears and refills this same list rather than replacing it, since it is the list
     * handed to the adapter.
     */
    private ArrayList friendlist;

    private View tabTitle;

    private TextView tip;

    private LetterListView letterListView;

    private SocialRequestSender sender;
    
    /**
     * doRefresh and doRefreshNew return at once when this is true, and both set it back to false
     * before returning.
     */
    boolean isRefreshing = false;

    // 常量配置
    private static final int CODE_RELOAD = 0;
    /**
     * Request codes for doRefresh: CODE_RELOAD tries the local cache first, CODE_REFRESH asks the
     * server.
     */
    private static final int CODE_REFRESH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inf = LayoutInflater.from(this);

        sender = AppSessionManager.getInstance().getSendManager();
        friendlist = new ArrayList();
        adapter = new MyFriendListAdapter(this, friendlist);
        initUI();

        // 本地数据
        hash = ProfileCache.getInstance().getHash();
        // hash must be set first, since both branches of doRefresh look the list up by it.
        doRefresh(CODE_RELOAD);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops pending messages and the delayed dismissInputMothed runnable so nothing reaches this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initUI()
    {
        setContentView(R.layout.allfriend);

        mHeader = (HomePageHeader) findViewById(R.id.homepage_title);
        mHeader.setRefreshListener(this);
        mHeader.setTitleText(getString(R.string.myfriends_title));
        mHeader.setLeftNavBtnVisibility(View.VISIBLE);
        listViewFriend = (PinnedHeaderListView) findViewById(R.id.friend_list);
        listViewFriend.setPullLoadEnable(false);

        emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);

        View view = inf.inflate(R.layout.friends_search_header, null);
        // 搜索框
        editSearch = (EditText) view.findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(textWatcher);

        // Hides the soft keyboard 200 ms after setup; posting through handler lets onDestroy drop
        // it if the activity closes first.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dismissInputMothed(editSearch);
            }
        }, 200);

        search = (ImageView) view.findViewById(R.id.img_search);
        search.setOnClickListener(searchClickListener);
        searchClear = (ImageView) view.findViewById(R.id.img_search_clear);
        searchClear.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 清空搜索框
                editSearch.setText("");
                // 清除键显示
                searchClear.setVisibility(View.INVISIBLE);
            }
        });

        // The search header is added before setAdapter; its count is subtracted in onScroll and
        // added in setSelectionWithLetter to convert between adapter and list positions.
        listViewFriend.addHeaderView(view);
        listViewFriend.setAdapter(adapter);
        listViewFriend.setPullRefreshListViewListener(this);
        listViewFriend.setOnItemClickListener(ItemClickListener);
        tabTitle = findViewById(R.id.tabbar_friendlist);
        addFriend = (ImageView) findViewById(R.id.list_add_friend);
        tip = (TextView) findViewById(R.id.txt_isfriend);

        listViewFriend.setOnScrollListener(this);
        initScrollTop(findViewById(R.id.homepage_title), listViewFriend, 2);
        
        //显示索引（A-Z，#）
        letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(this);
        
        listViewFriend.setOnItemLongClickListener(ItemLongClickListener);//设置好友长按监听事件
    }

    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pinned header gets the adapter index of the first visible row, which is the list
        // index minus the search header; views of any other type are not passed on to the base
        // class.
        if (view instanceof PinnedHeaderListView) {
        	((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem - listViewFriend.getHeaderViewsCount());
        	super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    /**
     * Field initialisers run when the instance is built, before onCreate, so these listeners
     * already exist when initUI attaches them.
     */
    private View.OnClickListener searchClickListener = new MyFriendsSearchClickListener(this);
    private AdapterView.OnItemClickListener ItemClickListener = new MyFriendsItemClickListener(this);
    private AdapterView.OnItemLongClickListener ItemLongClickListener = new MyFriendsItemLongClickListener(this);

    /**
     * Removes the first friend with a matching hash from allfriendlist, decrements its count and
     * reloads the view, then asks the server to delete; the screen changes before any reply
     * reaches mDeleteFriendHandler. A null f does nothing.
     */
    @SuppressWarnings("unchecked")
	final void doDeleteFriend(final Friend f)
    {
    	if(f != null){
    		String info = "doDeleteFriend: " + f.name;
    		
    	    int size = allfriendlist.friends.size();
    	    for (int i = 0; i < size; ++i)
    	    {
    	        if (((Friend) allfriendlist.friends.get(i)).hash == f.hash)
    	        {
    	        	allfriendlist.friends.remove(i);
    	        	allfriendlist.friends_count --;
    	        	break;
    	        }
    	    }
    	    // loaddata re-sorts the edited list and rebuilds the sections; the decrement above
    	    // keeps friends_count in step with the removal.
    	    loaddata(allfriendlist);
    	    adapter.notifyDataSetChanged();
    	    AppSessionManager.getInstance().getSendManager().delFriend(f.getHash(), mDeleteFriendHandler);
    	}
    }
    Handler mDeleteFriendHandler = new PersonRelationHandler(this);
    
    /**
     * Returns a new FriendList of the entries in pList whose name contains searchstr,
     * case-sensitively; an empty searchstr matches every non-null entry. A null pList or null
     * friends gives an empty list. The result is never null, and a toast is shown when it is
     * empty.
     */
    @SuppressWarnings("unchecked")
    final FriendList searchFriend(String searchstr, FriendList pList)
    {
        FriendList Plist = new FriendList();
        Plist.friends = new ArrayList<Friend>();
        
        if (pList != null && pList.friends != null)
        {
            for (Friend profile : (ArrayList<Friend>) pList.friends)
            {
                if (profile != null && profile.name.contains(searchstr))
                {
                    Plist.friends.add(profile);
                }
            }
        }
        
        Plist.friends_count = Plist.friends.size();

        if(Plist.friends == null || Plist.friends.isEmpty()){
    		toast("未找到好友");
    	}
        return Plist;
    }
    
    private TextWatcher textWatcher = new MyFriendsSearchWatcher(this);
    
    /**
     * Orders friends before grouping; loaddata only merges neighbouring entries, so the sections
     * follow whatever order this gives.
     */
    private Comparator fComparator = new FriendPinyinComparator(this);

    /**
     * Sorts fl.friends in place, then walks it once to build parallel arrays: mSections holds each
     * first letter and mPositions the number of entries in that section, not a start offset. A
     * null fl or null friends leaves the view untouched.
     */
    @SuppressWarnings("unchecked")
	final void loaddata(final FriendList fl)
    {
        if (fl != null && fl.friends != null)
        {
        	ArrayList<Friend> flist = fl.friends ;
        	Collections.sort(flist, fComparator);
        	
            String[] mSections = null;
            int[] mPositions = null;
            {
                // 生成排序分组，相同首字母Item合并到一组
                final int numCount = flist.size();
                mSections = new String[numCount];
                mPositions = new int[numCount];
                String sign = null, sign2;
                int s = 0, to = 0;
                // A neighbouring entry whose uppercased first pinyin letter equals the current
                // section adds to its count; a new letter opens a section at index s. Entries with
                // null or empty pinyin join no section.
                for (int i = 0; i < numCount; ++i)
                {
                    Friend item = flist.get(i);

                    if (item.pinyin != null && item.pinyin.length() > 0)
                    {
                        char c = item.pinyin.charAt(0);
                        if (StringUtil.isLetter(c))
                        {
                            if (Character.isLowerCase(c))
                            {
                                c = Character.toUpperCase(c);
                            }
                            
                            sign2 = Character.toString(c);
                            if (s != 0 && TextUtils.equals(sign2, sign))
                            {
                                ++mPositions[s - 1];
                            }
                            else
                            {
                                sign = sign2;
                                mSections[s] = sign;
                                mPositions[s] = 1;
                                ++s;
                            }
                        }
                        else
                        {
                            // Entries starting with a non-letter are only counted here and all go
                            // into one trailing # section.
                            ++to;
                        }
                    }
                }
                // Example: sorted pinyin an, bo, bu, 3x gives sections A, B, # with counts 1, 2, 1
                // and s = 3.
                if (to > 0)
                {
                    mSections[s] = "#";
                    mPositions[s] = to;
                    ++s;
                }
                // Both arrays were sized for one section per entry; trimming them to s leaves no
                // null entries, so setSelectionWithLetter finds # as the last section.
                if (s < numCount)
                {
                    String[] ms = new String[s];
                    System.arraycopy(mSections, 0, ms, 0, s);
                    mSections = ms;

                    int[] ps = new int[s];
                    System.arraycopy(mPositions, 0, ps, 0, s);
                    mPositions = ps;
                }
            }

            // The adapter's list is refilled only once the sections are ready, then the adapter
            // receives both and redraws.
            friendlist.clear();
            friendlist.addAll(flist);
            listViewFriend.onDataLoaded();
            adapter.setSections(mSections, mPositions);
            adapter.notifyDataSetChanged();
            letterListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh()
    {
        doRefresh(CODE_REFRESH);
    }

    @Override
    public void onLoadMore(){}

    void onLoad()
    {
    	listViewFriend.stopRefresh();
    	listViewFriend.stopLoadMore();
    }

    /**
     * Created with the instance like the listener fields, so initUI and doRefresh can use it; the
     * delayed keyboard task and friend-list replies arrive here.
     */
    private Handler handler = new MyFriendsRefreshHandler(this);

	/**
	 * CODE_RELOAD reads the cached list for hash; when it holds a FriendList, that is stored in
	 * allfriendlist and the message goes to handler synchronously, otherwise loading stops and the
	 * call repeats as CODE_REFRESH. CODE_REFRESH sends a friend-list request whose reply goes to
	 * handler. Both scroll to the top; other codes only start the header's loading state.
	 */
	public void doRefresh(int paramInt)
    {
        if (isRefreshing)
        	return ;
        mHeader.startLoading();
        switch (paramInt)
        {
            case CODE_RELOAD:
            {
                Message msg = sender.readCachedFriendList(hash);
                if(msg != null && msg.obj != null && msg.obj instanceof FriendList){
                	allfriendlist = (FriendList)msg.obj;
                	// handleMessage is called directly, not queued, so the cached message is
                	// processed before doRefresh returns.
                	handler.handleMessage(msg);
	                listViewFriend.setSelection(0);
                }
                else{
                    // The header's loading state is stopped here because the CODE_REFRESH call
                    // below starts it again.
                    mHeader.stopLoading();
                    doRefresh(CODE_REFRESH);
                    listViewFriend.setSelection(0);
                }
                break;
            }
            case CODE_REFRESH:
            {
                sender.getFriendList(hash, handler);
                listViewFriend.setSelection(0);
                break;
            }
            default:
            {
                break;
            }
        }
        isRefreshing = false;
    }
    
	/**
	 * Same as CODE_REFRESH, but it neither reads the cache nor scrolls to the top.
	 */
	public void doRefreshNew()
    {
        if (isRefreshing)
        	return ;
        mHeader.startLoading();
        sender.getFriendList(hash, handler);
        isRefreshing = false;
    }
	
    /**
     * Redraws the rows once scrolling stops.
     */
    @Override
    public void onListViewIdle()
    {
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void menuRefresh()
    {
        doRefresh(CODE_REFRESH);
    }
    
    @Override
	public void onStartTouch(String letter) {
    	setSelectionWithLetter(letter);
    }

	@Override
	public void onEndTouch() {
		
	}
	@Override
	public void onLetterChanged(String letter) {
		// 滑动监听
		setSelectionWithLetter(letter);
	}
	
	/**
	 * Scrolls to the section for letter. # goes to the last section; any other letter is
	 * binary-searched among the sections before a trailing #, which needs them in ascending order.
	 * When absent, -i - 2 picks the section before the insertion point: sections A, C, F with
	 * letter D give i = -3, then 1, so the list jumps to C.
	 */
	public void setSelectionWithLetter(String letter) { 
    	if(null == adapter) {
			return;
		}
		String[] secs = (String[]) adapter.getSections();
    	if(secs != null) {
    		int i;
    		if("#".equals(letter))
    		    i = secs.length - 1;
    		else {
	    		i = Arrays.binarySearch(secs, 0, secs.length > 0 && "#".equals(secs[secs.length - 1]) ? secs.length - 1 : secs.length, letter);
	    		if(i < 0) 
	    			i = -i - 2;
    		}
    		int position = adapter.getPositionForSection(i);
    		listViewFriend.setSelection(position +  listViewFriend.getHeaderViewsCount());
    	}
    }
    
}
