/*
 * Binds friend entries into a checkable contact list grouped by sections, with a label above the
 * first row of each section and a pinned header that fades as sections scroll past. The section
 * layout comes from the SectionIndexHelper built in setSections, which getView, getSpan and
 * onItemMoved all query through the SectionIndexer methods. Check state is read from a map keyed
 * by friend hash that the caller owns. The listener setters must be called before rows are
 * inflated, because listeners are attached only to newly created views.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ItemPositionListener;
import com.tencent.pengyou.view.SectionIndexHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendListAdapter extends ArrayAdapter implements SectionIndexer, ItemPositionListener 
{
	private View.OnClickListener itemClickListener;
	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	private final LayoutInflater inflater;
	private Context context;
	private SectionIndexer sectionIndexer;
	private IdleStateProvider host;
	/**
	 * The pinned header color from resources; onItemMoved scales its RGB channels to fade the
	 * header.
	 */
	private int headerBackgroundColor;
	private boolean showSectionHeaders = true;
	private boolean hideSectionHeaders = false;
	/**
	 * The constructor replaces this with the caller's map, so checks recorded there show on the
	 * next bind; a friend counts as checked when its hash maps to any non-null value.
	 */
	private HashMap checkedFriends = new HashMap();
	private ArrayList pendingList = new ArrayList();
	
	public FriendListAdapter(Context context, ArrayList objects, HashMap checkedFriends) 
	{
		super(context, 0, objects);
		this.context = context;
		this.checkedFriends = checkedFriends;
		inflater = LayoutInflater.from(context);
		headerBackgroundColor = context.getResources().getColor(R.color.pinned_header_background);
		
		if (context instanceof IdleStateProvider) 
		{
			host = (IdleStateProvider) context;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		View convertViewTemp = convertView;
		ContactHolder holder = null;
		if (convertViewTemp == null) 
		{
			convertViewTemp = inflater.inflate(R.layout.at_friend_item, null);
			
			holder = new ContactHolder(this);
			holder.callback = convertViewTemp.findViewById(R.id.LinearLayoutContent);
			holder.avatarView = (ImageView) convertViewTemp.findViewById(R.id.image_icon);
			holder.nameView = (TextView) convertViewTemp.findViewById(R.id.text_name);
			holder.checkBox = (CheckBox) convertViewTemp.findViewById(R.id.contact_selimport);
			holder.divider = convertViewTemp.findViewById(R.id.check_parent);
			holder.container = (LinearLayout) convertViewTemp.findViewById(R.id.LayoutContent);
			holder.topDivider = convertViewTemp.findViewById(R.id.sectionshadow);
			holder.bottomDivider = convertViewTemp.findViewById(R.id.itemdivider);
			holder.summaryView = (TextView) convertViewTemp.findViewById(R.id.sectionheader);
			// Listeners are wired only here, when a row is first inflated; recycled rows keep the
			// listener set at inflate time.
			if (checkChangeListener != null) 
			{
				holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
			}
			if (itemClickListener != null) 
			{
				holder.container.setOnClickListener(itemClickListener);
			}
			convertViewTemp.setTag(holder);	
		} 
		else 
		{
			holder = (ContactHolder) convertViewTemp.getTag();
		}
		
		Friend friend = (Friend) getItem(position);
		holder.nameView.setText(friend.name);
		// The Friend travels on the checkbox tag so the shared check listener can tell which
		// friend was toggled.
		holder.checkBox.setTag(friend);
		// The check state is set both ways because a recycled row still holds the previous
		// friend's state.
		if (checkedFriends.get(friend.hash) != null) //选中的好友hash
		{
			holder.checkBox.setChecked(true);
		}
		else
		{
			holder.checkBox.setChecked(false);
		}
		
		holder.avatarView.setVisibility(View.VISIBLE);
		// The image is requested at one pixel less than the avatar view's current size.
		holder.avatarView.setImageDrawable(
				CachedImageDrawable.createDefaultDrawable(friend.pic, holder.avatarView.getWidth()- 1, holder.avatarView.getHeight() - 1));
		
		if (showSectionHeaders) 
		{
			int section = getSectionForPosition(position);
			int pos = getPositionForSection(section);
			// Only the first row of a section shows the header text and top shadow, and other rows
			// show the bottom divider; with sections starting at 0 and 5, rows 0 and 5 get
			// headers.
			if (pos == position) 
			{
				String title = (String) sectionIndexer.getSections()[section];
				// The "*" section is shown with a fixed label instead of the raw symbol.
				if (!title.equals("*")) 
				{
					holder.summaryView.setText(title);
				} 
				else 
				{
					holder.summaryView.setText("\u5e38\u7528\u8054\u7cfb\u4eba");
				}
				holder.summaryView.setVisibility(View.VISIBLE);
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.bottomDivider.setVisibility(View.GONE);
			} 
			else 
			{
				holder.summaryView.setVisibility(View.GONE);
				holder.topDivider.setVisibility(View.GONE);
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
		} 
		else 
		{
			holder.summaryView.setVisibility(View.GONE);
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}		
		
		return convertViewTemp;
	}

	@Override
	public final Object getItem(int position) 
	{
		if (position < 0) 
		{
			return null;
		}
		return (Friend) super.getItem(position);
	}
	
	public final void setSections(String[] strings, int[] values) 
	{
		sectionIndexer = new SectionIndexHelper(strings, values);
	}
	
	@Override
	public final Object[] getSections() 
	{
		if (sectionIndexer == null) 
		{
			return new String[] {" "};
		}
		else 
		{
			return sectionIndexer.getSections();
		}
	}
	
	@Override
	public final int getPositionForSection(int section) 
	{
		if (sectionIndexer == null) 
		{
			// -1 means there is no section data; getView then finds no header row, and getSpan
			// treats it as no next section.
			return -1;
		}
		return sectionIndexer.getPositionForSection(section);
	}

	@Override
	public final int getSectionForPosition(int position) 
	{
		if (sectionIndexer == null) 
		{
			return -1;
		}
		return sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public final int getCount() 
	{
		return super.getCount();
	}

	@Override
	public final long getItemId(int position) 
	{
		if (position < 0) 
		{
			return 0;
		}
		return super.getItemId(position);
	}

	@Override
	public final int getSpan(int position) 
	{
		int index = -1;
		// Returns 0 with no sections, no rows or a negative position. It returns 2 when the row is
		// the last of its section, because the next section starts right after it, and 1
		// otherwise, including in the last section, where the next start is -1. With sections at 0
		// and 5, row 4 gives 2 and rows 0 to 3 give 1.
		if (sectionIndexer == null || super.getCount() == 0) 
		{
			return 0;
		}
		if (position < 0) 
		{
			return 0;
		}			
		
		{
			int nextSection = getSectionForPosition(position) + 1;
			index = getPositionForSection(nextSection);
			if (index == -1) 
			{
				return 1;
			}
			if (position == (index - 1)) 
			{
				return 2;
			}
		}
		return 1;
	}

	@Override
	public final void onItemMoved(View from, int position, int y) 
	{
		// Header views are resolved once and cached on the view's tag, together with the original
		// text colors and background that come back at full opacity.
		PinnedHeaderHolder holder =(PinnedHeaderHolder) from.getTag();
		if (holder == null) 
		{
			holder = new PinnedHeaderHolder();
			holder.headerText = (TextView) from.findViewById(R.id.header_text);
			holder.textColors = holder.headerText.getTextColors();
			holder.background = from.getBackground();
			from.setTag(holder);
		}
		int section = getSectionForPosition(position);
		
		// setSections must have been called first. The section is clamped into the array, so a
		// position outside every section shows the first or last title.
		Object[] sec = sectionIndexer.getSections();
		if (section < 0) 
		{
			section = 0;
		}
		if (section >= sec.length) 
		{
			section = sec.length - 1;
		}
		String title = (String)sec[section];
		holder.headerText.setText(title);
		
		// y acts as a 0 to 255 alpha: at 255 the original background and colors return; below
		// that, each background channel is scaled by y/255 and the text alpha is set to y. For
		// example, y = 128 turns a red channel of 200 into 200 * 128 / 255 = 100.
		if (y == 255) 
		{
			from.setBackgroundDrawable(holder.background);
			holder.headerText.setTextColor(holder.textColors);
		} 
		else 
		{
			from.setBackgroundColor(Color.rgb(Color.red(headerBackgroundColor) * y
					/ 255, Color.green(headerBackgroundColor) * y / 255,
					Color.blue(headerBackgroundColor) * y / 255));
			int c = holder.textColors.getDefaultColor();
			holder.headerText.setTextColor(Color.argb(y, Color.red(c), Color
					.green(c), Color.blue(c)));
		}			
	}
	
	public final void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) 
	{
		checkChangeListener = listener;
	}
	
	public final void setItemClickListener(View.OnClickListener listener) 
	{
		itemClickListener = listener;
	}
}
