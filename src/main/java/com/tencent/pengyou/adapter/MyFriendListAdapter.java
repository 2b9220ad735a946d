/*
 * Lists Friend entries in MyFriendListItemView rows with section headers and a pinned header.
 * getView binds the avatar, name and phone and uses the SectionIndexer from setSections to show a
 * header only on the first row of each section. getSpan and onItemMoved serve the pinned-header
 * list: the first tells whether a row ends its section, the second redraws the floating header as
 * it fades. Without setSections every section lookup returns -1 and no row shows a header.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cannon.Friend;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ItemPositionListener;
import com.tencent.pengyou.view.MyFriendListItemView;
import com.tencent.pengyou.view.SectionIndexHelper;

import java.util.ArrayList;

public final class MyFriendListAdapter extends ArrayAdapter
  implements SectionIndexer, ItemPositionListener
{
  Context context;
  private BaseActivity activity;
  private final LayoutInflater inflater;
  /**
   * When false every row shows the divider instead of a section header.
   */
  private boolean showSections = true;
  private boolean pinnedHeaders = false;
  private SectionIndexer sectionIndexer;
  /**
   * Pinned header colour, which onItemMoved scales toward black while the header fades.
   */
  private int headerBackground;
  private View.OnClickListener chatClickListener = new FriendChatClickListener(this);
  private View.OnClickListener mobileCallListener = new PhoneDialListener(this);
  private View.OnClickListener smsClickListener = new FriendSmsClickListener(this);

  public MyFriendListAdapter(Context paramContext, ArrayList paramArrayList)
  {
    super(paramContext, 0, paramArrayList);
    this.context = paramContext;
    if ((this.context instanceof BaseActivity))
      this.activity = ((BaseActivity)this.context);
    this.inflater = LayoutInflater.from(paramContext);
    this.headerBackground = paramContext.getResources().getColor(R.color.pinned_header_background);
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View rowView;
    if (paramView == null)
      rowView = new MyFriendListItemView(this.context);
    else
      rowView = paramView;
    // Any exception during binding is printed, and the row is returned as far as it was bound.
    try
    {
      MyFriendListItemView localMyFriendListItemView = (MyFriendListItemView)rowView;
      Friend localFriend = (Friend)getItem(paramInt);
      if (localFriend != null)
      {
        ImageView localImageView = localMyFriendListItemView.friendIcon;
        localImageView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(localFriend.pic, localImageView.getWidth() - 1, localImageView.getHeight() - 1));
        localMyFriendListItemView.friendName.setText(localFriend.name);
        // Rows without a mobile number hide the call and message buttons; otherwise both are shown
        // with their listeners.
        if ((localFriend.mobile == null) || (localFriend.mobile.equals("")))
        {
          localMyFriendListItemView.friendInfo.setText("");
          localMyFriendListItemView.addFriendButton.setVisibility(8);
          localMyFriendListItemView.messageButton.setVisibility(8);
        }
        else
        {
          localMyFriendListItemView.friendInfo.setText(localFriend.mobile);
          localMyFriendListItemView.addFriendButton.setVisibility(0);
          localMyFriendListItemView.messageButton.setVisibility(0);
          localMyFriendListItemView.addFriendButton.setOnClickListener(this.mobileCallListener);
          localMyFriendListItemView.addFriendButton.setDuplicateParentStateEnabled(false);
          localMyFriendListItemView.messageButton.setOnClickListener(this.smsClickListener);
        }
        localMyFriendListItemView.chatButton.setOnClickListener(this.chatClickListener);
        boolean sectionsShown = this.showSections;
        localMyFriendListItemView.findViewById(R.id.sectionshadow);
        View dividerView = localMyFriendListItemView.findViewById(R.id.itemdivider);
        TextView localTextView = (TextView)localMyFriendListItemView.findViewById(R.id.sectionheader);
        // A header appears only when this row is the start of its own section. If the indexer maps
        // rows 0 to 2 to section 0 starting at 0, only row 0 gets the header and rows 1 and 2 the
        // divider.
        if (sectionsShown)
        {
          int i = getSectionForPosition(paramInt);
          int j = getPositionForSection(i);
          if (paramInt == j)
          {
            String sectionTitle = (String)this.sectionIndexer.getSections()[i];
            localTextView.setText(sectionTitle);
            localTextView.setVisibility(0);
            dividerView.setVisibility(8);
          }
          else
          {
            localTextView.setVisibility(8);
            dividerView.setVisibility(0);
          }
        }
        else
        {
          localTextView.setVisibility(8);
          dividerView.setVisibility(0);
        }
        rowView.setTag(localFriend);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return rowView;
  }

  public final void setSections(String[] titles, int[] positions)
  {
    this.sectionIndexer = new SectionIndexHelper(titles, positions);
  }

  public final Object[] getSections()
  {
    // Without an indexer a single blank section is reported, so callers never get an empty array.
    return this.sectionIndexer == null ? new String[] { " " } : this.sectionIndexer.getSections();
  }

  public final int getPositionForSection(int paramInt)
  {
    return this.sectionIndexer == null ? -1 : this.sectionIndexer.getPositionForSection(paramInt);
  }

  public final int getSectionForPosition(int paramInt)
  {
    return this.sectionIndexer == null ? -1 : this.sectionIndexer.getSectionForPosition(paramInt);
  }

  public final Object getItem(int paramInt)
  {
    // Negative positions, such as -1 from a section lookup without an indexer, give null here and
    // id 0 below instead of an index error.
    return paramInt < 0 ? null : (Friend)super.getItem(paramInt);
  }

  public final int getCount()
  {
    return super.getCount();
  }

  public final long getItemId(int paramInt)
  {
    return paramInt < 0 ? 0L : super.getItemId(paramInt);
  }

  @Override
  public final int getSpan(int paramInt)
  {
    // Returns 2 when the position is the last row of its section, one before the next section's
    // start, and 1 otherwise. It returns 0 with no indexer, an empty list or a negative position.
    // If section 1 starts at 3, row 2 gives 2. A next-section start of -1 counts as no boundary.
    if ((this.sectionIndexer == null) || (super.getCount() == 0))
      return 0;
    if (paramInt < 0)
      return 0;
    int i = getSectionForPosition(paramInt);
    int j = getPositionForSection(i + 1);
    return (j != -1) && (paramInt == j - 1) ? 2 : 1;
  }

  @Override
  public final void onItemMoved(View paramView, int position, int alpha)
  {
    // The header's text view, text colours and background are looked up once and cached in a
    // holder in the view's tag; full opacity restores these saved originals.
    FriendPinnedHeaderHolder localFriendPinnedHeaderHolder = (FriendPinnedHeaderHolder)paramView.getTag();
    if (localFriendPinnedHeaderHolder == null)
    {
      localFriendPinnedHeaderHolder = new FriendPinnedHeaderHolder();
      localFriendPinnedHeaderHolder.textView = ((TextView)paramView.findViewById(R.id.header_text));
      localFriendPinnedHeaderHolder.textColors = localFriendPinnedHeaderHolder.textView.getTextColors();
      localFriendPinnedHeaderHolder.background = paramView.getBackground();
      paramView.setTag(localFriendPinnedHeaderHolder);
    }
    int i = getSectionForPosition(position);
    // Reads the indexer directly, so setSections must have been called before the pinned header
    // moves.
    Object[] sections = this.sectionIndexer.getSections();
    // Clamps the section index into the array, so -1 maps to the first section and too large an
    // index to the last.
    if (i < 0)
      i = 0;
    if (i >= sections.length)
      i = sections.length - 1;
    String sectionTitle = (String)sections[i];
    localFriendPinnedHeaderHolder.textView.setText(sectionTitle);
    // At any alpha below 255 each channel of the header colour is scaled by alpha/255, and the
    // text keeps its default colour with alpha as its transparency. At alpha 128 a red of 200
    // becomes 200*128/255 = 100.
    if (alpha == 255)
    {
      paramView.setBackgroundDrawable(localFriendPinnedHeaderHolder.background);
      localFriendPinnedHeaderHolder.textView.setTextColor(localFriendPinnedHeaderHolder.textColors);
    }
    else
    {
      int j = Color.red(this.headerBackground);
      int k = Color.green(this.headerBackground);
      int m = Color.blue(this.headerBackground);
      int n = Color.rgb(alpha * j / 255, alpha * k / 255, alpha * m / 255);
      paramView.setBackgroundColor(n);
      int defaultTextColor = localFriendPinnedHeaderHolder.textColors.getDefaultColor();
      int textRed = Color.red(defaultTextColor);
      int textGreen = Color.green(defaultTextColor);
      int textBlue = Color.blue(defaultTextColor);
      int fadedTextColor = Color.argb(alpha, textRed, textGreen, textBlue);
      localFriendPinnedHeaderHolder.textView.setTextColor(fadedTextColor);
    }
  }
}
