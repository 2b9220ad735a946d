/*
 * Expandable list adapter for picking members by group. Each group row shows a Group from the
 * groups list, and its child rows show the SimpleProfile entries stored in membersByGroup under
 * that group's id boxed as a Long. Every child lookup goes from position to getGroupId to the map,
 * so a group whose id has no map entry shows no children. A child's checkbox starts checked when
 * selectedUsers holds an entry for that member's id. The check and click listeners are attached
 * only when a row is inflated, so their setters must run before the list first builds child rows.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.Group;
import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.IndexableHashMap;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分组成员选择界面适配器
 *
 */
public class GroupedMemberAdapter extends BaseExpandableListAdapter
{
	/**
	 * 日志标记
	 */
	private final String logTag;
	
	/**
	 * 分组数据 
	 */
	private ArrayList groups;
	
	/**
	 * 成员数据
	 */
	private HashMap membersByGroup;
	
	/**
	 * 选择的成员
	 */
	private IndexableHashMap selectedUsers;
	
	/**
	 * 项视图布局填充器
	 */
	private final LayoutInflater inflater;
	
	/**
	 * 是否启用
	 */
	private boolean enabled;
	
	/**
	 * 默认头像
	 */
	private int defaultAvatar;
	
	/**
	 *处理器
	 */
	private Handler handler;
	
	/**
	 * 自动选择
	 */
	private boolean autoSelect;
	
	/**
	 * 选择改变监听器
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	
	/**
	 * 子项点击监听器
	 */
	private View.OnClickListener childClickListener;
	
	/**
	 * 主界面
	 */
	private IdleStateProvider host;

    /**
     * 构造函数
     */
    public GroupedMemberAdapter(Context context, ArrayList paramArrayList, HashMap paramHashMap, IndexableHashMap paramIndexableHashMap)
    {
      // The defaults set here for membersByGroup and selectedUsers are replaced by the parameters
      // a few lines below. The adapter keeps the caller's list and maps by reference, so changes
      // the caller makes to them are what later bindings read.
      this.logTag = GroupedMemberAdapter.class.getName();
      this.groups = null;
      this.membersByGroup = null;
      this.selectedUsers = new IndexableHashMap();
      this.enabled = false;
      this.handler = new Handler();
      this.autoSelect = true;
      this.defaultAvatar = R.drawable.qq_default_icon;
      this.groups = paramArrayList;
      this.selectedUsers = paramIndexableHashMap;
      this.membersByGroup = paramHashMap;
      this.inflater = LayoutInflater.from(context);
      // host stays null unless the context implements IdleStateProvider.
      if ((context instanceof IdleStateProvider))
        this.host = ((IdleStateProvider)context);
    }

	/**
	 * 获取分组数量
	 */
	@Override
	public int getGroupCount()
	{
		String logMessage = "getGroupCount:size=" + groups.size();
		return groups.size();
	}

