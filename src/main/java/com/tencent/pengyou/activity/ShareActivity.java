/*
 * Loads one share and embeds the matching detail screen inside a header showing the sharer.
 * onCreate builds the header views first and then reads the intent extras ("hash", "name",
 * "logourl", "title", "shareid"). It asks the send manager for the share, passing mHandler to
 * receive the reply, and spins the refresh icon meanwhile. forwardActivity picks a child activity
 * by the share's type and starts it through the local activity manager. It then makes that child's
 * window this activity's content. Option menu calls are passed on to the embedded child.
 */
package com.tencent.pengyou.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.ShareDetail;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

public class ShareActivity extends ActivityGroup
{
    /**
     * Application-wide environment, used here only to show a toast when a share type has no detail
     * screen.
     */
    protected final AppEnvironment appEntity = (AppEnvironment) App.getAppDelegate();
    
    
    protected TextView profileNickName;
    protected TextView profileEx;
    protected ImageView profileIcon;

    protected ImageView titleBack;
    protected ImageView titleRefresh;
    protected TextView titleTitle;
    protected Animation animation = null;

    

    /**
     * Identity of the share and its owner, filled from the intent extras in setParam and passed on
     * to the embedded detail activity.
     */
    private int shareId;
    private String mUserHash;
    private String userName;
    private String userdetail;
    private String logoUrl;

    private LayoutInflater inf;
    private String mTitle;

    
    /**
     * Receives the getShareInfo reply; its pending messages are dropped in onDestroy.
     */
    private Handler mHandler;

    public ShareActivity()
    {
        super();
        mHandler= new ShareHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initUI must run before setParam, because setParam's updateTitle writes into the views
        // that initUI looks up.
        super.onCreate(savedInstanceState);
        initUI();
        Bundle b = getIntent().getExtras();
        setParam(b);
    }

   

    /**
     * One-shot flag: the first setContentView call wraps the content with the custom background
     * and clears it, so later calls set the view as given.
     */
    public boolean applyBackground =true;
    @Override
    public void setContentView(View view)
    {
        if (applyBackground)
        {
            RelativeLayout mainView = new RelativeLayout(this);
            mainView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            BaseActivity.setCustomBackGround(mainView, getWindowManager().getDefaultDisplay().getWidth(), this.getResources());
            
            applyBackground =false;
        }
        super.setContentView(view);
    }
    @Override
    public void setContentView(int layoutResID)
    {
        // Inflates without a parent and wraps the result in a full-size RelativeLayout, so the
        // background is drawn on the wrapper rather than on the layout's own root.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(layoutResID, null);
        RelativeLayout mainView = new RelativeLayout(this);
        mainView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        
        if (applyBackground)
        {
            BaseActivity.setCustomBackGround(mainView, getWindowManager().getDefaultDisplay().getWidth(), this.getResources());
            applyBackground =false;
        }
        super.setContentView(mainView);
    }
    private void initUI()
    {

        inf = LayoutInflater.from(this);
        // This call uses up applyBackground, so the later setContentView(View) from
        // forwardActivity takes the plain path.
        this.setContentView(R.layout.message);
        profileIcon = (ImageView) findViewById(R.id.ImageUserIcon);
        profileIcon.setOnClickListener(new SharePersonPageClickListener(this));
        
        
        profileNickName = (TextView) findViewById(R.id.TextViewNickName);
        profileEx = (TextView) findViewById(R.id.profile_ex);
        profileEx.setVisibility(View.GONE);
        

        titleRefresh = (ImageView) findViewById(R.id.btn_refresh);
        // Loaded once; showProgress plays it on the refresh icon and hideProgress clears it.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh_drawable_default);
        
        titleBack = (ImageView) findViewById(R.id.btn_back);
        titleBack.setOnClickListener(new ShareCloseClickListener(this));
        titleTitle = (TextView) findViewById(R.id.title);
        
    }


