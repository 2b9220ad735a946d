package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

/**
 * Summary of one blog entry as listed in BlogList; the full content is held in BlogInfo.
 */
public class Blog extends BaseJson{
	public int id; //blog的id
	public String split_time; //blog发表的时间
	public boolean is_reprint; //是否是转载blog
	public int img_flag;  //图片标识
	public String title; //blog标题
	public int comment_count;  //评论个数
	public int read_count; //阅读数
	public int blog_top; //是否置顶
	public String category; //blog分类
}