	/**
	 * 获取子项数量
	 */
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// The key is the group id boxed as Long. For example, a group with groupid 42 at position
		// 0 looks up 42L, and if that key is absent the group has 0 children.
		if (membersByGroup.containsKey(Long.valueOf(getGroupId(groupPosition))))
		{
			String logMessage = "getChildrenCount：groupPosition=" + groupPosition + ",count="+((ArrayList)membersByGroup.get(Long.valueOf(getGroupId(groupPosition)))).size();
			return ((ArrayList)membersByGroup.get(Long.valueOf(getGroupId(groupPosition)))).size();
		}
		else
		{
			String logMessage = "getChildrenCount：groupPosition=" + groupPosition + ",count=0";
			return 0;
		}
	}

	/**
	 * 获取子项
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return getChildProfile(groupPosition, childPosition);
	}

	/**
	 * Backs both getChild and getChildView. Returns null when the group's id has no entry, and
	 * ArrayList.get throws IndexOutOfBoundsException for a childPosition past the member list.
	 */
	private SimpleProfile getChildProfile(int groupPosition, int childPosition)
	{
		SimpleProfile localSimpleProfile = null;
		if (membersByGroup.containsKey(Long.valueOf(getGroupId(groupPosition))))
		{
			String logMessage = "getChild:groupPosition=" + groupPosition + ",childPosition=" + childPosition;
			localSimpleProfile = (SimpleProfile)((ArrayList)membersByGroup.get(Long.valueOf(getGroupId(groupPosition)))).get(childPosition);
		}
		return localSimpleProfile;
	}
	
	/**
	 * 获取子项ID
	 */
	@Override
	public long getChildId(int groupPosition, int chidPosition)
	{
		// A child's id is the member's qq value; -1 stands for a group with no member entry.
		if (membersByGroup.containsKey(Long.valueOf(getGroupId(groupPosition))))
			return ((SimpleProfile)((ArrayList)membersByGroup.get(Long.valueOf(getGroupId(groupPosition)))).get(chidPosition)).qq;
		else
			return -1L;
	}

	/**
	 * A null Group at this position yields -1, so its children are whatever is stored under key
	 * -1.
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		Group localGroup = (Group)this.groups.get(groupPosition);
		if (localGroup != null)
		{
			String logMessage = "getGroupId, groupPosition=" + groupPosition + ",gid=" + localGroup.groupid;
			return localGroup.groupid;
		}
		else
		{
			String logMessage = "getGroupId, groupPosition=" + groupPosition + ",gid=-1";
			return -1L;
		}
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return (Group)this.groups.get(groupPosition);
	}

	/**
	 * 是否有稳定ID
	 */
	@Override
	public boolean hasStableIds()
	{
		return false;
	}

    /**
     * 获取分组视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
      TextViewHolder localTextViewHolder;
      // Row views are recycled: a new view gets its holder stored as its tag, and a recycled one
      // reuses that holder.
      if (convertView == null)
      {
        convertView = this.inflater.inflate(R.layout.circle_member_qqgroup_item, null);
        localTextViewHolder = new TextViewHolder(this);
        localTextViewHolder.text = ((TextView)convertView.findViewById(R.id.qqgruop_name));
        convertView.setTag(localTextViewHolder);
      }
      else
      {
        localTextViewHolder = (TextViewHolder)convertView.getTag();
      }
      Group localGroup = (Group)this.groups.get(groupPosition);
      // Header text is the group name followed by friendcount in parentheses; for example, name
      // Family with friendcount 12 gives Family(12). The count comes from the Group itself, not
      // from the size of its member list.
      localTextViewHolder.text.setText(localGroup.getGroupname() + "(" + localGroup.friendcount + ")");
      return convertView;
    }

    /**
     * 获取子项视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
      GroupViewHolder localGroupViewHolder = null;
      if (convertView == null)
      {
        convertView = this.inflater.inflate(R.layout.member_select_view_item, null);
        localGroupViewHolder = new GroupViewHolder(this);
        localGroupViewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.image_icon));
        localGroupViewHolder.nameView = ((TextView)convertView.findViewById(R.id.text_name));
        localGroupViewHolder.timeView = ((TextView)convertView.findViewById(R.id.user_info));
        localGroupViewHolder.checkBox = ((CheckBox)convertView.findViewById(R.id.contact_selimport));
        localGroupViewHolder.layout = ((LinearLayout)convertView.findViewById(R.id.LayoutContent));
        localGroupViewHolder.contentView = convertView.findViewById(R.id.itemdivider);
        localGroupViewHolder.secondaryView = ((TextView)convertView.findViewById(R.id.sectionheader));
        // Listeners are bound only when a row is first inflated, so a recycled row keeps whatever
        // listener was set at that time. A setter called later reaches only rows inflated
        // afterwards.
        if (this.checkedChangeListener != null)
          localGroupViewHolder.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
        if (this.childClickListener != null)
          localGroupViewHolder.layout.setOnClickListener(this.childClickListener);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The section header is hidden on every
        // child row, and the divider starts visible before the per-position rule at the end of
        // this method.
        localGroupViewHolder.secondaryView.setVisibility(8);
        localGroupViewHolder.contentView.setVisibility(0);
        convertView.setTag(localGroupViewHolder);
      }
      else
      {
        localGroupViewHolder = (GroupViewHolder)convertView.getTag();
      }

      // A fresh UserBasicInfo is built on every bind. Unregistered members get the default avatar
      // resource instead of a picture URL, which decides the icon branch below.
      SimpleProfile localSimpleProfile = getChildProfile(groupPosition, childPosition);
      UserBasicInfo localUserBasicInfo = new UserBasicInfo();
      localUserBasicInfo.name = localSimpleProfile.name;
      localUserBasicInfo.hash = localSimpleProfile.hash;
      localUserBasicInfo.qq = localSimpleProfile.qq;
      if (localSimpleProfile.isRegistered())
        localUserBasicInfo.pic = localSimpleProfile.getPic();
      else
        localUserBasicInfo.iconRes = this.defaultAvatar;
      localUserBasicInfo.type = 1;
      localGroupViewHolder.nameView.setText(localUserBasicInfo.name);
      // The tag is set before setChecked, so if rebinding flips a recycled checkbox and fires the
      // checked-change listener, the tag already holds this row's user.
      localGroupViewHolder.checkBox.setTag(localUserBasicInfo);
      // Selection is looked up by the member's id; when selected, the stored entry's checkable
      // flag is copied onto the new object.
      UserBasicInfo selectedUser = (UserBasicInfo)this.selectedUsers.get(localUserBasicInfo.getId());
      if (selectedUser != null)
      {
        localUserBasicInfo.checkable = selectedUser.checkable;
        localGroupViewHolder.checkBox.setChecked(true);
      }
      else
      {
        localGroupViewHolder.checkBox.setChecked(false);
      }
      localGroupViewHolder.avatarView.setVisibility(View.VISIBLE);
      ImageView localImageView = localGroupViewHolder.avatarView;
      if (localImageView != null)
        if (localUserBasicInfo.iconRes != 0)
        {
          localImageView.setImageResource(localUserBasicInfo.iconRes);
        }
        else
        {
          if (!TextUtils.isEmpty(localUserBasicInfo.pic))
          {
            // The requested size is one pixel less than the view in each direction. For a view not
            // yet laid out, getWidth() and getHeight() return 0, giving -1.
            CachedImageDrawable localCachedImageDrawable = CachedImageDrawable.createDrawable(localUserBasicInfo.pic, localImageView.getWidth() - 1, localImageView.getHeight() - 1);
            localImageView.setImageDrawable(localCachedImageDrawable);
          }
          else
          {
            localImageView.setImageResource(R.drawable.usericon);
          }
        }

      // The first child of each group hides its divider, so no line is drawn above the first
      // member.
      if (childPosition == 0)
        localGroupViewHolder.contentView.setVisibility(8);
      else
        localGroupViewHolder.contentView.setVisibility(0);
      return convertView;
    }
    
    /**
     * 子项是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int oldFirstVisibleItem)
    {
      // Children report as not selectable; row clicks reach childClickListener, set on the content
      // layout, instead.
      return false;
    }

    /**
     * Must be called before child rows are first built, since only newly inflated rows get the
     * listener.
     */
    public final void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener)
    {
      this.checkedChangeListener = paramOnCheckedChangeListener;
    }

    public final void setChildClickListener(View.OnClickListener paramOnClickListener)
    {
      this.childClickListener = paramOnClickListener;
    }
}
