/*
 * Binds Friend search results to FriendListItemView rows and decides per row whether to show an
 * add-friend action or a status text. Each row is the view itself, created directly when nothing
 * is recycled. The status is chosen from three sources in order: the cached own profile hash, the
 * item's is_friend flag, then the caller's relationStates map keyed by hash.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Friend;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.FriendListItemView;

import java.util.HashMap;
import java.util.List;

public final class FriendSearchAdapter extends ArrayAdapter {
    private Context context;

    /*
     *  key = hash, value = 显示的好友状态文字
     */
    private HashMap relationStates;
    private IdleStateProvider idleChecker;
    private float       density = 0;
    
    /**
     * relationStates is kept by reference, so entries the caller adds later show up on the next
     * bind.
     */
    public FriendSearchAdapter(Context context, List values, HashMap relationStates) {
        super(context, 0, values);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        this.relationStates = relationStates;
        if (context instanceof IdleStateProvider) {
            this.idleChecker = (IdleStateProvider) context;
        }
    }

    private View.OnClickListener clickListener;
    public final void setClickListener(View.OnClickListener click) {
        this.clickListener = click;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Friend item;
        if (v == null) {
            FriendListItemView lv = new FriendListItemView(context);
            v = lv;
        }

        FriendListItemView holder = (FriendListItemView) v;
        item = (Friend) this.getItem(position);
        // A null item leaves the recycled row's previous content in place and sets the row's tag
        // to null.
        if (item != null) {
            final ImageView icon = holder.friendIcon;
            int w = icon.getWidth() - 1;
            int h = icon.getHeight() - 1;
            icon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(item.pic, w, h));

            holder.friendName.setText(item.name);
            holder.friendInfo.setText("");
            // 自己不显示加好友
            String selfHash = ProfileCache.getInstance().getHash();
            // True when the row is the user's own profile, which is labelled instead of offering
            // an add action; item.hash must be non-null here.
            boolean iSFriend = item.hash.equals(selfHash);
            if (iSFriend) {
                holder.addFriendText.setVisibility(View.GONE);
                holder.isFriendText.setVisibility(View.VISIBLE);
                holder.isFriendText.setText("(自己)");
            } else {
                if (item.is_friend == true) {
                    holder.addFriendText.setVisibility(View.GONE);
                    holder.isFriendText.setVisibility(View.VISIBLE);
                    holder.isFriendText.setText("对方已经是您的好友");
                } else {
                    holder.isFriendText.setVisibility(View.GONE);
                    holder.addFriendText.setVisibility(View.VISIBLE);
                    // The listener is attached before the relationStates check, so a row whose
                    // hash has a stored state text hides the add action even though it still
                    // carries the listener.
                    holder.addFriendText.setOnClickListener(clickListener);
                    if (relationStates.containsKey(item.hash) == true) {
                        String userState = (String) relationStates.get(item.hash);
                        holder.isFriendText.setText(userState);
                        holder.addFriendText.setVisibility(View.GONE);
                        holder.isFriendText.setVisibility(View.VISIBLE);
                    } else {
                        holder.addFriendText.setVisibility(View.VISIBLE);
                        holder.isFriendText.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The row's tag is the bound Friend, which leaves it null for a null item.
        v.setTag(item);
        return v;
    }
}
