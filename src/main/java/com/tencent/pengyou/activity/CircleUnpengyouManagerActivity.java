/*
 * Shows users passed in through the intent as an icon grid for one circle, and sends requests to
 * delete an invited member. onCreate reads the extras into circleId, isCircleOwner and uList, then
 * binds uList to the grid through UserIconAdapter. The grid's long-click listener and the confirm
 * dialog's listeners are all built with this activity. deleteInvitMember sends the delete request
 * with DeleteMemberHandler as the callback handler, and records the user in reqMap under the
 * returned request id. On back, the current uList goes back to the caller with result code 2.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import circle.DeleteGroupInviteRequest;
import circle.FetchGroupMemberInviteListResponse;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.UserIconAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.ExGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleUnpengyouManagerActivity extends BaseActivity
{
    private final static String TAG = CircleUnpengyouManagerActivity.class.getName();
    public static final String EXTRA_KEY_DATA_LIST = "EXTRA_KEY_EMAIL_LIST";
    public static final String EXTRA_KEY_CIRCLE_ID = "EXTRA_KEY_CIRCLE_ID";
    public static final String EXTRA_KEY_CIRCLE_OWNER = "EXTRA_KEY_CIRCLE_OWNER";
    private SocialRequestSender sender;
    private int circleId;

    boolean isCircleOwner;
    ArrayList uList;
    UserIconAdapter adapter;
    /**
     * Maps the request id returned by deleteGroupInvite to the UserBasicInfo that request deletes.
     * This class only adds entries.
     */
    HashMap reqMap = new HashMap();
    private FetchGroupMemberInviteListResponse memberList;

    /** 显示 */
    private ExGridView memberDisplayGrideView;

    /** Handlers */
    private Handler requestHander = new DeleteMemberHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.circle_unpengyou_manmager);

        sender = AppSessionManager.getInstance().getSendManager();

        // 初始化相关显示用数据
        initDataList();

        // 初始化界面控件，及布局等
        memberDisplayGrideView = (ExGridView)findViewById(R.id.egv_member_list);
        // uList must be set before the adapter is built. initDataList fills it from the extras; if
        // the intent has no extras at all, it stays null.
        adapter = new UserIconAdapter(this, uList);
        memberDisplayGrideView.setAdapter(adapter);
        
        memberDisplayGrideView.setOnItemLongClickListener(new UnpengyouLongClickListener(this));

        findViewById(R.id.img_view_left_btn).setOnClickListener(new ExitClickListener(this));
        TextView title = (TextView)findViewById(R.id.txt_view_title);
        title.setText(R.string.circle_unpengyou_activity_title);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // The result is set before super handles the key, so pressing back hands the list to
            // the caller with result code 2.
            setResultAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 初始化相关显示用数据
    private void initDataList()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            circleId = bundle.getInt(EXTRA_KEY_CIRCLE_ID);
            isCircleOwner = bundle.getBoolean(EXTRA_KEY_CIRCLE_OWNER);
            // A missing list extra becomes an empty list, so the adapter gets an empty grid rather
            // than null.
            uList = bundle.getParcelableArrayList(EXTRA_KEY_DATA_LIST);
            if (uList == null)
            {
                uList = new ArrayList();
            }
        }
    }
    
    final void deleteInvitMember(UserBasicInfo user)
    {
        // The progress dialog is shown first. The request then goes out, and its outcome is
        // delivered to requestHander.
        showMsgDialog("正在删除...");
        
        DeleteGroupInviteRequest request = new DeleteGroupInviteRequest();
        request.group_id = this.circleId;
        request.id = user.id;
        
        int reqId = sender.deleteGroupInvite(request, requestHander);
        reqMap.put(reqId, user);
    }

    final void showDeleteInvitMemberConfirmDialog(final UserBasicInfo user)
    {
        new AlertDialog.Builder(this).setTitle("删除").setMessage("是否确定删除该好友？")
                .setPositiveButton(R.string.btn_ok, new DeleteMemberConfirmListener(this, user))
                .setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this)).create().show();
    }


    final void setResultAndExit()
    {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_KEY_DATA_LIST, uList);
        setResult(2, intent);
        // finish is skipped when the activity is already finishing, for example when back handling
        // has started it.
        if (!isFinishing())
        {
            finish();
        }
    }

}
