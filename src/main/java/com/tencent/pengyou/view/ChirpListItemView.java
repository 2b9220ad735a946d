/*
 * Builds one feed list row by inflating chirp_list_item into itself and exposing its widgets as
 * public fields for callers to fill. The constructor looks up the widgets first, then
 * initPraiseItems adds five hidden avatar slots to receivedUserListContainer. Later,
 * setPraiseUsers shows up to five of those slots from a list of FeedsRecvItem. setTag copies the
 * row's tag onto the download icon and the remark button, and dispatchTouchEvent swallows touches
 * whose screen Y falls outside the data area.
 */
package com.tencent.pengyou.view;

import RalleRo.FeedsRecvItem;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;

import java.util.List;

/**
 * @ClassName: ChirpListItemView.java
 * @功能: 发布的消息的列表项视图
 */
public final class ChirpListItemView extends LinearLayout {

	/** 布局装载工具 */
	private LayoutInflater inflater;

	/** 组件上下文对象，用于生成具体的组件控件体 */
	private Context context;

	/** 接收用户头像视图数组 */
	private View[] praiseItems;

	/** 接收用户头像的控件持有者 */
	private IconHolder[] praiseHolders;

	/** 视图子项本体 */
	private View itemView;

	/**
	 * Public widget references set once by the constructor from the inflated layout; callers bind
	 * data into them directly.
	 */
	public LinearLayout dataLayout;
	public LinearLayout receivedUserListLayout;
	public LinearLayout receivedUserListContainer;

	public RelativeLayout headerLayout;

	public ImageView dividerView;
	public ImageView userIconView;
	public TextView nameView;
	public ImageView downloadView;

	public TextView dateView;
	public TextView monthView;

	public Button addRemarkButton;

	public ImageView fromTypeView;

	public TextView receivedUserCountView;

	public ChirpListItemView(Context context) {
		super(context);
		this.context = context;

		inflater = LayoutInflater.from(this.context);
		itemView = this.inflater.inflate(R.layout.chirp_list_item, null);

		dataLayout = (LinearLayout) itemView.findViewById(R.id.chirp_list_item_data_layout);

		userIconView = (ImageView) itemView.findViewById(R.id.card_usericon);
		nameView = (TextView) itemView.findViewById(R.id.card_name);
		dividerView = (ImageView) itemView.findViewById(R.id.divider);
		downloadView = (ImageView) itemView.findViewById(R.id.card_download);

		headerLayout = (RelativeLayout) itemView.findViewById(R.id.section_header);

		dateView = (TextView) itemView.findViewById(R.id.card_date);
		monthView = (TextView) itemView.findViewById(R.id.card_month);

		addRemarkButton = (Button) itemView.findViewById(R.id.card_add_remark);
		fromTypeView = (ImageView) itemView.findViewById(R.id.card_from_type);

		receivedUserListLayout = (LinearLayout) itemView.findViewById(R.id.chirp_list_item_received_user_list_layout);
		receivedUserListContainer = (LinearLayout) itemView.findViewById(R.id.received_user_list_layout);

		receivedUserCountView = (TextView) itemView.findViewById(R.id.received_user_count);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the inflated row fills the width and
		// wraps its height.
		addView(itemView, new LinearLayout.LayoutParams(-1, -2));

		// Must run after receivedUserListContainer is looked up, because initPraiseItems adds its
		// slots to that container.
		initPraiseItems();
	}

	/**
	 * Creates exactly five slots; setPraiseUsers loops over a fixed 5, so both counts must change
	 * together.
	 */
	private void initPraiseItems() {
		praiseItems = new View[5];
		praiseHolders = new IconHolder[5];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < praiseItems.length; i++) {
			praiseItems[i] = LayoutInflater.from(context).inflate(R.layout.feed_praise_item, null);
			// Slots start as GONE, so they take no space until setPraiseUsers shows them.
			praiseItems[i].setVisibility(View.GONE);
			receivedUserListContainer.addView(praiseItems[i], lp);
			IconHolder holder = new IconHolder(this);
			holder.iconImageView = (ImageView) praiseItems[i].findViewById(R.id.icon_praise);
			holder.picImageView = (ImageView) praiseItems[i].findViewById(R.id.image_praise_usericon);
			// The holder keeps both image views, so binding needs no findViewById per call.
			praiseHolders[i] = holder;
		}
	}

	/**
	 * All five slots are hidden first, so slots from an earlier, longer list don't stay visible
	 * when the row is reused. Then the first min(size, 5) slots are shown. For example, 3 users
	 * show slots 0 to 2, and 8 users show only the first 5. A null list hides every slot, and an
	 * empty list does too, since N is 0. Each element is cast to FeedsRecvItem.
	 */
	public void setPraiseUsers(List<?> data, OnClickListener l) {
		if (data != null) {
			for (int i = 0; i < 5; i++) {
				praiseItems[i].setVisibility(View.GONE);
			}
			int N = data.size() >= 5 ? 5 : data.size();
			for (int i = 0; i < N; i++) {
				FeedsRecvItem info = (FeedsRecvItem) data.get(i);
				praiseItems[i].setVisibility(View.VISIBLE);

				// Only the user picture is shown; the small icon in each slot stays hidden.
				praiseHolders[i].iconImageView.setVisibility(View.GONE);
				ImageView iconView = praiseHolders[i].picImageView;
				// The size comes from the view's current size minus one pixel; before layout both
				// are 0, so -1 is passed.
				iconView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(info.pic, iconView.getWidth() - 1, iconView.getHeight() - 1));
				// The item is stored as the tag so the click listener can read the user back from
				// the clicked view.
				iconView.setTag(info);
				iconView.setOnClickListener(l);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				praiseItems[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The download icon and the remark button get the same tag, so their click handlers can find
	 * the item.
	 */
	public void setTag(Object object) {
		// The row's own tag is still set through the superclass before it is copied to the two
		// child views.
		super.setTag(object);
		downloadView.setTag(object);
		addRemarkButton.setTag(object);
	}

	/** 只分发落在数据区域纵向范围内的触摸事件 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ev.getRawX();
		// location[1] is the screen Y of dataLayout's top edge, compared against the raw screen Y
		// of the touch.
		float y = ev.getRawY();
		int location[] = new int[2];
		dataLayout.getLocationOnScreen(location);
		// Both edges count as outside. For example, with the top at 200 and a height of 300, Y
		// values 150, 200 and 500 are swallowed and 350 is dispatched. Returning true consumes the
		// event without reaching the children.
		if ((y <= location[1] || y >= location[1] + dataLayout.getHeight())) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long start = System.currentTimeMillis();
		super.dispatchDraw(canvas);
		String log = "                        dispatchDraw:  " + (System.currentTimeMillis() - start) + " ms";
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		long start = System.currentTimeMillis();
		boolean invalidated = super.drawChild(canvas, child, drawingTime);
		start = System.currentTimeMillis();
		return invalidated;
	}

}
