/*
 * Base for feed items whose type, time and split_time fields are filled from the same-named JSON
 * keys by the inherited fromJson. The constants are string values for type, grouped into blog,
 * share, photo, twitter and campus kinds.
 */
package com.tencent.qqservice.sub.pengyou.model.base;

public class BaseMyFeed extends BaseJson{
        
        //日记相关
        //日记被评论
        public static final String BLOG_CMT = "blog_cmt";
        //日记评论的回复
        public static final String BLOG_REPLY = "blog_reply";
        //共享相关
        //共享被评论
        public static final String SHARE_CMT = "share_cmt";
        //共享评论的回复
        public static final String SHARE_REPLY = "share_reply";
        //相册相关
        //相片被评论
        public static final String PHOTO_CMT = "photo_cmt";
        //相片评论的回复
        public static final String PHOTO_REPLY = "photo_reply";
        //心情回复
        public static final String TWITTER_COMMENT = "twitter_comment";
        //派别相关
        //派别共享被点顶
        public static final String CAMPUS_BE_SHARE = "campus_be_share";
        //派别公告、通告
        public static final String CAMPUS_MSG = "campus_msg";
        //派别共享的回复
        public static final String CAMPUS_REPLYMSG = "campus_replymsg";
        
        /**
         * fromJson sets only these instance fields and any public fields that subclasses add; it
         * never reads the constants.
         */
        public String type;	
    	public int time;
    	public String split_time;
}
