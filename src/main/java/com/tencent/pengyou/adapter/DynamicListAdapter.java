/*
 * Renders Message objects into dynamic_list_item rows using a DynamicHolder. The first inflation
 * looks up the child views once and stores them as the view's tag, and recycled rows read them
 * back. Each bind sets the name, the time with a reply count, the emoji-parsed content and the
 * avatar. It also attaches a new MessageClickListener that carries that row's message.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.List;

public class DynamicListAdapter extends BaseListAdapter{

	private LayoutInflater layoutInflater; // 从一个Context获得LayoutInflater
	
	public DynamicListAdapter(Context context, List list) {
		super(context, list);
		layoutInflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View myView = null;
		DynamicHolder item = null;
		// A recycled view must carry the DynamicHolder tag set below.
		if ( convertView == null) {
			myView = layoutInflater.inflate(
					R.layout.dynamic_list_item, null);
			item = new DynamicHolder(this);
			// rootView and contentLayout are both found by R.id.LinearLayoutContent, so they refer
			// to the same view.
			item.rootView = myView.findViewById(R.id.LinearLayoutContent);
			item.leftIcon = (ImageView) myView.findViewById(R.id.ImageViewLeft);
			item.contentText = (TextView) myView
					.findViewById(R.id.TextViewContent);
			item.forwardText = (TextView) myView
					.findViewById(R.id.TextViewForward);
			item.timeAndCommentText = (TextView) myView
					.findViewById(R.id.TextViewTimeAndComment);
			item.flagIcon = (ImageView) myView.findViewById(R.id.ImageFlag);
			item.nameText = (TextView) myView
			.findViewById(R.id.TextViewName);
			item.groupLabel = (TextView) myView
			.findViewById(R.id.TextViewGroupLabel);
			item.rightTime = (TextView) myView
			.findViewById(R.id.TextViewTimeRight);		
			item.contentLayout = (LinearLayout) myView.findViewById(R.id.LinearLayoutContent);
			item.nameAndTimeLayout = (LinearLayout) myView.findViewById(R.id.LinearLayoutNameAndTime);
			
			myView.setTag(item);
		} else {
			myView = convertView;
			item = (DynamicHolder) convertView.getTag();
		}

		// The message is used without a null check, so every position must hold a Message.
		Message message = (Message) getItem(index);
		
		item.nameAndTimeLayout.setVisibility(View.VISIBLE);
		item.nameText.setText(StringUtil.formatName(message.name));
		
		String time = message.split_time;
		// With a null or empty comment list only the time is shown; with 3 comments the text reads
		// time + "  3条回复".
		if (message.messagecommentlist == null || message.messagecommentlist.size()<=0)
		{
			item.timeAndCommentText.setText(time);
		} else {
			item.timeAndCommentText.setText(time + "  " + message.messagecommentlist.size() + "条回复");
		}
			
		item.contentText.setText(EmojiTextParser.parse(message.content, App.density, getContext(), false));
		// Both visibilities are reset on every bind so a recycled row does not keep an earlier
		// state.
		item.flagIcon.setVisibility(View.GONE);
		item.leftIcon.setVisibility(View.VISIBLE);
		// A new listener per bind ties the click to this row's current message, not to whatever
		// the recycled row showed before.
		item.leftIcon.setOnClickListener(new MessageClickListener(this, message));
		ImageView image = item.leftIcon;
		String picUrl = message.pic;
		if (image != null) {
			// Before the first layout pass the ImageView reports width and height 0, so -1 is
			// passed for both here.
			Drawable drawable = CachedImageDrawable.createDefaultDrawable(picUrl, image.getWidth()-1, image.getHeight()-1);
			image.setImageDrawable(drawable);
		}
		return myView;
	}

}
