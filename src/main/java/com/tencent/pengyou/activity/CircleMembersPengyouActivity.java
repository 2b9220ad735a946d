/*
 * Shows the user's friends as a pinyin-sorted list with letter sections, where friends can be
 * checked for the circle being edited by a parent CircleMembersEditorActivity. onCreate borrows
 * the parent's selected-user map and update handler, builds the list with a search header and a
 * letter index bar, then asks the send manager for the friend list, with MemberListHandler as the
 * callback. loaddata sorts the friends, derives the letter sections and hands both to
 * MemberSelectAdapter, which works against the selection map shared with the parent. Touches on
 * the letter bar scroll the list through setSelectionWithLetter. Pull-to-refresh and the menu
 * request the list again with the forcing flag set.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.MemberSelectAdapter;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.LetterListView;
import com.tencent.pengyou.view.LetterTouchListener;
import com.tencent.pengyou.view.PinnedHeaderListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.qqservice.sub.wup.model.FriendList;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class CircleMembersPengyouActivity
extends MsgListActivity
implements LetterTouchListener, PullRefreshListViewListener {
    public static final String TAG = CircleMembersPengyouActivity.class.getName();
    MemberSelectAdapter adapter;
    FriendList allfriendlist;
    EditText editSearch;
    /**
     * Backing list given to the adapter in initUI; loaddata refills it in place rather than
     * replacing it, so the adapter keeps seeing the same object.
     */
    private ArrayList friendlist;
    private String hash;
    private LayoutInflater inf;
    private LetterListView letterListView;
    PinnedHeaderListView listViewFriend;
    Handler mUpdateSelectHandler;
    CircleMembersEditorActivity parentActivity;
    private ImageView search;
    private SocialRequestSender sender;
    UserBasicInfo uInfo;
    /**
     * While true, doRefresh sends no new request.
     */
    boolean isRefreshing = false;
    /**
     * onCreate replaces this with the parent's selectedUsers map before initUI hands it to the
     * adapter, so selections made here are visible to the parent.
     */
    IndexableHashMap mSelectedUsers = new IndexableHashMap();
    private View.OnClickListener searchClickListener = new MemberSearchClickListener(this);
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new PengyouMemberCheckedChangeListener(this);
    View.OnClickListener onClickListener = new MemberCheckClickListener(this);
    private TextWatcher textWatcher = new MemberSearchTextWatcher(this);
    /**
     * Orders friends for loaddata, whose grouping only merges consecutive friends, so friends with
     * the same initial must come out next to each other.
     */
    private Comparator fComparator = new PengyouMemberPinyinComparator(this);
    /**
     * Receives the friend-list responses for requests sent by doRefresh; onDestroy clears its
     * queue.
     */
    private Handler handler = new MemberListHandler(this);
    public Handler updateSelectedHandler = new MemberListRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.circle_member_list);
        this.inf = LayoutInflater.from(this);
        this.sender = AppSessionManager.getInstance().getSendManager();
        this.friendlist = new ArrayList();
        // getParent returns the embedding activity, and the cast requires it to be a
        // CircleMembersEditorActivity.
        this.parentActivity = (CircleMembersEditorActivity)this.getParent();
        this.mUpdateSelectHandler = this.parentActivity.getUpdateScltListHanlder();
        // Must come before initUI, which passes mSelectedUsers to the adapter; assigning it later
        // would leave the adapter holding the placeholder map.
        this.mSelectedUsers = this.parentActivity.selectedUsers;
        this.initUI();
        // Mode 0 requests the list without the forcing flag; initUI must already have built the
        // list view and adapter that the response fills.
        this.doRefresh(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a late friend-list response does not reach the list views after
        // the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Redraws check states, since the shared selection map may have changed while this
            // activity was not in front.
            this.adapter.notifyDataSetChanged();
        }
    }

    private void initUI() {
        View layout;
        this.listViewFriend = (PinnedHeaderListView)this.findViewById(R.id.group_member_list);
        this.listViewFriend.setPullLoadEnable(false);
        // The search box is added as a list header, so it scrolls with the list and shifts list
        // positions by getHeaderViewsCount.
        layout = this.inf.inflate(R.layout.circle_select_friends_search_header, null);
        this.editSearch = (EditText)layout.findViewById(R.id.edit_search);
        this.editSearch.addTextChangedListener(this.textWatcher);
        this.search = (ImageView)layout.findViewById(R.id.img_search);
        this.search.setOnClickListener(this.searchClickListener);
        this.listViewFriend.addHeaderView(layout);
        this.adapter = new MemberSelectAdapter(this, this.friendlist, this.mSelectedUsers);
        this.adapter.setCheckedChangeListener(this.onCheckedChangeListener);
        this.adapter.setClickListener(this.onClickListener);
        this.listViewFriend.setPullRefreshListViewListener(this);
        this.listViewFriend.setAdapter(this.adapter);
        this.listViewFriend.showRefreshHeader();
        this.letterListView = (LetterListView)this.findViewById(R.id.MyLetterListView01);
        this.letterListView.setOnTouchingLetterChangedListener(this);
        // The cast relies on this activity being a scroll listener through MsgListActivity;
        // onScroll below receives the events.
        this.listViewFriend.setOnScrollListener((AbsListView.OnScrollListener)this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts header rows, so the header count is subtracted to get the
        // adapter position; with the single search header, a first visible item of 5 pins the
        // header for friend 4.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem - this.listViewFriend.getHeaderViewsCount());
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Returns a new FriendList holding the matching friends and leaves the input list untouched;
     * friends_count is set to the number of matches, and a toast is shown when there are none.
     */
    final FriendList searchFriend(String keyword, FriendList friendList) {
        FriendList result = new FriendList();
        result.friends = new ArrayList();
        ArrayList<Friend> friends = (ArrayList<Friend>)friendList.friends;
        for (Friend friend : friends) {
            // Null entries are skipped. A friend matches when its name contains the keyword as
            // typed, or when its pinyin is non-null and occurs inside the lower-cased keyword,
            // e.g. keyword "Zhangsan" matches pinyin "zhang".
            if (friend == null || !friend.name.contains(keyword) && (friend.pinyin == null || !keyword.toLowerCase().contains(friend.pinyin))) continue;
            result.friends.add(friend);
        }
        result.friends_count = result.friends.size();
        if (result.friends.size() == 0) {
            this.toast("\u672a\u627e\u5230\u597d\u53cb");
        }
        return result;
    }

    /**
     * Does nothing for a null list or null friends. Otherwise it sorts a copy, builds one section
     * per initial letter plus a trailing "#" section, and refills the adapter's list and sections.
     */
    final void loaddata(FriendList friendList, boolean refresh) {
        if (friendList != null && friendList.friends != null) {
            String[] sectionLetters;
            ArrayList friends = friendList.friends;
            // Sorting a clone keeps the caller's friends list in its original order.
            ArrayList sortedFriends = (ArrayList)friends.clone();
            Collections.sort(sortedFriends, this.fComparator);
            int count = sortedFriends.size();
            // Sized by the friend count because each section holds at least one friend, so
            // sectionIndex never exceeds count; the arrays are trimmed afterwards.
            String[] letters = new String[count];
            int[] counts = new int[count];
            int index = 0;
            int sectionIndex = 0;
            String lastLetter = null;
            int otherCount = 0;
            // Group the sorted friends by the first letter of their pinyin; other initials are counted under "#"
            while (index < count) {
                String letter;
                Friend friend = (Friend)sortedFriends.get(index);
                if (friend.pinyin != null && friend.pinyin.length() > 0) {
                    char c = friend.pinyin.charAt(0);
                    if (StringUtil.isLetter(c)) {
                        if (Character.isLowerCase(c)) {
                            c = Character.toUpperCase(c);
                        }
                        letter = Character.toString(c);
                        // A new section starts only when the initial differs from the previous
                        // friend's; pinyin an, bo, bu gives letters A, B with counts 1, 2.
                        if (!TextUtils.equals((CharSequence)letter, (CharSequence)lastLetter)) {
                            letters[sectionIndex] = letter;
                            counts[sectionIndex] = 1;
                            ++sectionIndex;
                        } else {
                            int lastSection = sectionIndex - 1;
                            counts[lastSection] = 1 + counts[lastSection];
                        }
                    } else {
                        // A friend without a letter initial keeps lastLetter, so the next friend
                        // with that same letter joins the existing section; bo, 1x, bu gives one B
                        // section of 2 and one "#" entry.
                        int nextOtherCount = 1 + otherCount;
                        letter = lastLetter;
                        otherCount = nextOtherCount;
                    }
                } else {
                    ++otherCount;
                    letter = lastLetter;
                }
                ++index;
                lastLetter = letter;
            }
            if (otherCount > 0) {
                // When present, "#" is the last section, which matches setSelectionWithLetter
                // sending "#" to sections.length - 1.
                letters[sectionIndex] = "#";
                counts[sectionIndex] = otherCount;
                ++sectionIndex;
            }
            // When sectionIndex equals count, both arrays are already exactly full and are used as
            // they are.
            if (sectionIndex < count) {
                String[] trimmedLetters = new String[sectionIndex];
                System.arraycopy(letters, 0, trimmedLetters, 0, sectionIndex);
                int[] trimmedCounts = new int[sectionIndex];
                System.arraycopy(counts, 0, trimmedCounts, 0, sectionIndex);
                sectionLetters = trimmedLetters;
                counts = trimmedCounts;
            } else {
                sectionLetters = letters;
            }
            // Cleared and refilled in place because the adapter holds this list object.
            this.friendlist.clear();
            this.friendlist.addAll(sortedFriends);
            this.listViewFriend.onDataLoaded();
            this.adapter.setSections(sectionLetters, counts);
            this.adapter.notifyDataSetChanged();
            // 0 is View.VISIBLE; the letter bar is made visible once data has been loaded.
            this.letterListView.setVisibility(0);
        }
    }

    @Override
    public void onRefresh() {
        this.doRefresh(1);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ends both the pull-refresh and the load-more indicators of the list.
     */
    void refreshList() {
        this.listViewFriend.stopRefresh();
        this.listViewFriend.stopLoadMore();
    }

    /**
     * Sends at most one friend-list request at a time: while isRefreshing is true the call does
     * nothing. Mode 0 passes false and mode 1 passes true as the forcing flag to
     * getFriendListWithOptions, and both scroll back to the top.
     */
    public void doRefresh(int mode) {
        if (!this.isRefreshing) {
            switch (mode) {
                default: {
                    break;
                }
                case 1: {
                    this.sender.getFriendListWithOptions(this.hash, true, this.handler);
                    this.listViewFriend.setSelection(0);
                    break;
                }
                case 0: {
                    this.sender.getFriendListWithOptions(this.hash, false, this.handler);
                    this.listViewFriend.setSelection(0);
                }
            }
            this.isRefreshing = true;
        }
    }

    @Override
    public void onListViewIdle() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void menuRefresh() {
        this.doRefresh(1);
    }

    /**
     * Scrolls to the first row of the section for a letter, adding the header count because
     * adapter positions exclude the search header. Does nothing before the adapter exists or while
     * it has no sections.
     */
    public void setSelectionWithLetter(String letter) {
        if (this.adapter != null) {
            String[] sections = (String[])this.adapter.getSections();
            if (sections != null) {
                // Arrays.binarySearch needs the section letters in ascending order; "#" is not
                // searched but taken as the last section.
                int section = "#".equals(letter) ? sections.length - 1 : Arrays.binarySearch(sections, letter);
                // A letter without its own section jumps to the nearest section before it
                if (section < 0) {
                    // binarySearch returns -(insertion point) - 1, so this gives insertion point -
                    // 1; with sections A, C, F, letter D gives -3 and then 1, which is C.
                    section = -section - 2;
                }
                int position = this.adapter.getPositionForSection(section);
                this.listViewFriend.setSelection(position + this.listViewFriend.getHeaderViewsCount());
            }
        }
    }

    /**
     * Touching the letter bar and sliding across it both jump the list to the touched letter.
     */
    @Override
    public void onStartTouch(String letter) {
        this.setSelectionWithLetter(letter);
    }

    @Override
    public void onLetterChanged(String letter) {
        this.setSelectionWithLetter(letter);
    }

    @Override
    public void onEndTouch() {
    }

}
