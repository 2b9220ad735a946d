/*
 * Binds ContactItem entries, each carrying a profile, an address-book contact or both, to
 * search_contact_item rows held by a FeedItemHolder. When a profile exists the avatar comes from
 * its picture URL. Otherwise it comes from the contact through a weak cache that is filled only
 * while the host reports the list idle. The name merges both sources, and the right-hand side
 * shows a button or a state text, picked first from the profile's invitestate and then from the
 * item's type.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.ContactItem;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 搜索、邀请好友列表Adapter
 */
public final class SearchContactAdapter extends ArrayAdapter {
    private Context context;
    private IdleStateProvider idleChecker;
    /**
     * A shared default avatar, which is also stored in drawableCache for contacts that have no
     * picture.
     */
    private Drawable defaultHeadDrawable; // 默认头像

    public SearchContactAdapter(Context context, ArrayList list) {
        super(context, 0, list);
        this.context = context;
        defaultHeadDrawable = context.getResources().getDrawable(R.drawable.login_head_default);
        if (context instanceof IdleStateProvider)
            idleChecker = (IdleStateProvider) context;
    }

    /**
     * Attached only when a row is first inflated, so it must be set before the list creates rows.
     */
    private View.OnClickListener clickListener;
    
    public final void setClickListener(View.OnClickListener click) {
        this.clickListener = click;
    }

    private Handler handler               = new Handler();
    /**
     * Keys are Contact objects held weakly, so entries vanish once a contact is no longer
     * referenced elsewhere.
     */
    private WeakHashMap drawableCache          = new WeakHashMap();
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ContactItem contactItem = (ContactItem) getItem(position);
        if (view == null) {
            view = View.inflate(getContext(), R.layout.search_contact_item, null);
            FeedItemHolder h = new FeedItemHolder(this);
            h.headImage = (ImageView) view.findViewById(R.id.head);
            h.nameText = (TextView) view.findViewById(R.id.name);
            h.contentText = (TextView) view.findViewById(R.id.info);
            h.stateText = (TextView) view.findViewById(R.id.isfriend);
            h.buttonText = (TextView) view.findViewById(R.id.button);
            h.buttonText.setOnClickListener(clickListener);
            view.setTag(h);
        }
        FeedItemHolder holder = (FeedItemHolder) view.getTag();
        // The button's tag is the bound ContactItem, refreshed on every bind so the click listener
        // sees the current row.
        holder.buttonText.setTag(contactItem);
        if (contactItem.profile != null) {
            final ImageView headImage = holder.headImage;
            String head = contactItem.profile.pic;
            // When head reading is switched off in ConfigPrefs, every profile row shows the
            // default image.
            if (ConfigPrefs.getInstance().isReadHead()==false) {
                headImage.setImageDrawable(context.getResources().getDrawable(R.drawable.login_head_default));
            }else if (!TextUtils.isEmpty(head)) {
                int iconWidth = headImage.getWidth() - 1;
                int iconHeight = headImage.getHeight() - 1;
                headImage.setImageDrawable(CachedImageDrawable.createDrawable(head, iconWidth, iconHeight));
            } else {
                headImage.setImageResource(R.drawable.login_head_default);
            }
        } else if (contactItem.contact != null) {
            final ImageView headImage = holder.headImage;
            final Contact c = contactItem.contact;
            Drawable d = (Drawable) drawableCache.get(c);
            if (d == null) {
                // 列表空闲时才加载通讯录头像
                if (idleChecker != null && idleChecker.isIdle()) {
                    Bitmap bmp = ContactManager.getInstance().getContactAvatar(c);
                    if (bmp != null)
                        d = new BitmapDrawable(bmp);
                    else
                        d = defaultHeadDrawable;
                    drawableCache.put(c, d);
                } else {
                    d = defaultHeadDrawable;
                }
            }
            headImage.setImageDrawable(d);
        } else {
            holder.headImage.setImageResource(R.drawable.login_head_default);
        }
        Contact contact = contactItem.contact;
        if (contactItem.profile != null) {
            // Example: profile name A and contact display name B give "A(B)".
            if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
                holder.nameText.setText(contactItem.profile.name + "(" + contact.getDisplayName() + ")");
            } else {
                holder.nameText.setText(contactItem.profile.name);
            }
        } else if (contact != null) {
            holder.nameText.setText(contact.getDisplayName());
        } else {
            holder.nameText.setText("");
        }
        holder.contentText.setText(contactItem.name);
        //后台返回已申请
        if (contactItem.profile != null && contactItem.profile.invitestate == 1) {
            holder.buttonText.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("已申请");
        } else if (contactItem.profile != null && contactItem.profile.invitestate == 2) {
            holder.buttonText.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
            holder.buttonText.setText("同意");
        } else {
            // Each branch sets both views' visibility because the row may be recycled, and unknown
            // types hide both.
            switch (contactItem.type) {
                case -1:
                    holder.buttonText.setVisibility(View.GONE);
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("已申请");
                    break;
                case 1:
                    holder.buttonText.setVisibility(View.VISIBLE);
                    holder.stateText.setVisibility(View.GONE);
                    holder.buttonText.setText("加好友");
                    break;
                case 2:
                    holder.buttonText.setVisibility(View.VISIBLE);
                    holder.stateText.setVisibility(View.GONE);
                    holder.buttonText.setText("邀  请");
                    break;
                case 3:
                    holder.buttonText.setVisibility(View.GONE);
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("已添加");
                    break;
                default:
                    holder.buttonText.setVisibility(View.GONE);
                    holder.stateText.setVisibility(View.GONE);
                    break;
            }
        }
        return view;
    }
}
