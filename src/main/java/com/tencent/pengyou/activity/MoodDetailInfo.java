package com.tencent.pengyou.activity;

final class MoodDetailInfo {
    MoodDetailInfo(MoodDetailActivity activity) {
        this(activity, (byte) 0);
    }

    /**
     * content and nickname start empty, not null, while imageUrl and originName start null. The
     * byte argument only selects this constructor.
     */
    private MoodDetailInfo(MoodDetailActivity activity, byte b) {
        this.activity = activity;
        content = "";
        nickname = "";
        commentCount = 0;
        likeCount = 0;
        originName = null;
        imageUrl = null;
    }

    String authorHead;
    String authorName;
    String content;
    int type;
    String imageUrl;
    String nickname;
    String lbsPointName;
    String originName;
    String time;
    int commentCount;
    int quoteCount;
    String bigImageUrl;
    String originHash;
    String originContent;
    int lbsPointX;
    int lbsPointY;
    int likeCount;
    int replyCount;

    private MoodDetailActivity activity;
}
