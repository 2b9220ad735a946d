/*
 * Holds the title, content and visibility of a detail activity, starting as empty text and
 * visible.
 */
package com.tencent.pengyou.activity;

public final class DetailState {
	private DetailActivity	activity;
	String					content;
	String					title;
	boolean					visible;

	protected DetailState(DetailActivity paramDetailActivity) {
		this.activity = paramDetailActivity;
		this.title = "";
		this.content = "";
		this.visible = true;
	}
}
