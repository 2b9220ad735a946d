/*
 * Binds recommended Friend items to RecommendFriendItemView rows, each showing an avatar, a name,
 * the first recommendation reason, up to three common-friend avatars with a count line, and an
 * add-friend button or a status text. Each row is the view itself, created directly when nothing
 * is recycled. Every bind first resets the parts that vary, so recycled rows carry nothing over.
 * The button state is chosen by invitestate first and the caller's relationStates map second, and
 * loadAvatar supplies every image.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Friend;
import cannon.User;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.RecommendFriendItemView;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐好友列表Adapter
 */
public final class RecommendFriendAdapter extends ArrayAdapter {
    private Context context;

    private BaseActivity activity;
    private IdleStateProvider idleChecker;

    private Handler handler = new Handler();

    /*
     *  key = hash, value = 显示的好友状态文字
     */
    private HashMap relationStates;
    
    /**
     * relationStates is kept by reference, so later changes by the caller apply on the next bind;
     * activity and idleChecker are set only when the context has those types.
     */
    public RecommendFriendAdapter(Context context, List values, HashMap relationStates) {
        super(context, 0, values);
        this.context = context;
        this.relationStates = relationStates;
        if (context instanceof IdleStateProvider) {
            this.idleChecker = (IdleStateProvider) context;
        }
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    /**
     * The listener is reattached to the add button on every bind, so setting it later takes effect
     * for rows bound afterwards.
     */
    private View.OnClickListener clickListener;
    public final void setClickListener(View.OnClickListener click) {
        this.clickListener = click;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Friend item;
        if (v == null) {
            RecommendFriendItemView lv =new RecommendFriendItemView(context);
            v = lv;
        }

        RecommendFriendItemView holder = (RecommendFriendItemView) v;
        item = (Friend) this.getItem(position);
        if (item != null) {
            if (item == null) {
                return v;
            }
            ImageView iconImageView = holder.iconView;
            String url = item.pic;
            loadAvatar(iconImageView, url);

            holder.nameView.setText(item.name); //昵称
            // Only the first reason is shown, and a null or empty list blanks the text.
            if (item.reason==null || item.reason.size()<=0) {
                holder.infoView.setText("");
            }else {
                holder.infoView.setText((CharSequence)item.reason.get(0)); //推荐理由
            }
            holder.commonInfoView.setText("");
            
            // 共同好友列表展示部分
            int comFriendsCount = item.samefriend; //共同好友数目
            // All common-friend views are cleared first, and a null com_friends list leaves them
            // that way.
            holder.commonNumView.setText("");
            holder.commonIconView1.setVisibility(View.GONE);
            holder.commonIconView2.setVisibility(View.GONE);
            holder.commonIconView3.setVisibility(View.GONE);
            if (item.com_friends!=null) {
                // With more than three entries only the first three avatars show, and the count
                // comes from samefriend rather than the list size: 5 entries with samefriend 12
                // read "等12个共同好友".
                if (item.com_friends.size() > 3) {
                    holder.commonNumView.setText("等" + comFriendsCount + "个共同好友");
                    ImageView icon1 = holder.commonIconView1;
                    ImageView icon2 = holder.commonIconView2;
                    ImageView icon3 = holder.commonIconView3;
                    loadAvatar(icon1, ((User) item.com_friends.get(0)).pic);
                    loadAvatar(icon2, ((User) item.com_friends.get(1)).pic);
                    loadAvatar(icon3, ((User) item.com_friends.get(2)).pic);
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setVisibility(View.VISIBLE);
                    icon3.setVisibility(View.VISIBLE);
                } else if (item.com_friends.size() == 3) { 
                    if (comFriendsCount > 3) {
                        holder.commonNumView.setText("等" + (comFriendsCount) + "个共同好友");
                    } else {
                        holder.commonNumView.setText((comFriendsCount) + "个共同好友");
                    }
                    ImageView icon0 = holder.commonIconView1;
                    ImageView icon1 = holder.commonIconView2;
                    ImageView icon2 = holder.commonIconView3;
                    loadAvatar(icon0, ((User) item.com_friends.get(0)).pic);
                    loadAvatar(icon1, ((User) item.com_friends.get(1)).pic);
                    loadAvatar(icon2, ((User) item.com_friends.get(2)).pic);
                    icon0.setVisibility(View.VISIBLE);
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setVisibility(View.VISIBLE);
                } else if (item.com_friends.size() > 0) {

                    holder.commonNumView.setText(comFriendsCount + "个共同好友");
                    if (item.com_friends.size() == 1) {
                        loadAvatar(holder.commonIconView1, ((User) item.com_friends.get(0)).pic);
                        holder.commonIconView1.setVisibility(View.VISIBLE);
                        holder.commonIconView2.setVisibility(View.GONE);
                        holder.commonIconView3.setVisibility(View.GONE);
                    }
                    if (item.com_friends.size() == 2) {
                        loadAvatar(holder.commonIconView1, ((User) item.com_friends.get(0)).pic);
                        loadAvatar(holder.commonIconView2, ((User) item.com_friends.get(1)).pic);
                        holder.commonIconView1.setVisibility(View.VISIBLE);
                        holder.commonIconView2.setVisibility(View.VISIBLE);
                        holder.commonIconView3.setVisibility(View.GONE);
                    }

                } else {
                    holder.commonNumView.setText("");
                    holder.commonIconView1.setVisibility(View.GONE);
                    holder.commonIconView2.setVisibility(View.GONE);
                    holder.commonIconView3.setVisibility(View.GONE);
                }

            }
            
            // These defaults are set before the invitestate checks: a visible add button carrying
            // the click listener.
            holder.addFriendView.setVisibility(View.VISIBLE);
            holder.addFriendView.setOnClickListener(clickListener);
            // invitestate 1 swaps the button for a fixed status text.
            if (item.invitestate == 1) { // 已经申请
                holder.isFriendView.setText("已发送申请");
                holder.addFriendView.setVisibility(View.GONE);
                holder.isFriendView.setVisibility(View.VISIBLE);
            } else if (item.invitestate == 2) {
                holder.addFriendView.setText("同意");
                holder.addFriendView.setVisibility(View.VISIBLE);
                holder.isFriendView.setVisibility(View.GONE);
            } else { 
                // 普通的查询状态
                if (relationStates.containsKey(item.hash)) {
                    // A stored state text for this hash replaces the button.
                    String userState = (String) relationStates.get(item.hash);
                    holder.isFriendView.setText(userState);
                    holder.addFriendView.setVisibility(View.GONE);
                    holder.isFriendView.setVisibility(View.VISIBLE);
                } else {
                    // The label is set back explicitly because a recycled row may still say "同意".
                    holder.addFriendView.setText("加好友");
                    holder.addFriendView.setVisibility(View.VISIBLE);
                    holder.isFriendView.setVisibility(View.GONE);
                }
            }
        }
        // The row's tag is the bound Friend, or null when the item is null.
        v.setTag(item);
        return v;
    }

    /**
     * Loads url as a cached drawable sized to the view minus 1 (-1 before layout), or falls back
     * to the usericon resource when url is null or empty.
     */
    static private void loadAvatar(ImageView icon, String url) {
        if (!TextUtils.isEmpty(url)) {
            int w = icon.getWidth() - 1;
            int h = icon.getHeight() - 1;
            icon.setImageDrawable(CachedImageDrawable.createDrawable(url, w, h));
        } else {
            icon.setImageResource(R.drawable.usericon);
        }
    }
}
