/*
 * Binds a list of UserBasicInfo entries into icon cells whose image, click target, badge and
 * captions depend on each entry's itemKind and on the public editMode flag. getView recycles cells
 * through ListItemHolder. It then wires the caller's listener to either the icon or the whole
 * layout, with the entry as that view's tag. editMode is read only inside getView, so a change
 * shows on the next rebind.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.UserBasicInfo;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.ArrayList;

public final class CircleIconAdapter extends BaseAdapter {

    private Context context;

    /**
     * While true, kinds 0, 1 and 3 show the add image instead of their picture, and removable
     * entries show the delete badge.
     */
    public boolean editMode = false;

    private ArrayList<UserBasicInfo> items;
    private final LayoutInflater inflater;

    private View.OnClickListener clickListener;

    private int addIconRes = R.drawable.btn_space;

    public Object getItem(int index) {
        return items.get(index);
    }

    public CircleIconAdapter(Context composingClubActivity,
                             ArrayList<UserBasicInfo> data, View.OnClickListener onClickListener
    ) {
        context = composingClubActivity;
        items = data;
        clickListener = onClickListener;
        inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ListItemHolder holder = null;
        // A new cell is inflated and its child views are cached in a holder stored as the tag. A
        // recycled cell reuses that holder, so every branch below must reset whatever an earlier
        // entry set.
        if(convertView == null){
            v = inflater.inflate(R.layout.circle_setting_icon_display_view, null);
            holder = new ListItemHolder(this);

            holder.layout = (LinearLayout)v.findViewById(R.id.circle_icon_layout);

            holder.icon = (ImageView)v.findViewById(R.id.image_icon);

            holder.title = (TextView)v.findViewById(R.id.text_name_bottom);

            holder.badge = (ImageView)v.findViewById(R.id.image_delete);

            holder.subtitle = (TextView)v.findViewById(R.id.txt_unpengyou_icon);

            v.setTag(holder);
        }
        else{
            v = convertView;
            holder = (ListItemHolder)v.getTag();
        }

        UserBasicInfo circleIntro = items.get(position);

        /**
         * * 没点编辑按钮的时候要显示好友头像，编辑的时候显示添加图标。 */
        if((editMode == true) && ((circleIntro.itemKind == 1) ||
                (circleIntro.itemKind == 0) || (circleIntro.itemKind == 3)))
        {
            // Only the cell itself stays clickable here. The icon and layout may still hold a
            // listener from an earlier bind, but clearing their clickable flag stops it firing.
            v.setClickable(true);
            holder.icon.setImageResource(addIconRes);
            holder.icon.setClickable(false);
            holder.layout.setClickable(false);
        }
        else
        {
            //图像
            if (circleIntro.itemKind == 3)
            {
                holder.icon.setImageResource(R.drawable.options_join);
            }
            else
            {
                ImageView imageView = holder.icon;
                // A positive iconRes wins over the picture URL. Otherwise the drawable is built
                // from pic; a cell not yet laid out reports width and height 0, so -1 is passed
                // for both.
                if (circleIntro.iconRes > 0)
                {
                    imageView.setImageResource(circleIntro.iconRes);
                }
                else
                {
                    Drawable cd = CachedImageDrawable.createDefaultDrawable(circleIntro.pic, imageView.getWidth() - 1, imageView.getHeight() - 1);
                    imageView.setImageDrawable(cd);
                }
            }


            // 类型0和1点击图标，其他类型点击整个布局
            if((circleIntro.itemKind == 0) || (circleIntro.itemKind == 1)){
                // The entry travels as the icon's tag so the shared listener can tell which entry
                // was tapped; the other branch does the same with the layout.
                holder.icon.setOnClickListener(clickListener);
                v.setClickable(true);
                holder.icon.setTag(circleIntro);
                holder.layout.setClickable(false);
            }
            else{
                holder.icon.setClickable(false);
                v.setClickable(false);
                holder.layout.setOnClickListener(clickListener);
                holder.layout.setTag(circleIntro);
            }
        }

        holder.icon.setAdjustViewBounds(true);

        /**
         * * 编辑状态的时候加上删除图标 */
        if((editMode == true) && (circleIntro.removable == true))
            holder.badge.setVisibility(View.VISIBLE);
        else{
            holder.badge.setVisibility(View.GONE);
        }


        // Kind 2 always shows its name, and kind 3 shows it only outside edit mode. Every other
        // case clears the caption so a recycled cell doesn't keep an old name.
        if(circleIntro.itemKind == 2){
            holder.title.setText(circleIntro.name);
        }
        /**
         * * 加入圈子的文字显示 */
        else if((circleIntro.itemKind == 3) && (editMode == false)){
            holder.title.setText(circleIntro.name);
        }
        else{
            holder.title.setText("");
        }


        /**
         * * 个数显示 */
        if((circleIntro.itemKind == 3) && (editMode == false)){
            // For example, a kind 3 entry with count 12 shows "12" outside edit mode; in edit mode
            // the subtitle is hidden.
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(String.valueOf(circleIntro.count));
        }
        else{
            holder.subtitle.setVisibility(View.GONE);
        }

        return v;
    }
}
