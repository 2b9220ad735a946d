/*
 * Plain holder for a title, content and type passed between parts of the mood detail page; it also
 * keeps a reference to that activity.
 */
package com.tencent.pengyou.activity;

/**
 * UI传递信息封装
 */
final class MoodInfo {

    /**
     * 标题
     */
    String title;

    /**
     * 内容
     */
    String content;

    /**
     * 类型
     */
    int type;

    private CircleDetailMoodActivity activity;

    /**
     * Create
     */
    MoodInfo(CircleDetailMoodActivity activity) {
        this.activity = activity;
    }
}
