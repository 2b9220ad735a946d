/*
 * Holds a blog post's detail state for BlogDetailActivity; the constructor starts every string
 * field empty and both counters at zero, while isChecked keeps Java's default false.
 */
package com.tencent.pengyou.activity;

final class BlogDetailData {
	String title;
	/**
	 * 日志内容
	 */
	String content;
	
	/**
	 * 评论数量
	 */
	int count;
	/**
	 * 当前页数
	 */
	int pageIndex;
	
	/**
	 * 摘要
	 */
	String summary;
	
	/**
	 *评论是否有我的回复
	 */
	boolean isChecked;
	
	private BlogDetailActivity activity;
	
	BlogDetailData(BlogDetailActivity act) {
		this.activity = act;
		this.title = "";
		this.content = "";
		this.count = 0;
		this.pageIndex = 0;
		this.summary = "";
	}

}
