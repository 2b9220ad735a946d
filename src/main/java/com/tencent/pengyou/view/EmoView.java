package com.tencent.pengyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The emoticon panel of the input bars: pages of emoticon grids side by side, with a row of page
 * dots under them.
 */
public class EmoView extends SlideView {

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a page of emoticons after the last one. */
	public final void addPage(View page) {
		addScreen(page);
	}

	/** Drops every page, before the pages for a new orientation are added. */
	public final void clearPages() {
		reset();
	}
}
