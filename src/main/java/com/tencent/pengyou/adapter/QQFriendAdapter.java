/*
 * Lists SimpleProfile search results as SearchUedItemView rows, each with an avatar, a name and
 * either a status label or an action button. The button's tag is the profile and its listener
 * comes from setItemClickListener. getView picks label or button by checking, in order: the
 * signed-in user, registration, friendship, invite state and the caller's stateMap. The self hash
 * and profile are read from ProfileCache once, in the constructor.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cannon.Profile;
import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.SearchUedItemView;

import java.util.HashMap;
import java.util.List;

public final class QQFriendAdapter extends BaseListAdapter {
    private View.OnClickListener itemClickListener;
    private String selfHash = "";

    /**
     * Caller-supplied labels keyed by profile hash. A hash found here shows its label and hides
     * the button, unless an earlier check in getView already matched.
     */
    private HashMap stateMap = null;

    private Profile selfProfile;

    public QQFriendAdapter(Context context, List list, HashMap stateLabels) {
        super(context, list);
        stateMap = stateLabels;
        selfHash = ProfileCache.getInstance().getHash();
        selfProfile = ProfileCache.getInstance().getProfile();
        // Clears the flag that the BaseListAdapter constructor set.
        markLoaded();
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        SearchUedItemView itemview = null;
        if (view != null) {
            itemview = (SearchUedItemView) view;
        } else {
            itemview = new SearchUedItemView(context);
        }
        SimpleProfile sp = (SimpleProfile) getItem(i);
        itemview.setTag(sp);
        if (itemview == null || sp == null) {
            return itemview;
        }
        ImageView headPic = itemview.getHeadPic();
        String url = sp.getPic();
        if (headPic != null) {
            headPic.setImageDrawable(CachedImageDrawable.createDefaultDrawable(url, headPic.getWidth() - 1, headPic.getHeight() - 1));
        }
        itemview.getName().setText(sp.getName());
        // The listener and tag are set before the state checks, so the button carries the current
        // profile even in branches that hide it.
        itemview.getBtn_operating().setOnClickListener(itemClickListener);
        itemview.getBtn_operating().setTag(sp);
        String strState = null;
        // The signed-in user's own row shows a fixed label and no button. Its profile is updated
        // in place with the cached picture and name, each copied only when non-empty, and marked
        // registered.
        if (sp.hash.compareTo(selfHash) == 0) {
            strState = context.getString(R.string.tip_self);
            itemview.getBtn_operating().setVisibility(View.GONE);
            itemview.getState().setVisibility(View.VISIBLE);
            itemview.getState().setText(strState);
            if (!TextUtils.isEmpty(selfProfile.pic)) {
                sp.pic = ProfileCache.getInstance().getProfile().pic;
            }
            if (!TextUtils.isEmpty(selfProfile.name)) {
                sp.name = ProfileCache.getInstance().getProfile().name;
            }
            if (!sp.registered) {
                sp.registered = true;
            }
        } else
        if (sp.isRegistered()) {
            if (sp.isFriend()) {
                strState = context.getString(R.string.state_added);
                itemview.getBtn_operating().setVisibility(View.GONE);
                itemview.getState().setVisibility(View.VISIBLE);
                itemview.getState().setText(strState);
            } else
            if (sp.invitestate == 1) {
                strState = context.getString(R.string.search_state_hasapply);
                itemview.getBtn_operating().setVisibility(View.GONE);
                itemview.getState().setVisibility(View.VISIBLE);
                itemview.getState().setText(strState);
            } else
            if (sp.invitestate == 2) {
                strState = context.getString(R.string.search_state_agree);
                itemview.getState().setVisibility(View.GONE);
                itemview.getBtn_operating().setVisibility(View.VISIBLE);
                itemview.getBtn_operating().setText(strState);
            } else
            if (stateMap.containsKey(sp.hash)) {
                strState = (String) stateMap.get(sp.hash);
                itemview.getBtn_operating().setVisibility(View.GONE);
                itemview.getState().setVisibility(View.VISIBLE);
                itemview.getState().setText(strState);
            } else {
                strState = context.getString(R.string.btn_add_friend);
                itemview.getState().setVisibility(View.GONE);
                itemview.getBtn_operating().setVisibility(View.VISIBLE);
                itemview.getBtn_operating().setText(strState);
            }
        } else
        {
            // Unregistered users get their stateMap label or, failing that, the invite button.
            if (stateMap.containsKey(sp.hash)) {
                strState = (String) stateMap.get(sp.hash);
                itemview.getBtn_operating().setVisibility(View.GONE);
                itemview.getState().setVisibility(View.VISIBLE);
                itemview.getState().setText(strState);
            } else {
                strState = context.getString(R.string.btn_invite);
                itemview.getState().setVisibility(View.GONE);
                itemview.getBtn_operating().setVisibility(View.VISIBLE);
                itemview.getBtn_operating().setText(strState);
            }
        }
        return itemview;
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
}
