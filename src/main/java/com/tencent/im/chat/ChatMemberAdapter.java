/*
 * Fills a grid of chat members from a list of ImInfoHolder items, inflating each cell once and
 * reusing it through a ViewHolder kept in the view's tag. An item with count 0 shows an avatar
 * loaded from thirdText, a name from secondText and a friend label. Any other count hides those
 * views and shows only the action button. The friend label is hidden when flag is set or when
 * firstText equals the current profile hash.
 */
package com.tencent.im.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.im.base.ImInfoHolder;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.List;

public final class ChatMemberAdapter extends ArrayAdapter{
	
	private Context context;
	private BaseActivity activity;
	private float density = 0;
	private LayoutInflater inflater;

    public ChatMemberAdapter(Context listContext, List list) {

		super(listContext, 0,list);
		this.context = listContext;
		// activity is set only when the context is a BaseActivity; otherwise it stays null.
		if(this.context instanceof BaseActivity)
		{
			this.activity = (BaseActivity) this.context;
		}
		density = this.context.getResources().getDisplayMetrics().density;
		inflater = (LayoutInflater) listContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View v = null;
		if(convertView == null){
			// The holder caches the four child views in the tag, so recycled cells skip
			// findViewById.
			v = inflater.inflate(R.layout.imchatmember_grid_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.iconView = (ImageView) v.findViewById(R.id.image_icon);
			viewHolder.nameView = (TextView) v.findViewById(R.id.imchatmember_name);
			viewHolder.friendView = (TextView) v.findViewById(R.id.imchatmember_isfriend);
			viewHolder.actionButton = (ImageView) v.findViewById(R.id.imchatmember_image_button);
			v.setTag(viewHolder);
		}else{
			v = convertView;
			viewHolder = (ViewHolder) v.getTag();
		}
		
		ImInfoHolder holder = (ImInfoHolder) getItem(position);
		// A null item leaves a reused cell showing whatever its previous item set.
		if(holder != null)
		{
			// Each branch sets all four visibilities, because a recycled cell keeps what the last
			// item left.
			if(holder.count == 0)
			{
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.iconView.setVisibility(View.VISIBLE);
				viewHolder.nameView.setVisibility(View.VISIBLE);
				viewHolder.friendView.setVisibility(View.VISIBLE);
				ImageView iconView = viewHolder.iconView;
				// Width and height minus one are passed as the target size; before the first
				// layout both are 0, so -1 is passed.
				Drawable draw = CachedImageDrawable.createDrawable(holder.thirdText, iconView.getWidth() - 1, iconView.getHeight() - 1);
				iconView.setImageDrawable(draw);
				
				viewHolder.nameView.setText(holder.secondText);
				if (!holder.flag){
					// A match with the profile hash keeps the label's space but hides it
					// (INVISIBLE rather than GONE).
					if (holder.firstText.equals(ProfileCache.getInstance().getHash())){
						viewHolder.friendView.setVisibility(View.INVISIBLE);
					}
					else{
						viewHolder.friendView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					viewHolder.friendView.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				viewHolder.iconView.setVisibility(View.GONE);
				viewHolder.nameView.setVisibility(View.INVISIBLE);
				viewHolder.friendView.setVisibility(View.INVISIBLE);
			}
		}
		
		return v;
	}
}
