package com.tencent.pengyou.activity;

/** 数据封装类 */
final class ShareTwitterDetailHolder {
	private ShareTwitterDetailActivity activity;
	
	/**
	 * Field holder for one row. Title and index are filled in by its users.
	 */
	String title;
	int index;
	
	ShareTwitterDetailHolder(ShareTwitterDetailActivity shareTwitterDetailActivity) {
		activity = shareTwitterDetailActivity;
	}
}
