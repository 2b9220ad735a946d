package com.tencent.pengyou.activity;

/**
 * 评论输入监听器
 */
public interface CommentInputListener {
    /**
     * 输入内容变化回调
     *
     * @param text 输入内容
     */
    public void onInputChanged(String text, boolean hasColon);

    /**
     * 提交输入内容回调
     *
     * @param text 输入内容
     */
    public void sendComment(String text);

    /**
     * 加载更多
     */
    public void loadMore();
}
