/*
 * Base for cursor-backed list adapters. It starts with no cursor and keeps the context. When the
 * context implements them, it also keeps the idle-state provider and the base activity. A static
 * helper turns a contact id into a display name, using the friend-relation cache.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CursorAdapter;

import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.RecentEntry;

/**
 * CursorAdapter的基类，提供好友姓名解析。
 */
public abstract class BaseCursorAdapter extends CursorAdapter {
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, normally
     * the UI thread, so subclasses can post work to it.
     */
    protected Handler handler = new Handler();
    private boolean enabled = true;
    private IdleStateProvider listener;
    private BaseActivity activity;
    protected Context context;

    public BaseCursorAdapter(Context context) {
        // Passing a null cursor means the adapter shows nothing until a cursor is supplied.
        super(context, null);
        if (context instanceof IdleStateProvider) {
            this.listener = (IdleStateProvider) context;
        }
        
        this.context = context;
        if (this.context instanceof BaseActivity) {
        	this.activity = (BaseActivity) this.context;
        }
    }
    
    //解析ConatctId所代表的好友姓名
    protected static String resolveName(String contact) {
        // If the profile is cached, its name is returned. Otherwise that single profile is
        // requested and "" is returned. An empty or null id returns "" with no request.
        String contactName = "";

        if (!TextUtils.isEmpty(contact)) {
            RecentEntry entry = FriendRelationManager.getInstance().getProfile(
                    contact);
            if (entry != null) {
                contactName = entry.name;
            } else {
                String[] contacts = { contact };
                FriendRelationManager.getInstance().requestProfiles(contacts);
            }
        }

        return contactName;
    }

    public final void disable() {
        this.enabled = false;
    }

    public void refresh() {
    }
}