    /**
     * 到人的详细资料
     */
    final void toPersonPageActivity()
    {
        // Without an owner hash there is no person page to open, so a tap on the icon does
        // nothing.
        if (!TextUtils.isEmpty(mUserHash))
        {
            Intent intent = IntentHelper.buildPersonPageIntent(this, userName, mUserHash, logoUrl, 1);
            if (intent != null)
            {
                startActivity(intent);
            }
        }
    }
    /**
     * 解析参数
     */
    private void setParam(Bundle b)
    {
        // With no extras, no fields are set and no request is sent, so the screen keeps only the
        // bare header.
        if (b == null)
        {
            return;
        }

        mUserHash = b.getString("hash");
        userName = b.getString("name");
        logoUrl = b.getString("logourl");
        mTitle = b.getString("title");
        // getInt yields 0 when "shareid" is absent, and that 0 is then sent as the share id.
        shareId = b.getInt("shareid");
        updateTitle();
        
        showProgress();
        AppSessionManager.getInstance().getSendManager().getShareInfo(shareId, mUserHash, mHandler);
    }

    private void refreshShare()
    {
        showProgress();
        AppSessionManager.getInstance().getSendManager().getShareInfo(shareId, mUserHash, mHandler);
    }

    
    /**
     * Header shows the owner name plus a fixed suffix as the title; the subtitle is shown only
     * when userdetail is non-empty and is otherwise made invisible while keeping its space.
     */
    private void updateTitle()
    {
        titleTitle.setText(userName + "的分享");
        updateUserIcon(logoUrl);
        
        profileNickName.setText(userName);
        if (!TextUtils.isEmpty(userdetail))
        {
            profileEx.setText(userdetail);
            profileEx.setVisibility(View.VISIBLE);
        }
        else
        {
            profileEx.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps shareDetail.type to a detail screen: 1 blog, 2 album, 3 photo, 4 link, 5 video, 17
     * twitter. Any other value shows a toast and leaves the current content unchanged. The chosen
     * child receives the whole ShareInfo plus the owner's hash, name and logo URL.
     */
    final void forwardActivity(ShareInfo info)
    {
        if (info!=null&&info.shareDetail != null)
        {
            ShareDetail shareinfo = info.shareDetail;

            Intent intent = new Intent();
            if (shareinfo.type == 1)
            {
                intent.setClass(this, ShareBlogDetailActivity.class);
            }
            else if (shareinfo.type == 3)
            {
                intent.setClass(this, SharePhotoDetailActivity.class);
            }
            else if (shareinfo.type == 2)
            {
                intent.setClass(this, ShareAlbumDetailActivity.class);
            }
            else if (shareinfo.type == 5)
            {
                intent.setClass(this, ShareVideoDetailActivity.class);
            }
            else if (shareinfo.type == 4)
            {
                intent.setClass(this, ShareLinkDetailActivity.class);
            } else
                    if (shareinfo.type == 17)
            {
                intent.setClass(this, ShareTwitterDetailActivity.class);
            } else
            {
                appEntity.showToast("暂不支持该类详情");
                return;
            }

            intent.putExtra("shareinfo", info);
            intent.putExtra("hash", mUserHash);
            intent.putExtra("name", userName);
            intent.putExtra("logourl", logoUrl);

            // Starts or reuses the child under the fixed id "0", so only one embedded detail
            // activity is tracked.
            Window w = getLocalActivityManager().startActivity("0", intent);

            // Makes the child's content clickable so taps do not fall through, and lets its own
            // views take focus before the decor view.
            w.getDecorView().findViewById(android.R.id.content).setClickable(true);
            w.getDecorView().setFocusableInTouchMode(true);
            ((ViewGroup) w.getDecorView()).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            setContentView(w.getDecorView());
        }
    }

    

    private void updateUserIcon(String head)
    {
        // The icon is sized one pixel smaller than the view's current width and height; before
        // layout these are 0, giving -1.
        Drawable icon = CachedImageDrawable.createDefaultDrawable(head, profileIcon.getWidth() - 1, profileIcon.getHeight() - 1);
        profileIcon.setImageDrawable(icon);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops replies that arrive after destruction so they are not applied to a dead activity.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    protected void hideProgress()
    {
        titleRefresh.clearAnimation();
    }

    protected boolean isProgressShow()
    {
        // The refresh icon has an animation attached only between showProgress and hideProgress.
        return titleRefresh.getAnimation() != null;
    }

    protected void showProgress()
    {
        if (animation != null)
        {
            titleRefresh.startAnimation(animation);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menus belong to the embedded child, so both callbacks return whatever the current child
        // activity returns.
        return getCurrentActivity().onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return getCurrentActivity().onOptionsItemSelected(item);
    }
    
   

}
