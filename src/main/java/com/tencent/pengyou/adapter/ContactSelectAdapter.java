/*
 * Binds ContactsProfile items to check-box rows and keeps each row's checked state in a map keyed
 * by the contact's hash, which the caller supplies and can read back. getView inflates a row and
 * its ContactSelectViewHolder only when no recycled view is given, and wires the listeners at that
 * point. On every call it then fills the name, mobile, check state and avatar. selectAll writes
 * into the same map, so its effect appears the next time rows are bound.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.HashMap;
import java.util.List;

/**
 * 联系人选择列表Adapter
 */
public final class ContactSelectAdapter extends ArrayAdapter {
    private List                       contacts;
    private LayoutInflater             inflater;
    /**
     * The constructor replaces this with the caller's map; values are Boolean and a missing key
     * means unchecked.
     */
    private HashMap                    checkedStates = new HashMap();  //联系人checkbox状态
    private Handler                    handler       = new Handler();

    public ContactSelectAdapter(Context context, List values, HashMap changedStates) {
        super(context, 0, values);
        this.contacts = values;
        this.checkedStates = changedStates;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 全选或全部取消勾选
    public final void selectAll(boolean isCheck) {
        // Checking stores true under every contact's hash, while unchecking clears the whole map,
        // which getView then reads as false for all rows; visible rows change only when they are
        // bound again.
        if (isCheck) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactsProfile cp = (ContactsProfile) contacts.get(i);
                this.checkedStates.put(cp.hash, isCheck);
            }
        } else {
            this.checkedStates.clear();
        }
    }

    /**
     * Both listeners are attached only when a row is first inflated, so they must be set before
     * the list creates its rows.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View.OnClickListener itemClickListener;

    public final void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ContactsProfile item;
        if (v == null) {
            v = inflater.inflate(R.layout.contact_imcon_item, null);
            ContactSelectViewHolder holder = new ContactSelectViewHolder(this);
            holder.callback = v.findViewById(R.id.LinearLayoutContent);
            holder.avatar = (ImageView) v.findViewById(R.id.image_icon);
            holder.titleText = (TextView) v.findViewById(R.id.text_distance);
            holder.addressText = (TextView) v.findViewById(R.id.text_name);
            holder.checkBox = (CheckBox) v.findViewById(R.id.contact_selimport);
            holder.contentView = v.findViewById(R.id.check_parent);
            holder.layout = (LinearLayout) v.findViewById(R.id.LayoutContent);

            if (checkedListener != null) {
                holder.checkBox.setOnCheckedChangeListener(checkedListener);
            }

            if (itemClickListener != null) {
                v.setOnClickListener(itemClickListener);
            }

            v.setTag(holder);
        }
        ContactSelectViewHolder holder = (ContactSelectViewHolder) v.getTag();
        item = (ContactsProfile) getItem(position);

        holder.addressText.setText(item.name);  //name
        String mobile = item.mobile;
        holder.titleText.setText(mobile);
        // The hash tag is set before setChecked because setChecked on a recycled row fires the
        // checked listener when the state changes, and that listener can then read the current
        // contact's hash.
        holder.checkBox.setTag(item.hash);
        if (checkedStates.get(item.hash) != null) {
            holder.checkBox.setChecked((Boolean) checkedStates.get(item.hash));
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.avatar.setVisibility(View.VISIBLE);
        // Width and height are 0 before the row is laid out, so a freshly inflated row passes -1
        // for both.
        holder.avatar.setImageDrawable(CachedImageDrawable.createDefaultDrawable(item.pic,
                holder.avatar.getWidth() - 1, holder.avatar.getHeight() - 1));

        return v;
    }
}
