/*
 * Renders a list of ContactsProfile items as rows showing a name and an avatar. getView inflates
 * contact_faceup_item only for a new row and caches its child views in a FaceUpViewHolder kept as
 * the row's tag. On every bind it sets the name and an avatar drawable built from the profile's
 * picture.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

public final class ContactFaceUpAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public ContactFaceUpAdapter(Context context, List datas) {
        super(context, 0, datas);
        // This string is the standard layout inflater service name, so the call yields the same
        // inflater as LayoutInflater.from.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FaceUpViewHolder holder = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.contact_faceup_item, null);

            holder = new FaceUpViewHolder(this);
            // A View is itself a Drawable.Callback, which is why the content layout fits this
            // field.
            holder.contentCallback = view
                    .findViewById(R.id.LinearLayoutContent);
            holder.iconImage = (ImageView) view.findViewById(R.id.image_icon);
            holder.nameText = (TextView) view.findViewById(R.id.text_name);
            holder.layoutContent = (FrameLayout) view
                    .findViewById(R.id.LayoutContent);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FaceUpViewHolder) view.getTag();
        }

        // Items must be ContactsProfile, or this cast fails.
        ContactsProfile profile = (ContactsProfile) getItem(position);

        holder.nameText.setText(profile.name);
        // Visibility is restored on each bind because rows are recycled.
        holder.iconImage.setVisibility(View.VISIBLE);
        Drawable drawable = CachedImageDrawable.createDefaultDrawable(
                profile.pic, holder.iconImage.getWidth() - 1,
                holder.iconImage.getHeight() - 1);

        holder.iconImage.setImageDrawable(drawable);

        return view;
    }
}
