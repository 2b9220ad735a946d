package com.tencent.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatWindowActivity$MessageListView extends ListView {

	private RectChangeCallback sizeChangedListener;

	public ChatWindowActivity$MessageListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatWindowActivity$MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(RectChangeCallback listener) {
		sizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		sizeChangedListener.onRectChanged(w, h, oldw, oldh);

	}
}
