/*
 * Shows the friend-finding panel: a name search box and a set of entries that each open a
 * different friend search screen. onClick maps the tapped view's id to an intent and records a
 * report event for that entry, then starts the intent with CLEAR_TOP. The left navigation button
 * does not start anything; it asks the hosting HomeActivity to show its left view. The text
 * watcher, the request sender and the user's hash are set up once in onCreate.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;

import java.util.ArrayList;

/**
 * 好友导航页面，包括添加好友，搜索好友等；
 *
 */
public class FriendNavActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FriendNavActivity";
    private ImageView leftNavBtn;
    private LayoutInflater inf;
    private EditText editSearch;
    private View searchFriendLayout;
    private ImageView searchButton;
    private SocialRequestSender sender;
    /**
     * Created with this activity at field initialisation and attached to the search box in initUI,
     * so it sees every edit of the query.
     */
    private TextWatcher textWatcher = new FriendNavSearchWatcher(this);

    private View

            search_maybeknow, search_qqfriend, search_qqGroup, search_weibo, search_nears,
            search_contact, search_schoolmate, search_workmate;

    private String hash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inf = LayoutInflater.from(this);
        ArrayList<Animation> animationList = new ArrayList<Animation>();
        // The request sender comes from the shared session manager and is fetched once per
        // creation.
        sender = AppSessionManager.getInstance().getSendManager();
        initUI();
        // Read after initUI; hash is the value ProfileCache holds at creation time.
        hash = ProfileCache.getInstance().getHash();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the panel and gives every entry the same click listener; onClick tells them apart
     * by view id, so each id set here needs a case there.
     */
    private void initUI() {
        setContentView(R.layout.friend_panel);
        leftNavBtn = (ImageView) findViewById(R.id.left_nav_btn);
        leftNavBtn.setOnClickListener(this);
        // 查看附近
        search_nears = findViewById(R.id.layout_nears);
        search_nears.setOnClickListener(this);
        searchFriendLayout = findViewById(R.id.find_friends_layout);
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(textWatcher);
        searchButton = (ImageView) findViewById(R.id.img_search);
        searchButton.setOnClickListener(this);

        // 可能认识
        search_maybeknow = findViewById(R.id.search_maybeknow);
        search_maybeknow.setOnClickListener(this);

        // QQ好友
        search_qqfriend = findViewById(R.id.search_qqfriends);
        search_qqfriend.setOnClickListener(this);
        // QQ群
        search_qqGroup = findViewById(R.id.search_qqgroup);
        search_qqGroup.setOnClickListener(this);
        // 联系人
        search_contact = findViewById(R.id.search_contact);
        search_contact.setOnClickListener(this);
        // 微博
        search_weibo = findViewById(R.id.search_weibo);
        search_weibo.setOnClickListener(this);
        // 同学录
        search_schoolmate = findViewById(R.id.search_schoolmate);
        search_schoolmate.setOnClickListener(this);
        // 同事录
        search_workmate = findViewById(R.id.search_workmate);
        search_workmate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // 根据ID来区分不同的菜单。
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_nav_btn:
                // Only acts when this screen is embedded in HomeActivity; otherwise intent stays
                // null and the tap does nothing.
                if (getParent() != null && getParent() instanceof HomeActivity) {
                    HomeActivity activity = (HomeActivity) getParent();
                    activity.toLeftView();
                }
                break;
            case R.id.img_search:
                // The report is recorded before the empty check, so an empty search still counts
                // as a tap.
                ReportManager.getInstance().addReport(100901L);
                // Input is trimmed, so a query of only spaces counts as empty and is rejected.
                String searchstr = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchstr)) {
                    appEntity.showToast((String) getText(R.string.search_empty));
                    // Returns rather than breaks, which skips the launch at the end of the method
                    // after the toast is shown.
                    return;
                }
                // The box is cleared before leaving, so the panel shows an empty search field when
                // the user comes back.
                editSearch.setText("");
                // 确定开搜
                intent = new Intent(this, SearchResultActivity.class);
                // The trimmed query is passed to the results screen under the "name" extra.
                intent.putExtra("name", searchstr);
                break;
            case R.id.layout_nears:
                // Uses a prepared intent from IntentHelper; if that returns null, the check below
                // starts nothing.
                intent = IntentHelper.buildLbsIntent(this);
                ReportManager.getInstance().addReport(100504L);
                break;
            case R.id.search_maybeknow:
                ReportManager.getInstance().addReport(100902L);
                intent = new Intent();
                // Sets the "type" extra to 0 for the recommendation screen.
                intent.putExtra("type", 0);
                intent.setClass(this, RecommentlFriendActivity.class);
                break;
            case R.id.search_qqfriends:
                intent = new Intent(this, SearchQQFriendsActivity.class);
                ReportManager.getInstance().addReport(100904L);
                break;
            case R.id.search_qqgroup:
                intent = new Intent(this, SearchQQGroupActivity.class);
                ReportManager.getInstance().addReport(100905L);
                break;
            case R.id.search_contact:
                intent = new Intent(this, SearchContactActivity.class);
                ReportManager.getInstance().addReport(100906L);
                break;
            case R.id.search_weibo:
                intent = new Intent(this, SearchWeiboActivity.class);
                ReportManager.getInstance().addReport(100907L);
                break;
            case R.id.search_schoolmate:
                intent = new Intent(this, SearchSchoolmateActivity.class);
                ReportManager.getInstance().addReport(100908L);
                break;
            case R.id.search_workmate:
                intent = new Intent(this, SearchWorkmateActivity.class);
                ReportManager.getInstance().addReport(100909L);
                break;
        }
        // Intent stays null for the navigation button and for unknown ids, so only the matched
        // entries launch anything.
        if (intent != null) {
            // CLEAR_TOP makes a target already in the task come to the front, and the activities
            // above it are closed instead of a duplicate being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
