/*
 * Row view that only inflates chirp_list_teach_item and adds it as its single child at full width
 * and wrapped height; it has no binding fields or methods.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pengyou.R;

public final class ChirpTeachItemView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;

	public ChirpTeachItemView(Context context) {
		super(context);
		this.context = context;

		inflater = LayoutInflater.from(this.context);
		itemView = this.inflater.inflate(R.layout.chirp_list_teach_item, null);

		addView(itemView, new LinearLayout.LayoutParams(-1, -2));
	}

	private View itemView;
}
