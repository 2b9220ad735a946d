/*
 * Turns a mixed list of friends, phone or email contacts and profiles into checkable member rows
 * with section headers. getView reduces each item to a UserBasicInfo and stores it as the check
 * box tag. The box is checked when the selection map holds an entry for that item's hash. Section
 * lookups go through a SectionIndexHelper installed by setSections; until then the indexer methods
 * return -1 or one blank section. getSpan and onItemMoved serve a pinned header, which is redrawn
 * with a given alpha.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.contacts.api.Email;
import com.tencent.pengyou.contacts.api.Phone;
import com.tencent.pengyou.model.ContactItem;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ItemPositionListener;
import com.tencent.pengyou.view.SectionIndexHelper;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class MemberSelectAdapter extends ArrayAdapter implements SectionIndexer, ItemPositionListener {
	private final String TAG = MemberSelectAdapter.class.getName();
	private boolean showSections = true;
	private boolean checkable = false;
	private SectionIndexer sectionIndexer;
	/**
	 * Map of selected members keyed by hash. The constructor replaces it with the caller's map, so
	 * selections are shared with the caller.
	 */
	private IndexableHashMap contacts = new IndexableHashMap();
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private Context context;
	private IdleStateProvider host;
	private ArrayList pendingItems = new ArrayList();
	private WeakHashMap iconCache = new WeakHashMap();
	private final LayoutInflater inflater;
	private Drawable defaultDrawable;
	private int defaultUserIcon = R.drawable.qq_default_icon;
	private int defaultContactIcon = R.drawable.contact_default_cion;
	private int headerBackgroundColor;
	private View.OnClickListener clickListener;

	public MemberSelectAdapter(Context context, ArrayList items,
			IndexableHashMap contacts) {
		super(context, 0, items);
		this.context = context;
		defaultDrawable = context.getResources().getDrawable(R.drawable.usericon);
		this.contacts = contacts;
		inflater = LayoutInflater.from(context);
		headerBackgroundColor = context.getResources().getColor(R.color.pinned_header_background);
		
		// host is set only when the context implements IdleStateProvider; otherwise it stays null.
		if (context instanceof IdleStateProvider) {
			host = (IdleStateProvider) context;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactItemHolder view;
		// Listeners are attached only when a row is first inflated. setCheckedChangeListener and
		// setClickListener must therefore run before rows are created to reach them.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.member_select_view_item, null);
			view = new ContactItemHolder(this);
			view.callback = convertView.findViewById(R.id.LinearLayoutContent);
			view.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
			view.titleView = (TextView) convertView.findViewById(R.id.text_name);
			view.statusView = (TextView) convertView.findViewById(R.id.user_info);
			view.checkBox = (CheckBox) convertView
					.findViewById(R.id.contact_selimport);
			view.rootView = convertView.findViewById(R.id.check_parent);
			view.container = (LinearLayout) convertView
					.findViewById(R.id.LayoutContent);
			view.divider = convertView.findViewById(R.id.itemdivider);
			view.subtitleView = (TextView) convertView
					.findViewById(R.id.sectionheader);
			if (checkedChangeListener != null) {
				view.checkBox
						.setOnCheckedChangeListener(checkedChangeListener);
			}
			if (clickListener != null) {
				view.container.setOnClickListener(clickListener);
			}
			// The holder is kept in the row's tag; the reuse branch reads it back.
			convertView.setTag(view);
		} else {
			view = (ContactItemHolder) convertView.getTag();
		}
		UserBasicInfo dataItem = null;
		Object item = getItem(position);
		
		// A fresh UserBasicInfo is built on every bind. An item of any other type leaves its
		// fields at their defaults.
		dataItem = new UserBasicInfo();
		if (item instanceof Friend)
		{
			Friend friend = (Friend) item;
			dataItem.name = friend.name;
			dataItem.pic = friend.pic;
			dataItem.hash = friend.hash;
			dataItem.type = 0;
		}
		else if (item instanceof ContactItem)
		{
			ContactItem contactItem = (ContactItem)item;
			
			// A contact's type is kept only when it is 2; any other value becomes 0.
			dataItem.type = contactItem.type != 2 ? 0 : 2;
			
			Contact contact = contactItem.contact;
			// For a contact with a profile, the name combines both parts, for example profile name
			// "A" and display name "B" give "A(B)".
			if (contactItem.profile != null) {
				dataItem.hash = contactItem.profile.hash;
				dataItem.pic = contactItem.profile.pic;
				if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
					dataItem.name = contactItem.profile.name + "(" + contact.getDisplayName() + ")";
				}
				else {
					dataItem.name = contactItem.profile.name;
				}
			}
			else {
				if (contact != null) {
					dataItem.name = contact.getDisplayName();
					// 如果item是手机号码，则收集联系人的所有电话号码
					if (!TextUtils.isEmpty(contactItem.name) && contact.getPhone().size() > 1) {
						for (Phone item1 : (ArrayList<Phone>) contact.getPhone()) {
							try {
								String number = item1.getFormattedNumber();
								if (!TextUtils.isEmpty(number) && !dataItem.phones.contains(number)) {
									dataItem.phones.add(number);
								}
							}
							catch (Exception e) {
							}
						}
					}
					// 如果item是Email，则收集联系人的所有Email
					if (!TextUtils.isEmpty(contactItem.value) && contact.getEmail().size() > 1) {
						for (Email item1 : (ArrayList<Email>) contact.getEmail()) {
							try {
								String number = item1.getAddress();
								if (!TextUtils.isEmpty(number) && !dataItem.emails.contains(number)) {
									dataItem.emails.add(number);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				else {
					dataItem.name = "";
				}
			}
			
			// Every contact row uses the contact icon resource. Because iconRes is non-zero, any
			// pic copied from a profile above is never loaded for it.
			dataItem.iconRes = defaultContactIcon;
			dataItem.summary = contactItem.name;
			dataItem.detail = contactItem.value;
			// The status line shows the summary when it is non-empty and falls back to the detail
			// otherwise.
			if (!TextUtils.isEmpty(dataItem.summary))
			{
				view.statusView.setText(dataItem.summary);
				view.statusView.setVisibility(View.VISIBLE);
			}
			else
			{
				view.statusView.setText(dataItem.detail);
				view.statusView.setVisibility(View.VISIBLE);
			}
		}
		else if (item instanceof SimpleProfile)
		{
			SimpleProfile profile = (SimpleProfile) item;
			dataItem.name = profile.name;
			dataItem.hash = profile.hash;
			// Unregistered profiles get the default user icon resource instead of a picture.
			if (profile.isRegistered()) {
				dataItem.pic = profile.getPic();
			}
			else {
				dataItem.iconRes = defaultUserIcon;
			}
			dataItem.type = 1;
			dataItem.qq = profile.qq;
		}
		
		view.titleView.setText(dataItem.name);
		view.checkBox.setTag(dataItem);
		// On a match, extra is copied from the stored selection, so the tagged UserBasicInfo
		// carries it.
		UserBasicInfo selected = (UserBasicInfo)contacts.get(dataItem.getHash());
		if (selected != null ) {
			dataItem.extra = selected.extra;
			// setChecked also fires an attached checked-change listener whenever the recycled
			// box's state actually changes.
			view.checkBox.setChecked(true);
		} else {
			view.checkBox.setChecked(false);
		}
	
		view.iconView.setVisibility(View.VISIBLE);
		// A non-zero icon resource wins. Otherwise the picture is loaded at the view's size minus
		// one pixel.
		if (dataItem.iconRes != 0) {
			view.iconView.setImageResource(dataItem.iconRes);
		} else {
			view.iconView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(dataItem.pic, view.iconView.getWidth() - 1, view.iconView.getHeight() - 1));
		}
		// Records the drawable just placed in the icon view when no icon was set.
		if (dataItem.icon == null) {
			dataItem.icon = view.iconView.getDrawable();
		}
		
		// A header shows only when the row's section maps back to this same position. With no
		// indexer both lookups return -1, so the header stays hidden.
		if (showSections) {
			final int section = getSectionForPosition(position);
			if (getPositionForSection(section) != position) {
				view.subtitleView.setVisibility(View.GONE);
				view.divider.setVisibility(View.VISIBLE);
			} else {
				final String subtitle = (String) sectionIndexer.getSections()[section];
				// The "*" section shows a fixed label instead of the raw symbol.
				if (!subtitle.equals("*")) {
					view.subtitleView.setText(subtitle);
				}
				else 
				{
					view.subtitleView.setText("常用联系人");
				}
				view.subtitleView.setVisibility(View.VISIBLE);
				view.divider.setVisibility(View.GONE);
			}
		}
		else {
			view.subtitleView.setVisibility(View.GONE);
			view.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * counts runs parallel to sections; each call replaces the previous indexer.
	 */
	public final void setSections(String[] sections, int[] counts) {
		sectionIndexer = new SectionIndexHelper(sections, counts);
	}

	@Override
	public Object[] getSections() {
		// With no indexer, a single blank section is returned.
		return sectionIndexer == null ? new String[] { " " } : sectionIndexer
				.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionIndexer == null ? -1 : sectionIndexer
				.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexer == null ? -1 : sectionIndexer
				.getSectionForPosition(position);
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		// Negative positions give null here and 0 from getItemId, without reaching the base
		// adapter's list lookup.
		return position < 0 ? null : super.getItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position < 0 ? 0 : super.getItemId(position);
	}
	
	@Override
	public final int getSpan(final int position) {
			// Returns 0 with no indexer, an empty list or a negative position. It returns 2 for
			// the row just before the next section starts, and 1 otherwise. For example, if the
			// next section starts at 5, row 4 gives 2.
			if (sectionIndexer == null || super.getCount() == 0) {
				return 0;
			}
			
			if (position < 0) {
				return 0;
			}
			int section = getSectionForPosition(position);
			int pos = getPositionForSection(section + 1);
			if (pos != -1 && position == (pos - 1)) {
				return 2;
			}
			
			return 1;
	}
	
	@Override
	public final void onItemMoved(final View view, final int position,
			final int y) {
		// The holder is created once per header view and keeps the original text colors and
		// background so they can be restored.
		TextStyleHolder holder = (TextStyleHolder) view.getTag();
		if (holder == null) {
			holder = new TextStyleHolder();
			holder.textView = (TextView) view.findViewById(R.id.header_text);
			holder.textColors = holder.textView.getTextColors();
			holder.background = view.getBackground();
			view.setTag(holder);
		}

		final int section = getSectionForPosition(position);
		// Requires setSections to have been called first.
		Object[] sections = sectionIndexer.getSections();
		// Clamps the section into range, so -1 becomes 0 and anything past the end becomes the
		// last index.
		String text = (String)sections[section < 0 ? 0 : section >= sections.length ? sections.length - 1 : section];
		holder.textView.setText(text);
		// y acts as an alpha from 0 to 255, and 255 restores the originals. Otherwise each
		// background channel is scaled by y/255, so 200 at y=128 gives 100, and the text alpha
		// becomes y.
		if (y == 255) {
			view.setBackgroundDrawable(holder.background);
			holder.textView.setTextColor(holder.textColors);
		}
		else {
			view.setBackgroundColor(Color.rgb(Color.red(headerBackgroundColor) * y / 255, Color.green(headerBackgroundColor) * y / 255, Color.blue(headerBackgroundColor) * y / 255));
			int textColor = holder.textColors.getDefaultColor();
			holder.textView.setTextColor(Color.argb(y, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
		}
	}
	
	public final void setCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

}
