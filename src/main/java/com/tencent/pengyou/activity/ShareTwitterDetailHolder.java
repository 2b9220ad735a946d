package com.tencent.pengyou.activity;

/** 数据封装类 */
final class ShareTwitterDetailHolder {
	private ShareTwitterDetailActivity activity;
	
	/**
	 * The share to request: its id and the sharer's hash, filled in by its users.
	 */
	String hash;
	int shareId;
	
	ShareTwitterDetailHolder(ShareTwitterDetailActivity shareTwitterDetailActivity) {
		activity = shareTwitterDetailActivity;
	}
}
