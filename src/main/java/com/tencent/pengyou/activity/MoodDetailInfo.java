package com.tencent.pengyou.activity;

final class MoodDetailInfo {
    MoodDetailInfo(MoodDetailActivity activity) {
        this(activity, (byte) 0);
    }

    /**
     * content and nickname start empty, not null, while imageUrl and sourceName start null. The
     * byte argument only selects this constructor.
     */
    private MoodDetailInfo(MoodDetailActivity activity, byte b) {
        this.activity = activity;
        content = "";
        nickname = "";
        commentCount = 0;
        likeCount = 0;
        sourceName = null;
        imageUrl = null;
    }

    String authorHead;
    String authorName;
    String content;
    int type;
    String imageUrl;
    String nickname;
    String location;
    String sourceName;
    String createTime;
    int commentCount;
    int likeCount;
    int replyCount;

    private MoodDetailActivity activity;
}
