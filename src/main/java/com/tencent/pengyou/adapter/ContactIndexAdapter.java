/*
 * Adapter for a checkable contact list whose rows are SearchParams items. Each row shows the
 * item's keyword, a default image built from its category, and a checkbox. The box is ticked when
 * the item's sortOrder is a key of the shared selection map. Rows may carry a section header.
 * onItemMoved fades a pinned header view between its normal look and a tinted one by an alpha
 * offset. Listeners from the setters are attached only when a row is first inflated, so they must
 * be set before the list first draws.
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

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.SearchParams;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ItemPositionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带分组标题的联系人选择列表适配器。
 */
public final class ContactIndexAdapter extends ArrayAdapter implements SectionIndexer,
        ItemPositionListener {
    private final LayoutInflater inflater;

    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    private View.OnClickListener itemClickListener;

    /**
     * No setter exists in this class, so this stays true and getView always takes the section
     * branch.
     */
    private boolean sectionsEnabled = true;
    private boolean pinnedEnabled = false;
    /**
     * Read once from resources in the constructor; onItemMoved scales its RGB channels by the fade
     * offset.
     */
    private int headerColor;
    private Context context;
    /**
     * The constructor replaces this with the caller's own map, not a copy. Changes the caller
     * makes show up as ticks on the next redraw.
     */
    private HashMap selectedKeys = new HashMap();

    private ArrayList sectionList = new ArrayList();

    @Override
    public Object getItem(int position) {
        // Negative positions return null instead of reaching the array lookup.
        if (position < 0) {
            return null;
        }
        return (SearchParams) super.getItem(position);
    }

    public ContactIndexAdapter(Context context, ArrayList objects, HashMap selectedKeys) {
        super(context, 0, objects);
        this.context = context;
        this.selectedKeys = selectedKeys;
        inflater = LayoutInflater.from(context);
        headerColor = this.context.getResources().getColor(R.color.pinned_header_background);

        if (context instanceof IdleStateProvider) {
            this.listener = (IdleStateProvider) context;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ContactIndexViewHolder holder;

        // A new row is inflated and its views cached in a holder. A recycled row reuses the holder
        // from its tag, along with the listeners attached when it was first inflated.
        if (v == null) {
            v = inflater.inflate(R.layout.at_friend_item, null);

            holder = new ContactIndexViewHolder(this);
            holder.callback = v.findViewById(R.id.LinearLayoutContent);
            holder.iconImage = (ImageView) v.findViewById(R.id.image_icon);
            holder.titleText = (TextView) v.findViewById(R.id.text_name);
            holder.checkBox = (CheckBox) v.findViewById(R.id.contact_selimport);
            holder.contentView = v.findViewById(R.id.check_parent);
            holder.container = (LinearLayout) v.findViewById(R.id.LayoutContent);
            holder.topDivider = v.findViewById(R.id.sectionshadow);
            holder.bottomDivider = v.findViewById(R.id.itemdivider);
            holder.summaryText = (TextView) v.findViewById(R.id.sectionheader);
            if (checkChangeListener != null) {
                holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
            }
            if (itemClickListener != null) {
                holder.container.setOnClickListener(itemClickListener);
            }

            v.setTag(holder);
        } else {
            holder = (ContactIndexViewHolder) v.getTag();
        }

        SearchParams item = (SearchParams) this.getItem(position);
        holder.titleText.setText(item.keyword);

        // The checkbox carries its item as tag, so a check-change listener can read which item the
        // box belongs to.
        holder.checkBox.setTag(item);

        // The check state is set on every bind, or a recycled row would keep the previous item's
        // state. setChecked notifies the check-change listener when the state actually changes, so
        // binding can fire it.
        if (selectedKeys.get(item.sortOrder) != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.iconImage.setVisibility(View.VISIBLE);
        // Before layout, getWidth and getHeight are 0, so the requested size is -1 by -1.
        holder.iconImage.setImageDrawable(CachedImageDrawable.createDefaultDrawable(item.category,
                holder.iconImage.getWidth() - 1, holder.iconImage.getHeight() - 1));

        // check if we have to show the section or not
        if (sectionsEnabled) {

            int section = this.getSectionForPosition(position);

            // if it's different from the previous item's section show ohter info
            if (getPositionForSection(section) == position) {
                // 未设置分组索引器
                String title = (String) ((SectionIndexer) null).getSections()[section];
                // The "*" section is titled as frequent contacts instead of showing the raw
                // marker.
                if (!title.equals("*")) {
                    holder.summaryText.setText(title); // 分组标题
                } else {
                    holder.summaryText.setText("常用联系人"); // 常用联系人
                }
                // The first row of a section shows the header and top shadow and hides the item
                // divider; other rows do the reverse.
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.summaryText.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.summaryText.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * A single blank section; onItemMoved clamps every index into this one-element array.
     */
    @Override
    public Object[] getSections() {
        return new String[] {
            " "
        };
    }

    @Override
    public int getPositionForSection(int section) {
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return -1;
    }

    @Override
    public int getCount() {
        if (sectionsEnabled) {
            return super.getCount();
        } else {
            return super.getCount();
        }
    }

    @Override
    public long getItemId(int position) {
        // Negative positions map to id 0 instead of reaching the superclass.
        if (position < 0) {
            return 0;
        }
        return super.getItemId(position);
    }

    @Override
    public int getSpan(int position) {
        return 0;
    }

    @Override
    public void onItemMoved(View view, int position, int mOffset) {
        // On the first call for a header view, its text view, original color list and background
        // are cached in the view's tag, so later calls can restore them.
        TextColorHolder textColorHolder = (TextColorHolder) view.getTag();
        if (textColorHolder == null) {
            textColorHolder = new TextColorHolder();
            textColorHolder.textView = ((TextView) view.findViewById(R.id.header_text));
            textColorHolder.textColors = textColorHolder.textView.getTextColors();
            textColorHolder.background = view.getBackground();
            view.setTag(textColorHolder);
        }
        int section = getSectionForPosition(position);
        // 使用本适配器的分组索引
        Object[] sectionSet = getSections();
        // The section index is clamped into 0..length-1. With the one-entry array, every position,
        // including the -1 from getSectionForPosition, resolves to index 0.
        if (section < 0)
            section = 0;
        if (section >= sectionSet.length)
            section = sectionSet.length - 1;
        textColorHolder.textView.setText((String) sectionSet[section]);
        // An offset of 255 restores the cached background and colors. Smaller offsets scale each
        // header channel by offset/255 and use the offset as text alpha. For example, offset 128
        // on a channel of 200 gives 128*200/255 = 100.
        if (mOffset == 255) {
            view.setBackgroundDrawable(textColorHolder.background);
            textColorHolder.textView.setTextColor(textColorHolder.textColors);
        } else {
            view.setBackgroundColor(Color.rgb(
                    (mOffset * Color.red(headerColor)) / 255,
                    (mOffset * Color.green(headerColor)) / 255,
                    (mOffset * Color.blue(headerColor)) / 255
                    ));
            int textColor = textColorHolder.textColors.getDefaultColor();
            textColorHolder.textView.setTextColor(Color.argb(
                    mOffset,
                    Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)
                    ));
        }
    }

    /**
     * Affects only rows inflated after the call, since recycled rows keep the listener they got at
     * inflation.
     */
    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkChangeListener = listener;
    }

    /**
     * Like the check listener, this is attached to a row's container only when the row is first
     * inflated.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Set in the constructor when the context implements IdleStateProvider.
     */
    private IdleStateProvider listener;

}
