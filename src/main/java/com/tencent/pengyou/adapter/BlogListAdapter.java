/*
 * Turns BlogTitle entries into dynamic_list_item rows that show a title line, a time/read/comment
 * line and an image flag. getView creates the row and its DynamicHolder only when convertView is
 * null. On every call it rebuilds the text from the entry. The title gets markers for pinned and
 * reprinted entries and is then passed through EmojiTextParser together with App.density and the
 * adapter's context.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.BlogTitle;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;

import java.util.List;

public final class BlogListAdapter extends ArrayAdapter {

	private Context context;	
	private LayoutInflater inflater;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedView;
		DynamicHolder holder;
		if (convertView == null) {
			returnedView 	= inflater.inflate(R.layout.dynamic_list_item, null);
			holder 			= new DynamicHolder(this);
			holder.rootView = returnedView.findViewById(R.id.LinearLayoutContent);
			holder.leftIcon = ((ImageView) returnedView.findViewById(R.id.ImageViewLeft));
			holder.contentText = ((TextView) returnedView.findViewById(R.id.TextViewContent));
			holder.forwardText = ((TextView) returnedView.findViewById(R.id.TextViewForward));
			holder.timeAndCommentText = ((TextView) returnedView.findViewById(R.id.TextViewTimeAndComment));
			holder.flagIcon = ((ImageView)returnedView.findViewById(R.id.ImageFlag));
			holder.nameText = ((TextView) returnedView.findViewById(R.id.TextViewName));
			holder.groupLabel = ((TextView) returnedView.findViewById(R.id.TextViewGroupLabel));
			holder.rightTime = ((TextView) returnedView.findViewById(R.id.TextViewTimeRight));
			
			holder.contentLayout = ((LinearLayout) returnedView.findViewById(R.id.LinearLayoutContent));
			holder.nameAndTimeLayout = ((LinearLayout) returnedView.findViewById(R.id.LinearLayoutNameAndTime));
			
			returnedView.setTag(holder);
		}
		else {
			returnedView 	= convertView;
			holder 			= (DynamicHolder) convertView.getTag();
		}

		final BlogTitle entry = (BlogTitle) getItem(position);
		
		// The line starts with split_time and the read count. For a comment_count of 3 it gains a
		// third part with 3 and the comment label; a count of 0 or below keeps the two-part text.
		String cmtStr = entry.split_time+"  阅读:"+entry.read_count+"次";
		// Both branches write the view, so a recycled row never keeps the previous entry's time
		// and comment text.
		if(entry.comment_count>0)
		{
			cmtStr += "  "+entry.comment_count+"条评论";
			holder.timeAndCommentText.setText(cmtStr);
		}else{
			holder.timeAndCommentText.setText(cmtStr);
		}
		
		
		String titBefEmo = "";
		// Marker order is fixed: the blog_top marker, added only when blog_top is exactly 1, comes
		// before the reprint marker, and both come before the title. An entry that is both pinned
		// and reprinted gets both markers.
		if(entry.blog_top==1)
		{
			titBefEmo+="[顶]";
		}
		
		if(entry.is_reprint)
		{
			titBefEmo+="[转]";
		}
		
		// The title must be non-null, since trim() is called on it directly to strip leading and
		// trailing whitespace.
		titBefEmo += entry.title.trim();
		
		
		// The combined string goes to EmojiTextParser.parse with App.density, this adapter's
		// context and false, and the result is set directly on contentText.
		holder.contentText.setText(EmojiTextParser.parse(titBefEmo, App.density, this.getContext(),false));
		
		// Only an img_flag of exactly 1 shows the flag. Every other value hides it with GONE, so
		// it takes no space and a recycled row is reset either way.
		if(entry.img_flag ==1)
		{
			holder.flagIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.flagIcon.setVisibility(View.GONE);
		}

		return returnedView;
	}

	/**
	 * Constructor
	 * @param context
	 * @param list
	 */
	public BlogListAdapter(Context context, List list) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, list);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
